/*
 * Reads the "ESCCalendar" section of Constants.NewRequirementsBehaviouralAppModules once and keeps
 * the parsed styling, texts, URLs and filter categories for the calendar screens. The constructor
 * walks the section in a fixed order: the top-level message, URL and buttons, then the agenda
 * popup, the filter view with its category list, the event configuration and finally the list
 * design. Any JSONException along the way is rethrown as ResourceNotFoundOrCorruptException.
 * getInstance keeps one shared instance built from the context of its first call, and reset drops
 * it so the next call parses again. Getters return the stored objects themselves, so every setter
 * changes the state seen by all holders of the instance.
 */
package com.brimemex.bb_modules.infoview.esc_calendar.presenter;

import android.content.Context;

import com.brimemex.bb_modules.infoview.esc_calendar.model.CategoryListItem;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.tablet_view.AppViewType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to parse the ESC calendar module related fields from the new requirements behaviour JSON
 *
 */

public class ESCCalendarTocBehaviour extends HeaderBehavior {


	/**
	 * Key names looked up in the "ESCCalendar" object and in the objects nested inside it.
	 */
	private static final String ANDROID = "android";
	private static final String CALENDAR_EVENT_MAKER = "calendarEventMaker";
	private static final String END_TIME = "endTime";
	private static final String START_TIME = "startTime";
	private static final String END_DATE = "endDate";
	private static final String END_MONTH = "endMonth";
	private static final String START_DATE = "startDate";
	private static final String ESC_WORLD_CARDIO_AGENADA_URL = "escWorldCardioAgendaURL";
	public static final String EVENT_DAY_DATE = "eventDayDate";
	private static final String EVENT_MONTH_YEAR = "eventMonthYear";
	private static final String EVENT_TITLE = "eventTitle";
	private static final String EVENT_PLACE = "eventPlace";
	private static final String EVENT_CONTENT = "eventContent";
	private static final String CALENDAR_TOOL_SERVER_JSON_URL = "calendarToolServerJsonUrl";
	private static final String CALENDAR_EVENT_CONFIG = "calendarEventConfig";
	private static final String TOC_LIST_BG_COLOR = "listBgColor";
	private static final String CALENDAR_LIST_DESIGN = "calendarListDesign";
	private static final String CALENDAR = "ESCCalendar";
    public static final String GO_TO_WEB_BUTTON = "goToWebButton";
	public static final String FILTER_BUTTON = "filterButton";
	public static final String MESSAGE = "message";
	private static final String EVENT_ADDED_IMAGE_NAME = "eventAddedImageName";
	private static final String EVENT_ADDED_NOT_IMAGE_NAME = "eventAddedNotImageName";
	/**
	 * Shared instance built lazily by getInstance; it is null until the first successful
	 * getInstance call and again after reset.
	 */
	private static ESCCalendarTocBehaviour instance;
	public static final String VIEW_MORE_BUTTON = "viewMoreButton";
	private static final String CALENDAR_EVENT_COUNTER = "calendarEventCounter";

	/**
	 * Server JSON URL from the calendarEventConfig object; the key is required, so parsing fails
	 * without it.
	 */
	private String CalendarToolServerJsonUrl;

	/**
	 * Background colours produced by passing the listBgColor array of calendarListDesign to the
	 * inherited getColors.
	 */
	private int[] tocListBgColor;
	private ButtonBehavior viewMoreButton;
	private final TextViewBehavior eventPlaceTextViewBehaviour;
	private TextViewBehavior eventMonthYearTextViewBehaviour;
	private TextViewBehavior eventDayDateTextViewBehaviour;
	private final TextViewBehavior eventTitleTextViewBehaviour;
	/**
	 * True only when calendarEventConfig holds a calendarEventMaker object whose enable flag is
	 * true; the two icon names below are read only in that case and otherwise stay null.
	 */
	private boolean isEnableCalendarEventMaker;
	private String calendarEventAddedIconName;
	private String calendarEventNotAddedIconName;
	private String escWorldCardioAgendaURL;
	/**
	 * Filter categories built in JSON order from filterView.categoryList, each starting unchecked;
	 * the getter hands out this same list object, so check marks set by callers stay here until
	 * the next getter call clears them.
	 */
	private ArrayList<CategoryListItem> categoryListItemArrayList;
	private static final String FILTER_VIEW = "filterView";
	private ButtonBehavior filterButton;
	private TextViewBehavior categoryHeaderViewBehaviour;
	public static final String CATEGORY_HEADER = "categoryHeader";
	private TextViewBehavior durationHeaderViewBehaviour;
	public static final String DURATION_HEADER = "durationHeader";
	private TextViewBehavior fromTextViewBehaviour;
	public static final String FROM_TEXT = "fromText";
	private TextViewBehavior toTextViewBehaviour;
	public static final String TO_TEXT = "toText";
	private TextViewBehavior countryHeaderViewBehaviour;
	public static final String COUNTRY_HEADER = "countryHeader";
	private ButtonBehavior cancelButtonViewBehaviour;
	public static final String CANCEL_BUTTON = "cancelButton";
	public static final String APPLY_BUTTON = "applyButton";

