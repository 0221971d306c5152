package com.brimemex.supporting_modules.utils.io;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.behavior.appbehavior.Constants;

import java.io.File;
import java.util.HashMap;

/**
 * The fonts shipped in the current language's "Fonts" folder, by file name without extension
 * (e.g. Fonts/Roboto-Bold.ttf is "Roboto-Bold"). Behaviour files name them as fontFamily.
 */
public class FontsOverride {
    private static final HashMap<String, Typeface> fonts = new HashMap<>();

    /**
     * Loads every .ttf and .otf file of the folder, replacing the fonts loaded before.
     */
    public static void populateFonts(AppCompatActivity context) {
        synchronized (fonts) {
            fonts.clear();
            File[] files = new File(Constants.getResoursePath(context), "Fonts").listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
                if (extension.equals("ttf") || extension.equals("otf")) {
                    try {
                        fonts.put(name.substring(0, dot), Typeface.createFromFile(file));
                    } catch (RuntimeException e) {
                        LogCatManager.printLog(e);
                    }
                }
            }
        }
    }

    /**
     * @return the loaded font of that name, or null when there is none
     */
    public static Typeface getFontTypeface(Context context, String name) {
        synchronized (fonts) {
            return fonts.get(name);
        }
    }
}
