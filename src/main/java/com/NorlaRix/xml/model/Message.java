/*
 * Serializable notice carrying an id, a name, an int type, four dates, an address or link and a
 * list of code strings. Its natural order is set by the public date alone.
 */
package com.NorlaRix.xml.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * An old-version notice. The natural order is by public date, latest first.
 */
public class Message implements Comparable<Message>, Serializable {
	private String id;
	private String name;
	private int type;
	private Date lastDate;
	private Date publicDate;
	private Date startDate;
	private Date endDate;
	private String addrOrUrl;
	private List<String> taitraCode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setLastDate(Date lastDate) {
		this.lastDate = lastDate;
	}

	public Date getPublicDate() {
		return publicDate;
	}

	public void setPublicDate(Date publicDate) {
		this.publicDate = publicDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setAddrOrUrl(String addrOrUrl) {
		this.addrOrUrl = addrOrUrl;
	}

	public List<String> getTaitraCode() {
		return taitraCode;
	}

	public void setTaitraCode(List<String> taitraCode) {
		this.taitraCode = taitraCode;
	}

	/**
	 * Compares the other message's date against this one, which reverses Date's usual order, so a
	 * sort puts the latest public date first. If this message is dated Jan 2 and the other Jan 1,
	 * then Jan 1 compared to Jan 2 is negative, and this message sorts first. If either public
	 * date is null, this throws NullPointerException.
	 */
	@Override
	public int compareTo(Message another) {
		return another.getPublicDate().compareTo(publicDate);
	}
}
