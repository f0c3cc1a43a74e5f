/*
 * Shows the withdrawal details in a bottom sheet before submission. The confirm button goes
 * through DialogClickListener type 1, which dismisses the sheet and then runs the callback.
 */
package app.deposit;

import android.widget.TextView;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.CallbackDispatcher;
import com.evlavel.trade.ui.mine.deposit.WithdrawActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class WithdrawTipDialog extends BottomSheetDialog {
    public WithdrawTipDialog(WithdrawActivity activity, String amountText, String cpfText, String bankNameText, String pixTypeText, String pixAccountText, String feeText, String feeRateText, CallbackDispatcher cb) {
        super(activity, R.style.common_dialog);
        setContentView(R.layout.dialog_tip_withdraw);
        // STATE_EXPANDED opens the sheet fully instead of at its peek height.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        // The texts below add "R$" to the amount and fee themselves, so callers pass bare values.
        // The fee label is the fee string followed by the rate, so a rate text of "2.5" adds
        // "(2.5%)".
        setCanceledOnTouchOutside(true);
        ((TextView)findViewById(R.id.tv_amount)).setText("R$" + amountText);
        ((TextView)findViewById(R.id.tv_cpf)).setText(cpfText);
        ((TextView)findViewById(R.id.tv_bank_name)).setText(bankNameText);
        ((TextView)findViewById(R.id.tv_fee_key)).setText(activity.getString(R.string.fee) + "(" + feeRateText + "%)");
        ((TextView)findViewById(R.id.tv_fee)).setText("R$" + feeText);
        ((TextView)findViewById(R.id.tv_pix_type)).setText(pixTypeText);
        ((TextView)findViewById(R.id.tv_pix_account)).setText(pixAccountText);
        // cb may be null; the listener then only dismisses the sheet.
        findViewById(R.id.btn_confirm).setOnClickListener(new DialogClickListener(this, cb, 1));
    }
}
