/*
 * Loads an SVGA animation from a path into an SVGAImageView. A ParseTask runs on the shared
 * parser's executor and reports to a completion callback. On success that callback installs a new
 * drawable and starts playback; on failure it clears the image and forwards the error. Nothing is
 * scheduled when the shared parser has no context.
 */
package ui;

import com.opensource.svgaplayer.SVGAImageView;

import svga.ParseTask;
import svga.SvgaAnimator;
import svga.SvgaCallback;
import svga.SvgaDrawable;
import svga.SvgaParser;
import svga.SvgaVideoEntity;

public final class SvgaLoader {
    public static void loadSvga(String svgaPath, SVGAImageView imageView, final SvgaCallback svgaCallback) {
        SvgaParser parser = SvgaParser.shared;
        SvgaParser.ParseCompletion completion = new SvgaParser.ParseCompletion() {
            @Override
            public void onComplete(SvgaVideoEntity videoItem) {
                SvgaAnimator animator = new SvgaAnimator();
                SvgaDrawable drawable = new SvgaDrawable(videoItem, animator);
                imageView.setImageDrawable(drawable);
                if (svgaCallback != null) {
                    // The callback is attached only on success and before startAnimation, so it is
                    // in place for this playback.
                    imageView.setCallback(svgaCallback);
                }
                imageView.startAnimation();
            }

            @Override
            public void onError() {
                imageView.setImageDrawable(null);
                if (svgaCallback != null) {
                    svgaCallback.onError();
                }
            }
        };
        // With no context the method returns without reaching either completion branch, so the
        // callback is never told anything.
        if (parser.context != null) {
            try {
                SvgaParser.executor.execute(new ParseTask(parser, svgaPath, completion));
            } catch (Exception e) {
                // A failure while submitting the task is passed to SvgaParser.invokeErrorCallback
                // together with the same completion.
                SvgaParser.invokeErrorCallback(e, completion);
            }
        }
    }
}
