/*
 * View binding for the order settlement popup. inflate builds the layout with no parent and fills
 * each field with a findViewById lookup from the root. The lookups are not checked, so a view
 * missing from dialog_order_popup leaves its field null, and it fails only when that field is
 * used.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evlavel.trade.R;

/**
 * dialog_order_popup 的视图绑定（单个订单结算结果）
 */
public final class DialogOrderPopupBinding implements ViewBinding {
    /**
     * The inflated root must be a LinearLayout, or the cast in inflate throws ClassCastException.
     */
    private final LinearLayout rootView;
    public final ImageView ivAssetIcon;
    public final TextView tvAssetName;
    public final TextView tvProfit;
    public final ImageView ivDirection;
    public final TextView tvAccountType;
    public final TextView tvOpenPrice;
    public final TextView tvBuyTime;
    public final TextView tvClosePrice;
    public final TextView tvEndTime;
    public final TextView tvEarn;
    public final TextView tvAmount;
    /**
     * Typed as a plain View, so only View methods such as setOnClickListener are available without
     * a cast.
     */
    public final View btnClose;

    /**
     * Arguments are stored in parameter order, and inflate passes them in that same order.
     * Swapping two TextView arguments still compiles but puts text in the wrong views.
     */
    public DialogOrderPopupBinding(LinearLayout rootView, ImageView ivAssetIcon, TextView tvAssetName, TextView tvProfit,
                                   ImageView ivDirection, TextView tvAccountType, TextView tvOpenPrice, TextView tvBuyTime,
                                   TextView tvClosePrice, TextView tvEndTime, TextView tvEarn, TextView tvAmount, View btnClose) {
        this.rootView = rootView;
        this.ivAssetIcon = ivAssetIcon;
        this.tvAssetName = tvAssetName;
        this.tvProfit = tvProfit;
        this.ivDirection = ivDirection;
        this.tvAccountType = tvAccountType;
        this.tvOpenPrice = tvOpenPrice;
        this.tvBuyTime = tvBuyTime;
        this.tvClosePrice = tvClosePrice;
        this.tvEndTime = tvEndTime;
        this.tvEarn = tvEarn;
        this.tvAmount = tvAmount;
        this.btnClose = btnClose;
    }

    public static DialogOrderPopupBinding inflate(LayoutInflater inflater) {
        // With a null parent, LayoutInflater cannot resolve the root's layout_ attributes, and
        // nothing is attached here.
        View root = inflater.inflate(R.layout.dialog_order_popup, null, false);
        // Each findViewById result is inferred to the matching parameter type. A wrong view class
        // fails with ClassCastException.
        return new DialogOrderPopupBinding((LinearLayout) root, root.findViewById(R.id.iv_asset_icon),
                root.findViewById(R.id.tv_asset_name), root.findViewById(R.id.tv_profit), root.findViewById(R.id.iv_direction),
                root.findViewById(R.id.tv_account_type), root.findViewById(R.id.tv_open_price), root.findViewById(R.id.tv_buy_time),
                root.findViewById(R.id.tv_close_price), root.findViewById(R.id.tv_end_time), root.findViewById(R.id.tv_earn),
                root.findViewById(R.id.tv_amount), root.findViewById(R.id.btn_close));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
