/*
 * Stores settings, the badge count, the device ID and login values in the default shared
 * preferences of the application context, with a getter and setter pair per key from
 * SharedPreferenceKey. Most writes go through putString or putBoolean and commit synchronously;
 * only the two flag setters that pass isApply write asynchronously. Setting the badge count also
 * updates the launcher badge and broadcasts the new count inside the app. Login names and
 * passwords pass through KeyStoreHelper on the way in and on the way out.
 */
package com.NorlaRix.evolution.model;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.preference.PreferenceManager;

import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.util.AES;
import com.NorlaRix.util.Constant;
import com.NorlaRix.util.KeyStoreHelper;

import java.nio.charset.StandardCharsets;

import me.leolin.shortcutbadger.ShortcutBadger;

public class SharedPreferenceHelper {

  /**
   * 取得SharedPreference中的資料
   */
  public static SharedPreferences AppSharedPref() {
    // Every accessor calls this, so all keys share the one default preferences file, and
    // BaseApplication must already hold its context.
    return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext());
  }

  public static void putString(String key, String value) {
    AppSharedPref().edit().putString(key, value).commit();
  }

  private static void removeKey(String key) {
    AppSharedPref().edit().remove(key).commit();
  }

  private static boolean containKey(String key) {
    return AppSharedPref().contains(key);
  }

  public static String getString(String key, String defaultString) {
    return AppSharedPref().getString(key, defaultString);
  }

  /**
   * Reads the same BADGE_COUNT key as getBadgeCount, defaulting to 0.
   */
  public static int getInt() {
    return AppSharedPref().getInt(SharedPreferenceKey.BADGE_COUNT, 0);
  }

  /**
   * With isApply true the value is written in the background through apply; with false it uses
   * commit, which blocks until the write finishes.
   */
  public static void putBoolean(String key, boolean value, boolean isApply) {
    if (isApply) {
      AppSharedPref().edit().putBoolean(key, value).apply();
    } else {
      AppSharedPref().edit().putBoolean(key, value).commit();
    }
  }

  public static void putBoolean(String key, boolean value) {
    putBoolean(key, value, false);
  }

  public static boolean getBoolean(String key, boolean defaultValue) {
    return AppSharedPref().getBoolean(key, defaultValue);
  }

  public static void storeFCMToken(String newToken) {
    putString(SharedPreferenceKey.FCM_TOKEN, newToken);
  }

  /**
   * 取得FCM Token
   */
  public static String getFCMToken() {
    return getString(SharedPreferenceKey.FCM_TOKEN, "");
  }

  public static void setNotificationDays(String days) {
    putString(SharedPreferenceKey.NOTIFICATION_DAYS, days);
  }

  public static String getNotificationDays() {
    // The stored value must parse as an integer, or parseInt throws. Anything above 7 is capped,
    // so "10" yields "7" while "3" and "-1" come back unchanged; with nothing stored the default
    // "7" is used.
    return Integer.parseInt(getString(SharedPreferenceKey.NOTIFICATION_DAYS, "7")) > 7 ? "7"
        : getString(SharedPreferenceKey.NOTIFICATION_DAYS, "7");
  }

  public static void setNoticeMsgIsChecked(boolean isChecked) {
    putBoolean(SharedPreferenceKey.NOTICE_MSG_IS_CHECKED, isChecked);
  }

  public static boolean getNoticeMsgIsChecked() {
    return getBoolean(SharedPreferenceKey.NOTICE_MSG_IS_CHECKED, true);
  }

  public static void setNoticeSoundIsChecked(boolean isChecked) {
    putBoolean(SharedPreferenceKey.NOTICE_SOUND_IS_CHECKED, isChecked);
  }

  public static boolean getNoticeSoundIsChecked() {
    return getBoolean(SharedPreferenceKey.NOTICE_SOUND_IS_CHECKED, true);
  }

  public static void setNoticeShockIsChecked(boolean isChecked) {
    putBoolean(SharedPreferenceKey.NOTICE_SHOCK_IS_CHECKED, isChecked);
  }

  public static boolean getNoticeShockIsChecked() {
    return getBoolean(SharedPreferenceKey.NOTICE_SHOCK_IS_CHECKED, true);
  }

  public static void setBadgeCount(int badgeCount) {
    setBadgeCount(badgeCount, false);
  }

  public static void setBadgeCount(int badgeCount, boolean isFromFCM) {
    // commit returns false when the write fails, and then neither the launcher badge nor the
    // broadcast is touched.
    if (AppSharedPref().edit().putInt(SharedPreferenceKey.BADGE_COUNT, badgeCount).commit()) {
      // Zero or a negative count removes the launcher badge rather than showing a number.
      if (badgeCount > 0) {
        ShortcutBadger.applyCount(BaseApplication.getAppContext(), badgeCount);
      } else {
        ShortcutBadger.removeCount(BaseApplication.getAppContext());
      }
      Intent badgeIntent = new Intent(Constant.Action.UPDATE_BADGE);
      badgeIntent.putExtra(SharedPreferenceKey.BADGE_COUNT, badgeCount);
      badgeIntent.putExtra(SharedPreferenceKey.FROM_FCM, isFromFCM);
      // Setting the package limits the broadcast to receivers inside this app; the extras carry
      // the count and whether FCM caused the change.
      badgeIntent.setPackage(BaseApplication.getAppContext().getPackageName());
      BaseApplication.getAppContext().sendBroadcast(badgeIntent);
    }
  }

  public static int getBadgeCount() {
    return AppSharedPref().getInt(SharedPreferenceKey.BADGE_COUNT, 0);
  }


  public static void setIsFirstShowAllowNotification(boolean isShow) {
    putBoolean(SharedPreferenceKey.IS_FIRST_SHOW_ALLOW_NOTIFICATION_PERMISSION, isShow, true);
  }

  public static boolean isFirstShowAllowNotificationPermission() {
    return getBoolean(SharedPreferenceKey.IS_FIRST_SHOW_ALLOW_NOTIFICATION_PERMISSION, true);
  }

  public static void setIsClearVolleyCache(boolean isClear) {
    putBoolean(SharedPreferenceKey.IS_CLEAR_VOLLEY_CACHE, isClear, true);
  }

  public static boolean isClearVolleyCache() {
    return getBoolean(SharedPreferenceKey.IS_CLEAR_VOLLEY_CACHE, false);
  }

  public static void InitDeviceId() {
    // Appends the current time in milliseconds, as URL-safe Base64 without padding or line
    // wrapping, to the base ID; a time string of "123" becomes "MTIz". Each call overwrites the
    // stored ID with a new value.
    String stampInTimeStamp = Base64.encodeToString(
        String.valueOf(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8),
        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    putString(SharedPreferenceKey.DEVICE_ID,
        Utils.createDeviceId() + stampInTimeStamp);

  }

  public static String getDeviceId() {
    return getString(SharedPreferenceKey.DEVICE_ID, "");
  }

  public static void setUpdateIndustry(String newValue) {
    putString(SharedPreferenceKey.SETTING_UPDATE_INDUSTRY, newValue);
  }

  public static String getUpdateIndustry() {
    return getString(SharedPreferenceKey.SETTING_UPDATE_INDUSTRY, "");
  }



  public static void setLoginUsername(String encryptedValue) {
    // The given value goes through KeyStoreHelper.encrypt before storing. getEncryptLoginUsername
    // passes the stored text through KeyStoreHelper.decrypt, and getDecryptLoginUsername then also
    // applies AES.decode.
    putString(SharedPreferenceKey.V2_AES_LOGIN_USERNAME, KeyStoreHelper.encrypt(encryptedValue));
  }

  public static void setLoginPassword(String encryptedValue) {
    putString(SharedPreferenceKey.V2_AES_LOGIN_PASSWORD, KeyStoreHelper.encrypt(encryptedValue));

  }

  public static String getEncryptLoginUsername() {
    return KeyStoreHelper.decrypt(getString(SharedPreferenceKey.V2_AES_LOGIN_USERNAME, ""));
  }

  public static String getEncryptLoginPassword() {
    return KeyStoreHelper.decrypt(getString(SharedPreferenceKey.V2_AES_LOGIN_PASSWORD, ""));
  }

  public static String getDecryptLoginUsername() {
    return AES.decode(KeyStoreHelper.decrypt(getString(SharedPreferenceKey.V2_AES_LOGIN_USERNAME, "")));
  }

  public static String getDecryptLoginPassword() {
    return AES.decode(KeyStoreHelper.decrypt(getString(SharedPreferenceKey.V2_AES_LOGIN_PASSWORD, "")));
  }

  public static void clearSharedPreferencePassword() {
    // Stores the encryption of an empty string rather than removing the key, so the key stays
    // present.
    setLoginPassword("");
  }


  public static void setIV(String newValue) {
    // setIV and setAESKey store their values as given, with no KeyStoreHelper step, under SP_IN_VI
    // and SP_AL_EC_SI.
    putString(SharedPreferenceKey.SP_IN_VI, newValue);
  }

  public static String getIV() {
    return getString(SharedPreferenceKey.SP_IN_VI, "");
  }


  public static void setAESKey(String newValue) {
    putString(SharedPreferenceKey.SP_AL_EC_SI, newValue);
  }

  public static String getAESKey() {
    return getString(SharedPreferenceKey.SP_AL_EC_SI, "");
  }
}
