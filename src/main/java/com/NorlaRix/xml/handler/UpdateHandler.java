/*
 * SAX handler that keeps the greatest PubDate date seen in a document. Text is collected per
 * element, reset at each start tag and checked at each end tag.
 */
package com.NorlaRix.xml.handler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the procurement document of MeetingHandler for its latest update: the newest PubDate of
 * its meetings, as yyyy/MM/dd.
 */
public class UpdateHandler extends DefaultHandler {

	private StringBuilder valueStrings = new StringBuilder();
	private String lastDate;

	/**
	 * Null when the document holds no PubDate.
	 */
	public String getLastDate() {
		return lastDate;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Resetting at each start tag keeps text from earlier elements out of the next value.
		valueStrings = new StringBuilder();
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		valueStrings.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Values shorter than ten characters are skipped, so substring(0, 10) never throws, and a
		// later PubDate replaces the kept one only if its date part sorts higher.
		String value = valueStrings.toString().trim();
		// yyyy/MM/dd[ HH:mm[:ss]] compares as text; only the date part is kept.
		if (localName.equals("PubDate") && value.length() >= 10
				&& (lastDate == null || value.substring(0, 10).compareTo(lastDate) > 0)) {
			lastDate = value.substring(0, 10);
		}
	}
}
