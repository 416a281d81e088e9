/*
 * Shows the events of one category. The static show methods put the title and the event list into
 * Intent extras, and the list is passed as a Serializable. onCreate builds an empty list and then
 * reads the extras to set the toolbar title and fill the adapter. The meeting id that the second
 * overload stores is not read anywhere in this class.
 */
package com.NorlaRix.evolution.home.activitylist;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseActivity;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.api.API;

import java.io.Serializable;
import java.util.List;

public class ActivitiesItemActivity extends BaseActivity {
    private static final String KEY_TITLE_NAME = "KEY_TITLE_NAME"; // 分類標題
    private static final String KEY_ALL_EVENTS = "KEY_ALL_EVENTS"; // 所有展會
    /**
     * Written only by the three-argument show.
     */
    private static final String KEY_MEETING_ID = "KEY_MEETING_ID"; // 展會id
    private ActivitiesItemAdapter adapter;

    public static void show(String typeName, List<API.AllProcurementV2.DataBean.EventsBean> allEvents) {
        Intent intent = new Intent(BaseApplication.getAppContext(), ActivitiesItemActivity.class);
        intent.putExtra(KEY_TITLE_NAME, typeName);
        // The cast throws ClassCastException unless the List implementation passed in is
        // Serializable.
        intent.putExtra(KEY_ALL_EVENTS, (Serializable) allEvents);
        startActivityByFlag(ActivitiesItemActivity.class, intent);
    }

    public static void show(String typeName, List<API.AllProcurementV2.DataBean.EventsBean> allEvents, String meetingID) {
        Intent intent = new Intent(BaseApplication.getAppContext(), ActivitiesItemActivity.class);
        intent.putExtra(KEY_TITLE_NAME, typeName);
        intent.putExtra(KEY_ALL_EVENTS, (Serializable) allEvents);
        intent.putExtra(KEY_MEETING_ID, meetingID);
        startActivityByFlag(ActivitiesItemActivity.class, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_item);
        initView();
        initData();
    }

    private void initView() {
        // Placeholder title until initData sets the category name from the extras.
        setToolbar("", true);
        adapter = new ActivitiesItemAdapter();
        RecyclerView recyclerView = findViewById(R.id.recycler_view_activities_item);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        Bundle b = getIntent().getExtras();
        // Without extras the adapter never receives a list.
        if (b != null) {
            String title = b.getString(KEY_TITLE_NAME);
            // Unchecked cast back to the list type that show stored.
            List<API.AllProcurementV2.DataBean.EventsBean> allEvents = (List<API.AllProcurementV2.DataBean.EventsBean>) b.getSerializable(KEY_ALL_EVENTS);
            setToolbar(title, true);
            // setEventList stores the list even when it is null. notifyDataChanged then redraws
            // the rows.
            adapter.setEventList(allEvents);
            adapter.notifyDataChanged(allEvents);
        }
    }
}
