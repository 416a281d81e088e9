/*
 * Shows the user's reservations in a RecyclerView, grouped by meeting. notifyDataChanged replaces
 * the adapter's own list with the server data, reordered so that rows of the same meeting sit next
 * to each other, and then refreshes the whole list. onBindViewHolder relies on that order: it
 * compares each row's meeting ID with the row before it to decide whether to show the meeting name
 * as a header. It also formats the start time, turns the approval status code into a label and a
 * colour, and opens ReservationStatusActivity for the tapped reservation.
 */
package com.NorlaRix.evolution.home.reservation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.util.DateUtils;
import com.NorlaRix.util.ResUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReservationAdapter extends RecyclerView.Adapter<ReservationAdapter.RecyclerViewHolder> {

    /**
     * Only notifyDataChanged writes this list, and it keeps rows with equal meeting IDs
     * contiguous. The header logic in onBindViewHolder depends on that ordering.
     */
    private final List<API.MyReservation.DataBean> reservationList;

    public ReservationAdapter() {
        reservationList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_reservation, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        final API.MyReservation.DataBean myReservation = reservationList.get(position);
        // Formats the start time as year/month/day and 24-hour hour:minute, using the device
        // locale. A new formatter is built on every bind.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        String approveStatusString = "";
        int color = 0;
        // Decides whether the meeting name header is shown. Row 0 always shows it; a later row
        // shows it only when its meeting ID differs from the previous row's. For meeting IDs A, A,
        // B, rows 0 and 2 show the name and row 1 hides it.
        if (position == 0) {
            holder.meetingName.setText(myReservation.getMeetingName());
            holder.meetingName.setVisibility(View.VISIBLE);
        } else if (position < reservationList.size()) {
            if (!reservationList.get(position - 1).getMeetingID().equals(reservationList.get(position).getMeetingID())) {
                holder.meetingName.setText(myReservation.getMeetingName());
                holder.meetingName.setVisibility(View.VISIBLE);
            } else {
                // Holders are recycled, so a row that once showed a header must have the text
                // cleared and the view hidden explicitly.
                holder.meetingName.setText("");
                holder.meetingName.setVisibility(View.GONE);
            }
        } else {
            holder.meetingName.setText("");
            holder.meetingName.setVisibility(View.GONE);
        }
        holder.time.setText(dateFormat.format(DateUtils.convertString2Date(myReservation.getMeetingStart())));
        holder.title.setText(myReservation.getBuyerCompanyName());
        // Maps the approval code to a label and colour. 0 is waiting (gray), 1 passed (green), 2
        // not passed (red), and 3, 4 and 9 are the cancel variants (gray). Any other code leaves
        // the label empty and the colour at 0.
        if (myReservation.getApproveStatus() == 0) {
            approveStatusString = BaseApplication.getAppContext().getString(R.string.waiting_approved);
            color = ResUtils.getResColorInt(R.color.reservation_approve_status_gray);
        } else if (myReservation.getApproveStatus() == 1) {
            approveStatusString = BaseApplication.getAppContext().getString(R.string.approve_status_pass);
            color = ResUtils.getResColorInt(R.color.reservation_approve_status_green);
        } else if (myReservation.getApproveStatus() == 2) {
            approveStatusString = BaseApplication.getAppContext().getString(R.string.approve_status_no_pass);
            color = ResUtils.getResColorInt(R.color.reservation_approve_status_red);
        } else if (myReservation.getApproveStatus() == 3) {
            approveStatusString = BaseApplication.getAppContext().getString(R.string.approve_status_company_cancel);
            color = ResUtils.getResColorInt(R.color.reservation_approve_status_gray);
        } else if (myReservation.getApproveStatus() == 4) {
            approveStatusString = BaseApplication.getAppContext().getString(R.string.approve_status_backend_cancel);
            color = ResUtils.getResColorInt(R.color.reservation_approve_status_gray);
        } else if (myReservation.getApproveStatus() == 9) {
            approveStatusString = BaseApplication.getAppContext().getString(R.string.approve_status_buyer_cancel);
            color = ResUtils.getResColorInt(R.color.reservation_approve_status_gray);
        }
        holder.status.setText(approveStatusString);
        // A colour of 0 means no status code matched, and then the view's current text colour is
        // left untouched.
        if (color != 0) holder.status.setTextColor(color);
        // The lambda captures the reservation bound to this position, so a tap opens the status
        // screen for that row's data.
        holder.itemView.setOnClickListener(v -> ReservationStatusActivity.show(myReservation));
    }

    @Override
    public int getItemCount() {
        return reservationList.size();
    }

    /**
     * Clears the list first, so a null or empty server list leaves the adapter empty after the
     * refresh.
     */
    protected void notifyDataChanged(List<API.MyReservation.DataBean> serverList) {
        reservationList.clear();

        // Group the reservations by meeting, keeping the order in which meetings first appear
        List<String> meetingList = new ArrayList<>();
        if (serverList != null && !serverList.isEmpty()) {
            // First pass: collects each distinct meeting ID once, in the order it first appears.
            for (int i = 0; i < serverList.size(); i++) {
                if (!meetingList.contains(serverList.get(i).getMeetingID()))
                    meetingList.add(serverList.get(i).getMeetingID());
            }
            // Second pass: for each meeting, appends its entries in their original relative order.
            // For server order A1, B1, A2 the IDs are [A, B] and the result is A1, A2, B1. The
            // work grows with meetings times entries.
            for (String id : meetingList) {
                for (int i = 0; i < serverList.size(); i++) {
                    if (id.equals(serverList.get(i).getMeetingID())) {
                        reservationList.add(serverList.get(i));
                    }
                }
            }
        }

        // A full refresh is needed because the regrouping can move any row.
        super.notifyDataSetChanged();
    }

    /**
     * Caches the four text views of a row, so binding does no view lookups.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private final TextView meetingName;
        private final TextView title;
        private final TextView time;
        private final TextView status;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            meetingName = itemView.findViewById(R.id.tv_meeting_name);
            title = itemView.findViewById(R.id.reservation_title);
            time = itemView.findViewById(R.id.reservation_time);
            status = itemView.findViewById(R.id.reservation_status);
        }
    }
}
