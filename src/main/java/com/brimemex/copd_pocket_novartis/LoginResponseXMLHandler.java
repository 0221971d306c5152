/*
 * Parses a login response with an XmlPullParser that the caller has already set up. It stores the
 * authenticated flag, the relation ID, the membership number and the first and last names for
 * reading through the getters. String fields start as empty strings and authentication starts as
 * false, and each keeps that value for any tag the response lacks.
 */
package com.brimemex.copd_pocket_novartis;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class LoginResponseXMLHandler {

	private boolean authentication ;
	private String relationID = "";
	private String memberID = "";
	private String firstName = "";
	private String lastName = "";
	
	private XmlPullParserFactory xmlFactoryObject;
	private volatile boolean parsingComplete = true;
	private String urlString;
	
	
	/**
	 * Each field takes the text seen since its start tag. An empty element gives an empty string.
	 */
	public void parseXMLAndStoreIt(XmlPullParser myParser) {
		int event;
		String text = null;
		try {
			event = myParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = myParser.getName();
				switch (event) {
					case XmlPullParser.START_TAG:
						text = "";
						break;
					case XmlPullParser.TEXT:
						text = myParser.getText();
						break;

					case XmlPullParser.END_TAG:
						// Tag names match case-sensitively; unlisted tags are ignored, and a
						// repeated tag overwrites the earlier value.
						if (name.equals("authenticated")) {
							// Boolean.valueOf gives true only for "true" in any letter case, so
							// "1" or "yes" count as not authenticated.
							authentication = Boolean.valueOf(text);
						} else if (name.equals("relationsId")) {
							relationID = text;
						} else if (name.equals("membershipNr")) {
							memberID = text;
						} else if (name.equals("firstname")) {
							firstName = text;
						} else if (name.equals("lastname")) {
							lastName = text;
						}
						break;
				}
				event = myParser.next();
			}
			// parsingComplete becomes false only after END_DOCUMENT is reached; after an exception
			// it stays true.
			parsingComplete = false;
		} catch (Exception e) {
			// Any parse or read error denies authentication but keeps the fields already read.
			authentication = false;
			e.printStackTrace();
		}
	}


	public boolean isAuthentication() {
		return authentication;
	}

	public void setAuthentication(boolean authentication) {
		this.authentication = authentication;
	}

	public String getRelationID() {
		return relationID;
	}

	public void setRelationID(String relationID) {
		this.relationID = relationID;
	}

	public String getMemberID() {
		return memberID;
	}

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getUrlString() {
		return urlString;
	}

	public void setUrlString(String urlString) {
		this.urlString = urlString;
	}
}
