/*
 * Wraps a JavaScript-enabled WebView in a title-less dialog that is stretched to the full window.
 * navigate only loads the URL into that view and does not show the dialog, so the caller shows it
 * separately.
 */
package com.pelredor.lib;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web dialog: a WebView that fills it. Links open in the same view.
 */
public class SWebCenter extends Dialog {
    private WebView webView;

    public SWebCenter(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void navigate(String url) {
        webView.loadUrl(url);
    }
}
