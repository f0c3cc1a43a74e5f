/*
 * Runs the deposit screen. onCreate wires the more and deposit buttons and fetches the app config
 * only while ApiClient.OSS_URL is still null. It also reports stored advertising ids when the user
 * is logged in, and loads the product list into DepositUnionObserver. The public fields hold the
 * chosen product and payment channel and their positions, shared with the listeners and observers
 * that receive this activity. submitDeposit sends the chosen product and channel and records a
 * revenue event on success. Depending on the reply's "native" value, it then opens nothing, an
 * in-app web view or an external viewer.
 */
package com.evlavel.trade.ui.mine.deposit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.adjust.sdk.Adjust;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.AdjustParam;
import com.evlavel.trade.framework.api.model.DepositChannel;
import com.evlavel.trade.framework.api.model.DepositProduct;
import com.evlavel.trade.framework.api.service.CommonService;
import com.evlavel.trade.framework.api.service.DepositService;
import com.evlavel.trade.ui.WebViewActivity;

import app.ui.common.BaseBindingActivity;
import app.ui.common.MultiActionClickListener;
import databinding.DepositBinding;
import app.deposit.DepositConfigObserver;
import app.deposit.DepositAdjustIdsObserver;
import app.deposit.DepositProductAdapter;
import app.deposit.DepositUnionObserver;
import app.dialog.ActionClickListener;
import util.ViewUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * 充值页面
 */
public class DepositActivity extends BaseBindingActivity
{

    /**
     * submitDeposit reads this and `selectedChannel` without null checks, so both must be chosen before
     * the deposit button can submit.
     */
    public DepositProduct selectedProduct; // 选择的充值档位

    /**
     * Never assigned by this class's own methods; it is public so the objects handed this activity
     * can set and read it.
     */
    public DepositProductAdapter productAdapter; // 充值档位适配器

    /**
     * Position of selectedProduct in the product list; starts at the first item.
     */
    public int selectedProductIndex = 0;

    public DepositChannel selectedChannel; // 选择的支付通道

    public int selectedChannelIndex = 0; // 选择的支付通道位置

    public boolean isSubmitting; // 提交订单中

    public boolean promotionEnabled; // 服务端返回了充值提示

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initTitleBarRes(R.string.deposit);

        ImageView btn_more = findViewById(R.id.btn_more);
        btn_more.setVisibility(View.VISIBLE);
        btn_more.setOnClickListener(new MultiActionClickListener(this, 5));

        ((DepositBinding) binding).btnDeposit.setOnClickListener(new ActionClickListener(this, 5));

        // Config is fetched only while OSS_URL is still null, so a value set earlier skips the
        // request. DepositConfigObserver handles the reply on the main thread.
        if (ApiClient.OSS_URL == null)
        {
            ApiClient.getInstance().create(CommonService.class)
                    .getConfig(AppUtils.getAppVersionCode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DepositConfigObserver(this, this));
        }

