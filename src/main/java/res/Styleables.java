package res;

import com.evlavel.trade.R;

/**
 * 自定义控件的属性数组（res/values/attrs_trade.xml）
 */
public final class Styleables {
    // DashLineView：0 颜色，1 线段长，2 间隔长，3 线宽，4 方向
    public static final int[] DASH_LINE_VIEW = R.styleable.DashLineView;
}
