package subscription;

import fuseable.QueueSubscription;
import fuseable.SimpleQueue;

import io.reactivex.rxjava3.operators.QueueFuseable;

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
    // only ASYNC fusion is granted
    return mode & QueueFuseable.ASYNC;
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
