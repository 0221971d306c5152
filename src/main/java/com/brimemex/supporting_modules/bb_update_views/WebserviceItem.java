/*
 * Holds four strings read from results[webservices] under soapActionGetNewsStatus,
 * getNewsMethodName, newsToolServerJsonUrl and newsToolServerXmlUrl. A null argument or an absent
 * entry leaves all four null. A missing key stops reading there, leaving that field and the later
 * ones null.
 */
package com.brimemex.supporting_modules.bb_update_views;

import org.json.JSONException;
import org.json.JSONObject;

class WebserviceItem {
    private String status, method;
    private String jsonFilePath;
    private String xmlFilePath;


    WebserviceItem() {

    }

    WebserviceItem(JSONObject results, String webservices) {

        JSONObject object = null;
        if (results != null && webservices != null) {
            object = results.optJSONObject(webservices);

        }
        if (object != null) {
            try {
                status = object.getString("soapActionGetNewsStatus");
                method = object.getString("getNewsMethodName");
                jsonFilePath = object.getString("newsToolServerJsonUrl");
                xmlFilePath = object.getString("newsToolServerXmlUrl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
