/*
 * Unpacks downloaded or bundled zip archives of content into a data folder and migrates the
 * on-disk layout of earlier data. The unzip methods share one pattern: they resolve each entry
 * against the target folder with resolveEntryFile, create parent folders, and stream the bytes
 * through extractFile. Before extraction they count entries or sum sizes, so a ProgressListener
 * can report progress. Before the initial-data unzips run, updatePreviousDataFolderStructure
 * renames all-digit folders under the current language to a GL prefix and then deletes obsolete
 * folders and TOC files, so the renaming has to come before the GL-based deletions. The only state
 * is the Context, used for assets, the files directory and the current language.
 */
package com.brimemex.supporting_modules.guideline_update;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.utils.network.ProgressListener;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DownloadedFileManager {

	/**
	 * Supplies the asset manager, the internal files directory used for free-space checks, and the
	 * AppInfoManager lookup of the current language.
	 */
	private final Context mainCtx;

	/**
	 * These paths are relative to <data root>/<current language>. The all-digit subfolders of the
	 * Html, SearchFiles, PDF, GuidelineDefaultImages, TOCJson and GL icon folders get renamed,
	 * while the Extra folder is deleted recursively.
	 */
	private static final String HTML_FOLDER_PATH = "Html";
	private static final String SEARCH_JSON_FOLDER_PATH = "SearchFiles";
	private static final String PDF_FOLDER_PATH = "PDF";
	private static final String GL_DEFAULT_IMAGES_FOLDER_PATH = "GuidelineDefaultImages";
	private static final String EXTRA_FOLDER_PATH = "Html/Extra";
	private static final String TOC_JSON_FOLDER_PATH = "TOCJson";

	/**
	 * Name prefixes passed to deleteFileFromFolder, which appends an underscore, the guideline
	 * number and .json, e.g. TOCdesign_12.json.
	 */
	private static final String TOC_DESIGN = "TOCdesign";
	private static final String TOC_INFO = "TocInfo";

	private static final String TOCJSON = "TOCJson";

	/**
	 * A single file path rather than a folder; it is deleted through deleteFolderStructure, which
	 * handles plain files as well.
	 */
	private static final String TOC_DESIGN_FILE = "TOCJson/Tools/TOCdesign_tools.json";

	/**
	 * Lower-case prefix of the per-guideline tools file, e.g. tools_12.json.
	 */
	private static final String TOOLS="tools";

	/**
	 * Nested two levels deep, so the renamed folders are those directly inside Image/GLIconImages.
	 */
	private static final String GL_ICON_FOLDER_PATH = "Image/GLIconImages";



	public DownloadedFileManager(final Context ctx) {
		mainCtx = ctx;
	}

	/**
	 * Copies with a 1 KB buffer until read signals end of stream. It then closes both streams, and
	 * the output one is closed even if closing the input throws. Callers hand over freshly opened
	 * streams and must not use them afterwards.
	 */
	private void extractFile(final InputStream inStream, final OutputStream outStream) throws IOException {

		final byte[] buffer = new byte[1024];
		int count;

		try {
			while ((count = inStream.read(buffer)) >= 0) {
				outStream.write(buffer, 0, count);
			}
		} finally {
			try {
				inStream.close();
			} finally {
				outStream.close();
			}
		}

	}

	/**
	 * Returns true only for MEDIA_MOUNTED, because both flags must be set; a read-only mount or
	 * any other state yields false.
	 */
	public boolean isHavingSDCard() {
		boolean canRead = false, canWrite = false;

		final String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			canRead = canWrite = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			canRead = true;
			canWrite = false;
		} else {
			canRead = canWrite = false;
		}

		return canRead && canWrite;
	}

	/**
	 * Free external bytes with four blocks held back. For example, 1000 free blocks of 4096 bytes
	 * give 996 * 4096 = 4079616. With fewer than four free blocks the result is negative.
	 */
	public long getAvailableBytes() {
		final StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		final long bytesAvailable = stat.getAvailableBlocksLong();
		final long bytesAvailableMinusOffset = bytesAvailable - 4;
		return bytesAvailableMinusOffset * stat.getBlockSizeLong();
	}

	/**
	 * Free bytes on the volume of the app's files directory. The unzip methods compare the
	 * compressed zip length against this value, not the uncompressed size.
	 */
	private long getInternalStorageAvailableSpace() {
		final File internalStorage = new File(mainCtx.getFilesDir().getAbsoluteFile().toString());
		return internalStorage.getFreeSpace();
	}

	/**
	 * Copies an asset to outputfileName and returns that same path whether or not the copy worked.
	 * Failures are only logged, so callers learn of them when the zip fails to open or turns out
	 * partial.
	 */
	private String makeFileFromInputStream(final String assetsInputFile, final String outputfileName)
	{
		int read = 0;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = mainCtx.getAssets().open(assetsInputFile);

			final File outputFile = new File(outputfileName);
			// Only one missing folder level is created here (mkdir, not mkdirs), so a deeper
			// missing path makes the copy fail.
			createFolderonsdcard(outputFile.getParent());
			outputFile.createNewFile();

			fos = new FileOutputStream(outputFile);

			final byte[] buffer = new byte[1024];

			while ((read = is.read(buffer)) != -1) {
				fos.write(buffer, 0, read);
			}
		} catch (final Exception e) {
			LogCatManager.printLog(e);
		} finally {
			closeQuietly(is);
			closeQuietly(fos);
		}

		return outputfileName;
	}

	/**
	 * Null streams are ignored and close failures are only logged, so both streams in a finally
	 * block get a close attempt.
	 */
	private void closeQuietly(final Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (final IOException e) {
				LogCatManager.printLog(e);
			}
		}
	}

	private void createFolderonsdcard(final String folderName) {
		final File n_z = new File(folderName);
		if (!n_z.exists()) {
			n_z.mkdir();
		}

	}

	/**
	 * Extracts every entry except those whose name contains ".db" anywhere, so data.db-journal is
	 * skipped as well. Returns true only if no entry threw. A failing entry, including one that
	 * resolves outside parentFolder, is printed and extraction moves on to the next entry.
	 */
	public boolean unzipStartData(final String zipfileName, final String parentFolder)
	{
		boolean isInitialDataSuccess = false;
		File filetoDelete = null;

		try {
			System.out.println("zipFileName=" + zipfileName);

			filetoDelete = new File(zipfileName);
			final long originalsize = filetoDelete.length();
			// The early return happens before the deletion below, so a zip that does not fit is
			// kept. Every later outcome, including an IOException when opening, deletes it.
			if (originalsize > getInternalStorageAvailableSpace())
				return isInitialDataSuccess;

			final ZipFile zip = new ZipFile(zipfileName);
			boolean allEntriesExtracted = true;
			final Enumeration<? extends ZipEntry> enumEntries = zip.entries();
			while (enumEntries.hasMoreElements()) {
				try {
					final ZipEntry zipentry = enumEntries.nextElement();
					if (zipentry.isDirectory()) {
						final File newDir = resolveEntryFile(parentFolder, zipentry.getName());
						newDir.mkdir();
					} else {

						if (!zipentry.getName().contains(".db")) {
							final File outFile = resolveEntryFile(parentFolder, zipentry.getName());
							createParentFolder(outFile.getPath());
							extractFile(zip.getInputStream(zipentry), new FileOutputStream(outFile));
							System.out.println("After Extract=" + parentFolder + File.separator + zipentry.getName());
						} else {
							continue;
						}

					}

				} catch (final Exception e) {
					e.printStackTrace();
					allEntriesExtracted = false;
				}
			}

			zip.close();

			isInitialDataSuccess = allEntriesExtracted;
		} catch (final IOException e) {

		}

		if (filetoDelete != null) {
			filetoDelete.delete();
		}

		return isInitialDataSuccess;
	}

	/**
	 * The order matters: the renames first turn folders such as 7 into GL7, because
	 * deleteFileFromFolder only visits folders whose names contain GL.
	 */
	private void updatePreviousDataFolderStructure(final String destinationPath) {
		updateFolderStructure(destinationPath,TOC_JSON_FOLDER_PATH);
		updateFolderStructure(destinationPath,SEARCH_JSON_FOLDER_PATH);
		updateFolderStructure(destinationPath,GL_ICON_FOLDER_PATH);
		updateFolderStructure(destinationPath,HTML_FOLDER_PATH);
		updateFolderStructure(destinationPath,PDF_FOLDER_PATH);
		updateFolderStructure(destinationPath,GL_DEFAULT_IMAGES_FOLDER_PATH);
		deleteFolderStructure(destinationPath,EXTRA_FOLDER_PATH);
		deleteFolderStructure(destinationPath,TOC_DESIGN_FILE);
		deleteFileFromFolder(destinationPath,TOC_JSON_FOLDER_PATH,TOC_DESIGN,TOOLS,TOC_INFO);

	}

	/**
	 * Runs the layout migration before anything else, so it happens even when the zip is too large
	 * or unreadable. Progress is reported once per file entry as (done, total); three file entries
	 * give (1,3), (2,3), (3,3). Returns true only if every entry succeeded, and deletes the zip
	 * afterwards unless the size check returns first.
	 */
	public boolean unzipInitialData(final String zipfileName, final String destinationPath, final ProgressListener listener)
	{
		File filetoDelete = null;
		updatePreviousDataFolderStructure(destinationPath);
		
		try {
			System.out.println("zipFileName=" + zipfileName);

			filetoDelete = new File(zipfileName);
			final long originalsize = filetoDelete.length();
			if (originalsize > getInternalStorageAvailableSpace())
				return false;

			final ZipFile zip = new ZipFile(zipfileName);
			// Directory entries are counted in neither totalSize nor extractProgress, while skipped
			// ".db" files are still counted.
			final int totalSize = countFileEntries(zip); // total number of file entry in zip file
			boolean allEntriesExtracted = true;

			int extractProgress = 0; // storing extracted item

			final Enumeration<? extends ZipEntry> enumEntries = zip.entries();
			while (enumEntries.hasMoreElements()) {
				try {
					final ZipEntry zipentry = enumEntries.nextElement();
					if (zipentry.isDirectory()) {
						final File newDir = resolveEntryFile(destinationPath, zipentry.getName());
						newDir.mkdir();
					} else {

						if (!zipentry.getName().contains(".db")) {
							final File outFile = resolveEntryFile(destinationPath, zipentry.getName());
							createParentFolder(outFile.getPath());
							extractFile(zip.getInputStream(zipentry), new FileOutputStream(outFile));
						}

						// When extracting an entry throws, this increment and its callback are
						// skipped, so the last reported count then stays below totalSize.
						extractProgress++;

						// Code to show progress....
						if (listener != null) {
							listener.onProgress(extractProgress, totalSize);
						}

						System.out.println("After Extract=" + destinationPath + File.separator + zipentry.getName());
					}

				} catch (final Exception e) {
					e.printStackTrace();
					allEntriesExtracted = false;
				}
			}

			zip.close();

			filetoDelete.delete();
			return allEntriesExtracted;
		} catch (final IOException e) {

		}

		if (filetoDelete != null) {
			filetoDelete.delete();
		}

		return false;

	}


	/**
	 * Deletes root/language/whichFolder depth-first. Each child is handled by recursing with the
	 * relative path extended, and then the path itself is deleted, since File.delete removes only
	 * empty folders. A plain file is deleted directly, and a missing path is only logged.
	 */
	private void deleteFolderStructure(String dataRootPath, String whichFolder) {

		File dataRootFolder = new File(dataRootPath+File.separator+
				AppInfoManager.getInstance(mainCtx).getCurrentLanguage()+File.separator+whichFolder);
		if(dataRootFolder!=null){
			if(dataRootFolder.exists()){
				if(dataRootFolder.isDirectory()){

					for(File file : dataRootFolder.listFiles()){
						deleteFolderStructure(dataRootPath,whichFolder+File.separator+file.getName());
					}

				}

				dataRootFolder.delete();

			}else{
				Log.d("Patch Log",dataRootFolder+" not exists");
			}

		}
	}


	/**
	 * Expects at least three name prefixes in fileName: design, tools and info. For each child
	 * folder whose name contains GL, the text after the first two characters is taken as the
	 * guideline number. GL12, for example, gives TOCdesign_12.json, tools_12.json and
	 * TocInfo_12.json, each deleted if present.
	 */
	private void deleteFileFromFolder(String dataRootPath, String folderName, String... fileName) {

		File dataRootFolder = new File(dataRootPath+File.separator+
				AppInfoManager.getInstance(mainCtx).getCurrentLanguage()+File.separator+folderName);
		if(dataRootFolder!=null){
			if(dataRootFolder.exists()){
				if(dataRootFolder.isDirectory()){

					for(File file : dataRootFolder.listFiles()){
						if(file.isDirectory() && file.getName().contains("GL")){
							// Assumes GL sits at the start of the name; a name like xGL3 would
							// yield L3.
							String guideLineID= file.getName().substring(2);
							String TocDesignFileName = fileName[0]+"_"+guideLineID;
							String Tools = fileName[1]+"_"+guideLineID;
							String TocInfo = fileName[2]+"_"+guideLineID;

							deleteFolderStructure(dataRootPath,folderName+File.separator+file.getName()+File.separator+TocDesignFileName+".json");
							deleteFolderStructure(dataRootPath,folderName+File.separator+file.getName()+File.separator+Tools+".json");
							deleteFolderStructure(dataRootPath,folderName+File.separator+file.getName()+File.separator+TocInfo+".json");

						}

					}


				}

			}else{
				Log.d("Patch Log",dataRootFolder+" not exists");
			}

		}
	}

	/**
	 * Renames each all-digit directory under root/language/whichFolder to the same name with a GL
	 * prefix, in the same parent, so 7 becomes GL7. Names that already carry the prefix fail the
	 * digit check, so a second run leaves them alone. Non-directories are skipped, and rename
	 * failures are only logged.
	 */
	private void updateFolderStructure(String dataRootPath, String whichFolder) {

		File dataRootFolder = new File(dataRootPath+File.separator+
				AppInfoManager.getInstance(mainCtx).getCurrentLanguage()+File.separator+whichFolder);

		System.out.println(dataRootFolder.getPath());

		if(dataRootFolder!=null){
			if(dataRootFolder.exists()){
				File[] subfolders =  dataRootFolder.listFiles();
				int folderItemsCount = subfolders.length;
				// Matches names made only of one or more digits, such as 12, but not 12a or GL12.
				String numericExpression = "[0-9]+";
				LogCatManager.printLog("No. of files:"+folderItemsCount);


				for(int folder=0;folder<folderItemsCount;folder++){


					String folderName = subfolders[folder].getName();

					LogCatManager.printLog("folder inside html:"+folderName);

					if(folderName!=null){
						if(folderName.matches(numericExpression) && folderName.length()>=1){

							File file =new File(subfolders[folder].getPath());
							if(file.isDirectory()){
								boolean renamedStatus = false;
								try {
									File renamedTo = new File(file.getParent() + File.separator + "GL" + folderName );
									if(file.exists()) {
										renamedStatus = file.renameTo(renamedTo);
									}

									if(renamedStatus){
										LogCatManager.printLog("file renamed :"+file.getPath());
										file = new File(subfolders[folder].getPath());
										renamedStatus =  file.delete();

									}
									if(renamedStatus){
										LogCatManager.printLog("file deleted:"+file.getPath());
									}
								}catch(Exception e){
									LogCatManager.printLog("Rename failed, "+e.getMessage());

								}
							}
						}else{
							LogCatManager.printLog("failed in numeric check:"+folderName);
						}
					}

				}

			}else{
				LogCatManager.printLog("LANGUAGE FOLDER not exists");
			}

		}else{
			LogCatManager.printLog("LANGUAGE FOLDER is not here");
		}
	}

	/**
	 * appName must not be null. Builds a map from old to new folder names for the given app, adds
	 * GL1 to GL1 for every app, and renames matching folders under root/language/Html.
	 */
	public void updateGuidelineIDInFolderAndFileFromMappingFile(String appName){
		String dataRootPath = Constants.getBaseResoursePath(mainCtx);
		HashMap<Object,Object> guidelineIDMapping = new HashMap<>();

		if(appName.equals("ehra")){
			guidelineIDMapping.put("GL9","GL10");
			guidelineIDMapping.put("GL8","GL9");
			guidelineIDMapping.put("GL7","GL8");
		}else if(appName.equals("DGVS")){
			guidelineIDMapping.put("GL1","GL1");
		}
		guidelineIDMapping.put("GL1","GL1");


		File dataRootFolder = new File(dataRootPath+File.separator+
				AppInfoManager.getInstance(mainCtx).getCurrentLanguage()+File.separator+HTML_FOLDER_PATH);

		System.out.println(dataRootFolder.getPath());

		if(dataRootFolder!=null){
			if(dataRootFolder.exists()){
				File[] foldersinHTML =  dataRootFolder.listFiles();
				// Sorting by path puts the names in string order, e.g. GL1, GL10, GL7, GL8, GL9,
				// and the loop below walks this order backwards.
				Arrays.sort(foldersinHTML);
				int folderItemsCount = foldersinHTML.length;
				LogCatManager.printLog("No. of files:"+folderItemsCount);


				// Walking backwards renames GL9 to GL10 before GL8 to GL9 and GL7 to GL8, so each
				// target name is vacated before it is reused. The array is a snapshot, so renamed
				// folders are not visited again.
				for(int folder=folderItemsCount-1;folder>=0;folder--){


					String folderName = foldersinHTML[folder].getName();

					LogCatManager.printLog("folder inside html:"+folderName);

					if(folderName!=null){
						if(folderName.length()>=1){

							File file =new File(foldersinHTML[folder].getPath());
							if(file.isDirectory()){
								boolean renamedStatus = false;
								try {
									if(guidelineIDMapping.containsKey(folderName)) {
										File renamedTo = new File(file.getParent() + File.separator + guidelineIDMapping.get(folderName));
										if(file.exists()) {
											renamedStatus = file.renameTo(renamedTo);
										}

										if(renamedStatus){
											LogCatManager.printLog("file renamed :"+file.getPath());
											file = new File(foldersinHTML[folder].getPath());
											renamedStatus =  file.delete();

										}
										if(renamedStatus){
											LogCatManager.printLog("file deleted:"+file.getPath());
										}
									}
								}catch(Exception e){
									LogCatManager.printLog("Rename failed, "+e.getMessage());

								}
							}
						}else{
							LogCatManager.printLog("failed in numeric check:"+folderName);
						}
					}

				}

			}else{
				LogCatManager.printLog("LANGUAGE FOLDER not exists");
			}

		}else{
			LogCatManager.printLog("LANGUAGE FOLDER is not here");
		}
	}

	/**
	 * Copies the asset to zipfileName first, so the size check measures the copied zip, which
	 * already takes up internal space. Extraction, progress reporting and the result otherwise
	 * follow unzipInitialData. That includes running the migration up front and keeping the copied
	 * zip when the size check fails.
	 */
	public boolean unzipInitialDataFromAssets(final String assetsInputFile, final String zipfileName, final String destinationPath, final ProgressListener listener)
	{
		File filetoDelete = null;
		String zipPath;
		updatePreviousDataFolderStructure(destinationPath);

		try {

			filetoDelete = new File(zipfileName);

			zipPath = makeFileFromInputStream(assetsInputFile, zipfileName);

			System.out.println("zipFileName=" + zipPath);

			final long originalsize = filetoDelete.length();
			if (originalsize > getInternalStorageAvailableSpace())
				return false;

			final ZipFile zip = new ZipFile(zipPath);
			final int totalSize = countFileEntries(zip); // total number of file entry in zip file
			boolean allEntriesExtracted = true;

			int extractProgress = 0; // storing extracted item

			final Enumeration<? extends ZipEntry> enumEntries = zip.entries();
			while (enumEntries.hasMoreElements()) {
				try {
					final ZipEntry zipentry = enumEntries.nextElement();
					if (zipentry.isDirectory()) {
						final File newDir = resolveEntryFile(destinationPath, zipentry.getName());
						newDir.mkdir();
					} else {

						if (!zipentry.getName().contains(".db")) {
							final File outFile = resolveEntryFile(destinationPath, zipentry.getName());
							createParentFolder(outFile.getPath());
							extractFile(zip.getInputStream(zipentry), new FileOutputStream(outFile));
						}

						extractProgress++;

						// Code to show progress....
						if (listener != null) {
							listener.onProgress(extractProgress, totalSize);
						}
						System.out.println("After Extract=" + destinationPath + File.separator + zipentry.getName());
					}

				} catch (final Exception e) {
					e.printStackTrace();
					allEntriesExtracted = false;
				}
			}

			zip.close();


			filetoDelete.delete();
			return allEntriesExtracted;
		} catch (final IOException e) {
		}

		if (filetoDelete != null) {
			filetoDelete.delete();
		}

		return false;

	}


	/*
	 * Unzips a guideline zip file, skipping .db entries, and deletes the zip
	 * afterwards.
	 */
	public boolean unzipGuidelineData(final String zipfileName, final String parentFolder)
	{

		// Stays false unless the loop finishes and every non-.db entry extracted without throwing;
		// failed entries are printed and skipped.
		boolean isUnzipSuccess = false;

		File filetoDelete = null;

		try {
			System.out.println("zipFileName=" + zipfileName);

			filetoDelete = new File(zipfileName);

			final long originalsize = filetoDelete.length();

			// If the file is larger than the free internal storage, return
			// without unzipping.
			if (originalsize > getInternalStorageAvailableSpace())
				return isUnzipSuccess;

			final ZipFile zip = new ZipFile(zipfileName);
			boolean allEntriesExtracted = true;

			final Enumeration<? extends ZipEntry> enumEntries = zip.entries();
			while (enumEntries.hasMoreElements()) {
				try {

					final ZipEntry zipentry = enumEntries.nextElement();
					if (zipentry.isDirectory()) {
						final File newDir = resolveEntryFile(parentFolder, zipentry.getName());
						newDir.mkdir();
					} else {
						if (!zipentry.getName().contains(".db")) {
							final File outFile = resolveEntryFile(parentFolder, zipentry.getName());
							createParentFolder(outFile.getPath());
							extractFile(zip.getInputStream(zipentry), new FileOutputStream(outFile));
						} else {
							continue;
						}
					}

				} catch (final Exception e) {
					e.printStackTrace();
					allEntriesExtracted = false;
				}
			}

			zip.close();

			isUnzipSuccess = allEntriesExtracted;
		} catch (final IOException e) {

		}

		// Reached after success, after entry failures, or after an IOException on opening. It is
		// not reached after the size-check return, which keeps the zip.
		if (filetoDelete != null) {
			filetoDelete.delete();
		}

		return isUnzipSuccess;

	}

	/**
	 * Extracts every entry, .db files included, with no free-space check. Entry failures are
	 * printed and ignored, so the method returns true whenever the zip opens and closes. The zip
	 * is deleted only when opening or closing throws; after a successful run it stays on disk.
	 */
	public boolean unzipData(final String zipfileName, final String parentFolder, final ProgressListener listener)
	{
		long extractProgress = 0;
		boolean isUnzipSuccess = false;

		File filetoDelete = null;

		try {

			filetoDelete = new File(zipfileName);

			final ZipFile zip = new ZipFile(zipfileName);

			final long totalSize = getTotalUncompressedSize(zip);

			final Enumeration<? extends ZipEntry> enumEntries = zip.entries();

			while (enumEntries.hasMoreElements()) {
				try {
					final ZipEntry zipentry = enumEntries.nextElement();
					if (zipentry.isDirectory()) {
						final File newDir = resolveEntryFile(parentFolder, zipentry.getName());
						newDir.mkdir();
					} else {

						final File outFile = resolveEntryFile(parentFolder, zipentry.getName());
						final InputStream inputStream = zip.getInputStream(zipentry);
						// Progress is a running sum of uncompressed entry sizes, and totalSize
						// is the sum of all uncompressed entry sizes.
						extractProgress = extractProgress + zipentry.getSize();

						createParentFolder(outFile.getPath());
						extractFile(inputStream, new FileOutputStream(outFile));

						// Code to show progress....
						if (listener != null) {
							// Progress is added before extraction, so an entry that then fails
							// still counts toward the next callback. Entries of 100 and 300 bytes
							// report (100,400) and then (400,400).
							listener.onProgress(extractProgress, totalSize);
						}
					}

				} catch (final Exception e) {
					e.printStackTrace();
				}
			}

			zip.close();

			isUnzipSuccess = true;
		} catch (final IOException e) {

			if (filetoDelete != null) {
				filetoDelete.delete();
			}
		}

		return isUnzipSuccess;
	}

	/**
	 * Works like unzipData but first copies the asset to zipFileName. A failed copy is only logged
	 * in makeFileFromInputStream. It then surfaces here as an IOException from ZipFile, which is
	 * logged, and whatever was written gets deleted.
	 */
	public boolean unzipDataFromAsset(final String assetsInputFile, final String zipFileName, final String parentFolder, final ProgressListener listener)
	{
		long extractProgress = 0;
		boolean isUnzipSuccess = false;

		File filetoDelete = null;

		try {

			final String zipPath = makeFileFromInputStream(assetsInputFile, zipFileName);

			filetoDelete = new File(zipPath);

			final ZipFile zip = new ZipFile(zipPath);

			final long totalSize = getTotalUncompressedSize(zip);

			final Enumeration<? extends ZipEntry> enumEntries = zip.entries();
			while (enumEntries.hasMoreElements()) {
				try {
					final ZipEntry zipentry = enumEntries.nextElement();
					if (zipentry.isDirectory()) {
						final File newDir = resolveEntryFile(parentFolder, zipentry.getName());
						newDir.mkdir();
					} else {

						final File outFile = resolveEntryFile(parentFolder, zipentry.getName());
						extractProgress = extractProgress + zipentry.getSize();

						createParentFolder(outFile.getPath());
						extractFile(zip.getInputStream(zipentry), new FileOutputStream(outFile));

						// Code to show progress....
						if (listener != null) {
							listener.onProgress(extractProgress, totalSize);
						}

					}

				} catch (final Exception e) {
					e.printStackTrace();
				}
			}

			zip.close();

			isUnzipSuccess = true;
		} catch (final IOException e) {

			LogCatManager.printLog(e);

			if (filetoDelete != null) {
				filetoDelete.delete();
			}
		}

		return isUnzipSuccess;

	}

	/**
	 * Makes a separate pass over the entries so the total is known before the first progress
	 * callback. Directories are not counted.
	 */
	private int countFileEntries(final ZipFile zip) {
		int count = 0;
		final Enumeration<? extends ZipEntry> entries = zip.entries();
		while (entries.hasMoreElements()) {
			if (!entries.nextElement().isDirectory()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Sums ZipEntry.getSize over the file entries to get the byte total for progress. An entry
	 * whose size is unknown contributes -1, which lowers the total.
	 */
	private long getTotalUncompressedSize(final ZipFile zip) {
		long total = 0;
		final Enumeration<? extends ZipEntry> entries = zip.entries();
		while (entries.hasMoreElements()) {
			final ZipEntry entry = entries.nextElement();
			if (!entry.isDirectory()) {
				total += entry.getSize();
			}
		}
		return total;
	}

	/**
	 * Builds baseFolder/entryName and rejects it unless its canonical path is the base itself or
	 * lies under it. Entries such as ../../x therefore throw an IOException, which the callers'
	 * per-entry catch records as a failed entry. With base /d/files, the entry ../files2/a
	 * resolves to /d/files2/a, and the separator added in basePrefix stops it from matching
	 * /d/files. The returned File keeps the path as built, not the canonical one.
	 */
	private File resolveEntryFile(final String baseFolder, final String entryName) throws IOException {
		final String basePath = new File(baseFolder + File.separator).getCanonicalPath();
		final File target = new File(baseFolder + File.separator + entryName);
		final String targetPath = target.getCanonicalPath();
		final String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
			throw new IOException("Zip entry outside target folder: " + entryName);
		}
		return target;
	}

	/**
	 * mkdirs creates every missing level, and its failure is ignored. The path must have a parent,
	 * which holds for the paths that come from resolveEntryFile.
	 */
	private void createParentFolder(final String filePath) {
		final File f = new File(filePath);
		final File parent = f.getParentFile();
		if (!parent.exists())
			parent.mkdirs();
	}

}
