/*
 * Shows the list of activity categories. onViewCreated sets up a vertical RecyclerView with
 * dividers, requests the category data, and tells the host activity that the view exists. The
 * response later fills the adapter. onAttach requires the host to implement
 * OnFragmentInteractionListener and throws otherwise, so mListener is set before onViewCreated
 * uses it.
 */
package com.NorlaRix.evolution.home.activitylist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseFragment;
import com.NorlaRix.evolution.api.API;
import com.android.volley.VolleyError;

/**
 * Fragment listing all activity categories.
 * Use the {@link ActivitiesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ActivitiesFragment extends BaseFragment {
    /**
     * Assigned in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    private ActivitiesAdapter adapter;

    public ActivitiesFragment() {
        // Required empty public constructor
    }

    public static ActivitiesFragment newInstance() {
        return new ActivitiesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_activities, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because the response callback in initData uses the adapter it
        // creates.
        initView();
        initData();
        // Fires right after the request is sent, before any data has arrived.
        mListener.onActivitiesCreated();
    }

    private void initView() {
        // The adapter is created ahead of the view check, so initData has one to fill even if no
        // view is found.
        adapter = new ActivitiesAdapter();
        if (getView() == null) {
            return;
        }
        RecyclerView recyclerView = getView().findViewById(R.id.activities_list);
        recyclerView.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        API.AllProcurementV2.getApi(getActivity(), new API.ApiCallback<API.AllProcurementV2>() {
            @Override
            public void apiResponse(API.AllProcurementV2 api) {
                // Replaces all rows with the categories from the response.
                adapter.notifyDataChanged(api.getData());
            }

            @Override
            public void apiError(VolleyError error) {

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Fails at attach time rather than later in onViewCreated, where the listener is
            // called.
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to be told when the fragment's view has been created.
     */
    public interface OnFragmentInteractionListener {
        void onActivitiesCreated();
    }
}
