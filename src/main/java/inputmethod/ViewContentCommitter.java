/*
 * Hands content committed by an input method to a target view as a ContentInfo payload through
 * ViewCompat.performReceiveContent. On N_MR1 and later, when the read-URI grant flag is set, it
 * first requests the URI permission and stores the platform InputContentInfo in the extras. It
 * then builds a clip from the content's description and URI, picks a platform or compat builder by
 * API level, and reports whether the view took the payload.
 */
package inputmethod;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;

import viewcompat.ContentInfo;
import viewcompat.ViewCompat;

/**
 * A {@link ContentCommitter} implementation using {@link ViewCompat#performReceiveContent}
 */
public final class ViewContentCommitter implements ContentCommitter {
    /**
     * Target view for commit operations
     */
    public final View view;

    /**
     * @param target View to handle commit requests
     */
    public ViewContentCommitter(final View target) {
        view = target;
    }

    @Override
    public boolean commitContent(final InputContent inputContent, final int flags, final Bundle opts) {
        // extras starts as the caller's opts and is replaced by a copy only in the permission
        // branch, so the caller's Bundle is never written to.
        Bundle extras = opts;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContent.impl.requestPermission();
            } catch (final Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // A failed permission request stops the commit here, so no payload is built or
                // delivered.
                return false;
            }

            final InputContentInfo inputContentInfo = (InputContentInfo) inputContent.impl.getInputContentInfo();
            // Copying opts, or starting from a new Bundle when opts is null, keeps the added key
            // out of the caller's Bundle.
            extras = opts == null ? new Bundle() : new Bundle(opts);
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }

        final ClipData clip = new ClipData(inputContent.impl.getDescription(), new ClipData.Item(inputContent.impl.getContentUri()));
        final ContentInfo.Builder builder;
        // Both builders get the same clip and source; only the builder type depends on the
        // API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder = new ContentInfo.PlatformBuilder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD);
        } else {
            builder = new ContentInfo.CompatBuilder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD);
        }
        builder.setLinkUri(inputContent.impl.getLinkUri());
        builder.setExtras(extras);
        final ContentInfo payload = builder.build();
        // Success means performReceiveContent returned null; any non-null result makes the commit
        // return false.
        return ViewCompat.performReceiveContent(view, payload) == null;
    }
}
