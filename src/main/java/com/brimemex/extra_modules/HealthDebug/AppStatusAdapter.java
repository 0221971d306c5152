/*
 * Renders a mixed list of status rows: guideline rows, one header row and content-update rows, all
 * read from a shared list of AppStatusDataHolder entries. getView uses one inflated row layout for
 * all three kinds, switching between them by setting the visibility of six text views and then
 * filling the visible ones from the entry at that position. The list is held by reference and read
 * on every bind, so its order is the order of rows on screen.
 */
package com.brimemex.extra_modules.HealthDebug;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimemex.copd_pocket_novartis.R;

import java.util.ArrayList;

class AppStatusAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list is stored as given, not copied; nothing here calls notifyDataSetChanged,
     * so later changes to it appear only when rows are next bound.
     */
    private final ArrayList<AppStatusDataHolder> appStatusDataHolder;


    AppStatusAdapter(Context context, ArrayList<AppStatusDataHolder> appStatusDataHolders) {
        this.context = context;
        this.appStatusDataHolder = appStatusDataHolders;
    }

    @Override
    public int getCount() {
        return appStatusDataHolder.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the entry's name rather than the entry itself, and getView reuses this for the
        // guideline label.
        return appStatusDataHolder.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        // Rows carry no stable id; every position reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled, so a non-null convertView may have been laid out for another row
        // kind; this is why each branch below sets the visibility of all six views.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.app_status_item, null, false);
        }

        TextView guidelineName = (TextView) convertView.findViewById(R.id.guidelineName);
        TextView guidelineId = (TextView) convertView.findViewById(R.id.guidelineid);
        TextView type = (TextView) convertView.findViewById(R.id.type);
        TextView status = (TextView) convertView.findViewById(R.id.guidelineStatus);
        TextView date = (TextView) convertView.findViewById(R.id.downloadDate);
        TextView lineSeperator = (TextView) convertView.findViewById(R.id.header);

        // Guideline rows show name, status and date only; id and type stay hidden.
        if (appStatusDataHolder.get(position).isGuideline()) {
            lineSeperator.setVisibility(View.GONE);
            guidelineName.setVisibility(View.VISIBLE);
            guidelineId.setVisibility(View.GONE);
            type.setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);
            date.setVisibility(View.VISIBLE);

            if (appStatusDataHolder.get(position).isStatus()) {
                // Html.fromHtml with a flags argument exists only from API 24 (N), and the
                // one-argument form is deprecated there, so each status text goes through
                // whichever call the running version supports.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    status.setText(Html.fromHtml("<font color=\"#009688\">Status : Installed</font>", Html.FROM_HTML_MODE_LEGACY));
                    // API 24 onwards
                } else {
                    status.setText(Html.fromHtml("<font color=\"#009688\">Status : Installed</font>"));
                    // API 24 below
                }

            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    status.setText(Html.fromHtml("<font color=\"red\">Status : Not Installed</font>", Html.FROM_HTML_MODE_LEGACY));
                    // API 24 onwards
                } else {
                    status.setText(Html.fromHtml("<font color=\"red\">Status : Not Installed</font>"));
                    // API 24 below
                }
            }
            // Guideline entries carry no install date here, so a fixed placeholder is shown
            // instead.
            date.setText("Install date : --:--");

            guidelineName.setText("Guideline : " + getItem(position));
        } else {
            // The header row is recognised only by this name, matched ignoring case; because the
            // header entry is not a guideline, an update whose name equals this phrase would also
            // be drawn as the header.
            if (appStatusDataHolder.get(position).getName().equalsIgnoreCase("Content Updates Header Line")) {
                lineSeperator.setVisibility(View.VISIBLE);
                lineSeperator.setTextColor(Color.parseColor("#191919"));
                lineSeperator.setBackgroundColor(Color.parseColor("#e0e1e1"));
                guidelineName.setVisibility(View.GONE);
                guidelineId.setVisibility(View.GONE);
                type.setVisibility(View.GONE);
                status.setVisibility(View.GONE);
                date.setVisibility(View.GONE);
                // The header text comes from a string resource, while every other label in this
                // adapter is literal text.
                lineSeperator.setText(context.getResources().getString(R.string.content_update));
            } else {
                lineSeperator.setVisibility(View.GONE);
                guidelineName.setVisibility(View.VISIBLE);
                guidelineId.setVisibility(View.VISIBLE);
                type.setVisibility(View.VISIBLE);
                status.setVisibility(View.VISIBLE);
                date.setVisibility(View.VISIBLE);

                // Update rows show all five fields, and their status colours differ from those
                // used for guideline rows.
                guidelineName.setText("Update : " + appStatusDataHolder.get(position).getName());
                guidelineId.setText("Update id : " + appStatusDataHolder.get(position).getId());
                type.setText("Update type : " + appStatusDataHolder.get(position).getType());

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    // API 24 onwards
                    if (appStatusDataHolder.get(position).isStatus()) {
                        status.setText(Html.fromHtml("<font color=\"#228b22\">Status : Installed</font>", Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        status.setText(Html.fromHtml("<font color=\"#e80f0f\">Status : Not Installed</font>", Html.FROM_HTML_MODE_LEGACY));
                    }

                } else {
                    // API 24 below
                    if (appStatusDataHolder.get(position).isStatus()) {
                        status.setText(Html.fromHtml(("<font color=\"#228b22\">Status : Installed"+"</font>")));
                    } else {
                        status.setText(Html.fromHtml(("<font color=\"#e80f0f\">Status : Not Installed"+"</font>")));
                    }
                }
                // The install date is appended exactly as the entry returns it, with no
                // formatting.
                date.setText("Install date :" + appStatusDataHolder.get(position).getInstallDate());

            }
        }

        return convertView;
    }
}
