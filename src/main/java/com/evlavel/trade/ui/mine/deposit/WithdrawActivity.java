/*
 * Prepares the withdrawal form. onCreate fills in the balance and the member level's limits and
 * fee, and pre-fills the amount with the minimum when the balance exceeds it. It also wires the
 * submit and more buttons. When the cached config lists account types, onCreate builds a drop-down
 * popup of them, and the public selection fields are left for the adapter and listeners that
 * receive this activity. Logged-in users also report stored advertising ids, as on the deposit
 * screen. inflateBinding checks that every required view exists before building the binding.
 */
package com.evlavel.trade.ui.mine.deposit;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.adjust.sdk.Adjust;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.ApiClient;
import com.evlavel.trade.framework.api.model.AdjustParam;
import com.evlavel.trade.framework.api.model.ConfigInfo;
import com.evlavel.trade.framework.api.model.MemberLevel;
import com.evlavel.trade.framework.api.service.CommonService;

import account.AccountManager;
import app.ui.common.BaseBindingActivity;
import app.ui.common.MultiActionClickListener;
import app.ui.common.ShortcutClickListener;
import databinding.WithdrawBinding;
import app.deposit.DropDownClickListener;
import app.deposit.PixTypeAdapter;
import app.deposit.WithdrawAdjustIdsObserver;
import app.trade.main.PopupSelectListener;
import adapter.BaseRecyclerAdapter;
import util.ViewUtils;

import java.util.Arrays;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * 提现页面
 */
public class WithdrawActivity extends BaseBindingActivity<WithdrawBinding>
{

    /**
     * Read once in onCreate and used without a null check, so the user info must already hold a
     * member level when this screen opens. All limit and fee text comes from it.
     */
    public MemberLevel memberLevel;

    public String selectedPixType; // 选中的 PIX 账户类型

    /**
     * Starts at -1, which is no valid list position.
     */
    public int selectedPixTypeIndex = -1; // 选中的 PIX 账户类型位置

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initTitleBarRes(R.string.withdraw);

        ImageView btn_more = findViewById(R.id.btn_more);
        btn_more.setVisibility(View.VISIBLE);
        btn_more.setOnClickListener(new ShortcutClickListener(this, 5));

        // The balance is a string from the real account; it is shown here and reused below for the
        // pre-fill comparison.
        String accountMoney = AccountManager.getRealAccount().getAccountMoney();
        binding.tvBalance.setText(getString(R.string.amount, accountMoney));

