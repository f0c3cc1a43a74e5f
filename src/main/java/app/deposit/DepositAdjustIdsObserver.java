/*
 * Observes a request whose String result is not used. Both result callbacks have empty bodies, so
 * neither success nor failure changes the screen. The only work is handing the subscription to the
 * deposit activity's addDisposable.
 */
package app.deposit;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.ui.mine.deposit.DepositActivity;
import io.reactivex.rxjava3.disposables.Disposable;

public class DepositAdjustIdsObserver extends ApiObserver<String> {
    private final DepositActivity activity;
    public DepositAdjustIdsObserver(DepositActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String t) {

    }

    @Override
    protected void onFailure(String msg) {
    }


    @Override
    public void onSubscribe(@NonNull Disposable d) {
        super.onSubscribe(d);
        activity.addDisposable(d);
    }
}
