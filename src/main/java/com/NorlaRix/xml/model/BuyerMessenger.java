/*
 * Serializable holder that groups Message objects under one invnum string. addMessage appends
 * messages in call order and creates the list on its first call.
 */
package com.NorlaRix.xml.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The old-version notices of a company (invnum).
 */
public class BuyerMessenger implements Serializable {
	private String invnum;
	private List<Message> messages;

	public void setInvnum(String invnum) {
		this.invnum = invnum;
	}

	/**
	 * Returns null until addMessage has been called at least once.
	 */
	public List<Message> getMessages() {
		return messages;
	}

	public void addMessage(Message message) {
		if (messages == null) {
			messages = new ArrayList<Message>();
		}
		messages.add(message);
	}
}
