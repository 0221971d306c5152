/*
 * Loads the library screen's settings from the Library section handled by TopHeaderBehavior and
 * turns them into the data the fragment and adapter use. The constructor reads tab titles, the
 * base names of the plus, minus and arrow images, and the resource-center flag from
 * rootJsonObject. loadDataToc builds the node tree from the TOC file for a module type, and
 * loadTocInfo builds the per-level color configs. A lazily created static instance serves callers
 * such as the adapter, while the fragment may also build its own instance.
 */
package com.brimemex.supporting_modules.library;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.bb_modules.content.content_view.NavigationBarColors;
import com.brimemex.bb_modules.toc.main_toc.TocBehavior;
import com.brimemex.bb_modules.toc.main_toc.TocDataItemNode;
import com.brimemex.bb_modules.toc.main_toc.TocListItemColorConfig;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.LibraryTOCItemDesign;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.supporting_modules.headerbar.TopHeaderBehavior;
import com.brimemex.supporting_modules.utils.io.JSONReader;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryBehavior extends TopHeaderBehavior
{
	/**
	 * Shared instance created by getInstance; it stays null when construction fails, and clear
	 * resets it so the next getInstance reads the configuration again.
	 */
	private static LibraryBehavior behavior;
    AppCompatActivity appCompatActivity;
	private static final String LIBRARY			= "Library";

	private static final String TABS_TITLE		= "tabsTitle";
	private static final String PLUS_IMG 		= "plusImg";
	private static final String MINUS_IMG 		= "minusImg";
	private static final String LAST_ITEM_ARROW_IMG= "lastItemArrowImg";

	private static final String IS_RESOURCE_CENTER= "isResourceCenter";

	public String[] 			tabsTitle;

	private String plusImg;
	private String minusImg;
	private String lastItemArrowImg;
	private boolean isResourceCenter;
	private static final String MODULE_TYPE= "isResourceCenter";
	private static final String TOC_NAME_TREE		= "nametree";
	private static final String HTML_PAGE		= "htmlpage";
	private static final String NUM_TREE	= "numtree";

	/**
	 * Creates the instance on the first successful call only, and later calls ignore context; if
	 * the constructor throws, the exception is printed and null is returned, so the next call
	 * tries again.
	 */
	public static LibraryBehavior getInstance(Context context)
	{
		if (null == behavior)
		{
			try
			{
				behavior= new LibraryBehavior(context); 
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (ResourceNotFoundOrCorruptException e)
			{
				e.printStackTrace();
			}
		}

		return behavior;
	}

	public static void clear()
	{
		behavior= null;
	}

	public LibraryBehavior(Context context) throws JSONException, IOException, ResourceNotFoundOrCorruptException
	{
		super(context, LIBRARY);
		 appCompatActivity= (AppCompatActivity) context;

		// getJSONArray and getString throw JSONException when their key is missing, failing
		// construction; only the resource-center flag is optional, and optBoolean defaults it to
		// false.
		this.tabsTitle= getStrings(rootJsonObject.getJSONArray(TABS_TITLE));
		this.plusImg				= rootJsonObject.getString(PLUS_IMG);
		this.minusImg				= rootJsonObject.getString(MINUS_IMG);
		this.lastItemArrowImg		= rootJsonObject.getString(LAST_ITEM_ARROW_IMG);
		isResourceCenter = rootJsonObject.optBoolean(IS_RESOURCE_CENTER);

	}

	public ArrayList<TocListItemColorConfig> loadTocInfo(String moduleType) //color of layers
	{
		// Returned empty rather than null when the design cannot be read.
		ArrayList<TocListItemColorConfig> tocItemList = new ArrayList<TocListItemColorConfig>();

		try
		{
			int initDivider= 3;
			LibraryTOCItemDesign tocItemDesign= new LibraryTOCItemDesign(appCompatActivity, moduleType);
			ArrayList<NavigationBarColors> tocDesignInfoList= tocItemDesign.getNavigationBarColorsArrayList();

			// One config per design entry in file order, so a config's position in this list is
			// the tree level the adapter styles with it.
			for(NavigationBarColors navigationBarColors : tocDesignInfoList)
			{
				TocListItemColorConfig tocItem = TocBehavior.makeColorItem(appCompatActivity, navigationBarColors, initDivider);
				tocItemList.add(tocItem);
			}

		} catch (ResourceNotFoundOrCorruptException e)
		{
			e.printStackTrace();
		}

		return tocItemList;
	}
	
	public MultilevelTreeView<TocDataItemNode> loadDataToc(String moduleType) //tree with labels and html pages
	{
		// Synthetic root with no page or name; the file's entries are handed to the tree through
		// addChild in file order.
		TocDataItemNode root = new TocDataItemNode("0.0.0.0", null, null);
		MultilevelTreeView<TocDataItemNode> tree= new MultilevelTreeView<TocDataItemNode>(root);
		
		try 
		{
			JSONArray tocJSONArrayRaw= JSONReader.readJsonFileToArray(Constants.getLibraryAndResourceCenterTOCTreeFilePath(appCompatActivity, moduleType));
			
			// A missing or empty array leaves a tree holding only the root; a read or parse error
			// part way through keeps the nodes added before it.
			if(tocJSONArrayRaw!=null && tocJSONArrayRaw.length()>0)
			{
				for (int i = 0; i < tocJSONArrayRaw.length(); i++)
				{
					JSONObject jsonObj= tocJSONArrayRaw.getJSONObject(i);

					// Each entry needs numtree, htmlpage and nametree strings; a missing one
					// throws JSONException and ends the loop.
					TocDataItemNode tocDataItem= new TocDataItemNode(jsonObj.getString(NUM_TREE),
							jsonObj.getString(HTML_PAGE),
							jsonObj.getString(TOC_NAME_TREE));//setting up the html and name tree
					
					tree.addChild(tocDataItem);
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return tree;
	}

	/**
	 * Builds an image file name from the configured base and a level color code, e.g. base plus
	 * and code blue give plus_blue.png; the minus and arrow variants below follow the same
	 * pattern.
	 */
	public String getPlusImg(String colorCode)
	{
		return plusImg+"_"+colorCode+".png";
	}

	public String getMinusImg(String colorCode)
	{
		return minusImg+"_"+colorCode+".png";
	}

	public String getLastItemArrowImg(String colorCode)
	{
		return lastItemArrowImg+"_"+colorCode+".png";
	}

	public boolean isResourceCenter()
	{
		return isResourceCenter;
	}
}
