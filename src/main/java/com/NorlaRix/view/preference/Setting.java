/*
 * Settings screen built from the preference XML. onCreate finds four preferences by keys taken
 * from string resources and makes the activity their click and change listener, while taps on the
 * sign-up and industry items open other activities. Changing the notified list, or coming back
 * from the industry screen with the SETTING_UPDATE_INDUSTRY flag at "true", shows a progress
 * dialog, runs the server update on a new thread and closes the dialog through a Handler made on
 * the UI thread. The pd and new_Value fields carry the dialog and the chosen value between the UI
 * thread and those workers.
 */
package com.NorlaRix.view.preference;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;

import com.NorlaRix.R;
import com.NorlaRix.evolution.model.Print;
import com.NorlaRix.evolution.model.SharedPreferenceHelper;
import com.NorlaRix.evolution.model.SharedPreferenceKey;
import com.NorlaRix.util.Utils;
import com.NorlaRix.xml.XMLParsingHandler;
import com.NorlaRix.xml.handler.IndustryHandler;
import com.NorlaRix.xml.model.User;
import com.NorlaRix.xml.singleton.BuyerMessengerSingleton;
import com.NorlaRix.xml.singleton.UpdateSingleton;
import com.NorlaRix.xml.singleton.UserSingleton;

/**
 * 管理各項設定
 * */
