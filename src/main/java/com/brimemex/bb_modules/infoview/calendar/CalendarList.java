/*
 * Turns a list of CalendarListItem records into rows of a calendar event list. Each row is
 * inflated from calendar_block_item once and reused later through a ListRowHolder stored in the
 * view's tag. On every bind, getView styles the row from the shared CalendarTocBehaviour, fills
 * the date, time, title, content and place fields through Html.fromHtml, and shows or hides the
 * end date, rule, header and calendar icon. The CalendarFragment passed to the constructor takes
 * both kinds of tap: a title tap passes on the row's website, and a tap on the not-added icon
 * works out start and end millis and hands them to onEventAddiconClick.
 */
package com.brimemex.bb_modules.infoview.calendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.utils.io.BitmapsManager;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Keeps its own reference to the list given to the ArrayAdapter constructor and reads each row
 * from it by position.
 */
class CalendarList extends ArrayAdapter
{
	private final AppCompatActivity activity;
	private final ArrayList<CalendarListItem> calList;
	private final linkClickedListener linkclickedListener;
	private final OnEventAddClick onCalendarEventAddClick;
	/**
	 * Epoch-millisecond values shared by the whole adapter. getView overwrites startTime while
	 * binding, and an icon tap overwrites both just before passing them to the fragment.
	 */
	private long startTime,endTime;
	private final CalendarTocBehaviour calendarTocBehaviour;

