/*
 * Caches the views of one calendar event row so that binding can reuse them instead of searching
 * the layout each time. The constructor looks every view up once in the inflated row, and the
 * public fields or getters give the adapter direct access. The setters only swap a cached
 * reference; they do not change the row layout.
 */
package com.brimemex.bb_modules.infoview.esc_calendar.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.copd_pocket_novartis.R;

/**
 * Each field stays null if the inflated layout lacks the matching id, because findViewById returns
 * null then.
 */
public class RecyclerCalendarEventHolder extends RecyclerView.ViewHolder {

    /**
     * Meant for the month header, which the adapter can show or hide by the item's mode.
     */
    public TextView monthYearTextView;

    public TextView dayDateTextView;


    public ImageView imgCalendarEvent;
    public TextView title;

    public TextView message;

    public TextView place;


    public RecyclerCalendarEventHolder(View itemView) {
        super(itemView);
        // The image view's id is spelled "Calender", and the layout must use that same spelling.
        imgCalendarEvent = (ImageView) itemView.findViewById(R.id.imgCalenderButton);

        dayDateTextView = (TextView) itemView.findViewById(R.id.startDateAndDay);
        monthYearTextView = (TextView) itemView.findViewById(R.id.monthAndYear);
        // The title and message ids come from the support-library R classes, not the app's R, so
        // the row layout must declare those same ids.
        title = (TextView) itemView.findViewById(android.support.v4.R.id.title);
        message = (TextView) itemView.findViewById(android.support.design.R.id.message);
        place = (TextView) itemView.findViewById(R.id.place);

    }

    public ImageView getImgCalendarEvent() {
        return imgCalendarEvent;
    }

    public void setImgCalendarEvent(ImageView imgCalendarEvent) {
        this.imgCalendarEvent = imgCalendarEvent;
    }

    public TextView getTitle() {
        return title;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    public TextView getMessage() {
        return message;
    }

    public void setMessage(TextView message) {
        this.message = message;
    }

    public TextView getPlace() {
        return place;
    }

    public void setPlace(TextView place) {
        this.place = place;
    }

    public TextView getMonthYearTextView() {
        return monthYearTextView;
    }

    public void setMonthYearTextView(TextView monthYearTextView) {
        this.monthYearTextView = monthYearTextView;
    }

    public TextView getDayDateTextView() {
        return dayDateTextView;
    }

    public void setDayDateTextView(TextView dayDateTextView) {
        this.dayDateTextView = dayDateTextView;
    }
}
