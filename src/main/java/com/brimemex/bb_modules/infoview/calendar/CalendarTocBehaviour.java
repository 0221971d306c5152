/*
 * Reads the Calendar section of the app behaviour JSON and keeps it as a single shared instance
 * that CalendarList uses for styling and for the event-icon switch. The private constructor reads
 * the event server settings (a JSON URL, a web service URL, and for non-REST services the android
 * SOAP action, namespace and method name), the list colours, one text style per row field, the
 * month names and the optional event-maker icon names. getInstance builds the instance on its
 * first call and turns any configuration error into a RuntimeException. reset drops the instance,
 * so the next getInstance reads Constants.BehaviouralAppModuleObject again.
 */
package com.brimemex.bb_modules.infoview.calendar;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.tablet_view.AppViewType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HeaderBehavior is built from the same module object under the Calendar key before any
 * calendar-specific field is read.
 */
public class CalendarTocBehaviour extends HeaderBehavior
{

	/**
	 * Keys read with getJSONObject, getString or getJSONArray are required, and a missing one
	 * stops construction. Keys read with opt methods may be absent.
	 */
	private static final String CALENDAR = "Calendar";
	private static final String CALENDAR_EVENT_CONFIG = "calendarEventConfig";
	private static final String CALENDAR_TOOL_SERVER_JSON_URL = "calendarToolServerJsonUrl";
	private static final String CALENDAR_LIST_DESIGN = "calendarListDesign";
	private static final String EVENT_MONTH_YEAR = "eventMonthYear";
	private static final String END_MONTH = "endMonth";
	private static final String START_DATE = "startDate";
	private static final String END_DATE = "endDate";
	private static final String START_TIME = "startTime";
	private static final String END_TIME = "endTime";
	private static final String EVENT_TITLE = "eventTitle";
	private static final String EVENT_CONTENT = "eventContent";
	private static final String EVENT_PLACE = "eventPlace";
	private static final String TOC_LIST_BG_COLOR = "tocListBgColor";
	private static final String TOC_HEADER_COLOR = "tocHeaderColor";


	private static final String MONTH_NAME = "monthName";
	private static final String CALENDAR_EVENT_MAKER = "calendarEventMaker";
	private static final String EVENT_ADDED_NOT_IMAGE_NAME = "eventAddedNotImageName";
	private static final String EVENT_ADDED_IMAGE_NAME = "eventAddedImageName";
	private static final String IMAGE_NAME = "imageName";
	private static final String CALENDAR_EVENT_COUNTER = "calendarEventCounter";
	private static final String WEB_SERVICE_URL = "webServiceUrl";
	private static final String NAME_SPACE = "nameSpace";
	private static final String SOAP_ACTION = "soapAction";
	private static final String METHOD_NAME = "methodName";
	public static final String IS_REST_WEBSERVICE ="isRestWebService";
	private static final String IS_REST_WEB_SERVICE = "isRestWebService";
	private static final String ANDROID = "android";

	/**
	 * The shared instance, created on first use by getInstance and cleared by reset.
	 */
	private static CalendarTocBehaviour instance;
	private final TextViewBehavior eventMonthYearTextViewBehaviour;private final TextViewBehavior endMonthTextViewBehaviour;private final TextViewBehavior startDateTextViewBehaviour;
	private final TextViewBehavior endDateTextViewBehaviour;private final TextViewBehavior startTimeTextViewBehaviour;private final TextViewBehavior endTimeTextViewBehaviour;
	private final TextViewBehavior eventTitleTextViewBehaviour;private final TextViewBehavior eventContentTextViewBehaviour;private final TextViewBehavior eventPlaceTextViewBehaviour;
	private String CalendarToolServerJsonUrl;
	/**
	 * The colours parsed from tocListBgColor; CalendarList only reads the first entry.
	 */
	private int[] tocListBgColor;
	private String[] monthName;
	private boolean isEnableCalendarEventMaker;
	private String calendarEventAddedIconName;
	private String calendarEventNotAddedIconName;
	private String webServiceUrl;
	private int tocHeaderColor;
	public String  getWebServiceUrl(){
		return webServiceUrl;
	}
	public String  getMethodName(){
		return methodName;
	}
	public String  getNamespace(){
		return namespace;
	}
	public String  getSoapAction(){
		return soapAction;
	}

	/**
	 * These are filled only when the service is not REST; for a REST service they stay null.
	 */
	private String soapAction,namespace,methodName;

	private boolean isRestWebService;

	public boolean isRestWebService() {
		return isRestWebService;
	}



