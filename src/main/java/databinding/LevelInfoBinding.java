/*
 * Stores one level page inside a ScrollView: a recharge ProgressBar, the level name and info
 * texts, and value texts for deposit amount, trade limits and withdraw limits. The caller looks up
 * every view and fills them in.
 */
package databinding;

import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * fragment_level：一个等级的条件、权益和当前进度
 */
public final class LevelInfoBinding implements ViewBinding {
    private final ScrollView rootView;
    /**
     * The only non-text view here, used for the recharge progress.
     */
    public final ProgressBar progressRecharge;
    public final TextView tvDepositAmountValue;
    public final TextView tvLevelInfo;
    public final TextView tvLevelName;
    public final TextView tvMaxTradeAmountValue;
    public final TextView tvMaxWithdrawTimesValue;
    public final TextView tvMinTransactionAmountValue;
    public final TextView tvMinTransactionNumValue;
    /**
     * The maximum withdraw text comes before the minimum one, only because the fields are sorted
     * alphabetically.
     */
    public final TextView tvSingleWithdrawMaxAmountValue;
    public final TextView tvSingleWithdrawMinAmountValue;

    /**
     * The ten views after rootView follow alphabetical field order, and nine of them are
     * TextViews, so putting two of them in the wrong order still compiles.
     */
    public LevelInfoBinding(ScrollView rootView, ProgressBar progressRecharge, TextView tvDepositAmountValue,
            TextView tvLevelInfo, TextView tvLevelName, TextView tvMaxTradeAmountValue, TextView tvMaxWithdrawTimesValue,
            TextView tvMinTransactionAmountValue, TextView tvMinTransactionNumValue,
            TextView tvSingleWithdrawMaxAmountValue, TextView tvSingleWithdrawMinAmountValue) {
        this.rootView = rootView;
        this.progressRecharge = progressRecharge;
        this.tvDepositAmountValue = tvDepositAmountValue;
        this.tvLevelInfo = tvLevelInfo;
        this.tvLevelName = tvLevelName;
        this.tvMaxTradeAmountValue = tvMaxTradeAmountValue;
        this.tvMaxWithdrawTimesValue = tvMaxWithdrawTimesValue;
        this.tvMinTransactionAmountValue = tvMinTransactionAmountValue;
        this.tvMinTransactionNumValue = tvMinTransactionNumValue;
        this.tvSingleWithdrawMaxAmountValue = tvSingleWithdrawMaxAmountValue;
        this.tvSingleWithdrawMinAmountValue = tvSingleWithdrawMinAmountValue;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
