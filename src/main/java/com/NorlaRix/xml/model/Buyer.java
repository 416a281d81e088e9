/*
 * Serializable holder for one buyer: the id, name, country, product and a list of code strings are
 * set one field at a time, and only the name can be read back.
 */
package com.NorlaRix.xml.model;

import java.io.Serializable;
import java.util.List;

/**
 * A buyer of an old-version meeting detail.
 */
public class Buyer implements Serializable {
	private String id;
	private String name;
	private String country;
	private String product;
	/**
	 * The setter stores the caller's list reference as it is, so later changes to that list are
	 * seen here.
	 */
	private List<String> taitraCode;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setTaitraCode(List<String> taitraCode) {
		this.taitraCode = taitraCode;
	}
}
