/*
 * Caches the reservation list fetched by the current user's invnum. A user must be set: with no
 * user the fetch throws, the exception is logged and the cache is unchanged. getInstance fetches
 * lazily in the same way as initInstance, but findByPeriodDate does not.
 */
package com.NorlaRix.xml.singleton;

import android.util.Log;

import com.NorlaRix.xml.XMLParsingHandler;
import com.NorlaRix.xml.model.Reservation;
import com.NorlaRix.xml.model.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReservationSingleton {
	private static List<Reservation> instance;

	private ReservationSingleton() {
	}

	public static void destroyInstance() {
		try {
			if (instance != null) {
				instance = null;
			}
		} catch (Exception ex) {
			Log.e("ReservationSingleton destroyInstance err:", ex.toString());
		}
	}

	public static void initInstance() {
		try {
			if (instance == null || instance.size() == 0) {
				User user = UserSingleton.getInstance();
				instance = XMLParsingHandler.getReservations(user.getInvnum());
			}
		} catch (Exception ex) {
			Log.e("ReservationSingleton initInstance err:", ex.toString());
		}
	}

	public static void renewInstance() {
		try {
			User user = UserSingleton.getInstance();
			instance = XMLParsingHandler.getReservations(user.getInvnum());
		} catch (Exception ex) {
			Log.e("ReservationSingleton renewInstance err:", ex.toString());
		}
	}

	/**
	 * When the cache is null or empty it fetches first, so callers may still receive null or an
	 * empty list if that fetch fails.
	 */
	public static List<Reservation> getInstance() {
		try {
			if (instance == null || instance.size() == 0) {
				User user = UserSingleton.getInstance();
				instance = XMLParsingHandler.getReservations(user.getInvnum());
			}
		} catch (Exception ex) {
			Log.e("ReservationSingleton initInstance err:", ex.toString());
		}
		return instance;
	}

	/**
	 * Returns reservations with approveStatus 1 whose start date lies in [startDate, endDate],
	 * with both ends included. For example, with startDate on day 1 and endDate on day 10, a start
	 * on day 10 is kept and a start on day 11 is not. The result is not deduplicated. If nothing
	 * has been fetched yet, the exception is logged and an empty list is returned.
	 */
	public static List<Reservation> findByPeriodDate(Date startDate, Date endDate) {
		List<Reservation> reservations = new ArrayList<Reservation>();
		try {
			for (int i = 0; i < instance.size(); i++) {
				Reservation reservation = instance.get(i);
				if (reservation.getApproveStatus() == 1) {
					// 已經允許的排程
					if (reservation.getStartDate().getTime()  >= startDate.getTime() && reservation.getStartDate().getTime() <= endDate.getTime()) {
						reservations.add(reservation);
	
					}
				}
			}

		} catch (Exception ex) {
			Log.e("ReservationSingleton initInstance err:", ex.toString());
		}
		return reservations;
	}
}
