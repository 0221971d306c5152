/*
 * Exercises the static JSONReader methods on files written into a JUnit temporary folder. A UTF-8
 * string with a non-ASCII character must read back intact, and an array must read with its length.
 * A path to an absent file must raise IOException. Truncated JSON, and an array read as an object,
 * must raise JSONException.
 */
package com.brimemex.supporting_modules.utils.io;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JSONReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Encodes explicitly as UTF-8 so the umlaut check does not depend on the platform's default
     * charset; it returns the path because the readers take path strings.
     */
    private String write(String name, String text) throws IOException {
        File file = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file.getPath();
    }

    @Test
    public void readsObjectsAndArraysInUtf8() throws Exception {
        assertEquals("Lungenfunktionsprüfung",
                JSONReader.readJsonFileToObject(write("o.json", "{\"title\":\"Lungenfunktionsprüfung\"}")).getString("title"));
        assertEquals(2, JSONReader.readInternalJsonFileToArray(write("a.json", "[{\"id\":1},{\"id\":2}]")).length());
    }

    @Test(expected = IOException.class)
    public void missingFileThrowsIOException() throws Exception {
        JSONReader.readJsonFileToArray(new File(folder.getRoot(), "absent.json").getPath());
    }

    @Test(expected = JSONException.class)
    public void brokenJsonThrowsJSONException() throws Exception {
        JSONReader.readExternalJsonFileToObject(write("broken.json", "{\"title\": "));
    }

    @Test(expected = JSONException.class)
    public void arrayFileReadAsObjectThrowsJSONException() throws Exception {
        JSONReader.readJsonFileToObject(write("array.json", "[1, 2]"));
    }
}
