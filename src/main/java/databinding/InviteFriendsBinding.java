/*
 * Holds activity_invite_friends' two rate texts and two of the invite rule texts.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * activity_invite_friends：两级返利比例和邀请规则中的奖励
 */
public final class InviteFriendsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvAbRate;
    public final TextView tvAcRate;
    /**
     * Only rules 3 and 5 are bound, so they are the only rule texts whose content can be set from
     * code.
     */
    public final TextView tvInviteRules3;
    public final TextView tvInviteRules5;

    /**
     * All four TextViews are in alphabetical field order, so swapping two of them still compiles.
     */
    public InviteFriendsBinding(LinearLayout rootView, TextView tvAbRate, TextView tvAcRate, TextView tvInviteRules3,
            TextView tvInviteRules5) {
        this.rootView = rootView;
        this.tvAbRate = tvAbRate;
        this.tvAcRate = tvAcRate;
        this.tvInviteRules3 = tvInviteRules3;
        this.tvInviteRules5 = tvInviteRules5;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
