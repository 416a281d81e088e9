/*
 * Sign-in screen started for a result. onCreate prefills the stored user ID and wires links to web
 * pages, a phone call and an info dialog. login() checks both fields and calls LoginV2; on success
 * it stores the account and token in the User, hands that User to UserSingleton, sets the result
 * and finishes. An unsuccessful or failed call leaves the screen open with no result set.
 */
package com.NorlaRix.evolution;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.NorlaRix.R;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.model.Utils;
import com.NorlaRix.util.AppHelper;
import com.NorlaRix.util.Constant;
import com.NorlaRix.xml.singleton.UserSingleton;
import com.android.volley.VolleyError;

/**
 * Sign in: the account and password go to API.LoginV2, whose token the User keeps. The result is
 * RESULT_LOGIN, or RESULT_FIRST_LOGIN when the server says it is the member's first sign-in.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Returned through setResult; leaving any other way, such as with the back button, gives the
     * default RESULT_CANCELED.
     */
    public static final int RESULT_LOGIN = 801;
    public static final int RESULT_FIRST_LOGIN = 802;

    /**
     * Opens the sign-in for a result; every caller's context is an Activity.
     */
    public static void show(Context context, int requestCode) {
        // The cast throws ClassCastException for a non-Activity context, such as the application
        // context.
        ActivityCompat.startActivityForResult((Activity) context,
                new Intent(context, LoginActivity.class), requestCode, null);
    }

    /**
     * The token is gone or dead: signing in again gets a new one.
     */
    public static void showForAccessTokenRequest(Context context, int requestCode) {
        show(context, requestCode);
    }

    private EditText editUsername;
    private EditText editPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setToolbar(getString(R.string.login), true);

        editUsername = findViewById(R.id.edit_username);
        editPassword = findViewById(R.id.edit_password);
        // A null ID leaves the field empty for the user to fill in.
        if (AppHelper.getUser().getUserID() != null) {
            editUsername.setText(AppHelper.getUser().getUserID());
        }
        findViewById(R.id.check_login).setOnClickListener(v -> login());
        findViewById(R.id.forget_password_link).setOnClickListener(v -> openUrl(Constant.WWW_TAITRA_ORG_TW));
        findViewById(R.id.sign_up_link).setOnClickListener(v -> openUrl(Constant.TTPROMOTE_TAIWANTRADE_COM));
        findViewById(R.id.call_phone_link).setOnClickListener(v -> Utils.callService());
        findViewById(R.id.call_phone_link_0800).setOnClickListener(v -> Utils.showAlert(this, null,
                getString(R.string.login_call_service_0800_alert_dialog_text), getString(R.string.ok), null));
    }

    private void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void login() {
        Utils.hideKeyboard(this);
        // The account is trimmed but the password is not, so spaces in a password are sent as
        // typed.
        String account = editUsername.getText().toString().trim();
        String password = editPassword.getText().toString();
        // An account of only spaces counts as empty; both fields are checked before any network
        // call is made.
        if (account.isEmpty() || password.isEmpty()) {
            Utils.showAlert(this, getString(R.string.error), getString(R.string.login_empty_field),
                    getString(R.string.ok), null);
            return;
        }
        API.LoginV2.getApi(this, account, password, new API.ApiCallback<API.LoginV2>() {
            @Override
            public void apiResponse(API.LoginV2 apiModel) {
                // An unsuccessful reply keeps the user signed out and the screen open.
                if (!apiModel.isSuccess()) {
                    return;
                }
                AppHelper.getUser().login(account, apiModel.getData().getTokenID());
                // UserSingleton gets the same User object, now holding the new token.
                UserSingleton.setInstance(AppHelper.getUser());
                setResult(apiModel.getData().isIsFirstLogin() ? RESULT_FIRST_LOGIN : RESULT_LOGIN);
                finish();
            }

            @Override
            public void apiError(VolleyError error) {
            }
        });
    }
}
