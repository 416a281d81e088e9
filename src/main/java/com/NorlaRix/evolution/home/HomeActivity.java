/*
 * Hosts the home screen's tabbed fragments and is the listener they all report to. A fragment's
 * Created callback sets the toolbar title and shows or hides the tab bar and account area, and a
 * Selected callback switches tabs by matching a title string. HomeTabLayoutAdapter handles tab
 * setup and switching; it is built in onCreate and reused by onResume, onActivityResult and the
 * badge handler, so none of those may run before initView. The activity also records push extras
 * on launch, asks once for notification permission, and after a login result may send the user's
 * industry selection to the server.
 */
package com.NorlaRix.evolution.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseActivity;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.LoginActivity;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.home.activitylist.ActivitiesFragment;
import com.NorlaRix.evolution.home.notice.NoticeFragment;
import com.NorlaRix.evolution.home.reservation.ReservationFragment;
import com.NorlaRix.evolution.home.setting.SetUpFragment;
import com.NorlaRix.evolution.model.Print;
import com.NorlaRix.evolution.model.RequestCode;
import com.NorlaRix.evolution.model.SharedPreferenceHelper;
import com.NorlaRix.evolution.model.Utils;
import com.NorlaRix.util.AppHelper;
import com.NorlaRix.view.preference.SettingIndustry;
import com.NorlaRix.xml.handler.IndustryHandler;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class HomeActivity extends BaseActivity implements HomeFragment.OnFragmentInteractionListener ,
        ActivitiesFragment.OnFragmentInteractionListener ,
        ReservationFragment.OnFragmentInteractionListener ,
        NoticeFragment.OnFragmentInteractionListener ,
        SetUpFragment.OnFragmentInteractionListener {

    private final static String TAG = HomeActivity.class.getSimpleName();

    /**
     * Intent extra that asks onResume to select a tab; its int value is the tab index.
     */
    private static final String KEY_OPEN_SETTING = "setting";
    private HomeTabLayoutAdapter homeTabLayoutAdapter;
    private static final int HOME_INDEX = 0;
    private static final int ALL_PROCUREMENT_INDEX = 1;
    private static final int SETTING_INDEX = 4;

    /**
     * Restarts this activity as the root of a fresh task with the settings tab requested. Clearing
     * the task drops any screens that were open.
     */
    public static void showSettingTab(BaseActivity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra(KEY_OPEN_SETTING, SETTING_INDEX);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivityByFlag(activity, null, intent, null, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // 從推播進來後進行更新的動作
        // 如果沒被更新到，原先的就為新的
        try {
            // requireNonNull turns a launch without extras into the NullPointerException caught
            // below, so a plain start only logs and leaves the push state untouched. Missing keys
            // give 0 and null.
            int functionID = Objects.requireNonNull(getIntent().getExtras()).getInt("FUNCTION_ID", 0);
            String eventID = getIntent().getExtras().getString("EVENT_ID", null);
            // A push is recorded only when an event id is present; a function id alone is not
            // stored.
            if (eventID != null && !TextUtils.isEmpty(eventID)){
                 AppHelper.getPush().setMyPush(functionID, eventID);
            }
        }catch (NullPointerException nullException){
            Print.e(TAG, "取不到MyPush 且出例外");
        }

        Print.i("FCM", "HomeActivity, onCreate, getFunctionID:" + AppHelper.getPush().getFunctionID() + ", getEventID:" + AppHelper.getPush().getEventID() );


        initView();
    }

    /**
     * 檢查通知
     *
     * */
    @Override
    protected void onStart() {
        super.onStart();
        // POST_NOTIFICATIONS is a runtime permission only from Android 13. The preference flag
        // makes the prompt appear once, because it is cleared right after the request whatever the
        // user answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (SharedPreferenceHelper.isFirstShowAllowNotificationPermission()){
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        7890);
                SharedPreferenceHelper.setIsFirstShowAllowNotification(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The extra is removed after use, so later resumes keep the tab the user chose instead of
        // jumping back to settings.
        if(getIntent().hasExtra( KEY_OPEN_SETTING)){
            homeTabLayoutAdapter.selectSettingTab(getIntent().getIntExtra(KEY_OPEN_SETTING, SETTING_INDEX));
            getIntent().removeExtra(KEY_OPEN_SETTING);
        }
    }

    private void initView() {
        TabLayout homeTabLayout = findViewById(R.id.homeTabLayout);
        homeTabLayoutAdapter = new HomeTabLayoutAdapter(this  , homeTabLayout ,
                getSupportFragmentManager());
        homeTabLayoutAdapter.setAdapter();

        // The adapter is both the tab source and the selection listener, so taps on tabs go back
        // into it.
        homeTabLayout.addOnTabSelectedListener(homeTabLayoutAdapter);
    }

    @Override
    public void onHomeCreated() {
        // The home fragment has no tab bar or account area. The other Created callbacks make them
        // visible again.
        hideTab();
        setToolbar(getResources().getString(R.string.one_taitra));
        hideAccount();
    }

    @Override
    public void onActivitiesSelected() {
        // direct to all procurement fragment
        selectTab(R.string.all_activities);
    }

    @Override
    public void onReservationSelected() {
        selectTab(R.string.my_appointment);
    }

    @Override
    public void onNoticeSelected() {
        selectTab(R.string.history);
    }

    @Override
    public void onSetUpSelected() {
        selectTab(R.string.set_up);
    }

    /**
     * selected tab
     */
    private void selectTab(int resId) {

        // Finds the tab by comparing the wanted title with the tabName array, so that array's
        // order must match the tab order. If the string equals entry 3, tab 3 is selected; if
        // nothing matches, no tab changes. requireNonNull throws if the match lies beyond the tabs
        // that exist.
        TabLayout homeTabLayout = findViewById(R.id.homeTabLayout);

        for (int i = 0; i < BaseApplication.getAppContext().getResources()
                .getStringArray(R.array.tabName).length; i++) {

            String tabName = BaseApplication.getAppContext().getResources().getStringArray(R.array.tabName)[i];

            if (BaseApplication.getAppContext().getResources().getString(resId).equals(tabName)) {
                Objects.requireNonNull(homeTabLayout.getTabAt(i)).select();
                break;
            }
        }
    }

    @Override
    public void onActivitiesCreated() {
        showTab();
        setToolbar(getResources().getString(R.string.all_activities));
        showAccount();
    }

    @Override
    public void onReservationCreated() {
        showTab();
        setToolbar(getResources().getString(R.string.my_appointment));
        showAccount();
    }

    @Override
    public void onNoticeCreated() {
        showTab();
        setToolbar(getResources().getString(R.string.history));
        showAccount();
    }

    @Override
    public void onSetUpCreated() {
        showTab();
        setToolbar(getResources().getString(R.string.set_up));
        showAccount();
    }

    private void hideTab() {
        TabLayout homeTabLayout = findViewById(R.id.homeTabLayout);
        homeTabLayout.setVisibility(View.GONE);
    }

    private void showTab() {
        TabLayout homeTabLayout = findViewById(R.id.homeTabLayout);
        homeTabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode , int resultCode , Intent data) {
        super.onActivityResult(requestCode , resultCode , data);
        Print.i(TAG, "onActivityResult, requestCode:" + requestCode);

        // Login results arrive under the adapter's request code. A successful or first login
        // re-selects through selectNowTab, and any other result, including a cancel, goes to
        // selectOldTab.
        switch (requestCode){
            case HomeTabLayoutAdapter.HOME_REQUEST_CODE:
                if(resultCode == LoginActivity.RESULT_LOGIN
                        || resultCode == LoginActivity.RESULT_FIRST_LOGIN){
                    // 有成功更新data
                    homeTabLayoutAdapter.selectNowTab();

                    // After a first login the current industry selection is saved at once. An
                    // alert then offers to open the industry settings, and only its positive
                    // button does so.
                    if (resultCode == LoginActivity.RESULT_FIRST_LOGIN){
                        doApiSaveTaitraCode();
                        Utils.showAlert(this, "", BaseApplication.getAppContext().getResources().getString(R.string.new_data),
                                BaseApplication.getAppContext().getResources().getString(R.string.ok), null, new Utils.AlertCallback() {
                                    @Override
                                    public void onPositiveClick() {
                                        setIndustry();
                                    }

                                    @Override
                                    public void onNegativeClick() {

                                    }
                                });
                    }

                }else{
                    // 未成功更新，保持原樣
                    homeTabLayoutAdapter.selectOldTab();
                }
                break;
            // Returning from SettingIndustry with RESULT_OK saves the new selection; any other
            // result saves nothing.
            case RequestCode.REQUEST_CODE_SETTING_INDUSTRY:
                if (resultCode == RESULT_OK){
                    doApiSaveTaitraCode();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppHelper.getPush().destroy();
    }

    private void setIndustry() {
        // Without a connection only an error dialog appears. Otherwise the result of
        // SettingIndustry returns to onActivityResult under REQUEST_CODE_SETTING_INDUSTRY.
        if (!com.NorlaRix.util.Utils.isConnect(this)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("錯誤通知");
            dialog.setMessage("無連線網路");
            dialog.show();

        } else {
            Intent intent = new Intent(this, SettingIndustry.class);
            ActivityCompat.startActivityForResult(this, intent, RequestCode.REQUEST_CODE_SETTING_INDUSTRY, null);
        }
    }

    /**
     *  主頁面
     *      更新通知數量
     *  通知頁面
     *      更新通知內容
     */
    @Override
    protected void handleBadgeNumber(int badgeNumber, boolean isForceUpdateNoticeFragmentData){
        // The base class runs first, then the count reaches three places: the home fragment's
        // badge, the notice fragment's list when forced, and the tab dot. Fragments are looked up
        // by tag, and the instanceof checks skip any that are not found.
        super.handleBadgeNumber(badgeNumber, isForceUpdateNoticeFragmentData);

        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment homeFragment = fragmentManager.findFragmentByTag("HomeFragment");
        // 設定主頁面badge
        if (homeFragment instanceof HomeFragment){
            ((HomeFragment) homeFragment).setNoticeCount(badgeNumber);
        }

        if (isForceUpdateNoticeFragmentData){
            // 更新Notice頁面資料
            Fragment noticeFragment = fragmentManager.findFragmentByTag("NoticeFragment");
            if (noticeFragment instanceof  NoticeFragment){
                ((NoticeFragment) noticeFragment).setMyData();
            }
        }

        // 設定Tab的Notice小圓點
        homeTabLayoutAdapter.setTvNoticeBadge(badgeNumber);
    }

    private void doApiSaveTaitraCode(){
        // Saving needs both a valid token and a logged-in user; otherwise the login screen opens
        // and nothing is sent. setIndustries is called first, and the request sends whatever
        // getIndustriesToString then returns. The response and any error are ignored.
        if (AppHelper.getUser().checkAccessToken() && AppHelper.getUser().isLogin()) {
            IndustryHandler.setIndustries();
            API.SaveTaitraCode
                    .getApi(this, IndustryHandler.getIndustriesToString(), new API.ApiCallback<API.SaveTaitraCode>() {
                        @Override
                        public void apiResponse(API.SaveTaitraCode item) {

                        }

                        @Override
                        public void apiError(VolleyError error) {

                        }
                    });
        } else {
            LoginActivity.show(this , 809);
        }
    }

}
