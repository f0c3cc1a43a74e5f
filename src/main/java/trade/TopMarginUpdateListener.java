/*
 * Moves a ChartDotView vertically by copying each animator frame into its top margin.
 */
package trade;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.evlavel.trade.ui.trade.ChartDotView;

/**
 * 价格点上下移动的动画：把动画值写入 topMargin
 */
public final class TopMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ChartDotView view;
    public final ViewGroup.MarginLayoutParams layoutParams;

    public TopMarginUpdateListener(ChartDotView view, ViewGroup.MarginLayoutParams layoutParams) {
        this.view = view;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as ofInt does. A float animator makes this
        // cast throw ClassCastException.
        layoutParams.topMargin = (int) animation.getAnimatedValue();
        // Setting the params again makes the view lay out with the new margin.
        view.setLayoutParams(layoutParams);
    }
}
