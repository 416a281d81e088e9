/*
 * Caches the string from XMLParsingHandler.getLastDate. getInstance fetches only while the cache
 * is null, and renewInstance always fetches again.
 */
package com.NorlaRix.xml.singleton;

import android.util.Log;

import com.NorlaRix.xml.XMLParsingHandler;

public class UpdateSingleton {
	private static String instance;
	
	private UpdateSingleton() {
	}
	
	public static String renewInstance() {
		try {
			instance = XMLParsingHandler.getLastDate();
		} catch (Exception ex) {
			Log.e("UpdateSingleton renewInstance err:", ex.toString());
		}
		// If the fetch throws, this returns the previous cached value, which may be null.
		return instance;
	}


	public static String getInstance() {
		try{
			if(instance == null){
				instance = XMLParsingHandler.getLastDate();
			}
		}catch(Exception ex){
			Log.e("UpdateSingleton getInstance err:", ex.toString());
		}
		return instance;
	}

}
