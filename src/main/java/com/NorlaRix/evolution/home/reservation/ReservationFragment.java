/*
 * Hosts two switchable pages, ticket and approval status, placing ReservationTicketFragment or
 * ReservationStatusFragment into reservation_frame through the child fragment manager. The host
 * must implement OnFragmentInteractionListener, which onAttach enforces. onViewCreated wires both
 * buttons, shows the ticket page by simulating a click, and then tells the host the view is ready.
 * The buttons' selected flags are the only record of which page is showing.
 */
package com.NorlaRix.evolution.home.reservation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseFragment;
import com.NorlaRix.evolution.model.FragmentManager;

public class ReservationFragment extends BaseFragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is usable only while the fragment is
     * attached.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment ReservationFragment.
     */
    public static ReservationFragment newInstance() {
        return new ReservationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reservation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
        // Runs after initView, so the ticket page has already been requested when the host is
        // notified. onAttach always runs before this, so the listener is set.
        mListener.onReservationCreated();
    }

    private void initView() {
        // The view returned by onCreateView is available by now. The guard only returns early if
        // there is none.
        if (getView() == null) return;

        // One shared listener instance means both buttons use the same FragmentManager wrapper.
        final View.OnClickListener listener = new ButtonClickListener();
        TextView ticketButton = getView().findViewById(R.id.ticket);
        ticketButton.setOnClickListener(listener);
        TextView approvalStatusButton = getView().findViewById(R.id.approval_status);
        approvalStatusButton.setOnClickListener(listener);
        // Both buttons start unselected, so this click goes through onClick and loads the ticket
        // page as the initial page.
        ticketButton.performClick();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time if the host cannot receive onReservationCreated.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback the host receives once this fragment's view and first page are set up.
     */
    public interface OnFragmentInteractionListener {
        void onReservationCreated();
    }

    /**
     * Makes the two buttons behave like radio buttons. Tapping the button that is already selected
     * does nothing, so the page is not recreated. Otherwise it replaces the page, marks the tapped
     * button as selected and clears the other.
     */
    private class ButtonClickListener implements View.OnClickListener {
        /**
         * Created when initView builds the listener, which happens after attach. The child
         * fragment manager keeps the tab pages inside this fragment's own view.
         */
        FragmentManager fragmentManager = new FragmentManager(getChildFragmentManager());

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ticket) {
                if (!v.isSelected()) {
                    ReservationTicketFragment reservationTicketFragment = ReservationTicketFragment.newInstance();
                    fragmentManager.replace(R.id.reservation_frame, reservationTicketFragment, "ReservationTicketFragment");
                    v.setSelected(true);
                    if (getView() != null) {
                        TextView approvalButton = getView().findViewById(R.id.approval_status);
                        approvalButton.setSelected(false);
                    }
                }
            } else if (id == R.id.approval_status) {
                if (!v.isSelected()) {
                    ReservationStatusFragment reservationStatusFragment = ReservationStatusFragment.newInstance();
                    fragmentManager.replace(R.id.reservation_frame, reservationStatusFragment, "ReservationStatusFragment");
                    v.setSelected(true);
                    if (getView() != null) {
                        TextView ticketButton = getView().findViewById(R.id.ticket);
                        ticketButton.setSelected(false);
                    }
                }
            }
        }
    }
}
