package app.mine;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.CheckInInfo;

import databinding.FragmentMineBinding;
import io.reactivex.rxjava3.disposables.Disposable;

public final class CheckInObserver extends ApiObserver {
    public final MineFragment fragment;

    public CheckInObserver(MineFragment fragment, FragmentActivity activity) {
        super(activity, false);
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        fragment.addDisposable(d);
    }

    @Override
    public void onSuccess(Object o) {
        CheckInInfo response = (CheckInInfo) o;
        // A null response changes nothing, not even the justSigned flag.
        if (response != null) {
            if (response.isClockDaySwitch()) {
                ((FragmentMineBinding) fragment.binding).layoutCheckIn.setVisibility(View.VISIBLE);
                // 刷新签到数据
                fragment.updateCheckInView(response);
            } else {
                ((FragmentMineBinding) fragment.binding).layoutCheckIn.setVisibility(View.GONE);
            }
            // justSigned is set by CheckInSignObserver after signing. It is cleared before the dialog
            // opens, so later refreshes do not show it again.
            if (fragment.justSigned) {
                fragment.justSigned = false;
                if (fragment.getActivity() != null) {
                    new CollectedSuccessDialog(fragment.getActivity(), response.getClockDayCount()).show();
                }
            }
        }
    }
}
