/*
 * Fetches XML from the app's web APIs and turns it into model objects by running a SAX parser with
 * one of the handler classes. Three methods open a GET URL and stream the response straight into
 * the parser. Two post a UTF-8 form through Apache HttpClient, read the whole body into a String
 * and parse that, while updateIndustry posts a form and only logs the reply. Every method is
 * static and shares no state: each call builds its own parser factory, reader, handler and client.
 * Each public method catches every exception, logs it through Print and returns null or nothing,
 * and all of them block on network I/O, so on Android they belong off the main thread.
 */
package com.NorlaRix.xml;

import com.NorlaRix.evolution.api.ApiPath;
import com.NorlaRix.evolution.model.Print;
import com.NorlaRix.xml.handler.BuyerMessengerHandler;
import com.NorlaRix.xml.handler.MeetingDetailHandler;
import com.NorlaRix.xml.handler.MeetingHandler;
import com.NorlaRix.xml.handler.ReservationHandler;
import com.NorlaRix.xml.handler.UpdateHandler;
import com.NorlaRix.xml.model.BuyerMessenger;
import com.NorlaRix.xml.model.Meeting;
import com.NorlaRix.xml.model.MeetingDetail;
import com.NorlaRix.xml.model.Reservation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class XMLParsingHandler {
	
	private static final String TAG = XMLParsingHandler.class.getSimpleName();
	
	/**
	 * 取得一個最新的更新時間
	 * @return
	 */
	public static String getLastDate(){
		// Stays null if any step below throws, so a network or parse failure reaches the caller as
		// null.
		String lastDate = null;
		// Uses the same endpoint as getMeetings, but without a query string.
		String url = ApiPath.GET_ALL_PROCUREMENT;
		try {
			// 取得SAXpass
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true); // the handlers read localName
			URL address = new URL(url);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			
			UpdateHandler msh = new UpdateHandler();
			reader.setContentHandler(msh);
			
			// try-with-resources closes the response stream even when parse throws; the outer
			// catch then logs the error.
			try (InputStream inputStream = address.openStream()) {
				reader.parse(new InputSource(inputStream));
			}
			lastDate = msh.getLastDate();
		} catch (Exception e) {
			Print.e(TAG, "getLastDate error:"+e.toString());
		}
		
		return lastDate;
	}
	
	/**
	 * 取得行程資料
	 * @param type
	 * @param invnum BAN
	 * @return
	 */
	public static List<Meeting> getMeetings(int type, String invnum)
	{
		List<Meeting> meetings = null;
		// For example, type 1 and invnum X give GET_ALL_PROCUREMENT?type=1&invnum=X.
		String url = ApiPath.GET_ALL_PROCUREMENT + "?type=" + type + "&invnum=" + invnum;
		Print.i(TAG, "GET_ALL_PROCUREMENT xml:" + url);
		try {
			// 取得SAXpass
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true); // the handlers read localName
			URL address = new URL(url);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			
			// Besides the returned list, this handler refills MeetingHandler's static category and
			// count lists, so callers read MeetingHandler.getMeetingCategorys and getCounts after
			// this call returns.
			MeetingHandler msh = new MeetingHandler();
			reader.setContentHandler(msh);
			
			try (InputStream inputStream = address.openStream()) {
				reader.parse(new InputSource(inputStream));
			}
			// This line is reached only if the parse finished; the list is the one started in
			// startDocument and may be empty.
			meetings = msh.getMeetings();
		} catch (Exception e) {
			Print.e(TAG, "getMeetings error:"+e.toString());
		}
		
		return meetings;
	}	
	
	/**
	 * 取得活動內頁資料
	 * @return
	 */
	public static MeetingDetail getMeetingDetail(String id) {		
		MeetingDetail meetingDetail = null;
		// The host comes from getNewAPIHost rather than a fixed ApiPath constant, and the id goes
		// in the query string.
		String url = ApiPath.getNewAPIHost() + "/API/Messenger/Old/MeetingDetail.ashx"
			+ "?id=" + id;
		
		try {
			// 取得SAXpass
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true); // the handlers read localName
			URL address = new URL(url);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			
			MeetingDetailHandler mtHandler = new MeetingDetailHandler();
			reader.setContentHandler(mtHandler);
			
			try (InputStream inputStream = address.openStream()) {
				reader.parse(new InputSource(inputStream));
			}
			meetingDetail = mtHandler.getMeetingDetail();
			// The detail handler never sets an id from the XML, so the requested id is copied onto
			// the result here; if the parse threw, this line is skipped and null is returned.
			meetingDetail.setId(id);
		} catch (Exception e) {
			Print.e(TAG, "getMeetingDetail error:"+e.toString());
		}
		
		return meetingDetail;
	}
	
	/**
	 * 我的預約洽詢列表
	 * @return
	 */
	public static List<Reservation> getReservations(String ban){
		
		// Null means failure, from an exception or a non-200 status, while an empty list means a
		// blank reply body, so callers can tell the two apart.
		List<Reservation> list = null;
		
		String url = ApiPath.getNewAPIHost() + "/API/Messenger/Old/GetMyReservation.aspx";
		// A new client is made for each call, and the finally block shuts it down on every path.
		HttpClient httpClient = new DefaultHttpClient();
		try {
			
			HttpPost httpPost = new HttpPost(url);
			
			List<BasicNameValuePair> postData = new ArrayList<BasicNameValuePair>();
			// The form carries only the Ban field.
			postData.add(new BasicNameValuePair("Ban", ban));
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postData, "UTF-8");
            httpPost.setEntity(formEntity);
            
            HttpResponse response = httpClient.execute(httpPost);
			
			// A non-200 status returns null at once; the finally block still runs before the
			// return completes.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
            	return list;
			
			// The whole body is read into memory first so that a blank reply can be detected
			// before parsing.
			String result = EntityUtils.toString(response.getEntity());
			
			// 取得SAXpass
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true); // the handlers read localName
			XMLReader reader = factory.newSAXParser().getXMLReader();
			
			ReservationHandler mtHandler = new ReservationHandler();
			reader.setContentHandler(mtHandler);
			
			// A body of only whitespace skips the parser and yields an empty list instead of null.
			if(result.trim().length() > 0){
				// getBytes encodes with the platform default charset, and the parser then decodes
				// those bytes itself.
				InputStream inputStream = new ByteArrayInputStream(result.getBytes());
				reader.parse(new InputSource(inputStream));
				list = mtHandler.getReservations();
			}else{
				list = new ArrayList<Reservation>();
			}
			
		} catch (Exception e) {
			Print.e(TAG, "getReservations error:"+e.toString());
		} finally {
			// Releases the connection, also when a non-200 entity was left unread.
			httpClient.getConnectionManager().shutdown();
		}
		
		return list;
	}
	
	/**
	 * 取得已通知資料的API
	 * @param account
	 * @param invnum
	 * @param lastDate
	 * @param taitraCode
	 * @param pushToken
	 * @return
	 */
	public static BuyerMessenger getBuyerMessenger(String account, String invnum, String lastDate, String taitraCode, String pushToken)
	{
		// Null on an exception or a non-200 reply; a blank body gives a fresh, unfilled
		// BuyerMessenger instead.
		BuyerMessenger buyerMessenger = null;
		// The same values are sent twice, once in this query string and again in the form body
		// below, with PlatForm fixed at 3.
		String url = ApiPath.URL_GET_MESSAGE + "?invnum=" + invnum + "&lastDate=" + lastDate + "&Account=" + account                 
			+ "&PlatForm=3" + "&TaitraCode=" + taitraCode+ "&PushToken=" + pushToken;
		
		Print.i(TAG, "取得已通知資料的url:"+url);
		HttpClient httpClient = new DefaultHttpClient();
		try {
			
			HttpPost httpPost = new HttpPost(url);
			
			List<BasicNameValuePair> postData = new ArrayList<BasicNameValuePair>();
			postData.add(new BasicNameValuePair("invnum", invnum));
			postData.add(new BasicNameValuePair("lastDate", lastDate));
			postData.add(new BasicNameValuePair("account", account));
			postData.add(new BasicNameValuePair("PlatForm", "3"));
			postData.add(new BasicNameValuePair("TaitraCode", taitraCode));
			postData.add(new BasicNameValuePair("PushToken", pushToken));
			
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postData, "UTF-8");
            httpPost.setEntity(formEntity);
            
            HttpResponse response = httpClient.execute(httpPost);
			
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
            	return buyerMessenger;
			
			String result = EntityUtils.toString(response.getEntity());
			
			// 取得SAXpass
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true); // the handlers read localName
			XMLReader reader = factory.newSAXParser().getXMLReader();
			
			BuyerMessengerHandler mtHandler = new BuyerMessengerHandler();
			reader.setContentHandler(mtHandler);
			
			// Uses the same blank-body rule as getReservations: a whitespace-only reply yields a
			// new BuyerMessenger rather than null.
			if(result.trim().length() > 0){
				InputStream inputStream = new ByteArrayInputStream(result.getBytes());
				reader.parse(new InputSource(inputStream));
				buyerMessenger = mtHandler.getBuyerMessenger();
			}else{
				buyerMessenger = new BuyerMessenger();
			}
			
		} catch (Exception e) {
			Print.e(TAG, "getBuyerMessenger error:"+e.toString());
		} finally {
			// Releases the connection, also when a non-200 entity was left unread.
			httpClient.getConnectionManager().shutdown();
		}
		
		return buyerMessenger;
	}
	
	/**
	 * Reads the stream to its end in 1024-byte chunks, closes the caller's stream, and decodes the
	 * collected bytes with the platform default charset.
	 */
	private static String getStringFromInputStream(InputStream is) throws IOException {
 
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
	        byte[] buffer = new byte[1024];
	        int len;
	        // 先寫到輸出流之中，再轉換為String字串
	        while ((len = is.read(buffer)) != -1) {
	        	bos.write(buffer, 0, len);
	        }
	 
	        is.close();
	        String json = bos.toString();
	        bos.close();
	        
	        return json;
	}

	/**
	 * 後台 更新產業別
	 * @param account
	 * @param ban
	 * @param taitraCode
	 * @param pushToken
	 */
	@Deprecated
	public static void updateIndustry(String account, String ban, String taitraCode, String pushToken)
	{
		// Posts the account, ban, code and push token with PlatForm 3 and returns nothing, so
		// failures and the server's reply reach only the log and callers cannot tell whether the
		// update took effect.
		String url = ApiPath.URL_INDUSTRY_SAVE;
		
		HttpClient httpClient = new DefaultHttpClient();
		try {
			
			HttpPost httpPost = new HttpPost(url);
			
			List<BasicNameValuePair> postData = new ArrayList<BasicNameValuePair>();
			postData.add(new BasicNameValuePair("Account", account));
			postData.add(new BasicNameValuePair("Ban", ban));
			postData.add(new BasicNameValuePair("TaitraCode", taitraCode));
			postData.add(new BasicNameValuePair("PushToken", pushToken));
			postData.add(new BasicNameValuePair("PlatForm", "3"));
			
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postData, "UTF-8");
            httpPost.setEntity(formEntity);
            
            HttpResponse response = httpClient.execute(httpPost);
			
			// A non-200 status is logged with its code and ends the call without reading the body.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
            {
				Print.e(TAG, "線上更新產業別失敗" + (response.getStatusLine().getStatusCode()));
				return;
            }
			
			String resStr = EntityUtils.toString(response.getEntity());

			Print.i(TAG, "線上更新產業別, resStr:" + resStr);
		} catch (Exception e) {
			Print.e(TAG, "錯誤, 更新產業別有例外發生:" + e.toString());
		} finally {
			// Releases the connection, also when a non-200 entity was left unread.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
