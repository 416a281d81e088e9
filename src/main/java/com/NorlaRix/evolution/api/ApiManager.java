/*
 * Runs the app's server requests on AsyncTasks and hands each result to an ApiCallback on the UI
 * thread. Each public static method builds a form-encoded string or a name/value list and starts a
 * task subclass. That task's doInBackground calls one of the synchronized helpers getJsonData,
 * postXmlData or getXmlData, and its onPostExecute wraps the ApiResult in an endpoint-specific
 * subtype before the shared APIAsyncTask logic dismisses the loading dialog and either calls back
 * or shows an alert. Two public tasks read in-memory singletons instead of calling an endpoint.
 * The buyer-list task is held in a static field so that a new request cancels the one still
 * running.
 */
package com.NorlaRix.evolution.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.model.Print;
import com.NorlaRix.evolution.model.SharedPreferenceHelper;
import com.NorlaRix.evolution.model.Utils;
import com.NorlaRix.xml.XMLParsingHandler;
import com.NorlaRix.xml.handler.MeetingDetailHandler;
import com.NorlaRix.xml.handler.ReservationHandler;
import com.NorlaRix.xml.model.BuyerMessenger;
import com.NorlaRix.xml.model.Meeting;
import com.NorlaRix.xml.model.Message;
import com.NorlaRix.xml.model.Reservation;
import com.NorlaRix.xml.model.User;
import com.NorlaRix.xml.singleton.BuyerMessengerSingleton;
import com.NorlaRix.xml.singleton.MeetingsSingleton;
import com.NorlaRix.xml.singleton.ReservationSingleton;
import com.NorlaRix.xml.singleton.UpdateSingleton;
import com.NorlaRix.xml.singleton.UserSingleton;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Only static members are used; the private constructor keeps the class from being instantiated.
 */
public class ApiManager {

    private static final String TAG = "ApiManager";
    public static final String OLD_API_ANDROID_PLATFORM = "3";
    /**
     * getConnection sends this as the platForm header, so every JSON request carries the value
     * "1".
     */
    public static final int ANDROID = 1;

    /**
     * Milliseconds, used for both the connect and the read timeout in getConnection, so each phase
     * may take up to 30 seconds.
     */
    private static final int TIME_OUT = 30000;

    /**
     * Resolved once, when the class is first loaded, so BaseApplication's context must already
     * exist by then, and the text keeps the language in effect at that moment.
     */
    public static final String NOT_NETWORK = BaseApplication.getAppContext().getResources()
            .getString(R.string.not_network);
    /**
     * Holds the running MyBuyerList task, or null; getBuyerList and cancelBuyerList are the only
     * writers, so at most one buyer-list request is tracked at a time.
     */
    private static AsyncTask myBuyerListAsyncTask;

    private ApiManager() {}

    //═════════════════════════════════════════════════════════════════════════
    public interface ApiCallback<T> {
        /**
         * Invoked from onPostExecute, so it runs on the UI thread; APIAsyncTask subclasses call it
         * only on success or for the no-check-in message, while MyBuyerList and the two public
         * tasks call it for every result they receive online or, for the singletons, always.
         */
        void onSuccessResponse(T result);
    }

