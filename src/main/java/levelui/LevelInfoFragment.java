/*
 * One page per member level, showing that level's limits and how the current user stands against
 * it. inflateBinding checks that every expected view exists and builds a LevelInfoBinding from
 * them. onViewCreated then reads the LevelInfo that LevelListObserver stored in the arguments,
 * along with the cached user, and fills the views. The user's member level, compared with the
 * page's level, chooses among a locked text, a progress bar with the amount still needed, or an
 * upgrade text.
 */
package levelui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.common.BaseBindingFragment;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.LevelInfo;
import com.evlavel.trade.framework.api.model.MemberLevel;
import com.evlavel.trade.framework.api.model.UserInfo;
import databinding.LevelInfoBinding;
import util.ViewUtils;

import java.io.Serializable;
import androidx.viewbinding.ViewBinding;

public class LevelInfoFragment extends BaseBindingFragment
{
    /**
     * Argument key; it must equal the literal that LevelListObserver uses when it builds each
     * page's Bundle.
     */
    private static final String CURRENT_LEVEL_INFO = "CURRENT_LEVEL_INFO";


    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup parent)
    {
        // Inflated without attaching to parent; the fragment machinery adds the returned root
        // later.
        View root = inflater.inflate(R.layout.fragment_level, parent, false);
        int id;

        // Every required view must exist; on the first missing one, leave the block and report its id.
        missing:
        {
            // Some views are only checked for existence, such as the key labels and layouts, while
            // the value views are also kept for the binding.
            id = R.id.bg_level;
            if(ViewUtils.findChildViewById(id, root) == null) break missing;
            id = R.id.layout_max_trade_amount;
            if((ConstraintLayout) ViewUtils.findChildViewById(id, root) == null) break missing;
            id = R.id.layout_max_withdraw_times;
            if((ConstraintLayout) ViewUtils.findChildViewById(id, root) == null) break missing;
            id = R.id.layout_single_withdraw_max_amount;
            if((ConstraintLayout) ViewUtils.findChildViewById(id, root) == null) break missing;
            id = R.id.layout_single_withdraw_min_amount;
            if((ConstraintLayout) ViewUtils.findChildViewById(id, root) == null) break missing;

            id = R.id.progress_recharge;
            ProgressBar progressRecharge = (ProgressBar) ViewUtils.findChildViewById(id, root);
            if(progressRecharge == null) break missing;

            id = R.id.tv_deposit_amount_key;
            if((TextView) ViewUtils.findChildViewById(id, root) == null) break missing;
            id = R.id.tv_deposit_amount_value;
            TextView tvDepositAmountValue = (TextView) ViewUtils.findChildViewById(id, root);
            if(tvDepositAmountValue == null) break missing;

            id = R.id.tv_level_info;
            TextView tvLevelInfo = (TextView) ViewUtils.findChildViewById(id, root);
            if(tvLevelInfo == null) break missing;

            id = R.id.tv_level_name;
            TextView tvLevelName = (TextView) ViewUtils.findChildViewById(id, root);
            if(tvLevelName == null) break missing;

            id = R.id.tv_max_trade_amount_key;
            if((TextView) ViewUtils.findChildViewById(id, root) == null) break missing;
            id = R.id.tv_max_trade_amount_value;
            TextView tvMaxTradeAmountValue = (TextView) ViewUtils.findChildViewById(id, root);
            if(tvMaxTradeAmountValue == null) break missing;

            id = R.id.tv_max_withdraw_times_key;
            if((TextView) ViewUtils.findChildViewById(id, root) == null) break missing;
            id = R.id.tv_max_withdraw_times_value;
            TextView tvMaxWithdrawTimesValue = (TextView) ViewUtils.findChildViewById(id, root);
            if(tvMaxWithdrawTimesValue == null) break missing;

            id = R.id.tv_min_transaction_amount_key;
            if((TextView) ViewUtils.findChildViewById(id, root) == null) break missing;
            id = R.id.tv_min_transaction_amount_value;
            TextView tvMinTransactionAmountValue = (TextView) ViewUtils.findChildViewById(id, root);
            if(tvMinTransactionAmountValue == null) break missing;

            id = R.id.tv_min_transaction_num_key;
            if((TextView) ViewUtils.findChildViewById(id, root) == null) break missing;
            id = R.id.tv_min_transaction_num_value;
            TextView tvMinTransactionNumValue = (TextView) ViewUtils.findChildViewById(id, root);
            if(tvMinTransactionNumValue == null) break missing;

            id = R.id.tv_single_withdraw_max_amount_key;
            if((TextView) ViewUtils.findChildViewById(id, root) == null) break missing;
            id = R.id.tv_single_withdraw_max_amount_value;
            TextView tvSingleWithdrawMaxAmountValue = (TextView) ViewUtils.findChildViewById(id, root);
            if(tvSingleWithdrawMaxAmountValue == null) break missing;

            id = R.id.tv_single_withdraw_min_amount_key;
            if((TextView) ViewUtils.findChildViewById(id, root) == null) break missing;
            id = R.id.tv_single_withdraw_min_amount_value;
            TextView tvSingleWithdrawMinAmountValue = (TextView) ViewUtils.findChildViewById(id, root);
            if(tvSingleWithdrawMinAmountValue == null) break missing;

            id = R.id.tv_upgrade_rules;
            if((TextView) ViewUtils.findChildViewById(id, root) == null) break missing;
            id = R.id.tv_vip_rights;
            if((TextView) ViewUtils.findChildViewById(id, root) == null) break missing;

            // The root must be a ScrollView, otherwise this cast throws ClassCastException even
            // after all the ids were found.
            return new LevelInfoBinding((ScrollView) root, progressRecharge, tvDepositAmountValue,
                tvLevelInfo, tvLevelName, tvMaxTradeAmountValue, tvMaxWithdrawTimesValue, tvMinTransactionAmountValue,
                tvMinTransactionNumValue, tvSingleWithdrawMaxAmountValue, tvSingleWithdrawMinAmountValue);
        }

        // id still holds the id assigned just before the failed lookup, so the exception names
        // that missing view.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // Without arguments, or below without a LevelInfo, nothing is bound and the layout's
        // default texts remain.
        if(args == null) return;

        Serializable s = args.getSerializable(CURRENT_LEVEL_INFO);
        // Any other Serializable stored under the key is treated like a missing one.
        final LevelInfo info = s instanceof LevelInfo ? (LevelInfo) s : null;
        if(info == null) return;


        // Cached user JSON from the "dc_trade" preferences. If parsing throws, an empty UserInfo
        // is used instead. Without a user or a level, level 0 is used, so every level shows
        // locked.
        String str = SPUtils.getInstance("dc_trade").getString("user");
        UserInfo userInfo;
        try {
            userInfo = GsonUtils.fromJson(str, UserInfo.class);
        } catch (Exception e) {
            userInfo = new UserInfo();
        }

        MemberLevel memberLevel = userInfo == null || userInfo.getMemberLevelVo() == null
            ? new MemberLevel() : userInfo.getMemberLevelVo();

        // The base fragment's binding field holds the object that inflateBinding returned, so this
        // cast matches it.
        LevelInfoBinding binding = (LevelInfoBinding) this.binding;
        binding.tvLevelName.setText(info.getLevelName());

        // Example with the user at level 2: a level 3 page shows not_unlock, a level 2 page shows
        // progress, and a level 1 page shows upgrade_next_level; the bar is visible only on the
        // user's own level.
        if(memberLevel.getMemberLevel() < info.getMemberLevel()) {
            binding.progressRecharge.setVisibility(View.INVISIBLE);
            binding.tvLevelInfo.setText(R.string.not_unlock);
        }
        else if(memberLevel.getMemberLevel() == info.getMemberLevel()) {
            try {

                // The bar becomes visible before parsing, so if getPercentage() is not a number it
                // stays visible with its previous progress and tvLevelInfo is left unset.
                binding.progressRecharge.setVisibility(View.VISIBLE);
                // The percentage string is parsed and truncated toward zero, e.g. "45.8" gives 45.
                binding.progressRecharge.setProgress((int) Float.parseFloat(memberLevel.getPercentage()));
                binding.tvLevelInfo.setText(getString(R.string.distance_next_level) + "  R$" + memberLevel.getNextLevelRequireAmount());


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            binding.progressRecharge.setVisibility(View.INVISIBLE);
            binding.tvLevelInfo.setText(R.string.upgrade_next_level);
        }

        // Money values get an "R$" prefix, while transaction and withdrawal counts are set without
        // one.
        binding.tvDepositAmountValue.setText("R$" + info.getLevelCondition());
        binding.tvMinTransactionNumValue.setText(info.getMinTransaction());
        binding.tvMinTransactionAmountValue.setText("R$" + info.getMinTradeAmount());
        binding.tvMaxWithdrawTimesValue.setText(info.getMaxWithdrawNum());
        binding.tvSingleWithdrawMinAmountValue.setText("R$" + info.getSingleWithdrawMinAmount());
        binding.tvSingleWithdrawMaxAmountValue.setText("R$" + info.getSingleWithdrawAmount());
        binding.tvMaxTradeAmountValue.setText("R$" + info.getMaxTradeAmount());
    }
}
