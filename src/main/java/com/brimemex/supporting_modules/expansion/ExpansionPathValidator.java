package com.brimemex.supporting_modules.expansion;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExpansionPathValidator {

	private final Context context;
	/**
	 * Hold the main expansion path
	 */
	private String strMainPath = "";

	public ExpansionPathValidator(Context context)
	{
		this.context = context;
	}
	/**
	 * This method used to return the external storage path
	 * 
	 * @return path of the external storage directory
	 */
	public String getRoot() 
	{
		return Environment.getExternalStorageDirectory().toString();
	}

	/**
	 * This method used to return the expansion path.
	 * 
	 * @return path of the main obb file in /Android/obb/package_name, or an
	 *         empty string if that folder is not available
	 */
	public String getExpansionPath()
	{
		String strRef = context.getPackageName();
		if (Environment.getExternalStorageState().equals(
				(Environment.MEDIA_MOUNTED))) 
		{
			File pathPath = Environment.getExternalStorageDirectory();
			pathPath = new File(getRoot() + Constants.EXP_PATH
					+ strRef);
			if (pathPath.exists()) {
				try {
					// For example, version code 12 and package com.example.app give
					// .../Android/obb/com.example.app/main.12.com.example.app.obb.
					strMainPath = pathPath
							+ File.separator
							+ "main."
							+ context.getPackageManager().getPackageInfo(strRef, 0).versionCode
							+ "." + strRef + ".obb";
				} catch (PackageManager.NameNotFoundException e)
				{
                    LogCatManager.printLog(e);
				}
			}
		}
		return strMainPath;
	}

	/**
	 * This method used to check for the expansion file existence
	 * 
	 * @return status of the expansion file availability either true or false
	 */
	public boolean doExpansionExists()
	{

		boolean doPathExists = false;
		String path = getExpansionPath();
		File expansionFile = new File(path);
		if (expansionFile.exists())
		{
			doPathExists = true;
		}
		return doPathExists;
	}

	/**
	 * This method used to pass the stream to the Stream output.
	 * 
	 * @param in
	 *            Input Stream Variable
	 * @param out
	 *            Output Stream Variable
	 * @throws IOException
	 *            if reading or writing fails
	 */
	public void extractFile(InputStream in, OutputStream out)
			throws IOException 
	{
		byte[] buffer = new byte[1024];
		int l = 0;
		int tl = 0;

		// read returns -1 only at end of stream, and a zero-length read just loops again. The
		// streams are closed whether copying succeeds or fails.
		try {
			while ((l = in.read(buffer)) >= 0) {
				out.write(buffer, 0, l);
				tl += l;
			}
		} finally {
			try {
				in.close();
			} finally {
				out.close();
			}
		}
	}
}
