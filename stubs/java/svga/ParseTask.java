// Stand-in for the animation player's asset parse: decodes the asset file as one image.
package svga;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ParseTask implements Runnable {

    private final SvgaParser parser;
    private final String path;
    private final SvgaParser.ParseCompletion completion;

    public ParseTask(SvgaParser parser, String path, SvgaParser.ParseCompletion completion) {
        this.parser = parser;
        this.path = path;
        this.completion = completion;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        // The asset is decoded as a single bitmap, while the SVGA library parses an animation
        // file.
        try (InputStream in = parser.context.getAssets().open(path)) {
            bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: " + path);
            }
        } catch (Exception e) {
            SvgaParser.invokeErrorCallback(e, completion);
            return;
        }
        completion.onComplete(new SvgaVideoEntity(bitmap));
    }
}
