/*
 * Covers sign-in, sign-out, the unread badges and API failures of the evolution screens against
 * the stub server. send fills in and submits LoginActivity without waiting. signIn also waits for
 * that screen to finish, and other test classes use it as their sign-in step. started takes queued
 * for-result launches until one matches a request code, and dialogMessage reads the message of the
 * latest dialog. The tests combine these with HomeActivityTest.launch and the stub's member data
 * to check tokens, dialogs, badges and effects on the server.
 */
package com.NorlaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.NorlaRix.evolution.LoginActivity;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.api.ApiPath;
import com.NorlaRix.evolution.home.HomeActivity;
import com.NorlaRix.evolution.home.setting.SetUpFragment;
import com.NorlaRix.evolution.model.SharedPreferenceHelper;
import com.NorlaRix.util.AppHelper;
import com.NorlaRix.view.preference.SettingIndustry;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public Stub stub = new Stub();

    /**
     * Types the account and password into the sign-in screen and sends them.
     */
    static LoginActivity send(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_username)).setText(account);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        // The click sends the request, and the answer arrives later on a background thread;
        // callers must wait for it themselves.
        login.findViewById(R.id.check_login).performClick();
        return login;
    }

    static LoginActivity signIn(String account, String password) {
        LoginActivity login = send(account, password);
        // Finishing is the sign of a successful sign-in. A refused sign-in never finishes, so this
        // wait would fail after 15 s.
        Stub.waitFor(login::isFinishing);
        return login;
    }

    /**
     * The next activity that the screen started for this request code.
     */
    static ShadowActivity.IntentForResult started(android.app.Activity activity, int requestCode) {
        ShadowActivity.IntentForResult next;
        // Each call takes an entry off the queue, so launches with other codes are consumed. With
        // no match the loop stops at null and the assert fails, naming the code.
        do {
            next = shadowOf(activity).getNextStartedActivityForResult();
        } while (next != null && next.requestCode != requestCode);
        assertTrue("nothing started for " + requestCode, next != null);
        return next;
    }

    static String dialogMessage() {
        // Reads the android.R.id.message view, which AlertDialog provides; a dialog without that
        // view makes getText throw here.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void signInKeepsTheToken() {
        LoginActivity login = signIn("exhibitor01", "pass1234");
        // An existing member gets RESULT_LOGIN, and the user object keeps a valid access token.
        assertEquals(LoginActivity.RESULT_LOGIN, shadowOf(login).getResultCode());
        assertTrue(AppHelper.getUser().isLogin() && AppHelper.getUser().checkAccessToken());
    }

    @Test
    public void refusalAndEmptyFieldsAreToldToTheUser() {
        // The empty password is caught before any request, so the dialog can be read at once
        // without waiting.
        LoginActivity login = send("exhibitor01", "");
        assertEquals(login.getString(R.string.login_empty_field), dialogMessage());

        login = send("exhibitor01", "wrong");
        // The wrong password goes to the server, so the test waits for its refusal text in an
        // AlertDialog. The screen stays open and nobody is signed in.
        Stub.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "帳號或密碼錯誤".equals(dialogMessage()));
        assertFalse(login.isFinishing());
        assertFalse(AppHelper.getUser().isLogin());
    }

    @Test
    public void firstSignInSavesIndustriesAndOpensSettingIndustry() {
        // Industry 05 is checked locally before the first sign-in, so there is a choice to upload
        // for the new member.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("new_setting_industry_05_key", true).commit();
        HomeActivity home = HomeActivityTest.launch();
        home.findViewById(R.id.setup_layout).performClick();
        // Signed out, the setup tile asks for login with request code 800.
        ShadowActivity.IntentForResult request = started(home, 800);
        LoginActivity login = signIn("newcomer", "welcome1");
        assertEquals(LoginActivity.RESULT_FIRST_LOGIN, shadowOf(login).getResultCode());

        // Returning RESULT_FIRST_LOGIN makes home show the new_data dialog, upload the stored
        // industries ("05") and open SetUpFragment.
        shadowOf(home).receiveResult(request.intent, LoginActivity.RESULT_FIRST_LOGIN, null);
        Stub.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(home.getString(R.string.new_data), dialogMessage());
        Stub.waitFor(() -> stub.holds("newcomer", "\"industries\":\"05\""));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("SetUpFragment") instanceof SetUpFragment);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult industry = started(home, 9875);
        assertEquals(SettingIndustry.class.getName(), industry.intent.getComponent().getClassName());
    }

    @Test
    public void signOutEndsTheSession() throws Exception {
        signIn("exhibitor01", "pass1234");
        // The token is kept so the server can be asked, after sign-out, whether it still accepts
        // it.
        String token = AppHelper.getUser().getAccessToken();
        HomeActivity home = HomeActivityTest.launch();
        // The badge shows the server's unread count of 4 once the sign-in data has loaded on home.
        Stub.waitFor(() -> "4".contentEquals(((TextView) home.findViewById(R.id.tv_badge)).getText()));
        home.findViewById(R.id.setup_layout).performClick();
        Stub.waitFor(() -> home.findViewById(R.id.account).isShown());
        home.findViewById(R.id.account).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.dialog_listView);
        // The first item of the account dialog signs out, and home then starts a fresh
        // HomeActivity.
        shadowOf(list).performItemClick(0);
        Stub.waitFor(() -> !AppHelper.getUser().isLogin());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The fresh home must hide both badges, and once the tab bar shows it must hide the
        // account row too.
        HomeActivity signedOut = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals(View.GONE, signedOut.findViewById(R.id.tv_badge).getVisibility());
        TabLayout tabs = signedOut.findViewById(R.id.homeTabLayout);
        assertEquals(View.GONE, tabs.getTabAt(3).getCustomView().findViewById(R.id.tvBadge).getVisibility());
        signedOut.findViewById(R.id.activities_layout).performClick();
        Stub.waitFor(() -> tabs.isShown());
        assertEquals(View.GONE, signedOut.findViewById(R.id.account).getVisibility());

        // POSTs straight to the server with the old token; the answer must carry Err "003", which
        // shows the session ended on the server as well.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                System.getProperty("norlarix.api.host") + "/onSiteSystem/v4/Register/myEventList.ashx").openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("tokenID", token);
        String answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(answer, answer.contains("\"Err\": \"003\""));
    }

    @Test
    public void unreadCountReachesBothBadges() {
        signIn("exhibitor01", "pass1234");
        HomeActivity home = HomeActivityTest.launch();
        TextView homeBadge = home.findViewById(R.id.tv_badge);
        TabLayout tabs = home.findViewById(R.id.homeTabLayout);
        TextView tabBadge = tabs.getTabAt(3).getCustomView().findViewById(R.id.tvBadge);
        Stub.waitFor(() -> "4".contentEquals(homeBadge.getText()));
        assertEquals("4", tabBadge.getText().toString());

        // A count above 99 shows as "99+" in both badges, and 0 hides both. The badges follow the
        // stored count without a new request.
        SharedPreferenceHelper.setBadgeCount(150);
        Stub.waitFor(() -> "99+".contentEquals(homeBadge.getText()));
        assertEquals("99+", tabBadge.getText().toString());
        SharedPreferenceHelper.setBadgeCount(0);
        Stub.waitFor(() -> homeBadge.getVisibility() == View.GONE);
        assertEquals(View.GONE, tabBadge.getVisibility());
    }

    @Test
    public void aRequestThatFailsReachesTheCallersApiError() throws Exception {
        signIn("exhibitor01", "pass1234");
        HomeActivity home = HomeActivityTest.launch();
        // Binding port 0 gets a free port, and closing the socket frees it again. The host
        // property then points at a port where nothing listens, so requests fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(ApiPath.HOST_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        }
        VolleyError[] failed = new VolleyError[1];
        // The failure must reach this caller's apiError and also put the not_network text in a
        // dialog.
        API.UnReadCount.getApi(home, null, new API.ApiCallback<API.UnReadCount>() {
            @Override
            public void apiResponse(API.UnReadCount apiModel) {
            }

            @Override
            public void apiError(VolleyError error) {
                failed[0] = error;
            }
        });
        Stub.waitFor(() -> failed[0] != null);
        assertEquals(home.getString(R.string.not_network), dialogMessage());
    }
}
