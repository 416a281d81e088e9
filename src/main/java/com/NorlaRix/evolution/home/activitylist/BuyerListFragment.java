/*
 * Shows the buyers of one meeting as a vertical list with dividers. newInstance stores the buyer
 * list and meeting id in the arguments, and onCreate reads them back, turning a missing meeting id
 * into an empty string. Once the view exists, initView builds a BuyerAdapter and hands it the
 * list. The adapter gets getActivity() as its context, so the host Activity is where
 * BuyerAdapterCallBack must be implemented.
 */
package com.NorlaRix.evolution.home.activitylist;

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
import com.NorlaRix.evolution.api.API;

import java.io.Serializable;
import java.util.List;

public class BuyerListFragment extends BaseFragment {

    private static final String KEY_BUYERS = "KEY_BUYERS";
    private static final String KEY_MEETING_ID = "KEY_MEETING_ID";

    private String meetingId;
    private List<API.MessageDetail.DataBean.BuyersBean> buyerList;

    public static BuyerListFragment newInstance(List<API.MessageDetail.DataBean.BuyersBean> buyerList, String meetingId) {
        BuyerListFragment buyerListFragment = new BuyerListFragment();
        Bundle args = new Bundle();
        // The cast needs a List implementation that is Serializable, for example ArrayList; any
        // other list throws ClassCastException here.
        args.putSerializable(KEY_BUYERS, (Serializable) buyerList);
        args.putString(KEY_MEETING_ID, meetingId);
        buyerListFragment.setArguments(args);
        return buyerListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            //noinspection unchecked
            buyerList = (List<API.MessageDetail.DataBean.BuyersBean>) getArguments().getSerializable(KEY_BUYERS);
            // A null meeting id becomes "", so rows show empty text instead of being given null.
            meetingId = getArguments().getString(KEY_MEETING_ID) != null ? getArguments().getString(KEY_MEETING_ID) : "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buyer_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // A new adapter is built each time the view is created, so it always sees the meeting id
        // read in onCreate.
        BuyerAdapter mAdapter = new BuyerAdapter(getActivity(), this.meetingId);
        RecyclerView rv = requireView().findViewById(R.id.buyer_recycler_view);
        rv.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(mAdapter);
        // The list is passed only after setAdapter; until this call the adapter has no list to
        // count.
        mAdapter.notifyDataChanged(this.buyerList, this.meetingId);
    }
}