	private ButtonBehavior applyButtonViewBehaviour;
	private TextViewBehavior wordCardioPopupTitleViewBehaviour;
	private TextViewBehavior wordCardioPopupMessageViewBehavior;
	private ButtonBehavior wordCardioPopupProceedButton;
	private ButtonBehavior wordCardioPopupCancelButton;
	/**
	 * Copied from the popup message view's text during construction; replacing the message view
	 * later through its setter does not change this string, and the reverse also holds.
	 */
	private String wordCardioPopupMessage;
	private static final String NAME_SPACE = "nameSpace";
	private static final String METHOD_NAME = "methodName";
	private static final String SOAP_ACTION = "soapAction";
	private static final String ID = "id";
	private static final String FILTER_TEXT = "filterText";
	private static final String IMAGE_NAME = "imageName";
	private static final String CATEGORY_LIST = "categoryList";
	private static final String IS_REST_WEB_SERVICE = "isRestWebService";

	private String noEventsAvailableMSG;
	public static final String WORD_CARDIO_AGENDA_POPUP = "wordCardioAgendaPopup";
	public static final String IS_REST_WEBSERVICE = "isRestWebService";
	public static final String PROCEED_BUTTON = "proceedButton";
	private static final String TOC_HEADER_COLOR = "tocHeaderColor";
	private static final String TOC_SUB_HEADER_COLOR = "tocSubHeaderColor";
	public static final String NO_EVENTS_AVAILABLE_MSG = "noEventAvailableMSG";
	public static final String PROCEED_BUTTON_TEXT = "proceedButtonText";
	private static final String IMAGE = "image";
	private static final String WEB_SERVICE_URL = "webServiceUrl";


	/**
	 * Throws ResourceNotFoundOrCorruptException when a required key is absent or has the wrong
	 * type: getString, getJSONObject and getJSONArray throw JSONException in that case, and the
	 * catch at the end converts it. The superclass constructor runs first with the same module
	 * JSON and section name, so its own parsing is finished before any key here is read.
	 */
	public ESCCalendarTocBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
		super(context, Constants.NewRequirementsBehaviouralAppModules, CALENDAR);
		JSONObject objCalendar = null;

