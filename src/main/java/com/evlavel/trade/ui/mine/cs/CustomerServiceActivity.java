/*
 * Builds the customer-service screen from two parts. inflateBinding inflates the layout and
 * collects its required child views into the binding. onCreate wires the two contact buttons to
 * listeners that each receive this activity and the code 4. It then requests the app config for
 * the running version code on the I/O scheduler and delivers the reply on the main thread to
 * CustomerServiceConfigObserver, which receives this activity in both constructor arguments.
 */
package com.evlavel.trade.ui.mine.cs;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.AppUtils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.service.CommonService;

import app.ui.common.BaseBindingActivity;
import app.ui.common.MultiActionClickListener;
import app.ui.common.ShortcutClickListener;
import databinding.ActivityCustomerServiceBinding;
import support.CustomerServiceConfigObserver;
import util.ViewUtils;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * 客服支持页
 */
public class CustomerServiceActivity extends BaseBindingActivity
{

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initTitleBarRes(R.string.menu_customer_service);

        ((ActivityCustomerServiceBinding) binding).btnWhatsapp.setOnClickListener(new ShortcutClickListener(this, 4));

        ((ActivityCustomerServiceBinding) binding).btnTelegram.setOnClickListener(new MultiActionClickListener(this, 4));

        // The request is keyed by the installed app's version code, and observing on the main
        // thread lets the observer update views from its callbacks.
        ApiClient.getInstance().create(CommonService.class)
                .getConfig(AppUtils.getAppVersionCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomerServiceConfigObserver(this, this));
    }

    @Override
    public final ViewBinding inflateBinding()
    {
        // Inflated with no parent, so the root is the layout's own top view, which is later cast
        // to LinearLayout for the binding.
        View view = getLayoutInflater().inflate(R.layout.activity_customer_service, null, false);
        // id of the view being looked up, reported if it is missing
        int id = R.id.btn_telegram;
        // Each required view is looked up in turn, and id is moved to it before the lookup. When a
        // lookup returns null the chain falls through with id naming the first missing view. For
        // example, if btn_whatsapp is absent, btn_telegram was found and id already holds
        // R.id.btn_whatsapp.
        Button btnTelegram = (Button) ViewUtils.findChildViewById(R.id.btn_telegram, view);
        if (btnTelegram != null)
        {
            id = R.id.btn_whatsapp;
            Button btnWhatsapp = (Button) ViewUtils.findChildViewById(R.id.btn_whatsapp, view);
            if (btnWhatsapp != null)
            {
                id = R.id.service_online_time;
                AppCompatTextView serviceOnlineTime = (AppCompatTextView) ViewUtils.findChildViewById(R.id.service_online_time, view);
                if (serviceOnlineTime != null)
                {
                    id = R.id.telegram_ll;
                    LinearLayout telegramLl = (LinearLayout) ViewUtils.findChildViewById(R.id.telegram_ll, view);
                    if (telegramLl != null)
                    {
                        id = R.id.tv_email;
                        TextView tvEmail = (TextView) ViewUtils.findChildViewById(R.id.tv_email, view);
                        if (tvEmail != null)
                        {
                            id = R.id.whatsapp_ll;
                            LinearLayout whatsappLl = (LinearLayout) ViewUtils.findChildViewById(R.id.whatsapp_ll, view);
                            if (whatsappLl != null)
                            {
                                // Reached only when all six lookups succeed; the views go to the
                                // binding in the order its constructor takes them.
                                return new ActivityCustomerServiceBinding((LinearLayout) view, btnTelegram, btnWhatsapp,
                                        serviceOnlineTime, telegramLl, tvEmail, whatsappLl);
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its resource name, so the error message says which view the
        // layout lacks.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
