/*
 * Holds the views of the withdraw screen for code that shows balance, limits and fee and reads the
 * form fields. The constructor stores every view it is given in a final field. The CPF field is
 * the one exception and is looked up under the root instead. getRoot hands back the LinearLayout
 * that was passed in as the root.
 */
package databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evlavel.trade.R;

/**
 * activity_withdraw 的视图绑定：余额、等级限额、手续费和提现表单
 */
public final class WithdrawBinding implements ViewBinding {
    /**
     * The root passed in by the creator. getRoot returns it unchanged, and the constructor
     * searches it for the CPF field.
     */
    private final LinearLayout rootView;
    public final Button btnWithdraw;
    public final EditText etAmount;
    public final EditText etBankName;
    /** CPF 号码 */
    public final EditText etCpf;
    public final EditText etIfscCode;
    /** PIX 账号 */
    public final EditText etPixAccount;
    /** PIX 账户类型行，点击弹出类型列表 */
    public final LinearLayout layoutPixType;
    public final TextView tvBalance;
    public final TextView tvFee;
    /** 所选 PIX 账户类型 */
    public final TextView tvPixType;
    public final TextView tvSingleWithdrawMaxAmount;
    public final TextView tvSingleWithdrawMinAmount;
    public final TextView tvWithdrawInfo;

    /**
     * Callers must pass arguments in exactly this order. Several neighbours share a type (four
     * EditText, six TextView), so a swap would still compile and bind the wrong view. etCpf has no
     * parameter.
     */
    public WithdrawBinding(LinearLayout rootView, Button btnWithdraw, EditText etAmount, EditText etBankName,
                           EditText etIfscCode, EditText etPixAccount, LinearLayout layoutPixType, TextView tvBalance,
                           TextView tvFee, TextView tvPixType, TextView tvSingleWithdrawMaxAmount,
                           TextView tvSingleWithdrawMinAmount, TextView tvWithdrawInfo) {
        this.rootView = rootView;
        this.btnWithdraw = btnWithdraw;
        this.etAmount = etAmount;
        this.etBankName = etBankName;
        // CPF 输入框不在构造参数中，从根布局中查找
        this.etCpf = rootView.findViewById(R.id.et_cpf);
        this.etIfscCode = etIfscCode;
        this.etPixAccount = etPixAccount;
        this.layoutPixType = layoutPixType;
        this.tvBalance = tvBalance;
        this.tvFee = tvFee;
        this.tvPixType = tvPixType;
        this.tvSingleWithdrawMaxAmount = tvSingleWithdrawMaxAmount;
        this.tvSingleWithdrawMinAmount = tvSingleWithdrawMinAmount;
        this.tvWithdrawInfo = tvWithdrawInfo;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // The same LinearLayout the constructor received.
        return rootView;
    }
}
