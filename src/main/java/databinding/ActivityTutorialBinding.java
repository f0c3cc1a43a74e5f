/*
 * Holds activity_tutorial's root and the practice entry TextView; no other view is bound.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * activity_tutorial：模拟交易入口（视频列表按 id 查找）
 */
public final class ActivityTutorialBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * A TextView, not a Button, so clicks on it are set up through a listener on the TextView.
     */
    public final TextView btnTutorialPractice;

    public ActivityTutorialBinding(LinearLayout rootView, TextView btnTutorialPractice) {
        this.rootView = rootView;
        this.btnTutorialPractice = btnTutorialPractice;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
