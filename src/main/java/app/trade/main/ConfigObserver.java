/*
 * Observes the config request for the main screen. The subscription is registered with the
 * activity, onFailure does nothing, and a successful result is cast to String.
 */
package app.trade.main;

import android.content.Context;

import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.ui.MainActivity;

import io.reactivex.rxjava3.disposables.Disposable;

public final class ConfigObserver extends ApiObserver
{

    public final MainActivity activity;

    public ConfigObserver(MainActivity mainactivity, Context context)
    {
        super(context);
        activity = mainactivity;
    }

    @Override
    public final void onFailure(String s)
    {
    }

    @Override
    public final void onSubscribe(Disposable disposable)
    {
        // The base class sees the subscription first; then the activity keeps the Disposable so it
        // can dispose it.
        super.onSubscribe(disposable);
        activity.addDisposable(disposable);
    }

    @Override
    public final void onSuccess(Object obj)
    {
        obj = (String)obj;
    }
}
