package app.registry;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import x1.k_2;
import x1.t_2;

public final class ConverterDefaults {
    /**
     * Built once when the class loads and never reassigned. Its path list holds exactly one entry,
     * the Object-to-Object converter below, in an immutable singleton list.
     */
    public static final t_2<?, ?, ?> DEFAULT;
    public final t.b_2<r2.k_2, t_2<?, ?, ?>> converters = new t.b_2<>();
    public final AtomicReference<r2.k_2> pending = new AtomicReference<>();

    static {
        // Object-to-Object path with no resource decoders
        k_2 defaultConverter = new k_2(
                Object.class,
                Object.class,
                Object.class,
                Collections.emptyList(),
                new b0.a_2(),
                null
        );

        DEFAULT = new t_2(
                Object.class,
                Object.class,
                Object.class,
                Collections.singletonList(defaultConverter),
                null
        );
    }


}
