/*
 * Wraps androidx ContentInfoCompat so content (clip, source, link, extras) travels under this
 * package's own type. The builders pass each setter on to a ContentInfoCompat.Builder and wrap its
 * result when build is called. PlatformBuilder and CompatBuilder add nothing to the base builder,
 * so both produce the same wrapper.
 */
package viewcompat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/**
 * Content handed to a View to receive: clip, source, link and extras (an androidx ContentInfoCompat).
 */
public final class ContentInfo {
    public final ContentInfoCompat compat;

    /**
     * Package-private, so instances come from a builder or from ViewCompat wrapping the part of a
     * payload that a view did not take.
     */
    ContentInfo(ContentInfoCompat compat) {
        this.compat = compat;
    }

    public static class Builder {
        private final ContentInfoCompat.Builder builder;

        /**
         * Package-private: outside this package, a builder can be created only through one of the
         * two public subclasses.
         */
        Builder(ClipData clip, int source) {
            builder = new ContentInfoCompat.Builder(clip, source);
        }

        public Builder setLinkUri(Uri linkUri) {
            builder.setLinkUri(linkUri);
            return this;
        }

        public Builder setExtras(Bundle extras) {
            builder.setExtras(extras);
            return this;
        }

        public ContentInfo build() {
            return new ContentInfo(builder.build());
        }
    }

    /**
     * Builder used from API 31.
     */
    public static final class PlatformBuilder extends Builder {
        public PlatformBuilder(ClipData clip, int source) {
            super(clip, source);
        }
    }

    /**
     * Builder used below API 31.
     */
    public static final class CompatBuilder extends Builder {
        public CompatBuilder(ClipData clip, int source) {
            super(clip, source);
        }
    }
}
