package com.brimemex.supporting_modules.utils.io.pdf.DROID_TEXT;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The PDF of a tool result: GeneralisedPDFGenerator with no note, the tool name taken from the
 * JSON's "interactive_name" and its "pdf_header_url" written beside the header image. Like its
 * parent it does all the work in the constructor.
 */
public class PDFGenerator extends GeneralisedPDFGenerator {

	public PDFGenerator(Activity activity, String fileName, String jsonObject) {
		super(activity, fileName, jsonObject, "", read(jsonObject, "interactive_name"), read(jsonObject, "pdf_header_url"));
	}

	// "" for a missing key; malformed JSON is left to the parent, which logs it and writes nothing.
	private static String read(String json, String key) {
		try {
			return new JSONObject(json).optString(key);
		} catch (JSONException e) {
			return "";
		}
	}
}
