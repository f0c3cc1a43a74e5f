/*
 * Turns the level-list API result into the level screen's pages: one title and one
 * LevelInfoFragment per LevelInfo, with the LevelInfo passed through fragment arguments. It
 * rebuilds the activity's titles and fragments lists and then tells the activity's pager adapter
 * to refresh. Each subscription is handed to the activity.
 */
package levelui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.LevelInfo;
import com.evlavel.trade.ui.mine.level.LevelActivity;

import java.util.List;
import io.reactivex.rxjava3.disposables.Disposable;

public final class LevelListObserver extends ApiObserver
{
    public final LevelActivity activity;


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
        // A null or empty result returns early, so any pages already shown stay as they were.
        if(val == null || val.size() == 0) {
            return;
        }

        // Both lists are cleared first so a repeated success replaces the pages instead of
        // appending duplicates.
        activity.titles.clear();
        activity.fragments.clear();

        // Titles and fragments are added in the same pass, so index i in each list refers to the
        // same level.
        for(LevelInfo info : val) {
            activity.titles.add(info.getLevelName());
            Fragment fragment = new LevelInfoFragment();
            Bundle bundle = new Bundle();
            // This key must match LevelInfoFragment.CURRENT_LEVEL_INFO, or every page stays blank.
            bundle.putSerializable("CURRENT_LEVEL_INFO", info);
            fragment.setArguments(bundle);
            activity.fragments.add(fragment);
        }

        // The adapter is notified once, after both lists are complete.
        activity.levelAdapter.notifyDataSetChanged();
    }


    public LevelListObserver(LevelActivity activity, Context context)
    {
        super(context, true);
        this.activity = activity;
    }
}
