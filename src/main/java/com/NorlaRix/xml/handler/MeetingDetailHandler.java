/*
 * SAX handler that builds one MeetingDetail and its list of Buyer entries from a detail reply.
 * startDocument creates the result, each start tag clears the text buffer, characters appends
 * text, and each end tag stores that text according to the element name. Tags before Buyers fill
 * the MeetingDetail itself. From the Buyers start tag on, the same names, such as Name, go to the
 * current Buyer instead, so meeting fields must come before the buyer list. A Buyer is added to
 * the result at its end tag.
 */
package com.NorlaRix.xml.handler;

import android.util.Log;

import com.NorlaRix.xml.model.Buyer;
import com.NorlaRix.xml.model.MeetingDetail;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** 
 * MeetingDetail XML handler
 */
public class MeetingDetailHandler extends DefaultHandler {
	 private MeetingDetail meetingDetail;
	 private Buyer buyer;

	 private StringBuilder valueStrings;
	  
	 boolean isChildren = false;
	 
	 public MeetingDetail getMeetingDetail() {
		 return meetingDetail;
	 }
	
	 @Override
	 public void startDocument() throws SAXException {
		 meetingDetail = new MeetingDetail();
	 }
	
	 @Override
	 public void startElement(String uri, String localName, String qName,
	    Attributes attributes) throws SAXException {	 
		 
		 try {
			 valueStrings = new StringBuilder();
					
			 if (localName.equals("Buyers")) {
				 isChildren = true;
			 }         
			 if (localName.equals("Buyer")) {
				 buyer = new Buyer();				 
	    		// The buyer id comes from the id attribute, not from a child tag; a missing or
	    		// empty attribute leaves it unset.
	    		String id = attributes.getValue("id");
	    		if(id != null && id.length()> 0){
	    			buyer.setId(id);	    			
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
			 valueStrings.append(tmpString);
		 }catch(Exception err){
			 Log.e("characters err:", err.toString());
		 }
	 }
	
	 @Override
	 public void endElement(String uri, String localName, String qName)
	    throws SAXException {
		 try{
		 	if (meetingDetail != null) {
		 		String  value = valueStrings.toString();
		 		
		 		// Prints every closing element with its buffered text, including the
		 		// whitespace-only text of parent elements.
		 		System.out.println(localName+"="+value);
		 		// MeetingDetail tag見下方value的解析
		 		if (value != null && value.length() > 0){
		 			if (!isChildren){
		 				if (localName.equals("Name")) {
		 					meetingDetail.setName(value);				
		 				} else if (localName.equals("Contactor")) {
		 					meetingDetail.setContactor(value);				
		 				} else if (localName.equals("TEL")){
		 					meetingDetail.setTel(value);
		 				} else if (localName.equals("FAX")) {
		 					meetingDetail.setFax(value);
		 				} else if (localName.equals("Email")) {
		 					meetingDetail.setEmail(value);
		 				} else if (localName.equals("Desc")) {
		 					meetingDetail.setDesc(value);
		 				} else if (localName.equals("Place")) {
		 					meetingDetail.setPlace(value);
		 				} else if (localName.equals("URL")) {
		 					meetingDetail.setUrl(value);
		 				}
		 			} else {
		 				// Buyer
		 				if (localName.equals("Name")) {
		 					buyer.setName(value);				
		 				} else if (localName.equals("Country")) {
		 					buyer.setCountry(value);				
		 				} else if (localName.equals("Product")) {
		 					buyer.setProduct(value);				
		 				} else if (localName.equals("TaitraCode"))
		 				{
		 					// Splits on commas as the other handlers do: A,B gives two codes, with
		 					// any spaces kept.
		 					String[] taitraCodeArr = value.split(",");
		 					List<String> list = new ArrayList<String>();
		 					
		 					for(int i = 0; i < taitraCodeArr.length; i++)
		 	 				{
		 	 					list.add(taitraCodeArr[i]);
		 	 				}
		 	 				
		 					buyer.setTaitraCode(list);
		 				}
		 			}
	 			}
		    }
		}catch(Exception err){
			Log.e("endElement err", err.toString());
		} 
		
		// A Buyer is added only at its end tag, after its Name, Country, Product and TaitraCode
		// children have been stored.
		if(localName.equals("Buyer")){
			meetingDetail.addBuyer(buyer);
		}
		
		super.endElement(uri, localName, qName);
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

}
