package inputmethod;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Content committed by an input method: its URI, description and optional link.
 */
public final class InputContent {
    public final PlatformInputContent impl;

    public InputContent(PlatformInputContent impl) {
        this.impl = impl;
    }

    /**
     * Backed by the platform's InputContentInfo (API 25+).
     */
    public static final class PlatformInputContent {
        public final InputContentInfo info;

        public PlatformInputContent(InputContentInfo info) {
            this.info = info;
        }

        public Object getInputContentInfo() {
            return info;
        }

        public Uri getContentUri() {
            return info.getContentUri();
        }

        public ClipDescription getDescription() {
            return info.getDescription();
        }

        public Uri getLinkUri() {
            return info.getLinkUri();
        }

        /**
         * Asks for read access to the content URI.
         */
        public void requestPermission() {
            info.requestPermission();
        }
    }
}
