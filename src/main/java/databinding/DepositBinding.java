/*
 * Holds the deposit screen's payment channel views for both the grid and the drop-down forms, the
 * amount grid, the selected amount and bonus texts, the advice text and the deposit button. It
 * only keeps references; the caller decides which channel form is shown.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * activity_deposit 的视图绑定：支付通道（宫格或下拉）、充值档位、提示文字和充值按钮
 */
public final class DepositBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * The deposit action is a Button, while the channel row above it is a LinearLayout.
     */
    public final Button btnDeposit;
    /** 下拉模式下当前支付通道的图标 */
    public final ImageView ivPaymentMethod;
    /** 下拉模式的支付通道行，点击弹出通道列表 */
    public final LinearLayout layoutPaymentMethod;
    /** 充值档位宫格 */
    public final RecyclerView recyclerView;
    /** 宫格模式的支付通道列表 */
    public final RecyclerView recyclerViewPaymentMethod;
    /** 所选档位金额 */
    public final TextView tvAmount;
    /** 所选档位赠送的代金券 */
    public final TextView tvBonus;
    /** 充值提示 */
    public final TextView tvDepositAdvice;

    /**
     * Views follow alphabetical field order, so the two RecyclerViews are adjacent and the amount
     * grid comes before the channel list; swapping them still compiles.
     */
    public DepositBinding(LinearLayout rootView, Button btnDeposit, ImageView ivPaymentMethod,
                          LinearLayout layoutPaymentMethod, RecyclerView recyclerView, RecyclerView recyclerViewPaymentMethod,
                          TextView tvAmount, TextView tvBonus, TextView tvDepositAdvice) {
        this.rootView = rootView;
        this.btnDeposit = btnDeposit;
        this.ivPaymentMethod = ivPaymentMethod;
        this.layoutPaymentMethod = layoutPaymentMethod;
        this.recyclerView = recyclerView;
        this.recyclerViewPaymentMethod = recyclerViewPaymentMethod;
        this.tvAmount = tvAmount;
        this.tvBonus = tvBonus;
        this.tvDepositAdvice = tvDepositAdvice;
    }

    /**
     * NonNull depends on the constructor being given a non-null root.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
