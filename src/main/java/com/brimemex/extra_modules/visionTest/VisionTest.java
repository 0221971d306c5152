package com.brimemex.extra_modules.visionTest;

import com.brimemex.behavior.appbehavior.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the vision test settings read from the VisionTest object of the app's extra
 * module config.
 */
public class VisionTest {

	private static final String ENABLE = "enable";
	private static final String HTML_PAGE = "htmlPage";
	private static final String POPUP_MESSAGE = "popupMessage";

	private static final String POPUP_TITLE = "popupTitle";


	private static VisionTest instance;

	private static final String VISION_TEST = "VisionTest";

	/**
	 * Flag to enable vision test module visibility
	 *
	 * */
	private boolean isEnable;

	/**
	 * List of html page names which includes vision test html page
	 *
	 * */
	private  String[] htmlPagesNames;

	/**
	 * Message of the vision test popup
	 *
	 * */
	private String popupMessage;

	/**
	 * Title of the vision test popup
	 *
	 * */
	private String popupTitle;

	private VisionTest()
	{


		try {
			JSONObject object = Constants.BehaviouralAppModuleExtraObject.getJSONObject(VISION_TEST);


			// optBoolean gives false when the enable key is absent.
			isEnable = object.optBoolean(ENABLE);

			// getJSONArray throws when htmlPage is missing, so the catch leaves htmlPagesNames,
			// popupMessage and popupTitle all null.
			JSONArray array = object.getJSONArray(HTML_PAGE);

			// An empty array leaves htmlPagesNames null rather than zero-length; the loop below
			// then does not run.
			if (array != null && array.length()>0)
				htmlPagesNames = new String[array.length()];

			for (int i=0;i<array.length();i++)
			{
				htmlPagesNames[i]=array.getString(i);
			}

			popupMessage = object.optString(POPUP_MESSAGE);
			popupTitle = object.optString(POPUP_TITLE);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Built lazily on first call; after reset() the next call reads the config again.
	 */
	public static VisionTest getInstance()
	{
		if (instance==null)
			instance = new VisionTest();

		return instance;

	}
	public static void reset()
	{
		instance=null;
	}

	/**
	 * @return the isEnable
	 */
	public boolean isEnable() {
		return isEnable;
	}

	/**
	 * @return the htmlPagesNames
	 */
	public String[] getHtmlPagesNames() {
		return htmlPagesNames;
	}

	/**
	 * @return the popupMessage
	 */
	public String getPopupMessage() {
		return popupMessage;
	}

	/**
	 * @return the popupTitle
	 */
	public String getPopupTitle() {
		return popupTitle;
	}
}
