/*
 * Reads a tab's click target, a viewID and an extra string, from results[onClick]. It passes that
 * same object to WebserviceItem, which reads its nested "webservices" entry. A missing key is
 * printed and stops reading, leaving viewID at 0 and extra null.
 */
package com.brimemex.supporting_modules.bb_update_views;

import org.json.JSONException;
import org.json.JSONObject;

class OnTabClick extends WebserviceItem {
    private JSONObject onClick;
    private int viewID;
    private String extra;

    OnTabClick(JSONObject results, String onClick) throws JSONException {
        super(results.getJSONObject(onClick), "webservices");
        if ((results != null) && (onClick != null)) {
            this.onClick = results.optJSONObject(onClick);
        }
        try {
            if (this.onClick != null) {
                viewID = this.onClick.getInt("viewID");
            }
            extra = this.onClick.getString("extra");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getViewID() {
        return viewID;
    }

    public String getExtra() {
        return extra;
    }
}