    //═════════════════════════════════════════════════════════════════════════
    public static void getReservationList(Context context,
                                          ApiCallback<ApiResult> callback,
                                          String ban) {

        // This is the only request built as a name/value list, because postXmlData sends it
        // through HttpClient as a UTF-8 form body rather than as a prebuilt string.
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new BasicNameValuePair("Ban", ban));
        new ReservationList(context, callback, paramList).execute();
    }

    //═════════════════════════════════════════════════════════════════════════
    public static void getMeetingDetail(Context context,
                                        ApiCallback<ApiResult> callback,
                                        String pid) {

        // The pid is turned into a "?id=" query string inside MeetingDetail and also stamped back
        // onto the parsed result.
        new MeetingDetail(context, callback, pid).execute();
    }

    //═════════════════════════════════════════════════════════════════════════
    public static void getAllActivities(Context context,
                                        ApiCallback<ApiResult> callback) {

        // No request parameters are needed here; the task takes the signed-in user's invnum from
        // UserSingleton itself.
        new AllActivities(context, callback).execute();
    }

    //═════════════════════════════════════════════════════════════════════════
    public static void getEventList(Context context,
                                    ApiCallback<ApiResult> callback) {

        new MyEventList(context, callback).execute();
    }

    // ═════════════════════════════════════════════════════════════════════════
    /**
     * @param eventID  活動ID
     * @param systemID android-ios-wap
     */
    public static void getSessionList(Context context,
                                      ApiCallback<ApiResult> callback,
                                      String eventID,
                                      String systemID) {
        // Values are inserted as given, so they must not contain '&', '=' or other characters that
        // need escaping; for example eventID "12" and systemID "1" give the body
        // "eventID=12&systemID=1".
        String param1 = String.format("eventID=%s", eventID);
        String param2 = String.format("&systemID=%s", systemID);

        new MySessionList(context, callback, param1 + param2).execute();
    }

    //═════════════════════════════════════════════════════════════════════════

    /**
     * @param eventID  活動ID
     * @param buyerID  買家ID
     * @param systemID android-ios-wap
     */
    public static void getBuyerInfo(Context context,
                                    ApiCallback<ApiResult> callback,
                                    String eventID,
                                    String buyerID,
                                    String systemID) {

        // The pieces are concatenated in this order to form the POST body; eventID "E1", buyerID
        // "B2" and systemID "1" give "eventID=E1&buyerID=B2&systemID=1".
        String param1 = String.format("eventID=%s", eventID);
        String param2 = String.format("&buyerID=%s", buyerID);
        String param3 = String.format("&systemID=%s", systemID);

        new BuyerInfo(context, callback, param1 + param2 + param3).execute();
    }

    //═════════════════════════════════════════════════════════════════════════

    /**
     * @param eventID       活動ID
     * @param needLocalData 送出為 canRegister 參數
     * @param systemID      android-ios-wap
     */
    public static void getBuyerList(Context context,
                                    ApiCallback<ApiResult> callback,
                                    String eventID,
                                    boolean needLocalData,
                                    String systemID) {

        // The previous buyer-list task is cancelled first, so a slow earlier response cannot reach
        // the callback after a newer request; AsyncTask runs onCancelled instead of onPostExecute
        // for a cancelled task.
        cancelBuyerList();

        String param1 = String.format("eventID=%s", eventID);
        String param2 = String.format("&systemID=%s", systemID);
        // The boolean travels as a digit: true gives "&canRegister=1" and false gives
        // "&canRegister=0".
        String param3 = String.format("&canRegister=%s", needLocalData ? 1 : 0);

        // execute() returns the task itself, and that is what is stored so that a later call can
        // cancel it.
        myBuyerListAsyncTask = new MyBuyerList(context, callback, param1 + param2 + param3).execute();
    }

    /**
     * Does nothing when no task is stored. Clearing the field after cancel(true), which also asks
     * AsyncTask to interrupt the worker thread, makes a second call a no-op.
     */
    public static void cancelBuyerList() {
        if (myBuyerListAsyncTask != null) {
            myBuyerListAsyncTask.cancel(true);
            myBuyerListAsyncTask = null;
        }
    }

    //═════════════════════════════════════════════════════════════════════════

    /**
     * @param eventID   活動ID
     * @param buyerID   買家ID
     * @param insertObj true 新增 ， false 刪除
     * @param systemID  android-ios-wap
     */
    public static void sendBuyerNotification(Context context,
                                             ApiCallback<ApiResult> callback,
                                             String eventID,
                                             String buyerID,
                                             boolean insertObj,
                                             String systemID) {

        String param1 = String.format("eventID=%s", eventID);
        String param2 = String.format("&buyerID=%s", buyerID);
        // insertObj selects the value of the add flag: true sends "&add=1" and false sends
        // "&add=0".
        String param3 = String.format("&add=%s", insertObj ? 1 : 0);
        String param4 = String.format("&systemID=%s", systemID);

        new MyBuyerNotification(context, callback, param1 + param2 + param3 + param4).execute();
    }

    //═════════════════════════════════════════════════════════════════════════

    /**
     * @param eventID  活動ID
     * @param star     星數
     * @param systemID android-ios-wap
     * @param note     其他評論
     */
    public static void sendQuestionnaire(Context context,
                                         ApiCallback<ApiResult> callback,
                                         String eventID,
                                         int star,
                                         String note,
                                         String systemID) {

        String param1 = String.format("eventID=%s", eventID);
        // %s on an int prints its decimal digits, so a rating of 4 becomes "&star=4".
        String param2 = String.format("&star=%s", star);
        String param3 = String.format("&systemID=%s", systemID);
        // The note is the only free text in this body, so it goes through Uri.encode; "a b&c"
        // becomes "a%20b%26c", which keeps the space and the '&' from splitting the form fields.
        String param4 = String.format("&note=%s", Uri.encode(note));
        new MyQuestionnaire(context, callback, param1 + param2 + param3 + param4).execute();
    }

    //═════════════════════════════════════════════════════════════════════════

    /**
     * @param eventID   活動ID
     * @param buyerID   買家ID
     * @param sessionID 場次ID
     * @param systemID  android-ios-wap
     */
    public static void onSiteRegister(Context context,
                                      ApiCallback<ApiResult> callback,
                                      String eventID,
                                      String buyerID,
                                      String sessionID,
                                      String systemID) {

        String param1 = String.format("eventID=%s", eventID);
        String param2 = String.format("&buyerID=%s", buyerID);
        String param3 = String.format("&sessionID=%s", sessionID);
        String param4 = String.format("&systemID=%s", systemID);

        new SiteRegister(context, callback, param1 + param2 + param3 + param4).execute();
    }

    //═════════════════════════════════════════════════════════════════════════

    /**
     * @param userID   會員ID
     * @param password 會員密碼
     */
    @Deprecated
    public static void login(Context context,
                             ApiCallback<ApiResult> callback,
                             String userID,
                             String password) {

        String param1 = String.format("USER_ID=%s", userID);
        // The password is percent-encoded, and the "PASSWORD=" key is what getJsonData looks for
        // to keep this body out of the log; the push token is inserted as stored.
        String param2 = String.format("&PASSWORD=%s", Uri.encode(password));
        String param3 = String.format("&PUSH_TOKEN=%s", SharedPreferenceHelper.getFCMToken());

        new Login(context, callback, param1 + param2 + param3).execute();
    }

    public static void logout(Context context, ApiCallback<ApiResult> callback) {

        // Logout posts an empty body, so the user is identified only by the memberID and invnum
        // headers that getConnection adds.
        new Logout(context, callback).execute();
    }

    //═════════════════════════════════════════════════════════════════════════
    //
    //  AsyncTasks
    //
    //═════════════════════════════════════════════════════════════════════════
    private static class APIAsyncTask extends AsyncTask<Void, Void, ApiResult> {

        /**
         * Base task for the JSON and XML endpoints: the constructor warns when offline,
         * onPreExecute shows a modal progress dialog, and onPostExecute routes the wrapped result
         * either to the callback or to an error alert.
         */
        private ApiCallback<ApiResult> callback;
        private Context context;
        protected ProgressDialog dialog;

        /**
         * Subclasses can clear this before execute() to suppress the dialog; none of the
         * subclasses in this class change it.
         */
        protected boolean isShowProgressDialog = true;

        /**
         * The constructor runs on the caller's thread before execute(), so the offline alert
         * appears immediately; the task is still executed afterwards.
         */
        APIAsyncTask(Context context, ApiCallback<ApiResult> call) {
            this.context = context;
            callback = call;
            if (!Utils.isConnect())
                Utils.showAlert(context, BaseApplication.getAppContext().getResources()
                                .getString(R.string.error), NOT_NETWORK,
                        BaseApplication.getAppContext().getResources()
                                .getString(R.string.ok), null);
        }

        @Override
        protected void onPreExecute() {
            // The dialog is indeterminate and is created only while connected, so when offline it
            // stays null and the null check in onPostExecute covers that case.
            if (Utils.isConnect() && isShowProgressDialog) {
                dialog = ProgressDialog.show(context, "", BaseApplication
                        .getAppContext().getResources()
                        .getString(R.string.loading_msg), true);
            }
        }

        @Override
        protected void onPostExecute(ApiResult result) {
            super.onPostExecute(result);

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // When the connection has dropped by the time the result arrives, neither the callback
            // nor an alert runs, so the caller hears nothing.
            if (Utils.isConnect()) {
                if (result.isSuccess()) {
                    callback.onSuccessResponse(result);
                } else {
                    // A failure whose trimmed message equals the api_error_no_check_in string is
                    // still delivered to the callback so the caller can react to that state; any
                    // other failure shows the server message in an alert instead.
                    if (result.getMessage().toString().trim().equals(BaseApplication.getAppContext().getResources()
                            .getString(R.string.api_error_no_check_in))) {
                        callback.onSuccessResponse(result);
                    } else
                        Utils.showAlert(context, BaseApplication.getAppContext().getResources()
                                                .getString(R.string.error),
                                result.getMessage(), BaseApplication.getAppContext()
                                        .getResources().getString(R.string.ok),
                                null);
                }
            }
        }

        @Override
        protected ApiResult doInBackground(Void... params) {
            // Placeholder; each subclass overrides this with its own endpoint call.
            return null;
        }

    }

    //═════════════════════════════════════════════════════════════════════════

    private static class Logout extends APIAsyncTask {

        Logout(Context context, ApiCallback<ApiResult> callback) {
            super(context, callback);
        }

        @Override
        protected ApiResult doInBackground(Void... params) {
            // The one-argument getJsonData posts an empty body to this path.
            return getJsonData("/API/Member/Logout.ashx");
        }
    }

    //═════════════════════════════════════════════════════════════════════════

    @Deprecated
    private static class Login extends APIAsyncTask {

        private String parameter;

        Login(Context context, ApiCallback<ApiResult> callback, String parameter) {
            super(context, callback);
            this.parameter = parameter;
        }

        @Override
        protected ApiResult doInBackground(Void... params) {
            return getJsonData("/API/Member/Login.ashx", parameter);
        }

        @Override
        protected void onPostExecute(ApiResult result) {
            // The raw result is wrapped in LoginResult before the shared dispatch, so the callback
            // receives that subtype; the other tasks that override onPostExecute follow the same
            // pattern with their own result type.
            super.onPostExecute(new ApiResult.LoginResult(result));
        }
    }

    //═════════════════════════════════════════════════════════════════════════

    private static class SiteRegister extends APIAsyncTask {

        private String parameter;

        SiteRegister(Context context, ApiCallback<ApiResult> callback, String parameter) {
            super(context, callback);
            this.parameter = parameter;
        }

        @Override
        protected ApiResult doInBackground(Void... params) {
            // Posts eventID, buyerID, sessionID and systemID as built by onSiteRegister.
            return getJsonData("/API/Register/onSiteRegister.ashx", parameter);
        }

        @Override
        protected void onPostExecute(ApiResult result) {
            super.onPostExecute(new ApiResult.OnSiteRegisterResult(result));
        }
    }

    //═════════════════════════════════════════════════════════════════════════

    private static class MyQuestionnaire extends APIAsyncTask {

        private String parameter;

        MyQuestionnaire(Context context, ApiCallback<ApiResult> callback, String parameter) {
            super(context, callback);
            this.parameter = parameter;
        }

        @Override
        protected ApiResult doInBackground(Void... params) {
            // There is no onPostExecute override here, so the callback receives the plain
            // ApiResult built from the response body.
            return getJsonData("/API/Register/myQuestionnaire.ashx", parameter);
        }
    }

    //═════════════════════════════════════════════════════════════════════════

    private static class MyBuyerNotification extends APIAsyncTask {

        private String parameter;

        MyBuyerNotification(Context context, ApiCallback<ApiResult> callback, String parameter) {
            super(context, callback);
            this.parameter = parameter;
        }

        @Override
        protected ApiResult doInBackground(Void... params) {
            // Like MyQuestionnaire, this task passes the plain ApiResult to the callback without
            // wrapping it.
            return getJsonData("/API/Register/myBuyerNotification.ashx", parameter);
        }
    }

    //═════════════════════════════════════════════════════════════════════════

    private static class MyBuyerList extends AsyncTask<Void, Void, ApiResult> {

        private ApiCallback<ApiResult> callback;
        private Context context;
        protected ProgressDialog dialog;

        protected boolean isShowProgressDialog = true;

        private String parameter;

        /**
         * Extends AsyncTask directly instead of APIAsyncTask, so there is no success check and no
         * error alert: while online, the callback receives every wrapped result, failures
         * included, and the caller must inspect it.
         */
        MyBuyerList(Context context, ApiCallback<ApiResult> callback, String parameter) {

            this.context = context;
            this.callback = callback;
            this.parameter = parameter;
            // Turning the dialog off here, before onPreExecute runs, lets the list load silently;
            // as a result the dismissal in onPostExecute finds no dialog.
            isShowProgressDialog = false;
            if (!Utils.isConnect())
                Utils.showAlert(context, BaseApplication.getAppContext().getResources()
                                .getString(R.string.error), NOT_NETWORK,
                        BaseApplication.getAppContext().getResources()
                                .getString(R.string.ok), null);
        }

        @Override
        protected void onPreExecute() {
            if (Utils.isConnect() && isShowProgressDialog) {
                dialog = ProgressDialog.show(context, "", BaseApplication
                        .getAppContext().getResources()
                        .getString(R.string.loading_msg), true);
            }
        }

        @Override
        protected ApiResult doInBackground(Void... params) {
            // Runs under the class-wide lock of getJsonData, so a cancelled task that is already
            // inside the request still holds that lock until the connection returns or times out.
            return getJsonData("/API/Register/myBuyerList.ashx", parameter);
        }

        @Override
        protected void onPostExecute(ApiResult result) {
            ApiResult.MyBuyerListResult result1 = new ApiResult.MyBuyerListResult(result);
            // This super call is AsyncTask's own onPostExecute, not APIAsyncTask's dispatch, so it
            // adds no alert or callback.
            super.onPostExecute(result1);

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (Utils.isConnect()) {
                callback.onSuccessResponse(result1);
            }
        }
    }

    //═════════════════════════════════════════════════════════════════════════

    private static class BuyerInfo extends APIAsyncTask {

        private String parameter;

        BuyerInfo(Context context, ApiCallback<ApiResult> callback, String parameter) {
            super(context, callback);
            this.parameter = parameter;
        }

        @Override
        protected ApiResult doInBackground(Void... params) {
            return getJsonData("/API/Register/BuyerInfo.ashx", parameter);
        }

        @Override
        protected void onPostExecute(ApiResult result) {
            super.onPostExecute(new ApiResult.BuyerInfoResult(result));
        }
    }

    //═════════════════════════════════════════════════════════════════════════

    private static class MySessionList extends APIAsyncTask {

        private String parameter;

        MySessionList(Context context, ApiCallback<ApiResult> callback, String parameter) {
            super(context, callback);
            this.parameter = parameter;
        }

        @Override
        protected ApiResult doInBackground(Void... params) {
            return getJsonData("/API/Register/mySessionList.ashx", parameter);
        }

        @Override
        protected void onPostExecute(ApiResult result) {
            super.onPostExecute(new ApiResult.MySessionListResult(result));
        }
    }

    //═════════════════════════════════════════════════════════════════════════

    private static class MyEventList extends APIAsyncTask {

        MyEventList(Context context, ApiCallback<ApiResult> callback) {
            super(context, callback);
        }

        @Override
        protected ApiResult doInBackground(Void... params) {
            return getJsonData("/API/Register/myEventList.ashx");
        }

        @Override
        protected void onPostExecute(ApiResult result) {
            super.onPostExecute(new ApiResult.MyEventListResult(result));
        }
    }

    //═════════════════════════════════════════════════════════════════════════

    private static class AllActivities extends APIAsyncTask {

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible on the UI thread.
         */
        List<Meeting> meetingList = new ArrayList<>();

        AllActivities(Context context, ApiCallback<ApiResult> callback) {
            super(context, callback);
        }

        @Override
        protected ApiResult doInBackground(Void... params) {

            // 所有的活動
            User nowUser = UserSingleton.getInstance();
            // An empty invnum is sent when no user is signed in.
            String invnum = nowUser != null ? nowUser.getInvnum() : "";
            meetingList = XMLParsingHandler.getMeetings(0, invnum);
            // This task makes no HTTP call, so it returns a default ApiResult; the meetings reach
            // onPostExecute through the field above.
            return new ApiResult();
        }

        @Override
        protected void onPostExecute(ApiResult result) {
            super.onPostExecute(new ApiResult.AllActivitiesResult(result, meetingList));
        }

    }

    //═════════════════════════════════════════════════════════════════════════

    private static class MeetingDetail extends APIAsyncTask {

        private String param;
        private String pid;

        MeetingDetail(Context context, ApiCallback<ApiResult> callback, String pid) {
            super(context, callback);
            // getXmlData appends this directly to the path, so pid "7" gives
            // ".../MeetingDetail.ashx?id=7", fetched as a GET through URL.openStream.
            this.param = String.format("?id=%s", pid);
            this.pid = pid;
        }

        @Override
        protected ApiResult doInBackground(Void... params) {
            return getXmlData("/API/Messenger/Old/MeetingDetail.ashx",
                    new MeetingDetailHandler(),
                    param);
        }

        @Override
        protected void onPostExecute(ApiResult result) {
            ApiResult.MeetingDetailResult result1 = new ApiResult.MeetingDetailResult(result);
            // The requested pid is set on the parsed detail, so the callback sees the id that was
            // asked for whatever the response contained.
            result1.getMeetingDetail().setId(pid);
            super.onPostExecute(result1);
        }
    }

    //═════════════════════════════════════════════════════════════════════════

    private static class ReservationList extends APIAsyncTask {

        private List<NameValuePair> paramList;

        ReservationList(Context context, ApiCallback<ApiResult> callback, List<NameValuePair> paramList) {
            super(context, callback);
            this.paramList = paramList;
        }

        @Override
        protected ApiResult doInBackground(Void... params) {
            // Sent as a UTF-8 form POST through HttpClient, and the response body is parsed with
            // ReservationHandler.
            return postXmlData("/API/Messenger/Old/GetMyReservation.aspx",
                    new ReservationHandler(),
                    paramList);
        }

        @Override
        protected void onPostExecute(ApiResult result) {
            super.onPostExecute(new ApiResult.ReservationListResult(result));
        }
    }

    //═════════════════════════════════════════════════════════════════════════
    //
    //  AsyncTasks
    //
    //═════════════════════════════════════════════════════════════════════════
    public static class GetMeetingSingleton extends AsyncTask<Void, Void, Object> {

        private String pid;
        private ApiCallback<Object> callback;
        private Context context;
        private ProgressDialog dialog;

        /**
         * Public so screens can create and execute it themselves; the callback receives whatever
         * the lookup returns, as an Object.
         */
        public GetMeetingSingleton(Context context, String pid, ApiCallback<Object> callback) {
            this.callback = callback;
            this.context = context;
            this.pid = pid;
            if (!Utils.isConnect())
                Utils.showAlert(context, BaseApplication.getAppContext().getResources()
                                .getString(R.string.error), NOT_NETWORK,
                        BaseApplication.getAppContext().getResources()
                                .getString(R.string.ok), null);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (Utils.isConnect()) {
                dialog = ProgressDialog.show(context, "", BaseApplication
                        .getAppContext().getResources()
                        .getString(R.string.loading_msg), true);
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            // Reads the in-memory MeetingsSingleton and makes no network call, yet the offline
            // alert and the loading dialog still apply.
            return MeetingsSingleton.findMeetingById(pid);
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Runs on every completion, whether online or not and whatever the lookup found.
            callback.onSuccessResponse(object);
        }
    }

    public static class GetBuyerMessengerSingleton extends AsyncTask<Void, Void, Object> {

        private ApiCallback<Object> callback;
        private Context context;
        private ProgressDialog dialog;

        public GetBuyerMessengerSingleton(Context context, ApiCallback<Object> callback) {
            this.callback = callback;
            this.context = context;
            if (!Utils.isConnect())
                Utils.showAlert(context, BaseApplication.getAppContext().getResources()
                                .getString(R.string.error), NOT_NETWORK,
                        BaseApplication.getAppContext().getResources()
                                .getString(R.string.ok), null);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (Utils.isConnect()) {
                dialog = ProgressDialog.show(context, "", BaseApplication
                        .getAppContext().getResources()
                        .getString(R.string.loading_msg), true);
            }
        }

        /**
         * Empty means no error; processData sets it only to NOT_NETWORK, and a non-empty value
         * shows an alert and skips list building.
         */
        private String error = "";
        private BuyerMessenger buyerMessenger;

        @Override
        protected Object doInBackground(Void... params) {

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaseApplication
                    .getAppContext());
            // The notification days come from SharedPreferenceHelper, while the last date is read
            // directly under the "setting_last_date_key" key, which defaults to an empty string.
            String notifyDays = SharedPreferenceHelper.getNotificationDays();
            String sysLastDate = sp.getString("setting_last_date_key", "");

            Print.e("notifyDays", notifyDays);
            Print.e("sysLastDate", sysLastDate);

            // The singleton is initialised from the stored last date and then renewed against
            // UpdateSingleton, in that order, before getInstance reads it at 716.
            BuyerMessengerSingleton.initInstance(sysLastDate, notifyDays);
            BuyerMessengerSingleton.renewInstance(UpdateSingleton.getInstance(),
                    notifyDays);

            this.buyerMessenger = BuyerMessengerSingleton.getInstance();

            return processData();
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
            // The callback runs before the dialog is dismissed and receives the list from
            // processData, which may be empty.
            callback.onSuccessResponse(object);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /**
         * Builds the messages for a date window derived from the stored last date. Cached
         * messenger messages of types other than 3 are merged with type-3 messages made from
         * current reservations, then sorted and filtered against known meetings and codes. The
         * preferences are rewritten along the way. This runs on the background thread and casts
         * context to Activity.
         */
        private List<Message> processData() {
            List<Message> meetList = new ArrayList<>();

            // Being offline counts as an error only when there are no cached messages to show.
            if ((buyerMessenger == null || buyerMessenger.getMessages() == null || buyerMessenger
                    .getMessages().size() == 0)
                    && !com.NorlaRix.util.Utils.isConnect((Activity) context)) {
                error = NOT_NETWORK;
            }

            if (error.length() > 0) {
                AlertDialog.Builder dialog = new AlertDialog.Builder((Activity) context);
                dialog.setTitle(BaseApplication.getAppContext()
                        .getResources().getString(R.string.error));
                dialog.setMessage(error);
                // This runs in doInBackground: the dialog is made and shown on the main thread.
                ((Activity) context).runOnUiThread(dialog::show);
            } else {
                if (buyerMessenger == null) {
                    // Returns the empty list when no messenger data has been loaded.
                    return meetList;
                }

                // Stays empty when the preferences below fail to parse.
                List<Message> meetings = new ArrayList<>();
                List<Reservation> reservations;
                try {
                    SharedPreferences prefs = PreferenceManager
                            .getDefaultSharedPreferences((Activity) context);
                    // Defaults to "3" days when unset; a non-numeric value makes Integer.parseInt
                    // at 785 throw, and the exception is caught at 830.
                    String notifyDays = prefs.getString("setting_notified_key", "3");
                    String sysLastDate = prefs.getString("setting_last_date_key", "");

                    // When a last date is stored, the preference is overwritten with
                    // UpdateSingleton.renewInstance(), but this run keeps the old value in
                    // sysLastDate for the window.
                    if (sysLastDate != null && sysLastDate.trim().length() != 0) {

                        prefs.edit()
                                .putString(
                                        "setting_last_date_key",
                                        UpdateSingleton.renewInstance())
                                .commit();
                    } else {
                        Calendar cal = Calendar.getInstance();
                        // Calendar.MONTH is zero-based, hence the +1; the parts have no zero
                        // padding, which the "yyyy/M/d" pattern at 775 still parses.
                        sysLastDate = String.format("%s/%s/%s", cal.get(Calendar.YEAR),
                                (cal.get(Calendar.MONTH) + 1), cal.get(Calendar.DAY_OF_MONTH));
                        prefs.edit().putString("setting_last_date_key", sysLastDate).commit();
                    }

                    // 不可修改格式
                    DateFormat dateFormat = new SimpleDateFormat("yyyy/M/d");
                    Calendar endDate = Calendar.getInstance();
                    // parse yields midnight, so for a last date D and notifyDays 3 the window runs
                    // from D-3 at 00:00:00 to D+1 at 23:59:59, five calendar days.
                    endDate.setTime(dateFormat.parse(sysLastDate));
                    endDate.add(Calendar.DATE, 1);
                    endDate.set(Calendar.HOUR_OF_DAY, 23);
                    endDate.set(Calendar.MINUTE, 59);
                    endDate.set(Calendar.SECOND, 59);

                    Calendar startDate = Calendar.getInstance();
                    startDate.setTime(dateFormat.parse(sysLastDate));
                    startDate.add(Calendar.DATE, -Integer.parseInt(notifyDays));

                    Date startdate = startDate.getTime();
                    Date enddate = endDate.getTime();

                    // Only the start of the window is passed here; the end is used for the
                    // reservation query at 804.
                    meetings = BuyerMessengerSingleton.findbyNotifyDate(startdate);

                    // type 3 marks messages built from reservations below
                    for (int i = 0; i < meetings.size(); i++) {
                        Message message = meetings.get(i);
                        if (message.getType() == 3) {
                            // Removing shifts later items left, so i is stepped back to recheck
                            // the same index; with types [3, 1], the 3 is removed at i=0 and the
                            // loop then tests the 1 at index 0.
                            meetings.remove(message);
                            i--;
                        }
                    }

                    // The reservation data is initialised and renewed before the period query, so
                    // the query reads current data.
                    ReservationSingleton.initInstance();
                    ReservationSingleton.renewInstance();

                    reservations = ReservationSingleton.findByPeriodDate(startdate, enddate);

                    for (int i = 0; i < reservations.size(); i++) {
                        Print.e(TAG,
                                "我的預約" + ", getMeetingName:"
                                        + reservations.get(i).getMeetingName() + " / getBuyerCompanyName:"
                                        + reservations.get(i).getBuyerCompanyName() + " / getBuyerID:"
                                        + reservations.get(i).getBuyerID() + " / getMeetingID:"
                                        + reservations.get(i).getMeetingID() + " / getRegisterID:"
                                        + reservations.get(i).getRegisterID());
                        Message message = new Message();
                        Reservation aReservation = reservations.get(i);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(aReservation.getStartDate());
                        // The message's publicDate is set to one day before the reservation's
                        // start.
                        calendar.add(Calendar.DATE, -1);

                        // Only reservations that have not yet ended become messages.
                        if (Calendar.getInstance().getTime().before(aReservation.getEndDate())) {
                            message.setId(aReservation.getRegisterID());
                            message.setType(3);
                            message.setPublicDate(calendar.getTime());
                            message.setEndDate(aReservation.getEndDate());
                            message.setName(aReservation.getMeetingName());
                            meetings.add(message);
                        }
                    }

                } catch (Exception e) {
                    Print.e("加項目有錯", e.toString());
                }

                // The order comes from Message's Comparable implementation.
                Collections.sort(meetings);

                for (int i = 0; i < meetings.size(); i++) {
                    Message obj = meetings.get(i);

                    // Types 3 and 4 are kept even without a known meeting; any other message is
                    // dropped unless MeetingsSingleton knows its id.
                    if (!MeetingsSingleton.isMeetingById(obj.getId())
                            && obj.getType() != 4
                            && obj.getType() != 3) {
                        continue;
                    }

                    // A null code passes; a non-null code is kept only when checkTiatraCode
                    // accepts it.
                    if (obj.getTaitraCode() != null
                            && !com.NorlaRix.util.Utils.checkTiatraCode(
                            (Activity) context, obj.getTaitraCode())) {
                        continue;
                    }

                    String date = "";
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
                    if (obj.getPublicDate() != null) {
                        date = sdf.format(obj.getPublicDate());
                    }

                    meetList.add(meetings.get(i));
                }
            }

            return meetList;
        }
    }

    /**
     * Delegates with an empty body, which getConnection still writes as a zero-length POST.
     */
    private static synchronized ApiResult getJsonData(String urlString) {
        return getJsonData(urlString, "");
    }

    /**
     * Static synchronized methods share the ApiManager.class lock, so getJsonData, postXmlData and
     * getXmlData never run at the same time, even across tasks.
     */
    private static synchronized ApiResult getJsonData(String urlString, String param) {

        // request bodies carrying a password are not written to the log
        Print.e(urlString, param.contains("PASSWORD=") ? "" : param);

        HttpURLConnection conn = null;
        try {
            conn = getConnection(urlString, param);
            // A non-200 status falls through to the default ApiResult at 892, as does any
            // exception, so callers cannot tell the two failures apart.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                String result = getStringFromInputStream(conn.getInputStream());
                ApiResult apiResult = new ApiResult(result);

                Print.e(String.format("%s Result", urlString), result);
                return apiResult;
            }
        } catch (Exception e) {
            Print.e("getApiData error", e.toString());
        } finally {
            if (conn != null) {
                // Disconnects in every path, including after an exception thrown while reading the
                // body.
                conn.disconnect();
            }
        }
        return new ApiResult();
    }

    private static synchronized ApiResult postXmlData(String path, DefaultHandler handler, List<NameValuePair> parameter) {

        Print.e(path, parameter.toString());

        String url = ApiPath.getNewAPIHost() + path;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {
            // The list is encoded as a UTF-8 application/x-www-form-urlencoded body; the
            // UnsupportedEncodingException catch covers this constructor.
            httppost.setEntity(new UrlEncodedFormEntity(parameter, "UTF-8"));
            HttpResponse response = httpClient.execute(httppost);

            // Only a 200 response is parsed, with the handler given to ApiResult; any other status
            // returns the default result at 921.
            if (response.getStatusLine().getStatusCode() == 200) {
                String respStr = EntityUtils.toString(response.getEntity());
                return new ApiResult(respStr, handler);
            }
        } catch (UnsupportedEncodingException e) {
            Print.e(TAG, e.toString());
        } catch (ClientProtocolException e) {
            Print.e(TAG, e.toString());
        } catch (IOException e) {
            Print.e(TAG, e.toString());
        } finally {
            // Releases the connection, also when a non-200 entity was left unread.
            httpClient.getConnectionManager().shutdown();
        }

        return new ApiResult();
    }

    private static synchronized ApiResult getXmlData(String path, DefaultHandler handler, String param) {
        ApiResult apiResult;
        try {

            // param is appended as is, so it must carry its own leading "?", as MeetingDetail's
            // does.
            String url = String.format("%s%s%s", ApiPath.getNewAPIHost(), path, param);

            SAXParserFactory spf = SAXParserFactory.newInstance();
            URL urlH = new URL(url);
            XMLReader sp = spf.newSAXParser().getXMLReader();
            sp.setContentHandler(handler);
            // try-with-resources closes the stream even when parsing throws.
            try (InputStream in = urlH.openStream()) {
                sp.parse(new InputSource(in));
            }

            // Parsing fills the handler, and the ApiResult is built from that handler rather than
            // from a response string.
            apiResult = new ApiResult(handler);
            return apiResult;

        } catch (Exception e) {
            Log.e("getMeetingDetail error", e.toString());
        }

        return new ApiResult();
    }

    private static HttpURLConnection getConnection(String path, String parameter) throws Exception {
        SSLContext sc = SSLContext.getInstance("SSL");
        sc.init(null, null, new SecureRandom());
        // A null key and trust manager make SSLContext use the platform defaults, and the new
        // factory becomes the default for every HttpsURLConnection opened later in the process.
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

        String urlString = ApiPath.getNewAPIHost() + path;

        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setReadTimeout(TIME_OUT);
        conn.setConnectTimeout(TIME_OUT);
        conn.setDoInput(true);
        // Output is enabled because every request here writes a body, even an empty one.
        conn.setDoOutput(true);

        conn.setRequestProperty("platForm", String.valueOf(ApiManager.ANDROID));
        conn.setRequestProperty("deviceID", Utils.getDeviceId());
        // memberID and invnum are sent only while a user is present; otherwise the request carries
        // just the platform and device headers.
        if (UserSingleton.getInstance() != null) {
            conn.setRequestProperty("memberID", UserSingleton.getInstance().getUserID());
            conn.setRequestProperty("invnum", UserSingleton.getInstance().getInvnum());
        }

        conn.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded");
        conn.setRequestMethod("POST");

        // Fixed-length streaming sends a Content-Length header without buffering, so the declared
        // count must equal the number of bytes written at 976.
        conn.setFixedLengthStreamingMode(parameter.getBytes().length);

        // The body is written and closed here; the caller's getResponseCode call then completes
        // the exchange.
        OutputStream outStream = conn.getOutputStream();
        outStream.write(parameter.getBytes("UTF-8"));
        outStream.flush();
        outStream.close();

        return conn;
    }

    /**
     * Reads to end of stream in 1024-byte chunks and closes the input. toString decodes with the
     * platform default charset, which is UTF-8 on Android.
     */
    private static String getStringFromInputStream(InputStream is) throws IOException {
        ByteArrayOutputStream array = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        while ((count = is.read(buffer)) != -1) {
            array.write(buffer, 0, count);
        }
        is.close();
        String result = array.toString();
        array.close();
        return result;
    }

}
