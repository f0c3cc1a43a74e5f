/*
 * Stores the many views of the account drawer: action rows for check-in, deposit and withdraw,
 * balance, bonus and coupon blocks, check-in progress, the menu entries, a message dot and a
 * RadioGroup. It does no lookup or logic itself and takes every view in one alphabetically ordered
 * constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * fragment_mine 的视图绑定（账户抽屉），由 MineFragment.inflateBinding 逐个查找后创建
 */
public final class FragmentMineBinding implements ViewBinding {
    private final ScrollView rootView;
    /**
     * The btn fields are LinearLayouts rather than Buttons, so click handling is set on the
     * layouts.
     */
    public final LinearLayout btnCheckIn;
    public final LinearLayout btnDeposit;
    public final LinearLayout btnWithdraw;
    /**
     * An ImageView standing apart from the check-in texts, bound so its visibility can be changed
     * from code.
     */
    public final ImageView ivCheckInLock;
    public final LinearLayout layoutBalance;
    public final LinearLayout layoutBonus;
    /**
     * The check-in and coupon blocks are ConstraintLayouts, unlike the balance and bonus
     * LinearLayouts above them.
     */
    public final ConstraintLayout layoutCheckIn;
    public final ConstraintLayout layoutCoupon;
    public final TextView menuCustomerService;
    public final TextView menuExit;
    public final TextView menuFaq;
    public final TextView menuFundRecord;
    /**
     * Unlike the other menu fields, which are TextViews, this entry is an ImageView, so setText is
     * not available on it.
     */
    public final ImageView menuInviteFriends;
    public final TextView menuLevel;
    public final TextView menuMessage;
    public final TextView menuResetPassword;
    public final TextView menuTutorials;
    /**
     * A plain View with no text, bound only so it can be shown or hidden.
     */
    public final View msgDot;
    /**
     * The only RadioGroup in the drawer; its checked child is read or set through this field.
     */
    public final RadioGroup radioGroupShow;
    /**
     * Holds the list of days inside the drawer.
     */
    public final RecyclerView recyclerViewDays;
    public final TextView tvBalanceValue;
    public final TextView tvBonusValue;
    public final TextView tvCheckIn;
    public final TextView tvCheckInDetail;
    public final TextView tvCheckInRate;
    public final TextView tvCouponValue;
    public final TextView tvOnlineDays;
    public final TextView tvOnlineTime;
    public final TextView tvUserId;

    /**
     * The twenty-nine views after rootView follow alphabetical field order, which mixes groups,
     * e.g. msgDot sits between menuTutorials and radioGroupShow; many share a type, so a
     * misordered call still compiles.
     */
    public FragmentMineBinding(ScrollView rootView, LinearLayout btnCheckIn, LinearLayout btnDeposit, LinearLayout btnWithdraw, ImageView ivCheckInLock, LinearLayout layoutBalance, LinearLayout layoutBonus, ConstraintLayout layoutCheckIn, ConstraintLayout layoutCoupon, TextView menuCustomerService, TextView menuExit, TextView menuFaq, TextView menuFundRecord, ImageView menuInviteFriends, TextView menuLevel, TextView menuMessage, TextView menuResetPassword, TextView menuTutorials, View msgDot, RadioGroup radioGroupShow, RecyclerView recyclerViewDays, TextView tvBalanceValue, TextView tvBonusValue, TextView tvCheckIn, TextView tvCheckInDetail, TextView tvCheckInRate, TextView tvCouponValue, TextView tvOnlineDays, TextView tvOnlineTime, TextView tvUserId) {
        this.rootView = rootView;
        this.btnCheckIn = btnCheckIn;
        this.btnDeposit = btnDeposit;
        this.btnWithdraw = btnWithdraw;
        this.ivCheckInLock = ivCheckInLock;
        this.layoutBalance = layoutBalance;
        this.layoutBonus = layoutBonus;
        this.layoutCheckIn = layoutCheckIn;
        this.layoutCoupon = layoutCoupon;
        this.menuCustomerService = menuCustomerService;
        this.menuExit = menuExit;
        this.menuFaq = menuFaq;
        this.menuFundRecord = menuFundRecord;
        this.menuInviteFriends = menuInviteFriends;
        this.menuLevel = menuLevel;
        this.menuMessage = menuMessage;
        this.menuResetPassword = menuResetPassword;
        this.menuTutorials = menuTutorials;
        this.msgDot = msgDot;
        this.radioGroupShow = radioGroupShow;
        this.recyclerViewDays = recyclerViewDays;
        this.tvBalanceValue = tvBalanceValue;
        this.tvBonusValue = tvBonusValue;
        this.tvCheckIn = tvCheckIn;
        this.tvCheckInDetail = tvCheckInDetail;
        this.tvCheckInRate = tvCheckInRate;
        this.tvCouponValue = tvCouponValue;
        this.tvOnlineDays = tvOnlineDays;
        this.tvOnlineTime = tvOnlineTime;
        this.tvUserId = tvUserId;
    }

    /**
     * NonNull holds only if a non-null root was passed in.
     */
    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
