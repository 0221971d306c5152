package com.brimemex.bb_modules.toc.main_toc;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;

import java.io.File;

/**
 * Class responsible for building the file paths of the icons for the tool tile and all guideline icons list items
 */
public class DrawableManager {

	//listener for missing or corrupt resources, kept from the last call
	private static ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;
	
	/**
	 * The activity is not kept, and every method is static, so no instance is needed to build a
	 * path.
	 */
	public DrawableManager(Activity mainActivity){
	}
	
	/**
	 * gets the guideline drawable icon bitmapPath for the list items
	 * @param appCompatActivity application's activity context
	 * @param build Can be asset build (0), downloadable build (1) or extra link (2)
	 * @param glID - productID or guidelines ID
	 * @param glIconName - guideline main icon image name
	 * @param densityFolder name of the folder that contains the density (mdpi, hdpi, xhdpi, xxhdpi, xxxhdpi)
	 * @param listener resource corrupted listener that will handle if files are missing or corrupted
	 * @return path of the guideline icon, null for an unknown build
	 */
	public static String getGuidelineDrawableBitmapPath(AppCompatActivity appCompatActivity, int build, String glID, String glIconName, String densityFolder, ResourceNotFoundOrCorruptListener listener){
		String store_img = null;
		// Each call replaces the shared static listener, so it holds whatever the last caller
		// passed. No method in this class invokes it.
		resourceNotFoundOrCorruptListener = listener;
		// Builds 0 and 1 produce the same path, and any other value leaves store_img null. For
		// example, glID "7", densityFolder "hdpi" and a blank name give <GL icon
		// path>/GL7/hdpi/guideline_icon.png.
		switch (build) {
		case 0:
			if ((glIconName!=null)&&(glIconName.length()>0)) {
				//populate icon with product type resources
				store_img = Constants.getGLIconImagesPath(appCompatActivity) + File.separator + "GL" + glID + File.separator + densityFolder + File.separator + glIconName+ ".png";
			} else {
				//if glIconName is null or blank, use the default guideline icon
				store_img = Constants.getGLIconImagesPath(appCompatActivity) + File.separator + "GL" + glID + File.separator + densityFolder + File.separator + "guideline_icon.png";
			}
			break;
		case 1:
			if ((glIconName!=null)&&(glIconName.length()>0)) {
				//populate icon with product type resources
				store_img = Constants.getGLIconImagesPath(appCompatActivity) + File.separator + "GL" + glID + File.separator + densityFolder + File.separator + glIconName+ ".png";
			} else {
				//if glIconName is null or blank, use the default guideline icon
				store_img = Constants.getGLIconImagesPath(appCompatActivity) + File.separator + "GL" + glID + File.separator + densityFolder + File.separator + "guideline_icon.png";
			}
			break;
		// For build 2 glIconName is ignored. File.separator is "/" on Android, so the literal "/"
		// after glID gives the same path.
		case 2:
			//external link icon from the interactives folder
			store_img = Constants.getGLIconImagesPath(appCompatActivity) + File.separator + "GL" + glID + "/" + densityFolder + File.separator + "interactives" + File.separator + "external_link_icon.png";
			break;
		}
		return store_img;
	}
	
	/**
	 * gets the subject area drawable icon bitmapPath for the list items
	 * @param appCompatActivity application's activity context
	 * @param build can be assetbuild (0) or downloadbuild (1)
	 * @param sAID - subject area ID
	 * @param iconName - subject main icon image name
	 * @param densityFolder name of the folder that contains the density (mdpi, hdpi, xhdpi, xxhdpi, xxxhdpi)
	 * @param listener resource corrupted listener that will handle if files are missing or corrupted
	 * @return path of the subject area icon, null for an unknown build
	 */
	public static String getSubjectDrawableBitmapPath(AppCompatActivity appCompatActivity, int build, String sAID, String iconName, String densityFolder, ResourceNotFoundOrCorruptListener listener){
		String store_img = null;
		resourceNotFoundOrCorruptListener = listener;
		switch (build) {
		case 0:
			// Unlike the guideline methods, this has no default icon file, because both branches
			// build the path from iconName.
			if ((iconName!=null)&&(iconName.length()>0)) {
				//update the fileName to be the product image file
				store_img = Constants.getSubjectAreaIconImagesPath(appCompatActivity) + File.separator + "SA" + sAID + File.separator + densityFolder + File.separator + iconName+ ".png";
			} else {
				store_img = Constants.getSubjectAreaIconImagesPath(appCompatActivity) + File.separator + "SA" + sAID + File.separator + densityFolder + File.separator + iconName+ ".png";
			}
			break;
		case 1:
			if ((iconName!=null)&&(iconName.length()>0)) {
				//update the fileName to be the product image file
				store_img = Constants.getSubjectAreaIconImagesPath(appCompatActivity) + File.separator + "SA" + sAID + File.separator + densityFolder + File.separator + iconName+ ".png";
			} else {
				store_img = Constants.getSubjectAreaIconImagesPath(appCompatActivity) + File.separator + "SA" + sAID + File.separator + densityFolder + File.separator + iconName+ ".png";
			}
			break;
		}
		return store_img;
	}

