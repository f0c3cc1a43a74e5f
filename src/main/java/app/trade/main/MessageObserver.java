/*
 * Handles a single-message response: the subscription is registered with the activity, and each
 * successful MessageInfo is shown through MainActivity.showMessageDialog. The second constructor
 * argument serves as the base observer's context.
 */
package app.trade.main;

import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.MessageInfo;
import com.evlavel.trade.ui.MainActivity;

import io.reactivex.rxjava3.disposables.Disposable;

public final class MessageObserver extends ApiObserver
{

    public final MainActivity activity;

    public MessageObserver(MainActivity mainactivity, MainActivity context)
    {
        super(context);
        activity = mainactivity;
    }

    @Override
    public final void onSubscribe(Disposable disposable)
    {
        super.onSubscribe(disposable);
        activity.addDisposable(disposable);
    }

    @Override
    public final void onSuccess(Object obj)
    {
        MessageInfo messageInfo = (MessageInfo) obj;
        MainActivity.showMessageDialog(activity, messageInfo);
    }
}
