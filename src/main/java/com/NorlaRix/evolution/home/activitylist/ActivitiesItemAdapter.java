/*
 * Binds one category's events into rows that show the date as the title, the name, and a formatted
 * enroll-date label. Tapping a row opens ActivityInfoActivity for that event's id with type "2".
 * Any exception while binding a row is caught and logged.
 */
package com.NorlaRix.evolution.home.activitylist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.model.Print;

import java.util.List;

public class ActivitiesItemAdapter extends RecyclerView.Adapter<ActivitiesItemAdapter.RecyclerViewHolder> {
    private static final String TAG = ActivitiesItemAdapter.class.getSimpleName();
    /**
     * Stays null until setEventList or a non-null notifyDataChanged call; getItemCount reads its
     * size.
     */
    private List<API.AllProcurementV2.DataBean.EventsBean> eventList;


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.style_all_purchase_items, parent, false);
        return new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // If binding throws, the error is logged and the holder keeps whatever text it had, so a
        // recycled row can still show an earlier event.
        try {
            API.AllProcurementV2.DataBean.EventsBean eventsBean = eventList.get(position);

            holder.title.setText(eventsBean.getDate());
            holder.text.setText(eventsBean.getName());
            holder.itemView.setOnClickListener(v ->
                    ActivityInfoActivity.show(eventsBean.getId(), "", "2",false));
            // When the enroll date is null or empty, the label is formatted with "" so it still
            // appears, just without a date.
            if (eventsBean.getEnrollDate() != null && !TextUtils.isEmpty(eventsBean.getEnrollDate())) {
                holder.tvEnrollDate.setText(String.format(BaseApplication.getAppContext().getResources().getString(R.string.all_activities_enroll), eventsBean.getEnrollDate()));
            } else {
                holder.tvEnrollDate.setText(String.format(BaseApplication.getAppContext().getResources().getString(R.string.all_activities_enroll), ""));
            }
        } catch (Exception e) {
            Print.e(TAG, e.toString());
        }
    }

    @Override
    public int getItemCount() {
        return eventList.size();
    }

    /**
     * A null list is ignored and the previous list is kept, but the rows are still redrawn.
     */
    protected void notifyDataChanged(List<API.AllProcurementV2.DataBean.EventsBean> eventList) {
        if (eventList != null) {
            this.eventList = eventList;
        }
        super.notifyDataSetChanged();
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView text;
        private final TextView tvEnrollDate;

        public RecyclerViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.ItemTitle);
            text = view.findViewById(R.id.ItemText);
            tvEnrollDate = view.findViewById(R.id.item_enroll_date);
        }
    }

    /**
     * Assigns without notifying; the caller has to call notifyDataChanged afterwards.
     */
    public void setEventList(List<API.AllProcurementV2.DataBean.EventsBean> eventList) {
        this.eventList = eventList;
    }
}
