/*
 * Holds the preference key strings that SharedPreferenceHelper uses. Changing any value makes data
 * saved under the old key unreachable, so those settings and IDs fall back to their defaults.
 */
package com.NorlaRix.evolution.model;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseApplication;

public class SharedPreferenceKey {

  public static final String FCM_TOKEN = "FCMToken"; //FCM Token
  /**
   * These four keys are read from string resources when the class first loads, so BaseApplication
   * must have its context by then; they change whenever the resource text changes.
   */
  public static final String NOTIFICATION_DAYS = BaseApplication.getAppContext().getResources()
      .getString(R.string.setting_notified_key); //一般通知幾天內的訊息
  public static final String NOTICE_MSG_IS_CHECKED = BaseApplication.getAppContext().getResources()
      .getString(R.string.setting_notice_msg_key); //是否顯示訊息內容詳細通知

  public static final String NOTICE_SOUND_IS_CHECKED = BaseApplication.getAppContext()
      .getResources().getString(R.string.setting_notice_sound_key); //是否開啟通知聲音
  public static final String NOTICE_SHOCK_IS_CHECKED = BaseApplication.getAppContext()
      .getResources().getString(R.string.setting_notice_shock_key); //是否開啟通知震動
  public static final String BADGE_COUNT = "BADGE_COUNT";

  public static final String IS_FIRST_SHOW_ALLOW_NOTIFICATION_PERMISSION = "IS_FIRST_ALLOW_NOTIFICATION";

  public static final String FROM_FCM = "FROM_FCM";

  public static final String IS_CLEAR_VOLLEY_CACHE = "IS_CLEAR_VOLLEY_CACHE"; //是否clear cache

  /**
   * Renaming this key makes getDeviceId return an empty string until InitDeviceId runs again.
   */
  public static final String DEVICE_ID = "APP_STAMP_V1"; //get device id

  public static final String SETTING_UPDATE_INDUSTRY = "setting_update_industry"; //設定更新行業

  public static final String V2_AES_LOGIN_USERNAME = "login_name_v2";
  public static final String V2_AES_LOGIN_PASSWORD = "login_password_v2";

  public static final String SP_IN_VI = "sp56indiavictor";

  public static final String SP_AL_EC_SI = "sp446alfaechosierra";

}
