/*
 * Forwards Glide lifecycle callbacks (start, stop, destroy) to every registered Target in its set.
 */
package lifecycle;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleListenerManager implements LifecycleListener
{
    /**
     * Weak keys let a Target be garbage-collected without explicit removal; the set is not
     * synchronized.
     */
    public final Set<Target<?>> listeners =
        Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());


    @Override
    public final void onDestroy()
    {
        // Iterating a snapshot copy lets a callback add or remove targets without breaking the
        // loop.
        for(Target<?> l : Util.getSnapshot(listeners)) {
            l.onDestroy();
        }
    }

    @Override
    public final void onStart()
    {
        for(Target<?> l : Util.getSnapshot(listeners)) {
            l.onStart();
        }
    }

    @Override
    public final void onStop()
    {
        for(Target<?> l : Util.getSnapshot(listeners)) {
            l.onStop();
        }
    }
}
