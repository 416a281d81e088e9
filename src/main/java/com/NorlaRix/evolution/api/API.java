/*
 * Sends the app's server calls through Volley, with one nested class per endpoint whose static
 * getApi cancels that class's previous request, usually shows the shared loading dialog, builds a
 * form-encoded POST StringRequest and queues it through addQueue. When a body arrives, Gson parses
 * it into that same nested class, which inherits the Success, Err and Message envelope from
 * ApiModel, and managerResult then either calls the caller's ApiCallback.apiResponse or shows an
 * alert. Transport failures go to managerVolleyError, which alerts and then calls apiError.
 * Headers come from getCommonHeader when Volley sends the request, using the stored device ID plus
 * a platform code or the current access token. Because each class keeps a single static request, a
 * new call cancels the earlier one, and the cancelled call gets no response.
 */
package com.NorlaRix.evolution.api;

import android.content.Context;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.model.Print;
import com.NorlaRix.evolution.model.SharedPreferenceHelper;
import com.NorlaRix.evolution.model.Utils;
import com.NorlaRix.util.AppHelper;
import com.NorlaRix.util.ResUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the endpoint classes with the helpers they share: addQueue, getCommonHeader,
 * managerResult and managerVolleyError. Each endpoint class is both the Gson target for its
 * response and the holder of the getApi that sends it, so the parsed type always matches the
 * request.
 */
public class API {

    /**
     * Resolved from the application's resources when API is first loaded, so BaseApplication's
     * context must exist before any code touches this class. The same text is the alert body when
     * managerResult finds no connection and when managerVolleyError gets an error with no network
     * response.
     */
    public static final String NOT_NETWORK = BaseApplication.getAppContext().getResources().getString(R.string.not_network);

    /**
     * Log tag for the static helpers at this level such as managerVolleyError; ApiModel and every
     * endpoint class declare their own TAG, which hides this one inside their code.
     */
    private static final String TAG = API.class.getSimpleName();
    /**
     * Sent by getCommonHeader as the platForm header after String.valueOf, so the server receives
     * the string "1".
     */
    public static final int ANDROID = 1;
    /**
     * In milliseconds; addQueue uses it as the first attempt's timeout, and the retry policy
     * doubles it for the single retry.
     */
    private static final int TIME_OUT = 60000;
    /**
     * Passed by each endpoint's getHeaders override: MessageDetail picks between TOKEN and NONE at
     * send time, AllProcurementV2 uses NONE, LoginV2 and Logout use PLATFORM, and every other
     * endpoint uses TOKEN.
     */
    private static final int HEADER_TYPE_NONE = 0;
    private static final int HEADER_TYPE_PLATFORM = 1;
    private static final int HEADER_TYPE_TOKEN = 2;

    /**
     * Response envelope shared by every endpoint class, which extends it so one Gson parse yields
     * both the envelope and the endpoint's own data. Gson fills Success, Err and Message by field
     * name, so the JSON keys must match that capitalisation exactly; if Success is absent it stays
     * false and the result is handled as a failure.
     */
    private static class ApiModel implements Serializable {
        /**
         * Inside ApiModel this hides the outer TAG, so the exception log in managerResult uses
         * this prefix; each endpoint subclass declares its own TAG that hides this one in turn.
         */
        static final String TAG = "API\t";
        /**
         * Read through the getters below, except Err, which managerResult compares directly
         * against the api_fail_003_no_login string.
         */
        private boolean Success;
        private String Err;
        private String Message;

        public ApiModel() {
        }

