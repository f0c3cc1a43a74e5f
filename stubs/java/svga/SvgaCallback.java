// Stand-in for the animation player's callback: told when SVGAImageView has played its loops.
package svga;

public interface SvgaCallback {

    void onFinished();

    void onPaused();

    void onError();
}
