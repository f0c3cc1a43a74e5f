/*
 * Handles a successful sign-in request. It puts the check-in button in its checked, disabled
 * state, marks the fragment as just signed, and asks the fragment to reload check-in info and
 * schedule a refresh.
 */
package app.mine;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiObserver;

import databinding.FragmentMineBinding;
import io.reactivex.rxjava3.disposables.Disposable;

public final class CheckInSignObserver extends ApiObserver {
    public final MineFragment fragment;

    public CheckInSignObserver(MineFragment fragment, FragmentActivity activity) {
        super(activity, true);
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        fragment.addDisposable(d);
    }

    @Override
    public void onSuccess(Object o) {
        String response = (String) o;
        // 更新签到状态
        ((FragmentMineBinding) fragment.binding).tvCheckIn.setText(R.string.checked);
        ((FragmentMineBinding) fragment.binding).ivCheckInLock.setVisibility(View.VISIBLE);
        ((FragmentMineBinding) fragment.binding).btnCheckIn.setEnabled(false);
        // Set before the reload, so the flag is already true when check-in info next arrives.
        // CheckInObserver.onSuccess clears it and opens CollectedSuccessDialog.
        fragment.justSigned = true;
        MineFragment.loadCheckInInfo(fragment);
        fragment.scheduleRefresh(true);
    }
}
