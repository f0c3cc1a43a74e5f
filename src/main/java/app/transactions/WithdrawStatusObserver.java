/*
 * Handles the result of a status request for one withdraw record. It copies the new state, state
 * text and failure reason into the record already in the list, then redraws the row at the stored
 * position. It then asks UserService for the user's info, using the member id read from the "user"
 * JSON in the "dc_trade" preferences. The result goes to UserInfoObserver, which saves it.
 */
package app.transactions;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.UserInfo;
import com.evlavel.trade.framework.api.model.WithdrawInfo;
import com.evlavel.trade.framework.api.service.UserService;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class WithdrawStatusObserver extends ApiObserver {
    public final WithdrawRecordFragment parent;
    public final WithdrawInfo info;
    /**
     * Adapter position captured when the observer was created; this is the row redrawn after the
     * update.
     */
    public final int position;

    public WithdrawStatusObserver(WithdrawRecordFragment parent, FragmentActivity activity, WithdrawInfo info, int position) {
        super(activity, true);
        this.parent = parent;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onSuccess(final Object response) {
        final WithdrawInfo withdrawInfo = (WithdrawInfo) response;
        this.info.setState(withdrawInfo.getState());
        this.info.setStateStr(withdrawInfo.getStateStr());
        this.info.setFailReason(withdrawInfo.getFailReason());
        this.parent.adapter.notifyItemChanged(this.position);
        UserService service = ApiClient.getInstance().create(UserService.class);
        String memberId;
        // Any failure while reading the id ends with an empty member id, including JSON that
        // cannot be parsed and falls back to an empty UserInfo. The user request is still sent
        // either way.
        try {
            String userJson = SPUtils.getInstance("dc_trade").getString("user");
            UserInfo userInfo;
            try {
                userInfo = GsonUtils.fromJson(userJson, UserInfo.class);
            } catch (Exception e) {
                userInfo = new UserInfo();
            }
            memberId = userInfo.getMemberResultVo().getId();
        } catch (Exception e) {
            e.printStackTrace();
            memberId = "";
        }
        service.getUserInfo(memberId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserInfoObserver(this.parent, this.parent.getActivity()));
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        this.parent.addDisposable(d);
    }
}
