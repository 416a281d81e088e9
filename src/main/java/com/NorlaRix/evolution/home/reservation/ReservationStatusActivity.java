/*
 * Shows the details of one reservation handed in as an intent extra, and lets the user cancel it
 * while it is still waiting for approval. show() packs the bean under KEY_RESERVATION, and
 * onCreate then initView read it back before updateView fills the text rows. updateView hides each
 * row whose value is blank and picks a status message from the approve status. The cancel path
 * runs doCancel (connectivity check and confirmation dialog), then doCancelApi (login check and
 * request). btnCancel and infoTextView are looked up in updateView and then reused by the API
 * callback, so updateView must run before any cancel response arrives.
 */
package com.NorlaRix.evolution.home.reservation;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseActivity;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.LoginActivity;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.util.AppHelper;
import com.NorlaRix.util.Utils;
import com.android.volley.VolleyError;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ReservationStatusActivity extends BaseActivity {
    /**
     * Extra key shared by show() when writing the bean and initView() when reading it back.
     */
    private final static String KEY_RESERVATION = "KEY_RESERVATION";
    private TextView infoTextView;
    private Button btnCancel;

    // 開啟
    public static void show(API.MyReservation.DataBean dataBean) {
        // The bean must be Serializable to go into this map, and initView later casts the value
        // found under this key back to DataBean.
        Map<String, Serializable> value = new HashMap<>();
        value.put(KEY_RESERVATION, dataBean);
        startActivityByFlag(ReservationStatusActivity.class, value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_status);
        initView();
    }

    private void initView() {
        setToolbar(getResources().getString(R.string.my_appointment), true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If extras exist but hold no bean under the key, requireNonNull throws a
            // NullPointerException. If there are no extras at all, updateView is skipped and the
            // layout keeps its defaults.
            final API.MyReservation.DataBean dataBean = Objects.requireNonNull((API.MyReservation.DataBean) bundle.getSerializable(KEY_RESERVATION));
            updateView(dataBean);
        }
    }

    private void updateView(final API.MyReservation.DataBean dataBean) {
        // These two views are kept in fields because doCancelApi's callback changes them after a
        // successful cancel.
        btnCancel = findViewById(R.id.btn_cancel_reservation);
        TextView subjectTextView = findViewById(R.id.subject);
        infoTextView = findViewById(R.id.info);


        subjectTextView.setText(dataBean.getMeetingName());

        RelativeLayout relativeLayoutTime = findViewById(R.id.RelativeLayoutTime);
        View viewMeetingTime= findViewById(R.id.hrMeetingTime);

        // The time row shows only when the time is non-blank and isAfterRegister() is false. For
        // example, a time of "  " trims to empty and hides the row and its divider, and so does
        // any time when isAfterRegister() is true.
        if (dataBean.getMeetingTime() != null && !dataBean.getMeetingTime().trim().isEmpty()) {
            if (dataBean.isAfterRegister()) {
                relativeLayoutTime.setVisibility(View.GONE);
                viewMeetingTime.setVisibility(View.GONE);
            } else {
                TextView timeTextView = findViewById(R.id.MeetingTime);
                timeTextView.setText(dataBean.getMeetingTime());
            }
        } else {
            relativeLayoutTime.setVisibility(View.GONE);
            viewMeetingTime.setVisibility(View.GONE);
        }


        // Place, company, desk and product all follow one rule: a null or whitespace-only value
        // hides both the RelativeLayout row and its hr divider, and otherwise the text is set.
        if (dataBean.getMeetingPlace() != null && !dataBean.getMeetingPlace().trim().isEmpty()) {
            TextView placeTextView = findViewById(R.id.MeetingPlace);
            placeTextView.setText(dataBean.getMeetingPlace());
        } else {
            RelativeLayout relativeLayoutPlace = findViewById(R.id.RelativeLayoutPlace);
            View viewMeetingPlace= findViewById(R.id.hrMeetingPlace);
            relativeLayoutPlace.setVisibility(View.GONE);
            viewMeetingPlace.setVisibility(View.GONE);
        }

        if (dataBean.getBuyerCompanyName() != null && !dataBean.getBuyerCompanyName().trim().isEmpty()) {
            TextView companyTextView = findViewById(R.id.CompanyName);
            companyTextView.setText(dataBean.getBuyerCompanyName());
        } else {
            RelativeLayout relativeLayoutCompany = findViewById(R.id.RelativeLayoutCompany);
            View viewCompanyName= findViewById(R.id.hrCompanyName);
            relativeLayoutCompany.setVisibility(View.GONE);
            viewCompanyName.setVisibility(View.GONE);
        }

        if (dataBean.getDeskNo() != null && !dataBean.getDeskNo().trim().isEmpty()) {
            TextView desknoTextView = findViewById(R.id.DeskNo);
            desknoTextView.setText(dataBean.getDeskNo());
        } else {
            RelativeLayout relativeLayoutDesk = findViewById(R.id.RelativeLayoutDesk);
            View viewDeskNo= findViewById(R.id.hrDeskNo);
            relativeLayoutDesk.setVisibility(View.GONE);
            viewDeskNo.setVisibility(View.GONE);
        }

        if (dataBean.getRegisterProduct() != null && !dataBean.getRegisterProduct().trim().isEmpty()) {
            TextView productTextView = findViewById(R.id.Product);
            productTextView.setText(dataBean.getRegisterProduct());
        } else {
            RelativeLayout relativeLayoutProduct = findViewById(R.id.RelativeLayoutProduct);
            View viewProduct= findViewById(R.id.hrProduct);
            relativeLayoutProduct.setVisibility(View.GONE);
            viewProduct.setVisibility(View.GONE);
        }


        // Only status 0 makes the cancel button visible and wires it up. Statuses 1, 2, 3, 4 and 9
        // each set their own message. Any other value leaves infoTextView with its layout text and
        // the button in its layout state.
        if (dataBean.getApproveStatus() == 0) {
            if (dataBean.isAfterRegister()) {
                // For status 0, the wording also depends on isAfterRegister().
                infoTextView.setText(BaseApplication.getAppContext().getString(R.string.waiting_approved_for_candidate));
            } else {
                infoTextView.setText(BaseApplication.getAppContext().getString(R.string.waiting_approved));
            }
            btnCancel.setVisibility(View.VISIBLE);
            // The lambda captures this bean, so the cancel request uses its buyer and register
            // IDs.
            btnCancel.setOnClickListener(view -> doCancel(dataBean));
        } else if (dataBean.getApproveStatus() == 1) {
            infoTextView.setText(BaseApplication.getAppContext().getString(R.string.approve_status_pass));
        } else if (dataBean.getApproveStatus() == 2) {
            infoTextView.setText(BaseApplication.getAppContext().getString(R.string.approve_status_no_pass));
        } else if (dataBean.getApproveStatus() == 3) {
            infoTextView.setText(BaseApplication.getAppContext().getString(R.string.approve_status_company_cancel));
        } else if (dataBean.getApproveStatus() == 4) {
            infoTextView.setText(BaseApplication.getAppContext().getString(R.string.approve_status_backend_cancel));
        } else if (dataBean.getApproveStatus() == 9) {
            infoTextView.setText(BaseApplication.getAppContext().getString(R.string.approve_status_buyer_cancel));
        }

        View viewInfo= findViewById(R.id.hrInfo);
        // The hrInfo divider is hidden for every reservation, whatever the status.
        viewInfo.setVisibility(View.GONE);
    }

    private void doCancel(final API.MyReservation.DataBean dataBean) {
        // When there is no connection, a plain error dialog is shown and no confirmation or
        // request follows.
        if (!Utils.isConnect(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("錯誤通知");
            builder.setMessage("無連線網路");
            builder.show();
        } else {
            // Only the positive button leads on to doCancelApi. The negative button and a
            // back-press dismissal do nothing else.
            new AlertDialog.Builder(this)
                    .setTitle(BaseApplication.getAppContext().getString(R.string.cancel_reservation))
                    .setCancelable(true)
                    .setMessage(BaseApplication.getAppContext().getString(R.string.is_cancel_reservation))
                    .setPositiveButton("是", (dialog, which) -> doCancelApi(dataBean))
                    .setNegativeButton("否", (dialog, which) -> {
                    }).show();
        }
    }

    private void doCancelApi(final API.MyReservation.DataBean dataBean) {
        // Both the token check and the login check must pass. Otherwise the login screen is opened
        // with request code 809 and no cancel request is sent.
        if (AppHelper.getUser().checkAccessToken() && AppHelper.getUser().isLogin()) {
            API.CancelReservation.getApi(this, dataBean.getBuyerID(), dataBean.getRegisterID(), new API.ApiCallback<API.CancelReservation>() {
                @Override
                public void apiResponse(API.CancelReservation responses) {
                    // On success the button is hidden so it can't be pressed again, and the status
                    // text changes to the already-cancelled message. A response that is not a
                    // success, or a Volley error, leaves the screen unchanged.
                    if (responses.isSuccess()) {
                        btnCancel.setVisibility(View.GONE);
                        infoTextView.setText(BaseApplication.getAppContext().getString(R.string.already_cancel));
                    }
                }

                @Override
                public void apiError(VolleyError volleyError) {
                }
            });
        } else {
            LoginActivity.showForAccessTokenRequest(this, 809);
        }
    }
}
