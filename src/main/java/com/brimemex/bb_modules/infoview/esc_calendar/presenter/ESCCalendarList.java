/*
 * Adapter for the event list of the calendar screen. Each row shows an event's date, title,
 * content and place, plus an icon to add the event to the device calendar. The adapter holds two
 * lists. The full list is handed to filters made by getFilter, and the displayed list is what rows
 * render and can be replaced through setEscCalendarFilterListItems. Tapping a title forwards the
 * event's website to the fragment. Tapping the add icon turns the event's date and time strings
 * into epoch milliseconds and passes them to the fragment.
 */
package com.brimemex.bb_modules.infoview.esc_calendar.presenter;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.brimemex.bb_modules.infoview.esc_calendar.model.CalendarEventListFilter;
import com.brimemex.bb_modules.infoview.esc_calendar.model.ESCCalendarListItem;
import com.brimemex.bb_modules.infoview.esc_calendar.model.ListFiltersData;
import com.brimemex.bb_modules.infoview.esc_calendar.model.RecyclerCalendarEventHolder;
import com.brimemex.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.utils.io.BitmapsManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Recycler view adapter which is used to implement the calendar toc event list
 */
public class ESCCalendarList extends RecyclerView.Adapter<RecyclerCalendarEventHolder> {
    /**
     * Both listener fields hold the same fragment given to the constructor, so that fragment must
     * implement both nested interfaces.
     */
    private final EsclinkClickedListener linkclickedListener;
    private final ESCOnEventAddClick onCalendarEventAddClick;
    /**
     * Full, unfiltered event list. It is the same object the caller passed in, so changes to it
     * are seen on both sides.
     */
    private ArrayList<ESCCalendarListItem> escCalendarListItems;
    /**
     * List the rows are drawn from. Positions in onBindViewHolder and getItemCount index this
     * list, not the full one.
     */
    private ArrayList<ESCCalendarListItem> filterList;
    private CalendarEventListFilter filter;
    private final AppCompatActivity activity;
    private final ESCCalendarTocBehaviour calendarTocBehaviour;
    private String eventFilter = "";
    /**
     * Shared by every row. Each add-icon tap overwrites startTime and endTime just before passing
     * them to the fragment.
     */
    private long startTime;
    private long endTime;

    /**
     * filterList starts as a separate copy of the full list's elements. Clearing the full list
     * therefore does not empty the rows shown.
     */
    public ESCCalendarList(ESCCalendarFragment calendar, ArrayList<ESCCalendarListItem> escCalendarListItems, ESCCalendarTocBehaviour calendarTocBehaviour) {
        this.activity = (AppCompatActivity) calendar.getActivity();
        this.escCalendarListItems = escCalendarListItems;
        this.filterList = new ArrayList<>();
        filterList.addAll(this.escCalendarListItems);
        this.linkclickedListener = calendar;
        this.onCalendarEventAddClick = calendar;
        this.calendarTocBehaviour = calendarTocBehaviour;
    }

    /**
     * Builds a new filter on each call from this adapter, both current lists and the given filter
     * data, replacing the previously stored one.
     */
    public CalendarEventListFilter getFilter(ListFiltersData listFiltersData) {
        filter = new CalendarEventListFilter(this, escCalendarListItems, filterList, listFiltersData);
        return filter;
    }

