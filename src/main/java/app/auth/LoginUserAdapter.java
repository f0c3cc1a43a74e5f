/*
 * Binds each bound account, given as a UserInfo, into one row of the LoginUserDialog list, showing
 * UID, email, phone and balance. The ItemSelectListener is handed to the base adapter together
 * with the list. The row layout is list_item_login_user.
 */
package app.auth;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.MemberAccount;
import com.evlavel.trade.framework.api.model.UserInfo;

import java.util.Iterator;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class LoginUserAdapter extends BaseRecyclerAdapter {
    public final Context context;

    public final LoginUserDialog dialog;

    @Override
    public final int getLayoutId() {
        return R.layout.list_item_login_user;
    }

    @Override
    public final void bindItem(BaseViewHolder baseViewHolder, Object obj, int i) {
        UserInfo userInfo = (UserInfo) obj;
        // An exception while binding, such as a null member result or a null account list, is
        // printed. The row keeps any text already set before the failure.
        try {
            baseViewHolder.setText(R.id.tv_user_id, "UID:" + userInfo.getMemberResultVo().getId());
            String emailLabel = this.context.getString(R.string.email);
            String email = userInfo.getMemberResultVo().getEmail();
            // A null or empty email shows as "-", so the row reads the label followed by ": -".
            if (TextUtils.isEmpty(email)) {
                email = "-";
            }
            baseViewHolder.setText(R.id.tv_email, emailLabel + ": " + email);
            String string = this.context.getString(R.string.mobile_phone);
            String phone = userInfo.getMemberResultVo().getPhone();
            if (TextUtils.isEmpty(phone)) {
                phone = "-";
            }
            baseViewHolder.setText(R.id.tv_phone, string + ": " + phone);
            String string2 = this.context.getString(R.string.balance);
            // first account of type 2, or an empty one if there is none
            Iterator<MemberAccount> iterator = userInfo.getMemberAccountListVo().iterator();
            MemberAccount memberAccount = null;
            while (iterator.hasNext()) {
                MemberAccount next = iterator.next();
                if (2 == next.getAccountType()) {
                    memberAccount = next;
                    break;
                }
            }
            if (memberAccount == null) {
                // If no account matches, a new MemberAccount supplies the value shown as the
                // balance.
                memberAccount = new MemberAccount();
            }
            // The balance is prefixed with "R$" after the label.
            baseViewHolder.setText(R.id.tv_balance, string2 + ": R$" + memberAccount.getAccountMoney());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity arrives twice: once for the base adapter, and once as the context used for the
     * label strings.
     */
    public LoginUserAdapter(LoginUserDialog loginUserDialog, FragmentActivity activity, List list, ItemSelectListener itemSelectListener, FragmentActivity context2) {
        super(activity, list, itemSelectListener);
        this.dialog = loginUserDialog;
        this.context = context2;
    }
}
