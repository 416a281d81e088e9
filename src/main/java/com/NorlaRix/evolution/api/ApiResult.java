/*
 * Turns raw server responses into typed result objects. The base class either reads a JSON
 * envelope with Success, Err, Message and data keys, or runs a SAX parse of an XML string with a
 * handler and keeps that handler. Each nested result class takes an already-built base result. The
 * copy constructor brings over the envelope fields, then the subclass parses the data text again
 * as a JSON object or array, or pulls its model out of the XML handler. Parse failures are logged
 * and leave defaults in place, so callers check isSuccess and the getters rather than catching
 * exceptions.
 */
package com.NorlaRix.evolution.api;

import android.support.annotation.NonNull;

import com.NorlaRix.evolution.model.Print;
import com.NorlaRix.evolution.model.Utils;
import com.NorlaRix.xml.handler.BuyerMessengerHandler;
import com.NorlaRix.xml.handler.MeetingDetailHandler;
import com.NorlaRix.xml.handler.ReservationHandler;
import com.NorlaRix.xml.model.BuyerMessenger;
import com.NorlaRix.xml.model.Meeting;
import com.NorlaRix.xml.model.MeetingDetail;
import com.NorlaRix.xml.model.Reservation;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base envelope shared by every result type. A base instance must be built first by one of the
 * String or handler constructors, then passed to a subclass constructor that takes an ApiResult.
 */
public class ApiResult implements Serializable {
    private static final String TAG = "ApiResult";

    /**
     * Login response that reads INVNUM, COMPANY_ID, MEMBER_TYPE and isFirstLogin from a single
     * JSON object held in data.
     */
    public static class LoginResult extends ApiResult implements Serializable {

        private String invnum;
        public String getInvnum(){return Utils.trimNull(invnum);}

        private String companyId;

        public String getCompanyId(){return Utils.trimNull(companyId);}

        private String memberType;

        /**
         * Only the exact stored strings EP and EC map to their types. A missing key leaves
         * memberType null, which yields DEFAULT, as does any other value such as ep in lower case.
         */
        public MemberType getMemberType(){
            if("EP".equals(memberType)){
                return MemberType.EP;
            }else if("EC".equals(memberType)){
                return MemberType.EC;
            }else{
                return MemberType.DEFAULT;
            }
        }

        /**
         * Stays false when the key is absent or the data could not be parsed.
         */
        private boolean isFirstLogin;

        public boolean isFirstLogin(){return isFirstLogin;}

        public enum MemberType{
            DEFAULT, EP, EC,
        }

