/*
 * Builds a dialog that shows the number of collected days and has a close button. The constructor
 * inflates the layout and checks that three required child views exist. It then sizes the window
 * to the screen and orientation. If a view is absent, it throws a NullPointerException naming the
 * first missing view.
 */
package app.mine;

import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ScreenUtils;
import com.evlavel.trade.R;

import app.dialog.ActionClickListener;
import util.ViewUtils;

public final class CollectedSuccessDialog extends Dialog {
    public static final int DEFAULT_VALUE = 0;

    public CollectedSuccessDialog(@NonNull FragmentActivity activity, String collectDays) {
        super(activity, R.style.common_dialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_collected_success, null, false);
        // Each required view is looked up in turn; the ID of the first missing one is reported
        int missingId = R.id.collect_days;
        TextView collectDaysView = (AppCompatTextView) ViewUtils.findChildViewById(R.id.collect_days, view);
        if (collectDaysView != null) {
            missingId = R.id.collected_close_btn;
            View closeBtn = (AppCompatImageButton) ViewUtils.findChildViewById(R.id.collected_close_btn, view);
            if (closeBtn != null) {
                missingId = R.id.success_tip;
                // success_tip only has to exist. The root view must be a LinearLayoutCompat,
                // because of the cast in setContentView.
                if ((AppCompatTextView) ViewUtils.findChildViewById(R.id.success_tip, view) != null) {
                    setContentView((LinearLayoutCompat) view);

                    int width = ScreenUtils.getAppScreenWidth();
                    int height = ScreenUtils.getAppScreenHeight();
                    int orientation = activity.getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // Portrait uses 90% of the shorter screen side, multiplying before the
                        // integer division. A 1080 by 2340 screen gives 1080 * 9 / 10 = 972 px
                        // wide, with the height wrapping the content.
                        getWindow().setLayout((width < height ? width : height) * 9 / 10, WindowManager.LayoutParams.WRAP_CONTENT);
                    } else {
                        // Landscape uses half of the longer side, so a 2340 by 1080 screen gives
                        // 1170 px.
                        getWindow().setLayout((width > height ? width : height) / 2, WindowManager.LayoutParams.WRAP_CONTENT);
                    }

                    // Collection Days
                    collectDaysView.setText(collectDays);

                    // Close Button
                    closeBtn.setOnClickListener(new ActionClickListener(this, 4));
                    // This return skips the throw below, which is reached only when a lookup
                    // returned null.
                    return;
                }
            }
        }
        // missingId still holds the ID set just before the failing lookup. If only success_tip is
        // absent, it is R.id.success_tip.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
