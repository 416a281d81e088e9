/*
 * Opens a sign-up page in a WebView. show puts the URL into an extras map under REGISTER_URL and
 * starts this Activity through startActivityByFlag. onCreate sets a toolbar titled with the
 * sign-up string, reads the URL back and passes it to initView. initView turns on JavaScript, DOM
 * storage, zoom and mixed content, adds a user agent suffix, keeps http/https links inside the
 * WebView and shows JavaScript alerts as native dialogs, then loads the URL only when it is
 * non-empty.
 */
package com.NorlaRix.evolution.home.activitylist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseActivity;
import com.NorlaRix.evolution.model.Print;

import java.util.HashMap;
import java.util.Map;

/**
 * 前往報名
 */
public class GoRegisterActivity extends BaseActivity {

    private static final String TAG = "GoRegisterActivity";
    /**
     * Extra key shared by show and onCreate.
     */
    private static final String REGISTER_URL = "REGISTER_URL";

    /**
     * 啟動 Activity
     */
    public static void show(String url) {
        Map<String, String> extras = new HashMap<>();
        extras.put(REGISTER_URL, url);
        startActivityByFlag(GoRegisterActivity.class, extras);
    }


    @SuppressLint({"SetJavaScriptEnabled", "WrongViewCast"})
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_go_register);

        String title = getResources().getString(R.string.go_sign_up);
        setToolbar(title, true);

        // Stays "" when there are no extras, in which case nothing is loaded.
        String myRegisterUrl = "";
        if (getIntent().getExtras() != null) {
            myRegisterUrl = getIntent().getExtras().getString(REGISTER_URL);
            Print.i(TAG, "onCreate, myRegisterUrl:" + myRegisterUrl);
        }

        initView(myRegisterUrl);
    }

    private void initView(String myRegisterUrl) {
        WebView wvRegisterWebView = findViewById(R.id.myWebView);
        wvRegisterWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // http and https links load in this same WebView; returning false for any other
                // scheme leaves the WebView to handle it by default.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });
        WebSettings webSettings = wvRegisterWebView.getSettings();
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // The suffix is added to the default user agent before any loadUrl call, so the first
        // request already carries it.
        String userAgent = webSettings.getUserAgentString() + ", OneTaitra";
        Print.i(TAG, "userAgent:" + userAgent);
        webSettings.setUserAgentString(userAgent);

        // Captured so the anonymous WebChromeClient can build its dialog on the Activity rather
        // than on its own instance.
        Activity activity = this;
        wvRegisterWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The dialog cannot be cancelled, so OK, which confirms the JsResult, is the only
                // way to close it; returning true marks the alert as handled here, and the page's
                // script waits until confirm.
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                (dialog, which) -> result.confirm())
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            }
        });

        // isEmpty covers both null, which getString returns for a missing key, and "".
        if (!TextUtils.isEmpty(myRegisterUrl)) {
            wvRegisterWebView.loadUrl(myRegisterUrl);
        }
    }
}
