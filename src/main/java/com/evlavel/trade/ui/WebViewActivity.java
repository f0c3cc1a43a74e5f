package com.evlavel.trade.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import app.ui.common.BaseBindingActivity;
import app.ui.common.ShortcutClickListener;

import util.ViewUtils;

import ui.UiHelper;

import web.JsBridge;

import com.evlavel.trade.R;

import java.net.URISyntaxException;

import databinding.ActivityWebviewBinding;

public class WebViewActivity extends BaseBindingActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Filled from the h5_url, h5_data and h5_title extras; each stays null when its extra or the
     * whole bundle is missing.
     */
    public String url;
    public String data;
    public String title;
    public boolean titleDisabled = false;

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_webview, null, false);
        // id tracks the view being checked, so the exception names the first missing one, either
        // progress_bar or webView.
        int id = R.id.progress_bar;
        ProgressBar progressBar = (ProgressBar) ViewUtils.findChildViewById(R.id.progress_bar, view);
        if (progressBar != null) {
            id = R.id.webView;
            WebView webView = (WebView) ViewUtils.findChildViewById(R.id.webView, view);
            if (webView != null) {
                return new ActivityWebviewBinding((FrameLayout) view, progressBar, webView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("h5_url");
            data = extras.getString("h5_data");
            title = extras.getString("h5_title");
            titleDisabled = extras.getBoolean("h5_title_disable", false);
        }

        // When disabled, the title bar is hidden; otherwise it shows the title, with a
        // ShortcutClickListener as its handler.
        if (titleDisabled) {
            findViewById(R.id.title_bar).setVisibility(View.GONE);
        } else {
            initTitleBar(title, new ShortcutClickListener(this, DEFAULT_FLAG));
        }

        WebSettings settings = ((ActivityWebviewBinding) binding).webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        // JavaScript is enabled, which page scripts need in order to call the JsBridge registered
        // next under the name jsInterface.
        settings.setJavaScriptEnabled(true);

        ((ActivityWebviewBinding) binding).webView.addJavascriptInterface(new JsBridge(this), "jsInterface");
        ((ActivityWebviewBinding) binding).webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // intent:// links are opened only as browsable intents without an explicit target
                if (url.startsWith("intent://")) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                            startActivityIfNeeded(intent, -1);
                        }
                        return true;
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }

                // Other non-http schemes are handed to external apps
                if (!url.startsWith("http")) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // If no app handles the scheme, startActivity throws, and an error toast
                        // is shown instead.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        UiHelper.showErrorToast(WebViewActivity.this,"The third-party app you opened is not installed!");
                    }
                    return true;
                }
                // URLs starting with "http", which includes https, fall through to the default
                // handling, so the WebView loads them itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        ((ActivityWebviewBinding) binding).webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar is hidden at 100 and shown with the current value for anything lower, so
                // it appears again whenever progress drops below 100.
                if (progress == 100) {
                    ((ActivityWebviewBinding) binding).progressBar.setVisibility(View.GONE);
                } else {
                    ((ActivityWebviewBinding) binding).progressBar.setVisibility(View.VISIBLE);
                    ((ActivityWebviewBinding) binding).progressBar.setProgress(progress);
                }
            }
        });

        // Inline HTML takes precedence over a URL; if neither extra is present, nothing is loaded.
        if (data != null) {
            ((ActivityWebviewBinding) binding).webView.loadData(data, "text/html", "UTF-8");
        } else if (url != null) {
            ((ActivityWebviewBinding) binding).webView.loadUrl(url);
        }
    }

    @Override
    public final void onDestroy() {
        // Releases the WebView's resources after the base class cleanup has run.
        super.onDestroy();
        ((ActivityWebviewBinding) binding).webView.destroy();
    }
}
