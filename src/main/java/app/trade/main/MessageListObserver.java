/*
 * Handles the message list response for the main screen. The subscription is registered with the
 * activity. On success, a message dialog is shown for the first row only; null or empty rows, or a
 * null first row, show nothing.
 */
package app.trade.main;

import android.content.Context;

import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.BaseListEntity;
import com.evlavel.trade.framework.api.model.MessageInfo;
import com.evlavel.trade.ui.MainActivity;

import io.reactivex.rxjava3.disposables.Disposable;

public final class MessageListObserver extends ApiObserver
{

    public final MainActivity activity;

    public MessageListObserver(MainActivity mainactivity, Context context)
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
        BaseListEntity entity = (BaseListEntity) obj;
        // The checks run in order, null before size and size before get(0), so each test only runs
        // when the one before it passed.
        if (entity.getRows() != null && entity.getRows().size() > 0 && entity.getRows().get(0) != null)
        {
            MainActivity.showMessageDialog(activity, (MessageInfo)entity.getRows().get(0));
        }
    }
}
