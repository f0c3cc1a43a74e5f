package subscription;

import fuseable.QueueSubscription;
import fuseable.SimpleQueue;

import org.reactivestreams.Subscription;

/** An empty subscription that does nothing. */
public abstract class EmptySubscription<T> implements QueueSubscription, Subscription, SimpleQueue<T> {

  @Override
  public void cancel() {
    // no op
  }

  @Override
  public final void request(long n) {
    // no op
  }

  @Override
  public final boolean offer(T v) {
    // Offering is never supported; this queue only yields, and poll always yields nothing.
    throw new UnsupportedOperationException("Should not be called!");
  }

  @Override
  public final int requestFusion(int mode) {
    // only bit 2 of the requested mode is granted
    return mode & 2;
  }

  @Override
  public final boolean isEmpty() {
    return true;
  }

  @Override
  public final void clear() {
    // no op
  }

  /**
   * Always null, in line with isEmpty always returning true.
   */
  @Override
  public final T poll() {
    return null;
  }
}
