/*
 * Carries one registration parsed from a RegisterDetail element, mostly as raw text, plus parsed
 * status, flag, notification and date fields. Reservations sort by start date with the latest
 * first.
 */
package com.NorlaRix.xml.model;

import java.io.Serializable;
import java.util.Date;

public class Reservation implements Comparable<Reservation>, Serializable{
	/**
	 * Holds the RegisterID element value.
	 */
	private String registerID;
	private String meetingID;
	private String buyerID;
	private String buyerCompanyName;
	/**
	 * Stored as the element's raw text, unlike startDate and endDate, which hold parsed Date
	 * values.
	 */
	private String meetingTime;
	private String meetingPlace;
	private String meetingName;
	private String deskNo;
	private String registerProduct;
	private String registerProductUrl;
	/**
	 * Defaults to 0 when the ApproveStatus element is missing, empty or not an integer.
	 */
	private int approveStatus;
	/**
	 * False only when IsAfterRegister was exactly 0; it also stays false if the element never
	 * appears.
	 */
	private boolean isAfterRegister;
	/**
	 * Null when the element is missing or its trimmed length is not 19, 16 or 10.
	 */
	private Date startDate;
	private Date endDate;
	/**
	 * Set from PushReminder when that text is a non-empty integer, otherwise 0.
	 */
	private int notifyTime;
	/**
	 * ReservationHandler never sets this; it starts false and changes only through setNotify.
	 */
	private boolean isNotify;
	
	public String getRegisterID() {
		return registerID;
	}
	
	public void setRegisterID(String registerID) {
		this.registerID = registerID;
	}
	
	public String getMeetingID() {
		return meetingID;
	}
	
	public void setMeetingID(String meetingID) {
		this.meetingID = meetingID;
	}
	
	public String getBuyerID() {
		return buyerID;
	}
	
	public void setBuyerID(String buyerID) {
		this.buyerID = buyerID;
	}
	
	public String getBuyerCompanyName() {
		return buyerCompanyName;
	}
	
	public void setBuyerCompanyName(String buyerCompanyName) {
		this.buyerCompanyName = buyerCompanyName;
	}
	
	public String getMeetingPlace() {
		return meetingPlace;
	}
	
	public void setMeetingPlace(String meetingPlace) {
		this.meetingPlace = meetingPlace;
	}
	
	public String getDeskNo() {
		return deskNo;
	}
	
	public void setDeskNo(String deskNo) {
		this.deskNo = deskNo;
	}
	
	public String getRegisterProduct() {
		return registerProduct;
	}
	
	public void setRegisterProduct(String registerProduct) {
		this.registerProduct = registerProduct;
	}
	
	public String getRegisterProductUrl() {
		return registerProductUrl;
	}
	
	public void setRegisterProductUrl(String registerProductUrl) {
		this.registerProductUrl = registerProductUrl;
	}
	
	public int getApproveStatus() {
		return approveStatus;
	}
	
	public void setApproveStatus(int approveStatus) {
		this.approveStatus = approveStatus;
	}
	
	public boolean isAfterRegister() {
		return isAfterRegister;
	}
	
	public void setAfterRegister(boolean isAfterRegister) {
		this.isAfterRegister = isAfterRegister;
	}
	
	public String getMeetingTime() {
		return meetingTime;
	}
	
	public void setMeetingTime(String meetingTime) {
		this.meetingTime = meetingTime;
	}
	
	public String getMeetingName() {
		return meetingName;
	}
	
	public void setMeetingName(String meetingName) {
		this.meetingName = meetingName;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public int getNotifyTime() {
		return notifyTime;
	}

	public void setNotifyTime(int notifyTime) {
		this.notifyTime = notifyTime;
	}
	
	public boolean isNotify() {
		return isNotify;
	}
	
	public void setNotify(boolean isNotify) {
		this.isNotify = isNotify;
	}

	@Override
	public int compareTo(Reservation reservation) {
		// Uses the same descending rule as Meeting: a later start returns -1 and sorts first. A
		// null startDate on either side throws NullPointerException, which can happen for
		// reservations whose date text was not recognised.
		if (getStartDate().getTime() > reservation.getStartDate().getTime())
			return -1;
		else if (getStartDate().getTime() < reservation.getStartDate().getTime())
			return 1;
		return 0;
	}
}