        // The decimal flag allows a decimal point, but without the signed flag no minus sign can
        // be typed.
        binding.etAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); // 只能输入数字
        binding.etAmount.setHint(R.string.input_tip);

        binding.etIfscCode.setHint(R.string.input_tip);

        binding.etBankName.setHint(R.string.input_tip);

        binding.etPixAccount.setHint(R.string.input_tip);

        memberLevel = AccountManager.getUserInfo().getMemberLevelVo();

        // String.format fills each resource's placeholders with the level's values.
        // withdraw_info_tip takes four, in this order: level name, minimum, maximum and the
        // maximum withdraw count.
        binding.tvSingleWithdrawMinAmount.setText(String.format(getString(R.string.withdraw_min_tip), memberLevel.getSingleWithdrawMinAmount()));
        binding.tvSingleWithdrawMaxAmount.setText(String.format(getString(R.string.withdraw_max_tip), memberLevel.getSingleWithdrawAmount()));
        binding.tvWithdrawInfo.setText(
                String.format(getString(R.string.withdraw_info_tip),
                                memberLevel.getLevelName(),
                                memberLevel.getSingleWithdrawMinAmount(),
                                memberLevel.getSingleWithdrawAmount(),
                                memberLevel.getMaxWithdrawNum()
                )
        );

        // A fee line appears only for a nonzero rate; otherwise tvFee keeps its layout text. The
        // rate is a fraction: 0.015 × 100 formats as "1.50%", using the decimal separator of the
        // default locale.
        if (memberLevel.getWithdrawFeeRate() != 0F)
        {
            binding.tvFee.setText(
                    getString(R.string.fee) + ": " +
                            String.format("%.2f", memberLevel.getWithdrawFeeRate() * 100) + "%"
            );
        }

        String minAmount = memberLevel.getSingleWithdrawMinAmount(); // 最低提现金额
        // Both strings must be non-empty. A non-numeric value makes parseFloat throw, which is
        // caught, so the amount field is left unset.
        if (!TextUtils.isEmpty(minAmount) && !TextUtils.isEmpty(accountMoney))
        {
            try
            {
                float min = Float.parseFloat(minAmount);
                // The comparison is strictly greater. A balance of "100" with a minimum of "50"
                // pre-fills "50", while a balance equal to the minimum leaves the field unset.
                if (Float.parseFloat(accountMoney) > min)
                {
                    binding.etAmount.setText(minAmount);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        binding.btnWithdraw.setOnClickListener(new MultiActionClickListener(this, 6));

        // The config JSON cached under "config" is parsed here. A parse error substitutes an empty
        // ConfigInfo, and a null result is caught by the check below.
        String configStr = SPUtils.getInstance("dc_trade").getString("config");
        ConfigInfo configInfo;
        try
        {
            configInfo = GsonUtils.fromJson(configStr, ConfigInfo.class);
        }
        catch (Exception ex)
        {
            configInfo = new ConfigInfo();
        }
        // The popup is built only when the config lists account types. Otherwise layoutPixType
        // gets no click listener and tvPixType keeps its layout text.
        if (configInfo != null && !TextUtils.isEmpty(configInfo.getPayAccountTypeArr()))
        {
            binding.tvPixType.setText(R.string.pix_type);

            // Types are split on commas with no trimming, so "a, b" gives the rows "a" and " b"
            // with the space kept.
            String[] pixTypes = configInfo.getPayAccountTypeArr().split(",");

            View view = LayoutInflater.from(this).inflate(R.layout.layout_pix_type, null);
            RecyclerView recycler_view = view.findViewById(R.id.recycler_view_pix_type);
            recycler_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

            BaseRecyclerAdapter adapter = new PixTypeAdapter(this, this, Arrays.asList(pixTypes));
            recycler_view.setAdapter(adapter);

            // The last argument makes the popup focusable, so it takes input while shown; with
            // outside touch enabled, a tap outside dismisses it.
            final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setOutsideTouchable(true);

            // The select listener holds both the adapter and the popup, so choosing a row can act
            // on the list and on the window together.
            adapter.itemSelectListener = new PopupSelectListener(this, adapter, popup, 2);

            // The popup is built once here and reused; each tap on the account-type row hands that
            // same instance to DropDownClickListener.
            binding.layoutPixType.setOnClickListener(new DropDownClickListener(this, popup, 1));
        }
        // Same advertising-id report as the deposit screen: gated on the "login" flag and
        // preferring the stored adjust_id over the SDK's current one.
        if (SPUtils.getInstance("dc_trade").getBoolean("login", false))
        {
            CommonService service = ApiClient.getInstance().create(CommonService.class);
            String adjustId = SPUtils.getInstance("dc_trade").getString("adjust_id");
            String adid = TextUtils.isEmpty(adjustId) ? Adjust.getAdid() : adjustId;
            String amazonAdId = Adjust.getAmazonAdId(Utils.getApp());
            String googleAdId = SPUtils.getInstance("dc_trade").getString("google_ad_id");
            service.setAdjustIds(GsonUtils.toJson(new AdjustParam(googleAdId, amazonAdId, adid)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new WithdrawAdjustIdsObserver(this, this));
        }

    }

    @Override
    public final WithdrawBinding inflateBinding()
    {
        // Checks fifteen views in order, setting id before each lookup so the exception names the
        // first missing one. layout_pix_account, tv_pix_account_key and tv_pix_type_key must exist
        // but are not passed to the binding.
        View view = getLayoutInflater().inflate(R.layout.activity_withdraw, null, false);
        // id of the view being looked up, reported if it is missing
        int id = R.id.btn_withdraw;
        Button btnWithdraw = (Button) ViewUtils.findChildViewById(R.id.btn_withdraw, view);
        if (btnWithdraw != null)
        {
            id = R.id.et_amount;
            EditText etAmount = (EditText) ViewUtils.findChildViewById(R.id.et_amount, view);
            if (etAmount != null)
            {
                id = R.id.et_bank_name;
                EditText etBankName = (EditText) ViewUtils.findChildViewById(R.id.et_bank_name, view);
                if (etBankName != null)
                {
                    id = R.id.et_ifsc_code;
                    EditText etIfscCode = (EditText) ViewUtils.findChildViewById(R.id.et_ifsc_code, view);
                    if (etIfscCode != null)
                    {
                        id = R.id.et_pix_account;
                        EditText etPixAccount = (EditText) ViewUtils.findChildViewById(R.id.et_pix_account, view);
                        if (etPixAccount != null)
                        {
                            id = R.id.layout_pix_account;
                            if ((LinearLayout) ViewUtils.findChildViewById(R.id.layout_pix_account, view) != null)
                            {
                                id = R.id.layout_pix_type;
                                LinearLayout layoutPixType = (LinearLayout) ViewUtils.findChildViewById(R.id.layout_pix_type, view);
                                if (layoutPixType != null)
                                {
                                    id = R.id.tv_balance;
                                    TextView tvBalance = (TextView) ViewUtils.findChildViewById(R.id.tv_balance, view);
                                    if (tvBalance != null)
                                    {
                                        id = R.id.tv_fee;
                                        TextView tvFee = (TextView) ViewUtils.findChildViewById(R.id.tv_fee, view);
                                        if (tvFee != null)
                                        {
                                            id = R.id.tv_pix_account_key;
                                            if ((TextView) ViewUtils.findChildViewById(R.id.tv_pix_account_key, view) != null)
                                            {
                                                id = R.id.tv_pix_type;
                                                TextView tvPixType = (TextView) ViewUtils.findChildViewById(R.id.tv_pix_type, view);
                                                if (tvPixType != null)
                                                {
                                                    id = R.id.tv_pix_type_key;
                                                    if ((TextView) ViewUtils.findChildViewById(R.id.tv_pix_type_key, view) != null)
                                                    {
                                                        id = R.id.tv_single_withdraw_max_amount;
                                                        TextView tvSingleWithdrawMaxAmount = (TextView) ViewUtils.findChildViewById(R.id.tv_single_withdraw_max_amount,
                                                                view);
                                                        if (tvSingleWithdrawMaxAmount != null)
                                                        {
                                                            id = R.id.tv_single_withdraw_min_amount;
                                                            TextView tvSingleWithdrawMinAmount = (TextView) ViewUtils.findChildViewById(R.id.tv_single_withdraw_min_amount,
                                                                    view);
                                                            if (tvSingleWithdrawMinAmount != null)
                                                            {
                                                                id = R.id.tv_withdraw_info;
                                                                TextView tvWithdrawInfo = (TextView) ViewUtils.findChildViewById(R.id.tv_withdraw_info,
                                                                        view);
                                                                if (tvWithdrawInfo != null)
                                                                {
                                                                    // The root is cast to LinearLayout, and the twelve
                                                                    // kept views go in the order the constructor takes
                                                                    // them.
                                                                    return new WithdrawBinding((LinearLayout) view, btnWithdraw, etAmount,
                                                                            etBankName, etIfscCode, etPixAccount, layoutPixType, tvBalance, tvFee,
                                                                            tvPixType, tvSingleWithdrawMaxAmount, tvSingleWithdrawMinAmount, tvWithdrawInfo);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returns null; getResourceName turns the id into a readable
        // name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
