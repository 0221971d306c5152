/*
 * Shows a scrollable list of calendar events read from a JSON file kept in a hidden folder on
 * external storage, and lets the user copy an event into the device calendar or open its website.
 * When a network is present, loading first asks a REST or SOAP service whether the stored event
 * counter is behind the server's. If it is, DownloadCalFromUrl overwrites the file before
 * loadCalendarEventList parses it; otherwise the existing file is parsed directly. Parsing turns
 * each JSON entry into a CalendarListItem, and the list is then scrolled to the entry nearest
 * today. Adding an event goes through a permission check, a yes/no dialog and a content provider
 * insert, with the pending event held in fields between those steps.
 */
package com.brimemex.bb_modules.infoview.calendar;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.bb_modules.infoview.extra.WebManager;
import com.brimemex.bb_modules.infoview.settings.SettingBehaviour;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.ExternalLinkBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.utils.network.GeneralisedWebServiceSoap;
import com.brimemex.supporting_modules.utils.network.WebServiceInfoHolder;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import static android.text.Html.FROM_HTML_MODE_LEGACY;

/**
 * Acts as the listener for the adapter's add-event and link callbacks, which is why CalendarList
 * is given this fragment when it is built.
 */
public class CalendarFragment extends BaseFragment implements CalendarList.OnEventAddClick, OnClickListener, AdapterView.OnItemClickListener, CalendarList.linkClickedListener {

    /**
     * Result of the SOAP counter check, where 1 means a newer file is on the server. It is written
     * from the ResultReceiver and read when getCalendarEventCounterFromSOAP returns.
     */
    private int status;
    /**
     * Body of the last REST counter reply, or "0_0" after an error. It is returned by
     * getCalenderEventCounterfromREST and split by ResponseAnalyzer.
     */
    private String jsonString;
    /**
     * Items parsed from the stored file. The same list object is handed to the adapter, so the
     * flag set in showTwoButtonCustomAlert shows once notifyDataSetChanged runs.
     */
    private ArrayList<CalendarListItem> calItemList;
    private CalendarList calendarListAdapter;
    private Activity activity;
    private CalendarTocBehaviour calendarTocBehaviour;
    /**
     * Together with title, message, startTime, place and itemPosition, holds the event the user
     * tapped while a permission request is pending, because onRequestPermissionsResult receives
     * none of these values.
     */
    private long endTime;
    private String title;
    private String message;
    private long startTime;
    private String place;
    private int itemPosition;
    /**
     * Path of the stored calendar JSON, written by DownloadCalFromUrl and read by
     * loadCalendarEventList.
     */
    private String deviceFileName;

    private LinearLayout linearLayoutNewsToolsLoading;
    private ListView listCalendarEventTOC;
    /**
     * Both arrays come from getMonthName and are indexed by Calendar.MONTH, from 0 for January to
     * 11 for December.
     */
    private String[] months;
    private String[] shortMonths;
    private int ctr;
    private CommonStringBehavior appCommonString;
    private WebManager webManager;
    /**
     * Set by checkConnection. When it is false, the REST request skips the explicit connect and
     * never reads the body.
     */
    private boolean isliveconnection;
    /**
     * Index of the item the list scrolls to after loading, as computed by getNearestDate.
     */
    private int nearestDate;
    private OnSaveHistoryListener historyManager;
    private TemporaryDataManager temporaryDataManager;
    /**
     * Connection of the running download, kept in a field so onCancelled can disconnect it from
     * outside doInBackground.
     */
    private HttpURLConnection urlConnection;

