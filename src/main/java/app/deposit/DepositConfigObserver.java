/*
 * Takes the ConfigInfo response for the deposit screen and applies it app-wide. It writes its OSS
 * address into the static ApiClient.OSS_URL and caches the whole object as JSON under the key
 * "config" in the "dc_trade" preferences. The subscription is passed to the activity's
 * addDisposable.
 */
package app.deposit;

import android.content.Context;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.ConfigInfo;
import com.evlavel.trade.ui.mine.deposit.DepositActivity;
import io.reactivex.rxjava3.disposables.Disposable;

public class DepositConfigObserver extends ApiObserver<ConfigInfo> {

    private final DepositActivity activity;

    public DepositConfigObserver(DepositActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ConfigInfo t) {
        // A null body is skipped, which leaves the static URL and the cached copy as they were.
        if (t != null) {
            ApiClient.OSS_URL = t.getOssUrl();
            SPUtils.getInstance("dc_trade").put("config", GsonUtils.toJson(t));
        }
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        super.onSubscribe(d);
        activity.addDisposable(d);
    }
}
