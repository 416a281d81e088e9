/*
 * Builds a list of Reservation objects from a SAX event stream. startDocument creates the empty
 * list, startElement clears the text buffer and opens a new Reservation at each RegisterDetail,
 * and characters collects text. endElement then copies that text into the matching field, and
 * appends the Reservation when RegisterDetail closes. The parser must call these in document
 * order, and getReservations is read after parsing ends. Errors inside the callbacks are logged
 * and swallowed rather than thrown.
 */
package com.NorlaRix.xml.handler;

import android.util.Log;

import com.NorlaRix.xml.model.Reservation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ReservationHandler extends DefaultHandler{
	/**
	 * Null until startDocument runs, so getReservations returns null if it is called before
	 * parsing.
	 */
	private List<Reservation> reservations;
	private Reservation reservation;
	/**
	 * Holds only the text seen since the most recent start tag, because startElement replaces it
	 * at every element.
	 */
	private StringBuilder valueStrings;
	
	public List<Reservation> getReservations() {
		return reservations;
	}
	
	@Override
	public void startDocument() throws SAXException {
		reservations = new ArrayList<Reservation>();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		try {
			valueStrings = new StringBuilder();
			if (localName.equals("RegisterDetail")) {
				reservation = new Reservation();
			}
		} catch (Exception e) {
			Log.e("startElement=", e.toString());
		}
		
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		try {
			// SAX may split one text node across several calls, so chunks are appended rather than
			// assigned.
			String value = new String(ch, start, length);
			valueStrings.append(value);
    	} catch (Exception e) {
      		Log.e("characters=", e.toString());
    	}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		try {
			// Text inside elements met before the first RegisterDetail opens is ignored, because
			// no Reservation exists yet.
			if (reservation != null) {
				String value = valueStrings.toString();
				DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				DateFormat fmtWithoutSeconds = new SimpleDateFormat("yyyy/MM/dd HH:mm");
				DateFormat fmtWithoutTime = new SimpleDateFormat("yyyy/MM/dd");
				// Empty elements set nothing, so the field keeps its default.
				if (value != null && value.length() > 0) {
					if (localName.equals("MeetingID")) {
						reservation.setMeetingID(value);
					} else if (localName.equals("MeetingName")) {
						reservation.setMeetingName(value);
					} else if (localName.equals("RegisterID")) {
						reservation.setRegisterID(value);
					} else if (localName.equals("BuyerID")) {
						reservation.setBuyerID(value);
					} else if (localName.equals("BuyerCompanyName")) {
						reservation.setBuyerCompanyName(value);
					} else if (localName.equals("MeetingTime")) {
						reservation.setMeetingTime(value);
					} else if (localName.equals("MeetingPlace")) {
						reservation.setMeetingPlace(value);
					} else if (localName.equals("DeskNo")) {
						reservation.setDeskNo(value);
					} else if (localName.equals("RegisterProduct")) {
						reservation.setRegisterProduct(value);
					} else if (localName.equals("RegisterProductUrl")) {
						reservation.setRegisterProductUrl(value);
					} else if (localName.equals("ApproveStatus")) {
						// Non-numeric text throws, and the catch below logs it, so approveStatus
						// keeps its default of 0.
						reservation.setApproveStatus(Integer.parseInt(value));
					} else if (localName.equals("IsAfterRegister")) {
						// Only the exact text 0 gives false; any other non-empty value, such as 1,
						// gives true.
						if (value.equals("0"))
							reservation.setAfterRegister(false);
						else
							reservation.setAfterRegister(true);
					} else if (localName.equals("PushReminder")) {
						if (value != null && value.trim().length() > 0) {
							reservation.setNotifyTime(Integer.parseInt(value));
						}
					} else if (localName.equals("startDate")) {
						if (value != null && value.trim().length() > 0) {
							// The format is chosen by trimmed length: 19 characters matches
							// yyyy/MM/dd HH:mm:ss, 16 drops the seconds and 10 keeps only the
							// date. Any other length leaves startDate unset.
							if (value.trim().length() == 19) {
								reservation.setStartDate(dateFormat.parse(value));
							} else if (value.trim().length() == 16) {
								reservation.setStartDate(fmtWithoutSeconds.parse(value));
							} else if (value.trim().length() == 10) {
								reservation.setStartDate(fmtWithoutTime.parse(value));
							}
						}
					} else if (localName.equals("endDate")) {
						if (value != null && value.trim().length() > 0) {
							if (value.trim().length() == 19) {
								reservation.setEndDate(dateFormat.parse(value));
							} else if (value.trim().length() == 16) {
								reservation.setEndDate(fmtWithoutSeconds.parse(value));
							} else if (value.trim().length() == 10) {
								reservation.setEndDate(fmtWithoutTime.parse(value));
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("endElement=", e.toString());
		}
		
		// This sits outside the try, so a Reservation is still added when one of its fields failed
		// to parse.
		if (localName.equals("RegisterDetail")) {
			reservations.add(reservation);
		}
		
		super.endElement(uri, localName, qName);
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

}
