/*
 * Fills the invite page from one InviteInfo response. Two rates become percent strings, and two
 * coupon values are put into rule strings. The subscription's Disposable goes to the activity, and
 * views are reached through the activity's binding cast to InviteFriendsBinding.
 */
package inviteui;

import android.content.Context;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.InviteInfo;
import com.evlavel.trade.ui.mine.invite.InviteFriendsActivity;

import java.math.BigDecimal;

import databinding.InviteFriendsBinding;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 邀请页：B / C 类好友的返利比例，以及规则里两类好友的奖励券
 */
public final class InviteFriendsObserver extends ApiObserver<InviteInfo> {
    public final InviteFriendsActivity activity;

    public InviteFriendsObserver(InviteFriendsActivity activity, Context context) {
        super(context, true);
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // Hands the Disposable to the activity so the request can be cancelled from there.
        activity.addDisposable(d);
    }

    @Override
    protected void onSuccess(InviteInfo info) {
        // A null body leaves the views as laid out.
        if (info == null) {
            return;
        }
        InviteFriendsBinding binding = (InviteFriendsBinding) activity.binding;
        binding.tvAbRate.setText(percent(info.getBrate()));
        binding.tvAcRate.setText(percent(info.getCrate()));
        binding.tvInviteRules3.setText(activity.getString(R.string.invite_rules_3, info.getBcoupon()));
        binding.tvInviteRules5.setText(activity.getString(R.string.invite_rules_5, info.getCcoupon()));
    }

    // 0.05 -> "5%"
    private static String percent(float rate) {
        // Going through String.valueOf keeps the float's short decimal form, so 0.05f becomes 0.05
        // and not a long binary expansion. Moving two places gives 5, and stripping zeros turns
        // 0.1f into "10%" and 0.125f into "12.5%".
        return new BigDecimal(String.valueOf(rate)).movePointRight(2).stripTrailingZeros().toPlainString() + "%";
    }
}
