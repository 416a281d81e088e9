/*
 * Polls one event's buyer list and shows it through CandidateAdapter. Each fetch is a one-shot
 * five-second timer, and every successful response re-arms it, so polling continues only while
 * responses succeed. The timer starts on resume and stops on pause, and the adapter also stops and
 * restarts it around its dialogs. The timer task posts the fetch through the fragment's Handler,
 * so the API call and adapter update run on that handler's thread rather than the timer thread.
 * The host must implement NoCheckIn, and the event must be supplied through newInstance.
 */
package com.NorlaRix.evolution.home.reservation.candidate;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.BaseFragment;
import com.NorlaRix.evolution.LoginActivity;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.model.Print;
import com.NorlaRix.evolution.model.Utils;
import com.NorlaRix.util.AppHelper;
import com.NorlaRix.util.ResUtils;
import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class CandidateFragment extends BaseFragment {

    private static final String MY_EVENT = "MY_EVENT";
    /**
     * This is the delay in milliseconds before each single fetch, not a repeating period.
     */
    private static final int TIMER_PERIOD = 5 * 1000;

    private NoCheckIn noCheckInListener;

    private CandidateAdapter adapter;

    private Timer apiTimer;
    /**
     * Bound to the looper of the thread that constructs the fragment. stopAPITimer clears its
     * queue.
     */
    private final Handler handler = new Handler();
    private API.GetEventList.MyEvent myEvent;

    public CandidateFragment() {
        // Required empty public constructor
    }

    /**
     * The event is stored in the arguments bundle as a Serializable so that a recreated fragment
     * reads it back in onCreate.
     */
    public static CandidateFragment newInstance(API.GetEventList.MyEvent myEvent) {
        CandidateFragment fragment = new CandidateFragment();
        Bundle args = new Bundle();
        args.putSerializable(MY_EVENT, myEvent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            myEvent = (API.GetEventList.MyEvent) getArguments().getSerializable(MY_EVENT);
        }
    }

    /**
     * Attaching to a context that lacks NoCheckIn throws at once, so the no-check-in alert can
     * rely on a host callback while attached.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof NoCheckIn) {
            noCheckInListener = (NoCheckIn) context;
        } else {
            throw new RuntimeException(context + " must implement NoCheckin");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_candidate, container, false);
        AppHelper.getPush().destroy();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        Print.i("CandidateFragment", "onResume");
        // The first fetch after resuming happens about 5 s later, not immediately.
        startAPITimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        Print.i("CandidateFragment", "onPause");
        stopAPITimer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        noCheckInListener = null;
    }

    /**
     * Nothing is built when no view exists, which would leave adapter null for the list callback.
     */
    private void initViews() {
        if (getView() != null) {
            RecyclerView recyclerViewCandidate = getView().findViewById(R.id.recycler_view_candidate);
            settingCandidateRecyclerView(recyclerViewCandidate);
        }
    }

    private void settingCandidateRecyclerView(RecyclerView recyclerViewCandidate) {
        recyclerViewCandidate.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets this fragment so its click handlers can stop and start polling, and it
        // gets the host context so it can reach CandidateInteraction.
        adapter = new CandidateAdapter(this, getContext(), myEvent);
        DividerItemDecoration divider = new DividerItemDecoration(recyclerViewCandidate.getContext(), DividerItemDecoration.VERTICAL);
        recyclerViewCandidate.addItemDecoration(divider);
        recyclerViewCandidate.setAdapter(adapter);
    }

    /**
     * Without a valid token and login, this opens the login screen with request code 809 and does
     * not re-arm the timer, so polling stays off until startAPITimer runs again.
     */
    private void callBuyerListAPI() {
        Print.i("CandidateFragment","callBuyerListAPI");
        if (AppHelper.getUser().checkAccessToken() && AppHelper.getUser().isLogin()) {
            API.ApiCallback<API.GetBuyerList> apiCallback = new API.ApiCallback<API.GetBuyerList>() {
                @Override
                public void apiResponse(API.GetBuyerList response) {
                    if (response.isSuccess()) {
                        // The list is sorted in place by Buyer's natural order before it is handed
                        // over. The adapter draws a header at each change of notification flag
                        // between neighbouring rows.
                        Collections.sort(response.getBuyerList());
                        adapter.notifyDataSetChanged(response.getBuyerList());
                        // Re-arming only after a successful response is what turns the one-shot
                        // timer into continuous polling.
                        startAPITimer();
                    } else {
                        // On a failed response, polling stops and only the generic-error alert's
                        // OK restarts it. The no-check-in alert sends the host to the ticket
                        // screen, and the no-login alert just closes, so polling stays stopped in
                        // both cases.
                        stopAPITimer();
                        String message = Utils.trimNull(response.getMessage());

                        // The check is an exact match against the localized resource text, after
                        // trimNull has normalised a null message.
                        if (message.equals(BaseApplication.getAppContext().getResources().getString(R.string.api_error_no_check_in))) {

                            Utils.showAlert(getContext(), BaseApplication.getAppContext().getResources().getString(R.string.error), message, BaseApplication.getAppContext().getResources().getString(R.string.ok), new Utils.AlertCallback() {
                                @Override
                                public void onPositiveClick() {
                                    if (noCheckInListener != null) {
                                        noCheckInListener.goTicketFragment();
                                    }
                                }

                                @Override
                                public void onNegativeClick() {

                                }
                            });
                        } else if (response.getErr().equals(ResUtils.getString(R.string.api_fail_003_no_login))) {
                            Utils.showAlert(getContext(), BaseApplication.getAppContext().getResources().getString(R.string.error), message, BaseApplication.getAppContext().getResources().getString(R.string.ok), new Utils.AlertCallback() {
                                @Override
                                public void onNegativeClick() {

                                }

                                @Override
                                public void onPositiveClick() {
                                }
                            });
                        }
                        else {
                            Utils.showAlert(getContext(), BaseApplication.getAppContext().getResources().getString(R.string.error), message, BaseApplication.getAppContext().getResources().getString(R.string.ok), new Utils.AlertCallback() {
                                @Override
                                public void onPositiveClick() {
                                    startAPITimer();
                                }

                                @Override
                                public void onNegativeClick() {
                                }
                            });
                        }
                    }
                }

                // A network error does nothing and leaves the timer un-armed, so polling resumes
                // only on the next resume or adapter dialog.
                @Override
                public void apiError(VolleyError error) {

                }
            };
            API.GetBuyerList.getApi(getActivity(), apiCallback, myEvent.getEventID(), true,myEvent.getSystemID());
        } else {
            LoginActivity.showForAccessTokenRequest(getContext(), 809);
        }
    }

    /**
     * Stopping first leaves at most one timer and drops any pending fetch, so repeated calls never
     * stack polls. Without a connection it shows an alert and schedules nothing.
     */
    void startAPITimer() {
        Print.i("CandidateFragment","startAPITimer");
        stopAPITimer();
        if (Utils.isConnect()) {
            Print.i("CandidateFragment","startAPITimer, 有網路");
            apiTimer = new Timer();
            apiTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(() -> callBuyerListAPI());
                }
            }, TIMER_PERIOD);
        } else {
            Print.i("CandidateFragment","startAPITimer, 沒有網路");
            Utils.showAlert(getContext(), BaseApplication.getAppContext().getResources().getString(R.string.error), BaseApplication.getAppContext().getResources().getString(R.string.not_network), BaseApplication.getAppContext().getResources().getString(R.string.ok), null);
        }
    }

    /**
     * Cancels the in-flight buyer list request, queued posts and the timer, in that order. The
     * null check lets it run when no timer exists, as at the first resume.
     */
    void stopAPITimer() {
        API.GetBuyerList.cancelBuyerList();
        // A poll that the timer has already posted is dropped too.
        handler.removeCallbacksAndMessages(null);
        Print.i("CandidateFragment","stopAPITimer");
        if (apiTimer != null) {
            apiTimer.cancel();
            apiTimer = null;
        }
    }

    /**
     * Implemented by the host activity, which is enforced in onAttach, to switch to the ticket
     * screen when the server reports no check-in.
     */
    public interface NoCheckIn {
        void goTicketFragment();
    }

}
