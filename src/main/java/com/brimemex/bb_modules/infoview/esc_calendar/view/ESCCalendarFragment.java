/*
 * Shows a scrollable list of calendar events fetched from a remote feed, with a slide-down filter
 * panel for categories, a date range and countries, plus pull-to-refresh and navigation-bar
 * reloads. Each load goes through loadRSSFeedData, whose completion callback builds a fresh
 * ESCCalendarList adapter, marks items already saved to the device calendar and collects country
 * names for the filter spinner. Tapping an item's add icon stores the event details in fields,
 * checks calendar permissions and then asks before inserting the event through CalendarContract.
 * The date pickers share one Calendar and remember the field that opened them, and the chosen
 * range is kept as millisecond fields that the Apply button passes to the adapter's filter.
 */
package com.brimemex.bb_modules.infoview.esc_calendar.view;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.bb_modules.infoview.esc_calendar.model.CategoryListItem;
import com.brimemex.bb_modules.infoview.esc_calendar.model.ESCCalendarListItem;
import com.brimemex.bb_modules.infoview.esc_calendar.model.ListFiltersData;
import com.brimemex.bb_modules.infoview.esc_calendar.model.parser.xml.Parser;
import com.brimemex.bb_modules.infoview.esc_calendar.presenter.ESCCalendarList;
import com.brimemex.bb_modules.infoview.esc_calendar.presenter.ESCCalendarTocBehaviour;
import com.brimemex.bb_modules.infoview.esc_calendar.presenter.RecyclerCategoryAdapter;
import com.brimemex.bb_modules.infoview.extra.WebManager;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ExternalLinkBehavior;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.CustomDialog;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <p>This class is used for loading the ESC Calendar List. The list items are
 * arranged by the custom adapter class ESCCalendarList.</p>
 *
 * @see BaseFragment
 * @see ESCCalendarList
 */
public class ESCCalendarFragment extends BaseFragment implements ESCCalendarList.ESCOnEventAddClick, View.OnClickListener, AdapterView.OnItemClickListener, ESCCalendarList.EsclinkClickedListener {
    /**
     * <b>activity</b> is the reference variable of the Activity Interface
     */
    private Activity activity;

    /**
     * <b>jsonString</b> is the reference variable of String
     */
    private String jsonString;

    /**
     * <b>InputStream</b> is the reference variable of InputStream
     */
    private InputStream inputStream;

    /**
     * <b>listCalendarEventTOC</b> is the reference variable of RecyclerView
     */
    private RecyclerView listCalendarEventTOC;

    /**
     * <b>status</b> is the reference variable of integer
     */
    private int status;

    /**
     * <b>ctr</b> is the reference variable of integer
     */
    private int ctr;

    /**
     * <b>ESCCalendarList</b> is the reference variable of ESCCalendarList
     */
    private ESCCalendarList calendarListAdapter;

    /**
     * <b>calItemList</b> is the reference variable of ArrayList<> of ESCCalendarListItem
     *
     * @see ESCCalendarListItem
     */
    private ArrayList<ESCCalendarListItem> calItemList;

    /**
     * <b>HttpURLConnection</b> is the reference variable of HttpURLConnection
     */
    private HttpURLConnection urlConnection;

    /**
     * <b>linearLayoutNewsToolsLoading</b> is the reference variable of LinearLayout
     */
    private LinearLayout linearLayoutNewsToolsLoading;

    /**
     * <b>historyManager</b> is the reference variable of OnSaveHistoryListener
     *
     * @see OnSaveHistoryListener
     */
    private OnSaveHistoryListener historyManager;

    /**
     * <b>WebManager</b> is the reference variable of WebManager
     */
    private WebManager webManager;

    /**
     * <b>deviceFileName</b> is the reference variable of String
     */
    private String deviceFileName;

    /**
     * <b>temporaryDataManager</b> is the reference variable of TemporaryDataManager
     *
     * @see TemporaryDataManager
     */
    private TemporaryDataManager temporaryDataManager;

    /**
     * <b>nearestDate</b> is the list position of the event nearest to the current date
     */
    private int nearestDate;

    /**
     * <b>navigationBar</b> is the reference variables of NavigationBarFragment
     */
    private NavigationBarFragment navigationBar;

    /**
     * <b>onLoadFragment</b> is the reference variables of OnLoadFragment
     *
     * @see OnLoadFragment
     */
    OnLoadFragment onLoadFragment;

    /**
     * <b>ESCCalendarTocBehaviour</b> is the reference variables of ESCCalendarTocBehaviour
     */
    private ESCCalendarTocBehaviour calendarTocBehaviour;

    /**
     * <b>isliveconnection</b> tells whether a mobile data connection is active
     */
    private boolean isliveconnection;

    private LinearLayout buttonFilterLayout;
    /**
     * Multi-select spinner whose items are the sorted country names gathered from every loaded
     * feed.
     */
    private MultiSelectionSpinner spinnerCountry;

