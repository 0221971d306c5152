/*
 * Parses an event feed given as an XML string into ESCCalendarListItem objects and hands the whole
 * list to registered Observers. parseXML walks pull-parser events: inside an item element, child
 * tags fill the current item, and the closing item tag adds it to the list and starts a new one.
 * Start and end date tags fill display fields, and the start date also gives mode 1 to the first
 * event of each new month. The list is created once per instance, so a second parseXML call
 * appends to it and notifies with all items so far.
 */
package com.brimemex.bb_modules.infoview.esc_calendar.model.parser.xml;

import com.brimemex.bb_modules.infoview.esc_calendar.model.ESCCalendarListItem;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Observable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * This class is responsible for parsing XML.
 */

public class XMLParser extends Observable {

    /**
     * Shared with observers by reference; never cleared between calls.
     */
    private ArrayList<ESCCalendarListItem> escCalendarListItems;

    /**
     * Item being filled; replaced with a new one at each closing item tag.
     */
    private ESCCalendarListItem escCalendarListItem;

    public XMLParser() {
        escCalendarListItems = new ArrayList<>();
        escCalendarListItem = new ESCCalendarListItem();
    }


    /**
     * Malformed XML makes the pull parser throw here before any observer is notified.
     */
    public void parseXML(String xml) throws XmlPullParserException, IOException {

        String start_month, end_month, end_date, start_date, start_year, end_year, start_day;


        boolean insideItem = false;


        String currentMonth = null, startTime, endTime;
        int startMonthNumber, endMonthNumber;
        // Names come from the default locale. getMonths() index 0 is January, matching
        // Calendar.MONTH; getWeekdays() uses 1..7 from Sunday, matching DAY_OF_WEEK. Example:
        // DAY_OF_WEEK 2 gives weekDays[2], "Monday" in English.
        String[] months = new DateFormatSymbols().getMonths();
        String[] weekDays = new DateFormatSymbols().getWeekdays();
        int mode = 0;
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

        // Namespace prefixes stay part of the tag name, so the "ev:" names below match literally.
        factory.setNamespaceAware(false);

        XmlPullParser xpp = factory.newPullParser();

        xpp.setInput(new StringReader(xml));

        int eventType = xpp.getEventType();


        while (eventType != XmlPullParser.END_DOCUMENT) {


            if (eventType == XmlPullParser.START_TAG) {
                if (xpp.getName().equalsIgnoreCase("item")) {
                    insideItem = true;
                } else if (xpp.getName().equalsIgnoreCase("guid")) {
                    if (insideItem) {
                        String guid = xpp.nextText();
                        escCalendarListItem.setId(guid);

                    }
                } else if (xpp.getName().equalsIgnoreCase("title")) {
                    if (insideItem) {
                        String title = xpp.nextText();
                        // A title containing this fixed phrase is skipped, leaving the item's
                        // title as it was.
                        if(!title.contains("Our mission: To reduce the burden of cardiovascular disease")){
                            escCalendarListItem.setTitle(title);
                        }

                    }
                } else if (xpp.getName().equalsIgnoreCase("link")) {
                    if (insideItem) {
                        String link = xpp.nextText();
                        escCalendarListItem.setWebsite(link);

                    }
                } else if (xpp.getName().equalsIgnoreCase("description")) {
                    if (insideItem) {

                        String description = xpp.nextText();
                        escCalendarListItem.setContent(description);

                    }
                } else if (xpp.getName().equalsIgnoreCase("ev:type")) {
                    if (insideItem) {
                        String category = xpp.nextText();
                        escCalendarListItem.setCategory(category);

                    }
                } else if (xpp.getName().equalsIgnoreCase("ev:organizer")) {
                    if (insideItem) {
                        // nextText reads the text and moves past the element; the value is
                        // discarded.
                        xpp.nextText();


                    }
                } else if (xpp.getName().equalsIgnoreCase("ev:location")) {
                    if (insideItem) {
                        String place = xpp.nextText();
                        escCalendarListItem.setPlace(place);

                    }
                } else if (xpp.getName().equalsIgnoreCase("country")) {
                    if (insideItem) {
                        String country = xpp.nextText();
                        escCalendarListItem.setCountry(country);

                    }
                } else if (xpp.getName().equalsIgnoreCase("city")) {
                    if (insideItem) {
                        xpp.nextText();

                    }
                } else if (xpp.getName().equalsIgnoreCase("ev:startdate")) {

                    // Unlike the other tags, dates are read even outside an item, so a stray date
                    // would go to the next item.
                    GregorianCalendar startGreCal = getDate(xpp.nextText());
                    start_day = weekDays[startGreCal.get(GregorianCalendar.DAY_OF_WEEK)];
                    start_date = getExactDate(String.valueOf(startGreCal.get(GregorianCalendar.DAY_OF_MONTH)));
                    startMonthNumber = startGreCal.get(GregorianCalendar.MONTH);
                    start_month = months[startMonthNumber];
                    start_year = String.valueOf(startGreCal.get(GregorianCalendar.YEAR));



                    // The month name alone is compared, so consecutive events in January of two
                    // different years give the second one mode 0.
                    if (start_month.equals(currentMonth)) {
                        mode = 0;
                    } else {
                        mode = 1;
                        currentMonth = start_month;
                    }

                    // Midnight of the start day in the default time zone; the time text is fixed.
                    escCalendarListItem.setStartTimeInMilliSecond(startGreCal.getTimeInMillis());
                    startTime="00:00:01";
                    escCalendarListItem.setStartTime(startTime);
                    escCalendarListItem.setStart_day(start_day);
                    escCalendarListItem.setStartDate(start_date);
                    escCalendarListItem.setStartMonth(start_month);
                    escCalendarListItem.setStartMonthNumber(startMonthNumber);
                    escCalendarListItem.setStartYear(start_year);
                    escCalendarListItem.setMode(mode);

                } else if (xpp.getName().equalsIgnoreCase("ev:enddate")) {

                    GregorianCalendar endGreCal = getDate(xpp.nextText());

                    end_date = getExactDate(String.valueOf(endGreCal.get(GregorianCalendar.DAY_OF_MONTH)));
                    endMonthNumber = endGreCal.get(GregorianCalendar.MONTH);
                    end_month = months[endMonthNumber];
                    end_year = String.valueOf(endGreCal.get(GregorianCalendar.YEAR));
                    // Also midnight, at the start of the end day, even though the end time text
                    // reads 23:59:59, so a one-day event has equal start and end millis.
                    escCalendarListItem.setEndTimeInMilliSecond(endGreCal.getTimeInMillis());
                    escCalendarListItem.setEndDate(end_date);
                    escCalendarListItem.setEndMonth(end_month);
                    escCalendarListItem.setEndMonthNumber(endMonthNumber);
                    escCalendarListItem.setEndYear(end_year);
                    endTime="23:59:59";
                    escCalendarListItem.setEndTime(endTime);
                }
            } else if (eventType == XmlPullParser.END_TAG && xpp.getName().equalsIgnoreCase("item")) {
                insideItem = false;
                escCalendarListItems.add(escCalendarListItem);
                escCalendarListItem = new ESCCalendarListItem();
            }


            eventType = xpp.next(); //move to next element
        }

        // Observers are notified once, after the whole document has been read.
        triggerObserver();
    }

    private void triggerObserver(){
        // Without setChanged, Observable's notifyObservers does nothing.
        setChanged();
        notifyObservers(escCalendarListItems);
    }

    /**
     * Zero-pads to two digits: "7" becomes "07" and "15" stays "15". A non-numeric input would
     * throw NumberFormatException.
     */
    private String getExactDate(String date) {
        String dt;
        if (Integer.parseInt(date) < 10) {
            dt = "0" + date;
        } else {
            dt = String.valueOf(date);
        }
        return dt;
    }

    /**
     * Only the leading yyyy-MM-dd part is parsed, so trailing time text is ignored. On a parse
     * failure the error is logged and the calendar keeps the current date and time.
     */
    private GregorianCalendar getDate(String dateString) {
        GregorianCalendar gCalendar = new GregorianCalendar();
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dateString);
            gCalendar.setTime(date);
        } catch (ParseException e) {
            LogCatManager.printLog(e);
        }
        return gCalendar;


    }
}
