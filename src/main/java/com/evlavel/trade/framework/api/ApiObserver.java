/*
 * Handles responses from API calls that return HttpResult. onSubscribe shows an optional loading
 * dialog. onNext routes the response by its result code to success, login, recharge,
 * service-dialog or failure handling, and onError turns exceptions into an error message or a
 * login redirect. Both onNext and onError end in onFinish, which dismisses the dialog, so
 * onComplete has nothing left to do. Subclasses supply onSuccess and may override the other hooks;
 * the dialog and login paths do nothing unless the context is an Activity.
 */
package com.evlavel.trade.framework.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.dialog.CommonDialog;
import app.dialog.LoadingDialog;

import util.ViewUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.evlavel.trade.R;
import com.evlavel.trade.ui.login.LoginActivity;
import com.evlavel.trade.ui.mine.cs.CustomerServiceActivity;
import com.evlavel.trade.ui.mine.deposit.DepositActivity;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava3.HttpException;

import ui.UiHelper;

/**
 * Http 结果回调封装
 */
public abstract class ApiObserver<T> implements Observer<HttpResult<T>> {
    private final Context context;
    /**
     * Created only when showLoading is true and context is non-null; otherwise it stays null, and
     * onStart and onFinish do nothing.
     */
    private LoadingDialog loadingDialog;

    public ApiObserver(Context context) {
        this(context, false);
    }

    public ApiObserver(Context context, boolean showLoading) {
        this.context = context;
        if (showLoading && context != null) {
            loadingDialog = new LoadingDialog(context);
        }
    }

    /**
     * 请求成功回调
     */
    protected abstract void onSuccess(T data);

    /**
     * 请求失败回调
     */
    protected void onFailure(String errorMessage) {
        // A null or empty message shows no toast, which is how onError keeps network failures
        // silent.
        if (!TextUtils.isEmpty(errorMessage)) {
            UiHelper.showErrorToast(context, errorMessage);
        }
    }

    public void onFinish() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void onStart() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public void onTokenInvalid(String message) {
        // Only an Activity context starts the login screen here, so a null or other context skips
        // the redirect.
        if (context == null || (!(context instanceof Activity))) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 强制充值（余额不足）
     */
    public void onNeedRecharge(String message) {
        if (context == null || (!(context instanceof Activity))) {
            return;
        }
        // Confirming the dialog runs CallbackDispatcher kind 0, which calls openDeposit on this
        // observer.
        new CommonDialog(context, context.getString(R.string.insufficient_balance), new CallbackDispatcher(this, 0),
                true).show();
    }

    public void showServiceDialog(String message) {
        if (context == null || (!(context instanceof Activity))) {
            return;
        }
        // Shows the server message; confirming runs FcmTokenListener.performAction, which opens
        // customer service through openCustomerService.
        CommonDialog serviceDialog = new CommonDialog(context, message,
                new FcmTokenListener(this), true);
        serviceDialog.show();
    }

    /**
     * These static bridges let the dialog callbacks in this package reach the private navigation
     * methods of a given observer.
     */
    public static void openDeposit(ApiObserver observer) {
        observer.goToDeposit();
    }

    public static void openCustomerService(ApiObserver observer) {
        observer.goToCustomerService();
    }

    private void goToDeposit() {
        // The cast to Activity holds on the dialog paths, because those dialogs are only created
        // when context is an Activity.
        ViewUtils.startActivity((Activity) context, DepositActivity.class);
    }

    private void goToCustomerService() {
        ViewUtils.startActivity((Activity) context, CustomerServiceActivity.class);
    }

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    public void onNext(HttpResult<T> result) {
        // Example: a body with code 10001 calls onNeedRecharge with its message, and code 3017
        // opens the service dialog. An unlisted code such as 10002 goes to onFailure and toasts
        // the message.
        switch (result.getCode()) {
            case HttpResultCode.SUCCESS: {
                onSuccess(result.getData());
                break;
            }
            case HttpResultCode.TOKEN_INVALID: {
                onTokenInvalid(result.getMsg());
                break;
            }
            case HttpResultCode.RESULT_CODE_10001: {
                onNeedRecharge(result.getMsg());
                break;
            }
            case HttpResultCode.RESULT_CODE_3017: {
                showServiceDialog(result.getMsg());
                break;
            }
            default: {
                onFailure(result.getMsg());
                break;
            }
        }
        // Runs after every branch, so the loading dialog is dismissed whatever the code.
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        String message = null;
        //判断错误是网络环境还是服务端错误
        if (NetworkUtils.isConnected()) {
            if (e instanceof UnknownHostException
                    || e instanceof SocketTimeoutException
                    || e instanceof TimeoutException
                    || e instanceof ConnectException) {
                message = null;
            } else if (e instanceof RuntimeException) {
                message = e.getMessage();
            } else {
                message = "request error";
            }
        } else {
            message = null;
        }
        // An HTTP 401 status is handled like a TOKEN_INVALID body code and redirects to login
        // instead of showing a failure.
        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
            onTokenInvalid(e.getMessage());
        } else {
            onFailure(message);
        }
        onFinish();
    }

    @Override
    public void onComplete() {

    }

}