        /**
         * Each key is read only if present, so absent keys keep the field defaults. A
         * JSONException stops reading at the failing key, for example when data is not a JSON
         * object or isFirstLogin holds a value that cannot be read as a boolean. Fields set before
         * that point keep their values.
         */
        protected LoginResult(ApiResult apiResult){
            super(apiResult);

            final String data = apiResult.getData();

            if(data != null){
                try {
                    final JSONObject jsonObject = new JSONObject(data);

                    if(jsonObject.has("INVNUM")){
                        this.invnum = jsonObject.getString("INVNUM");
                    }

                    if(jsonObject.has("COMPANY_ID")){
                        this.companyId = jsonObject.getString("COMPANY_ID");
                    }

                    if(jsonObject.has("MEMBER_TYPE")){
                        this.memberType = Utils.trimNull(jsonObject.getString("MEMBER_TYPE"));
                    }

                    if(jsonObject.has("isFirstLogin")){
                        this.isFirstLogin = jsonObject.getBoolean("isFirstLogin");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Event list response. data is expected to hold a JSON array, and each element becomes one
     * MyEvent.
     */
    public static class MyEventListResult extends ApiResult implements Serializable{

        /**
         * One event row. The status fields are kept as raw server integers and are turned into
         * booleans or an enum only by the getters.
         */
        public static class MyEvent implements Serializable{

            private String systemID;

            public String getSystemID(){
                return this.systemID;
            }

            private String eventID;

            private String eventName;

            private String eventDate;

            private String eventLocation;

            private String ticketID;

            /**
             * Raw questionnaire code from the server, where -1 to 3 map to HIDE through CLOSED.
             * When the key is absent the field stays 0, which reads back as NOT_OPEN rather than
             * DEFAULT.
             */
            private int showQuestionnaire;

            /**
             * Inverse of getShowQuestionnaire. Passing DEFAULT matches no case and leaves the
             * stored code unchanged. A null type throws NullPointerException, because a switch on
             * an enum dereferences it.
             */
            public void setShowQuestionnaire(QuestionnaireType type) {
                switch (type) {
                    case HIDE:
                        this.showQuestionnaire = -1;

                        break;
                    case NOT_OPEN:
                        this.showQuestionnaire = 0;

                        break;
                    case ACTIVITY:
                        this.showQuestionnaire = 1;

                        break;
                    case COMPLETED:
                        this.showQuestionnaire = 2;

                        break;
                    case CLOSED:
                        this.showQuestionnaire = 3;

                        break;
                }
            }

            /**
             * This flag and the isRegistered and isShowAppointments flags below are integers. Only
             * the value 1 counts as true in the getters, so 0, 2 or -1 all read as false.
             */
            private int isExpired;

            public void setIsExpired(int isExpired){this.isExpired = isExpired;}

            private int isRegistered;

            public void setIsRegistered(int isRegistered){ this.isRegistered = isRegistered; }

            private int isShowAppointments;

            public void setIsShowAppointments(int isShowAppointments){
                this.isShowAppointments = isShowAppointments;
            }

            public enum QuestionnaireType{
                DEFAULT, HIDE, NOT_OPEN, ACTIVITY, COMPLETED, CLOSED
            }

            public String getEventID(){return Utils.trimNull(eventID);}
            public String getEventName(){return Utils.trimNull(eventName);}
            public String getEventDate(){return Utils.trimNull(eventDate);}
            public String getEventLocation(){return Utils.trimNull(eventLocation);}
            public String getTicketID(){return Utils.trimNull(ticketID);}

            /**
             * Any code outside -1 to 3, for example 7, falls through to DEFAULT. DEFAULT therefore
             * marks an unrecognised value, while a missing key reads as NOT_OPEN.
             */
            public QuestionnaireType getShowQuestionnaire() {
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

            public boolean isExpired(){return (isExpired == 1);}

            public boolean isRegistered(){return (isRegistered == 1);}

            public boolean isShowAppointments(){return (isShowAppointments == 1);}

            public MyEvent(){}

        }

        /**
         * Starts empty and is never null, so callers get an empty list when data is null or cannot
         * be parsed.
         */
        private List<MyEvent> myEventList = new ArrayList<>();

        protected MyEventListResult(ApiResult apiResult){
            super(apiResult);

            final String data = apiResult.getData();

            if(data != null){
                try {
                    final JSONArray jsonArray = new JSONArray(data);

                    // Elements are added in array order. If an element is not an object or a field
                    // has the wrong type, the exception leaves the loop. With a bad third element,
                    // for example, the list holds only the first two events.
                    for(int i = 0; i<jsonArray.length(); i++){

                        final JSONObject jsonObject = jsonArray.getJSONObject(i);

                        MyEvent myEvent = new MyEvent();

                        if(jsonObject.has("eventID")){
                            myEvent.eventID = jsonObject.getString("eventID");
                        }

                        if(jsonObject.has("systemID")){
                            myEvent.systemID = jsonObject.getString("systemID");
                        }

                        if(jsonObject.has("eventName")){
                            myEvent.eventName = jsonObject.getString("eventName");
                        }

                        if(jsonObject.has("eventDate")){
                            myEvent.eventDate = jsonObject.getString("eventDate");
                        }

                        if(jsonObject.has("eventLocation")){
                            myEvent.eventLocation = jsonObject.getString("eventLocation");
                        }

                        if(jsonObject.has("ticketID")){
                            myEvent.ticketID = jsonObject.getString("ticketID");
                        }

                        if(jsonObject.has("showQuestionnaire")){
                            myEvent.showQuestionnaire = jsonObject.getInt("showQuestionnaire");
                        }

                        if(jsonObject.has("isExpired")){
                            myEvent.isExpired = jsonObject.getInt("isExpired");
                        }

                        if(jsonObject.has("isRegistered")){
                            myEvent.isRegistered = jsonObject.getInt("isRegistered");
                        }

                        if (jsonObject.has("isShowAppointments")){
                            myEvent.isShowAppointments = jsonObject.getInt("isShowAppointments");
                        }

                        this.myEventList.add(myEvent);
                    }
                }catch (JSONException e){
                    Print.e(TAG, e.toString());
                }
            }
        }

        public List<MyEvent> getMyEventList(){
            return myEventList;
        }
    }

    /**
     * Status codes returned by MySession.getSessionStatus.
     */
    public static class SessionConstant {

        /**
         * Source-only annotation that is not present at runtime.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface SessionInt {}

        public static final int SESSION_STATUS_PREPARING = 0;
        public static final int SESSION_STATUS_ALREADY_GOT_IN = 1;
        public static final int SESSION_STATUS_TIMEOUT = 2;
    }

    /**
     * Session list response. data holds a JSON array of session objects.
     */
    public static class MySessionListResult extends ApiResult implements Serializable{

        /**
         * Inner, non-static class. Each MySession can only be created through an instance of the
         * enclosing result and keeps a reference to it, which is what lets the constructor call a
         * plain new MySession().
         */
        public class MySession implements Serializable{

            private String sessionID;

            private String sessionDate;

            private String sessionTime;

            private String buyerID;

            private String buyerName;

            private String deskNo;

            private String deskNoURL;

            private boolean isCheckedIn;

            private String enterBefore;

            private String enterEnd;

            /**
             * Raw status code. An absent key leaves it 0, which equals SESSION_STATUS_PREPARING.
             */
            private int sessionStatus;

            public String getSessionID(){return Utils.trimNull(sessionID);}
            public String getSessionDate(){return Utils.trimNull(sessionDate);}
            public String getSessionTime(){return Utils.trimNull(sessionTime);}
            public String getBuyerID(){return Utils.trimNull(buyerID);}
            public String getBuyerName(){return Utils.trimNull(buyerName);}
            public String getDeskNo(){return Utils.trimNull(deskNo);}
            public String getDeskNoURL(){return Utils.trimNull(deskNoURL);}
            public boolean isCheckedIn(){return isCheckedIn;}
            public String getEnterBefore(){return enterBefore;}
            public String getEnterEnd(){return enterEnd;}

            /**
             * Codes 0, 1 and 2 return the matching SessionConstant, whose value equals the code.
             * Any other code is returned unchanged, so a server value of 5 comes back as 5, and
             * callers must handle values outside the three constants.
             */
            public int getSessionStatus(){
                switch (sessionStatus){
                    case 0:
                        return SessionConstant.SESSION_STATUS_PREPARING;
                    case 1:
                        return SessionConstant.SESSION_STATUS_ALREADY_GOT_IN;
                    case 2:
                        return SessionConstant.SESSION_STATUS_TIMEOUT;
                }

                return sessionStatus;
            }

            public MySession(){}
        }

        private List<MySession> mySessionList = new ArrayList<>();

        /**
         * Same pattern as the event list: one MySession per array element. Parsing stops at the
         * first element that fails, and sessions added before it are kept.
         */
        protected MySessionListResult(ApiResult apiResult){
            super(apiResult);

            final String data = apiResult.getData();

            if(data != null){
                try {
                    final JSONArray jsonArray = new JSONArray(data);

                    for(int i = 0; i<jsonArray.length(); i++){
                        final JSONObject jsonObject = jsonArray.getJSONObject(i);

                        MySession mySession = new MySession();

                        if(jsonObject.has("sessionID")){
                            mySession.sessionID = jsonObject.getString("sessionID");
                        }

                        if(jsonObject.has("sessionDate")){
                            mySession.sessionDate = jsonObject.getString("sessionDate");
                        }

                        if(jsonObject.has("sessionTime")){
                            mySession.sessionTime = jsonObject.getString("sessionTime");
                        }

                        if(jsonObject.has("buyerID")){
                            mySession.buyerID = jsonObject.getString("buyerID");
                        }

                        if(jsonObject.has("buyerName")){
                            mySession.buyerName = jsonObject.getString("buyerName");
                        }

                        if(jsonObject.has("deskNo")){
                            mySession.deskNo = jsonObject.getString("deskNo");
                        }

                        if(jsonObject.has("deskNoURL")){
                            mySession.deskNoURL = jsonObject.getString("deskNoURL");
                        }

                        // Fails if isCheckedIn holds a value that cannot be read as a boolean,
                        // which ends parsing for this session and all later ones.
                        if(jsonObject.has("isCheckedIn")){
                            mySession.isCheckedIn = jsonObject.getBoolean("isCheckedIn");
                        }

                        if(jsonObject.has("enterBefore")){
                            mySession.enterBefore = jsonObject.getString("enterBefore");
                        }

                        if(jsonObject.has("enterEnd")){
                            mySession.enterEnd = jsonObject.getString("enterEnd");
                        }

                        if(jsonObject.has("sessionStatus")){
                            mySession.sessionStatus = jsonObject.getInt("sessionStatus");
                        }

                        mySessionList.add(mySession);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }

        public List<MySession> getMySessionList(){
            return mySessionList;
        }
    }

    /**
     * Single-buyer response. Here data is one JSON object rather than an array.
     */
    public static class BuyerInfoResult extends ApiResult implements Serializable{

        private String buyerID;

        private String buyerName;

        private String buyerCountryID;

        private String buyerCountryName;

        private String buyerURL;

        private String buyerProduct;

        public String getBuyerID(){return Utils.trimNull(buyerID);}
        public String getBuyerName(){return Utils.trimNull(buyerName);}
        public String getBuyerCountryID(){return Utils.trimNull(buyerCountryID);}
        public String getBuyerCountryName(){return Utils.trimNull(buyerCountryName);}
        public String getBuyerURL(){return Utils.trimNull(buyerURL);}
        public String getBuyerProduct(){return Utils.trimNull(buyerProduct);}

        /**
         * Public, so it can be built outside this package and class hierarchy. Missing keys leave
         * fields null, and a parse error keeps any fields read before it.
         */
        public BuyerInfoResult(ApiResult apiResult){
            super(apiResult);

            final String data = apiResult.getData();

            if(data != null){
                try {
                    final JSONObject jsonObject = new JSONObject(data);

                    if(jsonObject.has("buyerID")){
                        this.buyerID = jsonObject.getString("buyerID");
                    }

                    if(jsonObject.has("buyerName")){
                        this.buyerName = jsonObject.getString("buyerName");
                    }

                    if(jsonObject.has("buyerCountryID")){
                        this.buyerCountryID = jsonObject.getString("buyerCountryID");
                    }

                    if(jsonObject.has("buyerCountryName")){
                        this.buyerCountryName = jsonObject.getString("buyerCountryName");
                    }

                    if(jsonObject.has("buyerURL")){
                        this.buyerURL = jsonObject.getString("buyerURL");
                    }

                    if(jsonObject.has("buyerProduct")){
                        this.buyerProduct = jsonObject.getString("buyerProduct");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Wraps a list of meetings parsed elsewhere instead of reading data.
     */
    public static class AllActivitiesResult extends ApiResult implements Serializable {

        private List<Meeting> meetingList = new ArrayList<>();

        /**
         * A non-empty list forces success to true and is stored as given, not copied. A null or
         * empty list leaves the empty default list and whatever success the source result carried.
         */
        public AllActivitiesResult(ApiResult apiResult, List<Meeting> meetingList) {
            super(apiResult);
            if (meetingList != null && !meetingList.isEmpty()) {
                super.success = true;
                this.meetingList = meetingList;
            }
        }

        public List<Meeting> getMeetingList() {
            return meetingList;
        }
    }

    /**
     * XML-backed result. The copy constructor does not carry xmlHander over, so the handler is
     * read from the source result passed in.
     */
    public static class ReservationListResult extends ApiResult {

        private List<Reservation> reservationList = new ArrayList<>();

        /**
         * A non-null handler on the source marks success. It is set either after a completed parse
         * or directly through the handler-only constructor. The handler must be a
         * ReservationHandler, or the cast throws ClassCastException.
         */
        public ReservationListResult(ApiResult apiResult) {
            super(apiResult);
            if (apiResult.xmlHander != null) {
                super.success = true;
                reservationList = ((ReservationHandler) apiResult.xmlHander).getReservations();
            }
        }

        public List<Reservation> getReservationList() {
            return reservationList;
        }
    }

    public static class GetMessageResult extends ApiResult {

        private BuyerMessenger buyerMessenger = new BuyerMessenger();

        /**
         * Same rule as ReservationListResult, but with a BuyerMessengerHandler. Without a handler,
         * the default empty BuyerMessenger is kept and success is copied from the source.
         */
        public GetMessageResult(ApiResult apiResult) {
            super(apiResult);
            if (apiResult.xmlHander != null) {
                super.success = true;
                buyerMessenger = ((BuyerMessengerHandler) apiResult.xmlHander).getBuyerMessenger();
            }
        }

        public BuyerMessenger getBuyerMessenger() {
            return buyerMessenger;
        }
    }

    /**
     * Registration response carrying the event, buyer and session IDs as one JSON object.
     */
    public static class OnSiteRegisterResult extends ApiResult implements Serializable{

        private String eventID;

        private String buyerID;

        private String sessionID;

        public String getEventID(){return Utils.trimNull(eventID);}
        public String getBuyerID(){return Utils.trimNull(buyerID);}
        public String getSessionID(){return Utils.trimNull(sessionID);}


        /**
         * Reads the three IDs when present. On a JSONException, IDs read before the failure keep
         * their values and the rest stay null.
         */
        protected OnSiteRegisterResult(ApiResult apiResult){
            super(apiResult);

            final String data = apiResult.getData();

            if(data != null){
                try{
                    final JSONObject jsonObject = new JSONObject(data);

                    if(jsonObject.has("eventID")){
                        this.eventID = jsonObject.getString("eventID");
                    }

                    if(jsonObject.has("buyerID")){
                        this.buyerID = jsonObject.getString("buyerID");
                    }

                    if(jsonObject.has("sessionID")){
                        this.sessionID = jsonObject.getString("sessionID");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Buyer list response. Each array element becomes a Buyer with nested industry and
     * available-session lists.
     */
    public static class MyBuyerListResult extends ApiResult implements Serializable{

        /**
         * Comparable so a buyer list can be ordered by the notification flag alone. Buyers with
         * equal flags compare as 0.
         */
        public static class Buyer implements Serializable, Comparable<Buyer>{

            public static class Industry implements Serializable{

                private String industryID;

                private String industryName;

                public String getIndustryID(){return industryID;}

                public String getIndustryName(){return industryName;}
            }

            public static class AvailableSession implements Serializable{

                private String sessionID;

                private String sessionTime;

                public String getSessionID(){return Utils.trimNull(sessionID);}

                public String getSessionTime(){return Utils.trimNull(sessionTime);}
            }

            private String buyerID;

            private String buyerName;

            private String buyerCountryID;

            private String buyerCountryName;

            /**
             * Replaced with a fresh list during parsing, so it is never null even when the key is
             * absent.
             */
            private List<Industry> industryList = new ArrayList<>();

            private boolean isNotification;

            private List<AvailableSession> availableSessionList = new ArrayList<>();

            private String deskNo;

            private String deskNoURL;

            public String getBuyerID(){return Utils.trimNull(buyerID);}

            public String getBuyerName(){return Utils.trimNull(buyerName);}

            public String getBuyerCountryID(){return Utils.trimNull(buyerCountryID);}

            public String getBuyerCountryName(){return Utils.trimNull(buyerCountryName);}

            public List<Industry> getIndustryList(){return industryList;}

            public boolean isNotification(){return isNotification;}

            public void setNotification(boolean notification){isNotification = notification;}

            public List<AvailableSession> getAvailableSessionList(){return availableSessionList;}

            // Buyers with notification enabled sort first
            @Override
            public int compareTo(@NonNull Buyer other) {
                // The booleans are compared through their text. Comparing true against false
                // compares t with f, which gives 116 - 102 = 14. Negating that gives -14, so a
                // notified buyer orders before one without notification.
                String self = String.valueOf(this.isNotification);
                String another = String.valueOf(other.isNotification);
                return self.compareTo(another) * -1;
            }
            public String getDeskNo(){return this.deskNo;}
            public String getDeskNoURL(){return this.deskNoURL;}

        }

        /**
         * Public and mutable. Parsed buyers are appended in server order.
         */
        public List<Buyer> buyerList = new ArrayList<>();

        protected MyBuyerListResult(ApiResult apiResult){
            super(apiResult);

            final String data = apiResult.getData();

            if(data != null){
                try{
                    final JSONArray jsonArray = new JSONArray(data);

                    for(int i = 0; i < jsonArray.length(); i++){

                        final JSONObject jsonObject = jsonArray.getJSONObject(i);

                        Buyer buyer = new Buyer();

                        if(jsonObject.has("buyerID")){
                            buyer.buyerID = jsonObject.getString("buyerID");
                        }

                        if(jsonObject.has("buyerName")){
                            buyer.buyerName = jsonObject.getString("buyerName");
                        }

                        if(jsonObject.has("buyerCountryID")){
                            buyer.buyerCountryID = jsonObject.getString("buyerCountryID");
                        }

                        if(jsonObject.has("buyerCountryName")){
                            buyer.buyerCountryName = jsonObject.getString("buyerCountryName");
                        }

                        // Built before the key check, so a buyer without buyerIndustry still gets
                        // an empty list. If buyerIndustry is not an array, or an element is not an
                        // object, the exception ends parsing for this buyer and every later one,
                        // and this buyer is not added.
                        List<Buyer.Industry> industryList = new ArrayList<>();

                        if(jsonObject.has("buyerIndustry")){
                            final JSONArray industryArray = jsonObject.getJSONArray("buyerIndustry");

                            for(int j = 0; j < industryArray.length(); j++){
                                Buyer.Industry industry = new Buyer.Industry();

                                final JSONObject industryObject = industryArray.getJSONObject(j);

                                if(industryObject.has("industryID")){
                                    industry.industryID = industryObject.getString("industryID");
                                }

                                if(industryObject.has("industryName")){
                                    industry.industryName = industryObject.getString("industryName");
                                }

                                industryList.add(industry);
                            }

                        }
                        buyer.industryList = industryList;

                        if(jsonObject.has("isNotification")){
                            buyer.isNotification = jsonObject.getBoolean("isNotification");
                        }

                        // Filled the same way as the industry list. Sessions keep the order of the
                        // availableSession array.
                        List<Buyer.AvailableSession> availableSessionList = new ArrayList<>();

                        if(jsonObject.has("availableSession")){
                            final JSONArray availableSessionArray = jsonObject.getJSONArray("availableSession");

                            for(int j = 0; j < availableSessionArray.length(); j++){
                                Buyer.AvailableSession availableSession = new Buyer.AvailableSession();

                                final JSONObject availableSessionObject = availableSessionArray.getJSONObject(j);

                                if(availableSessionObject.has("sessionID")){
                                    availableSession.sessionID = availableSessionObject.getString("sessionID");
                                }

                                if(availableSessionObject.has("sessionTime")){
                                    availableSession.sessionTime = availableSessionObject.getString("sessionTime");
                                }

                                availableSessionList.add(availableSession);
                            }
                        }
                        buyer.availableSessionList = availableSessionList;

                        if(jsonObject.has("deskNo")){
                            buyer.deskNo = jsonObject.getString("deskNo");
                        }

                        if(jsonObject.has("deskNoURL")){
                            buyer.deskNoURL = jsonObject.getString("deskNoURL");
                        }

                        // Added only after every field has been read, so a buyer that fails
                        // partway never appears in the list.
                        this.buyerList.add(buyer);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Meeting detail response taken from a MeetingDetailHandler. Without a handler, the blank
     * MeetingDetail default is returned and success comes from the source.
     */
    public static class MeetingDetailResult extends ApiResult {

        private MeetingDetail meetingDetail = new MeetingDetail();

        public MeetingDetailResult(ApiResult apiResult) {
            super(apiResult);
            if (apiResult.xmlHander != null) {
                super.success = true;
                this.meetingDetail = ((MeetingDetailHandler) apiResult.xmlHander).getMeetingDetail();
            }
        }

        public MeetingDetail getMeetingDetail() {
            return this.meetingDetail;
        }
    }

    /**
     * SerializedName maps these fields to the Success, Err and Message keys for Gson. The JSON
     * string constructor reads the same keys by hand.
     */
    @SerializedName("Success")
    private boolean success = false;

    public boolean isSuccess(){return success;}

    /**
     * Err and message hold a fixed default text until the server sends values for them. A failed
     * parse leaves the default in place.
     */
    @SerializedName("Err")
    private String err = "請稍後再試";

    public String getErr(){return err;}

    @SerializedName("Message")
    private String message = "請稍後再試";

    public String getMessage(){return message;}

    /**
     * Payload text, either a JSON object or an array depending on the response type. Subclasses
     * parse it again in their own constructors.
     */
    protected String data;

    public String getData(){return data;}

    /**
     * Transient, so it is dropped when a result is serialized and reads back as null. XML
     * subclasses treat a non-null value as a finished parse.
     */
    private transient DefaultHandler xmlHander;

    protected ApiResult(){}

    /**
     * Copies the four envelope fields but not xmlHander, which is why XML subclasses read the
     * handler from the argument rather than from super.
     */
    protected ApiResult(ApiResult apiResult){
        this.success = apiResult.success;
        this.err = apiResult.err;
        this.message = apiResult.message;
        this.data = apiResult.data;
    }

    /**
     * Null or empty text leaves the defaults. Text that is not a JSON object is logged and also
     * leaves the defaults, so success stays false. Fields read before a bad value keep their
     * values.
     */
    protected ApiResult(String jsonStr) {

        if (jsonStr != null && jsonStr.length() > 0) {

            try {
                final JSONObject jsonObject = new JSONObject(jsonStr);

                if (jsonObject.has("Success")) {
                    this.success = jsonObject.getBoolean("Success");
                }
                if (jsonObject.has("Err")) {
                    this.err = jsonObject.getString("Err");
                }
                if (jsonObject.has("Message")) {
                    this.message = jsonObject.getString("Message");
                }
                // Stored as text; the subclasses decode it later.
                if (jsonObject.has("data")) {
                    this.data = jsonObject.getString("data");
                }

            } catch (JSONException e) {
                Print.e(TAG, e.toString());
            }
        }
    }

    /**
     * Parses XML into the given handler through a SAX reader. Configuration, SAX and IO errors are
     * logged and leave xmlHander null, so the subclasses fall back to their defaults.
     */
    protected ApiResult(String xmlStr, DefaultHandler handler) {
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();

            XMLReader reader = sp.getXMLReader();
            // Do not resolve external entities; ignored where the parser lacks these features
            try {
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
            }
            reader.setContentHandler(handler);

            // Null or blank XML is not parsed and leaves xmlHander null, so the subclasses do not
            // report an empty response as success.
            if (xmlStr != null && xmlStr.trim().length() > 0) {
                reader.parse(new InputSource(new ByteArrayInputStream(xmlStr.getBytes())));
                // Set only after parse returns normally. An exception during parsing skips this
                // line, even if the handler has already collected partial data.
                this.xmlHander = handler;
            }

        } catch (SAXException e) {
            Print.e(TAG, e.toString());
        } catch (ParserConfigurationException e) {
            Print.e(TAG, e.toString());
        } catch (IOException e) {
            Print.e(TAG, e.toString());
        }
    }

    /**
     * Stores a handler without parsing anything. XML subclasses will set success to true for it
     * whatever the handler holds.
     */
    protected ApiResult(DefaultHandler handler){
        this.xmlHander = handler;
    }
}
