/*
 * Keeps one BuyerMessenger in a static field, fetched through XMLParsingHandler with the current
 * UserSingleton user's ID and invnum, the industries string, a cutoff date and the stored FCM
 * token. initInstance fetches only when no messages are cached, renewInstance always fetches, and
 * destroyInstance clears the cache. getMessage and the two find methods only read the cached
 * messages, so a fetch must come first; otherwise they log the exception and return null or an
 * empty list.
 */
package com.NorlaRix.xml.singleton;

import android.annotation.SuppressLint;

import com.NorlaRix.evolution.model.Print;
import com.NorlaRix.evolution.model.SharedPreferenceHelper;
import com.NorlaRix.xml.XMLParsingHandler;
import com.NorlaRix.xml.handler.IndustryHandler;
import com.NorlaRix.xml.model.BuyerMessenger;
import com.NorlaRix.xml.model.Message;
import com.NorlaRix.xml.model.User;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BuyerMessengerSingleton {
	/**
	 * Starts as null. renewInstance replaces it with whatever the parser returns. If any earlier
	 * step throws, the previous value stays.
	 */
	private static BuyerMessenger instance = null;
	
	private BuyerMessengerSingleton() {
	}
	
	public static void destroyInstance(){
		try{
			if(instance != null){
				instance = null;
			}
		}catch(Exception ex){
			Print.e("BuyerMessengerSingleton destroyInstance err:", ex.toString());
		}
		
	}
	
	public static void initInstance(String holdDate, String showLastDays) {
		try{
			// A cache with a null or empty message list counts as missing. A non-empty cache is
			// kept even when holdDate or showLastDays differ from the last fetch, so call
			// renewInstance to apply new values.
			if(instance == null || instance.getMessages() == null || instance.getMessages().size() == 0){
				renewInstance(holdDate, showLastDays);
			}
		}catch(Exception ex){
			Print.e("BuyerMessengerSingleton initInstance err:", ex.toString());
		}
		
	}

	@SuppressLint("SimpleDateFormat")
	public static void renewInstance(String holdDate, String showLastDays) {
		try {
			// A user must already be set. A null user throws here, the exception is logged below,
			// and instance is left unchanged.
			User user = UserSingleton.getInstance();
			String account = user.getUserID();
			String invnum = user.getInvnum();
	        String taitraCode = IndustryHandler.getIndustriesToString();
	        String lastDate;
	        String pushToken;
	        
	        // The same pattern parses holdDate and formats lastDate. A holdDate in another shape
	        // throws ParseException, so nothing is fetched.
	        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
			Date holdDay =  dateFormat.parse(holdDate);
			// A non-numeric showLastDays throws NumberFormatException, which is caught and logged
			// below.
			int d = Integer.parseInt(showLastDays);

			Calendar c = Calendar.getInstance();
			c.setTime(holdDay);
			// Moves back showLastDays days from holdDate. For example, "7" gives the date a week
			// earlier, and Calendar carries across month and year ends. A negative count moves
			// forward.
			c.add(Calendar.DATE, -d);
			Date lastDay = c.getTime();
			lastDate = dateFormat.format(lastDay);
	        pushToken = SharedPreferenceHelper.getFCMToken();
			instance = XMLParsingHandler.getBuyerMessenger(account, invnum, lastDate, taitraCode, pushToken);
			Print.e("BuyerMessengerSingleton","account:"+account+"/invnum:"+invnum+"lastDate:"+
					lastDate+"/taitraCode:"+taitraCode+"/PushToken:"+pushToken);

		} catch (Exception ex) {
			Print.e("BuyerMessengerSingleton renewInstance err:", ex.toString());
		}
	}

	public static BuyerMessenger getInstance() {
		return instance;
	}
	
	/**
	 * Does a linear, case-sensitive search and returns the first message whose id equals the
	 * argument. It returns null when there is no match, or when nothing has been fetched yet (the
	 * exception is logged).
	 */
	public static Message getMessage(final String id){
		try {
			for(int i=0;i<instance.getMessages().size();i++){
				if(instance.getMessages().get(i).getId().equals(id)){
					return instance.getMessages().get(i);
				}
			}
		} catch (Exception ex) {
			Print.e("getMessage err:", ex.toString());
		}
		return null;	
	}
	

	/**
	 * Keeps a message only if it was published at or after startDate and starts at or before
	 * endDate. For example, with startDate on day 1 and endDate on day 10, a message published on
	 * day 3 that starts on day 5 is kept, but one published on day 3 that starts on day 12 is not.
	 */
	public static List<Message> findByPeriodDate(Date startDate, Date endDate) {
		Print.e("startDate", ""+startDate);
		Print.e("endDate", ""+endDate);
		List<Message> messages = new ArrayList<Message>();
		try {
			for (int i = 0; i < instance.getMessages().size(); i++) {
				Message message = instance.getMessages().get(i);

				if (message.getPublicDate().getTime()  >= startDate.getTime() && message.getStartDate().getTime() <= endDate.getTime()) {
					boolean isAdd = true;
					// Skips a message whose id matches an already kept one, ignoring case, so only
					// the first copy is kept.
					for (int j = 0; j < messages.size(); j++) {
						if (messages.get(j).getId().equalsIgnoreCase(
								message.getId())) {
							isAdd = false;
							break;
						}
					}
					if (isAdd) {
						messages.add(message);
					}
				}
			}
		} catch (Exception ex) {
			Print.e("Message.findByPeriodDate", ex.toString());
		}
		// If an exception stops the loop, for example a null date, the messages collected up to
		// that point are still returned.
		return messages;
	}

	
	/**
	 * Works like findByPeriodDate but has no upper bound, so each message published at or after
	 * startDate is kept once per id.
	 */
	public static List<Message> findbyNotifyDate(Date startDate) {
		Print.e("findbyNotifyDate", "startDate:" + startDate);
		List<Message> messages = new ArrayList<Message>();
		try {
			for (int i = 0; i < instance.getMessages().size(); i++) {
				Message message = instance.getMessages().get(i);
				// 如果活動公開時間 >= startDate，則加入
				if (message.getPublicDate().getTime()  >= startDate.getTime()) {
					boolean isAdd = true;
					for (int j = 0; j < messages.size(); j++) {
						if (messages.get(j).getId().equalsIgnoreCase(
								message.getId())) {
							isAdd = false;
							break;
						}
					}
					if (isAdd) {
						messages.add(message);
					}
				}
			}
		} catch (Exception ex) {
			Print.e("Message.findbyNotifyDate", ex.toString());
		}
		return messages;
	}

}
