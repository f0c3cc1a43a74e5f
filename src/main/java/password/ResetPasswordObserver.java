/*
 * Links the password change request to ResetPasswordActivity. The Disposable goes to the activity,
 * and on success a toast is shown and the screen closes.
 */
package password;

import android.content.Context;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.ui.mine.password.ResetPasswordActivity;

import java.util.Map;

import io.reactivex.rxjava3.disposables.Disposable;
import ui.UiHelper;

/**
 * 修改密码的结果：成功时提示并关闭页面，失败时由 ApiObserver 提示服务器的消息
 */
public final class ResetPasswordObserver extends ApiObserver<Map<String, String>> {
    public final ResetPasswordActivity activity;

    public ResetPasswordObserver(ResetPasswordActivity activity, Context context) {
        super(context, true);
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        activity.addDisposable(d);
    }

    @Override
    protected void onSuccess(Map<String, String> data) {
        // The message is read from resources and shown before finish() is called on the activity.
        UiHelper.showSuccessToast(activity, activity.getString(R.string.password_changed));
        activity.finish();
    }
}
