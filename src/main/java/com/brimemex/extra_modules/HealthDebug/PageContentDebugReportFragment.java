/*
 * Shows a debug dashboard from an expandable-list adapter and group titles that the caller
 * supplies, and lets the user either leave the screen or email a report. setInstance must run
 * before onCreateView, because onCreateView binds contentExpandListAdapter and reads
 * listDataHeader in the expand listener. setInstance also captures the OS version, manufacturer,
 * brand, model and app version that sendEmail later writes into the message body. The email
 * attaches the PDF named by ContentTestingReportFragment.PDF_NAME from the backup path, plus a
 * copy of the home-screen database written to external storage just before sending.
 */
package com.brimemex.extra_modules.HealthDebug;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.utils.io.SdCardManager;
import com.brimemex.supporting_modules.utils.security.AESEncryption;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Unlike ShowDebugReportFragment, it builds no report itself; its list content comes entirely from
 * the adapter passed to setInstance.
 */
public class PageContentDebugReportFragment extends Fragment {
    private TextView headerText, emptyTextView;
    private Button cancelButton, emailButton;
    private ExpandListAdapter listAdapter;
    private HashMap<String, String> listDataChild;
    private ContentExpandListAdapter contentExpandListAdapter;
    private ExpandableListView expandableListView;
    private DebugFragment debugFragment;
    private String deviceType, brand, model;
    int i;
    String line;
    /**
     * App's common Strings file.
     */
    private CommonStringBehavior appCommonString;

    /**
     * Common UI of app.
     */
    private AppCommonUI appCommonUI;
    /**
     * String from first String file i.e General String for app.
     */
    private String appVersion;

    /**
     * Gets the version of Android OS which is running on device.
     */
    private String androidOSVersion;
    private boolean emptyFlag;
    private List<String> listDataHeader;
    ArrayList<Boolean> allFilesStatus;

    /**
     * Also reads Build fields and app settings here, once, so sendEmail reuses the same values on
     * each click.
     */
    public void setInstance(DebugFragment debugFragment, List<String> listDataHeader, ContentExpandListAdapter contentExpandListAdapter, boolean flag) {
        this.debugFragment = debugFragment;
        appCommonString = CommonStringBehavior.getInstance();
        // Release and manufacturer are upper-cased for the email text, but model is kept as
        // reported.
        androidOSVersion = android.os.Build.VERSION.RELEASE.toUpperCase();
        deviceType = android.os.Build.MANUFACTURER.toUpperCase();
        brand = android.os.Build.BRAND.toUpperCase();
        model = android.os.Build.MODEL;
        appCommonUI = AppCommonUI.getInstance(getActivity());
        appVersion = appCommonUI.getGeneralInformation().getAppVersion();
        this.listDataHeader = listDataHeader;
        this.contentExpandListAdapter = contentExpandListAdapter;
        this.emptyFlag = flag;
    }

    //read file contents
    private static String readFile(File file) {
        // BufferedReader.readLine strips line terminators, so the result is all lines joined with
        // no separator; on any exception it prints the stack trace and returns null.
        String mCurrentLine;
        try {
            FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);
            StringBuilder sb = new StringBuilder();
            while ((mCurrentLine = br.readLine()) != null) {
                sb.append(mCurrentLine);
            }
            return sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.debug_screen, container, false);

        headerText = (TextView) view.findViewById(R.id.txtHeader);
        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        emailButton = (Button) view.findViewById(R.id.emailButton);
        headerText.setText(getResources().getString(R.string.debug_dashboard));


