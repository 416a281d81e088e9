/*
 * Boots the app from its launcher intent under Robolectric and checks the home page it opens.
 * launch() is reused by the other test classes. It asserts that the launcher resolves to
 * HomeActivity, builds that activity, and drains the main looper so that work posted during setup
 * has run before callers look at views. The tests check the home fragment, the banner, the entry
 * tiles and the hidden tab bar. They also check that a tile needing sign-in starts the login
 * screen when nobody is signed in.
 */
package com.NorlaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.NorlaRix.evolution.LoginActivity;
import com.NorlaRix.evolution.home.HomeActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static HomeActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the launcher intent, so
        // the screen is built as it would be from a real launch.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // Draining the looper lets queued fragment transactions and posts finish; without it
        // findFragmentByTag below could still see nothing.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherOpensTheHomePage() {
        HomeActivity activity = launch();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("HomeFragment"));
        ViewPager banner = activity.findViewById(R.id.ad_pager);
        assertNotNull(banner.getAdapter());
        for (int id : new int[]{R.id.activities_layout, R.id.reservation_layout, R.id.notice_layout,
                R.id.setup_layout, R.id.service_layout, R.id.official_website_layout}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        TabLayout tabs = activity.findViewById(R.id.homeTabLayout);
        assertEquals(5, tabs.getTabCount());
        // The tab bar is built with five tabs but stays GONE while the home page is showing.
        assertEquals(View.GONE, tabs.getVisibility());

        // The timer ticks 1.5 s after the start, then every 3 s: the first tick moves the banner.
        int page = banner.getCurrentItem();
        long start = System.currentTimeMillis();
        // waitFor drains the looper on each pass, which is what lets the banner timer's posted
        // ticks run here.
        Stub.waitFor(() -> banner.getCurrentItem() != page);
        // The change must come within one 3 s period and move exactly one page, so it can only be
        // the first tick.
        assertTrue(System.currentTimeMillis() - start < 3000);
        assertEquals(page + 1, banner.getCurrentItem());
    }

    @Test
    public void signedInTabOpensLoginWhenSignedOut() {
        HomeActivity activity = launch();
        // This test never signs in, so the reservation tile must start LoginActivity instead of
        // adding its fragment.
        activity.findViewById(R.id.reservation_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
        // Request code 800 is the one the home screen uses for its login request; SignInTest waits
        // for the same code.
        assertEquals(800, next.requestCode);
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("ReservationFragment"));
    }
}
