/*
 * Holds a list of Handler2 entries, each pairing a class with the Glide Encoder used for it.
 */
package app.registry;

import java.util.ArrayList;

public final class HandlerSet {
    public final ArrayList handlers = new ArrayList();

    public static final class Handler2<T> {
        public final com.bumptech.glide.load.Encoder<T> codec;
        public final Class<T> type;

        public Handler2(Class<T> symbol, com.bumptech.glide.load.Encoder<T> codec) {
            this.type = symbol;
            this.codec = codec;
        }
    }
}