        expandableListView = (ExpandableListView) view.findViewById(R.id.expandblelist);
        emptyTextView = (TextView) view.findViewById(R.id.emptyText);
        expandableListView.startLayoutAnimation();
        expandableListView.setAdapter(contentExpandListAdapter);
        // Collapses every other group, so at most one section is open at a time; the loop bound is
        // listDataHeader's size, so that list needs at least as many entries as the adapter has
        // groups.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            //
            // Keep only one group expanded
            //
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < listDataHeader.size(); i++) {
                    if (i != groupPosition) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });

        // Places the group expand indicator near the right edge using the full screen width; for
        // example, width 1080 and density 3 give bounds 1080−150=930 to 1080−30=1050.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;


        expandableListView.setIndicatorBoundsRelative(width - getPixelFromDips(50), width - getPixelFromDips(10));

        return view;
    }

    /**
     * The argument is a value in dp despite its name; adding 0.5 before truncation rounds to
     * nearest, so 50 dp at density 1.5 gives (int)(75.5)=75 px.
     */
    private int getPixelFromDips(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    private void sendEmail() {

        try {
            // Uri.fromFile does not check that the file exists, so this attachment is built even
            // when no PDF has been written yet.
            File myFile = new File(Constants.getBackupPath() + File.separator + ContentTestingReportFragment.PDF_NAME);
            ArrayList<Uri> fileUri = new ArrayList<>();
            fileUri.add(Uri.fromFile(myFile));
            SdCardManager sdCardManager = new SdCardManager(getActivity());
            // The database is copied out of app-private storage first, so the second attachment
            // points at a file on external storage that the receiving mail app can open.
            sdCardManager.writeOnSdCard(getActivity().getDatabasePath(HomeScreenDatabaseHandler.DATABASE_NAME).getPath(),
                    (Environment.getExternalStorageDirectory() + File.separator + "EncryptedModularDatabase.sqlite"));
            File contentDatabase = new File(
                    Environment.getExternalStorageDirectory() + File.separator + "EncryptedModularDatabase.sqlite");
            fileUri.add(Uri.fromFile(contentDatabase));
            String appName = AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName();
            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"debug.reports@mail.example"});
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName + " Debug Report");
            // Html.fromHtml(String, int) only exists from API 24, so older devices take the
            // single-argument overload.
            if (Build.VERSION.SDK_INT >= 24) {
                // The body is the intro lines followed by the common strings interleaved with OS
                // version, app version and "DEVICE (BRAND model)" captured in setInstance.
                shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("There are some issues with " + appName + " <br> " + "Please find the following details and attachments <br><br>" + appCommonString.getDebugReportMainBody() + androidOSVersion + appCommonString.getFeedbackText2() + appVersion + appCommonString.getFeedbackText3() + deviceType + " (" + brand + " " + model + ")", Html.FROM_HTML_MODE_LEGACY));
            } else {

                shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("There are some issues with " + appName + " <br> " + "Please find the following details and attachments <br><br>" + appCommonString.getDebugReportMainBody() + androidOSVersion + appCommonString.getFeedbackText2() + appVersion + appCommonString.getFeedbackText3() + deviceType + " (" + brand + " " + model + ")"));
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            // Lets the chosen app read the attached file URIs.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(shareIntent);
        } catch (Exception ex) {
            Toast.makeText(getActivity(), "unable to attach", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Reads source as text, encrypts it with AESEncryption, and writes the ciphertext bytes to
     * Destination. It then decrypts that ciphertext and writes the result to decrypted.sqlite on
     * external storage. Any exception is printed and stops the remaining steps.
     */
    private void encryptDatabaseFile(File source, File Destination) {
        try {

            AESEncryption aesEncryption = new AESEncryption();
            aesEncryption.setKey("YOUR_ENCRYPTION_KEY");

            String plainText = readFile(source);
            Log.v("Plain ", plainText + " ");
            String encryptedData = aesEncryption.encrypt(plainText);
            Log.v("Encrypted", encryptedData + " ");
            FileOutputStream fos;
            fos = new FileOutputStream(Destination);
            fos.write(encryptedData.getBytes());
            String decryptedData = aesEncryption.decrypt(encryptedData);
            fos = new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + "decrypted.sqlite");
            fos.write(decryptedData.getBytes());
            Log.v("Decryted", decryptedData + " ");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Reverses the most recent back-stack transaction rather than removing this fragment directly,
     * so it relies on this screen having been added with addToBackStack.
     */
    private void close() {
        getFragmentManager().popBackStack();
    }
}
