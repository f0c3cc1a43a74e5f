package fuseable;

/**
 * A minimal queue: offer at one end, poll at the other.
 */
public interface SimpleQueue<T> {
    /**
     * Returns false when the value could not be queued.
     */
    boolean offer(T value);

    /**
     * Returns the next value, or null when the queue is empty.
     */
    T poll();

    boolean isEmpty();

    void clear();
}
