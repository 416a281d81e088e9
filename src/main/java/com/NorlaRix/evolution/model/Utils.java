/*
 * Static helpers for dialogs, the soft keyboard, string cleanup, device facts, notifications and
 * dialing. Dialog and notification helpers use the context passed in, while the device checks read
 * resources and system services through BaseApplication's application context. mProgressDialog
 * keeps one dialog in a static field, so its show and dismiss calls pair up across callers.
 */
package com.NorlaRix.evolution.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseApplication;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.UUID;

public class Utils {

  /**
   * 顯示 AlertDialog.
   */
  public static void showAlert(Context context, String title,
      String message, String okBtnTitle, final AlertCallback alertCallback) {
    // Passing a null cancel title means only the positive button is shown, so this overload never
    // triggers onNegativeClick.
    showAlert(context, title, message, okBtnTitle, null, alertCallback);
  }

  /**
   * 顯示AlertDialog，cancelBtnTitle 為 null 時不顯示取消按鈕.
   */
  public static void showAlert(Context context, String title,
      String message, String okBtnTitle, String cancelBtnTitle, final AlertCallback alertCallback) {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
    if (title != null) {
      alertDialog.setTitle(title);
    }
    alertDialog.setMessage(message);
    // A null callback is allowed; the button then only closes the dialog.
    alertDialog.setPositiveButton(okBtnTitle, (dialog, which) -> {
      if (alertCallback != null) {
        alertCallback.onPositiveClick();
      }
    });
    if (cancelBtnTitle != null) {
      alertDialog.setNegativeButton(cancelBtnTitle, (dialog, which) -> {
        if (alertCallback != null) {
          alertCallback.onNegativeClick();
        }
      });
    }
    // Not cancelable, so back presses and outside taps do not close it; only a button does.
    alertDialog.setCancelable(false);
    alertDialog.show();
  }

  /**
   * onNegativeClick fires only when a cancel title was given.
   */
  public interface AlertCallback {

    void onPositiveClick();

    void onNegativeClick();
  }

  public static void showRadioButtonsAlert(Context context, String title,
      List<String> options, int defaultSelectedOption, final RadioButtonAlertCallback alertCallback) {
    // Defaults: empty OK text, a tap reports onSelected and closes the dialog, and back or outside
    // taps may cancel it.
    showRadioButtonsAlert(context, title, options, defaultSelectedOption, "", true, true, alertCallback);
  }

  /**
   * 顯示 單選的 AlertDialog.
   */
  public static void showRadioButtonsAlert(Context context, String title,
      List<String> options, int defaultSelectedOption, String okBtnTitle, boolean selectDismiss, boolean cancelable, final RadioButtonAlertCallback alertCallback) {
    // One-element array so the lambda can write it. It starts at the preselected option, as
    // preselection does not call the listener, so OK without a tap reports that option.
    final int[] selectedOption = {defaultSelectedOption};
    // options must be non-null; its order gives the index values that the callbacks receive.
    String[] items = options.toArray(new String[options.size()]);
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
    if (title != null) {
      alertDialog.setTitle(title);
    }
    // With selectDismiss a tap reports onSelected and closes the dialog at once; without it the
    // tap is only recorded for OK. alertCallback is called unchecked here, so it must be non-null.
    alertDialog.setSingleChoiceItems(items, defaultSelectedOption, (dialog, which) -> {
      selectedOption[0] = which;
      if (selectDismiss) {
        alertCallback.onSelected(which);
        dialog.dismiss();
      }
    });
    // OK reports the last tapped index or else the preselected one: with a default of 2 and no tap
    // it reports 2, and after tapping 0 it reports 0.
    alertDialog.setPositiveButton(okBtnTitle, (dialog, which) -> alertCallback.onPositiveClick(selectedOption[0]));
    alertDialog.setCancelable(cancelable);
    alertDialog.show();
  }

  public interface RadioButtonAlertCallback {

    void onPositiveClick(int selectedOption);

    void onSelected(int selectedOption);
  }


  /**
   * One progress dialog at a time: the static field holds it between show and dismiss, and a new
   * show first closes an earlier one that is still visible.
   */
  public static class mProgressDialog {

    /**
     * Sentinel value for theme meaning the builder takes the activity's own theme instead of a
     * style resource.
     */
    public static final int UseAppTheme = -999;
    private static android.app.AlertDialog progressDialog;

