package com.brimemex.behavior.appbehavior;

import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The language-independent settings of the app from multiLang.json (Constants.MultiLangObject):
 * the languages it offers, its default language, whether it is paid and how the start splash
 * behaves. Language codes are compared without regard to case, so "de" finds "DE".
 */
public class BaseBehavior {

	private static final String IS_MULTILINGUAL = "isMultilingual";
	private static final String DEFAULT_LANGUAGE = "defaultLanguage";
	private static final String IS_PAID_APP = "isPaidApp";
	private static final String LOAD_SPLASH_SCREEN = "loadSplashScreen";
	private static final String SHOW_DEFAULT_SCREEN_FOR_SECONDS = "showDefaultScreenForSeconds";
	private static final String CONTINUE_BUTTON = "continueButton";
	private static final String HIDE_SPLASH_ON_TAP = "hideSplashOnTap";
	private static final String LANGUAGES = "languages";
	private static final String CODE = "code";
	private static final String NAME = "name";
	private static final String PACKAGE_LINK = "packageLink";
	private static final String LANGUAGE_DIALOG = "languageDialog";
	private static final String TITLE = "title";
	private static final String MESSAGE = "message";
	private static final String BUTTONS = "buttons";

	private static BaseBehavior instance;

	private boolean multilingual;
	private String defaultLanguage;
	private boolean paidApp;
	private boolean loadSplashScreen;
	private int showDefaultScreenForSeconds;
	private boolean continueButton;
	private boolean hideSplashOnTap;
	private JSONArray languages;

	/**
	 * defaultLanguage and the languages array are required; the flags default to false and the
	 * splash time to 0 seconds when absent.
	 */
	private BaseBehavior() throws ResourceNotFoundOrCorruptException {
		try {
			JSONObject obj = Constants.MultiLangObject;
			multilingual = obj.optBoolean(IS_MULTILINGUAL);
			defaultLanguage = obj.getString(DEFAULT_LANGUAGE);
			paidApp = obj.optBoolean(IS_PAID_APP);
			loadSplashScreen = obj.optBoolean(LOAD_SPLASH_SCREEN);
			showDefaultScreenForSeconds = obj.optInt(SHOW_DEFAULT_SCREEN_FOR_SECONDS);
			continueButton = obj.optBoolean(CONTINUE_BUTTON);
			hideSplashOnTap = obj.optBoolean(HIDE_SPLASH_ON_TAP);
			languages = obj.getJSONArray(LANGUAGES);
		} catch (Exception e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * A missing or corrupt multiLang object is rethrown unchecked and nothing is cached.
	 */
	public static BaseBehavior getInstance() {
		if (instance == null) {
			try {
				instance = new BaseBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	public boolean isMultilingual() {
		return multilingual;
	}

	public String getDefaultLanguage() {
		return defaultLanguage;
	}

	public boolean isPaidApp() {
		return paidApp;
	}

	public boolean isLoadSplashScreen() {
		return loadSplashScreen;
	}

	/**
	 * Configured in seconds, returned in milliseconds for Object.wait: 2 gives 2000.
	 */
	public long getShowDefaultScreenForSeconds() {
		return showDefaultScreenForSeconds * 1000L;
	}

	public boolean isContinueButton() {
		return continueButton;
	}

	public boolean isHideSplashOnTap() {
		return hideSplashOnTap;
	}

	public boolean isLanguageAvailable(String languageCode) {
		return getPositinoOfLanguageCode(languageCode) != -1;
	}

	/**
	 * The position of the language in the configured list, -1 when it is not offered.
	 */
	public int getPositinoOfLanguageCode(String languageCode) {
		for (int i = 0; i < languages.length(); i++) {
			if (languages.optJSONObject(i).optString(CODE).equalsIgnoreCase(languageCode))
				return i;
		}
		return -1;
	}

	public String[] getAvailableLanguageCode() {
		String[] codes = new String[languages.length()];
		for (int i = 0; i < languages.length(); i++) {
			codes[i] = languages.optJSONObject(i).optString(CODE);
		}
		return codes;
	}

	/**
	 * Each language's name as written in the given display language ("name" holds one entry per
	 * language code); a language without that entry shows its code.
	 */
	public String[] getLanguageNameList(String displayLanguage) {
		String[] names = new String[languages.length()];
		for (int i = 0; i < languages.length(); i++) {
			JSONObject language = languages.optJSONObject(i);
			JSONObject name = language.optJSONObject(NAME);
			String code = language.optString(CODE);
			names[i] = name != null ? name.optString(displayLanguage.toUpperCase(), code) : code;
		}
		return names;
	}

	/**
	 * The download link of the language's package, null when the language is not offered.
	 */
	public String getPackageLinkFromLanguageCode(String languageCode) {
		int position = getPositinoOfLanguageCode(languageCode);
		if (position == -1)
			return null;
		return languages.optJSONObject(position).optString(PACKAGE_LINK);
	}

	/**
	 * The dialog that offers to switch to the language, with its buttons in the order
	 * [negative, positive]. Null when the language is not offered; a language without a complete
	 * dialog throws.
	 */
	public MessageDialog getLanguageDialogBehaviorFromLanguageCode(String languageCode) throws ResourceNotFoundOrCorruptException {
		int position = getPositinoOfLanguageCode(languageCode);
		if (position == -1)
			return null;
		try {
			JSONObject dialogObj = languages.getJSONObject(position).getJSONObject(LANGUAGE_DIALOG);
			MessageDialog dialog = new MessageDialog();
			dialog.setTitle(new TextViewBehavior(dialogObj.getString(TITLE)));
			dialog.setMessage(new TextViewBehavior(dialogObj.getString(MESSAGE)));
			JSONArray buttonTexts = dialogObj.getJSONArray(BUTTONS);
			ButtonBehavior[] buttons = new ButtonBehavior[buttonTexts.length()];
			for (int i = 0; i < buttons.length; i++) {
				buttons[i] = new ButtonBehavior(buttonTexts.getString(i));
			}
			dialog.setButtons(buttons);
			dialog.setNoOfButtons(buttons.length);
			return dialog;
		} catch (JSONException e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}
}