    @Override
    public RecyclerCalendarEventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Only the first entry
        // of the colour array is used as the row background.
        View layoutView = activity.getLayoutInflater().inflate(R.layout.esc_calendar_event_list_item, parent, false);
        layoutView.setBackgroundColor(calendarTocBehaviour.getTocListBgColor()[0]);
        return new RecyclerCalendarEventHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final RecyclerCalendarEventHolder holder, final int position) {
        ESCCalendarListItem listItem = filterList.get(position);
        // Styles are reapplied on every bind because holders are recycled between events.
        calendarTocBehaviour.getEventMonthYearTextViewBehaviour().apply(activity, holder.monthYearTextView);
        calendarTocBehaviour.getEventDayDateTextViewBehaviour().apply(activity, holder.dayDateTextView);
        calendarTocBehaviour.getEventTitleTextViewBehaviour().apply(activity, holder.title);
        calendarTocBehaviour.getEventContentTextViewBehaviour().apply(activity, holder.message);
        calendarTocBehaviour.getEventPlaceTextViewBehaviour().apply(activity, holder.place);
        // From Android N on, the two-argument fromHtml with legacy mode is used; older devices
        // take the single-argument form. In the older branch, month and day text are set only when
        // all their parts are non-null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.monthYearTextView.setText(Html.fromHtml(listItem.getStartMonth() + " " + listItem.getStartYear(), Html.FROM_HTML_MODE_LEGACY));
            holder.dayDateTextView.setText(Html.fromHtml(listItem.getStart_day() + " " + listItem.getStartDate() + " " + listItem.getStartMonth(), Html.FROM_HTML_MODE_LEGACY));
            // A null title is hidden with GONE, so it takes no space in the row.
            if (listItem.getTitle() != null) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(Html.fromHtml(listItem.getTitle(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.title.setVisibility(View.GONE);
            }
            if (listItem.getContent() != null) {
                holder.message.setText(Html.fromHtml(listItem.getContent(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                // Cleared explicitly so a recycled holder does not keep the previous event's text.
                holder.message.setText("");
            }
            if (listItem.getPlace() != null) {
                holder.place.setText(Html.fromHtml(listItem.getPlace(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.place.setText("");
            }
        } else {
            if (listItem.getStartMonth() != null && listItem.getStartYear() != null) {
                holder.monthYearTextView.setText(Html.fromHtml(listItem.getStartMonth() + " " + listItem.getStartYear()));
            }
            if (listItem.getStartDate() != null && listItem.getStartMonth() != null && listItem.getStart_day() != null) {
                holder.dayDateTextView.setText(Html.fromHtml(listItem.getStart_day() + " " + listItem.getStartDate() + " " + listItem.getStartMonth()));
            }
            if (listItem.getContent() != null) {
                holder.message.setText(Html.fromHtml(listItem.getContent()));
            } else {
                holder.message.setText("");
            }
            if (listItem.getPlace() != null) {
                holder.place.setText(Html.fromHtml(listItem.getPlace()));
            } else {
                holder.place.setText("");
            }

            if (listItem.getTitle() != null) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(Html.fromHtml(listItem.getTitle()));

            } else {
                holder.title.setVisibility(View.GONE);

            }
        }
        // The listener captures this row's item and reports link type 1 with the event's website.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("jump to hyperlink");
                linkclickedListener.ESClinkClicked(1, listItem.getWebsite());
            }
        });
        // Mode 0 hides the month-year line; any other mode shows it.
        if (listItem.getMode() == 0) {
            holder.monthYearTextView.setVisibility(View.GONE);
        } else {
            holder.monthYearTextView.setVisibility(View.VISIBLE);
        }

        // The icon appears only when event making is enabled. Its tag records whether the event is
        // already added, and the click handler reads that tag later. The image path is the
        // calendar images folder plus the configured icon name plus ".png", scaled to the
        // icon_height resource.
        if (calendarTocBehaviour.isEnableCalendarEventMaker()) {
            //check event is already added to Calender
            if (!filterList.get(position).isAddedToCalendar()) {
                holder.imgCalendarEvent.setVisibility(View.VISIBLE);
                holder.imgCalendarEvent.setTag("Event Not Added");
                //Set Calendar Add icon
                holder.imgCalendarEvent.setImageDrawable(BitmapsManager.decodeSampledBitmapDrawableInDp(activity.getResources(), Constants.getCalendarViewImagesPath(activity) + "/" + calendarTocBehaviour.getCalendarEventNotAddedIconName() + ".png",
                        activity.getResources().getInteger(R.integer.icon_height)));


            } else {
                holder.imgCalendarEvent.setVisibility(View.VISIBLE);
                holder.imgCalendarEvent.setTag("Event Added");
                holder.imgCalendarEvent.setImageDrawable(BitmapsManager.decodeSampledBitmapDrawableInDp(activity.getResources(), Constants.getCalendarViewImagesPath(activity) + "/" + calendarTocBehaviour.getCalendarEventAddedIconName() + ".png",
                        activity.getResources().getInteger(R.integer.icon_height)));
            }
        } else {
            holder.imgCalendarEvent.setVisibility(View.GONE);
        }


        // These values are parsed on every bind, even when the icon is hidden. A non-numeric year
        // or date throws NumberFormatException while binding. The month numbers go straight into
        // GregorianCalendar, which counts months from 0 for January.
        int startYear = Integer.parseInt(listItem.getStartYear());
        final int startMonth = listItem.getStartMonthNumber();
        final int startDate = Integer.parseInt(listItem.getStartDate());
        final int endYear = Integer.parseInt(listItem.getEndYear());
        final int endMonth = listItem.getEndMonthNumber();
        final int endDate = Integer.parseInt(listItem.getEndDate());
        final String title = listItem.getTitle();
        final String message = listItem.getContent();
        final String place = listItem.getPlace();
        final String startTimeStr = listItem.getStartTime();
        final String endTimeStr = listItem.getEndTime();
        holder.imgCalendarEvent.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CommitTransaction")
            @Override
            public void onClick(View v) {
                //If Event is not add in the Calendar
                if (holder.imgCalendarEvent.getTag().equals("Event Not Added")) {

                    Calendar startCal;

                    // A time like "09:30" splits into "09" and "30", giving hour 9 and minute 30.
                    // A string without a colon, such as "9" or "", gives one element, so the
                    // calendar falls back to midnight. split never returns null. A non-numeric
                    // part makes Integer.valueOf throw.
                    String[] timeArr = startTimeStr.split(":");
                    if (timeArr != null && timeArr.length > 1) {
                        startCal = new GregorianCalendar(startYear, startMonth, startDate,
                                Integer.valueOf(timeArr[0]), Integer.valueOf(timeArr[1]));
                    } else {
                        startCal = new GregorianCalendar(startYear, startMonth, startDate);
                    }
                    // The calendar fields are read in the device's default time zone when
                    // getTimeInMillis computes the instant.
                    TimeZone tz = TimeZone.getDefault();
                    startCal.setTimeZone(tz);
                    startTime = startCal.getTimeInMillis();

                    Calendar endCal;
                    timeArr = endTimeStr.split(":");
                    if (timeArr != null && timeArr.length > 1) {
                        endCal = new GregorianCalendar(endYear, endMonth, endDate,
                                Integer.valueOf(timeArr[0]), Integer.valueOf(timeArr[1]));
                    } else {
                        endCal = new GregorianCalendar(endYear, endMonth, endDate);
                    }
                    tz = TimeZone.getDefault();
                    endCal.setTimeZone(tz);
                    // Example: start "10:00" and end "12:30" on the same day give endTime minus
                    // startTime of 9,000,000 ms. Both values are then passed to the fragment with
                    // the row position, which indexes filterList, and the event id.
                    endTime = endCal.getTimeInMillis();

                    //Add Event in Calendar
                    onCalendarEventAddClick.ESConEventAddiconClick(position, listItem.getId(), title, message, startTime, endTime, place);

                } else {
                    //Event Already Added

                    MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getEventAddToCalenderFail(), new Callback() {
                        // The OK callback returns true and the other returns null. Neither does
                        // any further work.
                        @Override
                        public Object callback(Object... args) {
                            return true;
                        }
                    }, new Callback() {
                        @Override
                        public Object callback(Object... args) {
                            return null;
                        }
                    });


                    // With the negative button text set to null, the dialog shows the failure
                    // message with only an OK button.
                    messageAlertDialog.setTitle(CommonStringBehavior.getInstance().getSorryMsg());
                    messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
                    messageAlertDialog.setNegativeButtonText(null);

                    // Uses the platform fragment manager, matching the android.app
                    // FragmentTransaction imported here.
                    FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
                    messageAlertDialog.show(transaction, "Event Added", true);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 instead of failing when no displayed list is set.
        return filterList != null ? filterList.size() : 0;
    }

    public ArrayList<ESCCalendarListItem> getEscCalendarListItems() {
        return escCalendarListItems;
    }

    /**
     * Replaces the displayed list only. RecyclerView redraws after a notify call, so callers must
     * trigger one.
     */
    public void setEscCalendarFilterListItems(ArrayList<ESCCalendarListItem> escCalendarFilterListItems) {
        this.filterList = escCalendarFilterListItems;
    }

    /**
     * Changes only the full list. A filter already made by getFilter was built with the previous
     * list, and filterList is untouched.
     */
    public void setEscCalendarListItems(ArrayList<ESCCalendarListItem> escCalendarListItems) {
        this.escCalendarListItems = escCalendarListItems;
    }

    public EsclinkClickedListener getLinkclickedListener() {
        return linkclickedListener;
    }

    /**
     * Empties the caller's list object in place. The displayed rows stay until filterList is
     * replaced and the adapter is notified.
     */
    public void clearData() {
        if (escCalendarListItems != null) {
            this.escCalendarListItems.clear();
        }
    }

    /**
     * Within this adapter, ESClinkClicked is called only from title taps with link type 1.
     * alertDialogForNoEvents is not called here.
     */
    public interface EsclinkClickedListener {
        void ESClinkClicked(int linkType, String url);

        void alertDialogForNoEvents();
    }

    /**
     * startTime and endTime are epoch milliseconds in the default time zone. position indexes the
     * displayed list. getCalendarEventIds is not called here.
     */
    public interface ESCOnEventAddClick {
        void ESConEventAddiconClick(int position, String eventId, String title, String message, long startTime, long endTime, String place);

        void getCalendarEventIds(String eventTitle, String type);
    }

}
