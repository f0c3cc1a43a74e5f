/*
 * Builds a non-cancelable message dialog with a text, a confirm button and either a close icon or
 * an optional cancel button, sized by screen orientation. The shorter constructors chain into the
 * seven-argument one, which inflates the layout, sets the width, wires the confirm button to
 * DialogConfirmListener so the callback runs before dismissal, and picks which closing control
 * appears.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import app.ui.common.MultiActionClickListener;

import com.blankj.utilcode.util.ScreenUtils;
import com.evlavel.trade.R;

public final class CommonDialog extends Dialog {
	public CommonDialog(Context base, String text, ActionCallback callback, boolean showCancel) {
		this(base, text, callback, showCancel, false);
	}

	public CommonDialog(Context base, String msg, ActionCallback callback, boolean showCancel, boolean landscape) {
		// The fifth argument is passed on as the global flag, with no button text and no close
		// icon.
		this(base, msg, null, callback, showCancel, landscape, false);
	}

	public CommonDialog(Context base, String content, String btnText, ActionCallback confirmCallback) {
		// Shows the close icon, no cancel button, and uses the base application window type.
		this(base, content, btnText, confirmCallback, false, true, true);
	}

	public CommonDialog(Context base, String content, String btnText, ActionCallback confirmCallback, boolean showCancel, boolean global, boolean showClose) {
		super(base, R.style.common_dialog);
		setContentView(R.layout.dialog_common);
		// Back presses and outside taps do not close it; only its own buttons do.
		setCancelable(false);
		// In portrait the width is 90% of the screen, so 1080 px gives 972. Otherwise it is half
		// the longer side. Height wraps the content.
		if(base.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			getWindow().setLayout(ScreenUtils.getScreenWidth() * 9 / 10, WindowManager.LayoutParams.WRAP_CONTENT);
		} else {
			int width = ScreenUtils.getScreenWidth();
			int height = ScreenUtils.getScreenHeight();
			int _width = width > height ? width / 2 : height / 2;

			getWindow().setLayout(_width, WindowManager.LayoutParams.WRAP_CONTENT);
		}

		if(global) {
			getWindow().setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION);
		}

		TextView contentTv = (TextView) findViewById(R.id.tv_content);
		contentTv.setText(content);

		Button btn = (Button) findViewById(R.id.btn_ok);
		// Null or empty button text keeps the label from the layout.
		if(!TextUtils.isEmpty(btnText)) {
			btn.setText(btnText);
		}

		btn.setOnClickListener(new DialogConfirmListener(this, confirmCallback));
		View v = (AppCompatImageButton) findViewById(R.id.msg_close);
		View.OnClickListener listener;
		// Either the close icon or, when requested, the cancel button is shown
		if(showClose) {
			v.setVisibility(View.VISIBLE);
			listener = new MultiActionClickListener(this, 1);

			v.setOnClickListener(listener);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space in the layout.
			v.setVisibility(View.INVISIBLE);

			if(showCancel) {
				Button cancelBtn = (Button) findViewById(R.id.btn_cancel);
				v = cancelBtn;

				String cancelText = null;
				if(!TextUtils.isEmpty(null)) {
					cancelBtn.setText(cancelText);
				}

				v.setVisibility(View.VISIBLE);
				((Button)v).setOnClickListener(new ActionClickListener(this, 0));
			}

		}
	}
}