	/**
	 * gets the guideline folder drawable icon bitmapPath for the list items
	 * @param appCompatActivity application's activity context
	 * @param productID - product or guideline ID
	 * @param iconName - guideline main icon image name
	 * @param densityFolder - name of the folder that contains the density (mdpi, hdpi, xhdpi, xxhdpi, xxxhdpi)
	 * @param listener resource corrupted listener that will handle if files are missing or corrupted
	 * @return path of the guideline icon
	 */
	public static String getGuidelineFolderDrawableBitmapPath(AppCompatActivity appCompatActivity, String productID, String iconName, String densityFolder, ResourceNotFoundOrCorruptListener listener){
		String store_img = null;
		resourceNotFoundOrCorruptListener = listener;
			// equals("") makes the same blank check that length()>0 makes elsewhere. There is no
			// build switch, so this method always returns a path.
			if ((iconName!=null)&&(!iconName.equals(""))) {
				//populate icon with product type resources
				store_img = Constants.getGLIconImagesPath(appCompatActivity) + File.separator + "GL" + productID + File.separator + densityFolder + File.separator + iconName+ ".png";
			} else {
				//if iconName is null or blank, use the default guideline icon
				store_img = Constants.getGLIconImagesPath(appCompatActivity) + File.separator + "GL" + productID + File.separator + densityFolder + File.separator + "guideline_icon.png";
			}
		return store_img;
	}
	
	/**
	 * gets the extra links image path based on the density and the guideline folder
	 * @param appCompatActivity application's activity context
	 * @param build can be assetbuild (0) or downloadBuild (1)
	 * @param glID - guideline, product TypeID for the icon location
	 * @param iconName - name of the icon image
	 * @param densityFolder - name of the folder that contains the density (mdpi, hdpi, xhdpi, xxhdpi, xxxhdpi) from which image is to be retrieved from
	 * @param listener resource corrupted listener that will handle if files are missing or corrupted
	 * @return path of the image, null for an unknown build
	 */
	public static String getExtraFolderDrawableBitmapPath(AppCompatActivity appCompatActivity, int build, String glID, String iconName, String densityFolder, ResourceNotFoundOrCorruptListener listener)
	{
		String store_img = null;
		resourceNotFoundOrCorruptListener = listener;
		// Only builds 0 and 1 produce a path, and both give
		// GL<glID>/<densityFolder>/extraLinks/<iconName>.png. Any other build returns null.
		switch (build) 
		{
		case 0:
			store_img = Constants.getGLIconImagesPath(appCompatActivity) + File.separator + "GL" + glID + "/" + densityFolder + File.separator + "extraLinks" + File.separator + iconName + ".png";
			break;
		case 1:
			store_img = Constants.getGLIconImagesPath(appCompatActivity) + File.separator + "GL" + glID + "/" + densityFolder + File.separator + "extraLinks" + File.separator + iconName + ".png";
			break;
		}
		return store_img;
	}

	/**
	 * gets the path of the checked icon
	 * @param appCompatActivity application's activity context
	 * @param build asset (0) vs downloadable (1) build
	 * @param listener resource corrupted listener that will handle if files are missing or corrupted
	 * @return path of check.png, null for an unknown build
	 */
	public static String getGuidelineCheckedDrawableBitmap(AppCompatActivity appCompatActivity, int build, ResourceNotFoundOrCorruptListener listener)
	{
		resourceNotFoundOrCorruptListener = listener;
		String filities = null;
		
		// check.png comes from the download view images path, not a GL folder, so it does not
		// depend on guideline or density. Builds other than 0 and 1 return null.
		switch (build) {
		case 0:
			filities =  Constants.getDownloadViewImagesPath(appCompatActivity) + File.separator + "check.png";
			break;
		case 1:
			filities = Constants.getDownloadViewImagesPath(appCompatActivity) + File.separator + "check.png";
			break;
		}
		return filities;
	}

	/**
	 * gets the tool icon path
	 * @param appCompatActivity application's activity context
	 * @param build Can be either asset build or downloadable build
	 * @param glID - guideline ID
	 * @param icon - name of the icon image
	 * @param densityFolder - name of the folder that contains the density (mdpi, hdpi, xhdpi, xxhdpi, xxxhdpi)
	 * @param listener resource corrupted listener that will handle if files are missing or corrupted
	 * @return path of the tool icon
	 */
	public static String getToolDrawableBitmapPath(AppCompatActivity appCompatActivity, int build, String glID, String icon, String densityFolder, ResourceNotFoundOrCorruptListener listener){
		String store_img = null;
		resourceNotFoundOrCorruptListener = listener;
		
		// The build is not consulted here. For example, glID "12", densityFolder "xhdpi" and icon
		// "calc" first give <GL icon path>/GL12/xhdpi/interactives/calc.png.
		store_img = Constants.getGLIconImagesPath(appCompatActivity) + File.separator + "GL" + glID + "/" + densityFolder + File.separator + "interactives" + File.separator + icon+ ".png";
		File f = new File(store_img);
		//fall back to the capitalised folder name
		if (!f.exists())
			store_img = Constants.getGLIconImagesPath(appCompatActivity) + File.separator + "GL" + glID + "/" + densityFolder + File.separator + "Interactives" + File.separator + icon+ ".png";
		
		return store_img;
	}

	/**
	 * gets the sticker icon resource for a guideline
	 * @param guidelineId guideline ID
	 * @return always 0
	 */
	public static int getGuidelineSticker(int guidelineId)
	{
		// No lookup is made, so every guidelineId yields 0.
		int drawableSticker=0;
		return drawableSticker;
	}
}
