/*
 * Holds one shared fallback Glide LoadPath plus per-instance state: an ArrayMap from MultiClassKey
 * to LoadPath and an atomic slot holding a single MultiClassKey.
 */
package app.registry;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

public final class ConverterDefaults {
    public static final LoadPath<?, ?, ?> DEFAULT;
    /**
     * Cache of LoadPath values keyed by MultiClassKey; ArrayMap does no locking of its own.
     */
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> converters = new ArrayMap<>();
    public final AtomicReference<MultiClassKey> pending = new AtomicReference<>();

    static {
        // Object-to-Object path with no resource decoders
        DecodePath defaultConverter = new DecodePath(
                Object.class,
                Object.class,
                Object.class,
                Collections.emptyList(),
                new UnitTranscoder(),
                null
        );

        // Built once when the class loads. Its only DecodePath uses UnitTranscoder, which returns
        // the resource unchanged, so the path goes from Object to Object without converting
        // anything.
        DEFAULT = new LoadPath(
                Object.class,
                Object.class,
                Object.class,
                Collections.singletonList(defaultConverter),
                null
        );
    }


}
