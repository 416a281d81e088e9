/*
 * Builds the home screen's tabs from the tabName string array and swaps the fragment in
 * home_container when a tab is selected. setAdapter inflates a custom view for each name, picks
 * its icon by matching the label against string resources, and keeps the history tab's badge view.
 * It then seeds the badge and calls onTabSelected for tab 0 directly. Each selection finds its tab
 * by label text and loads a new fragment. For the appointment, history and set-up tabs it opens
 * the login screen instead while the user is logged out. The index fields let the host later
 * reselect the last selected or last unselected tab.
 */
package com.NorlaRix.evolution.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.LoginActivity;
import com.NorlaRix.evolution.home.activitylist.ActivitiesFragment;
import com.NorlaRix.evolution.home.notice.NoticeFragment;
import com.NorlaRix.evolution.home.reservation.ReservationFragment;
import com.NorlaRix.evolution.home.setting.SetUpFragment;
import com.NorlaRix.evolution.model.SharedPreferenceHelper;
import com.NorlaRix.util.AppHelper;
import com.NorlaRix.util.ResUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class HomeTabLayoutAdapter implements TabLayout.OnTabSelectedListener {

    /**
     * Request code passed to LoginActivity.show, so a result handler can match a login that these
     * tabs started.
     */
    public static final int HOME_REQUEST_CODE = 800;

    private final Context context;
    private final TabLayout tabLayout;
    private final FragmentManager fm;

    /**
     * Written only by onTabUnselected, and read by selectOldTab.
     */
    private int previousTabIndex = 0;
    /**
     * nowTabIndex and currentTabIndex are both set to the same position in onTabSelected and
     * nowhere else, so they always hold the same value; the first drives selectNowTab and the
     * second is exposed through getCurrentTabIndex.
     */
    private int nowTabIndex = 0;
    private int currentTabIndex = 0;

    /**
     * Badge view taken from the history tab's layout. It stays null until setAdapter meets a label
     * equal to the history string, and setTvNoticeBadge does nothing while it is null.
     */
    private TextView tvNoticeCount;

    public HomeTabLayoutAdapter(Context context, TabLayout tabLayout, FragmentManager fm) {
        this.context = context;
        this.tabLayout = tabLayout;
        this.fm = fm;
    }

    public void setAdapter() {
        // Tabs are added in array order, so tab positions match array indices; a name matching
        // none of the five strings still gets a tab, but no icon.
        for (int i = 0; i < BaseApplication.getAppContext().getResources().getStringArray(R.array.tabName).length; i++) {
            View headerView = LayoutInflater.from(BaseApplication.getAppContext())
                    .inflate(R.layout.item_tab_layout, null);
            TextView tvTabName = headerView.findViewById(R.id.tabName);
            final String tabName = BaseApplication.getAppContext().getResources().getStringArray(R.array.tabName)[i];
            tvTabName.setText(tabName);
            ImageView ivTabIcon = headerView.findViewById(R.id.tabIcon);
            // Labels are compared with localized strings, so every array entry must equal one of
            // these strings exactly or its tab gets no icon here and no fragment in onTabSelected.
            if (BaseApplication.getAppContext().getResources().getString(R.string.home).equals(tabName)) { // Home
                ivTabIcon.setImageResource(R.drawable.selector_tab_home);
            } else if (BaseApplication.getAppContext().getResources().getString(R.string.all_activities).equals(tabName)) { // All Activities
                ivTabIcon.setImageResource(R.drawable.selector_tab_all_activities);
            } else if (BaseApplication.getAppContext().getResources().getString(R.string.my_appointment).equals(tabName)) { // My Appointment
                ivTabIcon.setImageResource(R.drawable.selector_tab_my_appointment);
            } else if (BaseApplication.getAppContext().getResources().getString(R.string.history).equals(tabName)) { // History
                ivTabIcon.setImageResource(R.drawable.selector_tab_history);

                tvNoticeCount = headerView.findViewById(R.id.tvBadge);
            } else if (BaseApplication.getAppContext().getResources().getString(R.string.set_up).equals(tabName)) { // Set Up
                ivTabIcon.setImageResource(R.drawable.selector_tab_set_up);
            }
            tabLayout.addTab(tabLayout.newTab().setCustomView(headerView));
        }
        // Runs after the loop because tvNoticeCount is only assigned while the history tab is
        // built.
        setTvNoticeBadge(SharedPreferenceHelper.getBadgeCount());
        // Loads the first tab's content by calling the handler directly; requireNonNull throws if
        // the array was empty and no tab exists.
        onTabSelected(Objects.requireNonNull(tabLayout.getTabAt(0)));
    }

    /**
     * These checks identify a tab by reading the text of its tabName view. They return false for a
     * null tab and throw if the tab has no custom view.
     */
    private boolean isHomePage(TabLayout.Tab tab) {
        return tab != null
                && BaseApplication.getAppContext().getResources().getString(R.string.home)
                .equals(String.valueOf(((TextView) Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.tabName)).getText()));
    }

    private boolean isAllActivitiesPage(TabLayout.Tab tab) {
        return tab != null
                && BaseApplication.getAppContext().getResources().getString(R.string.all_activities)
                .equals(String.valueOf(((TextView) Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.tabName)).getText()));
    }

    private boolean isMyAppointmentPage(TabLayout.Tab tab) {
        return tab != null
                && BaseApplication.getAppContext().getResources().getString(R.string.my_appointment)
                .equals(String.valueOf(((TextView) Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.tabName)).getText()));
    }

    private boolean isHistoryPage(TabLayout.Tab tab) {
        return tab != null
                && BaseApplication.getAppContext().getResources().getString(R.string.history)
                .equals(String.valueOf(((TextView) Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.tabName)).getText()));
    }

    private boolean isSetUpPage(TabLayout.Tab tab) {
        return tab != null
                && BaseApplication.getAppContext().getResources().getString(R.string.set_up)
                .equals(String.valueOf(((TextView) Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.tabName)).getText()));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        nowTabIndex = tab.getPosition();
        currentTabIndex = nowTabIndex;
        // A new wrapper around the host's FragmentManager is built on every selection; the full
        // name keeps it apart from the imported androidx class.
        com.NorlaRix.evolution.model.FragmentManager fragmentManager = new com.NorlaRix.evolution.model.FragmentManager(fm);
        if (isHomePage(tab)) {
            // Each selection creates a fresh fragment instance, including reselection through
            // selectNowTab or selectSettingTab.
            fragmentManager.replaceAndRemoveOtherFragments(R.id.home_container, HomeFragment.newInstance(), HomeFragment.class.getSimpleName());
        } else if (isAllActivitiesPage(tab)) {
            fragmentManager.replaceAndRemoveOtherFragments(R.id.home_container, ActivitiesFragment.newInstance(), ActivitiesFragment.class.getSimpleName());
        } else if (isMyAppointmentPage(tab)) {
            // The index is already recorded before this check. When logged out, nowTabIndex points
            // at this tab while the container still holds the previous fragment and the login
            // screen opens.
            if (AppHelper.getUser().isLogin()) {
                fragmentManager.replaceAndRemoveOtherFragments(R.id.home_container, ReservationFragment.newInstance(), ReservationFragment.class.getSimpleName());
            } else {
                showLoginPage();
            }
        } else if (isHistoryPage(tab)) {
            if (AppHelper.getUser().isLogin()) {
                fragmentManager.replaceAndRemoveOtherFragments(R.id.home_container, NoticeFragment.newInstance(), NoticeFragment.class.getSimpleName());
            } else {
                showLoginPage();
            }
        } else if (isSetUpPage(tab)) {
            if (AppHelper.getUser().isLogin()) {
                fragmentManager.replaceAndRemoveOtherFragments(R.id.home_container, SetUpFragment.newInstance(), SetUpFragment.class.getSimpleName());
            } else {
                showLoginPage();
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Remembers the tab that lost selection, so selectOldTab can move back to it.
        previousTabIndex = tab.getPosition();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void showLoginPage() {
        LoginActivity.show(context, HOME_REQUEST_CODE);
    }

    public void selectNowTab() {
        // Reselecting an already selected tab reaches onTabReselected, which is empty, so
        // onTabSelected is called explicitly to reload the content, for example once the user has
        // logged in.
        Objects.requireNonNull(tabLayout.getTabAt(nowTabIndex)).select();
        onTabSelected(Objects.requireNonNull(tabLayout.getTabAt(nowTabIndex)));
    }

    public void selectOldTab() {
        // Unlike the other two select methods, this one only calls select() and does not invoke
        // onTabSelected itself.
        Objects.requireNonNull(tabLayout.getTabAt(previousTabIndex)).select();
    }

    /**
     * getTabAt returns null for an out-of-range position, so requireNonNull throws there.
     */
    public void selectSettingTab(int position) {
        Objects.requireNonNull(tabLayout.getTabAt(position)).select();
        onTabSelected(Objects.requireNonNull(tabLayout.getTabAt(position)));
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    /**
     * Counts above 99 show the badge_99 string, 0 hides the badge, and any other value is shown as
     * digits; for example 150 gives badge_99 and 7 gives "7".
     */
    public void setTvNoticeBadge(int count) {
        if (tvNoticeCount == null) {
            return;
        }
        // Visibility is restored first, so a badge hidden by an earlier count of 0 reappears for a
        // later non-zero count.
        tvNoticeCount.setVisibility(View.VISIBLE);
        if (count > 99) {
            tvNoticeCount.setText(ResUtils.getString(R.string.badge_99));
        } else if (count == 0) {
            removeTvNoticeBadge();
        } else {
            tvNoticeCount.setText(String.valueOf(count));
        }
    }

    private void removeTvNoticeBadge() {
        tvNoticeCount.setText("");
        tvNoticeCount.setVisibility(View.GONE);
    }

}
