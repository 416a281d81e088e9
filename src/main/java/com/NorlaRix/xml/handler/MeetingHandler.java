/*
 * SAX handler that turns a meeting-list reply into a flat list of Meeting objects and, alongside
 * it, a list of categories that each hold their own meetings. A MeetingCategory start tag reads
 * the id, name and count attributes, records the count, and opens a fresh per-category list. Each
 * Meeting start tag creates a Meeting with its id attribute, the end tags of its children fill in
 * the dates, type, name and codes, and its own end tag appends it to both lists. The returned list
 * comes from getMeetings, while categories and counts come from the static getters.
 */
package com.NorlaRix.xml.handler;

import android.util.Log;

import com.NorlaRix.xml.model.Meeting;
import com.NorlaRix.xml.model.MeetingCategory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** 
 * Meeting XML handler
 */
public class MeetingHandler extends DefaultHandler {
	 /**
	  * meetingCategorys and counts are static, so they are shared by all instances and by the
	  * static getters. Both are replaced at each startDocument, so they hold the last parse.
	  */
	 private List<Meeting> meetings;
	 private Meeting meeting;
	 private MeetingCategory meetingCategory;
	 /**
	  * Meetings for the current category are appended to this list, which was passed to
	  * setMeetings when the category opened.
	  */
	 private List<Meeting> categoryMeetings;
	 private static List<MeetingCategory> meetingCategorys;
	 private static List<Integer> counts = new ArrayList<Integer>();
	 
	 private StringBuilder valueStrings;
	  
	 public List<Meeting> getMeetings() {
		 return meetings;
	 }
	 
	 /**
	  * Returns null until some instance has started a document, whereas getCounts already has an
	  * empty list at that point.
	  */
	 public static List<MeetingCategory> getMeetingCategorys()
	 {
		 return meetingCategorys;
	 }
	
	 /**
	  * 取得各類別的count屬性
	  * @return
	  */
	 public static List<Integer> getCounts()
	 {
		 return counts;
	 }
	 
	 @Override
	 public void startDocument() throws SAXException {
		 meetings = new ArrayList<Meeting>();
		 meetingCategorys = new ArrayList<MeetingCategory>();
		 counts = new ArrayList<Integer>();
	 }
	
	 @Override
	 public void startElement(String uri, String localName, String qName,
	    Attributes attributes) throws SAXException {	 
		 try {
			 valueStrings = new StringBuilder();
			 
			 // 讀取<MeetingCategory>的屬性
			 if(localName.equals("MeetingCategory")){
				 meetingCategory = new MeetingCategory();
				 categoryMeetings = new ArrayList<Meeting>();
				 meetingCategory.setMeetings(categoryMeetings);

				 String id = attributes.getValue("id");
				 String name = attributes.getValue("name");
				 String count = attributes.getValue("count");
				 
				 meetingCategory.setId(id);
				 meetingCategory.setName(name);
				 meetingCategory.setCount(count);
				 
				 // counts is appended before meetingCategorys, so categories with counts 3 and 5
				 // give [3, 5] at matching indexes. If count is missing or not an integer, the
				 // exception skips both adds and the lists stay aligned, but the Meeting entries
				 // that follow still go into this category's list.
				 counts.add(Integer.valueOf(attributes.getValue("count")));
				 
				 meetingCategorys.add(meetingCategory);
			 }
			 
			 if (localName.equals("Meeting")) {
				 meeting = new Meeting();			
				 
				 String id = attributes.getValue("id");
				 // The id is taken from the attribute only when it is non-empty.
				 if(id != null && id.length()> 0){
					 meeting.setId(id);				
				 }
			 }
		 }catch(Exception err){
			 Log.e("startElement=", err.toString());
		 }
		    super.startElement(uri, localName, qName, attributes);
	    }
	

	@Override
	public void characters(char[] ch, int start, int length)
	    throws SAXException {
			try{
				String tmpString = new String(ch, start, length);
				// SAX may split one element's text over several calls, so the text is appended.
				valueStrings.append(tmpString);
			}catch(Exception err){
				 Log.e("characters err:", err.toString());
			}
	}
	