    /**
     * Stores the host and casts it to OnSaveHistoryListener, so the host activity must implement
     * that interface or attaching throws a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        historyManager = (OnSaveHistoryListener) activity;
    }

    /**
     * Needs calendarTocBehaviour and appCommonString to be set already, since it reads the month
     * names and the wait text from them; onCreateView sets both first.
     */
    private void initializeCalendarToolViews(View v) {
        temporaryDataManager = new TemporaryDataManager(activity);
        webManager = new WebManager(activity);
        listCalendarEventTOC = (ListView) v.findViewById(R.id.listviewCalendarEvent);
        listCalendarEventTOC.setOnItemClickListener(this);
        months = calendarTocBehaviour.getMonthName();
        ((TextView) v.findViewById(R.id.txtPleaseWait)).setText(appCommonString.getPleaseWaitMsg());

        shortMonths = calendarTocBehaviour.getMonthName();

        linearLayoutNewsToolsLoading = (LinearLayout) v.findViewById(R.id.linearLayoutNewsToolsLoading);

        setNavigationBar(v);
        // Built from the external storage root, then a folder named after the backup folder with a
        // leading dot, then the file name calendar.json.
        deviceFileName = Environment.getExternalStorageDirectory() + File.separator + "." + SettingBehaviour.getInstance(getActivity()).getBackUpFolder() + File.separator + "calendar.json";

    }

