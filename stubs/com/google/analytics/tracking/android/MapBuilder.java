// Stand-in for the Google Analytics v3 MapBuilder (not served by any reachable registry): builds
// the field map of one hit.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> hit = new HashMap<String, String>();

	public static MapBuilder createAppView() {
		return new MapBuilder().put("&t", "appview");
	}

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return new MapBuilder().put("&t", "event").put("&ec", category).put("&ea", action).put("&el", label)
				.put("&ev", value == null ? null : value.toString());
	}

	public static MapBuilder createException(String description, Boolean fatal) {
		return new MapBuilder().put("&t", "exception").put("&exd", description)
				.put("&exf", fatal == null ? null : fatal.toString());
	}

	private MapBuilder put(String key, String value) {
		hit.put(key, value);
		return this;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(hit);
	}
}
