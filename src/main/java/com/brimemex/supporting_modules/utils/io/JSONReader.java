package com.brimemex.supporting_modules.utils.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a UTF-8 JSON file at a full path into an object or an array. A missing or unreadable file
 * throws IOException; text that is not the expected JSON throws JSONException.
 */
public class JSONReader {

    public static JSONObject readJsonFileToObject(File file) throws IOException, JSONException {
        return new JSONObject(readFile(file));
    }

    public static JSONObject readJsonFileToObject(String path) throws IOException, JSONException {
        return readJsonFileToObject(new File(path));
    }

    public static JSONArray readJsonFileToArray(String path) throws IOException, JSONException {
        return new JSONArray(readFile(new File(path)));
    }

    /**
     * For files on external storage; read the same way as any other path.
     */
    public static JSONObject readExternalJsonFileToObject(String path) throws IOException, JSONException {
        return readJsonFileToObject(path);
    }

    public static JSONArray readExternalJsonFileToArray(String path) throws IOException, JSONException {
        return readJsonFileToArray(path);
    }

    /**
     * For files under the app's internal storage; read the same way as any other path.
     */
    public static JSONArray readInternalJsonFileToArray(String path) throws IOException, JSONException {
        return readJsonFileToArray(path);
    }

    private static String readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            Reader reader = new InputStreamReader(in, "UTF-8");
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[4096];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                text.append(buffer, 0, read);
            }
            return text.toString();
        } finally {
            in.close();
        }
    }
}
