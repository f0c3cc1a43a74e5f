/*
 * Stores activity_splash's root and the single TextView used for the version number.
 */
package databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * activity_splash 的视图绑定：只保留版本号文字
 */
public final class ActivitySplashBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvVersion;

    public ActivitySplashBinding(ConstraintLayout rootView, TextView tvVersion) {
        this.rootView = rootView;
        this.tvVersion = tvVersion;
    }

    /**
     * NonNull relies on the caller passing a non-null root, because the constructor stores it
     * without a check.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
