package com.brimemex.extra_modules.liefere;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;

import org.json.JSONObject;

/**
 * Singleton holding the "Liefere" settings of the extra module: the header bar of the supply
 * shortage page and the page file under Html/Extra/Liefere.
 */
public class LiefereBehaviour extends HeaderBehavior {

	private static final String LIEFERE = "Liefere";
	private static final String HTML_PAGE_NAME = "htmlPageName";

	private static LiefereBehaviour instance = null;

	private final String htmlFileName;

	private LiefereBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
		super(context, Constants.BehaviouralAppModuleExtraObject, LIEFERE);
		if (AppViewType.getInstance(context).isTabletModeActivated()) {
			removeNavigationHomeBackObjects();
		}
		JSONObject obj = Constants.BehaviouralAppModuleExtraObject.optJSONObject(LIEFERE);
		htmlFileName = obj.has(HTML_PAGE_NAME) ? obj.optString(HTML_PAGE_NAME) : null;
	}

	/**
	 * Built once and cached; a missing section is rethrown unchecked.
	 */
	public static LiefereBehaviour getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new LiefereBehaviour(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	/**
	 * The configured page file, or null when none is configured (the support page is shown then).
	 */
	public String getHtmlFileName() {
		return htmlFileName;
	}
}
