/*
 * Holds one meeting's identity, name, date range, registration window, publish date, code list and
 * type. Meetings are ordered by start date with the latest first, so sorting a list puts the
 * newest meeting at the front.
 */
package com.NorlaRix.xml.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Meeting implements Comparable<Meeting>, Serializable{
	private String id;
	private String name;
	private Date startDate;
	private Date endDate;
	private Date regStartDate;
	private Date regEndDate;
	private Date publicDate;
	/**
	 * The setter keeps the caller's list itself, so later edits to that list show through this
	 * Meeting.
	 */
	private List<String> taitraCode;
	private int type;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public Date getEndDate() {
		return endDate;
	}
	
	public String getId() {
		return id;
	}
	
	public Date getPublicDate() {
		return publicDate;
	}
	
	public Date getRegEndDate() {
		return regEndDate;
	}
	
	public Date getRegStartDate() {
		return regStartDate;
	}
	
	public Date getStartDate() {
		return startDate;
	}
	
	public List<String> getTaitraCode() {
		return taitraCode;
	}
	
	public int getType() {
		return type;
	}
	
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setPublicDate(Date publicDate) {
		this.publicDate = publicDate;
	}
	
	public void setRegEndDate(Date regEndDate) {
		this.regEndDate = regEndDate;
	}
	
	public void setRegStartDate(Date regStartDate) {
		this.regStartDate = regStartDate;
	}
	
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	
	public void setTaitraCode(List<String> taitraCode) {
		this.taitraCode = taitraCode;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int compareTo(Meeting meeting) {
		// A later start returns -1, so it sorts ahead, and equal instants return 0. Both meetings
		// need a non-null startDate, or getTime throws NullPointerException.
		if (getStartDate().getTime() > meeting.getStartDate().getTime())
			return -1;
		else if (getStartDate().getTime() < meeting.getStartDate().getTime())
			return 1;
		return 0;
	}
}
