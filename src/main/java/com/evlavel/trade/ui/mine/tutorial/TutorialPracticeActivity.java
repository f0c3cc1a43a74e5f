/*
 * Step-by-step simulated trading tutorial, driven by taps. The start button jumps to step 1. The
 * next button and the put/call areas each advance `step` by one through `goToStep`, which chooses
 * the step's guide text, its SVGA animation and its view changes. `showTutorialTip` then either
 * slides in a text line or shows an anchored popup that dims and enables trade areas. The state
 * shared across calls is `step`, the put/call choice, the last SVGA loaded, the current popup and
 * two animators created in `onCreate`. Closing or going back records that the tutorial was used
 * and launches the main screen.
 */
package com.evlavel.trade.ui.mine.tutorial;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.evlavel.trade.R;
import com.evlavel.trade.ui.MainActivity;
import com.opensource.svgaplayer.SVGAImageView;

import util.ViewUtils;
import androidx.viewbinding.ViewBinding;
import tutorialui.PulseUpdateListener;
import tutorialui.TutorialSvgaCallback;
import ui.SvgaLoader;
import databinding.ActivityTutorialPracticeBinding;
import app.ui.common.BaseBindingActivity;

/**
 * 模拟交易教程
 */
public class TutorialPracticeActivity extends BaseBindingActivity implements View.OnClickListener {

    // 当前步骤
    public int step;

    // 是否选择了看涨
    public boolean callSelected = false;

    // 文字滑入动画
    public AnimatorSet animatorSet;

    // 引导灯脉冲动画
    public ValueAnimator pulseAnimator;
    // Tip PopupWindow
    public PopupWindow tipPopup;
    // 当前显示的SVGA编号
    public String currentVideo;

