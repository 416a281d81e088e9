/*
 * Shows where a reserved session's meeting takes place: the buyer's name, the desk number and a
 * web page loaded from the session's desk URL. show() puts the session in a map under
 * NEGOTIATE_INFO for startActivityByFlag. onCreate sets the layout and toolbar and then fills the
 * views from that extra. ReservationAdapter calls show only for sessions whose desk URL is
 * non-empty.
 */
package com.NorlaRix.evolution.home.reservation.reservation;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseActivity;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.model.Print;
import com.NorlaRix.util.ResUtils;

import java.util.HashMap;
import java.util.Map;

public class NegotiateLocationActivity extends BaseActivity {
    private static final String NEGOTIATE_INFO = "NEGOTIATE_INFO";

    /**
     * Static, so the adapter can open this screen without a Context. initInfo reads the session
     * back from the intent extras under the same key.
     */
    public static void show(API.GetSessionList.MySession negotiateInfo) {
        Map<String, Object> data = new HashMap<>();
        data.put(NEGOTIATE_INFO, negotiateInfo);
        startActivityByFlag(NegotiateLocationActivity.class, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_negotiate_location);
        setToolbar(getResources().getString(R.string.reservation_list_location), true);

        initView();
    }

    private void initView() {
        initInfo(findViewById(R.id.tv_title),
                findViewById(R.id.tv_location),
                findViewById(R.id.webview_desk_no_url));
    }

    private void initInfo(TextView tvTitle, TextView tvBuyerDeskNo, WebView webViewDeskNoURL) {
        API.GetSessionList.MySession negotiateInfo = null;
        // With no extras, or no session under the key, nothing below runs: the layout's default
        // texts stay and no page is loaded.
        if (getIntent().getExtras() != null)
            negotiateInfo = (API.GetSessionList.MySession) getIntent().getExtras().getSerializable(NEGOTIATE_INFO);
        if (negotiateInfo != null) {
            // A null or empty buyer name leaves the title as the layout defines it instead of
            // blanking it.
            if (negotiateInfo.getBuyerName() != null && !TextUtils.isEmpty(negotiateInfo.getBuyerName())) {
                tvTitle.setText(negotiateInfo.getBuyerName());
            }

            if (negotiateInfo.getDeskNo() != null && !TextUtils.isEmpty(negotiateInfo.getDeskNo())) {
                // The desk number is substituted into a formatted string resource instead of being
                // shown bare.
                tvBuyerDeskNo.setText(ResUtils.getString(R.string.reservation_list_desk_no, negotiateInfo.getDeskNo()));
            }
            // The URL is passed on exactly as the session holds it.
            initWebViewDeskNoUrl(webViewDeskNoURL, negotiateInfo.getDeskNoURL());
        }
    }

    private void initWebViewDeskNoUrl(WebView webView, String url) {
        WebSettings webSettings = webView.getSettings();
        // An HTTPS page loads no HTTP subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setBuiltInZoomControls(true);
        // The page gets JavaScript and DOM storage, and zoom with on-screen controls is enabled.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setDomStorageEnabled(true);

        String lastUserAgent = webSettings.getUserAgentString();
        // The default agent string gets a comma and a fixed token appended, so "X" becomes "X,
        // <token>". It is set before loadUrl, so the first request already carries it.
        String newUserAgent = lastUserAgent + ", " + "OneTaitra";
        Print.i("NegotiateLocationActivity", "userAgent:" + newUserAgent);

        webSettings.setUserAgentString(newUserAgent);
        webView.loadUrl(url);
    }

}
