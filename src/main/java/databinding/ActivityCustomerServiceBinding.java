/*
 * Stores the views of activity_customer_service: an online time text, an email text, and for
 * WhatsApp and Telegram each a button and a LinearLayout. It does no lookup itself; the caller
 * passes every view in.
 */
package databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * activity_customer_service：服务时间、邮箱、WhatsApp / Telegram 两行
 */
public final class ActivityCustomerServiceBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnTelegram;
    public final Button btnWhatsapp;
    public final AppCompatTextView serviceOnlineTime;
    public final LinearLayout telegramLl;
    public final TextView tvEmail;
    public final LinearLayout whatsappLl;

    /**
     * Parameters follow the alphabetical order of the fields, not the on-screen order, so the two
     * Button and two LinearLayout arguments can be swapped without any compile error.
     */
    public ActivityCustomerServiceBinding(LinearLayout rootView, Button btnTelegram, Button btnWhatsapp,
            AppCompatTextView serviceOnlineTime, LinearLayout telegramLl, TextView tvEmail, LinearLayout whatsappLl) {
        this.rootView = rootView;
        this.btnTelegram = btnTelegram;
        this.btnWhatsapp = btnWhatsapp;
        this.serviceOnlineTime = serviceOnlineTime;
        this.telegramLl = telegramLl;
        this.tvEmail = tvEmail;
        this.whatsappLl = whatsappLl;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
