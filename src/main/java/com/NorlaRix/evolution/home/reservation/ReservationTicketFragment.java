/*
 * Shows the user's events grouped into a not-expired section followed by an expired section. On
 * every resume initData requests the event list, sortEventList splits it into an insertion-ordered
 * map, and a new ReservationEventListAdapter built from that map replaces the previous one. If a
 * stored push record exists with a non-zero function ID, each event whose ID matches the push
 * event ID also opens ReservationInfoActivity. The GroupRecyclerView from initView is used by the
 * response callback, so initView must have found it first.
 */
package com.NorlaRix.evolution.home.reservation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.BaseFragment;
import com.NorlaRix.evolution.LoginActivity;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.home.reservation.group.GroupItemDecoration;
import com.NorlaRix.evolution.home.reservation.group.GroupRecyclerView;
import com.NorlaRix.evolution.model.Print;
import com.NorlaRix.util.AppHelper;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ReservationTicketFragment extends BaseFragment {

    /**
     * Set in initView only when the fragment view exists. The response callback assumes it is set.
     */
    private GroupRecyclerView recyclerView;

    public static ReservationTicketFragment newInstance() {
        return new ReservationTicketFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reservation_ticket, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again on each resume, so the groups are rebuilt whenever the
        // fragment returns to the foreground.
        initData();
    }

    private void initView() {
        if (getView() != null) {
            recyclerView = getView().findViewById(R.id.recycler_view_ticket_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.addItemDecoration(new GroupItemDecoration());
        }
    }

    private void initData() {
        if (AppHelper.getUser().checkAccessToken() && AppHelper.getUser().isLogin()) {
            API.GetEventList.getApi(getActivity(), new API.ApiCallback<API.GetEventList>() {
                @Override
                public void apiResponse(API.GetEventList responses) {
                    // A copy of the response list, which is used both to build the groups and to
                    // look for the push event.
                    List<API.GetEventList.MyEvent> myEventList = new ArrayList<>(responses.getMyEventList());

                    LinkedHashMap<String, List<API.GetEventList.MyEvent>> sortEventList = sortEventList(myEventList);

                    // A new adapter is built for every response instead of updating the old one.
                    ReservationEventListAdapter adapter = new ReservationEventListAdapter(getContext(), sortEventList);

                    recyclerView.setAdapter(adapter);
                    recyclerView.notifyDataSetChanged();

                    // A push record only counts when it exists and its function ID is non-zero. It
                    // is read again for each event in the loop.
                    if (AppHelper.getPush().isExists() && AppHelper.getPush().getFunctionID() != 0) {
                        for (API.GetEventList.MyEvent item : myEventList) {
                            // IDs are compared after trimming and ignoring case, so " ab12 "
                            // matches "AB12". Every matching event opens its own
                            // ReservationInfoActivity.
                            if (item.getEventID().trim().equalsIgnoreCase(AppHelper.getPush().getEventID().trim())) {
                                ReservationInfoActivity.show(item);
                            }
                        }
                        Print.i("FCM", "ReservationTicketFragment, initData, getFunctionID:" + AppHelper.getPush().getFunctionID() + ", getEventID:" + AppHelper.getPush().getEventID());
                    }
                }

                @Override
                public void apiError(VolleyError volleyError) {
                }
            });
        } else {
            LoginActivity.showForAccessTokenRequest(getContext(), 809);
        }
    }

    /**
     * Each event goes into exactly one list, and the order within each list follows the input
     * order. For example, events A (expired), B and C (expired) give not-expired [B] and expired
     * [A, C]. Both keys are always put, so an empty group still appears with an empty list.
     */
    private LinkedHashMap<String, List<API.GetEventList.MyEvent>> sortEventList(List<API.GetEventList.MyEvent> myEventList) {
        List<API.GetEventList.MyEvent> notExpiredEvents = new ArrayList<>();
        List<API.GetEventList.MyEvent> isExpiredEvents = new ArrayList<>();

        LinkedHashMap<String, List<API.GetEventList.MyEvent>> sortMyEventMap = new LinkedHashMap<>();

        for (API.GetEventList.MyEvent item : myEventList) {
            if (item.isExpired()) {
                isExpiredEvents.add(item);
            } else {
                notExpiredEvents.add(item);
            }
        }
        // The not-expired group is put first, and LinkedHashMap keeps that insertion order for the
        // adapter.
        sortMyEventMap.put(BaseApplication.getAppContext().getResources().getString(R.string.event_is_expired_false), notExpiredEvents);
        sortMyEventMap.put(BaseApplication.getAppContext().getResources().getString(R.string.event_is_expired_true), isExpiredEvents);

        return sortMyEventMap;
    }

}
