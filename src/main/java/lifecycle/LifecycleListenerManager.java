package lifecycle;

import listener.LifecycleListener;
import util.CollectionUtils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleListenerManager implements LifecycleObservable
{
    /**
     * Weak keys: a listener stays here only while something else references it, so no unregister
     * step is needed.
     */
    public final Set<LifecycleListener<?>> listeners =
        Collections.newSetFromMap(new WeakHashMap<LifecycleListener<?>, Boolean>());


    @Override
    public final void onDestroy()
    {
        // Loops over a copy, so a callback may add or remove listeners without disturbing this
        // loop.
        for(LifecycleListener<?> l : CollectionUtils.copyToList(listeners)) {
            l.onDestroy();
        }
    }

    @Override
    public final void onStart()
    {
        for(LifecycleListener<?> l : CollectionUtils.copyToList(listeners)) {
            l.onStart();
        }
    }

    @Override
    public final void onStop()
    {
        for(LifecycleListener<?> l : CollectionUtils.copyToList(listeners)) {
            l.onStop();
        }
    }
}
