/*
 * Moves the tutorial from step 8 to step 9 when the result animation ends or fails.
 */
package tutorialui;

import com.evlavel.trade.ui.mine.tutorial.TutorialPracticeActivity;

import svga.SvgaCallback;

/**
 * 看跌 / 看涨结果动画（第 8 步）播完后进入下一步，此时"下一步"按钮是隐藏的
 */
public final class TutorialSvgaCallback implements SvgaCallback {
    public final TutorialPracticeActivity activity;

    public TutorialSvgaCallback(TutorialPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        // In any other step, a late or repeated callback does nothing.
        if (activity.step == 8) {
            activity.goToStep(9);
        }
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onError() {
        // An error takes the same path, so a failed animation still moves the tutorial on.
        onFinished();
    }
}