    /**
     * Checks 27 layout ids in a fixed order but keeps only 16 of the views plus the root for the
     * binding. The remaining ids are only checked for presence.
     */
    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_tutorial_practice, null, false);
        int id;
        missingId:
        {
            // Before each lookup, `id` is assigned, so any `break` leaves it holding the id that
            // failed.
            id = R.id.baseline;
            View baseline = ViewUtils.findChildViewById(id, view);
            if (baseline == null) {
                break missingId;
            }
            id = R.id.bg_trade_call;
            View bgTradeCall = ViewUtils.findChildViewById(id, view);
            if (bgTradeCall == null) {
                break missingId;
            }
            id = R.id.bg_trade_put;
            View bgTradePut = ViewUtils.findChildViewById(id, view);
            if (bgTradePut == null) {
                break missingId;
            }
            id = R.id.btn_end_tutorial;
            Button btnEndTutorial = (Button) ViewUtils.findChildViewById(id, view);
            if (btnEndTutorial == null) {
                break missingId;
            }
            id = R.id.btn_next;
            Button btnNext = (Button) ViewUtils.findChildViewById(id, view);
            if (btnNext == null) {
                break missingId;
            }
            id = R.id.btn_start_tutorial;
            Button btnStartTutorial = (Button) ViewUtils.findChildViewById(id, view);
            if (btnStartTutorial == null) {
                break missingId;
            }
            id = R.id.et_invest_value;
            if ((TextView) ViewUtils.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewUtils.findChildViewById(id, view);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.iv_invest_minus;
            if ((ImageView) ViewUtils.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.iv_invest_plus;
            if ((ImageView) ViewUtils.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.iv_tutorial;
            SVGAImageView ivTutorial = (SVGAImageView) ViewUtils.findChildViewById(id, view);
            if (ivTutorial == null) {
                break missingId;
            }
            id = R.id.iv_tutorial_end;
            if ((ImageView) ViewUtils.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.iv_tutorial_start;
            if ((ImageView) ViewUtils.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.layout_action;
            if ((FrameLayout) ViewUtils.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.layout_assets;
            LinearLayout layoutAssets = (LinearLayout) ViewUtils.findChildViewById(id, view);
            if (layoutAssets == null) {
                break missingId;
            }
            id = R.id.layout_invest;
            LinearLayout layoutInvest = (LinearLayout) ViewUtils.findChildViewById(id, view);
            if (layoutInvest == null) {
                break missingId;
            }
            id = R.id.layout_profit;
            LinearLayout layoutProfit = (LinearLayout) ViewUtils.findChildViewById(id, view);
            if (layoutProfit == null) {
                break missingId;
            }
            id = R.id.layout_trade;
            ConstraintLayout layoutTrade = (ConstraintLayout) ViewUtils.findChildViewById(id, view);
            if (layoutTrade == null) {
                break missingId;
            }
            id = R.id.layout_tutorial_end;
            ConstraintLayout layoutTutorialEnd = (ConstraintLayout) ViewUtils.findChildViewById(id, view);
            if (layoutTutorialEnd == null) {
                break missingId;
            }
            id = R.id.layout_tutorial_start;
            ConstraintLayout layoutTutorialStart = (ConstraintLayout) ViewUtils.findChildViewById(id, view);
            if (layoutTutorialStart == null) {
                break missingId;
            }
            id = R.id.tv_call;
            if ((TextView) ViewUtils.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.tv_call_profitability;
            if ((TextView) ViewUtils.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.tv_put;
            if ((TextView) ViewUtils.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.tv_put_profitability;
            if ((TextView) ViewUtils.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.tv_tempo;
            if ((TextView) ViewUtils.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.tv_tutorial;
            TextView tvTutorial = (TextView) ViewUtils.findChildViewById(id, view);
            if (tvTutorial == null) {
                break missingId;
            }
            id = R.id.tv_tutorial_end;
            if ((TextView) ViewUtils.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.tv_tutorial_start;
            if ((TextView) ViewUtils.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.tv_tutorial_step;
            TextView tvTutorialStep = (TextView) ViewUtils.findChildViewById(id, view);
            if (tvTutorialStep == null) {
                break missingId;
            }
            // The root is cast to `ConstraintLayout`, and the arguments must follow the binding
            // constructor's order exactly.
            return new ActivityTutorialPracticeBinding((ConstraintLayout) view, baseline, bgTradeCall, bgTradePut,
                    btnEndTutorial, btnNext, btnStartTutorial, ivClose, ivTutorial, layoutAssets, layoutInvest,
                    layoutProfit, layoutTrade, layoutTutorialEnd, layoutTutorialStart, tvTutorial, tvTutorialStep);
        }
        // Reached only through a `break`. It reports the first missing view by its full resource
        // name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // After the base class has set up `binding`, this activity becomes the click listener for
        // six views, and `onClick` routes each tap by view id. Both animators have to exist before
        // any step runs, because steps 1–9 call `animatorSet.start()` and step 7 starts
        // `pulseAnimator`.
        super.onCreate(savedInstanceState);
        ((ActivityTutorialPracticeBinding) binding).bgTradePut.setOnClickListener(this);
        ((ActivityTutorialPracticeBinding) binding).bgTradeCall.setOnClickListener(this);
        ((ActivityTutorialPracticeBinding) binding).btnStartTutorial.setOnClickListener(this);
        ((ActivityTutorialPracticeBinding) binding).btnEndTutorial.setOnClickListener(this);
        ((ActivityTutorialPracticeBinding) binding).btnNext.setOnClickListener(this);
        ((ActivityTutorialPracticeBinding) binding).ivClose.setOnClickListener(this);

        // 动画初始化
        int width = ScreenUtils.getScreenWidth();
        // 创建文字动画
        animatorSet = new AnimatorSet();
        // `translationX` goes from the full screen width to 0, so on a 1080 px wide screen the
        // text starts 1080 px to the right and slides to its laid-out position.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(((ActivityTutorialPracticeBinding) binding).tvTutorial, "translationX", width, 0); // 水平滑入
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(((ActivityTutorialPracticeBinding) binding).tvTutorial, "alpha", 0, 1); // 透明度0 -> 1
        // A duration set on the `AnimatorSet` overrides its children's durations, so the slide and
        // the fade both take 500 ms and, through `playTogether`, run at the same time.
        animatorSet.setDuration(500);
        animatorSet.playTogether(animator1, animator2);

        // 引导灯脉冲动画
        pulseAnimator = ValueAnimator.ofFloat(0.5f, 1.0f);
        // With `REVERSE` and `INFINITE`, the value climbs from 0.5 to 1.0 in 600 ms and falls back
        // in another 600 ms, a 1200 ms cycle that repeats until `end()` is called at step 8 or in
        // `onDestroy`.
        pulseAnimator.setDuration(600);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // Every animated value goes to `PulseUpdateListener`, which is built with this activity.
        pulseAnimator.addUpdateListener(new PulseUpdateListener(this));
    }

    /**
     * end() stops the endlessly repeating pulse when the screen goes away, and a tip still showing
     * is dismissed. The null checks cover an onCreate that never reached the animator setup.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (animatorSet != null) {
            animatorSet.end();
        }
        if (pulseAnimator != null) {
            pulseAnimator.end();
        }
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
    }

    /**
     * 显示教程提示指示
     *
     * @param line 大于0时为提示文字资源，-1/-2/-3 为弹窗引导
     * @param video SVGA编号
     */
    public final void showTutorialTip(int line, String video) {
        // The SVGA is reloaded only when a non-null id differs from the one last shown. Step 4
        // reuses "3" from step 3, and steps 5–7 share "4", so those steps keep the running
        // animation. A null id, as at step 9, leaves the current animation in place.
        if (video != null && !video.equals(currentVideo)) {
            String pathBef;
            // Night mode picks a separate asset set through the `n_` prefix.
            if (ViewUtils.isNightMode(this)) {
                pathBef = "tutorial/n_c";
            } else {
                pathBef = "tutorial/c";
            }
            ((ActivityTutorialPracticeBinding) binding).ivTutorial.stopAnimation(((ActivityTutorialPracticeBinding) binding).ivTutorial.getClearsAfterStop());
            // Only "5" and "6", the step-8 result animations, get a `TutorialSvgaCallback`. The
            // other animations are loaded without a callback.
            if ("6".equals(video) || "5".equals(video)) {
                // For example, video "3" in day mode loads `tutorial/c3.svga`, and in night mode
                // it loads `tutorial/n_c3.svga`.
                SvgaLoader.loadSvga(pathBef + video + ".svga", ((ActivityTutorialPracticeBinding) binding).ivTutorial, new TutorialSvgaCallback(this));
            } else {
                SvgaLoader.loadSvga(pathBef + video + ".svga", ((ActivityTutorialPracticeBinding) binding).ivTutorial, null);
            }
        }

        // A positive `line` is a string resource id for the guide text. Zero or a negative value
        // takes the popup branch instead.
        if (line > 0) {
            // resource
            ((ActivityTutorialPracticeBinding) binding).tvTutorial.setText(line);
            // The slide-in restarts every time, so each new step's text enters from the right
            // again.
            animatorSet.start();
        } else {
            // popupwindow
            if (tipPopup != null && tipPopup.isShowing()) {
                tipPopup.dismiss();
            }

            // Inflated with no parent, so the popup content is measured here on its own.
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_tutorial_pop, null);
            TextView tvContent = inflate.findViewById(R.id.tv_content);
            ImageView ivArrow = inflate.findViewById(R.id.iv_arrow);
            tipPopup = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tipPopup.setOutsideTouchable(false);

            int[] location = new int[2];
            // Changing these params before `measure` lets the arrow's margin and gravity count
            // toward the popup's measured size.
            LinearLayout.LayoutParams arrowLayoutParams = (LinearLayout.LayoutParams) ivArrow.getLayoutParams();
            ActivityTutorialPracticeBinding viewBinding = (ActivityTutorialPracticeBinding) binding;
            // For case -1, the profit area is highlighted while the others are dimmed to 0.6. Put
            // and call are disabled so that a tap on them cannot advance the step while this tip
            // is up.
            if (line == -1) {
                // 收益的引导
                viewBinding.layoutProfit.setAlpha(1f);
                viewBinding.layoutInvest.setAlpha(0.6f);
                viewBinding.bgTradePut.setAlpha(0.6f);
                viewBinding.bgTradeCall.setAlpha(0.6f);
                viewBinding.bgTradePut.setEnabled(false);
                viewBinding.bgTradeCall.setEnabled(false);
                tvContent.setText(R.string.tutorial_pop_11);
                arrowLayoutParams.leftMargin = SizeUtils.dp2px(60);
                // `measure(0, 0)` passes UNSPECIFIED specs, so the unattached popup reports its
                // natural wrap-content size. The `show` call needs that size to place the popup.
                inflate.measure(0, 0);
                viewBinding.layoutProfit.getLocationOnScreen(location);
                // Left-aligned with the profit area and sitting right above it. If the area's top
                // is at y=800 and the popup is 200 px tall, the popup is shown at y=600.
                tipPopup.showAtLocation(viewBinding.layoutProfit, Gravity.NO_GRAVITY, location[0], location[1] - inflate.getMeasuredHeight());
            } else if (line == -2) {
                // 投资的引导
                viewBinding.layoutProfit.setAlpha(0.6f);
                viewBinding.layoutInvest.setAlpha(1f);
                viewBinding.bgTradePut.setAlpha(0.6f);
                viewBinding.bgTradeCall.setAlpha(0.6f);
                viewBinding.bgTradePut.setEnabled(false);
                viewBinding.bgTradeCall.setEnabled(false);
                tvContent.setText(R.string.tutorial_pop_2);
                // The arrow sits at the right end, 60 dp in, because the popup is right-aligned
                // with the invest area.
                arrowLayoutParams.gravity = Gravity.END;
                arrowLayoutParams.rightMargin = SizeUtils.dp2px(60);
                inflate.measure(0, 0);
                viewBinding.layoutInvest.getLocationOnScreen(location);
                // The x value lines up the right edges: an invest area at x=100 that is 400 px
                // wide, with a popup 300 px wide, gives x=100-300+400=200, so both right edges are
                // at 500.
                tipPopup.showAtLocation(viewBinding.layoutInvest, Gravity.NO_GRAVITY, location[0] - inflate.getMeasuredWidth() + viewBinding.layoutInvest.getWidth(), location[1] - inflate.getMeasuredHeight());
            } else if (line == -3) {
                // 购买的引导
                viewBinding.layoutProfit.setAlpha(0.5f);
                viewBinding.layoutInvest.setAlpha(0.5f);
                viewBinding.bgTradePut.setAlpha(1f);
                viewBinding.bgTradeCall.setAlpha(1f);
                viewBinding.bgTradePut.setEnabled(true);
                viewBinding.bgTradeCall.setEnabled(true);
                tvContent.setText(R.string.tutorial_pop_3);
                arrowLayoutParams.gravity = Gravity.CENTER;
                inflate.measure(0, 0);
                viewBinding.baseline.getLocationOnScreen(location);
                // Centers the popup horizontally over `baseline`. A baseline at x=0 and 1080 px
                // wide, with a popup 400 px wide, gives x=(1080-400)/2=340. Any other non-positive
                // `line` value builds a popup without showing it.
                tipPopup.showAtLocation(viewBinding.baseline, Gravity.NO_GRAVITY, location[0] + (viewBinding.baseline.getWidth() - inflate.getMeasuredWidth()) / 2, location[1] - inflate.getMeasuredHeight());
            }
        }

        // Stores the requested id even when it is null, so the next non-null id is always compared
        // against this call's value.
        currentVideo = video;
    }

    /**
     * 结束本次教程，并跳转到主页
     */
    public final void finishTutorial() {
        // Writes `used` = true into the SharedPreferences file `dc_trade`.
        SPUtils.getInstance("dc_trade").put("used", true); // 记录已使用
        // Only starts the main screen. It does not finish this activity, so each caller handles
        // that itself.
        ViewUtils.startActivity(TutorialPracticeActivity.this, MainActivity.class, null); // 跳转到主页
    }

    /**
     * 界面跳转到某一步
     *
     * @param pos 跳转到那一步
     */
    public final void goToStep(int pos) {
        // `step` is assigned here as well as by the caller, so a direct call such as `goToStep(1)`
        // also resets the counter that `onClick` increments.
        step = pos;
        ActivityTutorialPracticeBinding viewBinding = (ActivityTutorialPracticeBinding) binding;
        // The counter shows the current step out of 9, and it is set before the switch, so it also
        // updates for steps that return early.
        viewBinding.tvTutorialStep.setText(step + "/" + 9);
        // These defaults stay in place for step 9, which sets only the text, so the step-8 result
        // animation keeps playing there.
        int resourceId = 0;
        String svga = null;
        switch (pos) {
            case 1:
                // Step 1 replaces the intro panel with the tutorial chrome: next, close and the
                // assets panel.
                viewBinding.layoutTutorialStart.setVisibility(View.GONE);
                viewBinding.btnNext.setVisibility(View.VISIBLE);
                viewBinding.ivClose.setVisibility(View.VISIBLE);
                viewBinding.layoutAssets.setVisibility(View.VISIBLE);

                resourceId = R.string.tutorial_step1;
                svga = "1";
                break;

            case 2:
                resourceId = R.string.tutorial_step2;
                svga = "2";
                break;

            case 3:
                resourceId = R.string.tutorial_step3;
                svga = "3";
                break;

            case 4:
                resourceId = R.string.tutorial_step4;
                svga = "3";
                break;

            case 5:
                // Steps 5–7 hide the sliding text and show the trade panel. From here on, guidance
                // comes from popups.
                viewBinding.tvTutorial.setVisibility(View.INVISIBLE);
                viewBinding.layoutTrade.setVisibility(View.VISIBLE);
                // 显示影响收益多少的说明
                showTutorialTip(-1, "4");
                // Returns early because `showTutorialTip` has already been called with the popup
                // code. The common call at the end would overwrite it with resource 0.
                return;

            case 6:
                // 显示{投入价金}说明
                showTutorialTip(-2, "4");
                return;

            case 7:
                // The next button is hidden, so the step can only move on through a tap on put or
                // call, which case -3 has just enabled.
                viewBinding.btnNext.setVisibility(View.INVISIBLE);
                pulseAnimator.start();
                // 显示点击看涨/看跌引导
                showTutorialTip(-3, "4");
                return;

            case 8:
                // The popup created at step 7 still exists here, so `tipPopup` is non-null on the
                // normal path from step 7.
                tipPopup.dismiss();
                pulseAnimator.end();
                viewBinding.tvTutorial.setVisibility(View.VISIBLE);
                viewBinding.layoutTrade.setVisibility(View.INVISIBLE);
                // Sets one loop, so the result animation plays once and does not repeat.
                viewBinding.ivTutorial.setLoops(1);

                resourceId = R.string.tutorial_step5;
                // The result animation follows the user's choice at step 7: "6" after a call tap
                // and "5" after a put tap.
                svga = callSelected ? "6" : "5";
                break;

            case 9:
                viewBinding.btnNext.setVisibility(View.VISIBLE);
                resourceId = R.string.tutorial_step6;
                break;

            case 10:
                // The end panel replaces the next button. From there the user can only leave
                // through close or end.
                viewBinding.btnNext.setVisibility(View.GONE);
                viewBinding.layoutTutorialEnd.setVisibility(View.VISIBLE);
                return;

            default:
                // For any other value, only the counter text changes.
                return;
        }

        // The resource id and SVGA id chosen for steps 1–4, 8 and 9 are applied together.
        showTutorialTip(resourceId, svga);
    }

    @Override
    public final void onBackPressed() {
        // The flag is saved and the main screen launched before the back press finishes this
        // activity, so leaving by back counts the same as closing.
        finishTutorial();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close || v.getId() == R.id.btn_end_tutorial) {
            // 结束本次教程
            finishTutorial();
            // `finish` is called explicitly because `finishTutorial` only starts the main screen.
            finish();
        } else if (v.getId() == R.id.btn_start_tutorial) {
            goToStep(1);
        } else if (v.getId() == R.id.btn_next || v.getId() == R.id.bg_trade_put || v.getId() == R.id.bg_trade_call) {
            // A put or call tap records the choice before advancing, and the next button leaves
            // the earlier choice unchanged.
            if (v.getId() == R.id.bg_trade_put) {
                // 点击了看跌或者看涨
                callSelected = false;
            } else if (v.getId() == R.id.bg_trade_call) {
                callSelected = true;
            }
            // `step` is incremented first, so `goToStep` receives the new value, for example 7 to
            // 8 after a put or call tap.
            goToStep(++step);
        }
    }
}
