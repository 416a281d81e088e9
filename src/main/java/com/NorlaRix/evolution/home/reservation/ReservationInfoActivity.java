/*
 * Shows one event's reservation details in four tabs (ticket, reservation, watch, candidate), each
 * loaded as a fragment into mainContainer. The event arrives through show as an extra and is read
 * in onCreate. The window brightness is recorded first, raised while the ticket's QR code is
 * shown, and restored when the ticket tab is left. onStart looks at a pending push through
 * AppHelper to jump to a tab. Events without appointments hide the tab strip and go straight to a
 * questionnaire or the ticket, and expired events are locked to the reservation tab.
 */
package com.NorlaRix.evolution.home.reservation;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseActivity;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.BaseFragment;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.home.reservation.candidate.CandidateAdapter;
import com.NorlaRix.evolution.home.reservation.candidate.CandidateFragment;
import com.NorlaRix.evolution.home.reservation.reservation.InnerReservationFragment;
import com.NorlaRix.evolution.home.reservation.reservation.QuestionnaireActivity;
import com.NorlaRix.evolution.home.reservation.ticket.TicketFragment;
import com.NorlaRix.evolution.home.reservation.watch.WatchFragment;
import com.NorlaRix.evolution.model.Print;
import com.NorlaRix.util.AppHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ReservationInfoActivity extends BaseActivity implements WatchFragment.NoCheckIn, CandidateFragment.NoCheckIn, CandidateAdapter.CandidateInteraction {

    public static final String MY_EVENT = "MY_EVENT";
    private static final int BRIGHTNESS_FOR_QRCODE = 90;
    private static final String TAG = "ReservationInfoActivity";
    /**
     * These constants equal the order in which initTabLayout adds the tabs, and they are compared
     * with TabLayout positions.
     */
    private static final int TICKET = 0;
    private static final int RESERVATION = 1;
    private static final int WATCH = 2;
    private static final int CANDIDATE = 3;
    private API.GetEventList.MyEvent myEvent;
    /**
     * Starts at the sentinel BRIGHTNESS_FOR_QRCODE. setOldBrightness overwrites it only while it
     * still holds that value.
     */
    private int oldBrightness = BRIGHTNESS_FOR_QRCODE;
    private TabLayout tabLayout;
    /**
     * Sends each selection to onTabItemSelected and restores brightness when the ticket tab is
     * left. Reselecting the ticket tab reloads it, which also raises the brightness again.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            onTabItemSelected(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getPosition() == TICKET) {
                setBrightness(oldBrightness);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            if (tab.getPosition() == TICKET) {
                onTabItemSelected(TICKET);
            }
        }
    };

    /**
     * Puts the event under MY_EVENT; onCreate reads it back from the intent extras with the same
     * key.
     */
    public static void show(API.GetEventList.MyEvent myEvent) {
        Map<String, Object> map = new HashMap<>();
        map.put(MY_EVENT, myEvent);
        startActivityByFlag(ReservationInfoActivity.class, map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records the window brightness before any tab can raise it. The window default of -1 is
        // stored as -100, and setBrightness(-100) gives back -1.0.
        setOldBrightness();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_info);
        setToolbar(getResources().getString(R.string.my_appointment), true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            myEvent = (API.GetEventList.MyEvent) bundle.getSerializable(MY_EVENT);
        }

        initViews();
        initTabLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Print.e(TAG, "onStart");
        // With a pending push, and an event that shows appointments and is not expired: function 1
        // opens the reservation tab (the else branch) and function 2 opens the candidate tab. If
        // the event is expired, function 1 or 2 falls back to the reservation tab. Any other
        // pending push is discarded, and with no push nothing changes.
        if (!AppHelper.getPush().isExists() || !myEvent.isShowAppointments()
                || AppHelper.getPush().getFunctionID() != 1 || myEvent.isExpired()) {
            if (AppHelper.getPush().isExists() && myEvent.isShowAppointments()
                    && AppHelper.getPush().getFunctionID() == 2 && !myEvent.isExpired()) {
                // Loads the fragment directly and also moves the tab indicator to match.
                onTabItemSelected(CANDIDATE);
                tabLayoutSelect(CANDIDATE);
                Print.e("FCM", TAG + ", onStart:點推播開到現場候補頁面");
            } else if (AppHelper.getPush().isExists() && myEvent.isShowAppointments()
                    && (AppHelper.getPush().getFunctionID() == 1 || AppHelper.getPush().getFunctionID() == 2)
                    && myEvent.isExpired()) {
                onTabItemSelected(RESERVATION);
                tabLayoutSelect(RESERVATION);
            } else if (AppHelper.getPush().isExists()) {
                AppHelper.getPush().destroy();
                Print.e("FCM", TAG + ", 因為某些條件限制, 無法開至問卷或現場候補頁面");
            }
        } else {
            onTabItemSelected(RESERVATION);
            tabLayoutSelect(RESERVATION);
            Print.i("FCM", TAG + ", onStart:點推播開到問卷頁面");
        }
    }

    private void initViews() {
        tabLayout = findViewById(R.id.tab_layout);
    }

    private void initTabLayout() {
        TabLayout.Tab myTicketTab = tabLayout.newTab().setText(BaseApplication.getAppContext().getString(R.string.my_reservation_ticket));
        tabLayout.addTab(myTicketTab);
        TabLayout.Tab myReservationTab = tabLayout.newTab().setText(BaseApplication.getAppContext().getString(R.string.my_reservation_reservation));
        tabLayout.addTab(myReservationTab);
        TabLayout.Tab myWatchTab = tabLayout.newTab().setText(BaseApplication.getAppContext().getString(R.string.my_reservation_watch));
        tabLayout.addTab(myWatchTab);
        TabLayout.Tab myCandidateTab = tabLayout.newTab().setText(BaseApplication.getAppContext().getString(R.string.my_reservation_candidate));
        tabLayout.addTab(myCandidateTab);

        // With the strip hidden, onTabItemSelected ignores the position and picks the page itself.
        if (!myEvent.isShowAppointments()) tabLayout.setVisibility(View.GONE);
        // addTab selects the first tab added, before this listener exists. The later select of
        // TICKET then arrives as a reselect, which onTabReselected also loads, and selecting
        // RESERVATION arrives as a normal selection.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        if (myEvent.isShowAppointments() && myEvent.isExpired()) {
            // Expired events only allow the reservation tab; block touches on the others
            LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabItem = tabStrip.getChildAt(i);
                if (i == TICKET || i == WATCH || i == CANDIDATE)
                    tabItem.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
            }
            tabLayoutSelect(RESERVATION, false);
        } else {
            tabLayoutSelect(TICKET, false);
        }
    }

    /**
     * Chooses and loads the fragment for a tab. Without appointments and with a pending push,
     * function 1 with an ACTIVITY questionnaire opens the questionnaire and closes this screen;
     * otherwise the screen closes and the push is cleared. Without a push, an ACTIVITY
     * questionnaire opens the questionnaire and closes; otherwise the ticket is shown brightened.
     * Exceptions are logged and swallowed, so a failure leaves the current fragment in place.
     */
    private void onTabItemSelected(int position) {
        try {
            BaseFragment fragment = null;
            if (!myEvent.isShowAppointments()) {
                if (!AppHelper.getPush().isNotExists()) {
                    if (AppHelper.getPush().getFunctionID() == 1
                            && myEvent.getShowQuestionnaire() == API.GetEventList.MyEvent.QuestionnaireType.ACTIVITY) {
                        QuestionnaireActivity.show(myEvent);
                        getOnBackPressedDispatcher().onBackPressed();
                    } else {
                        getOnBackPressedDispatcher().onBackPressed();
                        AppHelper.getPush().destroy();
                    }
                    return;
                } else {
                    if (myEvent.getShowQuestionnaire() == API.GetEventList.MyEvent.QuestionnaireType.ACTIVITY) {
                        QuestionnaireActivity.show(myEvent);
                        getOnBackPressedDispatcher().onBackPressed();
                        return;
                    } else {
                        setBrightness(BRIGHTNESS_FOR_QRCODE);
                        fragment = TicketFragment.newInstance(myEvent);
                        AppHelper.getPush().destroy();
                    }
                }
            } else if (position == TICKET) {
                setBrightness(BRIGHTNESS_FOR_QRCODE);
                fragment = TicketFragment.newInstance(myEvent);
            } else if (position == RESERVATION) {
                fragment = InnerReservationFragment.newInstance(myEvent);
            } else if (position == WATCH) {
                fragment = WatchFragment.newInstance(myEvent);
            } else if (position == CANDIDATE) {
                fragment = CandidateFragment.newInstance(myEvent);
            }
            // fragment stays null for an unknown position or after an early branch, and then the
            // container is left unchanged.
            if (fragment != null)
                getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, fragment).commit();
        } catch (Exception e) {
            Print.e(TAG, e.toString());
        }
    }

    /**
     * Overwrites only while the sentinel is still held. A window brightness of 0.5 is stored as
     * 50.
     */
    private void setOldBrightness() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (oldBrightness == BRIGHTNESS_FOR_QRCODE) {
            oldBrightness = (int) (lp.screenBrightness * 100);
        }
    }

    /**
     * Converts the 0–100 scale back to a fraction, so 90 becomes 0.9. This changes only this
     * window's brightness, not the system setting.
     */
    private void setBrightness(int brightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = (float) brightness / 100;
        getWindow().setAttributes(lp);
    }

    /**
     * Fragment callbacks switch tabs through the tab layout, so the selection listener loads the
     * matching fragment.
     */
    @Override
    public void goTicketFragment() {
        tabLayoutSelect(TICKET);
    }

    @Override
    public void openInnerReservationFragment() {
        tabLayoutSelect(RESERVATION);
    }

    private void tabLayoutSelect(int position) {
        tabLayoutSelect(position, true);
    }

    private void tabLayoutSelect(int position, boolean isUp) {
        // Throws for a position outside the four added tabs. When isUp is false the select still
        // happens, but the strip is not scrolled to the tab.
        Objects.requireNonNull(tabLayout.getTabAt(position)).select();
        if (isUp) tabLayout.setScrollPosition(position, 0, true);
    }
}
