/*
 * Caches the meeting list from XMLParsingHandler.getMeetings, passing 0 and the current user's
 * invnum, or an empty string when no user is set. The lookup methods call initInstance first, so
 * they fetch lazily.
 */
package com.NorlaRix.xml.singleton;

import android.util.Log;

import com.NorlaRix.xml.XMLParsingHandler;
import com.NorlaRix.xml.model.Meeting;
import com.NorlaRix.xml.model.User;

import java.util.List;

public class MeetingsSingleton {
	private static List<Meeting> instance;
	
	private MeetingsSingleton() {
	}
	
	public static void destroyInstance(){
		try{
			if(instance != null){
				instance = null;
			}
		}catch(Exception ex){
			Log.e("MeetingsSingleton destroyInstance err:", ex.toString());
		}
		
	}
	
	public static void initInstance() {
		try{
			// An empty list counts as missing. While the fetched list is empty, each initInstance
			// call, and so each lookup, fetches again.
			if(instance == null || instance.size() == 0){
				User user = UserSingleton.getInstance();
				if(user == null){
					instance = XMLParsingHandler.getMeetings(0, "");
				}else{
					instance = XMLParsingHandler.getMeetings(0, user.getInvnum());
				}
			}
		}catch(Exception ex){
			Log.e("initInstance err", ex.toString());
		}
	}

	public static void renewInstance() {
		try {
			User user = UserSingleton.getInstance();
			if(user == null){
				instance = XMLParsingHandler.getMeetings(0, "");
			}else{
				instance = XMLParsingHandler.getMeetings(0, user.getInvnum());
			}
		} catch (Exception ex) {
			Log.e("renewInstance err", ex.toString());
		}
	}

	public static List<Meeting> getInstance() {
		return instance;
	}

	/**
	 * Matches ids ignoring case and returns the first match. It returns null when nothing matches,
	 * including for a null id, and also when the list is still null after the fetch (the exception
	 * is logged).
	 */
	public static Meeting findMeetingById(String id) {
		try {
			initInstance();
			for (int i = 0; i < instance.size(); i++) {
				if(instance.get(i).getId().equalsIgnoreCase(id)){
					return instance.get(i);
				}
			}
		} catch (Exception ex) {
			Log.e("findMeetingById err", ex.toString());
		}
		return null;
	}	
	
	/**
	 * Uses the same lookup as findMeetingById but reports only whether a match exists.
	 */
	public static boolean isMeetingById(String id) {
		try {
			initInstance();
			for (int i = 0; i < instance.size(); i++) {
				if(instance.get(i).getId().equalsIgnoreCase(id)){
					return true;
				}
			}
		} catch (Exception ex) {
			Log.e("isMeetingById err", ex.toString());
		}
		return false;
	}
}
