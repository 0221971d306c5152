package com.brimemex.supporting_modules.user_account;

import com.brimemex.supporting_modules.utils.network.OnSoapResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Reads the QueryStatus of the JSON text the account service answers with; 0 when it cannot be
 * read.
 */
abstract class StatusResponse implements OnSoapResponse<Object> {
	@Override
	public Object OnResponseComplete(SoapSerializationEnvelope envelope) {
		int status = 0;
		try {
			status = new JSONObject(((SoapObject) envelope.bodyIn).getPropertyAsString(0)).getInt(UserAccountManager.RESULT_QUERY_STATUS);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		onStatus(status);
		return null;
	}

	abstract void onStatus(int status);
}
