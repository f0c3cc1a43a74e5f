/*
 * Holds activity_webview's FrameLayout root, a loading ProgressBar and the WebView.
 */
package databinding;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * activity_webview 的视图绑定：加载进度条和网页
 */
public final class ActivityWebviewBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ProgressBar progressBar;
    public final WebView webView;

    /**
     * The progress bar comes before the web view, in alphabetical field order.
     */
    public ActivityWebviewBinding(FrameLayout rootView, ProgressBar progressBar, WebView webView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
