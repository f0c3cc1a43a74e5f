/*
 * Stores the views of activity_tutorial_practice: start, trade and end layouts, step and body
 * texts, navigation buttons, an SVGA animation view and the asset, invest and profit rows. It
 * holds no state and makes no calls, so any step logic lives in its callers.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * activity_tutorial_practice：模拟交易教程的各步骤视图
 */
public final class ActivityTutorialPracticeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * baseline, bgTradeCall and bgTradePut are typed as plain View, so only View methods work on
     * them without a cast.
     */
    public final View baseline;
    public final View bgTradeCall;
    public final View bgTradePut;
    public final Button btnEndTutorial;
    public final Button btnNext;
    public final Button btnStartTutorial;
    public final ImageView ivClose;
    /**
     * Typed as SVGAImageView from the svgaplayer library rather than ImageView, so SVGA playback
     * calls can be made on this field directly.
     */
    public final SVGAImageView ivTutorial;
    public final LinearLayout layoutAssets;
    public final LinearLayout layoutInvest;
    public final LinearLayout layoutProfit;
    /**
     * The trade, start and end layouts are ConstraintLayouts, while the three rows above them are
     * LinearLayouts.
     */
    public final ConstraintLayout layoutTrade;
    public final ConstraintLayout layoutTutorialEnd;
    public final ConstraintLayout layoutTutorialStart;
    public final TextView tvTutorial;
    public final TextView tvTutorialStep;

    /**
     * After rootView the sixteen views follow alphabetical field order, so for example
     * btnEndTutorial, btnNext and btnStartTutorial are adjacent Buttons that can be passed in the
     * wrong order and still compile.
     */
    public ActivityTutorialPracticeBinding(ConstraintLayout rootView, View baseline, View bgTradeCall, View bgTradePut,
            Button btnEndTutorial, Button btnNext, Button btnStartTutorial, ImageView ivClose, SVGAImageView ivTutorial,
            LinearLayout layoutAssets, LinearLayout layoutInvest, LinearLayout layoutProfit, ConstraintLayout layoutTrade,
            ConstraintLayout layoutTutorialEnd, ConstraintLayout layoutTutorialStart, TextView tvTutorial,
            TextView tvTutorialStep) {
        this.rootView = rootView;
        this.baseline = baseline;
        this.bgTradeCall = bgTradeCall;
        this.bgTradePut = bgTradePut;
        this.btnEndTutorial = btnEndTutorial;
        this.btnNext = btnNext;
        this.btnStartTutorial = btnStartTutorial;
        this.ivClose = ivClose;
        this.ivTutorial = ivTutorial;
        this.layoutAssets = layoutAssets;
        this.layoutInvest = layoutInvest;
        this.layoutProfit = layoutProfit;
        this.layoutTrade = layoutTrade;
        this.layoutTutorialEnd = layoutTutorialEnd;
        this.layoutTutorialStart = layoutTutorialStart;
        this.tvTutorial = tvTutorial;
        this.tvTutorialStep = tvTutorialStep;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
