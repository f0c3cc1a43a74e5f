/*
 * Draws one dashed line across the view, either horizontal or vertical, using a color, dash, gap
 * and stroke width read from layout attributes. The constructor reads the attributes and creates
 * the paint and path. onLayout caches the measured size, and onDraw uses that cached size to build
 * the line and stroke it with a dash effect.
 */
package com.evlavel.trade.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evlavel.trade.R;

import res.Styleables;

public class DashLineView extends View {
    public int lineColor;
    public float dashLength;
    public float gapLength;
    public float strokeWidth;
    public int orientation;

    public int measuredWidth;
    public int measuredHeight;

    public Paint paint;
    public Path path;

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            // Attributes are read by index 0 to 4 from Styleables.DASH_LINE_VIEW; without an
            // AttributeSet every style field keeps its zero default.
            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.DASH_LINE_VIEW);
            lineColor = a.getColor(0, ContextCompat.getColor(context, R.color.color_999999));
            // The fallback dimensions are raw pixel values; getDimension returns them unconverted.
            dashLength = a.getDimension(1, 5);
            gapLength = a.getDimension(2, 15);
            strokeWidth = a.getDimension(3, 3);
            orientation = a.getInt(4, 0);
            a.recycle();
        }

        paint = new Paint();
        path = new Path();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached here so onDraw knows the line length; before the first layout both are zero.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);

        // 0 draws a horizontal line, anything else a vertical one
        if (orientation == 0) {
            // The line runs one pixel in from the top edge; the vertical case runs one pixel in
            // from the left edge.
            path.moveTo(0, 1);
            path.lineTo(measuredWidth, 1);
        } else {
            path.moveTo(1, 0);
            path.lineTo(1, measuredHeight);
        }

        // The four-entry interval array repeats dash then gap, and phase 1 offsets the start of
        // the pattern by one pixel.
        PathEffect effect = new DashPathEffect(new float[]{dashLength, gapLength, dashLength, gapLength}, 1);
        paint.setPathEffect(effect);
        canvas.drawPath(path, paint);
    }
}
