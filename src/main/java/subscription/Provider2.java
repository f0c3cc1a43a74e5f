package subscription;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Exposes the Flowable of T that this object provides.
 */
public interface Provider2<T> {

    /**
     * Returns the source.
     *
     * @return the Source
     */
    Flowable<T> source();
}
