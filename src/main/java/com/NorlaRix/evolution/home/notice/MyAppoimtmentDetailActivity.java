/*
 * Shows the details of one reservation. On create it fetches the user's reservation list from the
 * server and picks the entry that matches the ids in the launch intent: the register id when one
 * is given, otherwise the meeting id together with the buyer id. updateView fills the layout from
 * that entry, hiding each blank row with its divider, and sets the status text from the approve
 * status. Only a pending reservation shows a cancel button; it asks for confirmation, calls the
 * cancel API and then updates the screen in place. Each request first checks the access token and
 * login state, and opens the login screen instead when either fails.
 */
package com.NorlaRix.evolution.home.notice;

import android.app.AlertDialog;
import android.content.Intent;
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
import com.NorlaRix.evolution.model.Print;
import com.NorlaRix.util.AppHelper;
import com.NorlaRix.util.Utils;
import com.android.volley.VolleyError;

import java.util.List;

public class MyAppoimtmentDetailActivity extends BaseActivity {

  /**
   * Intent extra keys that show writes and updateReservation reads back, so both sides must use
   * these same constants.
   */
  private final static String KEY_MEETING_ID = "KEY_MEETING_ID";
  private final static String KEY_BUYER_ID = "KEY_BUYER_ID";
  private final static String KEY_REGISTER_ID = "KEY_REGISTER_ID";
  private Button btnCancel;
  private TextView infoTextView;

  /**
   * Builds the intent from the application context rather than an Activity, which is why the
   * launch goes through BaseActivity.startActivityByFlag. Any id may be empty; NoticeAdapter
   * passes empty buyer and meeting ids with only a register id.
   */
  public static void show(String buyerId, String meetingId, String registerId) {
    Intent intent = new Intent(BaseApplication.getAppContext(), MyAppoimtmentDetailActivity.class);

    intent.putExtra(MyAppoimtmentDetailActivity.KEY_BUYER_ID, buyerId);
    intent.putExtra(MyAppoimtmentDetailActivity.KEY_MEETING_ID, meetingId);
    intent.putExtra(MyAppoimtmentDetailActivity.KEY_REGISTER_ID, registerId);

    BaseActivity.startActivityByFlag(MyAppoimtmentDetailActivity.class, intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_appointment_detail);
    setToolbar(getResources().getString(R.string.my_appointment), true);

    // The fields are not filled here but later, from the API callback, once the reservation list
    // has arrived.
    doReservationApi();
  }

  /**
   * Re-reads the launch extras on every call, and each id stays "" when the intent has no extras.
   * For example, with registerId "R1" the first entry whose register id equals "R1" is chosen. If
   * no entry matches, reservation stays null and updateView only logs.
   */
  private void updateReservation(List<API.MyReservation.DataBean> reservationList) {
    String buyerId = "";
    String meetingId = "";
    String registerId = "";
    API.MyReservation.DataBean reservation = null;

    Bundle bundle = this.getIntent().getExtras();
    if (bundle != null) {
      buyerId = bundle.getString(KEY_BUYER_ID);
      meetingId = bundle.getString(KEY_MEETING_ID);
      registerId = bundle.getString(KEY_REGISTER_ID);
    }

    // A register id made only of spaces counts as absent, so "  " falls through to the meeting id
    // plus buyer id match.
    if (registerId == null || registerId.trim().isEmpty()) {
      //沒有 RegisterID 時，以 MeetingID 與 BuyerID 比對
      for (int i = 0 ; i < reservationList.size(); i++) {

        // Both ids must match. The loop breaks on the first hit, so a duplicate later in the list
        // is ignored.
        if (reservationList.get(i).getMeetingID().equals(meetingId) &&
                reservationList.get(i).getBuyerID().equals(buyerId)) {
          reservation = reservationList.get(i);
          break;
        }
      }
    } else {
      //有 RegisterID 時，以 RegisterID 比對
      for (int i = 0 ; i < reservationList.size(); i++) {

        if (reservationList.get(i).getRegisterID().equals(registerId)) {
          reservation = reservationList.get(i);
          break;
        }
      }
    }

    updateView(reservation);
  }

