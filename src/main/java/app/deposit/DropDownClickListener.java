/*
 * Shows a prebuilt PopupWindow anchored below a row of either the deposit or the withdraw screen
 * when that row is tapped.
 */
package app.deposit;

import android.view.View;
import android.widget.PopupWindow;

import app.ui.common.BaseBindingActivity;
import com.evlavel.trade.ui.mine.deposit.DepositActivity;
import com.evlavel.trade.ui.mine.deposit.WithdrawActivity;
import databinding.DepositBinding;

/**
 * Opens a popup under a row of the owning screen. Type 0 expects a DepositActivity and anchors
 * under layoutPaymentMethod.
 */
public final class DropDownClickListener implements View.OnClickListener {
    private final int type;
    /**
     * The field is typed as the shared base activity, so one listener class serves both screens.
     * onClick casts it to the concrete activity according to type.
     */
    private final BaseBindingActivity target;
    private final PopupWindow popup;

    public DropDownClickListener(BaseBindingActivity target, PopupWindow popup, int type) {
        this.type = type;
        this.target = target;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
            {
                var that = (DepositActivity) target;
                popup.showAsDropDown(((DepositBinding) that.binding).layoutPaymentMethod);
                break;
            }
            // Any type other than 0 expects a WithdrawActivity and anchors the popup under
            // layoutPixType.
            default:
            {
                var that = (WithdrawActivity) target;
                popup.showAsDropDown(that.binding.layoutPixType);
                break;
            }
        }
    }
}