    private ArrayAdapter<String> adapterSpinner;
    private CommonStringBehavior appCommonString;
    private SwipeRefreshLayout swipeRefreshList;
    /**
     * One Calendar shared by both date fields: the picker opens on its value and onDateSet writes
     * into it, so the last picked date carries over to the other field.
     */
    private Calendar myCalendar;
    /**
     * Built in initializeDatePicker; it must exist before any date field is tapped because
     * showDatePickerPopup passes it to every DatePickerDialog.
     */
    DatePickerDialog.OnDateSetListener onDateSetListener;
    /**
     * The date field that opened the picker most recently, so onDateSet knows which EditText and
     * which millisecond bound to update.
     */
    EditText editTextTemp;
    /**
     * Lower bound of the date filter in epoch milliseconds; 0 means no start date chosen, and
     * Cancel resets it to 0.
     */
    long startTimeInMilliSecond;
    /**
     * Upper bound of the date filter in epoch milliseconds; 0 means no end date chosen, and Cancel
     * resets it to 0.
     */
    long endTimeInMilliSeconds;
    /**
     * Grows across loads: each feed adds countries not yet present, and nothing in this class
     * removes them.
     */
    ArrayList<String> countryNameList = new ArrayList<>();
    private LinearLayout llFilterlinearLayout;
    private RecyclerCategoryAdapter recyclerCategoryAdapter;
    private RecyclerView recyclerViewCategory;
    ArrayList<CategoryListItem> categoryListItems;
    private ListFiltersData listFiltersData;
    static boolean isFilterApply = false;
    ArrayList<String> categoryListString;
    /**
     * True while the filter panel is hidden; every button that toggles the panel passes it to
     * onShowHide and then flips it.
     */
    private boolean isUp;
    /**
     * Fields from here to place hold the event whose add icon was tapped, because the permission
     * result arrives later and needs them to show the confirmation.
     */
    private String itemID;
    private int itemPosition;
    private String title;
    private String message;
    private long startTime;
    private long endTime;
    private String place;

    private static final int CALENDAR_REQUEST_CODE = 113;
    private boolean isBottom = false;
    private boolean rotated = true;

    /**
     * Set to true each time onCreateView runs.
     */
    public static boolean isESCCalendarLoaded = false;

    /**
     * activity and the behaviour singletons are fetched before the views are set up because
     * initializeCalendarToolViews styles views with them, and the first load starts only once the
     * loading layout and list exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.recycler_calendar_list, container, false);
        isESCCalendarLoaded = true;
        activity = getActivity();
        calendarTocBehaviour = ESCCalendarTocBehaviour.getInstance(activity);
        appCommonString = CommonStringBehavior.getInstance();
        initializeCalendarToolViews(v);
        loadRSSFeedData();
        return v;
    }

    /**
     * Shows the filter panel when flag is true and hides it when false, each over 1000 ms. Showing
     * fades topLayout in from alpha 0 and rebuilds the category adapter when the fade ends. Hiding
     * slides topLayout up by its own height while fading it, then marks it GONE. The list is moved
     * back to translation 0 in both cases.
     */
    public void onShowHide(final boolean flag, final View topLayout) {
        if (flag) {
            // Returns the list to full opacity and its resting position, undoing any offset left
            // by an earlier animation.
            listCalendarEventTOC.animate()
                    .setDuration(1000).alpha(1.0f)
                    .translationY(0)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .start();
            // The panel is made VISIBLE at animation start so the fade-in can be seen; until then
            // it may still be GONE from the last hide.
            topLayout.animate()
                    .setDuration(1000).alpha(1.0f)
                    .translationY(0)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            topLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Replaces recyclerCategoryAdapter with a new one built from
                            // categoryListItems, so Apply reads the category selection from this
                            // new adapter.
                            setEventCategoryAdapter(categoryListItems);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .start();
        } else {
            // Slides the panel up by exactly its measured height, e.g. a 300 px panel moves to
            // -300 px as it fades to alpha 0.
            topLayout.animate()
                    .setDuration(1000).alpha(0.0f)
                    .translationY(-topLayout.getHeight())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Setting GONE only after the slide ends keeps the panel visible while
                            // it moves and then frees its layout space.
                            topLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .start();
            // The list receives no alpha change here, only a reset of its vertical offset.
            listCalendarEventTOC.animate()
                    .setDuration(1000)
                    .translationY(0)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .start();
        }
    }

    /**
     * Hides the whole pull-to-refresh area, list included.
     */
    private void showProgress() {
        swipeRefreshList.setVisibility(View.GONE);
    }

