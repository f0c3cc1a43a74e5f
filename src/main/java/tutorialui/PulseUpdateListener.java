/*
 * Applies each animator frame as the alpha of both trade buttons, reading the binding through the
 * activity on every frame.
 */
package tutorialui;

import android.animation.ValueAnimator;

import com.evlavel.trade.ui.mine.tutorial.TutorialPracticeActivity;

import databinding.ActivityTutorialPracticeBinding;

/**
 * 引导灯脉冲：看跌 / 看涨按钮的透明度随动画在 0.5 和 1.0 之间变化
 */
public final class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TutorialPracticeActivity activity;

    public PulseUpdateListener(TutorialPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, as ofFloat does, or this cast fails.
        float alpha = (float) animation.getAnimatedValue();
        ActivityTutorialPracticeBinding binding = (ActivityTutorialPracticeBinding) activity.binding;
        // Both buttons get the same value, so they pulse in step.
        binding.bgTradePut.setAlpha(alpha);
        binding.bgTradeCall.setAlpha(alpha);
    }
}
