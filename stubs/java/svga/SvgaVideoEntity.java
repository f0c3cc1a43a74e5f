// Stand-in for the animation player's parsed video: the asset's single image.
package svga;

import android.graphics.Bitmap;

public class SvgaVideoEntity {

    final Bitmap bitmap;

    SvgaVideoEntity(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