    /**
     * Order matters here. The behaviours must exist before the views are initialised, and the
     * views must exist before loadCalendarViewEventTOC, which shows the loading panel and later
     * sets the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.rl_calendar_list, container, false);
        activity = getActivity();
        calendarTocBehaviour = CalendarTocBehaviour.getInstance(activity);
        appCommonString = CommonStringBehavior.getInstance();
        initializeCalendarToolViews(v);

        loadCalendarViewEventTOC();

        return v;
    }

    /**
     * Both the left "today" button and the right refresh button rerun the whole load, including
     * the server check. The list is then rescrolled by getNearestDate once loading finishes.
     */
    private void setNavigationBar(View v) {
        NavigationBarFragment navigationBar = new NavigationBarFragment(calendarTocBehaviour);
        navigationBar.getLeftButtonsFragment().setHeuteClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loadCalendarViewEventTOC();

            }
        });
        navigationBar.getRightButtonsFragment().setRefreshClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loadCalendarViewEventTOC();
            }
        });

        navigationBar.onCreateView(activity, v, R.id.calendar_navigation_bar);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {

        }
    }

    @Override
    public void linkClicked(int whichPlace, final String clickedLinkUrl) {
        // Only the URL is passed on; the dialog in goToCalendarLink asks for confirmation before
        // anything is opened.
        goToCalendarLink(clickedLinkUrl);

    }

    /**
     * Saves the history of the calendar tool as an {@link InfoviewHistoryPiece}.
     */
    @Override
    public void saveInHistory() {
        // The piece carries only the calendar section constant and goes to the host activity
        // stored in onAttach.
        InfoviewHistoryPiece infoviewHistoryPiece = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_CALENDAR);
        historyManager.onSaveHistory(infoviewHistoryPiece);
    }

    /**
     * Shows a two button alert asking whether the event should be added to the device calendar.
     * On the positive button the item is marked as visited and the event is added to the device calendar,
     * otherwise the dialog is closed.
     */
    @SuppressLint("CommitTransaction")
    private void showTwoButtonCustomAlert(String message, String positivebuttonText,
                                          String negativebuttonText, final int itemPosition, final String title, final String eventMessage, final long startTime, final long endTime, final String place) {
        // The positive callback marks the item in memory and in the visited table before
        // inserting, then refreshes the adapter so the row shows its added state. The item id must
        // be numeric, because Integer.parseInt throws on anything else.
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message, new Callback() {
            @Override
            public Object callback(Object... params) {
                calItemList.get(itemPosition).isAddedToCalendar = true;

                NotesBookmarksDatabaseHandler.getInstance(activity).addcalendarItemVisited(calItemList.get(itemPosition).id);

                addEventToDeviceCalendar(Integer.parseInt(calItemList.get(itemPosition).id), title, eventMessage, startTime, endTime,
                        place);

                calendarListAdapter.notifyDataSetChanged();
                return true;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        });
        messageAlertDialog.setPositiveButtonText(positivebuttonText);
        messageAlertDialog.setNegativeButtonText(negativebuttonText);

        messageAlertDialog.show(getActivity().getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    @SuppressLint("CommitTransaction")
    private void addEventToDeviceCalendar(int eventID, String title, String message, long startTime, long endTime,
                                          String place) {
        ContentValues event = new ContentValues();
        // The calendar row id is fixed at 1, so the event goes into whichever device calendar has
        // that id.
        event.put("calendar_id", 1);

        // Html.fromHtml turns the HTML fields into plain text. From API 24 the flag form is used,
        // and the one-argument call is used below that.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            event.put(CalendarContract.Events.TITLE, Html.fromHtml(title, FROM_HTML_MODE_LEGACY).toString());
            event.put(CalendarContract.Events.DESCRIPTION, Html.fromHtml(message, FROM_HTML_MODE_LEGACY).toString());
            event.put(CalendarContract.Events.EVENT_LOCATION, Html.fromHtml(place, FROM_HTML_MODE_LEGACY).toString());
        } else {
            event.put(CalendarContract.Events.TITLE, Html.fromHtml(title).toString());
            event.put(CalendarContract.Events.DESCRIPTION, Html.fromHtml(message).toString());
            event.put(CalendarContract.Events.EVENT_LOCATION, Html.fromHtml(place).toString());

        }

        // The two US/Central calendars only print the start and end to the log. The stored values
        // are the raw milliseconds below, with the device's default zone recorded as the event
        // time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS", Locale.US);
        GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone("US/Central"));
        cal.setTimeInMillis(startTime);
        Log.v("Start Time", format.format(cal.getTime()));
        GregorianCalendar endCal = new GregorianCalendar(TimeZone.getTimeZone("US/Central"));
        endCal.setTimeInMillis(endTime);
        Log.v("End time", format.format(endCal.getTime()));

        event.put("dtstart", startTime);
        event.put("dtend", endTime);
        // Marks a timed event with the alarm flag set. Columns are given by their provider names
        // rather than CalendarContract constants.
        event.put("allDay", 0);
        event.put("hasAlarm", 1);
        String timeZone = TimeZone.getDefault().getID();
        event.put("eventTimezone", timeZone);
        Uri calendarAPILevelTwo;

        final String calendarAPILevelEight = "content://com.android.calendar/events";
        // API level 8 and later use the com.android.calendar authority; anything older uses the
        // legacy calendar authority.
        if (Build.VERSION.SDK_INT >= 8) {
            calendarAPILevelTwo = Uri.parse(calendarAPILevelEight);
        } else {
            calendarAPILevelTwo = Uri.parse("content://calendar/events");
        }
        // The URI returned by insert is not kept. A success dialog with only OK text set follows
        // at once.
        activity.getContentResolver().insert(calendarAPILevelTwo, event);
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(
                CommonStringBehavior.getInstance().getEventAddToCalenderSuccess(), new Callback() {
            @Override
            public Object callback(Object... params) {
                return true;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        });
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        messageAlertDialog.setNegativeButtonText(null);
        messageAlertDialog.show(activity.getFragmentManager().beginTransaction(), "Event Added", true);
    }


    /**
     * Overridden method from interface {@link CalendarList.OnEventAddClick}
     * This method gets called when the add event plus icon is clicked.
     * It stores the event data and checks the calendar permissions.
     *
     * @param itemPosition
     * @param title
     * @param message
     * @param startTime
     * @param endTime
     * @param place
     */

    @Override
    public void onEventAddiconClick(int itemPosition, final String title, final String message, final long startTime, final long endTime,
                                    final String place) {

        // Storing the values before the check is needed because a permission request returns
        // through onRequestPermissionsResult, which reads these fields to build the dialog.
        this.itemPosition = itemPosition;
        this.title = title;
        this.message = message;
        this.startTime = startTime;
        this.endTime = endTime;
        this.place = place;

        checkCalendarPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Request code 1 is the one used in checkCalendarPermissions. Only the first result,
            // READ_CALENDAR, is checked; after a denial nothing is shown and the stored event
            // stays until the next tap overwrites it.
            case 1:

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    showTwoButtonCustomAlert(appCommonString.getCalendarEventAddMessage(),
                            appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), itemPosition, title, message, startTime, endTime,
                            place);

                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Logs the device events whose title contains the given title.
     *
     * @param itemPosition
     * @param eventTitle
     */
    @Override
    public void getCalendarEventIds(int itemPosition, String eventTitle) {
        // The parsed id is only printed; the search below matches events by title.
        int eventID = Integer.parseInt(calItemList.get(itemPosition).id);
        Uri calendarAPILevelTwo;

        final String calendarAPILevelEight = "content://com.android.calendar/events";
        if (Build.VERSION.SDK_INT >= 8) {
            calendarAPILevelTwo = Uri.parse(calendarAPILevelEight);
        } else {
            calendarAPILevelTwo = Uri.parse("content://calendar/events");
        }
        System.out.println("calendarID" + eventID);
        String projection[] = {"_id", "title"};
        // The query asks for all rows and columns. The projection array serves only to look up the
        // _id and title column indexes.
        Cursor cursor = activity.getContentResolver().query(calendarAPILevelTwo, null, null, null, null);

        if (cursor.moveToFirst()) {
            String eventName;
            int eventId;
            int event_idCol_id = cursor.getColumnIndex(projection[0]);
            int event_nameCol_id = cursor.getColumnIndex(projection[1]);
            do {
                eventName = cursor.getString(event_nameCol_id);
                eventId = cursor.getInt(event_idCol_id);
                // Matches on a substring after trimming. For example, a device event titled
                // "Annual meeting 2024" is printed for the list title "Annual meeting".
                if (eventName != null && eventName.trim().contains(eventTitle.trim())) {
                    System.out.println("Event Id= " + eventId + " : eventName= " + eventName);
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
    }

    /**
     * The link opens only after the user confirms in a dialog whose texts come from
     * ExternalLinkBehavior; the negative callback does nothing.
     */
    private void goToCalendarLink(final String calendarurl) {
        ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
        MessageAlertDialog dialog = new MessageAlertDialog(exter.getMessage(), new Callback() {
            @Override
            public Object callback(final Object... params) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);

                // contains("http") also matches https addresses, which are passed through
                // unchanged.
                if (calendarurl.contains("http")) {
                    intent.setData(Uri.parse(calendarurl));

                } else if (calendarurl.contains("www.")) {
                    // the url has no scheme, so it is built from the "www." part on
                    String url = "http://" + calendarurl.substring(calendarurl.indexOf("www."));
                    intent.setData(Uri.parse(url));
                }
                // A link with neither gives no address, and no app opens a view intent without one.
                if (intent.getData() != null) {
                    startActivity(intent);
                }
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(final Object... params) {

                return null;
            }
        });
        dialog.setPositiveButtonText(exter.getPositiveButtonText());
        dialog.setNegativeButtonText(exter.getNegativeButtonText());
        dialog.show(getFragmentManager(), "externalLink");
    }

    /**
     * Only READ_CALENDAR is checked, but both permissions are requested together under code 1, and
     * the rationale branch makes the same request as the other. Below API 23, permissions are
     * granted at install, so the dialog is shown directly.
     */
    private void checkCalendarPermissions() {

        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity, permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {

                if (shouldShowRequestPermissionRationale(permission.READ_CALENDAR)) {

                    requestPermissions(new String[]{permission.READ_CALENDAR, permission.WRITE_CALENDAR}, 1);

                } else {
                    requestPermissions(new String[]{permission.READ_CALENDAR, permission.WRITE_CALENDAR}, 1);

                }
            } else {

                showTwoButtonCustomAlert(appCommonString.getCalendarEventAddMessage(),
                        appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), itemPosition, title, message, startTime, endTime,
                        place);
            }
        } else {
            showTwoButtonCustomAlert(appCommonString.getCalendarEventAddMessage(),
                    appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), itemPosition, title, message, startTime, endTime,
                    place);
        }

    }

    /**
     * Checks the server for a new calendar when connected, otherwise loads the stored list.
     */
    private void loadCalendarViewEventTOC() {
        getLastEventCounter();
        // When connected, the load goes through ResponseAnalyzer, which either downloads and then
        // parses or parses at once. When offline, it reads the stored file, so the last downloaded
        // copy is shown.
        if (webManager.isConnected()) {
            new ResponseAnalyzer().execute(0);
        } else {
            loadCalendarEventList();
        }
    }

    /**
     * Last event counter available in the app will be return
     */
    private int getLastEventCounter() {
        // Each read opens and closes the temporary database. The key "eventCounter" is shared with
        // setEventCounter.
        temporaryDataManager.connectDB();
        int counter = temporaryDataManager.getInt("eventCounter");
        temporaryDataManager.closeDB();
        return counter;
    }

    /**
     * The counter data is saved in the database
     */
    private void setEventCounter(int counter) {
        // Stores the counter the server reported, so the next check sends it and only a higher
        // server value triggers a download.
        temporaryDataManager.connectDB();
        temporaryDataManager.setInt("eventCounter", counter);
        temporaryDataManager.closeDB();
    }

    private void loadCalendarEventList() {
        new AsyncTask<Integer, Void, ArrayList<CalendarListItem>>() {
            // Holds the visited flag of the item being parsed; each iteration overwrites it before
            // building the item.
            private boolean isvisited;

            @Override
            protected void onPreExecute() {
                // onPreExecute and onPostExecute run on the UI thread, so the loading panel and
                // adapter are handled there while parsing runs in doInBackground.
                linearLayoutNewsToolsLoading.setVisibility(View.VISIBLE);
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(ArrayList<CalendarListItem> result) {
                super.onPostExecute(result);
                calendarListAdapter = new CalendarList(getActivity(), CalendarFragment.this, R.layout.calendar_block_item, result, calendarTocBehaviour);
                listCalendarEventTOC.setAdapter(calendarListAdapter);
                // Scrolling uses the same list that was just parsed, so positions match the
                // adapter's rows.
                nearestDate = getNearestDate(result);
                listCalendarEventTOC.setSelection(nearestDate);
                linearLayoutNewsToolsLoading.setVisibility(View.GONE);


            }

            @Override
            protected ArrayList<CalendarListItem> doInBackground(Integer... params) {
                // A fresh list replaces the previous one on every load, so reloading does not
                // duplicate items.
                calItemList = new ArrayList<CalendarListItem>();
                File file = new File(deviceFileName);

                file.exists();

                try {

                    int mode, startMonthNumber, endMonthNumber;
                    String currMonth = "";

                    // If reading failed, getJsonString returned null and this parse throws; the
                    // catch below logs it and the list stays empty. A failure part way through
                    // returns the items parsed so far.
                    JSONObject jObject = new JSONObject(getJsonString(file));
                    JSONArray jArray = jObject.getJSONArray("All_News");
                    // The array is walked from its last entry to its first, so the list shows the
                    // JSON entries in reverse order.
                    for (int i = jArray.length() - 1; i >= 0; i--) {
                        JSONObject jsonObject = jArray.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        // start_date is read with optString, so a missing value falls back to the
                        // current date through getDate's parse failure. end_date and the fields
                        // below use getString, which throws when a key is absent and ends the
                        // loop.
                        GregorianCalendar startGreCal = getDate(jsonObject.optString("start_date"));
                        // The day is padded to two digits, so day 5 becomes "05".
                        String start_date = getExactDate(String.valueOf(startGreCal.get(Calendar.DAY_OF_MONTH)));
                        String start_month = months[startGreCal.get(Calendar.MONTH)];
                        startMonthNumber = startGreCal.get(Calendar.MONTH);
                        String start_year = String.valueOf(startGreCal.get(Calendar.YEAR));
                        GregorianCalendar endGreCal = getDate(jsonObject.getString("end_date"));
                        String end_date = getExactDate(String.valueOf(endGreCal.get(Calendar.DAY_OF_MONTH)));
                        String end_month = months[endGreCal.get(Calendar.MONTH)];
                        endMonthNumber = endGreCal.get(Calendar.MONTH);
                        String end_short_month = shortMonths[endGreCal.get(Calendar.MONTH)];
                        String end_year = String.valueOf(endGreCal.get(Calendar.YEAR));
                        // mode marks month headers: it is 1 for the first item and whenever the
                        // start month differs from the previous item's, and 0 otherwise. For start
                        // months March, March, April the modes are 1, 0, 1; only month names are
                        // compared, so March of two years in a row also gives 0.
                        if (i == jArray.length() - 1) {
                            mode = 1;
                            currMonth = start_month;
                        } else if (start_month.equals(currMonth)) {
                            mode = 0;
                        } else {
                            mode = 1;
                            currMonth = start_month;

                        }
                        String start_time = jsonObject.getString("start_time");
                        String end_time = jsonObject.getString("end_time");
                        String title = jsonObject.getString("title");
                        String place = jsonObject.getString("place");
                        String content = jsonObject.getString("content");
                        String website = jsonObject.getString("website");
                        // The visited flag comes from the notes database, where
                        // showTwoButtonCustomAlert records items added to the device calendar.
                        isvisited = NotesBookmarksDatabaseHandler.getInstance(CalendarFragment.this.activity).isCalandarItemVisited(id.trim());
                        calItemList.add(new CalendarListItem(id, start_date, end_date, start_time, end_time, start_month, end_month, end_short_month, start_year, end_year, title, place, content, website, mode, startMonthNumber, endMonthNumber, isvisited));

                    }
                } catch (Exception e) {
                    LogCatManager.printLog(e);
                }

                return calItemList;
            }
        }.execute(0);
    }

    /**
     * Reads the file line by line and rebuilds it with "\n" after each line. It returns null when
     * the file cannot be opened or read.
     */
    private String getJsonString(File file) {

        String json = null;
        try {

            BufferedReader reader = new BufferedReader(new FileReader(file), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            json = sb.toString();
            reader.close();

        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }

        return json;

    }

    private void checkConnection() {

        ConnectivityManager mConnectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        isliveconnection = false;
        if (mConnectivityManager == null) {
            isliveconnection = false;
        } else {

            // The flag tracks any connected network, which getCalenderEventCounterfromREST uses to
            // decide whether to connect and read the reply.
            NetworkInfo nwInfo = mConnectivityManager.getActiveNetworkInfo();
            // A connected network counts as live, whatever its type. No active network makes
            // getActiveNetworkInfo return null.
            isliveconnection = nwInfo.isConnected();

        }

    }

    /**
     * The argument is the full request URL. ResponseAnalyzer builds it by appending the stored
     * counter to the web service URL, so counter 12 gives the base URL followed by "12".
     */
    private String getCalenderEventCounterfromREST(String URL) {
        checkConnection();
        try {
            URL url = new URL(URL);
            // This local variable shadows the field, so onCancelled does not reach this
            // connection.
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            //Check If Live internet connection available
            if (isliveconnection)
                urlConnection.connect();
            String length = null;
            String responsemsg = null;


            // getResponseCode opens the connection itself if connect was not called, so the
            // request is sent either way.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                if (isliveconnection) {
                    length = urlConnection.getHeaderField("Content-Length");
                    responsemsg = urlConnection.getResponseMessage();
                    // The "\\A" delimiter makes next() return the whole body as one token.
                    jsonString = new java.util.Scanner(urlConnection.getInputStream(), "UTF-8").useDelimiter("\\A").next();

                }
                System.out.println("Response: " + length + "=" + responsemsg);

            } else {
                // on error a counter of 0 is reported
                jsonString = "0_" + 0;
            }

        } catch (ProtocolException e) {
            e.printStackTrace();
            jsonString = "0_" + 0;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            jsonString = "0_" + 0;
        } catch (IOException e) {
            e.printStackTrace();
            jsonString = "0_" + 0;
        }
        return jsonString;
    }

    private int getCalendarEventCounterFromSOAP() {

        WebServiceInfoHolder webServiceInfoHolder = null;
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends the stored counter as {"counter": "<n>"} in the user_data parameter of the
            // SOAP call configured in CalendarTocBehaviour.
            jsonObject.put("counter", String.valueOf(getLastEventCounter()));
        } catch (JSONException e) {
        }

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("user_data");
        propertyInfo.setValue(jsonObject.toString());
        propertyInfo.setType(String.class);

        ArrayList<PropertyInfo> propertyInfos = new ArrayList<PropertyInfo>();
        propertyInfos.add(propertyInfo);

        webServiceInfoHolder = new WebServiceInfoHolder(calendarTocBehaviour.getWebServiceUrl(), calendarTocBehaviour.getMethodName(), calendarTocBehaviour.getNamespace(), calendarTocBehaviour.getSoapAction(), propertyInfos);

        GeneralisedWebServiceSoap.fetchWebService(webServiceInfoHolder, new ResultReceiver(null) {

            @Override
            protected void onReceiveResult(final int resultCode, final Bundle resultData) {

                // If the reply's counter is greater than the stored one, status becomes 1 and the
                // counter is saved; otherwise status is 0. For example, stored 5 with reply 7
                // gives 1 and stores 7, while reply 5 gives 0. The reply's own status value is
                // overwritten in both branches.
                if (resultCode == GeneralisedWebServiceSoap.RESPONSE_OK) {
                    if (resultData != null) {

                        String jsonData = resultData.getString("Response");
                        if (jsonData != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonData);
                                int counter = jsonObject.optInt("counter");
                                status = jsonObject.optInt("status");
                                if (getLastEventCounter() < counter) {
                                    //New file is available
                                    //So update the counter
                                    status = 1;
                                    setEventCounter(counter);
                                } else {
                                    status = 0;
                                }
                            } catch (final Exception e) {
                                //NO new update is available
                                status = 0;
                            }
                        }
                    }
                }
            }
        });
        // Returns whatever status holds when fetchWebService returns, which can include a value
        // left by an earlier check.
        return status;
    }

    /**
     * Getting the GregorianCalender date object from calendar list
     *
     * @param str
     * @return Gre.cal
     */
    private GregorianCalendar getDate(String str) {
        // Starts at the current time, so a string that fails to parse yields today's date.
        GregorianCalendar gCalendar = new GregorianCalendar();
        Date date;
        try {
            // Expects eight digits such as "20240315", which gives 15 March 2024 with
            // Calendar.MONTH equal to 2.
            date = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).parse(str);
            gCalendar.setTime(date);

        } catch (ParseException e) {
            LogCatManager.printLog(e);
        }

        return gCalendar;
    }

    //Pads single-digit day numbers with a leading zero
    private String getExactDate(String str) {
        String dt;
        // Throws NumberFormatException for a non-numeric day. "7" becomes "07", and "12" is
        // returned as is.
        if (Integer.parseInt(str) < 10) {
            dt = "0" + str;
        } else {
            dt = String.valueOf(str);
        }
        return dt;
    }

    /**
     * This method is to obtain the position of the first item in the calendar that is running on or starts after the current date.
     * If none is found, the last item of the current year is returned.
     *
     * @return pos
     */
    private int getNearestDate(ArrayList<CalendarListItem> calArrayList) {

        // Month names are turned back into indexes through the same months array used when
        // parsing, so indexOf gives 0 to 11.
        List<String> monList = Arrays.asList(months);
        int pos = 0;
        GregorianCalendar gCal = new GregorianCalendar();
        int currDate = gCal.get(Calendar.DATE);
        int currMonth = gCal.get(Calendar.MONTH);
        int currYear = gCal.get(Calendar.YEAR);
        // Each current-year item sets pos as it passes, so pos is 0 when the list holds no
        // current-year item. Example for 15 March: Feb 2 gives pos 0; March 10–12 gives pos 1 (15
        // is past 12); March 14–18 stops at 2 because 15 is at most 18. The loop also stops at the
        // first item of a later year.
        for (int i = 0; i < calArrayList.size(); i++) {

            CalendarListItem calendarListItem = calArrayList.get(i);
            int tCurrDate = Integer.parseInt(calendarListItem.startDate);
            int tCurrMonth = monList.indexOf(calendarListItem.startMonth);
            int tCurrYear = Integer.parseInt(calendarListItem.startYear);

            if (tCurrYear == currYear) {
                pos = i;

                if (tCurrMonth == currMonth) {

                    if (tCurrDate == currDate) {
                        pos = i;
                        break;
                    } else {
                        // Only the end day number is compared with today's day; the end month is
                        // not checked.
                        int tEndDate = Integer.parseInt(calendarListItem.endDate);
                        if (currDate <= tEndDate) {
                            pos = i;
                            break;
                        }

                    }
                } else if (tCurrMonth > currMonth) {
                    pos = i;
                    break;
                }

            } else if (tCurrYear > currYear) {
                pos = i;
                break;
            }

        }

        return pos;
    }

    private class ResponseAnalyzer extends AsyncTask<Integer, Void, Integer> {

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // isAdded guards against the fragment being detached while the check ran, since the
            // next step touches its views.
            if (CalendarFragment.this.isAdded()) {
                // Only a result of exactly 1 starts a download. Any other value goes straight to
                // the stored file.
                if (result == 1) {
                    new DownloadCalFromUrl().execute(0);
                } else {
                    loadCalendarEventList();
                }
            }
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            int counter = 0;
            if (CalendarFragment.this.calendarTocBehaviour.isRestWebService()) {
                // The REST reply is expected as "<status>_<counter>": status 1 when the server
                // holds more than the counter sent, else 0. The counter is stored for the next
                // check and the status is returned. The error path's "0_0" therefore yields 0.
                String[] response = getCalenderEventCounterfromREST(CalendarFragment.this.calendarTocBehaviour.getWebServiceUrl() + getLastEventCounter()).split("_");
                counter = Integer.parseInt(response[1]);
                setEventCounter(counter);
                counter = Integer.parseInt(response[0]);
            } else {
                // The SOAP path returns the status directly, and its receiver saves the counter
                // itself.
                counter = getCalendarEventCounterFromSOAP();
            }
            return counter;
        }
    }

    private class DownloadCalFromUrl extends AsyncTask<Integer, String, Boolean> {

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Only a true result reloads the list; a cancelled download leaves the list as it was.
            if (CalendarFragment.this.isAdded()) {
                if (result) {
                    loadCalendarEventList();
                }
            }
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        @Override
        protected Boolean doInBackground(Integer... urls) {
            // download dir path exists
            final File myNewFolder = new File(CalendarFragment.this.deviceFileName).getParentFile();
            if (!myNewFolder.exists()) {
                // download directory is created if it is not found.
                myNewFolder.mkdir();
            }
            boolean hasDownloadSucess = true;

            try {
                URL url = new URL(CalendarFragment.this.calendarTocBehaviour.getCalendarToolServerJsonUrl());
                // The connection is stored in the field before any reading, so a cancel from this
                // point on can disconnect it.
                CalendarFragment.this.urlConnection = (HttpURLConnection) url.openConnection();
                CalendarFragment.this.urlConnection.connect();
                // Reads the calendar data from the server
                InputStream inputStream = new BufferedInputStream(url.openStream());
                // Writes the downloaded data into the calendar file on the device
                OutputStream outputStream = new FileOutputStream(CalendarFragment.this.deviceFileName);

                // Copies in 1024-byte chunks. After cancellation the loop keeps reading but writes
                // nothing and marks the download as failed.
                byte[] data = new byte[1024];
                long total = 0;
                int count;

                while ((count = inputStream.read(data)) != -1) {
                    if (!isCancelled()) {
                        total += count;
                        outputStream.write(data, 0, count);
                    } else {
                        hasDownloadSucess = false;
                    }
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                CalendarFragment.this.urlConnection.disconnect();
            } catch (IOException e) {
                // An IOException is logged and leaves the flag true, so onPostExecute still
                // reloads from whatever file is on the device.
                LogCatManager.printLog(e);
            }
            return hasDownloadSucess;
        }
    }

}
