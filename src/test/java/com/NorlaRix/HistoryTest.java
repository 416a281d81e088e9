/*
 * Robolectric tests of the reservation status list and of the notices list. They cover the status
 * labels and colors, cancelling a reservation from its detail, unread marking, the tab badge, and
 * where each notice type leads. home signs in, launches the home screen, taps one of its buttons
 * and idles. cancel answers the cancel question on whichever screen is given. Stored changes are
 * checked with stub.holds.
 */
package com.NorlaRix;

import static com.NorlaRix.ActivitiesTest.next;
import static com.NorlaRix.ActivitiesTest.row;
import static com.NorlaRix.ActivitiesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.NorlaRix.evolution.home.HomeActivity;
import com.NorlaRix.evolution.home.activitylist.ActivityInfoActivity;
import com.NorlaRix.evolution.home.notice.MyAppoimtmentDetailActivity;
import com.NorlaRix.evolution.home.reservation.ReservationStatusActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Rule
    public Stub stub = new Stub();

    /**
     * Signs in before launching, so the tapped section loads for the exhibitor01 account.
     */
    private static HomeActivity home(int button) {
        SignInTest.signIn("exhibitor01", "pass1234");
        HomeActivity home = HomeActivityTest.launch();
        home.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Taps cancel on a reservation's detail and answers the question.
     */
    private static void cancel(View screen, int answer) {
        screen.findViewById(R.id.btn_cancel_reservation).performClick();
        // The cancel question is a platform AlertDialog, so it is read through ShadowAlertDialog
        // rather than the androidx dialog the other tests use.
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getContext().getString(R.string.is_cancel_reservation),
                shadowOf(question).getMessage().toString());
        question.getButton(answer).performClick();
        // Idles so that the answer's handler, and any request it posts, runs before the caller
        // checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void statusListAndCancel() {
        HomeActivity home = home(R.id.reservation_layout);
        // The status tab appears only after the reservation section has loaded, so the test waits
        // for it before tapping.
        Stub.waitFor(() -> home.findViewById(R.id.approval_status) != null);
        home.findViewById(R.id.approval_status).performClick();
        View list = home.getWindow().getDecorView();
        View waiting = row(list, R.id.recycler_view_reservation, 4, 0);
        assertEquals("智慧製造採購洽談會", text(waiting, R.id.tv_meeting_name));
        // The second row hides its meeting name while the first row shows it.
        assertEquals(View.GONE, row(list, R.id.recycler_view_reservation, 4, 1).findViewById(R.id.tv_meeting_name).getVisibility());
        // Each entry is a row position, the expected status text and the expected text color.
        // Waiting and buyer-cancelled both use gray.
        int[][] statuses = {{0, R.string.waiting_approved, R.color.reservation_approve_status_gray},
                {1, R.string.approve_status_pass, R.color.reservation_approve_status_green},
                {2, R.string.approve_status_buyer_cancel, R.color.reservation_approve_status_gray},
                {3, R.string.approve_status_no_pass, R.color.reservation_approve_status_red}};
        for (int[] status : statuses) {
            TextView text = row(list, R.id.recycler_view_reservation, 4, status[0]).findViewById(R.id.reservation_status);
            assertEquals(home.getString(status[1]), text.getText().toString());
            assertEquals(ContextCompat.getColor(home, status[2]), text.getCurrentTextColor());
        }

        waiting.performClick();
        ReservationStatusActivity detail = next(ReservationStatusActivity.class);
        View screen = detail.getWindow().getDecorView();
        // Answering no leaves R1001 stored with status 0.
        cancel(screen, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(stub.holds("exhibitor01", "\"registerID\":\"R1001\",\"buyerID\":\"B01\",\"meetingID\":\"E1001\",\"time\":\"10:00-10:30\",\"products\":\"伺服馬達\",\"status\":0"));
        // Answering yes stores status 3, shows the already-cancelled text and hides the cancel
        // button.
        cancel(screen, DialogInterface.BUTTON_POSITIVE);
        Stub.waitFor(() -> detail.getString(R.string.already_cancel).contentEquals(((TextView) detail.findViewById(R.id.info)).getText()));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_cancel_reservation).getVisibility());
        assertTrue(stub.holds("exhibitor01", "\"products\":\"伺服馬達\",\"status\":3"));
    }

    @Test
    public void noticesShowUnreadAndOpenByType() {
        HomeActivity home = home(R.id.notice_layout);
        View list = home.getWindow().getDecorView();
        View newEvent = row(list, R.id.recycler_view_notice, 5, 0);
        assertEquals("綠能科技採購洽談會開放報名", text(newEvent, R.id.tv_notcie_title));
        int unread = ContextCompat.getColor(home, R.color.message_list_v2_unread);
        // Row 0 is unread and uses the unread background color. Row 2's background differs from
        // it.
        assertEquals(unread, ((ColorDrawable) newEvent.findViewById(R.id.ll_item_notice).getBackground()).getColor());
        assertTrue(unread != ((ColorDrawable) row(list, R.id.recycler_view_notice, 5, 2).getBackground()).getColor());
        TextView badge = ((TabLayout) home.findViewById(R.id.homeTabLayout)).getTabAt(3).getCustomView().findViewById(R.id.tvBadge);
        // The notices tab badge must come to show 4.
        Stub.waitFor(() -> "4".contentEquals(badge.getText()));

        // A new-event notice opens that event's info screen, and the notice is then stored as
        // read.
        newEvent.performClick();
        ActivityInfoActivity event = next(ActivityInfoActivity.class);
        Stub.waitFor(() -> stub.holds("exhibitor01", "\"id\":\"N01\",\"type\":2,\"typeName\":\"新活動\",\"title\":\"綠能科技採購洽談會開放報名\",\"linkID\":\"E1002\",\"age\":0,\"read\":true"));
        assertEquals(event.getString(R.string.purchase_info), ((TextView) event.findViewById(R.id.toolbarText)).getText().toString());

        // Row 3 opens the info screen with the notice title in its toolbar.
        row(list, R.id.recycler_view_notice, 5, 3).performClick();
        ActivityInfoActivity notice = next(ActivityInfoActivity.class);
        Stub.waitFor(() -> notice.getString(R.string.message_from_notice_title)
                .contentEquals(((TextView) notice.findViewById(R.id.toolbarText)).getText()));

        // Clearing the queue first means a null peek proves that tapping row 4 started nothing.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        row(list, R.id.recycler_view_notice, 5, 4).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Row 1 opens the appointment detail. Cancelling there stores status 3, the same as from
        // the status list.
        row(list, R.id.recycler_view_notice, 5, 1).performClick();
        MyAppoimtmentDetailActivity appointment = next(MyAppoimtmentDetailActivity.class);
        Stub.waitFor(() -> "Acme Robotics Inc.".contentEquals(((TextView) appointment.findViewById(R.id.CompanyName)).getText()));
        assertEquals("10:00-10:30", ((TextView) appointment.findViewById(R.id.MeetingTime)).getText().toString());
        cancel(appointment.getWindow().getDecorView(), DialogInterface.BUTTON_POSITIVE);
        Stub.waitFor(() -> stub.holds("exhibitor01", "\"products\":\"伺服馬達\",\"status\":3"));
    }
}