	private CalendarTocBehaviour(final Context context) throws ResourceNotFoundOrCorruptException
	{
		super(context, Constants.BehaviouralAppModuleObject, CALENDAR);

		JSONObject object = Constants.BehaviouralAppModuleObject;
		try
		{
			JSONObject objCalendarView = object.getJSONObject(CALENDAR);
			JSONObject objCalendarEventConfig = objCalendarView.getJSONObject(CALENDAR_EVENT_CONFIG);
			JSONObject objCalendarListDesign = objCalendarView.getJSONObject(CALENDAR_LIST_DESIGN);
			JSONObject objCalendarEventCounter=objCalendarEventConfig.getJSONObject(CALENDAR_EVENT_COUNTER);

			CalendarToolServerJsonUrl = objCalendarEventConfig.getString(CALENDAR_TOOL_SERVER_JSON_URL);
			// optBoolean gives false when the flag is missing, so the SOAP branch runs by default.
			// That branch requires an android object holding all three strings.
			isRestWebService=objCalendarEventCounter.optBoolean(IS_REST_WEBSERVICE);
			if(!isRestWebService())
			{
				soapAction = objCalendarEventCounter.getJSONObject(ANDROID).getString(SOAP_ACTION);
				namespace = objCalendarEventCounter.getJSONObject(ANDROID).getString(NAME_SPACE);
				methodName = objCalendarEventCounter.getJSONObject(ANDROID).getString(METHOD_NAME);
			}
			// webServiceUrl is required whether or not the service is REST.
			webServiceUrl= objCalendarEventCounter.getString(WEB_SERVICE_URL);
			// Only the first colour of the header colour array is kept.
			tocHeaderColor = getColors(objCalendarListDesign.getJSONArray(TOC_HEADER_COLOR))[0];
			eventMonthYearTextViewBehaviour = new TextViewBehavior(context, objCalendarListDesign.getJSONObject(EVENT_MONTH_YEAR));
			endMonthTextViewBehaviour = new TextViewBehavior(context, objCalendarListDesign.getJSONObject(END_MONTH));
			startDateTextViewBehaviour = new TextViewBehavior(context, objCalendarListDesign.getJSONObject(START_DATE));
			endDateTextViewBehaviour = new TextViewBehavior(context, objCalendarListDesign.getJSONObject(END_DATE));
			startTimeTextViewBehaviour = new TextViewBehavior(context, objCalendarListDesign.getJSONObject(START_TIME));
			endTimeTextViewBehaviour = new TextViewBehavior(context, objCalendarListDesign.getJSONObject(END_TIME));
			eventTitleTextViewBehaviour = new TextViewBehavior(context, objCalendarListDesign.getJSONObject(EVENT_TITLE));
			eventContentTextViewBehaviour = new TextViewBehavior(context, objCalendarListDesign.getJSONObject(EVENT_CONTENT));
			eventPlaceTextViewBehaviour = new TextViewBehavior(context, objCalendarListDesign.getJSONObject(EVENT_PLACE));
			tocListBgColor = getColors(objCalendarListDesign.getJSONArray(TOC_LIST_BG_COLOR));
			JSONArray jsonArray = objCalendarListDesign.getJSONArray(MONTH_NAME);

			// The month names are copied in JSON order; for example, twelve entries fill
			// monthName[0] through monthName[11].
			monthName=new String[jsonArray.length()];

			for (int i = 0; i < jsonArray.length(); i++) {
				monthName[i] = jsonArray.getString(i);
			}

			JSONObject objCalendarEventMaker = objCalendarEventConfig.optJSONObject(CALENDAR_EVENT_MAKER);
			// The event maker is on only when its object exists and its "enable" flag is true. The
			// icon names are read only in that case and stay null otherwise. CalendarList reads
			// them only under the same flag.
			isEnableCalendarEventMaker = objCalendarEventMaker != null && objCalendarEventMaker.optBoolean("enable");
			if (isEnableCalendarEventMaker){
				calendarEventAddedIconName = objCalendarEventMaker.optString(EVENT_ADDED_IMAGE_NAME);
				calendarEventNotAddedIconName = objCalendarEventMaker.optString(EVENT_ADDED_NOT_IMAGE_NAME);
			}

			if (AppViewType.getInstance(context).isTabletModeActivated())
				removeNavigationHomeBackObjects();
			// this enabled the Home & back icon removal code for Module on Tablet Mode.

		}
		catch (JSONException e)
		{
			// Any JSON failure becomes a ResourceNotFoundOrCorruptException carrying the parser's
			// message.
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * The first call builds the instance with the given context, and later calls ignore the
	 * context and return the cached object. A configuration error comes out as an unchecked
	 * RuntimeException wrapping the cause.
	 */
	public static CalendarTocBehaviour getInstance(final Context context)
	{
		if (instance == null)
			try
			{
				instance = new CalendarTocBehaviour(context);
			}
			catch (ResourceNotFoundOrCorruptException e)
			{
				throw new RuntimeException(e);
			}

		return instance;
	}

	/**
	 * After reset, the next getInstance rebuilds everything from the module object that is current
	 * at that time.
	 */
	public static void reset()
	{
		instance = null;
	}

	public TextViewBehavior getEventMonthYearTextViewBehaviour()
	{
		return eventMonthYearTextViewBehaviour;
	}

	public TextViewBehavior getEndMonthTextViewBehaviour()
	{
		return endMonthTextViewBehaviour;
	}

	public TextViewBehavior getStartDateTextViewBehaviour()
	{
		return startDateTextViewBehaviour;
	}

	public TextViewBehavior getEndDateTextViewBehaviour()
	{
		return endDateTextViewBehaviour;
	}

	public TextViewBehavior getStartTimeTextViewBehaviour()
	{
		return startTimeTextViewBehaviour;
	}

	public TextViewBehavior getEndTimeTextViewBehaviour()
	{
		return endTimeTextViewBehaviour;
	}

	public TextViewBehavior getEventTitleTextViewBehaviour()
	{
		return eventTitleTextViewBehaviour;
	}

	public TextViewBehavior getEventContentTextViewBehaviour()
	{
		return eventContentTextViewBehaviour;
	}

	public TextViewBehavior getEventPlaceTextViewBehaviour()
	{
		return eventPlaceTextViewBehaviour;
	}

	public String getCalendarToolServerJsonUrl()
	{
		return CalendarToolServerJsonUrl;
	}

	public int[] getTocListBgColor()
	{
		return tocListBgColor;
	}

	public String[] getMonthName()
	{
		return monthName;
	}

	/**
	 * CalendarList checks this before it shows any calendar icon.
	 */
	public boolean isEnableCalendarEventMaker(){
		return isEnableCalendarEventMaker;
	}

	public String getCalendarEventAddedIconName(){
		return calendarEventAddedIconName;
	}

	public String getCalendarEventNotAddedIconName(){
		return calendarEventNotAddedIconName;
	}
	public int getTocHeaderColor() {
		return tocHeaderColor;
	}
}
