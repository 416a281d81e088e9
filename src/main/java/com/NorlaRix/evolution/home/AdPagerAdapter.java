/*
 * Drives an endlessly scrolling banner carousel. The pager reports Integer.MAX_VALUE pages, and
 * every position is mapped onto the two banner drawables with a modulo, so swiping never reaches
 * an end. As the page change listener, it redraws the dot indicator in the given layout whenever a
 * page is selected, and that same method records the current page. startTimer and stopTimer run
 * automatic paging: each tick asks the abstract nowCurrentPage to move one page past the recorded
 * one, and the subclass turns that request into a pager move.
 */
package com.NorlaRix.evolution.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.NorlaRix.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Ad ViewPager
 * */
public abstract class AdPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Auto-advance period in milliseconds. The first tick comes 1500 ms after startTimer, then one
     * every 3000 ms.
     */
    private final static int REPLACE_TIME = 3 * 1000;

    // ad image drawable ids
    private final static int[] adsId = new int[]{R.drawable.banner_one ,
            R.drawable.banner_two};
    // ad web url
    private final static String[] adsUrl = new String[]{"https://www.council.example/" ,
            "https://expo.portal.example/"};

    /**
     * Last selected or auto-advanced position in the unbounded index space. refreshPageControl
     * writes it on page selection, and the timer task reads and increments it.
     */
    private int adCurrentPage;
    private final LinearLayout pageControlLayout;
    private Timer adTimer;
    private final Activity context;

    public AdPagerAdapter(Activity context , LinearLayout pageControlLayout) {
        this.context = context;
        this.pageControlLayout = pageControlLayout;
    }

    @Override
    public int getCount() {
        // A practically endless count lets the pager scroll both ways from a middle start.
        // refreshView picks the real banner as the position modulo the array length.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view , @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every existing page as stale after
        // notifyDataSetChanged, so pages are destroyed and rebuilt instead of reused.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container , int position , @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container , final int position) {
        return refreshView(container , position);
    }

    @Override
    public void onPageSelected(int position) {
        refreshPageControl(position);
    }

    /**
     * Builds one page. For position 5 with two banners, newPosition is 1, so the second drawable
     * is shown and a tap opens the second URL through ACTION_VIEW. The view is inserted at index 0
     * and returned as the key object, which isViewFromObject compares by identity.
     */
    private View refreshView(@NonNull ViewGroup container , final int position) {
        int newPosition = position % adsId.length;
        View adView = LayoutInflater.from(context).inflate(R.layout.pager_ad_layout , null);
        ImageView adImage = adView.findViewById(R.id.ad_image);
        adImage.setImageResource(adsId[newPosition]);
        adImage.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse(adsUrl[newPosition]));
            context.startActivity(intent);
        });
        container.addView(adView , 0);
        return adView;
    }

    public void refreshPageControl(int position) {
        adCurrentPage = position;
        int newPosition = position % adsId.length;
        // Old dots are cleared so each call rebuilds exactly adsId.length indicators, and only the
        // one at position % length is active.
        pageControlLayout.removeAllViews();
        for (int i = 0; i < adsId.length; i++) {
            View v = LayoutInflater.from(context).inflate(R.layout.banner_page_control ,
                    null);
            ImageView dot = v.findViewById(R.id.page_control);

            if (i == newPosition) {
                dot.setImageResource(R.drawable.oval_active);
            } else {
                dot.setImageResource(R.drawable.oval_norm);
            }

            pageControlLayout.addView(v);
        }
    }

    abstract void nowCurrentPage(int position);

    protected void startTimer() {
        adTimer = new Timer();
        adTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                // Wraps the counter to 0 before the pre-increment, so it cannot overflow past
                // Integer.MAX_VALUE.
                if (adCurrentPage == Integer.MAX_VALUE) {
                    adCurrentPage = 0;
                }

                // The increment sits inside the posted lambda, so it runs on the main thread
                // together with the pager move. The resulting page change calls
                // refreshPageControl, which stores the position again.
                context.runOnUiThread(() -> nowCurrentPage(++adCurrentPage));
            }
        } , 1500 , REPLACE_TIME);


    }

    protected void stopTimer() {
        // Allows stop before any start. A cancelled Timer cannot be rescheduled, which is why
        // startTimer always builds a new one.
        if (adTimer != null) {
            adTimer.cancel();
        }
    }

    @Override
    public void onPageScrolled(int position , float positionOffset , int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
