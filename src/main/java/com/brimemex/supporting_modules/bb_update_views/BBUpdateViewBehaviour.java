/*
 * Builds, once and lazily, a shared object holding the left and right tab settings of the BB
 * update view. These are parsed from the tabsAttribute section of the bbUpdateViewController
 * object in Constants.BehavioralFileObject.
 */
package com.brimemex.supporting_modules.bb_update_views;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;

import org.json.JSONException;
import org.json.JSONObject;

public class BBUpdateViewBehaviour extends HeaderBehavior
{

	private static final String BBUPDATE_VIEW_CONTROLLER = "bbUpdateViewController";
	public static final String ENABLE = "enable";
	private static BBUpdateViewBehaviour instance = null;
	private final TabItem leftTabItem;
	private final TabItem rightTabItem;

	private BBUpdateViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException
	{
		super(context, Constants.BehavioralFileObject, BBUPDATE_VIEW_CONTROLLER);
		try
		{
			JSONObject headerbehavior = Constants.BehavioralFileObject.getJSONObject(BBUPDATE_VIEW_CONTROLLER);
				/*
				 * Parsing for header tabs
				 * Right and left tabs
				 */
			headerbehavior = headerbehavior.getJSONObject("tabsAttribute");
			this.leftTabItem = new TabItem(headerbehavior, "leftTab");
			this.rightTabItem = new TabItem(headerbehavior, "rightTab");

		}
		catch (JSONException jsonexception)
		{
			// A missing key or wrong type anywhere on this path becomes
			// ResourceNotFoundOrCorruptException.
			throw new ResourceNotFoundOrCorruptException(jsonexception.getMessage());
		}

	}

	public static BBUpdateViewBehaviour getInstance(Context context)
	{
		if (instance == null)
		{
			try
			{
				instance = new BBUpdateViewBehaviour(context);
			}
			catch (ResourceNotFoundOrCorruptException exception)
			{
				// Wrapped as unchecked, so a malformed behaviour file fails at first use; instance
				// stays null and the next call tries again.
				throw new RuntimeException(exception);
			}
		}
		return instance;
	}

	/**
	 * The next getInstance re-parses the current BehavioralFileObject, while callers still holding
	 * the old instance keep its tabs.
	 */
	public static void reset()
	{
		instance = null;
	}

	public TabItem getRightTabItem ()
	{
		return this.rightTabItem;
	}
	
	public TabItem getLeftTabItem()
	{
		return this.leftTabItem;
	}
}
