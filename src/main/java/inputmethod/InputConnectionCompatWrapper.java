package inputmethod;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

/**
 * Wrapper class for compatibility when using {@link ContentCommitter} with an
 * {@link android.view.inputmethod.InputConnection}
 */
public final class InputConnectionCompatWrapper extends InputConnectionWrapper {
    /**
     * The {@link ContentCommitter} instance to handle commit actions
     */
    public final ContentCommitter handler;

    /**
     * @param target  The target InputConnection to which all calls should be forwarded
     * @param handler The {@link ViewContentCommitter} instance to handle commit actions
     */
    public InputConnectionCompatWrapper(final InputConnection target, final ViewContentCommitter handler) {
        // Not mutable, so the target cannot be replaced later.
        super(target, false);
        this.handler = handler;
    }

    @Override
    public boolean commitContent(final InputContentInfo inputContentInfo, final int flags, final Bundle opts) {
        // Below API 25, or when no info is given, the handler receives a null InputContent.
        final InputContent inputContent = inputContentInfo == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 ? null : new InputContent(new InputContent.PlatformInputContent(inputContentInfo));
        final boolean result = handler.commitContent(inputContent, flags, opts);
        // Falls through to the wrapped connection only when the handler did not take the content.
        return result ? true : super.commitContent(inputContentInfo, flags, opts);
    }
}
