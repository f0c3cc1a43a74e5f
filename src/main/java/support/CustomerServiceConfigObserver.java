/*
 * Loads the support configuration into the customer service page. On success it first writes the
 * config JSON to "dc_trade" under "config". It then fills the service time and email and makes
 * each channel row visible or gone. The Disposable goes to the activity.
 */
package support;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.ConfigInfo;
import com.evlavel.trade.ui.mine.cs.CustomerServiceActivity;

import databinding.ActivityCustomerServiceBinding;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 客服页的配置：保存配置（WhatsApp / Telegram 的点击读取它），显示服务时间和邮箱，
 * 没有链接的渠道不显示
 */
public final class CustomerServiceConfigObserver extends ApiObserver<ConfigInfo> {
    public final CustomerServiceActivity activity;

    public CustomerServiceConfigObserver(CustomerServiceActivity activity, Context context) {
        super(context, true);
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        activity.addDisposable(d);
    }

    @Override
    protected void onSuccess(ConfigInfo config) {
        if (config == null) {
            return;
        }
        // Written before any row is made visible, so a shown row's tap already finds this
        // response's link in the saved config.
        SPUtils.getInstance("dc_trade").put("config", GsonUtils.toJson(config));
        ActivityCustomerServiceBinding binding = (ActivityCustomerServiceBinding) activity.binding;
        binding.serviceOnlineTime.setText(config.getServiceTime());
        binding.tvEmail.setText(config.getEmail());
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the row.
        binding.whatsappLl.setVisibility(TextUtils.isEmpty(config.getWhatsappLink()) ? View.GONE : View.VISIBLE);
        binding.telegramLl.setVisibility(TextUtils.isEmpty(config.getTelegramLink()) ? View.GONE : View.VISIBLE);
    }
}
