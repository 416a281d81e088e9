/*
 * Rebuilds a SignUp from the values stored in the activity's default SharedPreferences, reading
 * each setting by its fixed key. Nine boolean settings are folded into one comma-separated code
 * string, and the remaining strings are copied across unchanged.
 */
package com.NorlaRix.xml.handler;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.NorlaRix.xml.model.SignUp;

public class SignUpHandler {
	/**
	 * Reads preferences only, writing nothing back, and builds a fresh SignUp on each call.
	 */
	public static SignUp getSignUp(Activity activity) {
		// 取得SharedPreferences
		SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(activity);
		// 根據KEY取得設定值
		// 第二個參數是找不到的情況下，要回傳的預設值
		String name = dp.getString("setting_sign_up_name_key", "");
		String enName = dp.getString("setting_sign_up_en_name_key", "");
		String email1 = dp.getString("setting_sign_up_email1_key", "");
		String email2 = dp.getString("setting_sign_up_email2_key", "");
		String phone = dp.getString("setting_sign_up_phone_key", "");
		String fax = dp.getString("setting_sign_up_fax_key", "");
		String mobile = dp.getString("setting_sign_up_mobile_key", "");
		
		// A missing boolean key counts as unchecked.
		boolean manufacturer = dp.getBoolean("setting_sign_up_manufacturer_key", false);
		boolean exporter = dp.getBoolean("setting_sign_up_exporter_key", false);
		boolean importer = dp.getBoolean("setting_sign_up_importer_key", false);
		boolean agent = dp.getBoolean("setting_sign_up_agent_key", false);
		boolean retailer = dp.getBoolean("setting_sign_up_retailer_key", false);
		boolean wholesaler = dp.getBoolean("setting_sign_up_wholesaler_key", false);
		boolean oem = dp.getBoolean("setting_sign_up_oem_key", false);
		boolean odm = dp.getBoolean("setting_sign_up_odm_key", false);
		boolean trader = dp.getBoolean("setting_sign_up_trader_key", false);
		// Each checked role appends its code in the fixed order 0 through 8, with a comma before
		// every code but the first. For example, exporter and odm checked give 1,7, and none
		// checked leaves the empty string.
		String type = "";
		if (manufacturer) {
			// An empty type means no code has been written yet, which decides whether a separating
			// comma is needed.
			if (type.trim().length() == 0) {
				type = "0";
			} else {
				type += ",0";
			}
		}
		if (exporter) {
			if (type.trim().length() == 0) {
				type = "1";
			} else {
				type += ",1";
			}
		}
		if(importer) {
			if (type.trim().length() == 0) {
				type = "2";
			} else {
				type += ",2";
			}
		}
		if (agent) {
			if (type.trim().length() == 0) {
				type = "3";
			} else {
				type += ",3";
			}
		}
		if (retailer) {
			if (type.trim().length() == 0) {
				type = "4";
			} else {
				type += ",4";
			}
		}
		if (wholesaler) {
			if (type.trim().length() == 0) {
				type = "5";
			} else {
				type += ",5";
			}
		}
		if (oem) {
			if (type.trim().length() == 0) {
				type = "6";
			} else {
				type += ",6";
			}
		}
		if (odm) {
			if (type.trim().length() == 0) {
				type = "7";
			} else {
				type += ",7";
			}
		}
		if (trader) {
			if (type.trim().length() == 0) {
				type = "8";
			} else {
				type += ",8";
			}
		}
		// Copied as stored; no format is checked here.
		String auth = dp.getString("setting_sign_up_auth_key", "");
		String product = dp.getString("setting_sign_up_product_key", "");
		String enProduct = dp.getString("setting_sign_up_en_product_key", "");
		String lastTurnover = dp.getString("setting_sign_up_last_turnover_key", "");
		String empNum = dp.getString("setting_sign_up_emp_num_key", "");
		String marketArea = dp.getString("setting_sign_up_market_area_key", "");
		
		// The role booleans themselves are not stored on SignUp; only the combined type string is.
		SignUp signUp = new SignUp();
		signUp.setName(name);
		signUp.setEnName(enName);
		signUp.setEmail1(email1);
		signUp.setEmail2(email2);
		signUp.setPhone(phone);
		signUp.setFax(fax);
		signUp.setMobile(mobile);
		signUp.setType(type);
		signUp.setAuth(auth);
		signUp.setProduct(product);
		signUp.setEnProduct(enProduct);
		signUp.setLastTurnover(lastTurnover);
		signUp.setEmpNum(empNum);
		signUp.setMarketArea(marketArea);
		
		// Changes made to the returned object are not written back to the preferences.
		return signUp;
	}
}
