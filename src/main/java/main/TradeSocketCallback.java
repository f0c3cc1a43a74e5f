/*
 * Reacts to WebSocket events for the main screen. UI changes are moved to the main thread with
 * runOnUiThread, while parsing and the EventBus post stay on the calling thread. Each message is
 * classified by a key in its raw text before parsing. Quotes go to the chart of the bound asset
 * and to the detail page's asset. Notices set a new-notice flag and start a request for the
 * message detail. Close and failure both end in MainActivity.onSocketClosed.
 */
package main;

import com.blankj.utilcode.util.GsonUtils;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.model.AssetsInfo;
import com.evlavel.trade.framework.api.service.CommonService;
import com.evlavel.trade.framework.socket.WebSocketClient;
import com.evlavel.trade.framework.socket.WebSocketCmd;
import com.evlavel.trade.framework.socket.WebSocketMsg;
import com.evlavel.trade.framework.socket.WebSocketNotice;
import com.evlavel.trade.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;

import account.AccountManager;
import app.trade.main.ChartUpdateRunnable;
import app.trade.main.DeferredRunnable;
import app.trade.main.MessageObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 主页的 socket 回调（在 OkHttp 线程上调用）：连上后开始心跳并订阅当前资产；
 * 行情推送给主页图表和资产详情页，站内信通知取消息详情弹出；断开后由 onSocketClosed 重连。
 */
public final class TradeSocketCallback implements WebSocketClient.WebSocketCallback {

    public final MainActivity activity;

    public TradeSocketCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        activity.runOnUiThread(() -> {
            activity.socketDown = false;
            // Removing first leaves at most one message 103 queued, so a repeated onOpen does not
            // stack duplicates.
            activity.uiHandler.removeMessages(103);
            activity.uiHandler.sendEmptyMessage(103);
            // 连上之前已绑定的资产没有发过订阅（resetChart 只在已连接时发送）
            AssetsInfo asset = activity.tradeParams.assetInfo;
            if (asset != null) {
                // Sent once per connect for whichever asset is bound at that moment, with the
                // chart and search types kept in tradeParams.
                WebSocketClient.getInstance().sendMessage(new WebSocketCmd(asset.getAssetName(), "init",
                        activity.tradeParams.chartType, activity.tradeParams.searchType));
            }
        });
    }

    /**
     * 带 wbskey 的是行情（WebSocketMsg），带 messageId 的是站内信通知（WebSocketNotice）
     */
    @Override
    public void onMessage(String message) {
        try {
            // The raw string is tested so that only one of the two parsers runs. A text carrying
            // both keys is treated as a quote.
            if (message.contains("\"wbskey\"")) {
                WebSocketMsg msg = GsonUtils.fromJson(message, WebSocketMsg.class);
                // Frames that fail to parse or carry no data are dropped.
                if (msg == null || msg.getData() == null) {
                    return;
                }
                // 在主线程上比较：排队中的旧资产行情不能落到换过的资产上
                activity.runOnUiThread(() -> {
                    AssetsInfo asset = activity.tradeParams.assetInfo;
                    if (asset != null && asset.getAssetName().equals(msg.getWbskey())) {
                        // Called with run() directly, since this lambda already runs on the main
                        // thread. The 0 is passed as given.
                        new ChartUpdateRunnable(this, msg, 0).run();
                    }
                });
                // 资产详情页看的是资产列表里选中的资产
                AssetsInfo detailAsset = activity.pendingAssets;
                // Checked apart from the chart asset, so one frame can update both the chart and
                // the detail page when both names match.
                if (detailAsset != null && detailAsset.getAssetName().equals(msg.getWbskey())) {
                    // Only the data part is posted. Subscribers using EventBus's default thread
                    // mode receive it on this socket thread.
                    EventBus.getDefault().post(msg.getData());
                }
            } else if (message.contains("\"messageId\"")) {
                WebSocketNotice notice = GsonUtils.fromJson(message, WebSocketNotice.class);
                // The flag is set before the request, so it stays on even if fetching the detail
                // fails.
                AccountManager.SharedState.accountManager.hasNewNotice = true;
                if (activity.msgMineDot != null) {
                    // Posted only when the dot view exists.
                    activity.runOnUiThread(new DeferredRunnable(this, 2));
                }
                // The detail request runs on the io scheduler, and its result reaches
                // MessageObserver on the main thread.
                ApiClient.getInstance().create(CommonService.class)
                        .getMessageDetailById(notice.getMessageId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MessageObserver(activity, activity));
            }
        } catch (Exception e) {
            // Any exception from parsing or handling is printed and that message is dropped, so it
            // does not propagate out of the callback.
            e.printStackTrace();
        }
    }

    @Override
    public void onClose() {
        // Close and failure share this single path.
        MainActivity.onSocketClosed(activity);
    }

    @Override
    public void onFailure() {
        MainActivity.onSocketClosed(activity);
    }
}
