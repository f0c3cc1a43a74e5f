/*
 * Handles the version check response: the subscription is registered with the activity, and a
 * VersionDialog opens with the returned info only when needUpdate is 1. Any other value shows
 * nothing.
 */
package app.trade.main;

import android.content.Context;

import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.VersionInfo;
import com.evlavel.trade.ui.MainActivity;

import io.reactivex.rxjava3.disposables.Disposable;

public final class VersionObserver extends ApiObserver
{

    public final MainActivity activity;

    public VersionObserver(MainActivity mainactivity, Context context)
    {
        super(context);
        activity = mainactivity;
    }

    @Override
    public final void onSubscribe(Disposable disposable)
    {
        super.onSubscribe(disposable);
        // The activity keeps the Disposable so the request can be disposed along with the
        // activity's other requests.
        activity.addDisposable(disposable);
    }

    @Override
    public final void onSuccess(Object obj)
    {
        VersionInfo versionInfo = (VersionInfo) obj;
        if (versionInfo.getNeedUpdate() == 1)
        {
            (new VersionDialog(activity, versionInfo)).show();
        }
    }
}
