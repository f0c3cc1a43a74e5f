/*
 * Keeps an ordered list of Glide ResourceEncoder bindings, each tied to a class, and finds the
 * encoder for a resource type by scanning that list while holding the registry's lock.
 */
package app.registry;

import java.util.ArrayList;

import com.bumptech.glide.load.ResourceEncoder;

public final class BindingRegistry {
    public final ArrayList bindings = new ArrayList();

    /**
     * Returns the first binding whose registered type equals or is a supertype of the requested
     * type, so an early broad binding wins over later, narrower ones; returns null when nothing
     * matches.
     */
    public final synchronized <Z> ResourceEncoder<Z> findBinding(Class<Z> type) {
        int i;
        for (i = 0; i < this.bindings.size(); ++i) {
            Binding binding = (Binding) this.bindings.get(i);
            if (binding.type.isAssignableFrom(type)) {
                return binding.binding;
            }
        }
        return null;
    }

    public static final class Binding<T> {
        public final ResourceEncoder<T> binding;
        public final Class<T> type;

        public Binding(Class<T> clazz, ResourceEncoder<T> binding) {
            this.type = clazz;
            this.binding = binding;
        }
    }
}
