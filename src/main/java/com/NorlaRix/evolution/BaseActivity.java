/*
 * Gives the app's screens a common toolbar, an account control and a badge-count channel, plus
 * static helpers that start activities. setToolbar must run after setContentView, because it looks
 * up the toolbar, toolbarText and account views in the inflated layout. It also wires the account
 * control to a dialog whose one entry calls the logout API. On success, that call clears the user
 * and the badge and restarts HomeActivity in a fresh task. The badge receiver is registered in
 * onResume and removed in onPause, so handleBadgeNumber hears UPDATE_BADGE broadcasts only while
 * the screen is in front; subclasses override it to react.
 */
package com.NorlaRix.evolution;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.NorlaRix.R;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.home.HomeActivity;
import com.NorlaRix.evolution.model.SharedPreferenceHelper;
import com.NorlaRix.evolution.model.SharedPreferenceKey;
import com.NorlaRix.util.AppHelper;
import com.NorlaRix.util.Constant;
import com.android.volley.VolleyError;

import java.io.Serializable;
import java.util.Map;

/**
 * Base of the app's screens: the toolbar of appbar_layout (title, back, account control) and the
 * badge count broadcast by SharedPreferenceHelper.setBadgeCount.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Turns each UPDATE_BADGE broadcast into a handleBadgeNumber call; a missing count reads as 0
     * and a missing FCM flag as false.
     */
    private final BroadcastReceiver badgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleBadgeNumber(intent.getIntExtra(SharedPreferenceKey.BADGE_COUNT, 0),
                    intent.getBooleanExtra(SharedPreferenceKey.FROM_FCM, false));
        }
    };

    /**
     * Starts an activity from the application context, for callers that hold no Activity.
     */
    public static void startActivityByFlag(Class<?> cls, Intent intent) {
        // Passing null as the activity makes the full form use the application context and add
        // FLAG_ACTIVITY_NEW_TASK, which a start from a non-activity context needs.
        startActivityByFlag(null, cls, intent, null, 0);
    }

    /**
     * String values are put as strings, the others as Serializable extras.
     */
    public static void startActivityByFlag(Class<?> cls, Map<String, ?> extras) {
        startActivityByFlag(null, cls, null, extras, 0);
    }

    /**
     * @param from  the starting activity, or null for the application context (a new task)
     * @param cls   the screen to open, or null to use the intent as it is
     * @param flags added to the intent
     */
    public static void startActivityByFlag(Activity from, Class<?> cls, Intent intent,
                                           Map<String, ?> extras, int flags) {
        Context context = from != null ? from : BaseApplication.getAppContext();
        // A null intent is replaced with an empty one, so cls and the extras alone decide what
        // starts.
        if (intent == null) {
            intent = new Intent();
        }
        if (cls != null) {
            intent.setClass(context, cls);
        }
        if (extras != null) {
            for (Map.Entry<String, ?> entry : extras.entrySet()) {
                // Example: an entry "id" to "7" goes in as a String extra; any other value is cast
                // to Serializable, so a value that isn't Serializable throws ClassCastException
                // here.
                if (entry.getValue() instanceof String) {
                    intent.putExtra(entry.getKey(), (String) entry.getValue());
                } else {
                    intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
                }
            }
        }
        intent.addFlags(flags);
        // With no Activity there is no task to join, so a new task is required; with one, only the
        // caller's flags apply.
        if (from == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void setToolbar(String title) {
        setToolbar(title, false);
    }

    public void setToolbar(String title, boolean showBack) {
        // The views are looked up in the current layout, so a layout without toolbarText or
        // account fails with a NullPointerException below.
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarText = findViewById(R.id.toolbarText);
        toolbarText.setText(title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The custom toolbarText shows the title, so the action bar's own title is turned off
            // to keep it from showing twice.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        }
        if (showBack) {
            // Routes the up arrow through the back dispatcher, so registered back callbacks still
            // run.
            toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        }
        findViewById(R.id.account).setOnClickListener(v -> showAccountDialog());
    }

    /**
     * Shows the account control while a member is signed in; it starts gone.
     */
    public void showAccount() {
        // For a signed-out user nothing changes and the control keeps its current visibility.
        if (AppHelper.getUser().isLogin()) {
            findViewById(R.id.account).setVisibility(View.VISIBLE);
        }
    }

    public void hideAccount() {
        findViewById(R.id.account).setVisibility(View.GONE);
    }

    /**
     * The account control's dialog (dialog_account): signs the user out.
     */
    private void showAccountDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_account, null);
        ListView listView = view.findViewById(R.id.dialog_listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new String[]{getString(R.string.logout)}));
        // The dialog is shown before the list listener is set, because that listener needs the
        // dialog reference to dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(AppHelper.getUser().getUserID())
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .show();
        listView.setOnItemClickListener((parent, item, position, id) -> {
            dialog.dismiss();
            logout();
        });
    }

    private void logout() {
        // The user is signed out locally only in apiResponse; an error reply leaves the user
        // signed in.
        API.Logout.getApi(this, new API.ApiCallback<API.Logout>() {
            @Override
            public void apiResponse(API.Logout apiModel) {
                AppHelper.getUser().logout();
                SharedPreferenceHelper.setBadgeCount(0);
                // NEW_TASK together with CLEAR_TASK removes every screen of the signed-in session,
                // leaving HomeActivity alone in the back stack.
                startActivityByFlag(BaseActivity.this, HomeActivity.class, null, null,
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

            @Override
            public void apiError(VolleyError error) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so counts broadcast while the screen is paused
        // never reach handleBadgeNumber.
        registerReceiver(badgeReceiver, new IntentFilter(Constant.Action.UPDATE_BADGE));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(badgeReceiver);
    }

    /**
     * Called with each badge count broadcast while the screen is in front.
     */
    protected void handleBadgeNumber(int badgeNumber, boolean isForceUpdateNoticeFragmentData) {
    }
}
