/*
 * Shows one event's buyers, grouped under a notification header, and lets the user register a
 * buyer on site for one of that buyer's available sessions. CandidateFragment pushes each fetched
 * buyer list in through notifyDataSetChanged(List). Tapping a row's candidate button pauses the
 * fragment's polling, asks the user to pick or confirm a session, resumes polling and calls the
 * on-site register API. A successful response can open the inner reservation screen through the
 * host context. Tapping anywhere else on a row opens that buyer's detail screen.
 */
package com.NorlaRix.evolution.home.reservation.candidate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.LoginActivity;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.home.reservation.watch.BuyerInfoActivity;
import com.NorlaRix.evolution.model.Utils;
import com.NorlaRix.util.AppHelper;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class CandidateAdapter extends RecyclerView.Adapter<CandidateAdapter.ViewHolder> {

    /**
     * The whole list is replaced on each refresh, and it starts empty, so nothing is shown until
     * the first fetch succeeds.
     */
    private List<API.GetBuyerList.Buyer> list = new ArrayList<>();
    private final Context context;
    private final Fragment candidateFragment;
    private final API.GetEventList.MyEvent myEvent;

    /**
     * Set only when the context implements CandidateInteraction. Otherwise it stays null and the
     * "open reservation" choice after a registration does nothing.
     */
    private CandidateInteraction candidateInteraction;

    public CandidateAdapter(Fragment candidateFragment, Context context, API.GetEventList.MyEvent myEvent) {
        this.candidateFragment = candidateFragment;
        this.context = context;
        this.myEvent = myEvent;

        if (context instanceof CandidateInteraction) {
            this.candidateInteraction = (CandidateInteraction) context;
        }
    }

    @NonNull
    @Override
    public CandidateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_candidate_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CandidateAdapter.ViewHolder holder, int position) {
        API.GetBuyerList.Buyer buyer = list.get(position);
        // The header is shown on the first row and on every row whose notification flag differs
        // from the row above. For flags [true, true, false] it is visible at 0, gone at 1 and
        // visible at 2. Each branch sets visibility explicitly because a recycled holder keeps
        // whatever the previous binding left.
        if (position == 0){
            holder.tvIsNotification.setVisibility(View.VISIBLE);
        }else if (buyer.isNotification() == list.get(position - 1).isNotification()){
            holder.tvIsNotification.setVisibility(View.GONE);
        }else {
            holder.tvIsNotification.setVisibility(View.VISIBLE);
        }

        // The header text is set even when the header is hidden, so a holder that is later shown
        // never carries stale text.
        String notificationHeader = buyer.isNotification() ? BaseApplication.getAppContext().getString(R.string.candidate_list_is_notification_true) : BaseApplication.getAppContext().getString(R.string.candidate_list_is_notification_false);
        holder.tvIsNotification.setText(notificationHeader);
        holder.tvTitle.setText(buyer.getBuyerName());
        // Polling is stopped before any dialog opens, which also cancels an in-flight list
        // request, so the list is not rebound while the user is choosing. Every dialog path below
        // restarts it.
        holder.tvCandidate.setOnClickListener(v -> {
            // A buyer with no available session has nothing to register for.
            if (buyer.getAvailableSessionList().isEmpty()) return;

            ((CandidateFragment) candidateFragment).stopAPITimer();

            // With two or more sessions, the user picks from a radio list that has no preselection
            // (-1). The chosen index maps into sessionIds, which runs parallel to times. For
            // sessions [10:00 → A, 14:00 → B], picking index 1 registers session B.
            if (buyer.getAvailableSessionList().size() > 1 ){
                List<String> times = new ArrayList<>();
                List<String> sessionIds = new ArrayList<>();
                for (API.GetBuyerList.Buyer.AvailableSession availableSession : buyer.getAvailableSessionList()) {
                    times.add(availableSession.getSessionTime());
                    sessionIds.add(availableSession.getSessionID());
                }

                Utils.showRadioButtonsAlert(context, BaseApplication.getAppContext().getString(R.string.candidate_list_candidate) + "\n" + buyer.getBuyerName(), times, -1, BaseApplication.getAppContext().getResources().getString(R.string.cancel), true, false, new Utils.RadioButtonAlertCallback() {
                    // This button carries the cancel label and only resumes polling, without
                    // registering.
                    @Override
                    public void onPositiveClick(int which) {
                        ((CandidateFragment) candidateFragment).startAPITimer();
                    }

                    @Override
                    public void onSelected(int which) {
                        String sessionId = sessionIds.get(which);
                        callOnSiteRegisterApi(buyer,sessionId);
                        ((CandidateFragment) candidateFragment).startAPITimer();
                    }
                });
                // Returning here keeps the single-session confirmation below for buyers with
                // exactly one session.
                return;
            }

            // With exactly one session, a confirmation names the buyer and that session's time.
            // Either answer resumes polling, and only the confirm button registers session 0.
            Utils.showAlert(context, BaseApplication.getAppContext().getString(R.string.candidate_list_candidate), String.format(BaseApplication.getAppContext().getString(R.string.candidate_list_alert), buyer.getBuyerName(), buyer.getAvailableSessionList().get(0).getSessionTime()), BaseApplication.getAppContext().getString(R.string.candidate_list_sure), BaseApplication.getAppContext().getString(R.string.cancel), new Utils.AlertCallback() {
                @Override
                public void onPositiveClick() {
                    ((CandidateFragment) candidateFragment).startAPITimer();
                    callOnSiteRegisterApi(buyer, buyer.getAvailableSessionList().get(0).getSessionID());
                }

                @Override
                public void onNegativeClick() {
                    ((CandidateFragment) candidateFragment).startAPITimer();
                }

            });
        });

        // A row tap opens buyer details for this event, whether or not the buyer has any sessions.
        holder.itemView.setOnClickListener(v -> {
            BuyerInfoActivity.show(myEvent.getEventID(), buyer.getBuyerID());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding does not search the view
     * tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvCandidate;
        private final TextView tvTitle;
        private final TextView tvIsNotification;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCandidate = itemView.findViewById(R.id.tv_candidate);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvIsNotification = itemView.findViewById(R.id.tv_is_notification);
        }
    }

    /**
     * Keeps the caller's list reference as is and rebinds every row. It does not compute a diff.
     */
    public void notifyDataSetChanged(@NonNull List<API.GetBuyerList.Buyer> list) {
        this.list = list;
        super.notifyDataSetChanged();
    }

    /**
     * Registers the buyer only when an access token is valid and the user is logged in. Otherwise
     * it opens the login screen with request code 809 and drops this registration. A response
     * shows an alert whose second button, labelled to open the inner reservation, hands off to the
     * host. Errors produce no feedback.
     */
    private void callOnSiteRegisterApi(API.GetBuyerList.Buyer buyer, String sessionID) {
        if (AppHelper.getUser().checkAccessToken() && AppHelper.getUser().isLogin()) {
            API.ApiCallback<API.OnSiteRegister> apiCallback = new API.ApiCallback<API.OnSiteRegister>() {
                @Override
                public void apiResponse(API.OnSiteRegister response) {
                    Utils.showAlert(context, BaseApplication.getAppContext().getString(R.string.candidate_list_candidate_success),
                            String.format(BaseApplication.getAppContext().getString(R.string.candidate_list_candidate_success_info_1_parameters), buyer.getBuyerName()),
                            BaseApplication.getAppContext().getString(R.string.candidate_list_sure),
                            BaseApplication.getAppContext().getString(R.string.candidate_list_open_my_inner_reservation),
                            new Utils.AlertCallback() {
                                @Override
                                public void onPositiveClick() {

                                }

                                @Override
                                public void onNegativeClick() {
                                    if (candidateInteraction != null) {
                                        candidateInteraction.openInnerReservationFragment();
                                    }
                                }
                            });
                }

                @Override
                public void apiError(VolleyError error) {

                }
            };
            API.OnSiteRegister.getApi(context, apiCallback, myEvent.getEventID(), buyer.getBuyerID(),sessionID, myEvent.getSystemID());
        } else {
            LoginActivity.showForAccessTokenRequest(context, 809);
        }
    }

    /**
     * Implemented by the host context, which is checked in the constructor, to switch to the inner
     * reservation screen.
     */
    public interface CandidateInteraction {
        void openInnerReservationFragment();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clearing the host reference means a registration response that arrives after detach no
        // longer calls into the host.
        candidateInteraction = null;
    }
}
