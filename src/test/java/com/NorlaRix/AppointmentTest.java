/*
 * Robolectric tests of the appointment area. After sign-in, the tickets list groups events by
 * whether they have expired, and each event opens a hub screen. The hub's tabs show the ticket as
 * a QR code, the sessions with their status and questionnaire, a watch list with filters, and
 * candidates to register on. The helpers here open the hub at a given ticket row, switch tabs,
 * find and answer the latest AlertDialog, and count list items; row, text and next come from
 * ActivitiesTest. Changes made through the screens are checked with stub.holds against the account
 * name and a JSON fragment.
 */
package com.NorlaRix;

import static com.NorlaRix.ActivitiesTest.next;
import static com.NorlaRix.ActivitiesTest.row;
import static com.NorlaRix.ActivitiesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.NorlaRix.evolution.home.HomeActivity;
import com.NorlaRix.evolution.home.reservation.ReservationInfoActivity;
import com.NorlaRix.evolution.home.reservation.ReservationTicketFragment;
import com.NorlaRix.evolution.home.reservation.group.GroupItemDecoration;
import com.NorlaRix.evolution.home.reservation.group.GroupRecyclerView;
import com.NorlaRix.evolution.home.reservation.reservation.NegotiateLocationActivity;
import com.NorlaRix.evolution.home.reservation.reservation.QuestionnaireActivity;
import com.NorlaRix.evolution.home.reservation.ticket.TicketFragment;
import com.NorlaRix.evolution.home.reservation.watch.BuyerInfoActivity;
import com.NorlaRix.util.AppHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {

    @Rule
    public Stub stub = new Stub();

    /**
     * Signs in, opens my appointment and the event of that row of the tickets list.
     */
    static ReservationInfoActivity hub(int event) {
        // Signs in before the home screen is launched, as every test here that needs an account
        // does.
        SignInTest.signIn("exhibitor01", "pass1234");
        HomeActivity home = HomeActivityTest.launch();
        home.findViewById(R.id.reservation_layout).performClick();
        row(home.getWindow().getDecorView(), R.id.recycler_view_ticket_list, 3, event).performClick();
        return next(ReservationInfoActivity.class);
    }

    static View tab(ReservationInfoActivity hub, int tab, int list, int count, int row) {
        ((TabLayout) hub.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        return row(hub.getWindow().getDecorView(), list, count, row);
    }

    static AlertDialog dialog() {
        // Waits until the latest dialog is an androidx AlertDialog and is showing. If an older
        // dialog is still showing, it is returned before a new one appears.
        Stub.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles the main looper, so work posted by the button's handler runs before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void choose(int item) {
        AlertDialog dialog = dialog();
        // Clicks a list entry of the latest dialog by its position, then idles the looper as click
        // does.
        shadowOf(dialog.getListView()).performItemClick(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ticketsAreGroupedAndTheTicketIsAQrCode() throws Exception {
        SignInTest.signIn("exhibitor01", "pass1234");
        HomeActivity home = HomeActivityTest.launch();
        home.findViewById(R.id.reservation_layout).performClick();
        View list = home.getWindow().getDecorView();
        assertEquals("綠能科技採購洽談會", text(row(list, R.id.recycler_view_ticket_list, 3, 1), R.id.event_name));
        assertEquals("食品加工採購洽談會", text(row(list, R.id.recycler_view_ticket_list, 3, 2), R.id.event_name));
        GroupRecyclerView tickets = list.findViewById(R.id.recycler_view_ticket_list);
        // The tickets list's first decoration gives the group titles by position: rows 0 and 1 are
        // not expired, and row 2 is expired.
        GroupItemDecoration<?, ?> groups = (GroupItemDecoration<?, ?>) tickets.getItemDecorationAt(0);
        assertEquals(home.getString(R.string.event_is_expired_false), groups.getGroupTitle(0));
        assertEquals(home.getString(R.string.event_is_expired_false), groups.getGroupTitle(1));
        assertEquals(home.getString(R.string.event_is_expired_true), groups.getGroupTitle(2));

        row(list, R.id.recycler_view_ticket_list, 3, 0).performClick();
        ReservationInfoActivity hub = next(ReservationInfoActivity.class);
        // Row 0 opens the hub. The ticket fragment must be in the main container before its views
        // are read.
        Stub.waitFor(() -> hub.getSupportFragmentManager().findFragmentById(R.id.mainContainer) instanceof TicketFragment);
        assertEquals("TK-E1001-0001", ((TextView) hub.findViewById(R.id.tv_id)).getText().toString());
        // Copies the QR image's pixels into an int array and decodes them with ZXing, so the test
        // shows that the image encodes the same ticket id that is displayed.
        Bitmap qr = ((BitmapDrawable) ((ImageView) hub.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("TK-E1001-0001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        // A TicketFragment hosted alone, with no arguments, shows no QR image.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TicketFragment()).commitNow();
        assertEquals(null, ((ImageView) host.findViewById(R.id.iv_qrcode)).getDrawable());
    }

    @Test
    public void ticketPagesLiveInMyAppointmentAndSurviveARecreation() {
        SignInTest.signIn("exhibitor01", "pass1234");
        // The controller is kept so that the home screen can be recreated later.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.get().findViewById(R.id.reservation_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The appointment fragment is found by the tag "ReservationFragment". Its child container
        // must hold the ticket list.
        Fragment appointment = controller.get().getSupportFragmentManager().findFragmentByTag("ReservationFragment");
        assertTrue(appointment.getChildFragmentManager().findFragmentById(R.id.reservation_frame) instanceof ReservationTicketFragment);
        // After recreation the home screen must still have its container, with the ticket pages
        // restored and no crash.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().findViewById(R.id.home_container));
    }

    @Test
    public void sessionsShowTheirStatus() {
        ReservationInfoActivity hub = hub(0);
        // Tab 1 lists three sessions. Row 0 shows its entry window in blue, row 1 the already-in
        // text in green, and row 2 a red status.
        View preparing = tab(hub, 1, R.id.recycler_view_reservation, 3, 0);
        TextView status = preparing.findViewById(R.id.tv_session_status);
        assertEquals("請於 09:50 至 10:00 入場", status.getText().toString());
        assertEquals(ContextCompat.getColor(hub, R.color.tab_blue), status.getCurrentTextColor());
        TextView in = tab(hub, 1, R.id.recycler_view_reservation, 3, 1).findViewById(R.id.tv_session_status);
        assertEquals(hub.getString(R.string.inner_reservation_session_status_already_got_in), in.getText().toString());
        assertEquals(ContextCompat.getColor(hub, R.color.reservation_approve_status_green), in.getCurrentTextColor());
        TextView late = tab(hub, 1, R.id.recycler_view_reservation, 3, 2).findViewById(R.id.tv_session_status);
        assertEquals(ContextCompat.getColor(hub, R.color.reservation_approve_status_red), late.getCurrentTextColor());

        // Tapping a session opens its location page, which must refuse mixed content in its
        // WebView.
        preparing.performClick();
        NegotiateLocationActivity place = next(NegotiateLocationActivity.class);
        assertEquals("Acme Robotics Inc.", ((TextView) place.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((WebView) place.findViewById(R.id.webview_desk_no_url)).getSettings().getMixedContentMode());
    }

    @Test
    public void questionnaireNeedsAdviceAndIsThenCompleted() {
        ReservationInfoActivity hub = hub(0);
        // The last session's questionnaire is open. A tap starts the form for a result, and its
        // intent is reused to build the form here.
        View last = tab(hub, 1, R.id.recycler_view_reservation, 3, 2);
        assertEquals(hub.getString(R.string.question_area_opened), text(last, R.id.go_question));
        last.findViewById(R.id.questine_area).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(hub).getNextStartedActivityForResult();
        QuestionnaireActivity form = Robolectric.buildActivity(QuestionnaireActivity.class, asked.intent).setup().get();

        // Submitting with no advice only shows a toast and does not finish the form.
        form.findViewById(R.id.bt_submit).performClick();
        assertEquals(form.getString(R.string.please_input_advise), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_input_advise)).setText("很有收穫");
        form.findViewById(R.id.bt_submit).performClick();
        // With advice entered, the form finishes with RESULT_OK and stores the answer and the
        // updated counts for the account.
        Stub.waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(stub.holds("exhibitor01", "\"questionnaire\":2,\"appointments\":1"));
        assertTrue(stub.holds("exhibitor01", "\"answer\":{\"star\":5,\"note\":\"很有收穫\"}"));

        // Handing the form's result to the hub turns the row's label into the thanks text.
        shadowOf(hub).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        last = tab(hub, 1, R.id.recycler_view_reservation, 3, 2);
        assertEquals(hub.getString(R.string.question_area_thanks_your_feedback), text(last, R.id.go_question));
    }

    @Test
    public void watchToggleFiltersAndBuyerInfo() {
        ReservationInfoActivity hub = hub(0);
        View list = hub.getWindow().getDecorView();
        // Tab 2 is the watch list. Tapping the second buyer's icon and confirming adds B02 to the
        // watched ids.
        View second = tab(hub, 2, R.id.recycler_view_watch_list, 3, 1);
        assertEquals("Nordic Sensors AB", text(second, R.id.tv_title));
        second.findViewById(R.id.iv_watch_icon).performClick();
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(stub.holds("exhibitor01", "\"watched\":[\"B01\",\"B02\"]"));

        // Watch filter entry 1 leaves the two watched buyers; entry 0 brings back the full list.
        hub.findViewById(R.id.tv_input_watch).performClick();
        choose(1);
        assertEquals(2, count(list, R.id.recycler_view_watch_list));
        hub.findViewById(R.id.tv_input_watch).performClick();
        choose(0);
        // Category entry 1 is shown in the field and also leaves two buyers.
        hub.findViewById(R.id.tv_input_category).performClick();
        choose(1);
        assertEquals("金屬機械", ((TextView) hub.findViewById(R.id.tv_input_category)).getText().toString());
        assertEquals(2, count(list, R.id.recycler_view_watch_list));
        // Nation entry 3 is applied on top of the category, which leaves only one buyer.
        hub.findViewById(R.id.tv_input_nation).performClick();
        choose(3);
        assertEquals("Kyoto Precision Co.", text(row(list, R.id.recycler_view_watch_list, 1, 0), R.id.tv_title));
        assertEquals(1, count(list, R.id.recycler_view_watch_list));

        row(list, R.id.recycler_view_watch_list, 1, 0).performClick();
        BuyerInfoActivity info = next(BuyerInfoActivity.class);
        Stub.waitFor(() -> "Kyoto Precision Co.".contentEquals(((TextView) info.findViewById(R.id.tv_buyer_info)).getText()));
        assertEquals("精密零組件", ((TextView) info.findViewById(R.id.tv_protuction)).getText().toString());
        // With activity checks on, an intent that no activity resolves is not taken. The test then
        // expects a dialog that shows the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app here opens the link
        info.findViewById(R.id.tv_webb_url).performClick();
        assertEquals("https://kyoto.example/", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void watchKeepsItsBuyersThroughAFilterDuringATapAndANewView() {
        ReservationInfoActivity hub = hub(0);
        View list = hub.getWindow().getDecorView();
        View second = tab(hub, 2, R.id.recycler_view_watch_list, 3, 1);
        hub.findViewById(R.id.tv_input_nation).performClick();
        AlertDialog nations = dialog();
        // The watch tap and the nation choice happen before the confirmation is answered. The
        // buyers watched after it must still filter correctly once the nation is reset.
        second.findViewById(R.id.iv_watch_icon).performClick();
        shadowOf(nations.getListView()).performItemClick(3); // before the answer comes
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        hub.findViewById(R.id.tv_input_nation).performClick();
        choose(0);
        hub.findViewById(R.id.tv_input_watch).performClick();
        choose(1);
        assertEquals(2, count(list, R.id.recycler_view_watch_list));

        Fragment watch = hub.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        // Detaching and attaching rebuilds the fragment's view. After that the full three-buyer
        // list and the four-entry nation list must come back.
        hub.getSupportFragmentManager().beginTransaction().detach(watch).commitNow();
        hub.getSupportFragmentManager().beginTransaction().attach(watch).commitNow();
        row(list, R.id.recycler_view_watch_list, 3, 0);
        assertEquals(3, count(list, R.id.recycler_view_watch_list));
        hub.findViewById(R.id.tv_input_nation).performClick();
        assertEquals(4, dialog().getListView().getCount());
    }

    static int count(View screen, int list) {
        // Idles the looper first, so that a filter applied by the last click has reached the
        // adapter.
        shadowOf(Looper.getMainLooper()).idle();
        return ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void candidateRegistersOnOneSessionOrAChosenOne() {
        ReservationInfoActivity hub = hub(0);
        // Tab 3 lists two candidates. The first has one session, so confirming registers on SS201
        // and then shows a success message.
        View one = tab(hub, 3, R.id.recycler_view_candidate, 2, 0);
        assertEquals("Nordic Sensors AB", text(one, R.id.tv_title));
        one.findViewById(R.id.tv_candidate).performClick();
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        Stub.waitFor(() -> stub.holds("exhibitor01", "\"sessionID\":\"SS201\",\"buyerID\":\"B02\""));
        Stub.waitFor(() -> ((TextView) dialog().findViewById(android.R.id.message)).getText().toString()
                .equals(hub.getString(R.string.candidate_list_candidate_success_info_1_parameters, "Nordic Sensors AB")));

        // The second candidate has several sessions, so a list dialog asks which one, and entry 1
        // is SS302A.
        View several = row(hub.getWindow().getDecorView(), R.id.recycler_view_candidate, 2, 1);
        several.findViewById(R.id.tv_candidate).performClick();
        choose(1);
        Stub.waitFor(() -> stub.holds("exhibitor01", "\"sessionID\":\"SS302A\",\"buyerID\":\"B03\""));
    }

    @Test
    public void notCheckedInLeadsBackToTheTicket() {
        // Ticket row 1 is an event not yet checked in. Opening candidates shows a no-check-in
        // alert, and OK returns to the ticket tab.
        ReservationInfoActivity hub = hub(1);
        ((TabLayout) hub.findViewById(R.id.tab_layout)).getTabAt(3).select();
        AlertDialog alert = dialog();
        assertEquals(hub.getString(R.string.api_error_no_check_in),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        click(alert, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, ((TabLayout) hub.findViewById(R.id.tab_layout)).getSelectedTabPosition());
    }

    /**
     * A push opens HomeActivity with its function and event. HomeFragment's read of the stored
     * credentials needs the native key_jni, which the project does not hold, so the ticket list is
     * hosted alone here, after the push is taken.
     */
    @Test
    public void pushOpensItsEventOnTheSessions() {
        SignInTest.signIn("exhibitor01", "pass1234");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("FUNCTION_ID", 1).putExtra("EVENT_ID", "E1001");
        // Only create runs, which is enough for the push to be stored, as the next assertion
        // checks.
        Robolectric.buildActivity(HomeActivity.class, push).create();
        assertTrue(AppHelper.getPush().isExists());

        // The ticket list hosted alone takes the stored push and opens E1001's hub on the sessions
        // tab.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ReservationTicketFragment.newInstance()).commitNow();
        ReservationInfoActivity hub = next(ReservationInfoActivity.class);
        assertEquals(1, ((TabLayout) hub.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        assertEquals("Acme Robotics Inc.", text(row(hub.getWindow().getDecorView(), R.id.recycler_view_reservation, 3, 0), R.id.tv_title));
    }

    @Test
    public void expiredEventOpensOnItsSessions() {
        // Ticket row 2 is the expired event. Its hub opens on the sessions tab with a single
        // session.
        ReservationInfoActivity hub = hub(2);
        assertEquals(1, ((TabLayout) hub.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        assertEquals("Pacific Foods Ltd.", text(row(hub.getWindow().getDecorView(), R.id.recycler_view_reservation, 1, 0), R.id.tv_title));
    }
}