@Deprecated
public class Setting extends PreferenceActivity implements
		Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

	// Preference key
	String settingSignUpDataKey, settingIndustryKey, settingNoticeMsgKey,
			settingSoundMsgKey, settingShockMsgKey, settingNotifiedKey;

	// 各項Setting
	ListPreference notifiedList;// 接收好友、公告設定
	CheckBoxPreference noticeMsgChk;// 新訊息notification
	CheckBoxPreference noticeSoundChk;// sound for新訊息
	CheckBoxPreference noticeShockChk;// chk shock for新訊息

	/**
	 * Set by both update paths; each worker's handler dismisses whatever dialog this field holds
	 * at that moment.
	 */
	ProgressDialog pd;

	// 用來給更新「我願意傳出去訊息給誰」這個設定用的
	Object new_Value;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each key looked up below must name a preference of the cast type in this XML, or
		// findPreference gives null and the next call on it throws.
		addPreferencesFromResource(R.xml.preference);

		settingSignUpDataKey = getResources().getString(
				R.string.setting_sign_up_data_key);

		settingIndustryKey = getResources().getString(
				R.string.setting_industry_key);

		settingNotifiedKey = getResources().getString(
				R.string.setting_notified_key);
		notifiedList = (ListPreference) findPreference(settingNotifiedKey);
		// Shows the label of the stored choice rather than its raw value.
		notifiedList.setSummary(notifiedList.getEntry());

		settingNoticeMsgKey = getResources().getString(
				R.string.setting_notice_msg_key);
		noticeMsgChk = (CheckBoxPreference) findPreference(settingNoticeMsgKey);

		settingSoundMsgKey = getResources().getString(
				R.string.setting_notice_sound_key);
		noticeSoundChk = (CheckBoxPreference) findPreference(settingSoundMsgKey);

		settingShockMsgKey = getResources().getString(
				R.string.setting_notice_shock_key);
		noticeShockChk = (CheckBoxPreference) findPreference(settingShockMsgKey);

		// The sign-up and industry items get no listener here, so their taps reach
		// onPreferenceTreeClick.
		notifiedList.setOnPreferenceClickListener(this);
		noticeMsgChk.setOnPreferenceClickListener(this);
		noticeSoundChk.setOnPreferenceClickListener(this);
		noticeShockChk.setOnPreferenceClickListener(this);

		notifiedList.setOnPreferenceChangeListener(this);
		noticeMsgChk.setOnPreferenceChangeListener(this);
		noticeSoundChk.setOnPreferenceChangeListener(this);
		noticeShockChk.setOnPreferenceChangeListener(this);

	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {

		// 個人資料維護
		if (preference.getKey().equals(settingSignUpDataKey)) {
			Intent it = new Intent(Setting.this, SettingSignUp.class);
			startActivity(it);
		}

		// 選擇收集產業重點設定
		else if (preference.getKey().equals(settingIndustryKey)) {

			if (true == Utils.isConnect(this)) {
				//----------網路連線OK，呼叫SettingIndustry----------//
				Intent it = new Intent(Setting.this, SettingIndustry.class);
				// Started for a result so onActivityResult runs on return; request code 0 is never
				// checked there.
				startActivityForResult(it, 0);
			} else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("錯誤通知");
				alertDialog.setMessage("無連線網路");
				alertDialog.show();
			}
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	// SettingIndustry結束後，回來時會回應results
	@SuppressLint("HandlerLeak")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Only this flag decides whether to update; a missing flag reads as "" and nothing
		// happens.
		String update = settings.getString(SharedPreferenceKey.SETTING_UPDATE_INDUSTRY, "");

		if (null != update && update.equals("true")) {
			// Cleared before the work starts, so a later return repeats the update only if the
			// flag is set to "true" again.
			settings.edit().putString(SharedPreferenceKey.SETTING_UPDATE_INDUSTRY, "false").commit();
			//----------更新使用者最新的產業選項時顯示pd----------//
			pd = new ProgressDialog(this);
			pd.setMessage("更新資料中...");
			pd.show();

			//----------啟動Thread做產業資料的更新，並關閉pd----------//
			new Thread(new Runnable() {
				// As a field of the anonymous Runnable it is built on the UI thread inside
				// onActivityResult, so it binds to the main looper and dismisses pd there.
				Handler myHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						pd.dismiss();
					}
				};

				@Override
				public void run() {
					// Exceptions are logged and swallowed so the message below is still sent and
					// the dialog always closes.
					try {
						User theUser = UserSingleton.getInstance();
						String userID = theUser.getUserID();
						String invNum = theUser.getInvnum();
						String industryCode = IndustryHandler
								.getIndustriesToString();
						String pushToken = SharedPreferenceHelper.getFCMToken();

						Print.e("Setting", "onActivityResult"
								+ ", Account:" + userID
								+ "/Ban:" + invNum
								+ "/TaitraCode:" + industryCode
								+ "/PushToken:" + pushToken);

						XMLParsingHandler.updateIndustry(userID, invNum,
								industryCode, pushToken);

					} catch (Exception e) {
						Log.e("update industry err", e.toString());
					}

					myHandler.sendEmptyMessage(0);
				}
			}).start();
		}
	}
	
	/**
	 * Returning true marks the click handled, so for the four preferences registered in onCreate
	 * onPreferenceTreeClick is not reached.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		return true;
	}
	
	@SuppressLint("HandlerLeak")
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (preference.getKey().equals(settingNoticeMsgKey)) {
			Log.v("SystemSetting", "checkbox preference is changed");
		} else if (preference.getKey().equals(settingSoundMsgKey)) {
			Log.v("SystemSetting", "checkbox preference is changed");
		} else if (preference.getKey().equals(settingShockMsgKey)) {
			Log.v("SystemSetting", "checkbox preference is changed");
		}

		//----------List Setting，接收好友、公告----------//
		else if (preference.getKey().equals(settingNotifiedKey)) {
			// Offline, only the error dialog appears but true is still returned, so the choice is
			// saved without a server update.
			if (Utils.isConnect(this)) {
				
				ListPreference lp = (ListPreference)preference;
				// The listener runs before the new value is stored, so getEntry still returns the
				// old label here; the loop below replaces it.
				lp.setSummary(lp.getEntry());
					
				Resources res = getResources();
				CharSequence[] entries = res
						.getTextArray(R.array.array_setting_notified_entries);// 收好友、公告
				CharSequence[] values = res
						.getTextArray(R.array.array_setting_notified_values);

				// Label found by index: if newValue equals values[2], the summary becomes
				// entries[2]; with no match the old label from above stays.
				int i = 0;
				for (i = 0; i < values.length; i++) {
					if (newValue.equals(values[i])) {
						// 將list of values換為entries內對應的String值
						preference.setSummary(entries[i]);
						break;
					}
				}

				//----------顯示更新資料中...----------//
				pd = new ProgressDialog(this);
				pd.setMessage("更新資料中...");
				pd.show();

				//----------新建一個Thread，接收好友、公告----------//
				this.new_Value = newValue;
				new Thread(new Runnable() {
					Handler myHandler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							pd.dismiss();
						}
					};

					@Override
					public void run() {
						try {
							BuyerMessengerSingleton.renewInstance(
									UpdateSingleton.getInstance(),
									new_Value.toString());
						} catch (Exception e) {
							Log.e("Setting err", e.toString());
						}

				myHandler.sendEmptyMessage(0);
					}
				}).start();
			} else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("錯誤通知");
				alertDialog.setMessage("無連線網路");
				alertDialog.show();
			}
		} else {
			return false;
		}
		return true;
	}
}
