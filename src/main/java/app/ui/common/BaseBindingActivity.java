/*
 * Base activity for view-binding screens. onCreate first picks the app-wide night mode from a
 * stored display mode and an optional daily time window in the stored config, then turns off the
 * transition animation, and finally inflates the subclass binding and sets it as content.
 * Subclasses supply inflateBinding and must call super.onCreate before using binding or the title
 * bar helpers, because those helpers look up views in that content. Rx subscriptions collected
 * through addDisposable are disposed together in onDestroy.
 */
package app.ui.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.ConfigInfo;

import java.util.ArrayList;
import java.util.Calendar;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.appcompat.app.AppCompatDelegate;
import util.ViewUtils;
import androidx.viewbinding.ViewBinding;

public abstract class BaseBindingActivity<T extends ViewBinding> extends AppCompatActivity {

    /**
     * Null until onCreate calls inflateBinding, and stays null if that call returns null.
     */
    public T binding;
    /**
     * When filled, the list holds exactly two "H:mm" strings, start then end. onCreate parses the
     * config only while the list is empty, so entries added before super.onCreate win.
     */
    public ArrayList<String> timeRanges = new ArrayList<>();

    /**
     * Wires the back button to MultiActionClickListener type 0, which finishes this activity.
     */
    public final void initTitleBarRes(@StringRes int resId) {
        View.OnClickListener listener = new MultiActionClickListener(this, 0);
        initTitleBar(getString(resId), listener);
    }

    /**
     * The layout must contain R.id.tv_title and R.id.btn_back, or findViewById returns null and
     * this throws, so call it only after the content view is set.
     */
    public final void initTitleBar(String title, View.OnClickListener listener) {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        findViewById(R.id.btn_back).setOnClickListener(listener);
    }

    public CompositeDisposable disposables;

    /**
     * Creates the composite lazily. The isDisposed check skips a disposable offered after the
     * composite was disposed, so it is neither stored nor disposed here.
     */
    public final void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (!disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /** 按照后台的开关，设置全局的APP主题 */
        int mIntType = SPUtils.getInstance().getInt("SHOW_MODE", 0);

        // SHOW_MODE, read above with a default of 0, selects the branch below. The config is JSON
        // stored under "config" in the "dc_trade" prefs. A parse exception falls back to an empty
        // ConfigInfo, and a null config or time string leaves the list empty.
        if (timeRanges.isEmpty()) {
            String configJson = SPUtils.getInstance("dc_trade").getString("config");
            ConfigInfo configInfo;
            try {
                configInfo = GsonUtils.fromJson(configJson, ConfigInfo.class);
            } catch (Exception e) {
                configInfo = new ConfigInfo();
            }

            if(configInfo != null && configInfo.getBlackAndWhiteModeTime()!=null) {
                String jsonStr = configInfo.getBlackAndWhiteModeTime();

                if (!jsonStr.isEmpty()) {
                    // Only a value with exactly one comma is used. For example, "09:00,00:00"
                    // gives start "09:00" and end "00:00"; any other count keeps the list empty.
                    String[] timeRangesStr = jsonStr.split(",");
                    if (timeRangesStr.length == 2) {
                        timeRanges.clear();
                        timeRanges.add(timeRangesStr[0]);
                        timeRanges.add(timeRangesStr[1]);
                    }
                }
            }
        }

        // Mode 0 with no ranges passes -1. With ranges it passes 2 (night) inside the window and 1
        // outside it.
        if (mIntType == 0) {
            if (timeRanges.isEmpty()) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            } else {
                // Each part is split on ':' and read with Integer.parseInt, which throws on
                // malformed text that nothing here catches.
                long curTime = System.currentTimeMillis();
                String[] timePeriod = timeRanges.toArray(new String[timeRanges.size()]);
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(curTime);

                //第一个时间段
                String[] startEnds = timePeriod[0].split(":");
                int startHour = Integer.parseInt(startEnds[0]);
                int startMin = Integer.parseInt(startEnds[1]);

                mCalendar.clear(Calendar.HOUR_OF_DAY);
                mCalendar.clear(Calendar.MINUTE);
                mCalendar.set(Calendar.HOUR_OF_DAY, startHour);
                mCalendar.set(Calendar.MINUTE, startMin);

                long begin_date1 = mCalendar.getTimeInMillis();

                //第二个时间段
                startEnds = timePeriod[1].split(":");
                // The end time reuses the start's calendar, so it falls on the same day unless its
                // hour is 0, which moves it to the next day.
                startHour = Integer.parseInt(startEnds[0]);
                startMin = Integer.parseInt(startEnds[1]);

                //结束时间为0点时取次日
                if (startHour == 0) {
                    mCalendar.add(Calendar.DATE, 1);
                }

                mCalendar.clear(Calendar.HOUR_OF_DAY);
                mCalendar.clear(Calendar.MINUTE);
                mCalendar.set(Calendar.HOUR_OF_DAY, startHour);
                mCalendar.set(Calendar.MINUTE, startMin);
                long end_date1 = mCalendar.getTimeInMillis();

                // The start is exclusive and the end inclusive. Example "09:00,00:00" at 15:30:
                // begin is today 09:00 and end is tomorrow 00:00, so night mode is on; at 08:00 it
                // is off.
                boolean isEffectiveDate = (begin_date1 < curTime && curTime <= end_date1);

                if (isEffectiveDate) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
            }
        } else if (mIntType == 1) {
            // Modes 1 and 2 change the night mode only when isNightMode disagrees with
            // them.
            if (!ViewUtils.isNightMode(this)) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
        } else if (mIntType == 2) {
            if (ViewUtils.isNightMode(this)) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        }

        //禁止转场动画
        overridePendingTransition(0, 0);
        // When inflateBinding returns null, no content view is set.
        binding = inflateBinding();
        if (binding != null) {
            setContentView(binding.getRoot());
        }
    }

    public abstract T inflateBinding();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field after disposing lets a later addDisposable build a fresh composite.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }
}