        // Ad ids are reported only when the "login" flag in the "dc_trade" preferences is true.
        // The flag defaults to false, so a missing flag skips the call.
        if (SPUtils.getInstance("dc_trade").getBoolean("login", false))
        {
            CommonService service = ApiClient.getInstance().create(CommonService.class);
            String adjustId = SPUtils.getInstance("dc_trade").getString("adjust_id");
            // A stored adjust_id wins; a null or empty one falls back to the id the Adjust SDK
            // reports at this moment.
            String adid = TextUtils.isEmpty(adjustId) ? Adjust.getAdid() : adjustId;
            String amazonAdId = Adjust.getAmazonAdId(Utils.getApp());
            String googleAdId = SPUtils.getInstance("dc_trade").getString("google_ad_id");
            // The three ids are sent as a single JSON string built from AdjustParam in google,
            // amazon, adid order.
            service.setAdjustIds(GsonUtils.toJson(new AdjustParam(googleAdId, amazonAdId, adid)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DepositAdjustIdsObserver(this, this));
        }

        // The product list is requested on every create, whether or not the user is logged in;
        // DepositUnionObserver handles the reply on the main thread.
        ApiClient.getInstance().create(DepositService.class).newProductList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DepositUnionObserver(this, this));
    }

    @Override
    public final ViewBinding inflateBinding()
    {
        // Same lookup chain as in CustomerServiceActivity: id is set to each view before it is
        // looked up, so the exception names the first missing one. All eight views must exist.
        View view = getLayoutInflater().inflate(R.layout.activity_deposit, null, false);
        // id of the view being looked up, reported if it is missing
        int id = R.id.btn_deposit;
        Button btnDeposit = (Button) ViewUtils.findChildViewById(R.id.btn_deposit, view);
        if (btnDeposit != null)
        {
            id = R.id.iv_payment_method;
            ImageView ivPaymentMethod = (ImageView) ViewUtils.findChildViewById(R.id.iv_payment_method, view);
            if (ivPaymentMethod != null)
            {
                id = R.id.layout_payment_method;
                LinearLayout layoutPaymentMethod = (LinearLayout) ViewUtils.findChildViewById(R.id.layout_payment_method, view);
                if (layoutPaymentMethod != null)
                {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(R.id.recycler_view, view);
                    if (recyclerView != null)
                    {
                        id = R.id.recycler_view_payment_method;
                        RecyclerView recyclerViewPaymentMethod = (RecyclerView) ViewUtils.findChildViewById(R.id.recycler_view_payment_method, view);
                        if (recyclerViewPaymentMethod != null)
                        {
                            id = R.id.tv_amount;
                            TextView tvAmount = (TextView) ViewUtils.findChildViewById(R.id.tv_amount, view);
                            if (tvAmount != null)
                            {
                                id = R.id.tv_bonus;
                                TextView tvBonus = (TextView) ViewUtils.findChildViewById(R.id.tv_bonus, view);
                                if (tvBonus != null)
                                {
                                    id = R.id.tv_deposit_advice;
                                    TextView tvDepositAdvice = (TextView) ViewUtils.findChildViewById(R.id.tv_deposit_advice, view);
                                    if (tvDepositAdvice != null)
                                    {
                                        return new DepositBinding((LinearLayout) view, btnDeposit, ivPaymentMethod,
                                                layoutPaymentMethod, recyclerView, recyclerViewPaymentMethod,
                                                tvAmount, tvBonus, tvDepositAdvice);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form of the id for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * 提交充值
     */
    public final void submitDeposit()
    {
        // productId and payType come from the current selections. appInstanceId is read from the
        // stored "firebase_app_id" preference, and hasNativeApp is always sent as "0".
        Map<String, String> requestData = new HashMap<>();
        requestData.put("productId", selectedProduct.getId());
        requestData.put("payType", selectedChannel.getPayTypeCode());
        requestData.put("hasNativeApp", "0");
        requestData.put("appInstanceId", SPUtils.getInstance("dc_trade").getString("firebase_app_id"));
        // The call runs on the I/O scheduler and the reply arrives on the main thread, where
        // onSuccess starts activities. throttleFirst drops any item that arrives within 150 ms
        // after one has passed.
        ApiClient.getInstance().create(DepositService.class).deposit(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(150, TimeUnit.MILLISECONDS)
                .subscribe(new ApiObserver<Map<String, String>>(this, true)
                {

                    @Override
                    public void onSubscribe(@NonNull Disposable d)
                    {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull Map<String, String> data)
                    {
                        // The price is read when the reply arrives, not when the order was sent.
                        // If the selection changed in between, the newer product's price is the
                        // one tracked.
                        final String principal = selectedProduct.getPrincipal();
                        try
                        {
                            final com.adjust.sdk.AdjustEvent adjustEvent = new com.adjust.sdk.AdjustEvent("ykkbao");
                            // parseDouble throws on a null or non-numeric price; the catch keeps
                            // that from stopping the navigation below. For example, a price of
                            // "50.00" is tracked as revenue 50.0 in BRL.
                            adjustEvent.setRevenue(Double.parseDouble(principal), "BRL");
                            com.adjust.sdk.Adjust.trackEvent(adjustEvent);
                        }
                        catch (Exception exception)
                        {
                            exception.printStackTrace();
                        }
                        // The "native" value picks the outcome. Null data or "1" ends here, "2"
                        // opens WebViewActivity, and any other value, including a missing key,
                        // goes to an external ACTION_VIEW intent.
                        if (data == null || "1".equals(data.get("native")))
                        {
                            return;
                        }
                        if ("2".equals(data.get("native")))
                        {
                            final Bundle bundle = new Bundle();
                            try
                            {
                                bundle.putBoolean("h5_title_disable", true);
                                // A url starting with "http", which includes "https", is passed as
                                // h5_url to load. Anything else is passed as h5_data, the content
                                // itself. A null url throws here and is caught, so no screen
                                // opens.
                                if (data.get("url").startsWith("http"))
                                {
                                    bundle.putString("h5_url", data.get("url"));
                                }
                                else
                                {
                                    bundle.putString("h5_data", data.get("url"));
                                }
                                ViewUtils.startActivity(DepositActivity.this, WebViewActivity.class, bundle);
                            }
                            catch (Exception exception)
                            {
                                exception.printStackTrace();
                            }
                            // Returns so the web-view case never also falls through to the
                            // external intent.
                            return;
                        }
                        try
                        {
                            // Uri.parse throws on a null url, and startActivity throws when no app
                            // can handle the intent; the catch only logs either case.
                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.get("url")));
                            DepositActivity.this.startActivity(intent);
                        }
                        catch (Exception exception)
                        {
                            exception.printStackTrace();
                        }
                    }

                });
    }

}
