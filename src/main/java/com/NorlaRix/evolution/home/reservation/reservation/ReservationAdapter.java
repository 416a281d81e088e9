/*
 * Binds one event's sessions as list rows, shows a date header wherever the date changes, and adds
 * a questionnaire area on the last row. The list starts empty and is replaced as a whole through
 * notifyDataSetChanged(List). myEvent drives the questionnaire area and can be swapped with
 * setMyEvent. Rows with a desk URL open NegotiateLocationActivity. The questionnaire area calls
 * back into the owning fragment, which launches the questionnaire and later hands the updated
 * event back here.
 */
package com.NorlaRix.evolution.home.reservation.reservation;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.model.Print;
import com.NorlaRix.util.AppHelper;
import com.NorlaRix.util.DateUtils;
import com.NorlaRix.util.ResUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReservationAdapter extends RecyclerView.Adapter<ReservationAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until the session list arrives. The replacement keeps the
     * caller's list reference rather than a copy.
     */
    private List<API.GetSessionList.MySession> list = new ArrayList<>();
    private final InnerReservationFragment myFragment;
    private API.GetEventList.MyEvent myEvent;

    public ReservationAdapter(API.GetEventList.MyEvent myEvent, InnerReservationFragment myFragment) {
        this.myEvent = myEvent;
        this.myFragment = myFragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inner_reservation_list, parent, false);
        return new ReservationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        API.GetSessionList.MySession myEventSession = list.get(position);
        // Holders are recycled, so the header is reset first. It then shows only on the first row
        // or when the trimmed, lower-cased date differs from the previous row's date. For dates
        // "Ab", "ab " and "Cd", headers appear on rows 0 and 2.
        holder.tvSessionDate.setVisibility(View.GONE);
        holder.tvSessionDate.setText(myEventSession.getSessionDate());
        if (position == 0) {
            holder.tvSessionDate.setVisibility(View.VISIBLE);
        } else {
            API.GetSessionList.MySession lastItem = list.get(position - 1);
            if (myEventSession.getSessionDate().toLowerCase().trim().equals(lastItem.getSessionDate().toLowerCase().trim())) {
                holder.tvSessionDate.setVisibility(View.GONE);
            } else {
                holder.tvSessionDate.setVisibility(View.VISIBLE);
            }
        }

        // Cleared first so that a status matching no branch shows no text left over from a
        // recycled row.
        holder.tvSessionStatusDescription.setText("");
        if (myEventSession.getSessionStatus() == API.SessionConstant.SESSION_STATUS_PREPARING) {//0：未進場
            try {
                // If either time fails to parse, the exception is logged and the description stays
                // empty.
                Date startTime = DateUtils.convertString2Date(myEventSession.getEnterBefore());
                Date endTime = DateUtils.convertString2Date(myEventSession.getEnterEnd());
                holder.tvSessionStatusDescription.setTextColor(ResUtils.getResColorInt(R.color.tab_blue));
                // Both times are shown as HH:mm in the device locale. For example, entry times at
                // 09:30 and 10:00 are filled into the two format slots as "09:30" and "10:00".
                holder.tvSessionStatusDescription.setText(String.format(
                            BaseApplication.getAppContext().getString(R.string.inner_reservation_session_status_preparing),
                            new SimpleDateFormat("HH:mm", Locale.getDefault()).format(startTime),
                            new SimpleDateFormat("HH:mm", Locale.getDefault()).format(endTime)
                ));
            } catch (Exception e) {
                Print.e("ReservationAdapter", e.toString());
            }
        } else if (myEventSession.getSessionStatus() == API.SessionConstant.SESSION_STATUS_ALREADY_GOT_IN) {//1：已進場
            holder.tvSessionStatusDescription.setTextColor(ResUtils.getResColorInt(R.color.reservation_approve_status_green));
            holder.tvSessionStatusDescription.setText(R.string.inner_reservation_session_status_already_got_in);
        } else if (myEventSession.getSessionStatus() == API.SessionConstant.SESSION_STATUS_TIMEOUT) {//2：逾時未進場
            holder.tvSessionStatusDescription.setTextColor(ResUtils.getResColorInt(R.color.reservation_approve_status_red));
            holder.tvSessionStatusDescription.setText(R.string.inner_reservation_session_status_timeout);
        }

        holder.tvTitle.setText(myEventSession.getBuyerName());
        holder.tvTime.setText(myEventSession.getSessionTime());
        // Only rows with a desk URL show the arrow and are enabled. A disabled row does not fire a
        // click on touch, even if its recycled holder still has a listener from an earlier row.
        if (myEventSession.getDeskNoURL() != null && !TextUtils.isEmpty(myEventSession.getDeskNoURL())) {
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(true);
            holder.itemView.setOnClickListener(v -> NegotiateLocationActivity.show(myEventSession));
        } else {
            holder.ivArrow.setVisibility(View.INVISIBLE);
            holder.itemView.setEnabled(false);
        }

        if (myEventSession.getDeskNo() != null && !TextUtils.isEmpty(myEventSession.getDeskNo())) {
            holder.tvLocation.setVisibility(View.VISIBLE);
            holder.tvLocation.setText(ResUtils.getString(R.string.reservation_list_desk_no, myEventSession.getDeskNo()));
        } else {
            // INVISIBLE rather than GONE keeps the row height the same whether or not a desk
            // number exists.
            holder.tvLocation.setVisibility(View.INVISIBLE);
            holder.tvLocation.setText("");
        }

        // Only the last row gets the questionnaire area. Every other row hides it, because holders
        // are recycled.
        if (position == list.size() - 1) {
            holder.question.setVisibility(View.VISIBLE);
            setQuestionArea(holder);
        } else {
            holder.question.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Swaps in the new list and then calls the base full refresh, so every row rebinds and the
     * last-row questionnaire area moves along with the list.
     */
    public void notifyDataSetChanged(List<API.GetSessionList.MySession> list) {
        this.list = list;
        super.notifyDataSetChanged();
    }

    private void setQuestionArea(ViewHolder holder) {
        // The listener is reattached on every bind, and it always sends the adapter's current
        // myEvent, which setMyEvent may have replaced.
        holder.question.setOnClickListener(v -> {
            myFragment.startActivityForResult(myEvent);
        });

        // Checked first. If a push exists with function ID 1 and the questionnaire is open, a
        // click is simulated, so the questionnaire opens by itself whenever the last row binds.
        // QuestionnaireActivity destroys that push when it opens.
        if (AppHelper.getPush().isExists() && AppHelper.getPush().getFunctionID() == 1 && myEvent.getShowQuestionnaire() == API.GetEventList.MyEvent.QuestionnaireType.ACTIVITY) {
            holder.question.performClick();
            holder.tvGoQuestion.setText(BaseApplication.getAppContext().getResources().getString(R.string.question_area_opened));
        } else if (myEvent.getShowQuestionnaire() == API.GetEventList.MyEvent.QuestionnaireType.HIDE) {
            // HIDE removes the area even on the last row, overriding the VISIBLE set in
            // onBindViewHolder.
            holder.question.setVisibility(View.GONE);
        } else if (myEvent.getShowQuestionnaire() == API.GetEventList.MyEvent.QuestionnaireType.NOT_OPEN) {//問卷未到開放時間
            setQuestion(holder, false);
            holder.tvGoQuestion.setText(BaseApplication.getAppContext().getResources().getString(R.string.question_area_not_opened));
        } else if (myEvent.getShowQuestionnaire() == API.GetEventList.MyEvent.QuestionnaireType.ACTIVITY) {//問卷對外開放中
            setQuestion(holder, true);
            holder.tvGoQuestion.setText(BaseApplication.getAppContext().getResources().getString(R.string.question_area_opened));
        } else if (myEvent.getShowQuestionnaire() == API.GetEventList.MyEvent.QuestionnaireType.COMPLETED) {//問卷已完成
            setQuestion(holder, false);
            holder.tvGoQuestion.setText(BaseApplication.getAppContext().getResources().getString(R.string.question_area_thanks_your_feedback));
        } else if (myEvent.getShowQuestionnaire() == API.GetEventList.MyEvent.QuestionnaireType.CLOSED) {//關閉狀態
            setQuestion(holder, false);
            holder.tvGoQuestion.setText(BaseApplication.getAppContext().getResources().getString(R.string.question_area_is_out_of_date));
        }
    }

    /**
     * Enables or disables the area and puts a matching unlocked or locked icon at the end of the
     * title text.
     */
    private void setQuestion(ViewHolder holder, boolean isEnabled) {
        holder.question.setEnabled(isEnabled);
        if (isEnabled)
            holder.tvGoQuestionTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.question_unlocked, 0);
        else
            holder.tvGoQuestionTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.question_locked, 0);
    }

    public API.GetEventList.MyEvent getMyEvent() {
        return myEvent;
    }

    public void setMyEvent(API.GetEventList.MyEvent myEvent) {
        this.myEvent = myEvent;
    }

    /**
     * Looks up each child view once per inflated row, so binding does no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTime;
        private final TextView tvTitle;
        private final TextView tvLocation;
        private final LinearLayout question;
        private final ImageView ivArrow;
        private final TextView tvGoQuestionTitle;
        private final TextView tvGoQuestion;
        private final TextView tvSessionDate;
        private final TextView tvSessionStatusDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvLocation = itemView.findViewById(R.id.tv_location);
            question = itemView.findViewById(R.id.questine_area);
            ivArrow = itemView.findViewById(R.id.iv_arraw);
            tvGoQuestionTitle = itemView.findViewById(R.id.tv_question_title);
            tvGoQuestion = itemView.findViewById(R.id.go_question);
            tvSessionDate = itemView.findViewById(R.id.tv_session_date);
            tvSessionStatusDescription = itemView.findViewById(R.id.tv_session_status);
        }

    }
}