	/**
	 * The calendar fragment is assigned to both listener fields, so it must implement
	 * linkClickedListener and OnEventAddClick. parentActivity is cast to AppCompatActivity, so any
	 * other activity type throws ClassCastException here.
	 */
	public CalendarList(Activity parentActivity,CalendarFragment calendar,int item_layout_id, ArrayList<CalendarListItem> calList
			,CalendarTocBehaviour calendarTocBehaviour)
	{
		super(parentActivity, item_layout_id, calList);
		this.activity = (AppCompatActivity) parentActivity;
		this.calList=calList;
		linkclickedListener = calendar;
		onCalendarEventAddClick = calendar;
		this.calendarTocBehaviour=calendarTocBehaviour;
	}
	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@NonNull
	@Override
	public View getView(final int position, View convertView, @NonNull ViewGroup parent)
	{
		final ListRowHolder listRowHolder;
		LayoutInflater checkLayoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Only a freshly inflated view looks up its child views; a recycled view already carries
		// its filled holder in its tag.
		if (convertView == null)
		{
			listRowHolder = new ListRowHolder();
			convertView = checkLayoutInflater.inflate(R.layout.calendar_block_item, parent, false);
			listRowHolder.imgCalendarEvent=(ImageView)convertView.findViewById(R.id.imgCalenderButton);
			listRowHolder.startDate = (TextView) convertView.findViewById(R.id.startDate);
			listRowHolder.startMonth = (TextView) convertView.findViewById(R.id.startMonth);
			listRowHolder.startYear = (TextView) convertView.findViewById(R.id.startYear);
			listRowHolder.startTime = (TextView) convertView.findViewById(R.id.startTime);
			listRowHolder.endDate = (TextView) convertView.findViewById(R.id.endDate);
			listRowHolder.endTime = (TextView) convertView.findViewById(R.id.endTime);
			listRowHolder.endMonth = (TextView) convertView.findViewById(R.id.endMonth);
			listRowHolder.title = (TextView) convertView.findViewById(R.id.title);
			listRowHolder.message = (TextView) convertView.findViewById(R.id.message);
			listRowHolder.place = (TextView) convertView.findViewById(R.id.place);
			listRowHolder.weblink=(TextView) convertView.findViewById(R.id.weblink);
			listRowHolder.hRule = convertView.findViewById(R.id.hRule);
			listRowHolder.llHeader = (LinearLayout) convertView.findViewById(R.id.llHeader);
			convertView.setTag(listRowHolder);
		}
		else
		{
			listRowHolder = (ListRowHolder) convertView.getTag();
		}


		// Styling is applied again on every bind. If a behaviour object throws, the exception is
		// logged and the row is still filled with data below.
		try {
			// Only the first configured list background colour is used.
			convertView.setBackgroundColor(calendarTocBehaviour.getTocListBgColor()[0]);
			// The event title style is applied to the header layout as well as to the title text
			// further down.
			calendarTocBehaviour.getEventTitleTextViewBehaviour().apply(getContext(), listRowHolder.llHeader);
			calendarTocBehaviour.getEventMonthYearTextViewBehaviour().apply(getContext(), listRowHolder.startMonth);
			calendarTocBehaviour.getEventMonthYearTextViewBehaviour().apply(getContext(), listRowHolder.startYear);
			calendarTocBehaviour.getEndMonthTextViewBehaviour().apply(getContext(), listRowHolder.endMonth);
			calendarTocBehaviour.getStartDateTextViewBehaviour().apply(getContext(), listRowHolder.startDate);
			calendarTocBehaviour.getEndDateTextViewBehaviour().apply(getContext(), listRowHolder.endDate);
			calendarTocBehaviour.getStartTimeTextViewBehaviour().apply(getContext(), listRowHolder.startTime);
			calendarTocBehaviour.getEndTimeTextViewBehaviour().apply(getContext(), listRowHolder.endTime);
			calendarTocBehaviour.getEventTitleTextViewBehaviour().apply(getContext(), listRowHolder.title);
			calendarTocBehaviour.getEventContentTextViewBehaviour().apply(getContext(), listRowHolder.message);
			calendarTocBehaviour.getEventPlaceTextViewBehaviour().apply(getContext(), listRowHolder.place);
		} catch (Exception e) {
			LogCatManager.printLog(e);
		}
		final CalendarListItem listItem = calList.get(position);


		// From API 24 the legacy-mode flag is passed explicitly, while older releases only have
		// the one-argument fromHtml. The same split is repeated for every HTML field below.
		if(Build.VERSION.SDK_INT>=24){
			listRowHolder.startMonth.setText(Html.fromHtml(listItem.startMonth,Html.FROM_HTML_MODE_LEGACY));
		} else{
			listRowHolder.startMonth.setText(Html.fromHtml(listItem.startMonth));}

		listRowHolder.startYear.setText(listItem.startYear);
		listRowHolder.startDate.setText(listItem.startDate);

		// A start time of exactly "00:00" marks an all-day event and is replaced by a fixed label.
		// Any other start time string is rendered as HTML.
		if(listItem.startTime.equals("00:00")){
			if(Build.VERSION.SDK_INT>=24){
				listRowHolder.startTime.setText(Html.fromHtml("Ganzt&#228;gig",Html.FROM_HTML_MODE_LEGACY ));
			}else{
				listRowHolder.startTime.setText(Html.fromHtml("Ganzt&#228;gig"));}
		} else{
			if(Build.VERSION.SDK_INT>=24){
				listRowHolder.startTime.setText(Html.fromHtml(listItem.startTime,Html.FROM_HTML_MODE_LEGACY));
			}else{
				listRowHolder.startTime.setText(Html.fromHtml(listItem.startTime));}
		}
		listRowHolder.endDate.setText(listItem.endDate);

		// An end time of "00:00" leaves the end time blank, so an all-day row shows only the label
		// at the start.
		if(listItem.endTime.equals("00:00")){
			listRowHolder.endTime.setText("");

		}else{
			if(Build.VERSION.SDK_INT>=24){
				listRowHolder.endTime.setText(Html.fromHtml(listItem.endTime,Html.FROM_HTML_MODE_LEGACY));
			}else{
				listRowHolder.endTime.setText(Html.fromHtml(listItem.endTime));}
		}

		// When the start and end years differ, the end month shows endShortMonth and endYear
		// joined by a space; otherwise it shows endMonth alone. Both branches set the view
		// visible, which overrides whatever visibility the recycled view had.
		if(!listItem.startYear.equals(listItem.endYear)){
			listRowHolder.endMonth.setVisibility(View.VISIBLE);
			if(Build.VERSION.SDK_INT>=24){
				listRowHolder.endMonth.setText(Html.fromHtml(listItem.endShortMonth+" "+listItem.endYear,Html.FROM_HTML_MODE_LEGACY));
			}else{
				listRowHolder.endMonth.setText(Html.fromHtml(listItem.endShortMonth+" "+listItem.endYear));}
		} else{
			if(Build.VERSION.SDK_INT>=24){
				listRowHolder.endMonth.setText(Html.fromHtml(listItem.endMonth,Html.FROM_HTML_MODE_LEGACY));
			} else{
				listRowHolder.endMonth.setText(Html.fromHtml(listItem.endMonth));}
			listRowHolder.endMonth.setVisibility(View.VISIBLE);


		}

		// The website must not be null. An empty website gives a plain title and an empty tag.
		// Otherwise the title is drawn underlined and blue, and the URL is stored in the tag for
		// the click listener.
		if(listItem.website.equals("")){

			if(Build.VERSION.SDK_INT>=24){
				listRowHolder.title.setText(Html.fromHtml(listItem.title,Html.FROM_HTML_MODE_LEGACY));
			} else{
				listRowHolder.title.setText(Html.fromHtml(listItem.title));}
			listRowHolder.title.setTag("");
		}else{
			String formatedString = "<u><font color=\"#0000ff\">"+listItem.title+"</font></u>";
			if(Build.VERSION.SDK_INT>=24){
				listRowHolder.title.setText(Html.fromHtml(formatedString,Html.FROM_HTML_MODE_LEGACY));
			} else{
				listRowHolder.title.setText(Html.fromHtml(formatedString));}
			listRowHolder.title.setTag(listItem.website);
		}

		// A new listener replaces the recycled one on every bind. It reads the link from the tag
		// when tapped and calls linkClicked with code 101 only when the link is not empty. The tag
		// is always set to a String above, so the cast holds.
		listRowHolder.title.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				String link  = (String)v.getTag();
				if(!link.equals(""))
					linkclickedListener.linkClicked(101, link);

			}

		});

		if(Build.VERSION.SDK_INT>=24){
			listRowHolder.message.setText(Html.fromHtml(listItem.content,Html.FROM_HTML_MODE_LEGACY));
			listRowHolder.place.setText(Html.fromHtml(listItem.place,Html.FROM_HTML_MODE_LEGACY));
		} else{
			listRowHolder.message.setText(Html.fromHtml(listItem.content));
			listRowHolder.place.setText(Html.fromHtml(listItem.place));}

		// When the start and end day strings are equal, the end date and the rule are hidden.
		// INVISIBLE still keeps their space in the layout.
		if(listItem.startDate.equals(listItem.endDate)){
			listRowHolder.endDate.setVisibility(View.INVISIBLE);
			listRowHolder.hRule.setVisibility(View.INVISIBLE);
		}else{
			listRowHolder.endDate.setVisibility(View.VISIBLE);
			listRowHolder.hRule.setVisibility(View.VISIBLE);
		}


		// Mode 0 hides the header; any other mode shows it in the configured header colour.
		if(listItem.mode==0){
			listRowHolder.llHeader.setVisibility(View.GONE);
		}else{
			listRowHolder.llHeader.setVisibility(View.VISIBLE);
			listRowHolder.llHeader.setBackgroundColor(calendarTocBehaviour.getTocHeaderColor());
		}


		Calendar calStart;

		// With the event maker enabled, an item not yet added shows the not-added icon only while
		// its start day, at midnight in local time, is still ahead. An event starting today is
		// already past that midnight, so its icon is hidden. An added item always shows the added
		// icon.
		if (calendarTocBehaviour.isEnableCalendarEventMaker()) {
			if (!calList.get(position).isAddedToCalendar) {
				// startMonthNumber goes straight into the Calendar month argument, so it must be
				// zero-based (0 is January). startYear and startDate must parse as integers, or a
				// NumberFormatException leaves getView.
				calStart = new GregorianCalendar(Integer.parseInt(listItem.startYear), listItem.startMonthNumber, Integer.parseInt(listItem.startDate));
				calStart.setTimeZone(TimeZone.getDefault());
				startTime = calStart.getTimeInMillis();

				long currentTime = new GregorianCalendar().getTimeInMillis();
				if (currentTime < startTime) {
					listRowHolder.imgCalendarEvent.setVisibility(View.VISIBLE);
					// The click listener compares against this tag string to choose between adding
					// the event and showing the failure dialog.
					listRowHolder.imgCalendarEvent.setTag("Event Not Added");
					// The icon file is the configured icon name plus ".png" in the calendar images
					// directory, scaled to the icon_height integer resource.
					listRowHolder.imgCalendarEvent.setImageDrawable(BitmapsManager.decodeSampledBitmapDrawableInDp(activity.getResources(),
							Constants.getCalendarViewImagesPath((AppCompatActivity) getContext()) + "/" +
									calendarTocBehaviour.getCalendarEventNotAddedIconName() + ".png", activity.getResources().getInteger(R.integer.icon_height)));
				} else
					listRowHolder.imgCalendarEvent.setVisibility(View.GONE);
			} else {
				listRowHolder.imgCalendarEvent.setVisibility(View.VISIBLE);
				listRowHolder.imgCalendarEvent.setTag("Event Added");
				listRowHolder.imgCalendarEvent.setImageDrawable(BitmapsManager.decodeSampledBitmapDrawableInDp(activity.getResources(),
						Constants.getCalendarViewImagesPath(activity) + "/" +
								calendarTocBehaviour.getCalendarEventAddedIconName() + ".png", activity.getResources().getInteger(R.integer.icon_height)));

			}
		}else{
			listRowHolder.imgCalendarEvent.setVisibility(View.GONE);
		}

		// Row values are copied into final locals so that the listener made in this bind captures
		// this row's data, not what the recycled holder holds later. Each of these parses also
		// throws on non-numeric text.
		final int startYear=Integer.parseInt(listItem.startYear);
		final int startMonth=listItem.startMonthNumber;
		final int startDate=Integer.parseInt(listItem.startDate);
		final int endYear=Integer.parseInt(listItem.endYear);
		final int endMonth=listItem.endMonthNumber;
		final int endDate=Integer.parseInt(listItem.endDate);
		final String title=listItem.title;
		final String message=listItem.content;
		final String place=listItem.place;
		final String startTimeStr=listItem.startTime;
		final String endTimeStr=listItem.endTime;

		// This final alias lets the anonymous listener read the icon's current tag at tap time.
		final ListRowHolder holder = listRowHolder;
		listRowHolder.imgCalendarEvent.setOnClickListener(new OnClickListener() {
			@SuppressLint("CommitTransaction")
			@Override
			public void onClick(View v) {
				if (holder.imgCalendarEvent.getTag().equals("Event Not Added")) {
					Calendar calStart;
					// A time such as "14:30" splits into hour 14 and minute 30. A string without a
					// colon falls back to midnight of that day.
					String[] time = startTimeStr.split(":");
					if (time != null && time.length > 1){
						calStart = new GregorianCalendar(startYear, startMonth, startDate, Integer.valueOf(time[0]), Integer.valueOf(time[1]));
					} else{
						calStart = new GregorianCalendar(startYear, startMonth, startDate);
					}
					calStart.setTimeZone(TimeZone.getDefault());
					startTime=calStart.getTimeInMillis();

					Calendar calEnd;
					time = endTimeStr.split(":");
					if (time != null && time.length > 1){
						calEnd=new GregorianCalendar(endYear,endMonth,endDate, Integer.valueOf(time[0]), Integer.valueOf(time[1]));
					} else{
						calEnd=new GregorianCalendar(endYear,endMonth,endDate);
					}

					calEnd.setTimeZone(TimeZone.getDefault());
					endTime=calEnd.getTimeInMillis();
					// Example: a start of "09:00" and an end of "10:30" on the same day give
					// millis 90 minutes apart, and these are passed together with the row position
					// and the event texts.
					onCalendarEventAddClick.onEventAddiconClick(position, title,message,startTime, endTime,place);
				} else {
					// A tap on an already-added icon only shows an alert with the shared failure
					// text and an OK button. Both callbacks simply return without further work.
					MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getEventAddToCalenderFail(), new Callback() {
						@Override
						public Object callback(Object... args)
						{
							return true;
						}
					}, new Callback() {
						@Override
						public Object callback(Object... args)
						{
							return null;
						}
					});
					messageAlertDialog.setTitle(CommonStringBehavior.getInstance().getSorryMsg());
					messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
					messageAlertDialog.setNegativeButtonText(null);
					messageAlertDialog.show(activity.getFragmentManager().beginTransaction(), "Event Added", true);
				}
			}
		});

		return convertView;
	}

	/**
	 * CalendarFragment implements this interface. The adapter calls it with code 101 and the
	 * title's website URL.
	 */
	public interface linkClickedListener
	{

		void linkClicked(int i, String string);


	}

	/**
	 * Holds each row's child views so that a recycled row can skip the findViewById lookups.
	 */
	static class ListRowHolder
	{

		TextView startDate;
		TextView startMonth;
		TextView startYear;
		TextView startTime;
		TextView endDate;
		TextView endTime;
		TextView endMonth;
		TextView message;
		TextView place;
		TextView title;
		View hRule;
		ImageView imgCalendarEvent;
		LinearLayout llHeader;
		TextView weblink;

	}

	/**
	 * CalendarFragment implements this interface for the calendar icon. onEventAddiconClick
	 * receives the row position, the texts, and start and end millis built in the device's default
	 * time zone.
	 */
	interface OnEventAddClick {
		void getCalendarEventIds(int itemPosition, String eventTitle);
		void onEventAddiconClick(int itemPosition, String title, String message, long startTime,long endTime, String place);
	}

}
