/*
 * Shows three totals from an InviteInfo response at the top of the invite record page, turning
 * empty values into a dash through UiHelper.dashIfEmpty. The Disposable goes to the activity, and
 * the three TextViews are looked up by id on each success.
 */
package inviteui;

import android.content.Context;
import android.widget.TextView;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.InviteInfo;
import com.evlavel.trade.ui.mine.invite.InviteRecordActivity;

import io.reactivex.rxjava3.disposables.Disposable;
import ui.UiHelper;

/**
 * 邀请记录页顶部的汇总：邀请人数、奖励券、返利
 */
public final class InviteRecordObserver extends ApiObserver<InviteInfo> {
    public final InviteRecordActivity activity;

    public InviteRecordObserver(InviteRecordActivity activity, Context context) {
        // Uses the one-argument ApiObserver constructor, unlike the invite page observer, which
        // passes true as well.
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        activity.addDisposable(d);
    }

    @Override
    protected void onSuccess(InviteInfo info) {
        // A null body leaves the totals as they were.
        if (info == null) {
            return;
        }
        // 汇总的几个 TextView 不在 binding 中，按 id 查找
        ((TextView) activity.findViewById(R.id.tv_invite_people_value)).setText(UiHelper.dashIfEmpty(info.getTotalInviteNum()));
        ((TextView) activity.findViewById(R.id.tv_invite_coupon_value)).setText(UiHelper.dashIfEmpty(info.getTotalCouponNum()));
        ((TextView) activity.findViewById(R.id.tv_invite_reward_value)).setText(UiHelper.dashIfEmpty(info.getTotalRebate()));
    }
}