	 @Override
	 public void endElement(String uri, String localName, String qName)
	    throws SAXException {
		 	try{
				// Before the first Meeting start tag, meeting is null and the text of every end
				// tag is ignored.
				if (meeting != null) {
					String  value = valueStrings.toString();
					DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					DateFormat fmtWithoutSeconds = new SimpleDateFormat("yyyy/MM/dd HH:mm");
					DateFormat fmtWithoutTime = new SimpleDateFormat("yyyy/MM/dd");
			    	Date d;
			    	
					if (value != null && value.length() > 0){
		    			if (localName.equals("Name")) {
		    				meeting.setName(value);				
		    			} else if (localName.equals("Type")) {
		    				// A non-numeric Type throws; the catch logs it and the type stays
		    				// unset.
		    				meeting.setType(new Integer(value).intValue());				
		    			} else if (localName.equals("MeetingStart")) {
		    				// Picks the pattern by trimmed length exactly as BuyerMessengerHandler
		    				// does, for 19, 16 or 10 characters; any other length leaves the date
		    				// unset.
		    				if(value.trim().length() == 19){
		    					d = dateFormat.parse(value);
			    				meeting.setStartDate(d);
		    				}else if(value.trim().length() == 16){
		    					d = fmtWithoutSeconds.parse(value);
			    				meeting.setStartDate(d);
		    				}else if(value.trim().length() == 10){
		    					d = fmtWithoutTime.parse(value);
			    				meeting.setStartDate(d);
		    				}
		    			} else if (localName.equals("MeetingEnd")) {
		    				if(value.trim().length() == 19){
			    				d = dateFormat.parse(value);
			    				meeting.setEndDate(d);
			    			}else if(value.trim().length() == 16){
		    					d = fmtWithoutSeconds.parse(value);			    			
		    					meeting.setEndDate(d);
			    			}else if(value.trim().length() == 10){
		    					d = fmtWithoutTime.parse(value);			    			
		    					meeting.setEndDate(d);
			    			}
			    		} else if (localName.equals("RegStart")) {
		    				if(value.trim().length() == 19){
			    				d = dateFormat.parse(value);
			    				meeting.setRegStartDate(d);
			    			}else if(value.trim().length() == 16){
		    					d = fmtWithoutSeconds.parse(value);
		    					meeting.setRegStartDate(d);
			    			}else if(value.trim().length() == 10){
		    					d = fmtWithoutTime.parse(value);
		    					meeting.setRegStartDate(d);
			    			}
			    		} else if (localName.equals("RegEnd")) {
		    				if(value.trim().length() == 19){
			    				d = dateFormat.parse(value);
			    				meeting.setRegEndDate(d);
			    			}else if(value.trim().length() == 16){
		    					d = fmtWithoutSeconds.parse(value);
		    					meeting.setRegEndDate(d);
			    			}else if(value.trim().length() == 10){
		    					d = fmtWithoutTime.parse(value);
		    					meeting.setRegEndDate(d);
			    			}
			    		} else if (localName.equals("PubDate")) {
		    				if(value.trim().length() == 19){
			    				d = dateFormat.parse(value);
			    				meeting.setPublicDate(d);
			    			}else if(value.trim().length() == 16){
		    					d = fmtWithoutSeconds.parse(value);
		    					meeting.setPublicDate(d);
			    			}else if(value.trim().length() == 10){
		    					d = fmtWithoutTime.parse(value);
		    					meeting.setPublicDate(d);
			    			}
			    		} else if (localName.equals("TaitraCode")) {
			    			// For example, A,B, gives [A, B], because split drops trailing empty
			    			// strings.
			    			String[] taitraCodeArr = value.split(",");
		 					List<String> list = new ArrayList<String>();
		 	 				for(int i=0;i<taitraCodeArr.length;i++)
		 	 				{
		 	 					list.add(taitraCodeArr[i]);
		 	 				}
		 	 				
		 	 				meeting.setTaitraCode(list);
			    		}
		    		}
		    		
			    }
			}catch(Exception err){
				 Log.e("endElement err:", err.toString());
			} 
			
			// This runs outside the try. A <Meeting> must follow some <MeetingCategory>, otherwise
			// categoryMeetings is null, the exception leaves the parse, and getMeetings returns
			// null. Each category holds only the meetings that follow it.
			if(localName.equals("Meeting")){
				meetings.add(meeting);
				categoryMeetings.add(meeting);
			}
	
		super.endElement(uri, localName, qName);
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
}
