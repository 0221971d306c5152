package com.brimemex.supporting_modules.utils.io;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies folders of the app's assets into storage.
 */
public class AssetsManager {
    private final AssetManager assets;

    public AssetsManager(Context context) {
        assets = context.getAssets();
    }

    /**
     * Copies the named entries of the asset folder assetPath into destinationPath, going into
     * sub-folders. An existing file is kept unless overwrite is true.
     *
     * @param names the entries to copy, as listed by AssetManager.list(assetPath)
     */
    public void copyfilesFromAssets(String assetPath, String[] names, String destinationPath, boolean overwrite) throws IOException {
        new File(destinationPath).mkdirs();
        for (String name : names) {
            String assetEntry = assetPath + "/" + name;
            File target = new File(destinationPath, name);
            String[] children = assets.list(assetEntry);
            if (children != null && children.length > 0) {
                copyfilesFromAssets(assetEntry, children, target.getPath(), overwrite);
            } else if (overwrite || !target.exists()) {
                target.getParentFile().mkdirs();
                copyFile(assetEntry, target);
            }
        }
    }

    private void copyFile(String assetEntry, File target) throws IOException {
        InputStream in = assets.open(assetEntry);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                SdCardManager.copy(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
