/*
 * Builds a lazily created singleton list of preset email contents from the emailConfiguration
 * array under InfoView in the shared behaviour JSON. Each array item becomes an
 * EmailContentDataNode with subject, body, to and cc addresses, and an optional attachment path
 * under the app resource path. getInstance parses only on its first call, and reset clears the
 * instance so the next call parses again with the context then given.
 */
package com.brimemex.bb_modules.infoview.jumping;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.bb_modules.toc.main_toc.EmailContentDataNode;
import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.Constants;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmailConfigurationBehaviour extends Behavior{

	private static final String INFO_VIEW_OBJECT = "InfoView";
	private static final String OBJ_EMAIL_CONFIGURATION = "emailConfiguration";

	private static EmailConfigurationBehaviour instance;
	private ArrayList<EmailContentDataNode> emailContentDataNodeArrayList;

	private EmailConfigurationBehaviour ( final Context context) {
		JSONObject objBehaviourFile = Constants.BehaviouralAppModuleObject  ;
		JSONObject objInfoView;
		try {
			// The list is created before any lookup, so a missing InfoView or emailConfiguration
			// leaves an empty list rather than null. A failure inside the loop keeps the items
			// already added.
			emailContentDataNodeArrayList = new ArrayList<EmailContentDataNode>();
			objInfoView = objBehaviourFile.getJSONObject (INFO_VIEW_OBJECT) ;
			JSONArray objEmail = objInfoView.getJSONArray(OBJ_EMAIL_CONFIGURATION);
			int crossAppIconsLength = objEmail.length();
			JSONObject objEmailItem;
			EmailContentDataNode emailContentDataNode;
			for (int i = 0; i<crossAppIconsLength; i++){
				objEmailItem = objEmail.getJSONObject(i);
				if (objEmailItem != null) {
					String[] ccEmailIds = null;
					String[] toEmailIds = null;
					// A missing to or cc array leaves that recipient array null rather than empty.
					JSONArray arrEmailsIds = objEmailItem.optJSONArray("to");
					if (arrEmailsIds != null) {
						toEmailIds = new String[arrEmailsIds.length()];
						for (int ii = 0; ii<arrEmailsIds.length(); ii++) {
							toEmailIds[ii] = arrEmailsIds.getString(ii);
						}
					}
					arrEmailsIds = objEmailItem.optJSONArray("cc");
					if (arrEmailsIds != null) {
						ccEmailIds = new String[arrEmailsIds.length()];
						for (int jj = 0; jj<arrEmailsIds.length(); jj++) {
							ccEmailIds[jj] = arrEmailsIds.getString(jj);
						}
					}
					// Only a non-empty attachmentFileName adds an attachment, and in that case the
					// context must be an AppCompatActivity for the cast. With path docs, name
					// guide and type pdf, the attachment is the resource path followed by
					// /docs/guide.pdf.
					if (objEmailItem.optString("attachmentFileName") != null && !objEmailItem.optString("attachmentFileName").equals("")) {
						emailContentDataNode = new EmailContentDataNode(Constants.getResoursePath((AppCompatActivity)context) + File.separator + objEmailItem.optString("attachmentFilePath") + File.separator + objEmailItem.optString("attachmentFileName") + "." + objEmailItem.optString("attachmentFileType") , objEmailItem.optString("subject"), objEmailItem.optString("body"), toEmailIds, ccEmailIds, false, false, false);
					} else {
						emailContentDataNode = new EmailContentDataNode(null , objEmailItem.optString("subject"), objEmailItem.optString("body"), toEmailIds, ccEmailIds, false, false, false);
					}
					emailContentDataNodeArrayList.add(emailContentDataNode);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The context is used only when the instance is first built, and later calls return the
	 * existing list whatever context they pass.
	 */
	public static EmailConfigurationBehaviour getInstance (Context context) {
		
		if(instance==null) {
			instance = new EmailConfigurationBehaviour ( context) ;
		}
		return instance ;
	}

	public static void reset () {
		
		instance = null ;
		return;
	}

	public ArrayList<EmailContentDataNode> getEmailConfigurationList() {
		return emailContentDataNodeArrayList;
	}
}
