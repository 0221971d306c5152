/*
 * Opens read-only file descriptors for paths carried in content URIs, after checking that the
 * resolved file lies under the app's data directory. Query, insert, update and delete answer null
 * or 0, and no MIME type is reported.
 */
package com.brimemex.copd_pocket_novartis;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Hands the app's own files to other apps (PDF viewer, audio player): a URI
 * content://&lt;package&gt;.FileContentProvider&lt;absolute path&gt; opens that file for reading.
 * Only files inside the app's data folder are served.
 */
public class FileContentProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File file = new File(uri.getPath());
		try {
			// The trailing separator stops a sibling folder, whose name merely begins with the
			// data folder's name, from passing the prefix test.
			String appFolder = new File(getContext().getApplicationInfo().dataDir).getCanonicalPath() + File.separator;
			// Canonical paths resolve ".." segments and symbolic links, so the test applies to the
			// file actually opened.
			if (!file.getCanonicalPath().startsWith(appFolder))
				throw new FileNotFoundException(uri.toString());
		} catch (IOException e) {
			// An unresolvable path is reported as FileNotFoundException, the only checked
			// exception openFile may throw.
			throw new FileNotFoundException(e.getMessage());
		}
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
