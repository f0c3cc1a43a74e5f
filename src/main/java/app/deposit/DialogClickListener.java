/*
 * Handles confirm taps on the deposit and withdraw tip dialogs and taps on asset list rows,
 * choosing the branch by the type given at construction. The dialog branches dismiss first and
 * then run the optional callback. The asset branch updates the main activity's pending asset,
 * sends a socket "init" command when the asset changes, and opens the asset detail screen.
 */
package app.deposit;

import android.os.Bundle;
import android.view.View;

import app.dialog.ActionCallback;
import util.ViewUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.evlavel.trade.framework.api.model.AssetsInfo;
import com.evlavel.trade.framework.socket.WebSocketClient;
import com.evlavel.trade.framework.socket.WebSocketCmd;
import com.evlavel.trade.ui.trade.AssetDetailActivity;
import asset.AssetListAdapter;

/**
 * Type 0 expects a DepositTipDialog and type 1 a WithdrawTipDialog, each with a callback. Any
 * other type expects an AssetListAdapter with an AssetsInfo.
 */
public final class DialogClickListener implements View.OnClickListener {

    /**
     * The type is fixed at construction and decides how target and data are cast. A mismatched
     * pair fails with a ClassCastException on the first tap.
     */
    private final int type;
    private final Object target;
    private final Object data;

    public DialogClickListener(Object target, Object data, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                var target = (DepositTipDialog) this.target;
                var cb = (ActionCallback) data;
                // Dismissing comes before the callback, so the dialog is already closing when the
                // action runs. A null callback only closes the dialog.
                target.dismiss();
                if (cb != null) {
                    cb.performAction();
                }
                break;
            }
            case 1: {
                var target = (WithdrawTipDialog) this.target;
                var cb = (ActionCallback) data;
                target.dismiss();
                if (cb != null) {
                    cb.performAction();
                }

                break;
            }
            default: {
                var target = (AssetListAdapter) this.target;
                var data = (AssetsInfo) this.data;
                // pendingAssets is set here, but tradeParams.assetInfo is left untouched.
                target.fragment.mainActivity.pendingAssets = data;
                AssetsInfo oldTradeAsset = target.fragment.mainActivity.tradeParams.assetInfo;
                // The command is sent only when a trade asset is already set and its id differs
                // from the tapped one. With no current asset, or with the same id, no socket
                // message goes out.
                if (oldTradeAsset != null && !oldTradeAsset.getId().equals(data.getId())) {
                    WebSocketClient.getInstance().sendMessage(new WebSocketCmd(data.getAssetName(), "init", target.fragment.mainActivity.tradeParams.chartType, target.fragment.mainActivity.tradeParams.searchType));
                }
                Bundle bundle = new Bundle();
                // The detail screen receives the asset serialized as JSON under the key "asset".
                bundle.putString("asset", GsonUtils.toJson(data));
                ViewUtils.startActivity(target.fragment.getActivity(), AssetDetailActivity.class, bundle);
                break;
            }
        }
    }
}
