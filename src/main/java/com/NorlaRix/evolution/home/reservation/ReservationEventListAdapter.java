/*
 * Lists events under group headers using GroupRecyclerAdapter. The constructor hands the grouped
 * map and its keys to resetGroups, and each event row is then bound with its date, name and
 * location. Tapping a row opens ReservationInfoActivity for that event and logs its ID.
 */
package com.NorlaRix.evolution.home.reservation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.NorlaRix.R;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.home.reservation.group.GroupRecyclerAdapter;
import com.NorlaRix.evolution.model.Print;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ReservationEventListAdapter extends GroupRecyclerAdapter<String, API.GetEventList.MyEvent> {

    public ReservationEventListAdapter(Context mContext, LinkedHashMap<String, List<API.GetEventList.MyEvent>> groups) {
        super(mContext);
        List<String> keys = new ArrayList<>();
        // A LinkedHashMap key set keeps insertion order, so groups are shown in the order the
        // caller filled the map. An empty map yields an empty key list.
        if (!groups.isEmpty()) keys.addAll(groups.keySet());
        resetGroups(groups, keys);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_reservation_event_list, parent, false));
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, final API.GetEventList.MyEvent myEvent, int position) {
        final ViewHolder vh = (ViewHolder) holder;

        // The expired label is hidden on every bind, so a reused row never keeps it visible.
        vh.eventIsExpired.setVisibility(View.GONE);
        vh.eventDate.setText(myEvent.getEventDate());
        vh.eventName.setText(myEvent.getEventName());
        vh.eventLocation.setText(myEvent.getEventLocation());

        // The listener captures this row's event, so each tap opens the screen for the event bound
        // at that moment.
        vh.itemView.setOnClickListener(v -> {
            ReservationInfoActivity.show(myEvent);
            Print.i("ReservationEventListAdapter", "點擊:" + myEvent.getEventID());
        });
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView eventDate;
        private final TextView eventName;
        private final TextView eventLocation;
        private final TextView eventIsExpired;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            eventDate = itemView.findViewById(R.id.event_date);
            eventName = itemView.findViewById(R.id.event_name);
            eventLocation = itemView.findViewById(R.id.event_location);
            eventIsExpired = itemView.findViewById(R.id.event_is_expired);
        }
    }
}
