/*
 * Shows a confirmation dialog filled with prebuilt amount, voucher and fee texts. Its OK button
 * goes through DialogClickListener type 0, which dismisses the dialog and then runs the callback.
 */
package app.deposit;

import android.app.Dialog;
import android.widget.TextView;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.CallbackDispatcher;
import com.evlavel.trade.ui.mine.deposit.DepositActivity;

public class DepositTipDialog extends Dialog {
    public DepositTipDialog(DepositActivity activity, String amountText, String voucherText, String feeText, CallbackDispatcher cb) {
        super(activity, R.style.common_dialog);
        setContentView(R.layout.dialog_tip_deposit);
        // Multiplying before the integer division keeps precision; a 1080 px wide screen gives 972
        // px. The height wraps the content.
        getWindow().setLayout(ScreenUtils.getScreenWidth() * 9 / 10, WindowManager.LayoutParams.WRAP_CONTENT);
        ((TextView)findViewById(R.id.tv_amount)).setText(amountText);
        ((TextView)findViewById(R.id.tv_voucher)).setText(voucherText);
        ((TextView)findViewById(R.id.tv_fee)).setText(feeText);
        findViewById(R.id.btn_ok).setOnClickListener(new DialogClickListener(this, cb, 0));
    }
}