    public static void show(Context context, String title, String message, boolean cancelable,
        DialogInterface.OnCancelListener listener) {
      // context must be an Activity, or the cast throws ClassCastException.
      show((Activity) context, title, message, UseAppTheme, cancelable, listener);
    }

    public static void show(Activity activity, String title, String message, @StyleRes int theme,
        boolean cancelable, DialogInterface.OnCancelListener listener) {
      if (progressDialog != null && progressDialog.isShowing()) {
        dismiss();
      }

      android.app.AlertDialog.Builder builder;
      if (theme != UseAppTheme) {
        builder = new android.app.AlertDialog.Builder(activity, theme);
      } else {
        builder = new android.app.AlertDialog.Builder(activity);
      }
      if (title != null && !title.isEmpty()) {
        builder.setTitle(title);
      }

      // Padding and margin are raw pixels. The spinner is centered, and the optional message is
      // centered too but shifted down 80 px from the spinner's center.
      FrameLayout parentLayout = new FrameLayout(activity);
      parentLayout.setPadding(20, 20, 20, 20);

      ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
      progressBar.setIndeterminate(true);
      parentLayout.addView(progressBar, new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
          Gravity.CENTER));

      // Message (optional)
      if (message != null && !message.isEmpty()) {
        TextView messageTextView = new TextView(activity);
        messageTextView.setText(message);
        messageTextView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER);
        textLayoutParams.topMargin = 80;
        parentLayout.addView(messageTextView, textLayoutParams);
      }

      builder.setView(parentLayout);

      builder.setCancelable(cancelable);
      if (listener != null) {
        builder.setOnCancelListener(listener);
      }

