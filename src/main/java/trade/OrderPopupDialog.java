/*
 * A dialog for one settled order. It is built from an inflated binding that OrderInfoObserver
 * fills, then sized to the screen and given a close button. orderInfo holds the order being shown.
 */
package trade;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.OrderInfo;
import com.evlavel.trade.ui.MainActivity;

import app.databinding.DialogOrderPopupBinding;
import app.dialog.ActionClickListener;

/**
 * 单个订单结算结果弹窗，内容由 OrderInfoObserver 填入 binding
 */
public class OrderPopupDialog extends Dialog {

    public final Context context;
    public final DialogOrderPopupBinding binding;
    public OrderInfo orderInfo;

    public OrderPopupDialog(MainActivity activity) {
        super(activity, R.style.common_dialog);
        context = activity;
        // Inflated with the dialog's own inflater and set as content before the window is sized.
        binding = DialogOrderPopupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 宽度为屏幕短边的 90%
        getWindow().setLayout(Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) * 9 / 10, WindowManager.LayoutParams.WRAP_CONTENT);
        // Close button; code 7 is passed to ActionClickListener as given.
        binding.btnClose.setOnClickListener(new ActionClickListener(this, 7));
    }
}
