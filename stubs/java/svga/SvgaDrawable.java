// Stand-in for the animation player's drawable: draws the parsed image into its bounds.
package svga;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class SvgaDrawable extends Drawable {

    private final SvgaVideoEntity video;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * animator 无需设置（单张图片）
     */
    public SvgaDrawable(SvgaVideoEntity video, SvgaAnimator animator) {
        this.video = video;
    }

    @Override
    public void draw(Canvas canvas) {
        // One bitmap is drawn scaled to the bounds, while the SVGA library's drawable draws the
        // current animation frame.
        canvas.drawBitmap(video.bitmap, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return video.bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return video.bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