        /**
         * Applies the shared transport settings and hands the request to the shared Volley queue;
         * every getApi ends with this call after building its request.
         */
        static void addQueue(Context context, Request<?> request) {
            // With one retry and backoff multiplier 1, Volley's DefaultRetryPolicy adds timeout
            // times multiplier after a failed attempt: the first try waits 60000 ms, the retry
            // 120000 ms, and only then does the error listener run.
            request.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, 1, 1f));
            // With caching off, Volley neither stores the response nor answers from a cached copy,
            // so each getApi reaches the server.
            request.setShouldCache(false);
            // The queue is obtained through VolleyManager with the application context rather than
            // the context argument, so it is not tied to the activity that started the call.
            VolleyManager.getInstance(BaseApplication.getAppContext()).getRequestQueue().add(request);
        }

        public String getErr() {
            return Err;
        }

        public String getMessage() {
            return Message;
        }

        public boolean isSuccess() {
            return Success;
        }

        /**
         * Normal routing, with dialog dismissal, connectivity check and alerts; only GetBuyerList
         * uses the four-argument form with true.
         */
        protected void managerResult(Context context, ApiModel apiModel, ApiCallback apiCallback) {
            managerResult(context, apiModel, apiCallback, false);
        }

        /**
         * Routes a parsed model: it may first ask the user for a token, then in direct mode gives
         * the model straight to the callback; otherwise it delivers successes and one known
         * failure to apiResponse and turns every other outcome into an alert. Failures never reach
         * apiError, which is reserved for transport errors in managerVolleyError.
         */
        protected void managerResult(Context context, ApiModel apiModel, ApiCallback apiCallback,
                                     boolean isDirectResponse) {
            // Runs before the direct-mode return, so GetBuyerList results trigger it too. It fires
            // only when the model exists, Success is false and Err equals the
            // api_fail_003_no_login string, and the routing below still proceeds afterwards.
            if (apiModel != null && (!apiModel.isSuccess() &&
                    ResUtils.getString(R.string.api_fail_003_no_login).equals(apiModel.Err))) {
                //取token003
                AppHelper.getUser().takeToken003();
            }

            // Direct mode passes the model whatever its Success flag and skips the dialog, the
            // connectivity check and every alert, so the caller must test isSuccess and must
            // supply a non-null callback.
            if (isDirectResponse) {
                apiCallback.apiResponse(apiModel);
                return;
            }
            try {
                // The response listeners already dismiss the dialog; dismissing again here keeps
                // it closed before any alert below appears.
                Utils.mProgressDialog.dismiss();
                // Connectivity is tested when the response is handled; if it reports no
                // connection, even a successful model ends in the NOT_NETWORK alert and the
                // callback is not called.
                if (Utils.isConnect()) {
                    // A successful model with a null callback skips this branch and, when a
                    // context exists, falls into the message checks below.
                    if (apiModel != null && apiModel.isSuccess() && apiCallback != null) {
                        apiCallback.apiResponse(apiModel);
                    } else if (context != null) {
                        // The one failure handed to the caller as a normal response is a Message
                        // equal to the api_error_no_check_in string. The callback then gets a
                        // model whose isSuccess is false and must check it; with no callback the
                        // user sees the error title followed by "01" and an empty body.
                        if (Utils.trimNull(apiModel.getMessage()).equals(
                                BaseApplication.getAppContext().getResources().getString(R.string.api_error_no_check_in))) {
                            if (apiCallback != null) {
                                apiCallback.apiResponse(apiModel);
                            } else {
                                Utils.showAlert(context,
                                        BaseApplication.getAppContext().getResources().getString(R.string.error) + "01",
                                        "",
                                        BaseApplication.getAppContext().getResources().getString(R.string.ok),
                                        null);
                            }
                        } else {
                            // Any other failure shows the server's Message, passed through
                            // Utils.trimNull, under the error title.
                            Utils.showAlert(context,
                                    BaseApplication.getAppContext().getResources().getString(R.string.error),
                                    Utils.trimNull(apiModel.getMessage()),
                                    BaseApplication.getAppContext().getResources().getString(R.string.ok),
                                    null);
                        }
                    } else {
                        Utils.showAlert(context,
                                BaseApplication.getAppContext().getResources().getString(R.string.error),
                                "",
                                BaseApplication.getAppContext().getResources().getString(R.string.ok),
                                null);
                    }
                } else {
                    Utils.showAlert(context,
                            BaseApplication.getAppContext().getResources().getString(R.string.error),
                            NOT_NETWORK,
                            BaseApplication.getAppContext().getResources().getString(R.string.ok),
                            null);
                }
            } catch (Exception e) {
                // apiResponse runs inside this try, so an exception thrown by the caller's own
                // callback code is also caught and only logged.
                Print.apiExcep(TAG, e.toString());
            }
        }
    }

    /**
     * Implemented by callers with T set to the endpoint class, which is the type Gson parsed.
     */
    public interface ApiCallback<T> {
        /**
         * Receives the parsed model on success, for the no-check-in failure, and for every parsed
         * GetBuyerList result, where isDirectResponse is true.
         */
        void apiResponse(T apiModel);

        /**
         * Called only by managerVolleyError, after its alert, with the VolleyError from the
         * request's error listener; parse failures and server-reported failures never come here.
         */
        void apiError(VolleyError error);
    }

    /**
     * Builds the headers for one request. HEADER_TYPE_NONE gives an empty map. The other two types
     * always send deviceID, plus either platForm "1" or the current tokenID. Volley asks for
     * headers when it sends the request, so the token is read at send time, not when getApi was
     * called.
     */
    private static Map<String, String> getCommonHeader(String apiName, int headerType) {
        Map<String, String> params = new HashMap<>();
        if (headerType != HEADER_TYPE_NONE) {
            params.put("deviceID", SharedPreferenceHelper.getDeviceId());
            if (headerType == HEADER_TYPE_PLATFORM) {
                params.put("platForm", String.valueOf(ANDROID));
            } else if (headerType == HEADER_TYPE_TOKEN) {
                params.put("tokenID", AppHelper.getUser().getAccessToken());
            }
        }
        printParams(true, apiName, params);
        return params;
    }

    /**
     * Overload for form parameters; each getParams override calls it with the map it is about to
     * return.
     */
    public static void printParams(String apiName, Map<String, String> params) {
        printParams(false, apiName, params);
    }

    public static void printParams(boolean isHeader, String apiName, Map<String, String> params) {
    }

    /**
     * 終止Traffice
     *
     * @param request 取消之Traffic
     */
    protected static void cancel(Request request) {
        // The null check covers the first call of each endpoint, when its static request field is
        // still null. Volley skips delivery for a cancelled request, so the replaced call's
        // listeners do not run.
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * Values that GetSessionList.MySession.getSessionStatus returns for the server codes 0, 1 and
     * 2; each equals the code it stands for.
     */
    public static class SessionConstant {
        public static final int SESSION_STATUS_PREPARING = 0;
        public static final int SESSION_STATUS_ALREADY_GOT_IN = 1;
        public static final int SESSION_STATUS_TIMEOUT = 2;

        /**
         * Source retention means the annotation is dropped at compile time; it only marks
         * getSessionStatus's result for readers and tools.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface SessionInt {
        }
    }

    /**
     * Fetches the event list for the current token, sending no form parameters and only the token
     * headers; data holds one MyEvent per array element.
     */
    public static class GetEventList extends ApiModel implements Serializable {

        private static final String TAG = GetEventList.class.getSimpleName();
        /**
         * Latest request built by getApi, kept so the next call can cancel it; being static, it is
         * shared by every caller of this endpoint.
         */
        private static Request<String> request = null;

        /**
         * One event entry. Its flags come from the server as numbers and are exposed as booleans
         * or as a QuestionnaireType.
         */
        public static class MyEvent implements Serializable {
            /**
             * DEFAULT is the fallback for codes outside -1 to 3 and is ignored by
             * setShowQuestionnaire.
             */
            public enum QuestionnaireType {DEFAULT, HIDE, NOT_OPEN, ACTIVITY, COMPLETED, CLOSED}

            /**
             * SerializedName repeats each JSON key here, so renaming a Java field does not break
             * parsing.
             */
            @SerializedName("eventID")
            private String eventID;
            @SerializedName("eventName")
            private String eventName;
            @SerializedName("eventDate")
            private String eventDate;
            @SerializedName("eventLocation")
            private String eventLocation;
            @SerializedName("systemID")
            private String systemID;
            @SerializedName("ticketID")
            private String ticketID;
            /**
             * Flags parsed as ints; the boolean getters below treat only the value 1 as true.
             */
            @SerializedName("isExpired")
            private int isExpired;
            @SerializedName("isRegistered")
            private int isRegistered;
            /**
             * Raw questionnaire code, read and written only through the QuestionnaireType methods
             * below.
             */
            @SerializedName("showQuestionnaire")
            private int showQuestionnaire;
            @SerializedName("isShowAppointments")
            private int isShowAppointments;


            /**
             * Unlike the other string getters of this class it skips Utils.trimNull and returns
             * the field as parsed, so a missing key gives null.
             */
            public String getSystemID() {
                return systemID;
            }


            /**
             * Inverse of getShowQuestionnaire: each type writes the code the getter maps back, so
             * setting COMPLETED stores 2 and reads back as COMPLETED. DEFAULT leaves the stored
             * code untouched rather than resetting it.
             */
            public void setShowQuestionnaire(QuestionnaireType type) {
                switch (type) {
                    case HIDE:
                        showQuestionnaire = -1;
                        break;
                    case NOT_OPEN:
                        showQuestionnaire = 0;
                        break;
                    case ACTIVITY:
                        showQuestionnaire = 1;
                        break;
                    case COMPLETED:
                        showQuestionnaire = 2;
                        break;
                    case CLOSED:
                        showQuestionnaire = 3;
                        break;
                    default:
                        break;
                }
            }

            /**
             * Each of these string getters passes the raw field through Utils.trimNull before
             * returning it.
             */
            public String getEventID() {
                return Utils.trimNull(eventID);
            }

            public String getEventName() {
                return Utils.trimNull(eventName);
            }

            public String getEventDate() {
                return Utils.trimNull(eventDate);
            }

            public String getEventLocation() {
                return Utils.trimNull(eventLocation);
            }

            public String getTicketID() {
                return Utils.trimNull(ticketID);
            }

            //-1:隱藏  0:未開放  1:進行中;尚未填寫過  2:進行中;已填寫過  3:已結束
            public QuestionnaireType getShowQuestionnaire() {
                // Codes outside -1 to 3, for example 4, fall through to DEFAULT. A response
                // without the key leaves Gson's default 0, which reads as NOT_OPEN, not DEFAULT.
                switch (showQuestionnaire) {
                    case -1:
                        return QuestionnaireType.HIDE;
                    case 0:
                        return QuestionnaireType.NOT_OPEN;
                    case 1:
                        return QuestionnaireType.ACTIVITY;
                    case 2:
                        return QuestionnaireType.COMPLETED;
                    case 3:
                        return QuestionnaireType.CLOSED;
                }
                return QuestionnaireType.DEFAULT;
            }

            public boolean isExpired() {
                // Only exactly 1 counts; 0, 2 or a missing key give false. The two getters below
                // follow the same rule.
                return isExpired == 1;
            }

            public boolean isRegistered() {
                return isRegistered == 1;
            }

            public boolean isShowAppointments() {
                return isShowAppointments == 1;
            }
        }

        /**
         * Top-level data key of the response; if it is absent Gson leaves the field null rather
         * than creating an empty list.
         */
        @SerializedName("data")
        private List<MyEvent> data;

        /**
         * Returns the parsed list itself, so changes a caller makes to it are seen by anyone else
         * holding this model.
         */
        public List<MyEvent> getMyEventList() {
            return data;
        }

        /**
         * The previous request is cancelled before the field is overwritten, so its listeners will
         * not run. Being synchronized on the class keeps two threads from swapping the static
         * request field at once.
         */
        public static synchronized void getApi(Context context, ApiCallback<GetEventList> apiCallback) {
            API.cancel(request);
            Utils.mProgressDialog.show(context, BaseApplication.getAppContext().getString(R.string.loading_msg), null, true, dialog -> {
            });
            // An anonymous StringRequest subclass, so getHeaders can be overridden; the URL is
            // ApiPath.getNewAPIHost() followed by the endpoint path.
            request = new StringRequest(Request.Method.POST, ApiPath.getNewAPIHost() + "/onSiteSystem/v4/Register/myEventList.ashx", response -> {
                // Closed before parsing, so the dialog disappears even when parsing throws.
                Utils.mProgressDialog.dismiss();
                try {
                    Print.apiInfo(TAG, response);
                    // Text that is not valid JSON for this class makes Gson throw, and an empty
                    // body makes fromJson return null so the next line throws; both end in the
                    // catch below.
                    GetEventList apiModel = new Gson().fromJson(response, GetEventList.class);
                    // The model is both the receiver and the argument, since managerResult takes
                    // the model explicitly.
                    apiModel.managerResult(context, apiModel, apiCallback);
                } catch (Exception e) {
                    Print.apiExcep(TAG, e.toString());
                    // Parse failures show this alert with an empty body and never reach
                    // apiResponse or apiError, so the caller is not told.
                    Utils.showAlert(context,
                            BaseApplication.getAppContext().getResources().getString(R.string.error),
                            "",
                            BaseApplication.getAppContext().getResources().getString(R.string.ok),
                            null);
                }
            }, error -> {
                // Runs for a timeout after the retry, for no connection, or for an HTTP status
                // outside 2xx.
                Utils.mProgressDialog.dismiss();
                managerVolleyError(error, context, apiCallback);
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Computed each time Volley performs the request, so after a token change the
                    // next attempt carries the new tokenID.
                    return getCommonHeader(TAG, HEADER_TYPE_TOKEN);
                }
            };
            addQueue(BaseApplication.getAppContext(), request);
        }
    }

    /**
     * Fetches one buyer's details for an event; eventID and buyerID go as form fields, and data is
     * a single object rather than a list.
     */
    public static class GetBuyerInfo extends API.ApiModel implements Serializable {

        private static final String TAG = GetBuyerInfo.class.getSimpleName();
        private static Request<String> request = null;

        /**
         * Buyer fields, each returned through Utils.trimNull by its getter.
         */
        public static class BuyerInfoResult implements Serializable {

            @SerializedName("buyerID")
            private String buyerID;
            @SerializedName("buyerName")
            private String buyerName;
            @SerializedName("buyerCountryID")
            private String buyerCountryID;
            @SerializedName("buyerCountryName")
            private String buyerCountryName;
            @SerializedName("buyerProduct")
            private String buyerProduct;
            @SerializedName("buyerURL")
            private String buyerURL;


            public String getBuyerID() {
                return Utils.trimNull(buyerID);
            }

            public String getBuyerName() {
                return Utils.trimNull(buyerName);
            }

            public String getBuyerCountryID() {
                return Utils.trimNull(buyerCountryID);
            }

            public String getBuyerCountryName() {
                return Utils.trimNull(buyerCountryName);
            }

            public String getBuyerURL() {
                return Utils.trimNull(buyerURL);
            }

            public String getBuyerProduct() {
                return Utils.trimNull(buyerProduct);
            }

        }

        /**
         * Mapped from the data key but named buyer in Java; SerializedName is what ties them
         * together.
         */
        @SerializedName("data")
        private BuyerInfoResult buyer;

        public BuyerInfoResult getBuyer() {
            return buyer;
        }

        /**
         * eventID and buyerID are captured by the anonymous request and read only when Volley
         * builds the body.
         */
        public static synchronized void getApi(Context context, ApiCallback<GetBuyerInfo> apiCallback, String eventID, String buyerID) {
            API.cancel(request);
            Utils.mProgressDialog.show(context, BaseApplication.getAppContext().getString(R.string.loading_msg), null, true, dialog -> {
            });
            request = new StringRequest(Request.Method.POST, ApiPath.getNewAPIHost() + "/onSiteSystem/v4/Register/BuyerInfo.ashx", response -> {
                Utils.mProgressDialog.dismiss();
                try {
                    Print.apiInfo(TAG, response);
                    GetBuyerInfo apiModel = new Gson().fromJson(response, GetBuyerInfo.class);
                    apiModel.managerResult(context, apiModel, apiCallback);
                } catch (Exception e) {
                    Print.apiExcep(TAG, e.toString());
                    Utils.showAlert(context,
                            BaseApplication.getAppContext().getResources().getString(R.string.error),
                            "",
                            BaseApplication.getAppContext().getResources().getString(R.string.ok),
                            null);
                }
            }, error -> {
                Utils.mProgressDialog.dismiss();
                managerVolleyError(error, context, apiCallback);
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    return getCommonHeader(TAG, HEADER_TYPE_TOKEN);
                }

                @Override
                protected Map<String, String> getParams() {
                    // Form fields that Volley encodes into the POST body; the map is rebuilt on
                    // each call.
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("buyerID", buyerID);
                    printParams(TAG, params);
                    return params;
                }
            };
            addQueue(BaseApplication.getAppContext(), request);
        }
    }


    /**
     * Fetches the current token's sessions for one event and system, sent as eventID and systemID.
     */
    public static class GetSessionList extends API.ApiModel implements Serializable {
        private static final String TAG = GetSessionList.class.getSimpleName();
        private static Request<String> request = null;

        /**
         * One session row. isCheckedIn arrives as a JSON boolean, unlike the int flags of MyEvent,
         * and sessionStatus as an int code.
         */
        public static class MySession implements Serializable {
            @SerializedName("sessionID")
            private String sessionID;
            @SerializedName("sessionDate")
            private String sessionDate;
            @SerializedName("sessionTime")
            private String sessionTime;
            @SerializedName("sessionStatus")
            private int sessionStatus;
            @SerializedName("buyerID")
            private String buyerID;
            @SerializedName("buyerName")
            private String buyerName;
            @SerializedName("deskNo")
            private String deskNo;
            @SerializedName("deskNoURL")
            private String deskNoURL;
            /**
             * Parsed directly as a boolean, so the server must send a JSON boolean for this key.
             */
            @SerializedName("isCheckedIn")
            private boolean isCheckedIn;
            @SerializedName("enterBefore")
            private String enterBefore;
            @SerializedName("enterEnd")
            private String enterEnd;

            public String getSessionID() {
                return Utils.trimNull(sessionID);
            }

            public String getSessionDate() {
                return Utils.trimNull(sessionDate);
            }

            public String getSessionTime() {
                return Utils.trimNull(sessionTime);
            }


            public String getBuyerID() {
                return Utils.trimNull(buyerID);
            }

            public String getBuyerName() {
                return Utils.trimNull(buyerName);
            }


            public String getDeskNo() {
                return Utils.trimNull(deskNo);
            }

            public String getDeskNoURL() {
                return Utils.trimNull(deskNoURL);
            }

            public boolean isCheckedIn() {
                return isCheckedIn;
            }

            /**
             * enterBefore and enterEnd skip trimNull, so a missing key returns null.
             */
            public String getEnterBefore() {
                return enterBefore;
            }

            public String getEnterEnd() {
                return enterEnd;
            }


            /**
             * Every branch returns the same number it matched, so the result always equals the
             * stored code: 1 gives SESSION_STATUS_ALREADY_GOT_IN, which is 1, and an unknown 7 is
             * returned as 7.
             */
            @SessionConstant.SessionInt
            public int getSessionStatus() {
                switch (sessionStatus) {
                    case 0:
                        return SessionConstant.SESSION_STATUS_PREPARING;
                    case 1:
                        return SessionConstant.SESSION_STATUS_ALREADY_GOT_IN;
                    case 2:
                        return SessionConstant.SESSION_STATUS_TIMEOUT;
                }
                return sessionStatus;
            }


        }

        @SerializedName("data")
        private List<MySession> data;

        public List<MySession> getMySessionList() {
            return data;
        }

        /**
         * eventID and systemID are captured by the request and written into the form body at send
         * time.
         */
        public static synchronized void getApi(Context context, ApiCallback<GetSessionList> apiCallback, String eventID, String systemID) {
            API.cancel(request);
            Utils.mProgressDialog.show(context, BaseApplication.getAppContext().getString(R.string.loading_msg), null, true, dialog -> {
            });

            request = new StringRequest(Request.Method.POST, ApiPath.getNewAPIHost() + "/onSiteSystem/v4/Register/mySessionList.ashx", response -> {
                Utils.mProgressDialog.dismiss();
                try {
                    Print.apiInfo(TAG, response);
                    GetSessionList apiModel = new Gson().fromJson(response, GetSessionList.class);
                    apiModel.managerResult(context, apiModel, apiCallback);
                } catch (Exception e) {
                    Print.apiExcep(TAG, e.toString());
                    Utils.showAlert(context,
                            BaseApplication.getAppContext().getResources().getString(R.string.error),
                            "",
                            BaseApplication.getAppContext().getResources().getString(R.string.ok),
                            null);
                }
            }, error -> {
                Utils.mProgressDialog.dismiss();
                managerVolleyError(error, context, apiCallback);
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    return getCommonHeader(TAG, HEADER_TYPE_TOKEN);
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("systemID", systemID);
                    printParams(TAG, params);
                    return params;
                }
            };
            addQueue(BaseApplication.getAppContext(), request);
        }
    }

    /**
     * Fetches the buyer list for an event and system. Unlike the other endpoints it shows no
     * loading dialog and routes results in direct mode.
     */
    public static class GetBuyerList extends API.ApiModel implements Serializable {

        private static final String TAG = GetBuyerList.class.getSimpleName();
        private static Request<String> request = null;

        /**
         * Sorting with compareTo puts buyers whose isNotification is true ahead of the rest.
         */
        public static class Buyer implements Serializable, Comparable<Buyer> {

            /**
             * Session slot listed under a buyer; its getters apply trimNull.
             */
            public static class AvailableSession implements Serializable {
                @SerializedName("sessionID")
                private String sessionID;
                @SerializedName("sessionTime")
                private String sessionTime;

                public String getSessionID() {
                    return Utils.trimNull(sessionID);
                }

                public String getSessionTime() {
                    return Utils.trimNull(sessionTime);
                }
            }

            /**
             * Industry entry; its getters return raw values, without trimNull.
             */
            public static class Industry implements Serializable {
                @SerializedName("industryID")
                private String industryID;
                @SerializedName("industryName")
                private String industryName;

                public String getIndustryID() {
                    return industryID;
                }

                public String getIndustryName() {
                    return industryName;
                }
            }

            @SerializedName("buyerID")
            private String buyerID;
            @SerializedName("buyerName")
            private String buyerName;
            @SerializedName("buyerCountryID")
            private String buyerCountryID;
            @SerializedName("buyerCountryName")
            private String buyerCountryName;
            /**
             * Initialised and final so that a missing key leaves an empty list instead of null:
             * Gson builds Buyer through its implicit no-argument constructor, then replaces the
             * list through reflection when the key is present.
             */
            @SerializedName("buyerIndustry")
            private final List<Industry> industryList = new ArrayList<>();
            @SerializedName("isNotification")
            private boolean isNotification;
            @SerializedName("availableSession")
            private final List<AvailableSession> availableSessionList = new ArrayList<>();
            @SerializedName("deskNo")
            private String deskNo;
            @SerializedName("deskNoURL")
            private String deskNoURL;


            public String getBuyerID() {
                return Utils.trimNull(buyerID);
            }

            public String getBuyerName() {
                return Utils.trimNull(buyerName);
            }

            public String getBuyerCountryID() {
                return Utils.trimNull(buyerCountryID);
            }

            public String getBuyerCountryName() {
                return Utils.trimNull(buyerCountryName);
            }

            public List<Industry> getIndustryList() {
                return industryList;
            }

            public boolean isNotification() {
                return isNotification;
            }

            /**
             * Changes only this in-memory object; nothing is sent to the server.
             */
            public void setNotification(boolean notification) {
                isNotification = notification;
            }

            public List<AvailableSession> getAvailableSessionList() {
                return availableSessionList;
            }

            /**
             * Compares the strings "true" and "false" and negates the result. For this buyer true
             * and the other false, "true".compareTo("false") is 't' minus 'f', 116 - 102 = 14,
             * negated to -14, so this buyer sorts first. Equal flags give 0, so a stable sort
             * keeps server order within each group.
             */
            @Override
            public int compareTo(Buyer buyer) {
                return String.valueOf(isNotification).compareTo(String.valueOf(buyer.isNotification)) * -1;
            }

            public String getDeskNo() {
                return deskNo;
            }

            public String getDeskNoURL() {
                return deskNoURL;
            }
        }

        /**
         * The data key parsed into buyerList; null if the response lacks it.
         */
        @SerializedName("data")
        private List<Buyer> buyerList;

        public List<Buyer> getBuyerList() {
            return buyerList;
        }

        /**
         * Sends canRegister as "1" or "0", so true sends "1"; eventID and systemID are sent as
         * given.
         */
        public static synchronized void getApi(Context context, ApiCallback<GetBuyerList> apiCallback, String eventID, boolean canRegister, String systemID) {
            API.cancel(request);
            request = new StringRequest(Request.Method.POST, ApiPath.getNewAPIHost() + "/onSiteSystem/v4/Register/myBuyerList.ashx", response -> {
                Utils.mProgressDialog.dismiss();
                try {
                    Print.apiInfo(TAG, response);
                    GetBuyerList apiModel = new Gson().fromJson(response, GetBuyerList.class);
                    // Direct mode: the callback gets the model even when Success is false and no
                    // alert is shown, so the caller must check isSuccess.
                    apiModel.managerResult(context, apiModel, apiCallback, true);
                } catch (Exception e) {
                    Print.apiExcep(TAG, e.toString());
                    Utils.showAlert(context,
                            BaseApplication.getAppContext().getResources().getString(R.string.error),
                            "",
                            BaseApplication.getAppContext().getResources().getString(R.string.ok),
                            null);
                }
            }, error -> {
                Utils.mProgressDialog.dismiss();
                managerVolleyError(error, context, apiCallback);
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    return getCommonHeader(TAG, HEADER_TYPE_TOKEN);
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("systemID", systemID);
                    params.put("canRegister", String.valueOf(canRegister ? 1 : 0));
                    printParams(TAG, params);
                    return params;
                }
            };
            addQueue(BaseApplication.getAppContext(), request);
        }

        /**
         * Lets a caller stop the pending list request without starting a new one. The field keeps
         * the cancelled request, and cancelling it again in a later getApi has no further effect.
         */
        public static void cancelBuyerList() {
            if (request != null) {
                request.cancel();
            }
        }
    }

    /**
     * Signs in with a user ID and password. It sends the platform headers rather than a token, and
     * data carries the server's TOKEN_ID.
     */
    public static class LoginV2 extends API.ApiModel implements Serializable {

        private static final String TAG = LoginV2.class.getSimpleName();
        private static Request request = null;

        /**
         * TokenID is read from TOKEN_ID; MEMBER_TYPE and isFirstLogin rely on Gson matching their
         * field names.
         */
        public static class DataBean {
            @SerializedName("TOKEN_ID")
            private String TokenID;
            private String MEMBER_TYPE;
            private boolean isFirstLogin;

            public String getMEMBER_TYPE() {
                return MEMBER_TYPE;
            }

            public boolean isIsFirstLogin() {
                return isFirstLogin;
            }

            public String getTokenID() {
                return TokenID;
            }
        }

        /**
         * No SerializedName, so Gson maps the data key by field name.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        /**
         * The token is not stored here; a successful model is only passed to the callback through
         * managerResult.
         */
        public static synchronized void getApi(Context context, String userID, String userPassword,
                                               ApiCallback<LoginV2> apiCallback) {
            API.cancel(request);
            Utils.mProgressDialog.show(context, BaseApplication.getAppContext().getString(R.string.loading_msg), null, true, dialog -> {
            });
            request = new StringRequest(Request.Method.POST, ApiPath.getNewAPIHost() + "/onSiteSystem/v4/Member/Login.ashx", response -> {
                Utils.mProgressDialog.dismiss();
                try {
                    Print.apiInfo(TAG, response);
                    LoginV2 apiModel = new Gson().fromJson(response, LoginV2.class);
                    apiModel.managerResult(context, apiModel, apiCallback);
                } catch (Exception e) {
                    // A response that cannot be parsed clears the local login before the alert, so
                    // the user ends up logged out on this device.
                    AppHelper.getUser().logout();
                    Print.apiExcep(TAG, e.toString());
                    Utils.showAlert(context,
                            BaseApplication.getAppContext().getResources().getString(R.string.error),
                            "",
                            BaseApplication.getAppContext().getResources().getString(R.string.ok),
                            null);
                }
            }, error -> {
                // Transport errors also log the user out locally, before the dialog closes and
                // managerVolleyError reports the error.
                AppHelper.getUser().logout();
                Utils.mProgressDialog.dismiss();
                managerVolleyError(error, context, apiCallback);
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    return getCommonHeader(TAG, HEADER_TYPE_PLATFORM);
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = Maps.newHashMap();
                    // The map sends USER_ID, PASSWORD, PUSH_TOKEN and VERSION as form fields; the
                    // push token and version code are read when Volley builds the body, not when
                    // getApi runs.
                    params.put("USER_ID", userID);
                    params.put("PASSWORD", userPassword);
                    params.put("PUSH_TOKEN", SharedPreferenceHelper.getFCMToken());
                    params.put("VERSION", Utils.getAppVersionCode());
                    printParams(TAG, params);
                    return params;
                }
            };
            addQueue(BaseApplication.getAppContext(), request);
        }
    }

    /**
     * Tells the server to end the session. It sends platform headers, so no tokenID is included,
     * and it clears no local state itself.
     */
    public static class Logout extends ApiModel implements Serializable {

        private static final String TAG = Logout.class.getSimpleName();
        private static Request<String> request = null;

        public static synchronized void getApi(Context context, ApiCallback<Logout> apiCallback) {
            API.cancel(request);
            Utils.mProgressDialog.show(context, BaseApplication.getAppContext().getString(R.string.loading_msg), null, true, dialog -> {
            });
            request = new StringRequest(Request.Method.POST, ApiPath.getNewAPIHost() + "/onSiteSystem/v4/Member/Logout.ashx", response -> {
                Utils.mProgressDialog.dismiss();
                try {
                    Print.apiInfo(TAG, response);
                    // Only the envelope is parsed, because this class adds no data field.
                    Logout apiModel = new Gson().fromJson(response, Logout.class);
                    apiModel.managerResult(context, apiModel, apiCallback);
                } catch (Exception e) {
                    Print.apiExcep(TAG, e.toString());
                    Utils.showAlert(context,
                            BaseApplication.getAppContext().getResources().getString(R.string.error),
                            "",
                            BaseApplication.getAppContext().getResources().getString(R.string.ok),
                            null);
                }
            }, error -> {
                Utils.mProgressDialog.dismiss();
                managerVolleyError(error, context, apiCallback);
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    return getCommonHeader(TAG, HEADER_TYPE_PLATFORM);
                }
            };
            addQueue(BaseApplication.getAppContext(), request);
        }
    }

    /**
     * Fetches procurement groups, each with an id, name, count and its events. It sends neither
     * headers nor form parameters.
     */
    public static class AllProcurementV2 extends API.ApiModel implements Serializable {

        private static final String TAG = AllProcurementV2.class.getSimpleName();
        private static Request request = null;
        /**
         * No SerializedName, so Gson maps the data key by field name; null when absent.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Fields map to same-named JSON keys. getCount returns the server's count as sent; it is
         * not derived from the size of events.
         */
        public static class DataBean implements Serializable {

            public static class EventsBean implements Serializable {
                private String id;
                private String name;
                private String date;
                private String enrollDate;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getDate() {
                    return date;
                }

                public String getEnrollDate() {
                    return enrollDate;
                }
            }

            private int id;
            private String name;
            private int count;
            private List<EventsBean> events;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getCount() {
                return count;
            }

            public List<EventsBean> getEvents() {
                return events;
            }
        }

        public static synchronized void getApi(Context context, ApiCallback<AllProcurementV2> apiCallback) {
            API.cancel(request);
            Utils.mProgressDialog.show(context, BaseApplication.getAppContext().getString(R.string.loading_msg), null, true, dialog -> {
            });
            request = new StringRequest(Request.Method.POST, ApiPath.getNewAPIHost() + "/onSiteSystem/v4/Messenger/AllProcurement.ashx", response -> {
                Utils.mProgressDialog.dismiss();
                try {
                    Print.apiInfo(TAG, response);
                    AllProcurementV2 apiModel = new Gson().fromJson(response, AllProcurementV2.class);
                    apiModel.managerResult(context, apiModel, apiCallback);
                } catch (Exception e) {
                    Print.apiExcep(TAG, e.toString());
                    Utils.showAlert(context,
                            BaseApplication.getAppContext().getResources().getString(R.string.error),
                            "",
                            BaseApplication.getAppContext().getResources().getString(R.string.ok),
                            null);
                }
            }, error -> {
                Utils.mProgressDialog.dismiss();
                managerVolleyError(error, context, apiCallback);
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    // HEADER_TYPE_NONE sends no headers at all, so this list can be fetched without a
                    // device ID or token.
                    return getCommonHeader(TAG, HEADER_TYPE_NONE);
                }
            };
            addQueue(BaseApplication.getAppContext(), request);
        }
    }


    /**
     * Fetches the message list, optionally limited by a days value.
     */
    public static class MessageListV2 extends API.ApiModel implements Serializable {

        private static final String TAG = MessageListV2.class.getSimpleName();
        private static Request request = null;

        /**
         * Fields map to snake_case JSON keys through their own names, such as online_date and
         * is_read.
         */
        public static class DataBean implements Serializable {
            private String id;
            private String title;
            private String online_date;
            private int type;
            private String type_name;
            private String url;
            private String link_id;
            private boolean is_read;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getOnline_date() {
                return online_date;
            }

            public int getType() {
                return type;
            }

            public String getType_name() {
                return type_name;
            }

            public String getUrl() {
                return url;
            }

            public String getLink_id() {
                return link_id;
            }

            public boolean isIs_read() {
                return is_read;
            }

            /**
             * Changes only this in-memory copy; nothing is sent to the server.
             */
            public void setIs_read(boolean is_read) {
                this.is_read = is_read;
            }
        }

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * A null days omits the key entirely, while 7 sends "7"; the value is read when Volley
         * builds the body.
         */
        public static synchronized void getApi(Context context, Integer days, ApiCallback<MessageListV2> apiCallback) {
            API.cancel(request);
            Utils.mProgressDialog.show(context, BaseApplication.getAppContext().getString(R.string.loading_msg), null, true, dialog -> {
            });
            request = new StringRequest(Request.Method.POST, ApiPath.getNewAPIHost() + "/onSiteSystem/v4/Messenger/messageList.ashx", response -> {
                Utils.mProgressDialog.dismiss();
                try {
                    Print.apiInfo(TAG, response);
                    MessageListV2 apiModel = new Gson().fromJson(response, MessageListV2.class);
                    apiModel.managerResult(context, apiModel, apiCallback);
                } catch (Exception e) {
                    Print.apiExcep(TAG, e.toString());
                    Utils.showAlert(context,
                            BaseApplication.getAppContext().getResources().getString(R.string.error),
                            "",
                            BaseApplication.getAppContext().getResources().getString(R.string.ok),
                            null);
                }
            }, error -> {
                Utils.mProgressDialog.dismiss();
                managerVolleyError(error, context, apiCallback);
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    return getCommonHeader(TAG, HEADER_TYPE_TOKEN);
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = Maps.newHashMap();
                    if (days != null) {
                        params.put("days", String.valueOf(days));
                    }
                    printParams(TAG, params);
                    return params;
                }
            };
            addQueue(BaseApplication.getAppContext(), request);
        }
    }

    /**
     * Fetches one message by link_id and id. Its success handling differs from the other
     * endpoints, as noted in the listener.
     */
    public static class MessageDetail extends API.ApiModel implements Serializable {

        private static final String TAG = MessageDetail.class.getSimpleName();
        private static Request request = null;

        /**
         * Parsed detail: title, link text and url, description, unread count, plus lists of
         * columns and buyers.
         */
        public static class DataBean implements Serializable {
            public static class ColumnsBean implements Serializable {
                private String title;
                private String content;

                public String getTitle() {
                    return title;
                }

                /**
                 * These setters change title and content locally only; they do not affect the
                 * server.
                 */
                public void setTitle(String title) {
                    this.title = title;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }

            public static class BuyersBean implements Serializable {
                private String id;
                private String name;
                private String country;
                private String products;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getCountry() {
                    return country;
                }

                public String getProducts() {
                    return products;
                }
            }

            private String title;
            private String url_text;
            private String desc;
            private String url;
            private int unread;
            private List<ColumnsBean> columns;
            private List<BuyersBean> buyers;

            public String getTitle() {
                return title;
            }

            public String getUrl_text() {
                return url_text;
            }

            public String getUrl() {
                return url;
            }

            public String getDesc() {
                return desc;
            }

            public int getUnread() {
                return unread;
            }

            public List<ColumnsBean> getColumns() {
                return columns;
            }

            public List<BuyersBean> getBuyers() {
                return buyers;
            }
        }

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static synchronized void getApi(Context context, String linkId, String id, ApiCallback<MessageDetail> apiCallback) {
            API.cancel(request);
            Utils.mProgressDialog.show(context, BaseApplication.getAppContext().getString(R.string.loading_msg), null, true, dialog -> {
            });
            request = new StringRequest(Request.Method.POST, ApiPath.getNewAPIHost() + "/onSiteSystem/v4/Messenger/messageDetail.ashx", response -> {
                Utils.mProgressDialog.dismiss();
                try {
                    Print.apiInfo(TAG, response);
                    MessageDetail apiModel = new Gson().fromJson(response, MessageDetail.class);
                    // The success check runs before managerResult, so a failure is alerted here
                    // with the server's Message and managerResult never sees it: the
                    // api_fail_003_no_login token step and the no-check-in pass-through do not
                    // apply to this endpoint, and the callback gets only successful models.
                    if (apiModel.isSuccess()) {
                        apiModel.managerResult(context, apiModel, apiCallback);
                    } else {
                        Utils.showAlert(context,
                                BaseApplication.getAppContext().getResources().getString(R.string.error),
                                Utils.trimNull(apiModel.getMessage()),
                                BaseApplication.getAppContext().getResources().getString(R.string.ok),
                                null);
                    }
                } catch (Exception e) {
                    Print.apiExcep(TAG, e.toString());
                    Utils.showAlert(context,
                            BaseApplication.getAppContext().getResources().getString(R.string.error),
                            "",
                            BaseApplication.getAppContext().getResources().getString(R.string.ok),
                            null);
                }
            }, error -> {
                Utils.mProgressDialog.dismiss();
                managerVolleyError(error, context, apiCallback);
            }) {

                @Override
                public Map<String, String> getHeaders() {
                    // Login state is read at send time; a logged-out user sends no headers at all,
                    // a logged-in one sends deviceID and tokenID.
                    return AppHelper.getUser().isLogin() ?
                            getCommonHeader(TAG, HEADER_TYPE_TOKEN) : getCommonHeader(TAG, HEADER_TYPE_NONE);
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("link_id", linkId);
                    params.put("id", id);
                    printParams(TAG, params);
                    return params;
                }
            };
            addQueue(BaseApplication.getAppContext(), request);
        }

    }

    /**
     * Fetches the current token's reservations, with no form parameters.
     */
    public static class MyReservation extends ApiModel implements Serializable {

        private static final String TAG = MyReservation.class.getSimpleName();
        private static Request request = null;

        /**
         * SerializedName maps snake_case JSON keys to camelCase fields, and two fields differ from
         * their keys: buyer_name feeds buyerCompanyName and is_backup feeds isAfterRegister.
         * Getters return raw values, so any string here can be null.
         */
        public static class DataBean implements Serializable {
            @SerializedName("buyer_name")
            private String buyerCompanyName;
            @SerializedName("buyer_id")
            private String buyerID;
            @SerializedName("meeting_id")
            private String meetingID;
            @SerializedName("meeting_name")
            private String meetingName;
            @SerializedName("meeting_start")
            private String meetingStart;
            @SerializedName("meeting_end")
            private String meetingEnd;
            @SerializedName("meeting_time")
            private String meetingTime;
            @SerializedName("register_id")
            private String registerID;
            @SerializedName("meeting_place")
            private String meetingPlace;
            @SerializedName("deskNo")
            private String deskNo;
            @SerializedName("register_products")
            private String registerProduct;
            /**
             * Raw int status; this class maps it to no named values.
             */
            @SerializedName("approve_status")
            private int approveStatus;
            @SerializedName("is_backup")
            private boolean isAfterRegister;
            @SerializedName("push_reminder")
            private boolean push_reminder;

            public String getMeetingID() {
                return meetingID;
            }

            public String getMeetingName() {
                return meetingName;
            }

            public String getMeetingStart() {
                return meetingStart;
            }

            public String getMeetingEnd() {
                return meetingEnd;
            }


            public String getMeetingTime() {
                return meetingTime;
            }

            public boolean isAfterRegister() {
                return isAfterRegister;
            }

            public String getMeetingPlace() {
                return meetingPlace;
            }

            public String getRegisterID() {
                return registerID;
            }


            public String getBuyerID() {
                return buyerID;
            }

            public String getBuyerCompanyName() {
                return buyerCompanyName;
            }

            public String getDeskNo() {
                return deskNo;
            }

            public String getRegisterProduct() {
                return registerProduct;
            }

            public int getApproveStatus() {
                return approveStatus;
            }

            public boolean isPush_reminder() {
                return push_reminder;
            }
        }

        /**
         * data key mapped by field name; null when absent.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static synchronized void getApi(Context context, ApiCallback<MyReservation> apiCallback) {
            API.cancel(request);
            Utils.mProgressDialog.show(context, BaseApplication.getAppContext().getString(R.string.loading_msg), null, true, dialog -> {
            });
            request = new StringRequest(Request.Method.POST, ApiPath.getNewAPIHost() + "/onSiteSystem/v4/Register/myReservation.ashx", response -> {
                Utils.mProgressDialog.dismiss();
                try {
                    Print.apiInfo(TAG, response);
                    MyReservation apiModel = new Gson().fromJson(response, MyReservation.class);
                    apiModel.managerResult(context, apiModel, apiCallback);
                } catch (Exception e) {
                    Print.apiExcep(TAG, e.toString());
                    Utils.showAlert(context,
                            BaseApplication.getAppContext().getResources().getString(R.string.error),
                            "",
                            BaseApplication.getAppContext().getResources().getString(R.string.ok),
                            null);
                }
            }, error -> {
                Utils.mProgressDialog.dismiss();
                managerVolleyError(error, context, apiCallback);
            }) {

                @Override
                public Map<String, String> getHeaders() {
                    return getCommonHeader(TAG, HEADER_TYPE_TOKEN);
                }
            };
            addQueue(BaseApplication.getAppContext(), request);

        }

    }

    /**
     * Cancels a reservation. eventID and registerID go to ApiPath.getUrlCancelReservation, which
     * builds the whole URL, so the request has no form parameters and the response is just the
     * envelope.
     */
    public static class CancelReservation extends ApiModel implements Serializable {
        private static final String TAG = CancelReservation.class.getSimpleName();
        private static Request request = null;


        public static synchronized void getApi(Context context, String eventID, String registerID, ApiCallback<CancelReservation> apiCallback) {
            API.cancel(request);
            Utils.mProgressDialog.show(context, BaseApplication.getAppContext().getString(R.string.loading_msg), null, true, dialog -> {
            });
            // The URL is built once, before the request exists; ApiPath decides how the two
            // identifiers appear in it.
            final String urlCancelReservation = ApiPath.getUrlCancelReservation(eventID, registerID);
            request = new StringRequest(Request.Method.POST, urlCancelReservation, response -> {
                Utils.mProgressDialog.dismiss();
                try {
                    Print.apiInfo(TAG, response);
                    CancelReservation apiModel = new Gson().fromJson(response, CancelReservation.class);
                    apiModel.managerResult(context, apiModel, apiCallback);
                } catch (Exception e) {
                    Print.apiExcep(TAG, e.toString());
                    Utils.showAlert(context,
                            BaseApplication.getAppContext().getResources().getString(R.string.error),
                            "",
                            BaseApplication.getAppContext().getResources().getString(R.string.ok),
                            null);
                }
            }, error -> {
                Utils.mProgressDialog.dismiss();
                managerVolleyError(error, context, apiCallback);
            }) {

                @Override
                public Map<String, String> getHeaders() {
                    return getCommonHeader(TAG, HEADER_TYPE_TOKEN);
                }
            };
            addQueue(BaseApplication.getAppContext(), request);

        }
    }

    /**
     * Registers on site for a session, sending eventID, buyerID, sessionID and systemID; data is
     * parsed into SiteRegister.
     */
    public static class OnSiteRegister extends ApiModel implements Serializable {

        private static final String TAG = OnSiteRegister.class.getSimpleName();
        private static Request<String> request = null;

        public static class SiteRegister implements Serializable {
            @SerializedName("eventID")
            private String eventID;
            @SerializedName("buyerID")
            private String buyerID;
            @SerializedName("sessionID")
            private String sessionID;

            public String getEventID() {
                return Utils.trimNull(eventID);
            }

            public String getBuyerID() {
                return Utils.trimNull(buyerID);
            }

            public String getSessionID() {
                return Utils.trimNull(sessionID);
            }
        }

        /**
         * The field shares the name of its type, SiteRegister, which Java allows; the data key is
         * bound by SerializedName.
         */
        @SerializedName("data")
        private SiteRegister SiteRegister;

        public SiteRegister getSiteRegister() {
            return SiteRegister;
        }

        public static synchronized void getApi(Context context, ApiCallback<OnSiteRegister> apiCallback, String eventID, String buyerID, String sessionID, String systemID) {
            API.cancel(request);
            Utils.mProgressDialog.show(context, BaseApplication.getAppContext().getString(R.string.loading_msg), null, true, dialog -> {
            });
            request = new StringRequest(Request.Method.POST, ApiPath.getNewAPIHost() + "/onSiteSystem/v4/Register/onSiteRegister.ashx", response -> {
                Utils.mProgressDialog.dismiss();
                try {
                    Print.apiInfo(TAG, response);
                    OnSiteRegister apiModel = new Gson().fromJson(response, OnSiteRegister.class);
                    apiModel.managerResult(context, apiModel, apiCallback);
                } catch (Exception e) {
                    Print.apiExcep(TAG, e.toString());
                    Utils.showAlert(context,
                            BaseApplication.getAppContext().getResources().getString(R.string.error),
                            "",
                            BaseApplication.getAppContext().getResources().getString(R.string.ok),
                            null);
                }
            }, error -> {
                Utils.mProgressDialog.dismiss();
                managerVolleyError(error, context, apiCallback);
            }) {

                @Override
                public Map<String, String> getHeaders() {
                    return getCommonHeader(TAG, HEADER_TYPE_TOKEN);
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("buyerID", buyerID);
                    params.put("sessionID", sessionID);
                    params.put("systemID", systemID);
                    printParams(TAG, params);
                    return params;
                }
            };
            addQueue(BaseApplication.getAppContext(), request);

        }
    }
    //我的滿意度
    public static class SendQuestionnaire extends ApiModel implements Serializable {

        private static final String TAG = SendQuestionnaire.class.getSimpleName();
        private static Request<String> request = null;

        /**
         * star is sent as its decimal string, so 4 becomes "4"; note and systemID are sent as
         * given.
         */
        public static synchronized void getApi(Context context, ApiCallback<SendQuestionnaire> apiCallback, String eventID, int star, String note, String systemID) {
            API.cancel(request);
            Utils.mProgressDialog.show(context, BaseApplication.getAppContext().getString(R.string.loading_msg), null, true, dialog -> {
            });
            request = new StringRequest(Request.Method.POST, ApiPath.getNewAPIHost() + "/onSiteSystem/v4/Register/myQuestionnaire.ashx", response -> {
                Utils.mProgressDialog.dismiss();
                try {
                    Print.apiInfo(TAG, response);
                    SendQuestionnaire apiModel = new Gson().fromJson(response, SendQuestionnaire.class);
                    apiModel.managerResult(context, apiModel, apiCallback);
                } catch (Exception e) {
                    Print.apiExcep(TAG, e.toString());
                    Utils.showAlert(context,
                            BaseApplication.getAppContext().getResources().getString(R.string.error),
                            "",
                            BaseApplication.getAppContext().getResources().getString(R.string.ok),
                            null);
                }
            }, error -> {
                Utils.mProgressDialog.dismiss();
                managerVolleyError(error, context, apiCallback);
            }) {

                @Override
                public Map<String, String> getHeaders() {
                    return getCommonHeader(TAG, HEADER_TYPE_TOKEN);
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("star", String.valueOf(star));
                    params.put("systemID", systemID);
                    params.put("note", note);
                    printParams(TAG, params);
                    return params;
                }
            };
            addQueue(BaseApplication.getAppContext(), request);

        }

    }
    //最愛買家
    public static class SendBuyerNotification extends ApiModel implements Serializable {

        private static final String TAG = SendBuyerNotification.class.getSimpleName();
        private static Request<String> request = null;

        /**
         * add is sent as "1" for true and "0" for false.
         */
        public static synchronized void getApi(Context context, ApiCallback<SendBuyerNotification> apiCallback, String eventID, String buyerID, boolean add, String systemID) {
            API.cancel(request);
            Utils.mProgressDialog.show(context, BaseApplication.getAppContext().getString(R.string.loading_msg), null, true, dialog -> {
            });
            request = new StringRequest(Request.Method.POST, ApiPath.getNewAPIHost() + "/onSiteSystem/v4/Register/myBuyerNotification.ashx", response -> {
                Utils.mProgressDialog.dismiss();
                try {
                    Print.apiInfo(TAG, response);
                    SendBuyerNotification apiModel = new Gson().fromJson(response, SendBuyerNotification.class);
                    apiModel.managerResult(context, apiModel, apiCallback);
                } catch (Exception e) {
                    Print.apiExcep(TAG, e.toString());
                    Utils.showAlert(context,
                            BaseApplication.getAppContext().getResources().getString(R.string.error),
                            "",
                            BaseApplication.getAppContext().getResources().getString(R.string.ok),
                            null);
                }
            }, error -> {
                Utils.mProgressDialog.dismiss();
                managerVolleyError(error, context, apiCallback);
            }) {

                @Override
                public Map<String, String> getHeaders() {
                    return getCommonHeader(TAG, HEADER_TYPE_TOKEN);
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("eventID", eventID);
                    params.put("buyerID", buyerID);
                    params.put("add", String.valueOf(add ? 1 : 0));
                    params.put("systemID", systemID);
                    printParams(TAG, params);
                    return params;
                }
            };
            addQueue(BaseApplication.getAppContext(), request);

        }
    }

    //Profile 主動儲存名片
    public static class SaveTaitraCode extends ApiModel implements Serializable {

        private static final String TAG = SaveTaitraCode.class.getSimpleName();
        private static Request request = null;

        /**
         * Sends the taitraCodes string as the single form field. The loading dialog here uses a
         * literal message instead of the loading_msg resource.
         */
        public static synchronized void getApi(Context context, String taitraCodes, ApiCallback<SaveTaitraCode> apiCallback) {
            API.cancel(request);
            Utils.mProgressDialog.show(context, "更新資料中...", null, true, dialog -> {
            });
            request = new StringRequest(Request.Method.POST, ApiPath.getNewAPIHost() + "/onSiteSystem/v4/Messenger/SaveTaitraCode.ashx", response -> {
                Utils.mProgressDialog.dismiss();
                try {
                    Print.apiInfo(TAG, response);
                    SaveTaitraCode apiModel = new Gson().fromJson(response, SaveTaitraCode.class);
                    apiModel.managerResult(context, apiModel, apiCallback);
                } catch (Exception e) {
                    Print.apiExcep(TAG, e.toString());
                    Utils.showAlert(context,
                            BaseApplication.getAppContext().getResources().getString(R.string.error),
                            "",
                            BaseApplication.getAppContext().getResources().getString(R.string.ok),
                            null);
                }
            }, error -> {
                Utils.mProgressDialog.dismiss();
                managerVolleyError(error, context, apiCallback);
            }) {

                @Override
                public Map<String, String> getHeaders() {
                    return getCommonHeader(TAG, HEADER_TYPE_TOKEN);
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = Maps.newHashMap();
                    params.put("taitraCodes", taitraCodes);
                    printParams(TAG, params);
                    return params;
                }
            };
            addQueue(BaseApplication.getAppContext(), request);
        }
    }
    //我的提醒
    public static class NotificationDay extends ApiModel implements Serializable {

        private static final String TAG = NotificationDay.class.getSimpleName();
        private static Request request = null;

        /**
         * days is a primitive int, so it is always sent and 0 sends "0", unlike MessageListV2 and
         * UnReadCount, where a null days omits the key.
         */
        public static synchronized void getApi(Context context, int days, ApiCallback<NotificationDay> apiCallback) {
            API.cancel(request);
            Utils.mProgressDialog.show(context, BaseApplication.getAppContext().getString(R.string.loading_msg), null, true, dialog -> {
            });
            request = new StringRequest(Request.Method.POST, ApiPath.getNewAPIHost() + "/onSiteSystem/v4/Member/NotificationDay.ashx", response -> {
                Utils.mProgressDialog.dismiss();
                try {
                    Print.apiInfo(TAG, response);
                    NotificationDay apiModel = new Gson().fromJson(response, NotificationDay.class);
                    apiModel.managerResult(context, apiModel, apiCallback);
                } catch (Exception e) {
                    Print.apiExcep(TAG, e.toString());
                    Utils.showAlert(context,
                            BaseApplication.getAppContext().getResources().getString(R.string.error),
                            "",
                            BaseApplication.getAppContext().getResources().getString(R.string.ok),
                            null);
                }
            }, error -> {
                Utils.mProgressDialog.dismiss();
                managerVolleyError(error, context, apiCallback);
            }) {

                @Override
                public Map<String, String> getHeaders() {
                    return getCommonHeader(TAG, HEADER_TYPE_TOKEN);
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = Maps.newHashMap();
                    params.put("days", String.valueOf(days));
                    printParams(TAG, params);
                    return params;
                }
            };
            addQueue(BaseApplication.getAppContext(), request);

        }

    }
    //未讀
    public static class UnReadCount extends ApiModel implements Serializable {

        private static final String TAG = UnReadCount.class.getSimpleName();
        private static Request request = null;

        /**
         * Count from the data key; Gson leaves 0 when the key is absent.
         */
        private int data;

        public int getData() {
            return data;
        }

        /**
         * Shows the loading dialog like the others; days follows the same rule as MessageListV2,
         * where null omits the key.
         */
        public static synchronized void getApi(Context context, Integer days, ApiCallback<UnReadCount> apiCallback) {
            API.cancel(request);
            Utils.mProgressDialog.show(context, BaseApplication.getAppContext().getString(R.string.loading_msg), null, true, dialog -> {
            });
            request = new StringRequest(Request.Method.POST, ApiPath.getNewAPIHost() + "/onSiteSystem/v4/Messenger/UnReadCount.ashx", response -> {
                Utils.mProgressDialog.dismiss();
                try {
                    Print.apiInfo(TAG, response);
                    UnReadCount apiModel = new Gson().fromJson(response, UnReadCount.class);
                    apiModel.managerResult(context, apiModel, apiCallback);
                } catch (Exception e) {
                    Print.apiExcep(TAG, e.toString());
                    Utils.showAlert(context,
                            BaseApplication.getAppContext().getResources().getString(R.string.error),
                            "",
                            BaseApplication.getAppContext().getResources().getString(R.string.ok),
                            null);
                }
            }, error -> {
                Utils.mProgressDialog.dismiss();
                managerVolleyError(error, context, apiCallback);
            }) {

                @Override
                public Map<String, String> getHeaders() {
                    return getCommonHeader(TAG, HEADER_TYPE_TOKEN);
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = Maps.newHashMap();
                    if (days != null) {
                        params.put("days", String.valueOf(days));
                    }
                    printParams(TAG, params);
                    return params;
                }
            };
            addQueue(BaseApplication.getAppContext(), request);

        }
    }
    //APi 異常: the user is alerted, then the caller's apiError hears of it.
    private static void managerVolleyError(com.android.volley.VolleyError error, Context context, ApiCallback<?> apiCallback) {
        try {
            Print.apiExcep(TAG, error.toString());
            if (error != null && error.networkResponse != null) {
                Utils.showAlert(context,
                        BaseApplication.getAppContext().getResources().getString(R.string.error),
                        String.valueOf(error.networkResponse.statusCode),
                        BaseApplication.getAppContext().getResources().getString(R.string.ok),
                        null);
            } else {
                Utils.showAlert(context,
                        BaseApplication.getAppContext().getResources().getString(R.string.error),
                        NOT_NETWORK,
                        BaseApplication.getAppContext().getResources().getString(R.string.ok),
                        null);
            }
            // Called after the alert, and only when a callback was given; an exception from
            // apiError is caught below and only logged.
            if (apiCallback != null) {
                apiCallback.apiError(error);
            }
        } catch (Exception e) {
            Print.apiExcep(TAG, e.toString());
        }
    }
}
