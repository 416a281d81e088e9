/*
 * Shows the details of one buyer at one event and turns the buyer's web address into a tappable
 * link. Callers use show() to pass the event and buyer IDs as intent extras. onCreate reads the
 * IDs back, and initData fetches the buyer from the server when the user holds a valid token and
 * is logged in; otherwise it sends them to log in. When the returned URL is non-empty, the URL
 * view is styled as a link, and tapping it opens the address in a browser.
 */
package com.NorlaRix.evolution.home.reservation.watch;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseActivity;
import com.NorlaRix.evolution.LoginActivity;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.model.Utils;
import com.NorlaRix.util.AppHelper;
import com.NorlaRix.util.ResUtils;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class BuyerInfoActivity extends BaseActivity {

    /**
     * These key strings are used only between show() and onCreate, so their text only has to match
     * between those two.
     */
    private static final String KEY_EVENT_ID = "KEY_EVENT_INFO";
    private static final String KEY_BUYER_ID = "KEY_BUYER_INFO";
    /**
     * The IDs stay empty strings when the intent carries no extras.
     */
    private String eventID = "";
    private String buyerID = "";

    /**
     * Both IDs go into a string map that startActivityByFlag turns into the new activity's extras.
     */
    public static void show(String eventID, String buyerID) {
        final Map<String, String> extras = new HashMap<>();
        extras.put(KEY_EVENT_ID, eventID);
        extras.put(KEY_BUYER_ID, buyerID);
        startActivityByFlag(BuyerInfoActivity.class, extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_info);

        setToolbar(getResources().getString(R.string.buyer_info_title), true);
        if (getIntent().getExtras() != null) {
            eventID = getIntent().getExtras().getString(KEY_EVENT_ID);
            buyerID = getIntent().getExtras().getString(KEY_BUYER_ID);
        }

        initData();
    }

    private void initData() {
        final TextView tvBuyerInfo = findViewById(R.id.tv_buyer_info);
        final TextView tvBuyerCountry = findViewById(R.id.tv_nation);
        final TextView tvWebUrl = findViewById(R.id.tv_webb_url);
        final TextView tvProducts = findViewById(R.id.tv_protuction);

        // The request is made only with a valid token and a logged-in user. Otherwise the login
        // screen is opened instead, and nothing is filled in.
        if (AppHelper.getUser().checkAccessToken() && AppHelper.getUser().isLogin()) {
            API.GetBuyerInfo.getApi(BuyerInfoActivity.this, new API.ApiCallback<API.GetBuyerInfo>() {
                @Override
                public void apiResponse(API.GetBuyerInfo response) {
                     final API.GetBuyerInfo.BuyerInfoResult result = response.getBuyer();
                     tvBuyerInfo.setText(result.getBuyerName());
                     tvBuyerCountry.setText(result.getBuyerCountryName());
                     tvWebUrl.setText(result.getBuyerURL());
                     tvProducts.setText(result.getBuyerProduct());

                    // Only a non-empty URL becomes clickable. An empty or missing one stays plain
                    // text with no click handler.
                    if (result.getBuyerURL() != null && !TextUtils.isEmpty(result.getBuyerURL())) {
                        setTextViewWebUrl(tvWebUrl);
                    }
                }

                @Override
                public void apiError(VolleyError error) {

                }
            }, eventID, buyerID);
        } else {
            LoginActivity.showForAccessTokenRequest(BuyerInfoActivity.this, 809);
        }
    }

    /**
     * The underline flag is OR-ed into the existing paint flags, so other flags on the view are
     * kept.
     */
    private void setTextViewWebUrl(TextView tv) {
        tv.setTextColor(ResUtils.getResColorInt(R.color.blue));
        tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv.setOnClickListener(view -> {
            // The link opens the view's current text, trimmed, rather than the raw value from the
            // response.
            openUrlWithBrowser(tv.getText().toString().trim());
        });
    }

    /**
     * setDataAndType sets the same URI again along with a text/html type, so the intent asks for
     * an app that handles HTML at that address.
     */
    private void openUrlWithBrowser(String strUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
        intent.setDataAndType(Uri.parse(strUrl), "text/html");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app opens this address, e.g. one without a scheme: it is shown in an alert.
            Utils.showAlert(this, getString(R.string.error), strUrl, getString(R.string.ok), null);
        }
    }
}
