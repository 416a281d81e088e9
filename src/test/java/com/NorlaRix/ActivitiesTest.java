/*
 * Robolectric tests of the event screens: the category list, the events of one category, the info
 * columns of one event, and the path from a buyer to the registration page after sign-in. The
 * static helpers here are shared with other test classes. row lays out a list and returns one row.
 * text reads a TextView. next drains the application's queue of started intents until the wanted
 * screen appears, then builds it. event opens one event's info screen.
 */
package com.NorlaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorlaRix.evolution.LoginActivity;
import com.NorlaRix.evolution.home.HomeActivity;
import com.NorlaRix.evolution.home.activitylist.ActivitiesItemActivity;
import com.NorlaRix.evolution.home.activitylist.ActivityInfoActivity;
import com.NorlaRix.evolution.home.activitylist.GoRegisterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    @Rule
    public Stub stub = new Stub();

    /**
     * The view of row i, once the list has at least count rows.
     */
    static View row(View screen, int listId, int count, int i) {
        // Polls until the list exists, has an adapter and reports at least count items, so the row
        // asked for can be there before layout.
        Stub.waitFor(() -> screen.findViewById(listId) != null
                && ((RecyclerView) screen.findViewById(listId)).getAdapter() != null
                && ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount() >= count);
        RecyclerView list = screen.findViewById(listId);
        // Measures and lays out the list at a fixed 1080 by 4000 size so that RecyclerView binds
        // view holders. Without this layout pass findViewHolderForAdapterPosition returns null,
        // and a row that does not fit in 4000 pixels would do the same and throw here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View view, int id) {
        // Throws ClassCastException if id is not a TextView, and NullPointerException if no view
        // with that id is under view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The screen that the app started from its own context.
     */
    static <T extends Activity> T next(Class<T> screen) {
        // A one-element array, so the lambda can hand the matching intent back out.
        Intent[] found = new Intent[1];
        Stub.waitFor(() -> {
            Intent intent;
            // Takes started intents off the queue until one names the wanted class. Intents for
            // other screens are dropped for good, so a later call cannot find them.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        // setup runs create, start and resume on the screen built from the found intent, so its
        // views exist when it is returned.
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    static ActivityInfoActivity event(String id) {
        // show starts the screen from the application context. next then builds it from the intent
        // that call queued.
        ActivityInfoActivity.show(id, "", "2", false);
        return next(ActivityInfoActivity.class);
    }

    @Test
    public void categoriesListTheirEvents() {
        HomeActivity home = HomeActivityTest.launch();
        home.findViewById(R.id.activities_layout).performClick();
        // Waits for three categories. The first must be named and show its event count, 2.
        View first = row(home.getWindow().getDecorView(), R.id.activities_list, 3, 0);
        assertEquals("工業科技", text(first, R.id.meets_name));
        assertEquals("2", text(first, R.id.count));
        // The third category is listed although its count is 0.
        assertEquals("0", text(row(home.getWindow().getDecorView(), R.id.activities_list, 3, 2), R.id.count));

        first.performClick();
        ActivitiesItemActivity events = next(ActivitiesItemActivity.class);
        // Waits for two events and checks the second one's name. The deadline label is checked
        // only by its prefix and the first digits of the year.
        View event = row(events.getWindow().getDecorView(), R.id.recycler_view_activities_item, 2, 1);
        assertEquals("綠能科技採購洽談會", text(event, R.id.ItemText));
        assertTrue(text(event, R.id.item_enroll_date).startsWith("報名截止：20"));
        event.performClick();
        // peek leaves the intent queued and builds nothing; it only shows that the tap started the
        // info screen.
        assertEquals(ActivityInfoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eventColumnsEndWithTheBottomRowOnlyWhenItHasText() {
        // E1001 has a description, so its column list has four rows and the last one carries the
        // text and the page button.
        View withDesc = event("E1001").getWindow().getDecorView();
        View bottom = row(withDesc, R.id.recycler_view_event_info_v2, 4, 3);
        assertEquals("歡迎智慧製造相關廠商報名，與國際買主一對一洽談。", text(bottom, R.id.tv_desc));
        assertEquals("活動網頁", text(bottom, R.id.btn_submit));
        assertEquals("主辦單位", text(row(withDesc, R.id.recycler_view_event_info_v2, 4, 2), R.id.tv_columns_title));

        // E1002 has no description, so the list stops at two rows, and the place column is the
        // last one.
        View withoutDesc = event("E1002").getWindow().getDecorView();
        View last = row(withoutDesc, R.id.recycler_view_event_info_v2, 2, 1);
        assertEquals("活動地點", text(last, R.id.tv_columns_title));
        assertEquals("世貿一館 2 樓", text(last, R.id.tv_columns_content));
        assertEquals(2, ((RecyclerView) withoutDesc.findViewById(R.id.recycler_view_event_info_v2)).getAdapter().getItemCount());
    }

    @Test
    public void buyerOpensRegistrationAfterSignIn() {
        ActivityInfoActivity info = event("E1001");
        // Waits until the tabs are shown before tapping the buyer list tab.
        Stub.waitFor(() -> info.findViewById(R.id.tab_layout).isShown());
        info.findViewById(R.id.buyer_list).performClick();
        View buyer = row(info.getWindow().getDecorView(), R.id.buyer_recycler_view, 3, 0);
        assertEquals("Acme Robotics Inc.", text(buyer, R.id.ItemTitle));

        buyer.performClick();
        // With nobody signed in, tapping a buyer starts the sign-in screen for a result.
        Intent login = SignInTest.started(info, 9876).intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Clears the queue, so the next call can only match a screen started after the sign-in
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SignInTest.signIn("exhibitor01", "pass1234");
        // Delivers RESULT_LOGIN as the sign-in screen would. The test then expects the
        // registration screen for the buyer that was tapped.
        shadowOf(info).receiveResult(login, LoginActivity.RESULT_LOGIN, null);
        String url = next(GoRegisterActivity.class).getIntent().getStringExtra("REGISTER_URL");
        // The URL must carry both the buyer id and the token of the user now signed in.
        assertTrue(url, url.contains("buyerID=B01") && url.contains(com.NorlaRix.util.AppHelper.getUser().getAccessToken()));

        // Already signed in, so tapping the second buyer is expected to reach registration with
        // B02.
        row(info.getWindow().getDecorView(), R.id.buyer_recycler_view, 3, 1).performClick();
        url = next(GoRegisterActivity.class).getIntent().getStringExtra("REGISTER_URL");
        assertTrue(url, url.contains("buyerID=B02"));
    }
}
