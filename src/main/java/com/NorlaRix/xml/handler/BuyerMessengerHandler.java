/*
 * SAX handler that builds one BuyerMessenger from a reply, with one Message per Message element.
 * startDocument creates the result, each start tag clears the text buffer, characters appends
 * text, and each end tag stores the buffered text in a field chosen by the element's local name. A
 * Message is added to the result when its end tag arrives. Tags before Messages can only set the
 * top-level invnum; once Messages opens, every later field goes to the current Message. A bad
 * value is logged and skipped, so parsing carries on.
 */
package com.NorlaRix.xml.handler;

import android.util.Log;

import com.NorlaRix.xml.model.BuyerMessenger;
import com.NorlaRix.xml.model.Message;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * BuyerMessenger XML handler
 *
 */
public class BuyerMessengerHandler extends DefaultHandler {
	 private BuyerMessenger buyerMessenger;
	 private Message message;

	 /**
	  * Reset at every start tag, so at an end tag it holds only the text since the latest start
	  * tag; for a leaf element that is its full text.
	  */
	 private StringBuilder valueStrings;
	 
	 /**
	  * Set at the Messages start tag and cleared nowhere, not even in startDocument, so it stays
	  * true for the rest of this instance's life.
	  */
	 boolean isChildren = false;

	  
	 /**
	  * Null before parsing starts; after parse returns, it is the object filled from that
	  * document.
	  */
	 public BuyerMessenger getBuyerMessenger() {
		 return buyerMessenger;
	 }
	
	 @Override
	 public void startDocument() throws SAXException {
		 buyerMessenger = new BuyerMessenger();
	 }
	
	 @Override
	 public void startElement(String uri, String localName, String qName,
	    Attributes attributes) throws SAXException {	 
		 try {
			 valueStrings = new StringBuilder();					
			 if (localName.equals("Messages"))
			 {
				 isChildren = true;
			 }         
			 // Each Message start tag replaces the current Message; the previous one was already
			 // added at its own end tag.
			 if (localName.equals("Message")) 
			 {//Message
				 message = new Message();	
			 }
		 }
		 catch(Exception err){
			 Log.e("startElement=", err.toString());
		 }
		 super.startElement(uri, localName, qName, attributes);
	 }
	

	 @Override
	 public void characters(char[] ch, int start, int length)
	    throws SAXException {
		 try{
			 String tmpString = new String(ch, start, length);
			 // SAX may deliver one element's text over several calls, so the text is appended
			 // rather than assigned.
			 valueStrings.append(tmpString);
		 }catch(Exception err){
			 Log.e("characters err:", err.toString());
		 }
	 }
	
	 @Override
	 public void endElement(String uri, String localName, String qName)
	    throws SAXException {
		 try{
		 	if (buyerMessenger != null) {
		 		String  value = valueStrings.toString();
		 		
		 		DateFormat dateFormat  = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		 		DateFormat fmtWithoutSeconds = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		 		DateFormat fmtWithoutTime = new SimpleDateFormat("yyyy/MM/dd");
		 		Date d;
		 		
		 		// MessengerList tag見下方value的解析
		 		if (value != null && value.length() > 0)
		 		{
		 			// Outside Messages only invnum is read; any other top-level tag is ignored.
		 			if (!isChildren)
		 			{
		 				if (localName.equals("invnum")) {
		 					buyerMessenger.setInvnum(value);
		 				}				
		 			}
		 			else
		 			{	
		 				if (localName.equals("ID")) {
		 					// If an ID arrives before any Message start tag, message is null, and
		 					// the resulting exception is caught and logged.
		 					message.setId(value);
		 				}
		 				else if (localName.equals("Name")) {
		 					message.setName(value);				
		 				}
		 				else if (localName.equals("Type")) {
		 					// A non-integer Type throws NumberFormatException, which the catch
		 					// below logs, leaving the type unset.
		 					message.setType(Integer.parseInt(value.toString()));
		 				}					
		 				else if (localName.equals("lastDate")) {
		 					// The trimmed length picks the pattern: 19 characters use yyyy/MM/dd
		 					// HH:mm:ss, 16 drop the seconds, and 10 are the date alone. Any other
		 					// length leaves the date unset, and a value that fails to parse is
		 					// logged.
		 					if(value.trim().length() == 19){
			    				d = dateFormat.parse(value);
			    				message.setLastDate(d);
			    			}else if(value.trim().length() == 16){
			    				d = fmtWithoutSeconds.parse(value);
			    				message.setLastDate(d);
			    			}else if(value.trim().length() == 10){
			    				d = fmtWithoutTime.parse(value);
			    				message.setLastDate(d);
			    			}					
		 				}
		 				else if (localName.equals("pubDate")) {
		 					if(value.trim().length() == 19){
			    				d = dateFormat.parse(value);
			    				message.setPublicDate(d);
			    			}else if(value.trim().length() == 16){
			    				d = fmtWithoutSeconds.parse(value);
			    				message.setPublicDate(d);
			    			}else if(value.trim().length() == 10){
			    				d = fmtWithoutTime.parse(value);
			    				message.setPublicDate(d);
			    			}	    			
		 				}
		 				else if (localName.equals("beginDate")) {
		 					if(value.trim().length() == 19){
			    				d = dateFormat.parse(value);
			    				message.setStartDate(d);
			    			}else if(value.trim().length() == 16){
			    				d = fmtWithoutSeconds.parse(value);
			    				message.setStartDate(d);
			    			}else if(value.trim().length() == 10){
			    				d = fmtWithoutTime.parse(value);
			    				message.setStartDate(d);
			    			}					
		 				}
		 				else if (localName.equals("endDate")) {
		 					if(value.trim().length() == 19){
			    				d = dateFormat.parse(value);
			    				message.setEndDate(d);
			    			}else if(value.trim().length() == 16){
			    				d = fmtWithoutSeconds.parse(value);
			    				message.setEndDate(d);
			    			}else if(value.trim().length() == 10){
			    				d = fmtWithoutTime.parse(value);
			    				message.setEndDate(d);
			    			}					
		 				}
		 				else if (localName.equals("AddrOrUrl")) {
		 					message.setAddrOrUrl(value);
		 				}
		 				else if (localName.equals("TaitraCode"))
		 				{
		 					// Comma-separated codes become a list without trimming: A,B gives two
		 					// entries, A,,B keeps an empty middle entry, and A,B, drops the
		 					// trailing empty piece.
		 					String[] taitraCodeArr = value.split(",");
		 					List<String> list = new ArrayList<String>();
		 	 				for(int i=0;i<taitraCodeArr.length;i++)
		 	 				{
		 	 					list.add(taitraCodeArr[i]);
		 	 				}
		 	 				
		 	 				message.setTaitraCode(list);
		 				}
		 			}
	 			}
		    }
		}catch(Exception err){
			Log.e("endElement err", err.toString());
		} 
		
		// Adding at the end tag means every field of the Message has been stored before it joins
		// the result.
		if(localName.equals("Message")){
			buyerMessenger.addMessage(message);
		}
		
		super.endElement(uri, localName, qName);
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
}
