/*
 * Confirm-button handler for CommonDialog: runs the optional callback first, then dismisses the
 * dialog in every case, including when the callback is null.
 */
package app.dialog;

import android.view.View;

public final class DialogConfirmListener implements View.OnClickListener {
    public final CommonDialog dialog;
    public final ActionCallback callback;

    public DialogConfirmListener(CommonDialog dialog, ActionCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.performAction();
        }
        dialog.dismiss();
    }
}
