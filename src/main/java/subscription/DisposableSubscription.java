package subscription;

/** A subscription that records whether it was cancelled or disposed. */
public final class DisposableSubscription<T> extends EmptySubscription<T> {

    /**
     * Volatile so a cancel on one thread is seen by readers on others.
     */
    public volatile boolean cancelled;

    @Override
    public final void cancel() {
        cancelled = true;
    }

    @Override
    public final void dispose() {
        cancelled = true;
    }
}
