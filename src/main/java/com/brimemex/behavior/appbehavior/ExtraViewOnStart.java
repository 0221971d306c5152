/*
 * Parses the optional extraViewOnStart section of a given JSON object into an enable flag, a
 * device code and a Target. When the section is absent, the three values stay false, 0 and null.
 */
package com.brimemex.behavior.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraViewOnStart {
	
	private static final String EXTRA_VIEW_ON_START  ="extraViewOnStart";
	
	private static final String ENABLE  ="enable";
	
	private static final String DEVICE  ="device";
	
	private static final int DEVICE_PHONE = 1;
	
	private static final int DEVICE_TABLET = 2;
	
	private static final int DEVICE_PHONE_TABLET = 3;

	private boolean enable;

	private Target target;

	private int device;
	
	public ExtraViewOnStart(JSONObject obj) throws JSONException {
		JSONObject object = obj.optJSONObject(EXTRA_VIEW_ON_START);
		if(object!=null){
			// Once the section exists, enable and device are required keys, and their
			// JSONException reaches the caller.
			enable = object.getBoolean(ENABLE);
			String device = object.getString(DEVICE);
			// Matching ignores case, so "PHONE" gives 1, while a value such as "watch" matches
			// none of the three branches and leaves device at 0.
			if(device.equalsIgnoreCase("phone")){
				this.device = DEVICE_PHONE;
			}else if(device.equalsIgnoreCase("tablet")){
				this.device = DEVICE_TABLET;
			}else if(device.equalsIgnoreCase("both")){
				this.device = DEVICE_PHONE_TABLET;
			}
			target = Target.init(object);
		}
		
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public Target getTarget() {
		return target;
	}

	public void setTarget(Target target) {
		this.target = target;
	}

	public int getDevice() {
		return device;
	}

	public void setDevice(int device) {
		this.device = device;
	}

}
