/*
 * Shows the details of one activity. onCreate reads the link id, type, aId and notice flag from
 * the extras and requests the message detail. Once the response arrives, it sets the toolbar and
 * wires two toggle buttons that swap activity_info_frame between an event-info fragment and a
 * buyer-list fragment. The fragments call back into this class. onEventInfoCreated shows the
 * container and shows the tab row only when there are several buyers.
 * listenerSetMeetingIdAndBuyerId records the buyer id that is used after login to open the
 * registration page. listenerMultiBuyer switches to the buyer list.
 */
package com.NorlaRix.evolution.home.activitylist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseActivity;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.LoginActivity;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.api.ApiPath;
import com.NorlaRix.evolution.model.FragmentManager;
import com.NorlaRix.evolution.model.Print;
import com.NorlaRix.evolution.model.RequestCode;
import com.android.volley.VolleyError;

public class ActivityInfoActivity extends BaseActivity implements EventInfoFragment.OnFragmentInteractionListener, BuyerAdapter.BuyerAdapterCallBack {
    private static final String TAG = ActivityInfoActivity.class.getSimpleName();
    /**
     * Its value is read into aType, which chooses the toolbar title.
     */
    public static final String KEY_B_TYPE = "KEY_B_TYPE"; // activity type
    private static final String KEY_LINK_ID = "KEY_LINK_ID"; // link_id
    private static final String KEY_A_ID = "KEY_A_ID"; // a_id
    public static final String KEY_IS_FROM_NOTICE = "KEY_IS_FROM_NOTICE";
    private API.MessageDetail.DataBean messageDetail;
    /**
     * Empty until a fragment calls listenerSetMeetingIdAndBuyerId; onActivityResult builds the
     * registration URL from it.
     */
    private String buyerId = "";
    private String aType = "";
    private String linkId = "";
    private boolean isFromNotice = false;

    /**
     * This overload leaves out aId, so onCreate falls back to "" for it.
     */
    public static void show(String linkId, String aType){
        Intent intent = new Intent(BaseApplication.getAppContext(), ActivityInfoActivity.class);
        intent.putExtra(KEY_LINK_ID, linkId);
        intent.putExtra(KEY_B_TYPE, aType);
        intent.putExtra(KEY_IS_FROM_NOTICE, false);
        startActivityByFlag(ActivityInfoActivity.class, intent);
    }

    public static void show(String linkId, String aId, String bType, boolean isFromNotice) {
        Intent intent = new Intent(BaseApplication.getAppContext(), ActivityInfoActivity.class);
        intent.putExtra(KEY_LINK_ID, linkId);
        intent.putExtra(KEY_A_ID, aId);
        intent.putExtra(KEY_B_TYPE, bType);
        intent.putExtra(KEY_IS_FROM_NOTICE, isFromNotice);
        startActivityByFlag(ActivityInfoActivity.class, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            linkId = b.getString(KEY_LINK_ID);
            aType = b.getString(KEY_B_TYPE);
            // A missing aId becomes "" before the request.
            String aId = b.getString(KEY_A_ID) != null ? b.getString(KEY_A_ID) : "";
            isFromNotice = b.getBoolean(KEY_IS_FROM_NOTICE);
            // Without extras no request is made and the screen keeps only its base layout.
            initData(linkId, aId);
        }
    }

    private void initData(String linkId, String aId) {
        // messageDetail stays null until this response; initView runs only here, so the button
        // handlers never see it unset.
        API.MessageDetail.getApi(this, linkId, aId, new API.ApiCallback<API.MessageDetail>() {
            @Override
            public void apiResponse(API.MessageDetail api) {
                messageDetail = api.getData();
                initView();
            }

            @Override
            public void apiError(VolleyError error) {
            }
        });
    }

    private void initView() {
        // Only type "5" opened from a notice gets the notice title; every other combination gets
        // the purchase title.
        if (isFromNotice && aType.equals("5")) {
            setToolbar(getResources().getString(R.string.message_from_notice_title), true);
        } else {
            setToolbar(getResources().getString(R.string.purchase_info), true);
        }

        // One listener serves both buttons. Its FragmentManager wrapper is created together with
        // it, here.
        ButtonOnClickListener buttonOnClickListener = new ButtonOnClickListener();
        TextView eventInfo = findViewById(R.id.event_info);
        eventInfo.setOnClickListener(buttonOnClickListener);
        TextView buyerList = findViewById(R.id.buyer_list);
        buyerList.setOnClickListener(buttonOnClickListener);
        // Simulates a tap to load the event-info fragment; event_info is not yet selected at this
        // point, so the replace happens.
        eventInfo.performClick();
    }

    @Override
    public void onEventInfoCreated(boolean hasMultiBuyer) {
        LinearLayout includeLayoutContainer = findViewById(R.id.include_layout_container);
        includeLayoutContainer.setVisibility(View.VISIBLE);

        LinearLayout tabLayout = findViewById(R.id.tab_layout);
        // The buyer and event-info tab row is shown only when the event reports several buyers.
        if (hasMultiBuyer) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only when the buyer request returns with a successful login, and uses the buyerId
        // last reported by a fragment, which is "" if none was reported.
        if (requestCode == RequestCode.REQUEST_CODE_BUYER && resultCode == LoginActivity.RESULT_LOGIN) {
            String url = ApiPath.convertRegisterUrl(buyerId);
            Print.i(TAG, "前往報名, url:" + url);
            GoRegisterActivity.show(url);
        }
    }

    @Override
    public void listenerSetMeetingIdAndBuyerId(String meetingId, String buyerId) {
        // The meeting id is not kept; only the buyer id is needed for registration.
        this.buyerId = buyerId;
    }

    @Override
    public void listenerMultiBuyer() {
        TextView buyerList = findViewById(R.id.buyer_list);
        // Goes through the shared onClick, so nothing changes if the buyer list is already
        // selected or the detail has no buyers.
        buyerList.performClick();
    }

    private class ButtonOnClickListener implements View.OnClickListener {
        FragmentManager fragmentManager = new FragmentManager(getSupportFragmentManager());

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.event_info:
                    // The selected flag stops the current fragment from being rebuilt on a repeat
                    // tap. Selecting one button clears the other, so the two act as a pair of
                    // toggles.
                    if (!v.isSelected()) {
                        EventInfoFragment eventInfoFragment = EventInfoFragment.newInstance(messageDetail);
                        fragmentManager.replace(R.id.activity_info_frame, eventInfoFragment, EventInfoFragment.class.getSimpleName());
                        v.setSelected(true);
                        findViewById(R.id.buyer_list).setSelected(false);
                    }
                    break;
                case R.id.buyer_list:
                    // With no buyers the tap does nothing and the event info stays visible.
                    if (!v.isSelected() && messageDetail.getBuyers() != null) {
                        BuyerListFragment buyerListFragment = BuyerListFragment.newInstance(messageDetail.getBuyers(), linkId);
                        fragmentManager.replace(R.id.activity_info_frame, buyerListFragment, BuyerListFragment.class.getSimpleName());
                        v.setSelected(true);
                        findViewById(R.id.event_info).setSelected(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
