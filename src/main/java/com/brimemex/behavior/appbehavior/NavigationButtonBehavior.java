package com.brimemex.behavior.appbehavior;

import android.content.Context;

import com.brimemex.behavior.viewBehavior.ViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads which navigation bar buttons a screen shows on its left and right side. The names listed
 * under obj[target].navigationBarContains are looked up among the design's navigation bar
 * components (the account screens do the same through UserAccountHeaderBar).
 */
public class NavigationButtonBehavior extends Behavior {

	private static final String NAVIGATION_BAR_CONTAINS = "navigationBarContains";
	private static final String LEFT_VIEWS = "leftViews";
	private static final String RIGHT_VIEWS = "rightViews";
	private static final String HOME = "home";
	private static final String BACK = "back";

	/** Left button types: none, home and back. */
	public static final int LEFT_BUTTON_NONE = -1;
	public static final int LEFT_BUTTON_HOME = 0;
	public static final int LEFT_BUTTON_BACK = 1;

	protected ArrayList<ViewBehavior> leftViews, rightViews;
	private ArrayList<String> leftViewsNames, rightViewsNames;
	private int navigationLeftButtonType;

	/**
	 * "navigationBarContains" is optional; without it both sides stay empty. When present, both
	 * "leftViews" and "rightViews" are required. A name with no design component adds null at its
	 * index, so names and behaviours keep the same positions.
	 */
	public NavigationButtonBehavior(Context context, JSONObject obj, String target) throws ResourceNotFoundOrCorruptException {
		leftViews = new ArrayList<ViewBehavior>();
		rightViews = new ArrayList<ViewBehavior>();
		leftViewsNames = new ArrayList<String>();
		rightViewsNames = new ArrayList<String>();
		try {
			JSONObject type = obj.getJSONObject(target).optJSONObject(NAVIGATION_BAR_CONTAINS);
			if (type != null) {
				DesignInformation design = AppCommonUI.getInstance(context).getDesignInformation();
				JSONArray left = type.getJSONArray(LEFT_VIEWS);
				JSONArray right = type.getJSONArray(RIGHT_VIEWS);
				for (int i = 0; i < left.length(); i++) {
					leftViews.add(design.getNavigationComponent(left.getString(i)));
					leftViewsNames.add(left.getString(i));
				}
				for (int i = 0; i < right.length(); i++) {
					rightViews.add(design.getNavigationComponent(right.getString(i)));
					rightViewsNames.add(right.getString(i));
				}
			}
		} catch (JSONException e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
		navigationLeftButtonType = findLeftButtonType();
	}

	/**
	 * Home wins over back; with neither on the left side there is no left button.
	 */
	private int findLeftButtonType() {
		if (leftViewsNames.contains(HOME))
			return LEFT_BUTTON_HOME;
		if (leftViewsNames.contains(BACK))
			return LEFT_BUTTON_BACK;
		return LEFT_BUTTON_NONE;
	}

	/**
	 * In tablet mode the master view needs no home or back button: both are taken off the left
	 * side, and the left button type is worked out again.
	 */
	public void removeNavigationHomeBackObjects() {
		for (int i = leftViewsNames.size() - 1; i >= 0; i--) {
			String name = leftViewsNames.get(i);
			if (HOME.equals(name) || BACK.equals(name)) {
				leftViewsNames.remove(i);
				leftViews.remove(i);
			}
		}
		navigationLeftButtonType = findLeftButtonType();
	}

	public ArrayList<ViewBehavior> getLeftViews() {
		return leftViews;
	}

	public ArrayList<ViewBehavior> getRightViews() {
		return rightViews;
	}

	public ArrayList<String> getLeftViewsNames() {
		return leftViewsNames;
	}

	public ArrayList<String> getRightViewsNames() {
		return rightViewsNames;
	}

	public int getNavigationLeftButtonType() {
		return navigationLeftButtonType;
	}

	public void setNavigationLeftButtonType(int navigationLeftButtonType) {
		this.navigationLeftButtonType = navigationLeftButtonType;
	}
}
