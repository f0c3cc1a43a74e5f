package app.mine;

import android.widget.RadioGroup;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.R;
import com.evlavel.trade.ui.MainActivity;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * Applies the light, dark or follow-system choice from a radio group. It switches the app-wide
 * night mode only when the choice differs from the stored SHOW_MODE. When the host is
 * MainActivity, it also stores the new mode, saves underway orders and recreates the activity.
 */
public final class ShowModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final MineFragment owner;

    public ShowModeChangeListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SPUtils preferences = SPUtils.getInstance();
        // Stored mode: 2 light, 1 dark, 0 follow system
        int newMode = 0;
        // With nothing stored, the default 0 counts as follow-system.
        int currentMode = preferences.getInt("SHOW_MODE", 0);
        // AppCompatDelegate.setDefaultNightMode is called only when the chosen mode differs from the stored one.
        if (checkedId == R.id.radio_btn_light) {
            if (currentMode != 2) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
            newMode = 2;
        } else if (checkedId == R.id.radio_btn_dark) {
            if (currentMode != 1) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
            newMode = 1;
        } else if (currentMode != 0) {
            // Reached for any other checked ID, such as follow-system. newMode stays 0, and the
            // mode switches only if another value was stored.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
        // Stored 2 with dark picked switches night mode on and sets newMode to 1. Since 2 differs
        // from 1, the 1 is saved and the activity is recreated.
        if (owner.getActivity() instanceof MainActivity && currentMode != newMode) {
            SPUtils.getInstance().put("SHOW_MODE", newMode);
            MainActivity activity = (MainActivity) owner.getActivity();
            activity.dismissAllOverlays();
            // Orders are written to the dc_trade preferences before recreate, because recreating
            // discards this activity instance and its fields.
            String orders = GsonUtils.toJson(activity.underwayOrders);
            SPUtils.getInstance("dc_trade").put("underway_orders", orders);
            activity.recreate();
        }
    }
}
