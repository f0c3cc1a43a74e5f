/*
 * Routes a list-item pick to one of two screens, chosen by the kind fixed at construction. Kind 0
 * expects owner to be a Fragment hosted in LoginActivity and data to be the list of UserInfo on
 * show, and finishes login with the picked user. Any other kind expects owner to be a
 * DepositActivity and data to be its adapter, and records the picked channel. A wrong pairing
 * fails with ClassCastException when an item is selected.
 */
package app.auth;

import androidx.fragment.app.Fragment;

import com.evlavel.trade.framework.api.model.DepositChannel;
import com.evlavel.trade.framework.api.model.UserInfo;
import com.evlavel.trade.ui.login.LoginActivity;
import com.evlavel.trade.ui.mine.deposit.DepositActivity;

import java.util.List;

import adapter.BaseRecyclerAdapter;

public final class ItemSelectListener implements BaseRecyclerAdapter.OnItemSelectListener {
    public final int kind;

    public final Object owner;

    public final Object data;

    public ItemSelectListener(Object owner,Object data,int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    // kind 0: a bound user picked on the login screen; otherwise a deposit channel picked
    @Override
    public final void onItemSelected(int position) {
        switch(this.kind) {
            case 0:
                // position indexes the same list the picker dialog displays, because LoginFragment
                // passes one list to both the dialog and this listener.
                UserInfo userInfo = (UserInfo) ((List) this.data).get(position);
                Fragment fragment = (Fragment) this.owner;
                LoginActivity activity = (LoginActivity) fragment.getActivity();
                // The fragment may already be detached when the pick arrives; then the pick is
                // dropped.
                if (activity != null) {
                    activity.onLoginSuccess(2, userInfo);
                    return;
                }
                return;
            default:
                DepositActivity depositActivity = (DepositActivity) this.owner;
                BaseRecyclerAdapter  baseRecyclerAdapter = (BaseRecyclerAdapter) this.data;
                // Picking the current channel again does nothing, so the adapter is redrawn only
                // when the selection changes, e.g. from 0 to 2.
                if (depositActivity.selectedChannelIndex != position) {
                    depositActivity.selectedChannelIndex = position;
                    depositActivity.selectedChannel = (DepositChannel) baseRecyclerAdapter.getItem(position);
                    baseRecyclerAdapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
