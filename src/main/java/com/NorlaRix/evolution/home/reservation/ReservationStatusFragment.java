/*
 * Lists the signed-in user's reservations in a vertical RecyclerView with divider lines.
 * onViewCreated builds the adapter first, and onResume then fetches the MyReservation data and
 * hands it to that adapter. Because the fetch runs in onResume, the list is requested again each
 * time the fragment returns to the foreground. Without a valid token and login, it opens the login
 * screen instead of loading.
 */
package com.NorlaRix.evolution.home.reservation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseFragment;
import com.NorlaRix.evolution.LoginActivity;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.util.AppHelper;
import com.android.volley.VolleyError;

public class ReservationStatusFragment extends BaseFragment {
    /**
     * Created in initView and filled by each MyReservation response.
     */
    private ReservationAdapter adapter;

    public static ReservationStatusFragment newInstance() {
        return new ReservationStatusFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reservation_status, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume, not only the first, so it reflects changes made
        // while another screen was in front.
        doReservationApi();
    }

    private void initView(){
        // The same adapter instance is kept for the fragment's view, and later responses only push
        // new data into it.
        adapter = new ReservationAdapter();

        RecyclerView recyclerView = requireView().findViewById(R.id.recycler_view_reservation);
        recyclerView.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void doReservationApi() {
        // With no valid token or no login, no request is made and the list keeps whatever it last
        // showed.
        if (AppHelper.getUser().checkAccessToken() && AppHelper.getUser().isLogin()) {
            API.MyReservation.getApi(getActivity(), new API.ApiCallback<API.MyReservation>() {
                @Override
                public void apiResponse(API.MyReservation response) {
                    if (adapter != null) {
                        // response.getData() replaces the adapter's contents on each successful
                        // reply. A Volley error leaves the current list as it is.
                        adapter.notifyDataChanged(response.getData());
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
}
