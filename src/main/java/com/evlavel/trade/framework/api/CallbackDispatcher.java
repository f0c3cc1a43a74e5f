/*
 * Implements four unrelated callback interfaces in one class, choosing behavior from the target
 * object and, for performAction, the kind number. performAction opens deposit through an
 * ApiObserver, confirms exit on MainActivity, submits a withdrawal built from WithdrawActivity's
 * fields, opens login from MineFragment, opens a store page from CustomerServiceActivity, or
 * submits a deposit. The other callbacks store a chosen coupon and return to MainActivity, pass a
 * Facebook Graph result to login, or label tabs from a String array. Each path casts target
 * directly, so a mismatched target throws ClassCastException.
 */
package com.evlavel.trade.framework.api;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import adapter.BaseRecyclerAdapter;
import coupon.CouponListFragment;
import app.deposit.WithdrawSuccessObserver;
import app.dialog.ActionCallback;
import app.mine.MineFragment;
import account.AccountManager;
import util.ViewUtils;

import com.evlavel.trade.framework.api.service.DepositService;
import com.evlavel.trade.ui.MainActivity;
import com.evlavel.trade.ui.login.LoginActivity;
import com.evlavel.trade.ui.mine.cs.CustomerServiceActivity;
import com.evlavel.trade.ui.mine.deposit.DepositActivity;
import com.evlavel.trade.ui.mine.deposit.WithdrawActivity;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;


import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Shared callback for unrelated interfaces. For performAction, kind picks the branch and target must be
 * of the type that branch casts to.
 */
public final class CallbackDispatcher implements ActionCallback, GraphRequest.GraphJSONObjectCallback, BaseRecyclerAdapter.OnItemClickListener, TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Selects the performAction branch; the other callbacks ignore it.
     */
    public final int kind;
    /**
     * Its type must match what the invoked callback casts it to; for onConfigureTab it is the
     * array of tab titles.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void performAction() {
        // The default label comes before cases 3, 5 and 6, but Java still matches those cases by
        // value. Every other kind, such as 2 or 4, runs the withdrawal branch.
        switch (this.kind) {
            case 0:
                ApiObserver.openDeposit((ApiObserver) this.target);
                break;
            case 1:
                MainActivity.confirmExit((MainActivity) this.target);
                break;
            default:
                WithdrawActivity withdrawActivity = (WithdrawActivity) this.target;
                String amount = withdrawActivity.binding.etAmount.getText().toString().trim();
                String cpf = withdrawActivity.binding.etCpf.getText().toString().trim();
                String bankName = withdrawActivity.binding.etBankName.getText().toString().trim();
                String pixAccount = withdrawActivity.binding.etPixAccount.getText().toString().trim();
                HashMap<String, String> params = new HashMap<>();
                params.put("amount", amount);
                params.put("cpf", cpf);
                params.put("bankName", bankName);
                params.put("payAccountType", withdrawActivity.selectedPixType);
                params.put("ifscCode", pixAccount);
                // The request runs on io and is observed on main. throttleFirst drops further
                // emissions within 150 ms of one, and the result goes to WithdrawSuccessObserver
                // with the activity and the entered amount.
                ApiClient.getInstance()
                        .create(DepositService.class)
                        .withdraw(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .throttleFirst(150, TimeUnit.MILLISECONDS)
                        .subscribe(new WithdrawSuccessObserver(withdrawActivity, withdrawActivity, amount));
                break;
            case 3:
                MineFragment mineFragment = (MineFragment) this.target;
                ViewUtils.startActivity(mineFragment.getActivity(), LoginActivity.class, null);
                break;
            case 5:
                CustomerServiceActivity customerServiceActivity = (CustomerServiceActivity) this.target;
                // If starting the view intent fails, for example when nothing can handle it, the
                // exception is printed and swallowed; the method returns in both cases.
                try {
                    customerServiceActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.telegram.messenger")));
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 6:
                ((DepositActivity) this.target).submitDeposit();
                break;
        }
    }

    @Override
    public final void onItemClick(int position) {
        CouponListFragment couponListFragment = (CouponListFragment) this.target;
        // The chosen item is stored in the shared holder before returning to MainActivity.
        if (position >= 0) {
            AccountManager.SharedState.accountManager.coupon = couponListFragment.adapter.getItem(position);
            ViewUtils.startActivity(couponListFragment.getActivity(), MainActivity.class, null);
        }
    }

    @Override // com.facebook.GraphRequest.GraphJSONObjectCallback
    public final void onCompleted(JSONObject jSONObject, GraphResponse graphResponse) {
        String uid;
        String email;
        LoginActivity.FacebookLoginCallback facebookLoginCallback = (LoginActivity.FacebookLoginCallback) this.target;
        // With a JSON result, its "id" and "email" values go to thirdPartyLogin, and optString
        // gives an empty string for either when it is absent. A null result only dismisses the
        // login activity's loading dialog.
        if (jSONObject != null) {
            uid = jSONObject.optString("id");
            email = jSONObject.optString("email");
            facebookLoginCallback.loginActivity.thirdPartyLogin(2, uid, email);
            return;
        }
        Dialog dialog = facebookLoginCallback.loginActivity.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // The tab at position n takes the n-th string, so the array needs at least as many entries
        // as there are tabs.
        tab.setText(((String[]) this.target)[position]);
    }
}
