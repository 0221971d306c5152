package com.brimemex.supporting_modules.utils.io;

import android.app.Activity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the app's messages and caught exceptions to logcat, and reads logcat back for crash
 * reports.
 */
public class LogCatManager {
    private static final String TAG = "AppLog";

    public LogCatManager(Activity activity) {
    }

    public static void printLog(Exception e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void printLog(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * Dumps this process's logcat lines of the given tags, each at or above the level at the same
     * index ("verbose", "debug", "info", "warn", "error"; only the first letter counts).
     *
     * @return the lines, one per line, or "" when logcat cannot be read
     */
    public String getLog(String[] tags, String[] levels) {
        List<String> command = new ArrayList<>();
        command.add("logcat");
        command.add("-d");
        command.add("-v");
        command.add("time");
        for (int i = 0; i < tags.length; i++) {
            command.add(tags[i] + ":" + Character.toUpperCase(levels[i].charAt(0)));
        }
        command.add("*:S");
        StringBuilder log = new StringBuilder();
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    log.append(line).append('\n');
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            printLog(e);
        }
        return log.toString();
    }
}
