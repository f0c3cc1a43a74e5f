/*
 * Observer for the splash screen's config request. On success it publishes the file server URL and
 * caches the config JSON under "config", the key AccountManager.getConfig reads. When the request
 * finishes it messages the splash handler.
 */
package callback;

import android.content.Context;
import android.os.Handler;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.ConfigInfo;
import com.evlavel.trade.ui.SplashActivity;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 启动页的配置请求：保存配置，请求结束后通知启动页跳转（消息 1）
 */
public final class ConfigObserver extends ApiObserver<ConfigInfo> {

    public final SplashActivity activity;

    public ConfigObserver(SplashActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ConfigInfo configInfo) {
        // 配置为空时保留原来的 OSS_URL 和缓存
        if (configInfo != null) {
            ApiClient.OSS_URL = configInfo.getOssUrl();
            SPUtils.getInstance("dc_trade").put("config", GsonUtils.toJson(configInfo));
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // 成功或失败都离开启动页，动画未播完时 NavigateHandler 会自己再等
        Handler handler = activity.handler;
        // Sent after super.onFinish, so the base class's finish handling runs first.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
        activity.addDisposable(disposable);
    }
}