  private void doReservationApi() {
    // The request is sent only when both the token check and the login check pass; otherwise the
    // login screen opens and nothing is fetched.
    if (AppHelper.getUser().checkAccessToken() && AppHelper.getUser().isLogin()) {
      API.MyReservation.getApi(this, new API.ApiCallback<API.MyReservation>() {
        @Override
        public void apiResponse(API.MyReservation result) {
          // An unsuccessful response leaves the screen as laid out, and nothing is filled in.
          if (result.isSuccess()) {
            updateReservation(result.getData());
          }

        }

        @Override
        public void apiError(VolleyError error) {

        }
      });
    } else {
      LoginActivity.showForAccessTokenRequest(this, 809);
    }
  }

  /**
   * btnCancel and infoTextView are kept in fields because the cancel callback in doCancelApi
   * changes them after this method returns. The other views are looked up locally each time.
   */
  private void updateView(API.MyReservation.DataBean reservation) {
    if (reservation != null) {
      btnCancel = findViewById(R.id.btn_cancel_reservation);
      infoTextView = findViewById(R.id.info);

      String meetingName = reservation.getMeetingName();
      String meetingTime = reservation.getMeetingTime();
      String meetingPlace = reservation.getMeetingPlace();
      String buyerCompany = reservation.getBuyerCompanyName();
      String deskNo = reservation.getDeskNo();
      String meetProduct = reservation.getRegisterProduct();
      int approveStatus = reservation.getApproveStatus();
      boolean afterRegister = reservation.isAfterRegister();

      TextView tvSubject = findViewById(R.id.subject);
      View timeDivider;
      RelativeLayout timeArea;

      //名稱
      tvSubject.setText(meetingName);
      //時間
      timeArea = findViewById(R.id.RelativeLayoutTime);
      timeDivider = findViewById(R.id.hrMeetingTime);
      // The time row is hidden when the time is blank, and also when afterRegister is true even if
      // a time exists. For example, a candidate entry with time "10:00" still shows no time row.
      if (meetingTime == null || meetingTime.trim().isEmpty()) {
        //沒有時間
        timeArea.setVisibility(View.GONE);
        timeDivider.setVisibility(View.GONE);
      } else {
        if (afterRegister) {
          //候補者不顯示會議時間
          timeArea.setVisibility(View.GONE);
          timeDivider.setVisibility(View.GONE);
        } else {
          TextView tvTime = findViewById(R.id.MeetingTime);
          tvTime.setText(meetingTime);
        }
      }
      //地點
      if (meetingPlace == null || meetingPlace.trim().isEmpty()) {
        //沒有地點
        findViewById(R.id.RelativeLayoutPlace).setVisibility(View.GONE);
        findViewById(R.id.hrMeetingPlace).setVisibility(View.GONE);
      } else {
        TextView tvMeetingPlace = findViewById(R.id.MeetingPlace);
        tvMeetingPlace.setText(meetingPlace);
      }
      //廠商
      if (buyerCompany == null || buyerCompany.trim().isEmpty()) {
        //沒有廠商
        findViewById(R.id.RelativeLayoutCompany).setVisibility(View.GONE);
        findViewById(R.id.hrCompanyName).setVisibility(View.GONE);
      } else {
        TextView tvBuyerCompanyName = findViewById(R.id.CompanyName);
        tvBuyerCompanyName.setText(buyerCompany);
      }
      //桌號
      if (deskNo == null || deskNo.trim().isEmpty()) {
        //沒有桌號
        findViewById(R.id.RelativeLayoutDesk).setVisibility(View.GONE);
        findViewById(R.id.hrDeskNo).setVisibility(View.GONE);
      } else {
        TextView tvDeskNo = findViewById(R.id.DeskNo);
        tvDeskNo.setText(deskNo);
      }
      //商品
      if (meetProduct == null || meetProduct.trim().isEmpty()) {
        //沒有商品
        findViewById(R.id.RelativeLayoutProduct).setVisibility(View.GONE);
        findViewById(R.id.hrProduct).setVisibility(View.GONE);
      } else {
        TextView tvRegisterProduct = findViewById(R.id.Product);
        tvRegisterProduct.setText(meetProduct);
      }
      //會議狀態
      if (approveStatus == 0) {
        if (afterRegister) {
          infoTextView.setText(BaseApplication.getAppContext().getString(R.string.waiting_approved_for_candidate));
        } else {
          infoTextView.setText(BaseApplication.getAppContext().getString(R.string.waiting_approved));
        }
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setOnClickListener(v -> doCancel(reservation));
      } else if (approveStatus == 1) {
        //已通過
        infoTextView.setText(BaseApplication.getAppContext().getString(R.string.approve_status_pass));
      } else if (approveStatus == 2) {
        //未被通過
        infoTextView.setText(BaseApplication.getAppContext().getString(R.string.approve_status_no_pass));
      } else if (approveStatus == 3) {
        //公司取消
        infoTextView.setText(BaseApplication.getAppContext().getString(R.string.approve_status_company_cancel));
      } else if (approveStatus == 4) {
        //後台取消
        infoTextView.setText(BaseApplication.getAppContext().getString(R.string.approve_status_backend_cancel));
      } else if (approveStatus == 9) {
        //買家取消
        infoTextView.setText(BaseApplication.getAppContext().getString(R.string.approve_status_buyer_cancel));
      }

      //隱藏最後一條線
      findViewById(R.id.hrInfo).setVisibility(View.GONE);
    } else {
      // Reached when no reservation in the list matched the intent ids; the layout keeps its
      // default content.
      Print.e(MyAppoimtmentDetailActivity.class.getSimpleName(), "Reservation is null");
    }
  }

