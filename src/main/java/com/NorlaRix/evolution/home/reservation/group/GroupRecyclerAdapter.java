/*
 * Flattens grouped data into one row list for RecyclerView. resetGroups takes a map from group to
 * children plus a title order, and concatenates the children of each title into items. Positions
 * given to onBindViewHolder index that flat list, and getGroupCount, getGroup and getChildCount
 * let GroupItemDecoration find where each group starts.
 */
package com.NorlaRix.evolution.home.reservation.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A list of children in titled groups: the rows are the children of every group, in title order;
 * GroupItemDecoration draws the titles.
 */
public abstract class GroupRecyclerAdapter<Parent, Child> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected LayoutInflater mInflater;
    private LinkedHashMap<Parent, List<Child>> groups = new LinkedHashMap<>();
    private List<Parent> titles = new ArrayList<>();
    private final List<Child> items = new ArrayList<>();

    public GroupRecyclerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument leaves the current data unchanged. Every title must be a key of groups with
     * a non-null list, or addAll throws NullPointerException; keys absent from titles stay in the
     * map but are never shown.
     */
    protected void resetGroups(LinkedHashMap<Parent, List<Child>> groups, List<Parent> titles) {
        if (groups == null || titles == null) {
            return;
        }
        this.groups = groups;
        this.titles = titles;
        items.clear();
        for (Parent title : titles) {
            items.addAll(groups.get(title));
        }
        // This refreshes only the rows; the decoration's title positions are rebuilt through
        // GroupRecyclerView.notifyDataSetChanged.
        notifyDataSetChanged();
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(RecyclerView.ViewHolder holder, Child item, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateDefaultViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getGroupCount() {
        return titles.size();
    }

    public Parent getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    public int getChildCount(int groupPosition) {
        return groups.get(titles.get(groupPosition)).size();
    }
}