		try {
			objCalendar = Constants.NewRequirementsBehaviouralAppModules
					.getJSONObject(CALENDAR);

			// noEventAvailableMSG, escWorldCardioAgendaURL, goToWebButton and filterButton are all
			// read with get methods, so a missing one stops parsing at that step.
			noEventsAvailableMSG = objCalendar.getString(NO_EVENTS_AVAILABLE_MSG);
			escWorldCardioAgendaURL = objCalendar.getString(ESC_WORLD_CARDIO_AGENADA_URL);
			goToWebButton = new ButtonBehavior(context,objCalendar.getJSONObject(GO_TO_WEB_BUTTON));
			filterButton = new ButtonBehavior(context,objCalendar.getJSONObject(FILTER_BUTTON));
			JSONObject objWordCardioPopup = objCalendar.optJSONObject(WORD_CARDIO_AGENDA_POPUP);
			wordCardioPopupTitleViewBehaviour = new TextViewBehavior(context,objWordCardioPopup.getJSONObject("title"));
			wordCardioPopupMessageViewBehavior = new TextViewBehavior(context,objWordCardioPopup.getJSONObject(MESSAGE));
			// The popup message string is taken from the parsed message view, not read again from
			// the JSON.
			wordCardioPopupMessage = wordCardioPopupMessageViewBehavior.getText();
			wordCardioPopupProceedButton = new ButtonBehavior(context,objWordCardioPopup.getJSONObject(PROCEED_BUTTON));
			wordCardioPopupCancelButton = new ButtonBehavior(context, objWordCardioPopup.getJSONObject(CANCEL_BUTTON));
			JSONObject objFilter = objCalendar.optJSONObject(FILTER_VIEW);
			categoryHeaderViewBehaviour = new TextViewBehavior(context,objFilter.getJSONObject(CATEGORY_HEADER));
			durationHeaderViewBehaviour = new TextViewBehavior(context,objFilter.getJSONObject(DURATION_HEADER));
			fromTextViewBehaviour = new TextViewBehavior(context,objFilter.getJSONObject(FROM_TEXT));
			toTextViewBehaviour = new TextViewBehavior(context,objFilter.getJSONObject(TO_TEXT));
			countryHeaderViewBehaviour = new TextViewBehavior(context,objFilter.getJSONObject(COUNTRY_HEADER));
			cancelButtonViewBehaviour = new ButtonBehavior(context,objFilter.getJSONObject(CANCEL_BUTTON));
			applyButtonViewBehaviour = new ButtonBehavior(context,objFilter.getJSONObject(APPLY_BUTTON));
			// categoryList is required inside filterView; an empty array yields an empty category
			// list and no error.
			JSONArray arrCategoryList = objFilter.getJSONArray(CATEGORY_LIST);
			categoryListItemArrayList = new ArrayList<>();
			for(int i = 0; i < arrCategoryList.length(); i++) {
				JSONObject obj = arrCategoryList.getJSONObject(i);
				// id and image are required for every entry, while filterText is read with
				// optString and may be absent. Example: an array of three entries yields three
				// unchecked items in the same order as in the JSON.
				CategoryListItem categoryListItem  = new CategoryListItem(obj.getString(ID),obj.optString(FILTER_TEXT),false,obj.getString(IMAGE));
				categoryListItemArrayList.add(categoryListItem);
			}
			// calendarEventConfig and its calendarToolServerJsonUrl key are both required.
			JSONObject calendarEventConfig = objCalendar.getJSONObject(CALENDAR_EVENT_CONFIG);
			CalendarToolServerJsonUrl = calendarEventConfig.getString(CALENDAR_TOOL_SERVER_JSON_URL);
			// A missing event maker object or "enable" key reads as false.
			JSONObject objCalendarEventMaker = calendarEventConfig.optJSONObject(CALENDAR_EVENT_MAKER);
			isEnableCalendarEventMaker = objCalendarEventMaker != null && objCalendarEventMaker.optBoolean("enable");
			// With the maker disabled these reads are skipped, so both icon-name getters return
			// null.
			if (isEnableCalendarEventMaker) {
				calendarEventAddedIconName = objCalendarEventMaker.optString(EVENT_ADDED_IMAGE_NAME);
				calendarEventNotAddedIconName = objCalendarEventMaker.optString(EVENT_ADDED_NOT_IMAGE_NAME);
			}
			// viewMoreButton and calendarListDesign, with every list-design key read below, are
			// required.
			viewMoreButton = new ButtonBehavior(context, objCalendar.getJSONObject(VIEW_MORE_BUTTON));

			JSONObject calendarListDesign = objCalendar.getJSONObject(CALENDAR_LIST_DESIGN);

			tocListBgColor = getColors(calendarListDesign.getJSONArray(TOC_LIST_BG_COLOR));

			eventMonthYearTextViewBehaviour = new TextViewBehavior(context,
					calendarListDesign.getJSONObject(EVENT_MONTH_YEAR));

			eventDayDateTextViewBehaviour = new TextViewBehavior(context,
					calendarListDesign.getJSONObject(EVENT_DAY_DATE));




			eventTitleTextViewBehaviour = new TextViewBehavior(context,
					calendarListDesign.getJSONObject(EVENT_TITLE));

			eventPlaceTextViewBehaviour = new TextViewBehavior(context,
					calendarListDesign.getJSONObject(EVENT_PLACE));

			eventContentTextViewBehaviour = new TextViewBehavior(context,
					calendarListDesign.getJSONObject(EVENT_CONTENT));


			// The tablet step runs only after every key above has parsed; if any read fails
			// earlier, removeNavigationHomeBackObjects is never called.
			if (AppViewType.getInstance(context).isTabletModeActivated()) {
				removeNavigationHomeBackObjects();
			}

        } catch (JSONException e) {
            // Only the message text of the JSONException is carried into the new exception.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
	}
	
