package viewcompat;

import android.view.View;

import androidx.core.view.ContentInfoCompat;

public final class ViewCompat {

    /**
     * Hands payload to the view's receive-content listener (androidx ViewCompat). Returns what the
     * view did not take, or null when it took everything.
     */
    public static ContentInfo performReceiveContent(View view, ContentInfo payload) {
        ContentInfoCompat remaining = androidx.core.view.ViewCompat.performReceiveContent(view, payload.compat);
        return remaining == null ? null : new ContentInfo(remaining);
    }
}
