/*
 * Receives the result of a push token upload. Success needs no work, and any other outcome is left
 * to ApiObserver.
 */
package observer;

import android.content.Context;

import com.evlavel.trade.framework.api.ApiObserver;

/**
 * 推送 token 上报的结果（服务里调用，成功无需处理）
 */
public final class FcmTokenObserver extends ApiObserver<String> {

    public FcmTokenObserver(Context context) {
        super(context);
    }

    @Override
    protected void onSuccess(String data) {
    }
}
