/*
 * Builds a MessageDialog from a JSON object whose keys name the dialog parts. init walks every
 * key, matches it against the part names by substring, and fills the dialog through its setters.
 * The result is also kept in a static field, so each call replaces the dialog stored by the
 * previous one.
 */
package com.brimemex.behavior.appbehavior;

import android.content.Context;

import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.CheckBoxBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageDialogBehavior extends Behavior {
	private static final String MESSAGE = "message";
	private static final String TITLE = "title";
	private static final String BUTTONS = "buttons";
	private static final String BG_COLOR = "bgColor";
	private static final String CHECKBOX = "checkBox";
	private static final String WARNING_MESSAGE = "warningMsg";
	protected static final String DIALOG = "dialog";
	private static MessageDialog dialog;

	public static MessageDialog init(Context mContext,JSONObject jsonObj) {
		try {
			dialog = new MessageDialog();

			// Matching uses contains, so a key such as customTitle still fills the title. Checks
			// run in the order shown, so a key containing both message and title is treated as a
			// message.
			for (Iterator<?> ite =jsonObj.keys(); ite.hasNext();) {

				String key = (String) ite.next();
				if (key.contains(MESSAGE)) {
					JSONObject obj = jsonObj.optJSONObject(key);
					if (obj != null) {
						dialog.setMessage(new TextViewBehavior(mContext,obj));
					} else {
						// A non-object value is read as a string and used as plain text without
						// styling.
						dialog.setMessage(new TextViewBehavior(jsonObj.getString(key)));
					}
					
				} else if (key.contains(TITLE)) {
					JSONObject obj = jsonObj.optJSONObject(key);
					if (obj != null) {
						dialog.setTitle(new TextViewBehavior(mContext,obj));
					} else {
						dialog.setTitle(new TextViewBehavior(jsonObj.getString(key)));
					}

				} else if (key.contains(BUTTONS)) {
					JSONArray obj = jsonObj.optJSONArray(key);
					ButtonBehavior[] btns = getButtons(mContext,obj);
					// The button count is set together with the array, since MessageDialog does
					// not derive it from the buttons.
					dialog.setNoOfButtons(btns.length);
					dialog.setButtons(btns);

				} else if (key.contains(BG_COLOR)) {
					// This branch and the next two look up the exact constant key rather than the
					// matched key. Only a key equal to bgColor, checkBox or warningMsg has its own
					// value read.
					dialog.setBgColor(getColors(jsonObj.getJSONArray(BG_COLOR)));
				} else if (key.contains(CHECKBOX)) {
					dialog.setCheckBoxBehavior(new CheckBoxBehavior(mContext,jsonObj.getJSONObject(CHECKBOX)));
				} else if (key.contains(WARNING_MESSAGE)) {
					dialog.setWarningMessageBehavior(new TextViewBehavior(mContext,jsonObj.getJSONObject(WARNING_MESSAGE)));
				}
			}

		} catch (JSONException e) {
			// The error is logged and the dialog filled so far is still returned.
			LogCatManager.printLog(e);
		}
		return dialog;

	}

}