    /**
     * Finds and styles every view, wires the refresh, filter, web, date, country, Cancel and Apply
     * controls, and creates an empty list adapter. The call order matters: initializeDatePicker
     * runs before the date fields can be clicked, and the empty adapter exists before a
     * pull-to-refresh can clear it.
     */
    private void initializeCalendarToolViews(View v) {
        // Starts hidden, so the first press of the filter button shows the panel.
        isUp = true;
        temporaryDataManager = new TemporaryDataManager(activity);
        webManager = new WebManager(activity);
        swipeRefreshList = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_list);
        // A pull reloads only with a connection; without one the spinner is stopped at once and
        // the list stays as it was.
        swipeRefreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (webManager.isConnected()) {
                    // Empties the visible list first so the new load does not appear on top of
                    // stale rows.
                    calendarListAdapter.clearData();
                    calendarListAdapter.notifyDataSetChanged();
                    swipeRefreshList.setRefreshing(true);
                    loadRSSFeedData();
                    // Stops the spinner 2000 ms after the reload starts, however long the feed
                    // takes; a successful load may stop it earlier.
                    swipeRefreshList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshList.setRefreshing(false);
                            swipeRefreshList.setVisibility(View.VISIBLE);
                        }
                    }, 2000);
                } else {
                    swipeRefreshList.setRefreshing(false);
                    swipeRefreshList.setVisibility(View.VISIBLE);
                }
            }
        });

        TextView txtEventHeader = (TextView) v.findViewById(R.id.txtEventHeader);
        calendarTocBehaviour.getCategoryHeaderViewBehaviour().apply(activity, txtEventHeader);
        categoryListString = new ArrayList<>();
        recyclerViewCategory = (RecyclerView) v.findViewById(R.id.recyclerCategory);
        // The category list comes from the behaviour singleton, not from the feed, and the same
        // list is reused each time the category adapter is rebuilt.
        categoryListItems = ESCCalendarTocBehaviour.getInstance(getActivity()).getCategoryListItemArrayList();
        setEventCategoryAdapter(categoryListItems);
        buttonFilterLayout = (LinearLayout) v.findViewById(R.id.buttonFilterLayout);
        Button buttonFilter = (Button) v.findViewById(R.id.btnFilter);
        calendarTocBehaviour.getFilterButton().apply(activity, buttonFilter);
        llFilterlinearLayout = (LinearLayout) v.findViewById(R.id.llFilter);
        // Toggles the panel: with isUp true it shows, then isUp becomes false so the next press
        // hides it.
        buttonFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShowHide(isUp, llFilterlinearLayout);
                isUp = !isUp;
            }
        });

        Button goToWebButton = (Button) v.findViewById(R.id.btnGoToESCWeb);
        calendarTocBehaviour.getGoToWebButton().apply(activity,goToWebButton);
        // Opens the agenda link popup only with a connection; otherwise the user sees the
        // no-connection alert.
        goToWebButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webManager.isConnected()) {
                    goToWebPopup(calendarTocBehaviour.getEscWorldCardioAgendaURL(),calendarTocBehaviour.getWordCardioPopupTitleViewBehaviour(),calendarTocBehaviour.getWordCardioPopupMessageViewBehavior(),
                            calendarTocBehaviour.getWordCardioPopupMessage(),calendarTocBehaviour.getWordCardioPopupProceedButton(),calendarTocBehaviour.getWordCardioPopupCancelButton());
                } else {
                    noInternetConnectionPopup();
                }
            }
        });
        // Must run before the date fields are wired, because their click handlers use myCalendar
        // and onDateSetListener.
        initializeDatePicker();
        TextView txtDurationHeader = (TextView) v.findViewById(R.id.txtDurationHeader);
        calendarTocBehaviour.getDurationHeaderViewBehaviour().apply(activity, txtDurationHeader);
        final LinearLayout llFromDate = (LinearLayout) v.findViewById(R.id.ll_fromDate);
        TextView txtFromHeader = (TextView) v.findViewById(R.id.txtFromHeader);
        calendarTocBehaviour.getFromTextViewBehaviour().apply(activity, txtFromHeader);
        final EditText editTextFromDate = (EditText) v.findViewById(R.id.edt_fromDate);
        // The field and its surrounding row both open the picker, so a tap anywhere on the row
        // works; the same holds for the end date below.
        editTextFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerPopup(editTextFromDate);
            }
        });
        llFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerPopup(editTextFromDate);
            }
        });

        LinearLayout llToDate = (LinearLayout) v.findViewById(R.id.ll_toDate);
        TextView txtToHeader = (TextView) v.findViewById(R.id.txtToHeader);
        calendarTocBehaviour.getToTextViewBehaviour().apply(activity, txtToHeader);
        final EditText editTextToDate = (EditText) v.findViewById(R.id.edt_toDate);
        editTextToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerPopup(editTextToDate);
            }
        });
        llToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerPopup(editTextToDate);
            }
        });

        TextView txtCountryHeader = (TextView) v.findViewById(R.id.txtCountryHeader);
        calendarTocBehaviour.getCountryHeaderViewBehaviour().apply(activity, txtCountryHeader);
        spinnerCountry = (MultiSelectionSpinner) v.findViewById(R.id.spinner);
        // countryNameList is still empty at this point, so the spinner starts with no items until
        // a feed fills it.
        Collections.sort(countryNameList);
        setCountrySpinnerAdapter(countryNameList);
        Button buttonCancel = (Button) v.findViewById(R.id.btnCancel);
        calendarTocBehaviour.getCancelButtonViewBehaviour().apply(getActivity(), buttonCancel);
        // Cancel undoes a filter: turns pull-to-refresh back on, reloads the whole feed, hides the
        // panel, blanks both dates and their millis, clears country and category choices, and
        // resets myCalendar to now so the next picker opens on today.
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swipeRefreshList.setEnabled(true);
                loadRSSFeedData();
                onShowHide(isUp, llFilterlinearLayout);
                isUp = !isUp;
                editTextToDate.setText("");
                editTextFromDate.setText("");
                startTimeInMilliSecond = 0;
                endTimeInMilliSeconds = 0;
                spinnerCountry.clearFilter();
                recyclerCategoryAdapter.clearFilter();
                myCalendar = Calendar.getInstance();
            }
        });

        Button buttonApply = (Button) v.findViewById(R.id.btnApply);
        calendarTocBehaviour.getApplyButtonViewBehaviour().apply(getActivity(), buttonApply);
        // Apply snapshots the current choices into a ListFiltersData and hands it to the list
        // adapter's filter; the empty query string means the filter data alone decides which items
        // remain.
        buttonApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pull-to-refresh stays off while a filter is applied; only Cancel turns it back
                // on.
                swipeRefreshList.setEnabled(false);
                // Unchosen dates travel as 0, which the filter receives unchanged.
                listFiltersData = new ListFiltersData(recyclerCategoryAdapter.getSelectedCategoriesList(), startTimeInMilliSecond, endTimeInMilliSeconds, spinnerCountry.getSelectedStrings());
                // Guards against a missing list adapter, which would otherwise throw when there is
                // nothing to filter.
                if (calendarListAdapter != null)
                    calendarListAdapter.getFilter(listFiltersData).filter("");
                onShowHide(isUp, llFilterlinearLayout);
                isUp = !isUp;
            }
        });
        listCalendarEventTOC = (RecyclerView) v.findViewById(R.id.listviewCalendarEvent);
        listCalendarEventTOC.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        listCalendarEventTOC.setOnClickListener(this);
        listCalendarEventTOC.setBackgroundColor(calendarTocBehaviour.getTocListBgColor()[0]);

        // An empty placeholder adapter so the list and the pull-to-refresh handler have an adapter
        // before the first load completes; loadRSSFeedData later replaces it.
        calItemList = new ArrayList<ESCCalendarListItem>();
        calendarListAdapter = new ESCCalendarList(this, calItemList, calendarTocBehaviour);
        listCalendarEventTOC.setAdapter(calendarListAdapter);

        TextView txtPleaseWait = (TextView) v.findViewById(R.id.txtPleaseWait);
        txtPleaseWait.setText(appCommonString.getPleaseWaitMsg());

        linearLayoutNewsToolsLoading = (LinearLayout) v.findViewById(R.id.linearLayoutNewsToolsLoading);
        // Starts hidden; loadRSSFeedData shows it when a load begins.
        linearLayoutNewsToolsLoading.setVisibility(View.GONE);

        setNavigationBar(v);
        // Stored path of the calendar file on the device, taken from Constants for this activity.
        deviceFileName = Constants.getEscCalendarFilePath(activity);
    }
    /**
     * Hands the given list to the spinner as its items; callers sort it first.
     */
    void setCountrySpinnerAdapter(ArrayList<String> countryNames) {
        spinnerCountry.setItems(countryNames);
    }

    /**
     * Builds a new category adapter each call, so any selection held by the old adapter is left
     * behind with it.
     */
    void setEventCategoryAdapter(ArrayList<CategoryListItem> categoryListItems) {
        recyclerCategoryAdapter = new RecyclerCategoryAdapter(categoryListItems);
        recyclerViewCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewCategory.setAdapter(recyclerCategoryAdapter);
    }


    /**
     * Remembers which field asked, then opens the picker on that field's date when its text parses
     * as dd-MM-yyyy, otherwise on whatever myCalendar already holds.
     */
    void showDatePickerPopup(EditText editText) {
        editTextTemp = editText;
        if (editTextTemp != null && !editTextTemp.getText().equals("")) {
            Date date = getDateFromString(editTextTemp.getText().toString());
            if (date != null) {
                // An unparsable text returns null from getDateFromString and leaves myCalendar
                // unchanged.
                myCalendar.setTime(date);
            }
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), onDateSetListener, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        // The minimum is one second before the current time, so days before today cannot be
        // picked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    /**
     * Creates the shared Calendar at the current moment and the listener that writes a picked day
     * into it; the time of day already in myCalendar is kept.
     */
    void initializeDatePicker() {
        myCalendar = Calendar.getInstance();
        onDateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker months are zero-based, matching Calendar.MONTH, so monthOfYear goes
                // in unchanged: 2 means March.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Uses editTextTemp rather than a parameter, so it updates whichever field opened
                // this picker.
                updateLabel(editTextTemp);
            }

        };

    }

    /**
     * Writes myCalendar as dd-MM-yyyy into the field, e.g. day 5 of month index 2 shows as
     * 05-03-…, and stores its millis as the start or end bound according to the field id.
     */
    private void updateLabel(EditText editText) {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        editText.setText(sdf.format(myCalendar.getTime()));
        // The stored millis include the hour and minute myCalendar already held, not midnight.
        if (editText.getId() == R.id.edt_toDate)
            endTimeInMilliSeconds = myCalendar.getTimeInMillis();
        else if (editText.getId() == R.id.edt_fromDate)
            startTimeInMilliSecond = myCalendar.getTimeInMillis();
    }

    /**
     * Parses dd-MM-yyyy text; on a ParseException the stack trace is printed and null is returned,
     * which callers must check.
     */
    public Date getDateFromString(String dateString) {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat format = new SimpleDateFormat(myFormat, Locale.US);
        Date date = null;
        try {
            date = format.parse(dateString);
            System.out.println(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Formats with the device's default time zone and locale; the Z is a literal character, so
     * 9:05:03 in the local zone becomes …T09:05:03Z.
     */
    public String getStringDateFromDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        String dateTime = dateFormat.format(date);
        System.out.println("Current Date Time : " + dateTime);
        return dateTime;
    }

    /**
     * <p>This method is used for displaying the Navigation Bar and manage actions
     * for the navigation items.</p>
     *
     * @param v
     */
    private void setNavigationBar(View v) {
        // A local navigation bar; the navigationBar field is not assigned here.
        NavigationBarFragment navigationBar = new NavigationBarFragment(calendarTocBehaviour);

        // Both the left and right navigation buttons simply reload the feed.
        navigationBar.getLeftButtonsFragment().setHeuteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRSSFeedData();
            }
        });
        navigationBar.getRightButtonsFragment().setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRSSFeedData();
            }
        });
        // Inflates the bar into the view with id calendar_navigation_bar, so that id must exist in
        // the fragment layout.
        navigationBar.onCreateView(activity, v, R.id.calendar_navigation_bar);
    }

    /**
     * Clicks on the list view itself are accepted and do nothing.
     */
    @Override
    public void onClick(View v) {

    }


    /**
     * <p>This method is used for getting the last stored Event Counter.</p>
     *
     * @return int counter
     */
    private int getLastEventCounter() {
        // Each read opens and closes the store around a single lookup, so calls need no setup
        // beforehand.
        temporaryDataManager.connectDB();
        int counter = temporaryDataManager.getInt("eventCounter");
        temporaryDataManager.closeDB();
        return counter;
    }

    /**
     * <p>This method is used for storing the latest Event Counter.</p>
     *
     * @param counter
     */
    private void setEventCounter(int counter) {
        // Same open, write, close pattern as the read, under the same key.
        temporaryDataManager.connectDB();
        temporaryDataManager.setInt("eventCounter", counter);
        temporaryDataManager.closeDB();
    }

    /**
     * <p>This method is used for getting json String from the InputStream.</p>
     *
     * @param stream
     * @return String string
     */
    private String getJsonString(InputStream stream) {
        // Decodes the stream as ISO-8859-1 through an 8-char buffer and adds a newline after every
        // line, so a two-line input "a","b" gives "a\nb\n". Any exception is logged and null
        // returned.
        String result = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    stream, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            // The stream is closed here only when every line was read; the exception path leaves
            // it to the caller.
            stream.close();
            result = sb.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }
        return result;
    }

    /**
     * <p>This method is used for getting json String from the File.</p>
     *
     * @param file
     * @return String string
     */
    private String getJsonString(File file) {
        // Same line-by-line reading as the stream version, but FileReader uses the platform
        // default charset; a missing or unreadable file logs and returns null.
        String result = null;
        try {
            BufferedReader reader = new BufferedReader(new FileReader(
                    file), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            result = sb.toString();
            reader.close();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }
        return result;
    }

    /**
     * <p>This method is used for checking whether the mobile data is on or off.
     * The result is stored in isliveconnection.</p>
     */
    private void checkConnection() {
        // isliveconnection ends true only for an active mobile network that is connected; Wi-Fi or
        // no service manager gives false.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        NetworkInfo nwInfo;
        isliveconnection = false;
        if (mConnectivityManager == null)
            isliveconnection = false;
        else {
            nwInfo = mConnectivityManager.getActiveNetworkInfo();
            isliveconnection = (nwInfo.getType() == ConnectivityManager.TYPE_MOBILE && nwInfo.isConnected());
        }

    }

    /**
     * <p>This method is used for parsing a raw Date</p>
     *
     * @param dateString
     * @return GregorianCalendar of the Date
     */
    private GregorianCalendar getDate(String dateString) {
        // Parses yyyy-MM-dd; when parsing fails the error is logged and the calendar still holds
        // the current moment.
        GregorianCalendar gCalendar = new GregorianCalendar();
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dateString);
            gCalendar.setTime(date);
        } catch (ParseException e) {
            LogCatManager.printLog(e);
        }
        return gCalendar;
    }

    /**
     * <p>This method is used for providing formatted Date.</p>
     *
     * @param date
     * @return String dt
     */
    private String getExactDate(String date) {
        // Pads a one-digit number with a leading zero: "7" gives "07", "12" stays "12". Text that
        // is not an integer throws NumberFormatException from parseInt.
        String dt = date;
        if (Integer.parseInt(date) < 10) {
            dt = "0" + date;
        } else {
            dt = String.valueOf(date);
        }
        return dt;
    }

    /**
     * <p>This method is use for getting the nearest Date
     * or position of the list</p>
     *
     * @param calArrayList
     * @return int position
     */
    private int getNearestDate(ArrayList<ESCCalendarListItem> calArrayList) {
        // Picks the row to scroll to. It stops at the first item that starts or ends exactly now,
        // or that spans now. Without one, it keeps the last index whose start is not after now, or
        // 0 if none. E.g. items [ended yesterday, runs last week to next week, starts tomorrow]
        // give 1; [past, past, past] give 2; only future items give 0.
        int position = 0;
        GregorianCalendar gCal = new GregorianCalendar();
        long currentTimeInmilliSecond = gCal.getTimeInMillis();
        int today = gCal.get(Calendar.DAY_OF_MONTH);
        int month = gCal.get(Calendar.MONTH);
        int year = gCal.get(Calendar.YEAR);
        for (int i = 0; i < calArrayList.size(); i++) {
            ESCCalendarListItem calendarListItem = calArrayList.get(i);
            // Equality to the millisecond rarely holds, so the spanning test below usually
            // decides.
            if (calendarListItem.getStartTimeInMilliSecond() == currentTimeInmilliSecond || calendarListItem.getEndTimeInMilliSecond() == currentTimeInmilliSecond) {
                position = i;
                break;
            } else if ((calendarListItem.getStartTimeInMilliSecond() < currentTimeInmilliSecond) && calendarListItem.getEndTimeInMilliSecond() > currentTimeInmilliSecond) {
                position = i;
                break;
            } else if (calendarListItem.getStartTimeInMilliSecond() <= currentTimeInmilliSecond) {
                position = i;
            }
        }
        return position;
    }

    /**
     * The host activity must implement both OnSaveHistoryListener and OnLoadFragment; otherwise
     * these casts throw ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        historyManager = (OnSaveHistoryListener) activity;
        onLoadFragment = (OnLoadFragment) activity;
    }

    /**
     * Every click falls to the default case and returns without action.
     */
    @Override
    public void onItemClick(AdapterView<?> list, View list_item, int position,
                            long id) {
        switch (list.getId()) {
            default:
                return;
        }
    }

    @Override
    public void ESClinkClicked(int whichPlace, String clickedLinkUrl) {
        // A feed item without a link has no website to open.
        if (clickedLinkUrl != null) {
            goToCalendarLink(clickedLinkUrl);
        }
    }

    private void goToCalendarLink(final String calendarurl) {
        ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
        MessageAlertDialog dialog = new MessageAlertDialog(exter.getMessage(), new Callback() {
            @Override
            public Object callback(Object... params) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (calendarurl.contains("http")) {
                    intent.setData(Uri.parse(calendarurl));
                } else if (calendarurl.contains("www.")) {
                    intent.setData(Uri.parse("https://" + calendarurl.substring(calendarurl.indexOf("www."))));
                }
                // A link with neither gives no address, and no app opens a view intent without one.
                if (intent.getData() != null) {
                    startActivity(intent);
                }
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        });
        // Button captions come from the shared external-link strings; the negative callback does
        // nothing, so it only closes the dialog.
        dialog.setPositiveButtonText(exter.getPositiveButtonText());
        dialog.setNegativeButtonText(exter.getNegativeButtonText());
        dialog.show(getFragmentManager(), "externalLink");
    }

    /**
     * Builds the agenda popup from a layout and styles its title, message and two buttons with the
     * passed behaviours. Close cancels the dialog, and go-to-web opens the URL in another app and
     * then cancels it.
     */
    private void goToWebPopup(final String calendarurl, TextViewBehavior titleBehaviour, TextViewBehavior messageViewBehaviour, String message, ButtonBehavior proceedButtonBehaviour, ButtonBehavior canceldButtonBehaviour) {
        final CustomDialog customDialog = new CustomDialog(activity);
        View goToView = LayoutInflater.from(activity).inflate(R.layout.go_to_web, null, false);
        customDialog.setView(goToView);
        TextView titleText = (TextView) goToView.findViewById(R.id.titleText);
        TextView messageText = (TextView) goToView.findViewById(R.id.messageText);
        TextView closeButton = (TextView) goToView.findViewById(R.id.button_close);
        TextView goToWebButton = (TextView) goToView.findViewById(R.id.button_go_to_web);
        View separatorView = goToView.findViewById(R.id.separatorView);
        // The separator takes the first stroke colour of the proceed button's behaviour, so it
        // matches that button.
        separatorView.setBackgroundColor(proceedButtonBehaviour.getStrokeColor()[0]);
        canceldButtonBehaviour.apply(activity, closeButton);
        proceedButtonBehaviour.apply(activity, goToWebButton);
        titleBehaviour.apply(activity, titleText);
        messageViewBehaviour.apply(activity, messageText);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.cancel();
            }
        });
        goToWebButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (calendarurl.contains("http")) {
                    intent.setData(Uri.parse(calendarurl));
                } else {
                    intent.setData(Uri.parse("https://" + calendarurl.substring(calendarurl.indexOf("www."))));
                }
                startActivity(intent);
                // The dialog is closed after the browser intent is started, so returning to the
                // app shows the list, not the popup.
                customDialog.cancel();

            }
        });
        customDialog.show();
    }

    /**
     * <p>This method is used to insert history data in HistoryPiece</p>
     *
     * @see InfoviewHistoryPiece
     */
    @Override
    public void saveInHistory() {
        // Records a history entry of the calendar kind through the host activity's listener
        // attached in onAttach.
        InfoviewHistoryPiece piece = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_ESC_CALENDAR);
        historyManager.onSaveHistory(piece);
    }


    /**
     * Confirms before adding an event. On yes it marks the adapter item at itemPosition as added,
     * records the id as visited, inserts the event into the device calendar and refreshes the
     * list; on no it does nothing.
     */
    @SuppressLint("CommitTransaction")
    private void showTwoButtonCustomAlert(String message, String positivebuttonText, String negativebuttonText, int itemPosition, final String itemID, final String title, final String eventMessage, final long startTime, final long endTime, final String place) {
        final int itemPositions = itemPosition;
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message, new Callback() {
            @Override
            public Object callback(Object... params) {
                // itemPosition indexes the adapter's current list, so it must refer to the same
                // adapter that reported the tap.
                calendarListAdapter.getEscCalendarListItems().get(itemPositions).setAddedToCalendar(true);
                // This record is what loadRSSFeedData reads to mark the item as added again after
                // the next load.
                NotesBookmarksDatabaseHandler.getInstance(activity).addcalendarItemVisited(itemID);
                addEventToDeviceCalendar(itemID, title, eventMessage, startTime, endTime, place);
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
        // Shown through a transaction from the activity's fragment manager under a fixed tag.
        messageAlertDialog.show(getActivity().getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    /**
     * Inserts one timed event with an alarm into the device calendar, then shows a success dialog
     * with an OK button only. Title, description and place are passed through Html.fromHtml, so
     * markup is stripped to plain text before storing.
     */
    @SuppressLint("CommitTransaction")
    private void addEventToDeviceCalendar(String eventID, String title, String message, long startTime, long endTime, String place) {
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, 1);
        // From Android N the flags overload is used; older versions only have the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            event.put(CalendarContract.Events.TITLE, Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString());
            event.put(CalendarContract.Events.DESCRIPTION, Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY).toString());
            event.put(CalendarContract.Events.EVENT_LOCATION, Html.fromHtml(place, Html.FROM_HTML_MODE_LEGACY).toString());
        } else {
            event.put(CalendarContract.Events.TITLE, Html.fromHtml(title).toString());
            event.put(CalendarContract.Events.DESCRIPTION, Html.fromHtml(message).toString());
            event.put(CalendarContract.Events.EVENT_LOCATION, Html.fromHtml(place).toString());
        }
        // The start and end are formatted only for the verbose log; the event itself stores the
        // raw millis below.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS", Locale.US);
        GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("US/Central"));
        gregorianCalendar.setTimeInMillis(startTime);
        Log.v("Start Time", simpleDateFormat.format(gregorianCalendar.getTime()));
        GregorianCalendar endGregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("US/Central"));
        endGregorianCalendar.setTimeInMillis(endTime);
        Log.v("End time", simpleDateFormat.format(endGregorianCalendar.getTime()));
        // DTSTART and DTEND take the epoch millis as received, with ALL_DAY 0 so the times are
        // kept.
        event.put(CalendarContract.Events.DTSTART, startTime);
        event.put(CalendarContract.Events.DTEND, endTime);
        event.put(CalendarContract.Events.ALL_DAY, 0);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The event's zone is the device's default zone id, read at insert time.
        String timeZone = TimeZone.getDefault().getID();
        event.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone);
        Uri baseUri;
        // API level 8 and above use the com.android.calendar authority; older versions use the
        // bare calendar authority.
        if (Build.VERSION.SDK_INT >= 8) {
            baseUri = Uri.parse("content://com.android.calendar/events");
        } else {
            baseUri = Uri.parse("content://calendar/events");
        }
        activity.getContentResolver().insert(baseUri, event);
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getEventAddToCalenderSuccess(), new Callback() {
            @Override
            public Object callback(Object... objects) {
                return true;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... objects) {
                return null;
            }
        });
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        // A null negative caption leaves the dialog with a single OK button.
        messageAlertDialog.setNegativeButtonText(null);
        messageAlertDialog.show(activity.getFragmentManager().beginTransaction(), "Event Added", true);
    }

    /**
     * Keeps every detail of the tapped event in fields first, because a permission request may be
     * needed and its result callback carries none of them.
     */
    @Override
    public void ESConEventAddiconClick(int itemPosition, String itemID, String title, String message, long startTime, long endTime, String place) {
        this.itemID = itemID;
        this.itemPosition = itemPosition;
        this.title = title;
        this.message = message;
        this.startTime = startTime;
        this.endTime = endTime;
        this.place = place;
        checkCalendarPermissions();
    }

    /**
     * Below API 23 calendar permissions are granted at install, so the confirmation is shown
     * straight away. From 23 on, a missing READ_CALENDAR triggers a request for both READ and
     * WRITE under request code 1, and the confirmation waits for onRequestPermissionsResult.
     */
    private void checkCalendarPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                // Both branches send the same request, so the rationale check does not change what
                // happens.
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR)) {
                    requestPermissions(new String[]{Manifest.permission.READ_CALENDAR,
                            Manifest.permission.WRITE_CALENDAR}, 1);
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_CALENDAR,
                            Manifest.permission.WRITE_CALENDAR}, 1);
                }
            } else {
                // Already granted: the confirmation uses the event stored by
                // ESConEventAddiconClick.
                showTwoButtonCustomAlert(appCommonString.getCalendarEventAddMessage(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), itemPosition, itemID, title, message, startTime, endTime, place);
            }
        } else {
            showTwoButtonCustomAlert(appCommonString.getCalendarEventAddMessage(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), itemPosition, itemID, title, message, startTime, endTime, place);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Only the first result is checked, which is READ_CALENDAR as it comes first in
                // the request; a denial shows nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showTwoButtonCustomAlert(appCommonString.getCalendarEventAddMessage(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), itemPosition, itemID, title, message, startTime, endTime, place);

                }
                break;
            }

        }
        // Other request codes are passed on to the base class unhandled.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Scans every event in the device calendar and logs the id and title of each whose trimmed
     * title contains the trimmed eventTitle; nothing is returned or stored. itemID is only
     * printed.
     */
    @Override
    public void getCalendarEventIds(String itemID, String eventTitle) {
        String eventID = itemID;
        Uri baseUri;
        if (android.os.Build.VERSION.SDK_INT >= 8) {
            baseUri = Uri.parse("content://com.android.calendar/events");
        } else {
            baseUri = Uri.parse("content://calendar/events");
        }
        System.out.println("calendarID" + eventID);
        String[] projection = new String[]{"_id", "title"};

        // A null projection returns all columns, so the _id and title indexes are looked up by
        // name below.
        Cursor cursor = activity.getContentResolver().query(baseUri, null, null, null, null);
        if (cursor.moveToFirst()) {
            String eventName;
            int eventId;
            // The projection array supplies only the column names; getColumnIndex returns -1 if a
            // column is missing.
            final int IdColumn = cursor.getColumnIndex(projection[0]);
            final int nameColumn = cursor.getColumnIndex(projection[1]);
            do {
                eventName = cursor.getString(nameColumn);
                eventId = cursor.getInt(IdColumn);
                if (eventName != null && eventName.trim().contains(eventTitle.trim())) {
                    System.out.println("Event Id= " + eventId + " : eventName= " + eventName);
                }

            } while (cursor.moveToNext());
            cursor.close();
        }
    }

    /**
     * Moves the view 100 px up over 500 ms, holds it there with fillAfter, and marks it GONE when
     * the animation ends.
     */
    public void slideUp(final View view) {

        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -100);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);

        animate.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                view.setVisibility(View.GONE);

            }
        });


    }

    /**
     * Makes the view visible and slides it from 200 px above its place down to it over 500 ms,
     * holding the end position.
     */
    public void slideDown(final View view) {

        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, -200, 0);
        animate.setDuration(500);
        animate.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                view.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });

        animate.setFillAfter(true);
        view.startAnimation(animate);


    }

    /**
     * A one-button alert with the shared no-connection message, shown through the activity's
     * fragment manager.
     */
    private void noInternetConnectionPopup() {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
        messageAlertDialog.setMessage(CommonStringBehavior.getInstance().getInternetConnErrorMsg());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        FragmentTransaction fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
        messageAlertDialog.show(fragmentTransaction, "no-internet", true);
    }

    /**
     * A one-button alert with the no-events message from the calendar behaviour, used when a load
     * returns nothing.
     */
    @Override
    public void alertDialogForNoEvents() {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
        messageAlertDialog.setMessage(calendarTocBehaviour.getNoEventsAvailableMSG());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        FragmentTransaction fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
        messageAlertDialog.show(fragmentTransaction, "no-events", true);
    }

    /**
     * Starts an asynchronous Parser on the feed URL and handles its outcome in the completion
     * listener. Every reload, navigation button and Cancel goes through here.
     */
    void loadRSSFeedData() {
        // When the pull-to-refresh spinner is already showing, the loading layout stays hidden so
        // only one indicator appears.
        if (!swipeRefreshList.isRefreshing()) {
            linearLayoutNewsToolsLoading.setVisibility(View.VISIBLE);
        }
        // A new Parser is made per load, so each reload gets its own task and its own completion
        // listener.
        Parser parser = new Parser(getActivity());
        parser.execute(calendarTocBehaviour.getCalendarToolServerJsonUrl());
        parser.onFinish(new Parser.OnTaskCompleted() {

            @Override
            public void onTaskCompleted(ArrayList<ESCCalendarListItem> list) {

                // A null or empty result leaves the current adapter and list untouched and only
                // shows the no-events dialog, while the screen is still added.
                if (list != null && list.size() > 0) {
                    // Each item is marked added when its trimmed id was recorded as visited, and
                    // each new non-null country is appended to countryNameList.
                    for (int i = 0; i < list.size(); i++) {
                        ESCCalendarListItem escCalendarListItem = list.get(i);
                        list.get(i).setAddedToCalendar(
                                NotesBookmarksDatabaseHandler.getInstance(activity)
                                        .isCalandarItemVisited(escCalendarListItem.getId().trim()));
                        String country = escCalendarListItem.getCountry();
                        if (country != null && !countryNameList.contains(country)) {
                            countryNameList.add(country);
                        }
                    }

                    // A new adapter over the returned list replaces the previous one, so later
                    // filters and add taps act on this list.
                    calendarListAdapter = new ESCCalendarList(ESCCalendarFragment.this, list, calendarTocBehaviour);
                    listCalendarEventTOC.setAdapter(calendarListAdapter);
                    // Scrolls so the event nearest to now is at the top; see getNearestDate for
                    // the choice of row.
                    nearestDate = getNearestDate(list);
                    listCalendarEventTOC.getLayoutManager().scrollToPosition(nearestDate);
                    linearLayoutNewsToolsLoading.setVisibility(View.GONE);
                    // Sorting before binding gives the spinner its countries in alphabetical
                    // order.
                    Collections.sort(countryNameList);
                    setCountrySpinnerAdapter(countryNameList);
                    // Rebuilding the category adapter also drops any category selection made
                    // before this load.
                    setEventCategoryAdapter(categoryListItems);
                    swipeRefreshList.setRefreshing(false);
                } else if (isAdded()) {
                    linearLayoutNewsToolsLoading.setVisibility(View.GONE);
                    alertDialogForNoEvents();
                }
            }

            @Override
            public void onError() {
                // A screen left while the feed loaded has no activity any more, and nothing to
                // show the error on.
                if (!isAdded()) {
                    return;
                }
                // The view changes are posted to the UI thread, whichever thread reports the
                // error.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        linearLayoutNewsToolsLoading.setVisibility(View.GONE);
                        swipeRefreshList.setRefreshing(false);
                        Toast.makeText(getActivity(), "Unable to load data.", Toast.LENGTH_LONG).show();
                        Log.i("Unable to load ", "articles");
                        // A toast is shown for every failure, and the no-connection alert is added
                        // when there is no connection.
                        if (!webManager.isConnected()) {
                            noInternetConnectionPopup();
                        }

                    }
                });
            }
        });
    }

}
