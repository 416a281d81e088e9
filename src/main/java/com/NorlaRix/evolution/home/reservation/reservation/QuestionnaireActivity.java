/*
 * Collects a star rating and written advice for an event and sends them to the server. On success
 * it returns the event, marked COMPLETED, to the caller. The event comes in as the MY_EVENT extra,
 * either through InnerReservationFragment's result launcher or through show(). Submit checks in
 * this order: non-empty advice, then login, then the SendQuestionnaire call, whose success
 * callback sets RESULT_OK with the updated event and finishes.
 */
package com.NorlaRix.evolution.home.reservation.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseActivity;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.LoginActivity;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.model.Utils;
import com.NorlaRix.util.AppHelper;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class QuestionnaireActivity extends BaseActivity {
    private static final String MY_EVENT = "MY_EVENT";
    /**
     * The bar starts at this value, so a user who never touches it submits a rating of 5.
     */
    private static final int DEFAULT_RATING = 5;
    private API.GetEventList.MyEvent myEvent;


    public static void show(API.GetEventList.MyEvent myEvent) {
        Map<String, Object> data = new HashMap<>();
        data.put(MY_EVENT, myEvent);
        startActivityByFlag(QuestionnaireActivity.class, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire);
        setToolbar(getResources().getString(R.string.ticket_satisfaction_title), true);
        // AppHelper's push is destroyed when this screen opens. ReservationAdapter reads that same
        // push to decide whether to open this screen by itself.
        AppHelper.getPush().destroy();
        initViews();
    }

    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            myEvent = (API.GetEventList.MyEvent) bundle.getSerializable(MY_EVENT);
        RatingBar ratingBar = findViewById(R.id.rating_bar);
        EditText etInputAdvise = findViewById(R.id.et_input_advise);
        Button btSubmit = findViewById(R.id.bt_submit);
        btSubmit.setOnClickListener(view -> {
            // The text is trimmed before the check, so advice made only of spaces counts as empty
            // and shows the toast instead of sending.
            if (!TextUtils.isEmpty(etInputAdvise.getText().toString().trim())) {
                if (AppHelper.getUser().checkAccessToken() && AppHelper.getUser().isLogin()) {
                    doApiSendQuestionnaire(ratingBar, etInputAdvise);
                } else {
                    LoginActivity.showForAccessTokenRequest(this, 809);
                }
            } else {
                Toast.makeText(QuestionnaireActivity.this, BaseApplication.getAppContext().getString(R.string.please_input_advise), Toast.LENGTH_LONG).show();
            }
        });

        initKeyboard(btSubmit, etInputAdvise);
        settingRatingBar(ratingBar);
    }

    /**
     * Focus moves from the input to the button and the keyboard is hidden, so the screen opens
     * with the rating bar in view rather than the keyboard.
     */
    private void initKeyboard(View btSubmit, EditText etInputAdvise) {
        etInputAdvise.clearFocus();
        btSubmit.requestFocus();
        Utils.hideKeyboard(this);
    }

    private void settingRatingBar(RatingBar ratingBar) {
        ratingBar.setRating(DEFAULT_RATING);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {

        });
    }

    private void doApiSendQuestionnaire(RatingBar ratingBar, EditText etInputAdvise) {
        API.SendQuestionnaire.getApi(this, new API.ApiCallback<API.SendQuestionnaire>() {
            @Override
            public void apiResponse(API.SendQuestionnaire response) {
                // Marks the received event as completed. The caller replaces its own event with
                // this one, and the questionnaire area then shows the thank-you text in a disabled
                // state.
                myEvent.setShowQuestionnaire(API.GetEventList.MyEvent.QuestionnaireType.COMPLETED);
                Intent intent = new Intent();
                intent.putExtra(MY_EVENT, myEvent);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void apiError(VolleyError volleyError) {
            }
        }, myEvent.getEventID(), (int) ratingBar.getRating(), etInputAdvise.getText().toString().trim(), myEvent.getSystemID());
    }
}
