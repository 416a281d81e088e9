/*
 * Exercises older parts of the app against the stub server: the XML client, the framework
 * preference screens Setting and SettingSignUp, two simple screens, and the GCM push service. The
 * Stub rule starts a fresh server before each test and points the app at it. The tests read the
 * server-side member record through stub.holds to confirm that uploads arrived. The static helpers
 * build inputs: day gives a date string relative to today, change simulates a user edit, and push
 * feeds an intent straight into the service.
 */
package com.NorlaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.NorlaRix.evolution.home.HomeActivity;
import com.NorlaRix.util.Constant;
import com.NorlaRix.view.Declaration;
import com.NorlaRix.view.notified.Announcement;
import com.NorlaRix.view.preference.Setting;
import com.NorlaRix.view.preference.SettingSignUp;
import com.NorlaRix.xml.XMLParsingHandler;
import com.NorlaRix.xml.handler.IndustryHandler;
import com.NorlaRix.xml.handler.MeetingHandler;
import com.NorlaRix.xml.model.MeetingDetail;
import com.NorlaRix.xml.singleton.BuyerMessengerSingleton;
import com.google.android.gcm.GCMBaseIntentService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class OldVersionTest {

    @Rule
    public Stub stub = new Stub();

    /**
     * Shifts today's date in the default calendar by offset days and formats it as yyyy/MM/dd. For
     * example, offset -1 gives yesterday, which the XML client must report as its last date.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime());
    }

    /**
     * What a preference does when the user gives it a new value.
     */
    private static void change(Preference preference, String value) {
        // Only the listener runs here: the framework's own step of storing the new value is
        // skipped. Any summary text, saved value or request therefore comes from the listener's
        // code.
        preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
    }

    @Test
    public void xmlClientReadsEachAnswer() {
        // Index 1 is the second meeting in the parsed list for this member number.
        assertEquals("綠能科技採購洽談會", XMLParsingHandler.getMeetings(0, "12345678").get(1).getName());
        // The request is repeated on purpose, so the next check shows the category and count lists
        // still line up after a second parse.
        XMLParsingHandler.getMeetings(0, "12345678");
        assertEquals(MeetingHandler.getMeetingCategorys().size(), MeetingHandler.getCounts().size());
        assertEquals(day(-1), XMLParsingHandler.getLastDate());
        MeetingDetail detail = XMLParsingHandler.getMeetingDetail("E1001");
        assertEquals("智慧製造採購洽談會", detail.getName());
        assertEquals("Kyoto Precision Co.", detail.getBuyers().get(2).getName());
        assertEquals("R1004", XMLParsingHandler.getReservations("12345678").get(3).getRegisterID());
        // A member number the server does not know yields null, not an empty list.
        assertEquals(null, XMLParsingHandler.getReservations("00000000"));
    }

    @Test
    public void settingRefreshesMessagesAndUploadsIndustries() {
        // Signing in first gives the refresh and the upload below an account to act on.
        SignInTest.signIn("exhibitor01", "pass1234");
        IndustryHandler.setIndustries(); // another test's choice may still be held
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        ListPreference notified = (ListPreference) setting.findPreference("setting_notified_key");
        change(notified, "3");
        assertEquals("3 天內", notified.getSummary().toString());
        // Choosing "3" starts a message refresh whose answer arrives on a background thread. The
        // wait ends once the singleton exists and holds four messages.
        Stub.waitFor(() -> BuyerMessengerSingleton.getInstance() != null
                && BuyerMessengerSingleton.getInstance().getMessages().size() == 4);

        Preference industry = setting.findPreference("setting_industry_key");
        // Clicking the industry preference starts the chooser for a result; its intent is kept so
        // the result can be delivered for it.
        setting.onPreferenceTreeClick(setting.getPreferenceScreen(), industry);
        Intent open = shadowOf(setting).getNextStartedActivityForResult().intent;
        // Acts as the chooser: it checks industry 03 and raises the update flag. commit writes
        // synchronously, so setIndustries reads the new prefs before the result is delivered.
        PreferenceManager.getDefaultSharedPreferences(setting).edit()
                .putBoolean("new_setting_industry_03_key", true).putString("setting_update_industry", "true").commit();
        IndustryHandler.setIndustries();
        // A RESULT_OK result makes Setting upload the choice, and the member record on the server
        // must then hold industries "03".
        shadowOf(setting).receiveResult(open, android.app.Activity.RESULT_OK, null);
        Stub.waitFor(() -> stub.holds("exhibitor01", "\"industries\":\"03\""));
    }

    @Test
    public void signUpSummariesShowTextOrNotSet() {
        // The name is stored before the screen is built, so its first summary comes from the
        // stored prefs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("setting_sign_up_name_key", "台灣精機股份有限公司").commit();
        SettingSignUp signUp = Robolectric.buildActivity(SettingSignUp.class).setup().get();
        EditTextPreference name = (EditTextPreference) signUp.findPreference("setting_sign_up_name_key");
        EditTextPreference fax = (EditTextPreference) signUp.findPreference("setting_sign_up_fax_key");
        assertEquals("台灣精機股份有限公司", name.getSummary().toString());
        // Fax has no stored value, so its summary shows the setting_no_set text.
        assertEquals(signUp.getString(R.string.setting_no_set), fax.getSummary().toString());
        // A value of a single space counts as blank: the name's summary falls back to the not-set
        // text, as the check below shows.
        change(name, " ");
        change(fax, "02-12345679");
        assertEquals(signUp.getString(R.string.setting_no_set), name.getSummary().toString());
        assertEquals("02-12345679", fax.getSummary().toString());
    }

    @Test
    public void oldScreensOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Announcement.class).putExtra("itemText", "展覽延期公告");
        Announcement announcement = Robolectric.buildActivity(Announcement.class, intent).setup().get();
        assertEquals("展覽延期公告", ((TextView) announcement.findViewById(R.id.itemText)).getText().toString());
        Declaration declaration = Robolectric.buildActivity(Declaration.class).setup().get();
        // Pressing the declaration button is enough to finish that screen.
        declaration.findViewById(R.id.declarationButton).performClick();
        assertTrue(declaration.isFinishing());
    }

    /**
     * Every push carries the same vchContent body. onStartCommand is called directly with start id
     * 1, so the service needs no binding or delivery by the system.
     */
    private static void push(GCMIntentService service, String action, String key, String value) {
        Intent intent = new Intent(action).putExtra(key, value).putExtra("vchContent", "B01 有新的空檔");
        service.onStartCommand(intent, 0, 1);
    }

    @Test
    public void pushFollowsTheNoticeSwitches() {
        Context app = RuntimeEnvironment.getApplication();
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the notice switches at their defaults, one message gives one notification with
        // DEFAULT_ALL whose tap intent opens HomeActivity.
        push(service, GCMBaseIntentService.ACTION_MESSAGE, "vchTitle", "候補通知");
        Stub.waitFor(() -> shadowOf(manager).size() == 1);
        Notification all = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(Notification.DEFAULT_ALL, all.defaults);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(all.contentIntent).getSavedIntent().getComponent().getClassName());

        // With sound off, a message still posts a notification, which makes the count 2.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("setting_notice_sound_key", false).commit();
        push(service, GCMBaseIntentService.ACTION_MESSAGE, "vchTitle", "候補通知");
        Stub.waitFor(() -> shadowOf(manager).size() == 2);
        // With message notices off, the third push must post nothing. The registration push after
        // it ends the wait: GCMBaseIntentService is an IntentService and handles intents in order,
        // so once regId is set the earlier message has been handled.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("setting_notice_msg_key", false).commit();
        push(service, GCMBaseIntentService.ACTION_MESSAGE, "vchTitle", "候補通知");
        push(service, GCMBaseIntentService.ACTION_REGISTRATION, "registration_id", "device-42");
        Stub.waitFor(() -> "device-42".equals(Constant.regId));
        assertEquals(2, shadowOf(manager).size());
        // DEFAULT_ALL already includes DEFAULT_VIBRATE, so this asserts that the two notifications
        // together carry exactly the DEFAULT_ALL bits. It does not check which flags the sound-off
        // one dropped.
        int defaults = shadowOf(manager).getAllNotifications().get(0).defaults
                | shadowOf(manager).getAllNotifications().get(1).defaults;
        assertEquals(Notification.DEFAULT_ALL | Notification.DEFAULT_VIBRATE, defaults);
    }
}
