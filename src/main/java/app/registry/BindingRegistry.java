package app.registry;

import java.util.ArrayList;

import v1.k_2;

public final class BindingRegistry {
    public final ArrayList bindings = new ArrayList();

    /**
     * Returns the first binding in list order whose type is type or a supertype of it, so earlier
     * entries take priority. Returns null when none match.
     */
    public final synchronized <Z> k_2<Z> findBinding(Class<Z> type) {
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
        public final k_2<T> binding;
        public final Class<T> type;

        public Binding(Class<T> clazz, k_2<T> binding) {
            this.type = clazz;
            this.binding = binding;
        }
    }
}
