/*
 * Handles the level-list API result on the check-in screen by filling a vertical list with
 * CheckInLevelAdapter. Views are reached through the activity's binding cast to
 * CheckInDetailBinding, and each subscription is handed to the activity.
 */
package levelui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.LevelInfo;
import com.evlavel.trade.ui.mine.level.CheckInDetailActivity;
import databinding.CheckInDetailBinding;

import java.util.List;
import io.reactivex.rxjava3.disposables.Disposable;

public final class CheckInLevelObserver extends ApiObserver
{
    public final CheckInDetailActivity activity;


    @Override
    public final void onSubscribe(Disposable d)
    {
        super.onSubscribe(d);
        activity.addDisposable(d);
    }


    @Override
    public final void onSuccess(Object o)
    {
        List<LevelInfo> val = (List<LevelInfo>) o;
        // A null result leaves the level list without an adapter or layout manager, and no error
        // is shown.
        if(val != null) {
            CheckInDetailBinding binding = (CheckInDetailBinding) activity.binding;
            binding.rvCheckInLevels.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            // Marks the list as having a fixed size, so changes in its content are not expected to
            // change the list's own size.
            binding.rvCheckInLevels.setHasFixedSize(true);
            binding.rvCheckInLevels.setAdapter(new CheckInLevelAdapter(activity, val));
        }
    }


    public CheckInLevelObserver(CheckInDetailActivity activity, Context context)
    {
        // Unlike the other observers here, this calls the single-argument ApiObserver constructor.
        super(context);
        this.activity = activity;
    }
}
