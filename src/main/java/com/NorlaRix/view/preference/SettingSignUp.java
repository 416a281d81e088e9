/*
 * Edits the user's sign-up profile as thirteen text preferences from the preference_sign_up XML.
 * onCreate resolves each key from string resources, finds its EditTextPreference, copies any
 * stored non-empty text into that item's summary and finally registers the activity as change
 * listener on all thirteen. From then on onPreferenceChange keeps each summary in step with what
 * the user enters, falling back to the setting_no_set string for blank input. The activity sends
 * nothing over the network.
 */
package com.NorlaRix.view.preference;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.NorlaRix.R;

/**
 * 使用者的資料
 * */
public class SettingSignUp extends PreferenceActivity implements
		Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

	// Preference key
	String signUpNameKey, signUpEnNameKey, signUpEmail1Key, signUpEmail2Key,
			signUpPhoneKey, signUpFaxKey, signUpMobileKey, signUpAuthKey,
			signUpProductKey, signUpEnProductKey, signUpLastTurnoverKey,
			signUpEmpNumKey, signUpMarketAreaKey;

	// 13個Setting
	// 中文公司名稱
	EditTextPreference signUpName;

	// 英文公司名稱
	EditTextPreference signUpEnName;

	// Email1
	EditTextPreference signUpEmail1;

	// Email2
	EditTextPreference signUpEmail2;

	// 電話號碼
	EditTextPreference signUpPhone;

	// 傳真號碼
	EditTextPreference signUpFax;

	// 行動電話號碼
	EditTextPreference signUpMobile;

	// 買家的名字
	EditTextPreference signUpAuth;

	// 中文公司產品簡介
	EditTextPreference signUpProduct;

	// 英文公司產品簡介
	EditTextPreference signUpEnProduct;

	// 總營業額(USD)
	EditTextPreference signUpLastTurnover;

	// 員工總數(人數)
	EditTextPreference signUpEmpNum;

	// 主要市場區域
	EditTextPreference signUpMarketArea;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every key resource below must name an EditTextPreference in this XML; a missing one
		// gives null from findPreference and the following getText call throws.
		addPreferencesFromResource(R.xml.preference_sign_up);

		// Each of the thirteen items repeats the same steps: read its key, find the preference,
		// then copy stored text to the summary.
		signUpNameKey = getResources().getString(
				R.string.setting_sign_up_name_key);
		signUpName = (EditTextPreference) findPreference(signUpNameKey);

		// The summary is replaced only when stored text exists: null or "" leave the XML summary
		// as it is, while "ACME" makes the summary "ACME". The equals and length tests both reject
		// only the empty string.
		if (signUpName.getText() != null && !signUpName.getText().equals("")
				&& 0 < signUpName.getText().length())
			signUpName.setSummary(signUpName.getText());

		signUpEnNameKey = getResources().getString(
				R.string.setting_sign_up_en_name_key);
		signUpEnName = (EditTextPreference) findPreference(signUpEnNameKey);

		// Same rule as for the company name; whitespace-only text passes the check and is shown
		// untrimmed.
		if (signUpEnName.getText() != null
				&& !signUpEnName.getText().equals("")
				&& 0 < signUpEnName.getText().length())
			signUpEnName.setSummary(signUpEnName.getText());

		signUpEmail1Key = getResources().getString(
				R.string.setting_sign_up_email1_key);
		signUpEmail1 = (EditTextPreference) findPreference(signUpEmail1Key);
		if (signUpEmail1.getText() != null && !signUpEmail1.getText().equals("")
				&& 0 < signUpEmail1.getText().length())
			signUpEmail1.setSummary(signUpEmail1.getText());

		signUpEmail2Key = getResources().getString(
				R.string.setting_sign_up_email2_key);
		signUpEmail2 = (EditTextPreference) findPreference(signUpEmail2Key);
		if (signUpEmail2.getText() != null && !signUpEmail2.getText().equals("")
				&& 0 < signUpEmail2.getText().length())
			signUpEmail2.setSummary(signUpEmail2.getText());

		signUpPhoneKey = getResources().getString(
				R.string.setting_sign_up_phone_key);

		signUpPhone = (EditTextPreference) findPreference(signUpPhoneKey);
		if (signUpPhone.getText() != null && !signUpPhone.getText().equals("")
				&& 0 < signUpPhone.getText().length())
			signUpPhone.setSummary(signUpPhone.getText());

		signUpFaxKey = getResources()
				.getString(R.string.setting_sign_up_fax_key);
		signUpFax = (EditTextPreference) findPreference(signUpFaxKey);
		if (signUpFax.getText() != null && !signUpFax.getText().equals("")
				&& 0 < signUpFax.getText().length())
			signUpFax.setSummary(signUpFax.getText());

		signUpMobileKey = getResources().getString(
				R.string.setting_sign_up_mobile_key);
		
		signUpMobile = (EditTextPreference) findPreference(signUpMobileKey);
		if (signUpMobile.getText() != null
				&& !signUpMobile.getText().equals("")
				&& 0 < signUpMobile.getText().length())
			signUpMobile.setSummary(signUpMobile.getText());
			

		signUpAuthKey = getResources().getString(
				R.string.setting_sign_up_auth_key);		
		signUpAuth = (EditTextPreference) findPreference(signUpAuthKey);
		if (signUpAuth.getText() != null && !signUpAuth.getText().equals("")
				&& 0 < signUpAuth.getText().length())
			signUpAuth.setSummary(signUpAuth.getText());

		signUpProductKey = getResources().getString(
				R.string.setting_sign_up_product_key);	
		signUpProduct = (EditTextPreference) findPreference(signUpProductKey);
		if (signUpProduct.getText() != null
				&& !signUpProduct.getText().equals("")
				&& 0 < signUpProduct.getText().length())
			signUpProduct.setSummary(signUpProduct.getText());
			

		signUpEnProductKey = getResources().getString(
				R.string.setting_sign_up_en_product_key);
		
		signUpEnProduct = (EditTextPreference) findPreference(signUpEnProductKey);
		if (signUpEnProduct.getText() != null
				&& !signUpEnProduct.getText().equals("")
				&& 0 < signUpEnProduct.getText().length())
			signUpEnProduct.setSummary(signUpEnProduct.getText());
			

		signUpLastTurnoverKey = getResources().getString(
				R.string.setting_sign_up_last_turnover_key);
		
		// Turnover and employee count are kept and shown as plain text; nothing here checks that
		// they are numbers.
		signUpLastTurnover = (EditTextPreference) findPreference(signUpLastTurnoverKey);
		if (signUpLastTurnover.getText() != null && !signUpLastTurnover.getText().equals("")
				&& 0 < signUpLastTurnover.getText().length())
			signUpLastTurnover.setSummary(signUpLastTurnover.getText());
		
		
		signUpEmpNumKey = getResources().getString(
				R.string.setting_sign_up_emp_num_key);
		
		signUpEmpNum = (EditTextPreference) findPreference(signUpEmpNumKey);
		if ((signUpEmpNum.getText() != null && !signUpEmpNum.getText().equals("")
				&& 0 < signUpEmpNum.getText().length()))
			signUpEmpNum.setSummary(signUpEmpNum.getText());

		signUpMarketAreaKey = getResources().getString(
				R.string.setting_sign_up_market_area_key);
		signUpMarketArea = (EditTextPreference) findPreference(signUpMarketAreaKey);
		if ((signUpMarketArea.getText() != null && !signUpMarketArea.getText().equals("")
				&& 0 < signUpMarketArea.getText().length()))
			signUpMarketArea.setSummary(signUpMarketArea.getText());

		// Only change listeners are attached; no item here gets a click listener.
		signUpName.setOnPreferenceChangeListener(this);
		signUpEnName.setOnPreferenceChangeListener(this);
		signUpEmail1.setOnPreferenceChangeListener(this);
		signUpEmail2.setOnPreferenceChangeListener(this);
		signUpPhone.setOnPreferenceChangeListener(this);
		signUpFax.setOnPreferenceChangeListener(this);
		signUpMobile.setOnPreferenceChangeListener(this);
		signUpAuth.setOnPreferenceChangeListener(this);
		signUpProduct.setOnPreferenceChangeListener(this);
		signUpEnProduct.setOnPreferenceChangeListener(this);
		signUpLastTurnover.setOnPreferenceChangeListener(this);
		signUpEmpNum.setOnPreferenceChangeListener(this);
		signUpMarketArea.setOnPreferenceChangeListener(this);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Reports the click as handled, but nothing in onCreate registers this object as a click
		// listener.
		return true;
	}

	/**
	 * Shared by all thirteen preferences, so it decides by the value alone and never looks at the
	 * key.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Unlike the check in onCreate, this trims: entering "  " shows the setting_no_set text,
		// while "abc " is shown as "abc " untrimmed.
		if (newValue.toString() != null && newValue.toString().trim().length() > 0)
			preference.setSummary(newValue.toString());
		else
			preference.setSummary(R.string.setting_no_set);
		// Always true, so every edit, blank ones included, is accepted.
		return true;
	}

}
