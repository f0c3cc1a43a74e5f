/*
 * Dialog button handler that dismisses the dialog and then finishes the splash activity.
 */
package callback;

import android.content.DialogInterface;

import com.evlavel.trade.ui.SplashActivity;

/**
 * 初始化失败对话框的确定按钮：关闭启动页
 */
public final class InitFailClickListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;

    /**
     * 只有一种用法，kind 不区分行为
     */
    public InitFailClickListener(SplashActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first, so the dialog is not left on a finishing activity.
        dialog.dismiss();
        activity.finish();
    }
}
