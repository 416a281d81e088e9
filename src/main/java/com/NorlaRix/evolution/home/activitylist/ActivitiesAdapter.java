/*
 * Feeds a RecyclerView with activity categories, one row each showing the name and the count.
 * Tapping a row opens ActivitiesItemActivity with that category's name and its event list.
 * notifyDataChanged replaces the whole list.
 */
package com.NorlaRix.evolution.home.activitylist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorlaRix.R;
import com.NorlaRix.evolution.api.API;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesAdapter extends RecyclerView.Adapter<ActivitiesAdapter.RecyclerViewHolder> {
    /**
     * Starts empty, so the list shows no rows until data is supplied.
     */
    private List<API.AllProcurementV2.DataBean> allProcurementV2List = new ArrayList<>();

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meets, parent, false);
        return new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        API.AllProcurementV2.DataBean allProcurementV2 = allProcurementV2List.get(position);
        holder.tv.setText(allProcurementV2.getName());
        holder.count.setText(String.valueOf(allProcurementV2.getCount()));
        // The listener captures the item bound at this position, and rebinding a recycled holder
        // replaces it.
        holder.itemView.setOnClickListener(v ->
                ActivitiesItemActivity.show(allProcurementV2.getName(), allProcurementV2.getEvents()));
    }

    @Override
    public int getItemCount() {
        return allProcurementV2List.size();
    }

    /**
     * Keeps the caller's list by reference and redraws every row.
     */
    protected void notifyDataChanged(List<API.AllProcurementV2.DataBean> allProcurementV2List) {
        this.allProcurementV2List = allProcurementV2List;
        super.notifyDataSetChanged();
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv;
        private final TextView count;

        public RecyclerViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.meets_name);
            count = view.findViewById(R.id.count);
        }
    }

}
