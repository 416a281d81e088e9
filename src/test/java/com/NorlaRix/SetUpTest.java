/*
 * Drives the settings page shown inside HomeActivity. setUp signs in, launches home with
 * HomeActivityTest.launch, opens the setup tile and waits until its views exist. Each test then
 * changes one setting and checks three things: the value in SharedPreferenceHelper, the summary on
 * screen and, for settings that go to the server, the stub's member record. Helpers come from
 * AppointmentTest, ActivitiesTest and SignInTest, so changes to those helpers reach these tests
 * too.
 */
package com.NorlaRix;

import static com.NorlaRix.AppointmentTest.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.NorlaRix.evolution.home.HomeActivity;
import com.NorlaRix.evolution.model.SharedPreferenceHelper;
import com.NorlaRix.view.preference.SettingIndustry;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SetUpTest {

    @Rule
    public Stub stub = new Stub();

    private static HomeActivity setUp() {
        SignInTest.signIn("exhibitor01", "pass1234");
        HomeActivity home = HomeActivityTest.launch();
        home.findViewById(R.id.setup_layout).performClick();
        // The settings views appear only after the click's fragment work has run. The industry row
        // being present shows the page is inflated.
        Stub.waitFor(() -> home.findViewById(R.id.setting_industry) != null);
        return home;
    }

    @Test
    public void switchesStoreTheirState() {
        // Sound is set off before the page loads, so the loop starts from a mix of states.
        SharedPreferenceHelper.setNoticeSoundIsChecked(false);
        HomeActivity home = setUp();
        // Each row lists three views: the clickable setting, its checkbox and its summary text.
        int[][] switches = {{R.id.setting_notice_msg, R.id.setting_notice_msg_check_box, R.id.tv_notice_msg_summary},
                {R.id.setting_notice_sound, R.id.setting_notice_sound_check_box, R.id.tv_notice_sound_summary},
                {R.id.setting_notice_shock, R.id.setting_notice_shock_check_box, R.id.tv_notice_shock_summary}};
        BooleanSupplier[] stored = {SharedPreferenceHelper::getNoticeMsgIsChecked,
                SharedPreferenceHelper::getNoticeSoundIsChecked, SharedPreferenceHelper::getNoticeShockIsChecked};
        for (int i = 0; i < 3; i++) {
            boolean before = stored[i].getAsBoolean();
            // The expected starting state is on for message and shock, and off for sound (index
            // 1), which was set above.
            assertEquals(i != 1, before);
            assertEquals(before, ((CheckBox) home.findViewById(switches[i][1])).isChecked());
            home.findViewById(switches[i][0]).performClick();
            assertEquals(!before, stored[i].getAsBoolean());
            // After the click the summary must read "off" if the switch was on before, and "on"
            // otherwise.
            assertEquals(home.getString(before ? R.string.setting_summary_off : R.string.setting_summary_on),
                    ((TextView) home.findViewById(switches[i][2])).getText().toString());
        }
    }

    @Test
    public void notifiedDaysReachTheServerAndTheNotices() {
        HomeActivity home = setUp();
        home.findViewById(R.id.setting_notified).performClick();
        // choose(1) takes the second entry of the day list. The summary must then show "3 天內", the
        // stored value must be "3", and the server must receive the number 3.
        choose(1);
        assertEquals("3 天內", ((TextView) home.findViewById(R.id.tv_setting_notified_summary)).getText().toString());
        assertEquals("3", SharedPreferenceHelper.getNotificationDays());
        Stub.waitFor(() -> stub.holds("exhibitor01", "\"notificationDays\":3"));

        ((TabLayout) home.findViewById(R.id.homeTabLayout)).getTabAt(3).select();
        ActivitiesTest.row(home.getWindow().getDecorView(), R.id.recycler_view_notice, 1, 0);
        assertEquals(4, AppointmentTest.count(home.getWindow().getDecorView(), R.id.recycler_view_notice));
    }

    @Test
    public void chosenIndustriesAreSaved() {
        HomeActivity home = setUp();
        home.findViewById(R.id.setting_industry).performClick();
        // The industry row starts SettingIndustry for request code 9875; started discards any
        // other launches queued before it.
        ShadowActivity.IntentForResult request = SignInTest.started(home, 9875);
        ActivityController<SettingIndustry> controller = Robolectric.buildActivity(SettingIndustry.class, request.intent).setup();
        // After recreate the activity must still hold exactly one fragment, which the check below
        // asserts.
        controller.recreate();
        SettingIndustry industry = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, industry.getSupportFragmentManager().getFragments().size());
        PreferenceFragmentCompat list = (PreferenceFragmentCompat) industry.getSupportFragmentManager().findFragmentById(R.id.container);
        for (String key : new String[]{"new_setting_industry_01_key", "new_setting_industry_05_key"}) {
            CheckBoxPreference box = list.findPreference(key);
            box.performClick();
            assertTrue(box.isChecked());
        }
        // Back finishes the chooser with RESULT_OK, yet nothing is uploaded yet. The upload waits
        // until home receives the result.
        industry.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(industry).getResultCode());
        assertFalse(stub.holds("exhibitor01", "\"industries\":\"01,05\""));

        // Only once home gets the result does the upload of "01,05" reach the member record.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null);
        Stub.waitFor(() -> stub.holds("exhibitor01", "\"industries\":\"01,05\""));
    }
}
