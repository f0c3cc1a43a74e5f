package app.trade.main;

import android.content.Context;

import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.BaseListEntity;
import com.evlavel.trade.framework.api.model.MessageInfo;
import com.evlavel.trade.ui.MainActivity;

import app.ui.common.BaseBindingActivity;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Fetches a message list but shows at most one message.
 */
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
        BaseBindingActivity baseactivity = activity;
        int i = MainActivity.FLAG;
        baseactivity.addDisposable(disposable);
    }

    @Override
    public final void onSuccess(Object obj)
    {
        obj = (BaseListEntity)obj;
        // A null list, an empty list or a null first row shows nothing. Rows after the first are
        // never shown.
        if (((BaseListEntity) (obj)).getRows() != null && ((BaseListEntity) (obj)).getRows().size() > 0 && ((BaseListEntity) (obj)).getRows().get(0) != null)
        {
            MainActivity.showMessageDialog(activity, (MessageInfo)((BaseListEntity) (obj)).getRows().get(0));
        }
    }
}
