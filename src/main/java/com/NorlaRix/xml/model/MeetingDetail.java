/*
 * Serializable holder for one meeting's detail: the contact fields, description, place and link
 * are set one by one, and buyers are attached through addBuyer. Only the name and the buyer list
 * can be read back.
 */
package com.NorlaRix.xml.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The old-version detail of a meeting, with its buyers.
 */
public class MeetingDetail implements Serializable {
	private String id;
	private String name;
	private String contactor;
	private String tel;
	private String fax;
	private String email;
	private String desc;
	private String place;
	private String url;
	private List<Buyer> buyers;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setContactor(String contactor) {
		this.contactor = contactor;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Null until addBuyer has run once, so callers must check for null rather than for an empty
	 * list.
	 */
	public List<Buyer> getBuyers() {
		return buyers;
	}

	/**
	 * The list is created on the first call; after that, buyers keep the order they were added in
	 * and duplicates are kept.
	 */
	public void addBuyer(Buyer buyer) {
		if (buyers == null) {
			buyers = new ArrayList<Buyer>();
		}
		buyers.add(buyer);
	}
}
