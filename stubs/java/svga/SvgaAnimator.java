// Stand-in for the animation player's per-play settings: a single image needs none.
package svga;

public class SvgaAnimator {
}