	/**
	 * Returns the shared instance and builds it on the first call with the given context; later
	 * calls ignore their context argument. A parse failure surfaces as an unchecked
	 * RuntimeException wrapping ResourceNotFoundOrCorruptException, and because instance is left
	 * null the next call tries the parse again.
	 */
	public static ESCCalendarTocBehaviour getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new ESCCalendarTocBehaviour(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e);	
			}
			
		}
		return instance;

	}
	
	/**
	 * Drops the shared instance so the next getInstance call parses the JSON again; objects
	 * obtained before the reset keep their old values.
	 */
	public static void reset() {
		instance = null;
	}
	
	public TextViewBehavior getEventMonthYearTextViewBehaviour() {
		return eventMonthYearTextViewBehaviour;
	}

	public TextViewBehavior getEventDayDateTextViewBehaviour() {
		return eventDayDateTextViewBehaviour;
	}

	public TextViewBehavior getEventTitleTextViewBehaviour() {
		return eventTitleTextViewBehaviour;
	}

	public TextViewBehavior getEventContentTextViewBehaviour() {
		return eventContentTextViewBehaviour;
	}

	public TextViewBehavior getEventPlaceTextViewBehaviour() {
		return eventPlaceTextViewBehaviour;
	}

	/**
	 * Final and assigned once in the constructor from the required eventContent key, so it has no
	 * setter.
	 */
	private final TextViewBehavior eventContentTextViewBehaviour;

	public String getCalendarToolServerJsonUrl() {
		return CalendarToolServerJsonUrl;
	}

	public int[] getTocListBgColor() {
		return tocListBgColor;
	}


	public boolean isEnableCalendarEventMaker() {
		return isEnableCalendarEventMaker;
	}

	public String getCalendarEventAddedIconName() {
		return calendarEventAddedIconName;
	}

	public String getCalendarEventNotAddedIconName() {
		return calendarEventNotAddedIconName;
	}

	public String getEscWorldCardioAgendaURL() {
		return escWorldCardioAgendaURL;
	}

	/**
	 * Changes the URL on the shared instance for every caller until reset.
	 */
	public void setEscWorldCardioAgendaURL(String escWorldCardioAgendaURL) {
		this.escWorldCardioAgendaURL = escWorldCardioAgendaURL;
	}

	/**
	 * Unchecks every item before returning the stored list, so each call hands back the same list
	 * object with all marks cleared, whatever a filter screen left behind. Example: with items A
	 * and B checked, both read false after this call.
	 */
	public ArrayList<CategoryListItem> getCategoryListItemArrayList() {
		clearFilter();
		return categoryListItemArrayList;
	}

	/**
	 * The null check covers a list replaced with null through setCategoryListItemArrayList.
	 */
	private void clearFilter() {
		if(categoryListItemArrayList != null) {
			for (int i=0;i<categoryListItemArrayList.size();i++){
				categoryListItemArrayList.get(i).setChecked(false);
			}
		}
	}

	/**
	 * The given list is stored as is; the next getter call unchecks its items.
	 */
	public void setCategoryListItemArrayList(ArrayList<CategoryListItem> categoryListItemArrayList) {
		this.categoryListItemArrayList = categoryListItemArrayList;
	}

	public ButtonBehavior getFilterButton() {
		return filterButton;
	}

	public ButtonBehavior getGoToWebButton() {
		return goToWebButton;
	}

	/**
	 * Returns the string captured during construction or the last one set, not the current text of
	 * the message view.
	 */
	public String getWordCardioPopupMessage() {
		return wordCardioPopupMessage;
	}

	public ButtonBehavior getWordCardioPopupProceedButton() {
		return wordCardioPopupProceedButton;
	}

	public TextViewBehavior getWordCardioPopupTitleViewBehaviour() {
		return wordCardioPopupTitleViewBehaviour;
	}

	public void setEventDayDateTextViewBehaviour(TextViewBehavior eventDayDateTextViewBehaviour) {
		this.eventDayDateTextViewBehaviour = eventDayDateTextViewBehaviour;
	}

	public void setEventMonthYearTextViewBehaviour(TextViewBehavior eventMonthYearTextViewBehaviour) {
		this.eventMonthYearTextViewBehaviour = eventMonthYearTextViewBehaviour;
	}

	public void setWordCardioPopupProceedButton(ButtonBehavior wordCardioPopupProceedButton) {
		this.wordCardioPopupProceedButton = wordCardioPopupProceedButton;
	}

	public void setWordCardioPopupTitleViewBehaviour(TextViewBehavior wordCardioPopupTitleViewBehaviour) {
		this.wordCardioPopupTitleViewBehaviour = wordCardioPopupTitleViewBehaviour;
	}

	public void setWordCardioPopupMessage(String wordCardioPopupMessage) {
		this.wordCardioPopupMessage = wordCardioPopupMessage;
	}

	public void setFilterButton(ButtonBehavior filterButton) {
		this.filterButton = filterButton;
	}

	public void setGoToWebButton(ButtonBehavior goToWebButton) {
		this.goToWebButton = goToWebButton;
	}

	public ButtonBehavior getViewMoreButton() {
		return viewMoreButton;
	}

	public void setViewMoreButton(ButtonBehavior viewMoreButton) {
		this.viewMoreButton = viewMoreButton;
	}

	/**
	 * Set in the constructor from the required goToWebButton object.
	 */
	private ButtonBehavior goToWebButton;

	public TextViewBehavior getCountryHeaderViewBehaviour() {
		return countryHeaderViewBehaviour;
	}

	public void setCountryHeaderViewBehaviour(TextViewBehavior countryHeaderViewBehaviour) {
		this.countryHeaderViewBehaviour = countryHeaderViewBehaviour;
	}

	public TextViewBehavior getToTextViewBehaviour() {
		return toTextViewBehaviour;
	}

	public void setToTextViewBehaviour(TextViewBehavior toTextViewBehaviour) {
		this.toTextViewBehaviour = toTextViewBehaviour;
	}

	public TextViewBehavior getFromTextViewBehaviour() {
		return fromTextViewBehaviour;
	}

	public void setFromTextViewBehaviour(TextViewBehavior fromTextViewBehaviour) {
		this.fromTextViewBehaviour = fromTextViewBehaviour;
	}

	public TextViewBehavior getDurationHeaderViewBehaviour() {
		return durationHeaderViewBehaviour;
	}

	public void setDurationHeaderViewBehaviour(TextViewBehavior durationHeaderViewBehaviour) {
		this.durationHeaderViewBehaviour = durationHeaderViewBehaviour;
	}

	public TextViewBehavior getCategoryHeaderViewBehaviour() {
		return categoryHeaderViewBehaviour;
	}

	public void setCategoryHeaderViewBehaviour(TextViewBehavior categoryHeaderViewBehaviour) {
		this.categoryHeaderViewBehaviour = categoryHeaderViewBehaviour;
	}

	public ButtonBehavior getWordCardioPopupCancelButton() {
		return wordCardioPopupCancelButton;
	}

	public void setWordCardioPopupCancelButton(ButtonBehavior wordCardioPopupCancelButton) {
		this.wordCardioPopupCancelButton = wordCardioPopupCancelButton;
	}

	public void setCalendarToolServerJsonUrl(String calendarToolServerJsonUrl) {
		CalendarToolServerJsonUrl = calendarToolServerJsonUrl;
	}

	public void setTocListBgColor(int[] tocListBgColor) {
		this.tocListBgColor = tocListBgColor;
	}

	/**
	 * Setting this to true does not load the icon names; they keep their current values unless set
	 * through their own setters.
	 */
	public void setEnableCalendarEventMaker(boolean enableCalendarEventMaker) {
		isEnableCalendarEventMaker = enableCalendarEventMaker;
	}

	public void setCalendarEventAddedIconName(String calendarEventAddedIconName) {
		this.calendarEventAddedIconName = calendarEventAddedIconName;
	}

	public void setCalendarEventNotAddedIconName(String calendarEventNotAddedIconName) {
		this.calendarEventNotAddedIconName = calendarEventNotAddedIconName;
	}

	public String getNoEventsAvailableMSG() {
		return noEventsAvailableMSG;
	}

	public void setNoEventsAvailableMSG(String noEventsAvailableMSG) {
		this.noEventsAvailableMSG = noEventsAvailableMSG;
	}

	public TextViewBehavior getWordCardioPopupMessageViewBehavior() {
		return wordCardioPopupMessageViewBehavior;
	}

	public ButtonBehavior getApplyButtonViewBehaviour() {
		return applyButtonViewBehaviour;
	}

	public void setApplyButtonViewBehaviour(ButtonBehavior applyButtonViewBehaviour) {
		this.applyButtonViewBehaviour = applyButtonViewBehaviour;
	}

	public void setWordCardioPopupMessageViewBehavior(TextViewBehavior wordCardioPopupMessageViewBehavior) {
		this.wordCardioPopupMessageViewBehavior = wordCardioPopupMessageViewBehavior;
	}

	public ButtonBehavior getCancelButtonViewBehaviour() {
		return cancelButtonViewBehaviour;
	}

	public void setCancelButtonViewBehaviour(ButtonBehavior cancelButtonViewBehaviour) {
		this.cancelButtonViewBehaviour = cancelButtonViewBehaviour;
	}
}
