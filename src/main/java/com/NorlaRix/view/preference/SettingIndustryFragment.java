/*
 * Shows twelve industry checkboxes from the preference_industry XML and reacts to taps on any of
 * them. Each checkbox is looked up by its string-resource key and given this fragment as click
 * listener. Any tap calls IndustryHandler.setIndustries and makes sure the stored update-industry
 * flag reads "true".
 */
package com.NorlaRix.view.preference;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.model.SharedPreferenceHelper;
import com.NorlaRix.xml.handler.IndustryHandler;

import java.util.Objects;

public class SettingIndustryFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preference_industry);
        // Each key must match a CheckBoxPreference key in preference_industry; findPreference
        // returns null otherwise.
        CheckBoxPreference checkBoxPreferenceOne = findPreference(BaseApplication.getAppContext().getResources().getString(R.string.new_setting_industry_01_key));
        CheckBoxPreference checkBoxPreferenceTwo = findPreference(BaseApplication.getAppContext().getResources().getString(R.string.new_setting_industry_02_key));
        CheckBoxPreference checkBoxPreferenceThree = findPreference(BaseApplication.getAppContext().getResources().getString(R.string.new_setting_industry_03_key));
        CheckBoxPreference checkBoxPreferenceFour = findPreference(BaseApplication.getAppContext().getResources().getString(R.string.new_setting_industry_04_key));
        CheckBoxPreference checkBoxPreferenceFive = findPreference(BaseApplication.getAppContext().getResources().getString(R.string.new_setting_industry_05_key));
        CheckBoxPreference checkBoxPreferenceSix = findPreference(BaseApplication.getAppContext().getResources().getString(R.string.new_setting_industry_06_key));
        CheckBoxPreference checkBoxPreferenceSeven = findPreference(BaseApplication.getAppContext().getResources().getString(R.string.new_setting_industry_07_key));
        CheckBoxPreference checkBoxPreferenceEight = findPreference(BaseApplication.getAppContext().getResources().getString(R.string.new_setting_industry_08_key));
        CheckBoxPreference checkBoxPreferenceNine = findPreference(BaseApplication.getAppContext().getResources().getString(R.string.new_setting_industry_09_key));
        CheckBoxPreference checkBoxPreferenceTen = findPreference(BaseApplication.getAppContext().getResources().getString(R.string.new_setting_industry_10_key));
        CheckBoxPreference checkBoxPreferenceEleven = findPreference(BaseApplication.getAppContext().getResources().getString(R.string.new_setting_industry_11_key));
        CheckBoxPreference checkBoxPreferenceTwelve = findPreference(BaseApplication.getAppContext().getResources().getString(R.string.new_setting_industry_12_key));

        // requireNonNull throws NullPointerException here if any key is missing from the XML, so a
        // mismatch fails while the screen is being built instead of later.
        Objects.requireNonNull(checkBoxPreferenceOne).setOnPreferenceClickListener(this);
        Objects.requireNonNull(checkBoxPreferenceTwo).setOnPreferenceClickListener(this);
        Objects.requireNonNull(checkBoxPreferenceThree).setOnPreferenceClickListener(this);
        Objects.requireNonNull(checkBoxPreferenceFour).setOnPreferenceClickListener(this);
        Objects.requireNonNull(checkBoxPreferenceFive).setOnPreferenceClickListener(this);
        Objects.requireNonNull(checkBoxPreferenceSix).setOnPreferenceClickListener(this);
        Objects.requireNonNull(checkBoxPreferenceSeven).setOnPreferenceClickListener(this);
        Objects.requireNonNull(checkBoxPreferenceEight).setOnPreferenceClickListener(this);
        Objects.requireNonNull(checkBoxPreferenceNine).setOnPreferenceClickListener(this);
        Objects.requireNonNull(checkBoxPreferenceTen).setOnPreferenceClickListener(this);
        Objects.requireNonNull(checkBoxPreferenceEleven).setOnPreferenceClickListener(this);
        Objects.requireNonNull(checkBoxPreferenceTwelve).setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // In androidx Preference, a checkbox toggles and saves its new value before the click
        // listener runs, so this call comes after the change.
        IndustryHandler.setIndustries();
        String updateIndustry = SharedPreferenceHelper.getUpdateIndustry();
        // An empty or "false" value is rewritten as "true". A stored "true" needs no write, and
        // any other value is left as it is.
        if (updateIndustry.isEmpty() || updateIndustry.equals("false")) {
            updateIndustry = "true";
            SharedPreferenceHelper.setUpdateIndustry(updateIndustry);
        }
        // Returning true tells Preference the click is handled, which stops any further default
        // click handling for the item.
        return true;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
}
