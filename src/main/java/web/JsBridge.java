package web;

import com.evlavel.trade.ui.WebViewActivity;

/**
 * 网页页面的 JS 接口，以 "jsInterface" 注入 WebView
 */
public final class JsBridge {

    public final WebViewActivity activity;

    public JsBridge(WebViewActivity activity) {
        this.activity = activity;
    }
}
