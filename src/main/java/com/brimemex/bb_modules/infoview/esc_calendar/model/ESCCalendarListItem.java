/*
 * Plain holder for one calendar event: each field has a getter and a setter, and nothing is
 * checked or derived, so the values are exactly what the parser set. Fields that are never set
 * stay null, 0 or false.
 */
package com.brimemex.bb_modules.infoview.esc_calendar.model;

/**
 * One event of the ESC calendar feed, filled field by field by the XML parser. Month numbers are
 * zero-based; the millisecond values are midnight of the start and end day. mode 1 marks the first
 * event of a start month, which shows the month header.
 */
public class ESCCalendarListItem {
	private String id;
	private String title;
	private String website;
	private String content;
	private String category;
	private String place;
	private String startTime;
	private String start_day;
	private String startDate;
	private String startMonth;
	/**
	 * Zero-based, so an event starting in March holds 2; an item whose month is never set also
	 * holds 0, the same value as January.
	 */
	private int startMonthNumber;
	private String startYear;
	/**
	 * Epoch milliseconds of the start day's midnight; 0 when never set, which is also the value
	 * ListFiltersData uses for no date.
	 */
	private long startTimeInMilliSecond;
	private String endTime;
	private String endDate;
	private String endMonth;
	/**
	 * Same zero-based numbering as startMonthNumber, so December is 11.
	 */
	private int endMonthNumber;
	private String endYear;
	/**
	 * End-day midnight in epoch milliseconds; for a one-day event it equals
	 * startTimeInMilliSecond.
	 */
	private long endTimeInMilliSecond;
	/**
	 * Defaults to 0, so an item shows the month header only once its mode is set to 1.
	 */
	private int mode;
	/**
	 * Public, unlike the other fields, so code can read or write it without getCountry and
	 * setCountry; both paths reach the same value.
	 */
	public String country;
	/**
	 * False until setAddedToCalendar(true) is called.
	 */
	private boolean addedToCalendar;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStart_day() {
		return start_day;
	}

	public void setStart_day(String start_day) {
		this.start_day = start_day;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartMonth() {
		return startMonth;
	}

	public void setStartMonth(String startMonth) {
		this.startMonth = startMonth;
	}

	public int getStartMonthNumber() {
		return startMonthNumber;
	}

	public void setStartMonthNumber(int startMonthNumber) {
		this.startMonthNumber = startMonthNumber;
	}

	public String getStartYear() {
		return startYear;
	}

	public void setStartYear(String startYear) {
		this.startYear = startYear;
	}

	public long getStartTimeInMilliSecond() {
		return startTimeInMilliSecond;
	}

	public void setStartTimeInMilliSecond(long startTimeInMilliSecond) {
		this.startTimeInMilliSecond = startTimeInMilliSecond;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEndMonth() {
		return endMonth;
	}

	public void setEndMonth(String endMonth) {
		this.endMonth = endMonth;
	}

	public int getEndMonthNumber() {
		return endMonthNumber;
	}

	public void setEndMonthNumber(int endMonthNumber) {
		this.endMonthNumber = endMonthNumber;
	}

	public String getEndYear() {
		return endYear;
	}

	public void setEndYear(String endYear) {
		this.endYear = endYear;
	}

	public long getEndTimeInMilliSecond() {
		return endTimeInMilliSecond;
	}

	public void setEndTimeInMilliSecond(long endTimeInMilliSecond) {
		this.endTimeInMilliSecond = endTimeInMilliSecond;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public boolean isAddedToCalendar() {
		return addedToCalendar;
	}

	public void setAddedToCalendar(boolean addedToCalendar) {
		this.addedToCalendar = addedToCalendar;
	}
}
