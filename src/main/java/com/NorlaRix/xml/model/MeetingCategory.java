/*
 * Serializable holder for one category: its id, its name, the meetings it lists, and a count kept
 * as the string it was given rather than as a parsed number.
 */
package com.NorlaRix.xml.model;

import java.io.Serializable;
import java.util.List;

/**
 * A category of the old procurement list; count is the attribute as sent.
 */
public class MeetingCategory implements Serializable {
	private String id;
	private String name;
	private String count;
	private List<Meeting> meetings;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setMeetings(List<Meeting> meetings) {
		this.meetings = meetings;
	}
}
