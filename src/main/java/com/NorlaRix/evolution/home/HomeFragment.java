/*
 * Shows the home dashboard: an auto-scrolling banner pager sized to the screen width, shortcut
 * tiles that either ask the host to switch tabs or open a web page, and an unread-notice badge.
 * onAttach checks that the host implements OnFragmentInteractionListener, and onViewCreated tells
 * the host the home screen is up. onResume starts the banner timer and refreshes the badge from
 * shared preferences, and onPause stops the timer. Once the view is built, a stored push with a
 * function id becomes a simulated tile tap, but only when saved login credentials exist.
 */
package com.NorlaRix.evolution.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseFragment;
import com.NorlaRix.evolution.LoginActivity;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.model.SharedPreferenceHelper;
import com.NorlaRix.util.AppHelper;
import com.NorlaRix.util.ResUtils;
import com.android.volley.VolleyError;

public class HomeFragment extends BaseFragment {

    /**
     * Callbacks to the host: onHomeCreated after the view is ready, and the others when a tile
     * asks for the matching tab.
     */
    public interface OnFragmentInteractionListener {
        void onHomeCreated();
        void onActivitiesSelected();
        void onReservationSelected();
        void onNoticeSelected();
        void onSetUpSelected();
    }
    private AdPagerAdapter pagerAdapter;
    private OnFragmentInteractionListener mListener;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container ,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home , container , false);
    }

    @Override
    public void onViewCreated(@NonNull View view , @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view , savedInstanceState);

        initView();
        // initView must run first because it creates pagerAdapter, which onResume and onPause use
        // later.
        mListener.onHomeCreated();
    }

    private void initView() {
        ButtonOnClickListener buttonOnClickListener = new ButtonOnClickListener();
        // Screen width comes from the activity's display. Without an activity the metrics stay
        // zero and the pager gets zero size.
        DisplayMetrics metrics = new DisplayMetrics();
        if (getActivity() != null)
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (getView() != null) {
            ViewPager viewPager = getView().findViewById(R.id.ad_pager);
            LinearLayout pageControl = getView().findViewById(R.id.layout_page_control);
            // The anonymous subclass lets the timer move this pager with animation. Each move
            // fires onPageSelected, which redraws the dots.
            pagerAdapter = new AdPagerAdapter(getActivity() , pageControl){
                @Override
                void nowCurrentPage(int position) {
                    viewPager.setCurrentItem(position, true);
                }
            };

            int width = metrics.widthPixels; //取得螢幕寬
            double ratio = 0.38176426982950334; //圖片的寬高比

            // For a 1080-pixel-wide screen the height is (int)(1080 * 0.38176...) = 412 pixels.
            int height = (int) (width * ratio); //設定成圖片的寬高
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(width , height);
            viewPager.setLayoutParams(layoutParams);

            viewPager.setAdapter(pagerAdapter);
            // The adapter also listens for page changes, so the dots follow both swipes and timer
            // moves. The start item 1073741824 is even, so 1073741824 % 2 = 0 and the first banner
            // shows first, with room to swipe either way.
            viewPager.addOnPageChangeListener(pagerAdapter);
            // 預設起始為中間位置
            viewPager.setCurrentItem(1073741824);

            // The outer container gets the same size as the pager, so the banner area keeps the
            // image ratio.
            LinearLayout.LayoutParams mLayoutParams =
                    new LinearLayout.LayoutParams(width , height);
            RelativeLayout layoutPager = getView().findViewById(R.id.pager_layout);
            layoutPager.setLayoutParams(mLayoutParams);

            LinearLayout btnActivities = getView().findViewById(R.id.activities_layout);
            btnActivities.setOnClickListener(buttonOnClickListener);

            LinearLayout btnReservation = getView().findViewById(R.id.reservation_layout);
            btnReservation.setOnClickListener(buttonOnClickListener);

            ConstraintLayout btnNotice = getView().findViewById(R.id.notice_layout);
            btnNotice.setOnClickListener(buttonOnClickListener);

            LinearLayout btnSetup = getView().findViewById(R.id.setup_layout);
            btnSetup.setOnClickListener(buttonOnClickListener);

            LinearLayout btnService = getView().findViewById(R.id.service_layout);
            btnService.setOnClickListener(buttonOnClickListener);

            LinearLayout btnOfficialWebsite = getView().findViewById(R.id.official_website_layout);
            btnOfficialWebsite.setOnClickListener(buttonOnClickListener);

            // Without a stored username or password the push is discarded and the user stays on
            // home. Otherwise function id 1 or 2 opens the reservation tab and 3 the notice tab,
            // reusing the tile handler. Any other id leaves the push stored and stays on home.
            if(AppHelper.getPush().isExists() && AppHelper.getPush().getFunctionID() != 0){
                String encryptedUsername = SharedPreferenceHelper.getDecryptLoginUsername();
                String encryptedPassword = SharedPreferenceHelper.getDecryptLoginPassword();
                if (TextUtils.isEmpty(encryptedUsername) || TextUtils.isEmpty(encryptedPassword)){
                    // 代表已登出，推播不跳預約或通知頁面，只屬首頁
                    AppHelper.getPush().destroy();
                }else{
                    // 有登入的話，即可跳轉至預約或通知頁面
                    if (AppHelper.getPush().getFunctionID() == 1 ||
                            AppHelper.getPush().getFunctionID() == 2){
                        // FunctionID:我來了(1)、取消(2)，跳轉至Reservation頁面
                        buttonOnClickListener.onClick(btnReservation);
                    }else if (AppHelper.getPush().getFunctionID() == 3){
                        // FunctionID:最新消息(3)，跳轉至Notice頁面
                        buttonOnClickListener.onClick(btnNotice);
                    }
                }
            }
        }

    }

    /**
     * Maps tile view ids to actions: four tiles hand tab switching to the host, and two open a
     * fixed web page through ACTION_VIEW. Any other view is ignored.
     */
    private class ButtonOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent intent;
            switch (view. getId()) {
                case R.id.activities_layout:
                    mListener.onActivitiesSelected();
                    break;
                case R.id.reservation_layout:
                    mListener.onReservationSelected();
                    break;
                case R.id.notice_layout:
                    mListener.onNoticeSelected();
                    break;
                case R.id.setup_layout:
                    mListener.onSetUpSelected();
                    break;
                case R.id.service_layout:
                    intent =new Intent(Intent.ACTION_VIEW , Uri.parse("https://www.council.example/"));
                    startActivity(intent);
                    break;
                case R.id.official_website_layout:
                    intent =new Intent(Intent.ACTION_VIEW , Uri.parse("https://expo.portal.example/"));
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // A host that does not implement the listener fails here, at attach time, rather than
            // on the first tap.
            throw new RuntimeException(context
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach mListener is null, so neither the tile handler nor onViewCreated may run
        // past this point.
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the banner timer on every resume, paired with stopTimer in onPause.
        pagerAdapter.startTimer();
        // 進入畫面後，取得SharedPreferences尚未閱讀的通知量
        setNoticeCount(SharedPreferenceHelper.getBadgeCount());

        // When logged in, the unread count is fetched again for the number of days stored in
        // preferences. The response only writes the stored count; this call has already shown the
        // value read before the request. An invalid token opens the login screen instead.
        if (AppHelper.getUser().isLogin()) {
            if (AppHelper.getUser().checkAccessToken() && AppHelper.getUser().isLogin()) {
                API.UnReadCount.getApi(getContext(), Integer.parseInt(SharedPreferenceHelper.getNotificationDays()),
                        new API.ApiCallback<API.UnReadCount>() {
                    @Override
                    public void apiResponse(API.UnReadCount item) {
                        SharedPreferenceHelper.setBadgeCount(item.getData());

                    }

                    @Override
                    public void apiError(VolleyError error) {
                        // 取未看數量失敗則不動作，繼續顯示原數量
                    }
                });
            } else {
                LoginActivity.showForAccessTokenRequest(getContext(), 809);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pagerAdapter.stopTimer();
    }

    /**
     * Shows a capped count: 150 shows the badge_99 string, 0 hides the badge, and 7 shows "7".
     * Nothing happens while the fragment has no view.
     */
    public void setNoticeCount(int badgeCount) {
        if (getView() != null) {
            TextView tvBadge = getView().findViewById(R.id.tv_badge);
            tvBadge.setVisibility(View.VISIBLE);
            if (badgeCount > 99) {
                tvBadge.setText(ResUtils.getString(R.string.badge_99));
            } else if (badgeCount == 0) {
                removeTvNoticeBadge();
            } else {
                tvBadge.setText(String.valueOf(badgeCount));
            }
        }
    }

    private void removeTvNoticeBadge() {
        if (getView() != null) {
            TextView tvBadge = getView().findViewById(R.id.tv_badge);
            tvBadge.setText("");
            tvBadge.setVisibility(View.GONE);
        }
    }
}
