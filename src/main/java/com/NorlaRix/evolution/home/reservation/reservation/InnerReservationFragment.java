/*
 * Shows one event's reserved sessions in a list and lets the user open that event's questionnaire
 * from it. The event arrives as a serialized argument in onCreate. onViewCreated builds the
 * RecyclerView and its ReservationAdapter before it requests the session list, so the adapter
 * exists when the response arrives. The adapter calls back into startActivityForResult to launch
 * QuestionnaireActivity. A RESULT_OK reply carries an updated event, which replaces both the
 * fragment's copy and the adapter's copy before the list is redrawn.
 */
package com.NorlaRix.evolution.home.reservation.reservation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.BaseFragment;
import com.NorlaRix.evolution.LoginActivity;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.util.AppHelper;
import com.android.volley.VolleyError;

import java.util.Objects;

public class InnerReservationFragment extends BaseFragment {

    private ReservationAdapter adapter;
    /**
     * Used both as the fragment argument key and as the intent extra key in each direction with
     * QuestionnaireActivity, which declares the same string, so the event round-trips under one
     * name.
     */
    private static final String MY_EVENT = "MY_EVENT";
    private API.GetEventList.MyEvent myEvent;
    /**
     * Registered in a field initializer so registration happens while the fragment is being
     * constructed, before it is started, which the Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result ->
            {
                if (result != null) {
                    int resultCode = result.getResultCode();
                    Intent data = result.getData();
                    if (resultCode == Activity.RESULT_OK) {
                        // On RESULT_OK, a missing intent or missing extras throws a
                        // NullPointerException here instead of handing a null bundle to the
                        // adapter.
                        myEvent = (API.GetEventList.MyEvent) Objects.requireNonNull(Objects.requireNonNull(data).getExtras()).getSerializable(MY_EVENT);
                        adapter.setMyEvent(myEvent);
                        // A full refresh is needed because the questionnaire area on the last row
                        // reads the event's questionnaire state at bind time.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
    );

    /**
     * Stores the event in the arguments bundle so it is restored when the framework recreates the
     * fragment.
     */
    public static InnerReservationFragment newInstance(API.GetEventList.MyEvent myEvent) {
        InnerReservationFragment fragment = new InnerReservationFragment();
        Bundle args = new Bundle();
        args.putSerializable(MY_EVENT, myEvent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework re-creates fragments through this no-argument constructor, so all state has to
     * come back through the arguments.
     */
    public InnerReservationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments myEvent stays null, and initData reads its event and system IDs,
            // so the fragment must be created through newInstance.
            myEvent = (API.GetEventList.MyEvent) getArguments().getSerializable(MY_EVENT);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inner_reservation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: initViews creates the adapter that the session-list callback in
        // initData writes into.
        initViews();
        initData();
    }

    private void initViews() {
        if (getView() != null)
            settingRecyclerView(getView().findViewById(R.id.recycler_view_reservation));
    }

    /**
     * Called by ReservationAdapter when the questionnaire area is clicked. The event goes out as
     * an extra, and the reply is handled by resultLauncher with a push-left enter and exit
     * animation.
     */
    public void startActivityForResult(API.GetEventList.MyEvent myEvent) {
        Intent intent = new Intent(getContext(), QuestionnaireActivity.class);
        intent.putExtra(MY_EVENT, myEvent);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(BaseApplication.getAppContext(), R.anim.push_left_in, R.anim.push_left_out);
        resultLauncher.launch(intent, options);
    }

    private void settingRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty list and keeps this fragment so its questionnaire area
        // can call startActivityForResult.
        adapter = new ReservationAdapter(this.myEvent, this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // The list is requested only when the access token check passes and the user is logged in.
        // Otherwise the login screen is shown, no request is made, and the list stays empty.
        if (AppHelper.getUser().checkAccessToken() && AppHelper.getUser().isLogin()) {
            API.GetSessionList.getApi(getActivity(), new API.ApiCallback<API.GetSessionList>() {
                @Override
                public void apiResponse(API.GetSessionList response) {
                    // A failure that still reaches here (not checked in) carries no list.
                    if (response.isSuccess()) adapter.notifyDataSetChanged(response.getMySessionList());
                }

                @Override
                public void apiError(VolleyError volleyError) {

                }
            }, myEvent.getEventID(), myEvent.getSystemID());
        } else {
            LoginActivity.showForAccessTokenRequest(getContext(), 809);
        }
    }
}