  /**
   * Connectivity is checked before the confirmation dialog is shown; when offline an error dialog
   * appears instead and no request is made. Choosing "否" only closes the dialog.
   */
  private void doCancel(API.MyReservation.DataBean reservation) {
    if (Utils.isConnect(this)) {
      new AlertDialog.Builder(this)
              .setTitle(BaseApplication.getAppContext().getString(R.string.cancel_reservation))
              .setCancelable(true)
              .setMessage(BaseApplication.getAppContext().getString(R.string.is_cancel_reservation))
              .setPositiveButton("是", (dialog, which) -> {
                doCancelApi(reservation);
              })
              .setNegativeButton("否", (dialog, which) -> {
              })
              .show();
    } else {
      AlertDialog.Builder dialog = new AlertDialog.Builder(this);
      dialog.setTitle("錯誤通知");
      dialog.setMessage("無連線網路");
      dialog.show();
    }
  }

  /**
   * The token and login checks run again because the user may confirm long after the screen
   * loaded. The cancel request sends the reservation's buyer id and register id.
   */
  private void doCancelApi(API.MyReservation.DataBean reservation) {
    if (AppHelper.getUser().checkAccessToken() && AppHelper.getUser().isLogin()) {
      API.CancelReservation.getApi(this, reservation.getBuyerID(), reservation.getRegisterID(),
              new API.ApiCallback<API.CancelReservation>() {
                @Override
                public void apiResponse(API.CancelReservation result) {
                  // On success only the view changes. The reservation object keeps its old approve
                  // status, so the button stays hidden only until the screen is rebuilt from new
                  // data.
                  if (result.isSuccess()) {
                    btnCancel.setVisibility(View.GONE);
                    infoTextView.setText(BaseApplication.getAppContext().getString(R.string.already_cancel));
                  }
                }

                @Override
                public void apiError(VolleyError error) {

                }
              });
    } else {
      LoginActivity.showForAccessTokenRequest(this, 809);
    }
  }
}