      progressDialog = builder.create();
      progressDialog.show();
    }

    public static void dismiss() {
      // The field is cleared only while the dialog is still showing; a dialog closed by a cancel
      // keeps its reference until the next show replaces it.
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
        progressDialog = null;
      }
    }

  }

  /**
   * 隱藏鍵盤
   */
  public static void hideKeyboard(View view) {
    // Any exception is caught and logged through Print.e instead of reaching the caller.
    try {
      InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      // Hides the keyboard only while the input method is active, using the view's application
      // window token and no flags.
      if (inputMethodManager.isActive()) {
        inputMethodManager
            .hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
      }
    } catch (Exception e) {
      Print.e("Utils", "hide keyboard fail : " + e);
    }
  }

  public static void hideKeyboard(Activity activity) {
    try {
      // Without a focused view there is no window token to use, so nothing happens.
      View view = activity.getCurrentFocus();
      if (view != null) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
      }
    } catch (Exception e) {
      Print.e("Utils", "hide keyboard fail : " + e);
    }
  }


  public static String trimNull(String data) {
    // The null check runs before trimming, so "NULL" gives "", " null " gives "null", and " a "
    // gives "a".
    if (data == null || "null".equalsIgnoreCase(data)) {
      return "";
    }
    return data.trim();
  }

  /**
   * 生成一組 deviceID，無 ANDROID_ID 時使用隨機 UUID.
   */
  public static String createDeviceId() {
    @SuppressLint("HardwareIds") String androidId = Settings.Secure
        .getString(BaseApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    // The UUID fallback is new on every call, so without an ANDROID_ID the ID differs each time.
    if (androidId != null) {
      return androidId;
    } else {
      return UUID.randomUUID().toString();
    }
  }

  /**
   * Width and height are in pixels, taken from the current display metrics.
   */
  public static int getScreenWidth() {
    return BaseApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
  }

  public static int getScreenHeight() {
    return BaseApplication.getAppContext().getResources().getDisplayMetrics().heightPixels;
  }

  /**
   * 提供判斷手機是否為平板.
   */
  public static boolean isTabletDevice() {
    // Masks the size bits of screenLayout; large and xlarge screens count as tablets, while normal
    // and small ones do not.
    return (BaseApplication.getAppContext().getResources().getConfiguration().screenLayout
        & Configuration.SCREENLAYOUT_SIZE_MASK)
        >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  /**
   * 判斷當前網路環境是否連接上網路.
   * @return true : 代表網路正常的， false : 代表網路是有問題的。
   */
  public static boolean isConnect() {
    ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.getAppContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // True only with an active network that is available and connected or connecting; no active
    // network gives false.
    if ((connectivityManager.getActiveNetworkInfo() != null)
        && (connectivityManager.getActiveNetworkInfo().isAvailable())
        && (connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting())) {
      return true;
    }
    return false;
  }

  /**
   * 送出通知欄訊息.
   *
   * @param message : 顯示於通知上的訊息
   * @param intent :　點選通知後，所執行的動作
   */
  public static void sendNotification(Context context, String message, PendingIntent intent) {
    // Uses ID 0, so each call replaces the previous notification posted with ID 0.
    sendNotification(context, message, intent, 0);
  }

  /**
   * 送出通知欄訊息.
   *
   * @param message : 顯示於通知上的訊息
   * @param intent : 點選通知後，所執行的動作
   * @param notificationId : 通知欄訊息ID
   */
  public static void sendNotification(Context context, String message, PendingIntent intent, int notificationId) {
    // checkNotNull throws NullPointerException for a null message or intent before anything is
    // built.
    Preconditions.checkNotNull(message);
    Preconditions.checkNotNull(intent);

    NotificationManager notificationManager = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);
    if (notificationManager != null) {
      // The channel ID is the app_name string, which matches the channel created below on Android
      // O and later.
      NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
          context, context.getString(R.string.app_name));
      // Tapping runs the given PendingIntent and removes the notification; BigTextStyle shows the
      // full message when the notification is expanded.
      notificationBuilder
          .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
          .setDefaults(Notification.DEFAULT_ALL)
          .setPriority(NotificationCompat.PRIORITY_HIGH)
          .setSmallIcon(R.drawable.ic_launcher)
          .setContentTitle(context.getString(R.string.app_name))
          .setContentText(message)
          .setLargeIcon(BitmapFactory
              .decodeResource(context.getResources(), R.drawable.ic_launcher))
          .setContentIntent(intent)
          .setAutoCancel(true)
          .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
          .setFullScreenIntent(null, true);

      notificationBuilder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
      // Channels exist only from Android O. The channel is created before notify on every call,
      // and creating an existing channel again does not change its importance.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel androidChannel = new NotificationChannel(
            context.getString(R.string.app_name), context.getString(R.string.app_name),
            NotificationManager.IMPORTANCE_HIGH);
        androidChannel.setDescription(context.getString(R.string.app_name));
        // Sets whether notifications posted to this channel should display notification lights
        androidChannel.enableLights(true);
        // Sets whether notification posted to this channel should vibrate.
        androidChannel.enableVibration(true);
        notificationManager.createNotificationChannel(androidChannel);
      }
      notificationManager.notify(notificationId, notificationBuilder.build());
    }
  }

  public static boolean isTelephonyEnabled() {
    TelephonyManager manager = (TelephonyManager) BaseApplication.getAppContext()
        .getSystemService(Context.TELEPHONY_SERVICE);
    // All three must hold: a telephony service, a ready SIM and a phone type other than none. A
    // missing manager makes the result false before getPhoneType is reached.
    boolean isManagerExists = Optional.fromNullable(manager).isPresent();
    boolean isSimWithPermission =
        (manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY);
    // Expect if can dial, it has telephone device.
    return isManagerExists && isSimWithPermission && (manager.getPhoneType()
        != TelephonyManager.PHONE_TYPE_NONE);
  }

  public static void callService() {
    if (isTelephonyEnabled()) {
      try {
        Intent intent = new Intent(Intent.ACTION_DIAL,
            Uri.fromParts("tel", "02-12345678", null));

        // NEW_TASK is needed because the activity is started from the application context, not
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getAppContext().startActivity(intent);
      } catch (ActivityNotFoundException activityException) {
        // A device with no app to handle dialing gets the same short toast as one that fails
        // isTelephonyEnabled.
        Toast.makeText(BaseApplication.getAppContext(), R.string.device_not_support_dial,
            Toast.LENGTH_SHORT)
            .show();
      }
    } else {
      Toast.makeText(BaseApplication.getAppContext(), R.string.device_not_support_dial,
          Toast.LENGTH_SHORT).show();
    }
  }

  public static String getAppVersionCode() {
    String versionCode = "";
    try {
      PackageInfo packageInfo = BaseApplication.getAppContext().getPackageManager().getPackageInfo(BaseApplication.getAppContext().getPackageName(), 0);
      // Returns the package's versionName, or an empty string when the package lookup fails.
      versionCode = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException ex) {
      Print.e("取app版本號出例外:", ex.toString());
    }
    return versionCode;
  }
}
