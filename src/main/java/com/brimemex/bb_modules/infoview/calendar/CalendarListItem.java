package com.brimemex.bb_modules.infoview.calendar;

/**
 * One event of calendar.json as the list shows it. Dates are split into day, month name and year
 * strings; the month numbers are zero-based (0 = January). mode 1 marks the first event of a start
 * month, which shows the month header.
 */
class CalendarListItem {
	final String id;
	final String startDate;
	final String endDate;
	final String startTime;
	final String endTime;
	final String startMonth;
	final String endMonth;
	final String endShortMonth;
	final String startYear;
	final String endYear;
	final String title;
	final String place;
	final String content;
	final String website;
	final int mode;
	final int startMonthNumber;
	final int endMonthNumber;
	boolean isAddedToCalendar;

	CalendarListItem(String id, String startDate, String endDate, String startTime, String endTime,
					 String startMonth, String endMonth, String endShortMonth, String startYear, String endYear,
					 String title, String place, String content, String website, int mode,
					 int startMonthNumber, int endMonthNumber, boolean isAddedToCalendar) {
		this.id = id;
		this.startDate = startDate;
		this.endDate = endDate;
		this.startTime = startTime;
		this.endTime = endTime;
		this.startMonth = startMonth;
		this.endMonth = endMonth;
		this.endShortMonth = endShortMonth;
		this.startYear = startYear;
		this.endYear = endYear;
		this.title = title;
		this.place = place;
		this.content = content;
		this.website = website;
		this.mode = mode;
		this.startMonthNumber = startMonthNumber;
		this.endMonthNumber = endMonthNumber;
		this.isAddedToCalendar = isAddedToCalendar;
	}
}
