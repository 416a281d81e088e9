/*
 * Keeps the signed-in member's id and access token in memory. login sets both and marks the token
 * valid, takeToken003 clears only that valid flag, and logout clears all three.
 */
package com.NorlaRix.xml.model;

import android.text.TextUtils;

/**
 * The signed-in member. The token comes from API.LoginV2 and is kept in memory only.
 */
public class User {

	private String userID;
	private String accessToken;
	private boolean tokenValid;

	/**
	 * Signs the member in with the token the server gave.
	 */
	public void login(String userID, String accessToken) {
		this.userID = userID;
		this.accessToken = accessToken;
		tokenValid = true;
	}

	public boolean isLogin() {
		// Looks only at the token, so it stays true after takeToken003. Use checkAccessToken when
		// the valid flag matters too.
		return !TextUtils.isEmpty(accessToken);
	}

	/**
	 * False once the server has called the token dead: a new sign-in gets another.
	 */
	public boolean checkAccessToken() {
		return tokenValid && isLogin();
	}

	public String getAccessToken() {
		// Never returns null: when signed out it gives an empty string.
		return accessToken == null ? "" : accessToken;
	}

	/**
	 * The server answered the token as not signed in.
	 */
	public void takeToken003() {
		tokenValid = false;
	}

	public void logout() {
		userID = null;
		accessToken = null;
		tokenValid = false;
	}

	public String getUserID() {
		return userID;
	}

	/**
	 * The company number that the old XML calls send; API.LoginV2 does not give it, so there is none.
	 */
	public String getInvnum() {
		return null;
	}
}
