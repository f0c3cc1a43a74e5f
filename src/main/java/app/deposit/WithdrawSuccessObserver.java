/*
 * Completes a withdrawal request. On success, it reports a revenue event through the Adjust SDK,
 * opens the transaction screen with fund_index 1, and finishes the withdraw activity. A code-0
 * response with a non-empty message is also shown as a toast.
 */
package app.deposit;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.HttpResult;
import com.evlavel.trade.framework.api.HttpResultCode;
import com.evlavel.trade.framework.api.model.WithdrawTip;
import com.evlavel.trade.ui.mine.deposit.WithdrawActivity;
import com.evlavel.trade.ui.mine.transaction.TransactionActivity;
import io.reactivex.rxjava3.disposables.Disposable;
import util.ViewUtils;
import ui.UiHelper;

public class WithdrawSuccessObserver extends ApiObserver<WithdrawTip> {
    private final WithdrawActivity activity;
    private final String amount;
    public WithdrawSuccessObserver(WithdrawActivity activity, WithdrawActivity context, String amount) {
        super(context, true);
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    protected void onSuccess(WithdrawTip t) {
        try {
            // A NumberFormatException or NullPointerException from parsing amount is caught and
            // printed. Tracking is then skipped, but navigation still happens. For example,
            // "120.50" is reported as 120.5 BRL.
            AdjustEvent adjustEvent = new AdjustEvent("fuzy0e");
            adjustEvent.setRevenue(Double.parseDouble(amount), "BRL");
            Adjust.trackEvent(adjustEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("fund_index", 1);
        ViewUtils.startActivity(activity, TransactionActivity.class, bundle);
        activity.finish();
    }


    @Override
    public void onNext(HttpResult<WithdrawTip> t) {
        // super.onNext runs first, so the toast appears after onSuccess, if reached, has already
        // started the next screen.
        super.onNext(t);
        if (t.getCode() == HttpResultCode.SUCCESS && !TextUtils.isEmpty(t.getMsg())) {
            UiHelper.showErrorToast(activity, t.getMsg());
        }
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        super.onSubscribe(d);
        activity.addDisposable(d);
    }
}
