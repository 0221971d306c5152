/*
 * Builds a crash handler tied to one activity. Once installed as a thread's uncaught-exception
 * handler, it logs the throwable, writes a plain-text crash report into the folder given by
 * Constants.getBackupPath(), and then hands the failure to an ExceptionListener. The report
 * combines a timestamp, device fields, the app name, the stack trace and logcat output read
 * through LogCatManager. The activity supplies the resources and the context for closeApp and
 * getString.
 */
package com.brimemex.copd_pocket_novartis;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

/**
 * This class handle the crash of app
 */
public class ExceptionHandler {
    private final Activity activity;

    /**
     * Instantiates a new exception handler.
     *
     * @param activity the activity
     */
    public ExceptionHandler(Activity activity) {
        this.activity = activity;
    }

    public Thread.UncaughtExceptionHandler getUncaughtExceptionHandler(final ExceptionListener listener) {
        return new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                // Errors and other throwables that are not Exceptions are wrapped, so
                // LogCatManager and the listener, which take an Exception, still get the original
                // as the cause.
                Exception exception = ex instanceof Exception ? (Exception) ex : new Exception(ex);
                LogCatManager.printLog(exception);

                //Generate an Exception Log of the Application at time of Crash
                generateExceptionLog(ex);
                // The report file is finished before the listener is called, and the listener
                // always receives the fixed code 102.
                listener.onException(exception, 102);
            }
        };
    }

    /**
     * Generate exception log to the backup folder
     *
     * @param ex the ex
     */
    private void generateExceptionLog(Throwable ex) {
        Calendar c = Calendar.getInstance();
        // Fields are not zero-padded, HOUR uses the 12-hour clock and MONTH counts from 0, so
        // 3:07:09 on day 5 of the first month gives 3:7:9_5_0_ followed by the year.
        String TimeStamp = c.get(Calendar.HOUR) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND) + "_"
                + c.get(Calendar.DAY_OF_MONTH) + "_" + c.get(Calendar.MONTH) + "_" + c.get(Calendar.YEAR);
        File file = new File(Constants.getBackupPath());
        String reportName = "CrashReport_" + TimeStamp + ".txt";
        FileWriter out = null;

        try {
            // Creates the backup folder and any missing parents; if mkdirs fails, the FileWriter
            // below throws an IOException.
            if (!file.exists())
                file.mkdirs();
            out = new FileWriter(file.getPath() + "/" + reportName);

            out.write("Time:" + TimeStamp + "\n");
            out.write("TimeInMillies:" + c.getTimeInMillis() + "\n");
            out.write("OS:" + System.getProperty("os.version") + "\n");
            out.write("OS Version:" + android.os.Build.VERSION.SDK_INT + "\n");
            out.write("Device:" + android.os.Build.DEVICE + "\n");
            out.write("Model:" + android.os.Build.MODEL + "\n");
            out.write("Product:" + android.os.Build.PRODUCT + "\n");
            out.write("App Name:" + activity.getResources().getString(R.string.app_name) + "\n");
            out.write("Build no:6.30\n");
            out.write("---------------------------Stack Trace----------------------------\n");
            out.write("Message:" + ex.getMessage() + "\n");
            out.write("Localise Message:" + ex.getLocalizedMessage() + "\n");
            out.write("Cause:" + ex.getCause() + "\n");

            StackTraceElement[] stackTrace = ex.getStackTrace();
            for (StackTraceElement ele : stackTrace) {
                out.write(ele.getClassName() + "(");
                out.write(ele.getMethodName() + ":");
                out.write(ele.getLineNumber() + ")\n");
            }

            LogCatManager logCat = new LogCatManager(activity);

            out.write("---------------------------LogCat----------------------------------\n");
            // Passes System.err and warn to LogCatManager.getLog as the filters for the logcat
            // section.
            out.write(logCat.getLog(new String[]{"System.err"}, new String[]{"warn"}));

        } catch (IOException e) {
            LogCatManager.printLog(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogCatManager.printLog(e);
                }

            }
        }

        // Runs even when writing failed, with the path the report would have had.
        sendCrashReport(file.getPath() + "/" + reportName);
    }

    /**
     * Gets the string given id.
     *
     * @param id the id
     * @return the string
     */
    public String getString(int id) {
        return activity.getResources().getString(id);
    }

    /**
     * Hook for sending the crash report; currently does nothing.
     *
     * @param reportName the report name
     */
    @SuppressWarnings("unused")
    private void sendCrashReport(final String reportName) {
    }

    /**
     * Closes the app.
     */
    public void closeApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets the home screen open in its own task, which moves the app to the
        // background; the activity itself is not finished here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }


}
