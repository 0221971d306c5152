package com.brimemex.supporting_modules.utils.io;

import android.content.Context;
import android.os.Environment;

import com.brimemex.behavior.appbehavior.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The backup folder on external storage (Constants.getBackupPath()) and the apps list file.
 */
public class FileManager {
    private static final String NOTES_BOOKMARKS_DATABASE = "NotesBookmarks";
    /** The name the restore in MainActivity reads the notes and bookmarks backup from. */
    private static final String NOTES_BOOKMARKS_BACKUP = "NotesBookmarks.sqlite";

    private final Context context;

    public FileManager(Context context) {
        this.context = context;
    }

    public boolean ishavingSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public boolean createFolderOnSdCard() {
        File folder = new File(Constants.getBackupPath());
        return folder.isDirectory() || folder.mkdirs();
    }

    public boolean isBackupFileexistsOnSd() {
        return new File(Constants.getBackupPath(), NOTES_BOOKMARKS_BACKUP).exists();
    }

    /**
     * Copies the notes and bookmarks database into the backup folder.
     *
     * @return 1 when copied, 0 when there is no database or the copy failed
     */
    public int createNotesBookmarksDbBackup_file() {
        File database = context.getDatabasePath(NOTES_BOOKMARKS_DATABASE);
        if (!database.exists() || !createFolderOnSdCard()) {
            return 0;
        }
        try {
            FileChannel src = new FileInputStream(database).getChannel();
            try {
                FileChannel dst = new FileOutputStream(new File(Constants.getBackupPath(), NOTES_BOOKMARKS_BACKUP)).getChannel();
                try {
                    dst.transferFrom(src, 0, src.size());
                } finally {
                    dst.close();
                }
            } finally {
                src.close();
            }
            return 1;
        } catch (IOException e) {
            LogCatManager.printLog(e);
            return 0;
        }
    }

    /**
     * Reads the apps list XML at path into one row per child of the root element: the row's
     * "name" attribute, the number of its entries, then each entry's fields in order (the texts
     * of the entry's child elements, or the entry's own text when it has none). For example
     * {@code <category name="Apps"><app><title>A</title><link>x</link></app></category>}
     * gives {"Apps", "1", "A", "x"}.
     *
     * @param from 1 when the file on disk is to be read; any other value gives an empty list
     */
    public ArrayList<String[]> importAppsListXmlFile(String path, int from) {
        ArrayList<String[]> rows = new ArrayList<>();
        if (from != 1) {
            return rows;
        }
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(path)).getDocumentElement();
            for (Element category : childElements(root)) {
                ArrayList<String> row = new ArrayList<>();
                ArrayList<Element> entries = childElements(category);
                row.add(category.getAttribute("name"));
                row.add(String.valueOf(entries.size()));
                for (Element entry : entries) {
                    ArrayList<Element> fields = childElements(entry);
                    if (fields.isEmpty()) {
                        row.add(entry.getTextContent().trim());
                    } else {
                        for (Element field : fields) {
                            row.add(field.getTextContent().trim());
                        }
                    }
                }
                rows.add(row.toArray(new String[0]));
            }
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
        return rows;
    }

    private static ArrayList<Element> childElements(Element parent) {
        ArrayList<Element> elements = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                elements.add((Element) nodes.item(i));
            }
        }
        return elements;
    }
}
