/*
 * Builds a comma-joined list of the chosen industry codes from twelve boolean preferences. KEYS[i]
 * names the string resource of the preference for code i+1, so the array's order fixes the codes.
 * setIndustries reads all twelve into a cached list, and getIndustriesToString fills that cache on
 * first use. The cache never refreshes by itself: after the choices change, setIndustries must be
 * called again.
 */
package com.NorlaRix.xml.handler;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.model.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The industries chosen in SettingIndustry: the 12 check boxes of R.xml.preference_industry, whose
 * codes are 01 to 12.
 */
public class IndustryHandler {

	private static final int[] KEYS = {
			R.string.new_setting_industry_01_key, R.string.new_setting_industry_02_key,
			R.string.new_setting_industry_03_key, R.string.new_setting_industry_04_key,
			R.string.new_setting_industry_05_key, R.string.new_setting_industry_06_key,
			R.string.new_setting_industry_07_key, R.string.new_setting_industry_08_key,
			R.string.new_setting_industry_09_key, R.string.new_setting_industry_10_key,
			R.string.new_setting_industry_11_key, R.string.new_setting_industry_12_key};

	private static List<String> industries;

	/**
	 * Reads the check boxes again.
	 */
	public static void setIndustries() {
		SharedPreferences preferences = SharedPreferenceHelper.AppSharedPref();
		List<String> codes = new ArrayList<>();
		for (int i = 0; i < KEYS.length; i++) {
			if (preferences.getBoolean(BaseApplication.getAppContext().getString(KEYS[i]), false)) {
				// Example: boxes 1 and 10 checked give codes "01" and "10", joined as "01,10";
				// none checked gives an empty string.
				codes.add(String.format("%02d", i + 1));
			}
		}
		industries = codes;
	}

	/**
	 * The chosen codes, comma-joined.
	 */
	public static String getIndustriesToString() {
		if (industries == null) {
			setIndustries();
		}
		return TextUtils.join(",", industries);
	}
}
