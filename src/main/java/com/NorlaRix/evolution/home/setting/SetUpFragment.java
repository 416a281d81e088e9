/*
 * Settings tab with three notice check boxes, a notified-days choice and a link to the industry
 * screen. Each switch shows its stored value, writes changes back through its setter and updates
 * its on/off summary; tapping the row toggles the box, which fires the same listener. The
 * notified-days choice is stored as a string from the values array. Its matching entry is shown,
 * and a new choice is stored, shown and sent to the server. The host activity must implement
 * OnFragmentInteractionListener, which is checked in onAttach and called at the end of
 * onViewCreated.
 */
package com.NorlaRix.evolution.home.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseFragment;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.model.RequestCode;
import com.NorlaRix.evolution.model.SharedPreferenceHelper;
import com.NorlaRix.evolution.model.Utils;
import com.NorlaRix.view.preference.SettingIndustry;
import com.android.volley.VolleyError;

import java.util.Arrays;

/**
 * The set up tab: notice switches, the notified days and the industries.
 */
public class SetUpFragment extends BaseFragment {

    /**
     * Called once the tab's view is set up, so the host can act on it from then on.
     */
    public interface OnFragmentInteractionListener {
        void onSetUpCreated();
    }

    private OnFragmentInteractionListener mListener;

    public static SetUpFragment newInstance() {
        return new SetUpFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_set_up, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSwitch(view, R.id.setting_notice_msg, R.id.setting_notice_msg_check_box, R.id.tv_notice_msg_summary,
                SharedPreferenceHelper.getNoticeMsgIsChecked(), SharedPreferenceHelper::setNoticeMsgIsChecked);
        initSwitch(view, R.id.setting_notice_sound, R.id.setting_notice_sound_check_box, R.id.tv_notice_sound_summary,
                SharedPreferenceHelper.getNoticeSoundIsChecked(), SharedPreferenceHelper::setNoticeSoundIsChecked);
        initSwitch(view, R.id.setting_notice_shock, R.id.setting_notice_shock_check_box, R.id.tv_notice_shock_summary,
                SharedPreferenceHelper.getNoticeShockIsChecked(), SharedPreferenceHelper::setNoticeShockIsChecked);
        showNotifiedDays(view);
        view.findViewById(R.id.setting_notified).setOnClickListener(v -> chooseNotifiedDays());
        view.findViewById(R.id.setting_industry).setOnClickListener(v -> openIndustry());
        mListener.onSetUpCreated();
    }

    /**
     * Matches the boolean setters of SharedPreferenceHelper, so each switch can take its setter as
     * a method reference.
     */
    private interface Store {
        void set(boolean isChecked);
    }

    private void initSwitch(View view, int rowId, int checkBoxId, int summaryId, boolean isChecked, Store store) {
        CheckBox checkBox = view.findViewById(checkBoxId);
        TextView summary = view.findViewById(summaryId);
        // Set before the listener is attached, so showing the stored value doesn't write it back.
        checkBox.setChecked(isChecked);
        summary.setText(isChecked ? R.string.setting_summary_on : R.string.setting_summary_off);
        checkBox.setOnCheckedChangeListener((button, checked) -> {
            store.set(checked);
            summary.setText(checked ? R.string.setting_summary_on : R.string.setting_summary_off);
        });
        // Toggling fires the check listener, so a row tap stores and shows the change just like a
        // tap on the box.
        view.findViewById(rowId).setOnClickListener(v -> checkBox.toggle());
    }

    private void showNotifiedDays(View view) {
        String[] entries = getResources().getStringArray(R.array.array_setting_notified_entries);
        int index = notifiedDaysIndex();
        TextView summary = view.findViewById(R.id.tv_setting_notified_summary);
        // A stored value missing from the values array gives -1, which shows an empty summary
        // instead of reading out of range.
        summary.setText(index < 0 ? "" : entries[index]);
    }

    private int notifiedDaysIndex() {
        String[] values = getResources().getStringArray(R.array.array_setting_notified_values);
        // Entries and values are parallel arrays: the index of the stored value in values picks
        // the label in entries. Example: values {"3", "7"} with "7" stored give index 1.
        return Arrays.asList(values).indexOf(SharedPreferenceHelper.getNotificationDays());
    }

    private void chooseNotifiedDays() {
        String[] values = getResources().getStringArray(R.array.array_setting_notified_values);
        Utils.showRadioButtonsAlert(requireActivity(), getString(R.string.setting_notified),
                Arrays.asList(getResources().getStringArray(R.array.array_setting_notified_entries)),
                notifiedDaysIndex(), new Utils.RadioButtonAlertCallback() {
                    @Override
                    public void onPositiveClick(int selectedOption) {
                    }

                    @Override
                    public void onSelected(int selectedOption) {
                        // The dialog lists the entries array, which runs parallel to values, so
                        // the selected index also indexes values.
                        SharedPreferenceHelper.setNotificationDays(values[selectedOption]);
                        showNotifiedDays(requireView());
                        // The value must parse as an integer; a non-numeric value throws
                        // NumberFormatException here, after it has already been stored and shown.
                        API.NotificationDay.getApi(requireActivity(), Integer.parseInt(values[selectedOption]),
                                new API.ApiCallback<API.NotificationDay>() {
                                    @Override
                                    public void apiResponse(API.NotificationDay apiModel) {
                                    }

                                    @Override
                                    public void apiError(VolleyError error) {
                                    }
                                });
                    }
                });
    }

    private void openIndustry() {
        // Checks the connection first, so the industry screen opens only while a network is
        // present.
        if (com.NorlaRix.util.Utils.isConnect(requireActivity())) {
            // Started on the activity, so the result reaches the activity's onActivityResult, not
            // this fragment's.
            ActivityCompat.startActivityForResult(requireActivity(),
                    new Intent(requireActivity(), SettingIndustry.class), RequestCode.REQUEST_CODE_SETTING_INDUSTRY, null);
        } else {
            Utils.showAlert(requireActivity(), getString(R.string.error), getString(R.string.not_network),
                    getString(R.string.ok), null);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // A host without the interface fails at once, at attach time, rather than later on the
            // listener call.
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment no longer holds the activity.
        mListener = null;
    }
}
