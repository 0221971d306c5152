/*
 * Builds the navigation-bar description for one screen by reading the section named by target from
 * the given JSON and setting its title on the shared title component. It also resolves the names
 * listed under navigationBarContains into components from the UserAccountCommonUI map, keeping a
 * names list beside each view list.
 */
package com.brimemex.supporting_modules.user_account;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class perform operations of setting navigation bar title and handling
 * Navigation Bar components
 * 
 */
public class UserAccountHeaderBar extends Behavior{
	private static final String NAVIGATION_BAR_CONTAINS = "navigationBarContains";
	private static final String LEFT_VIEWS = "leftViews";
	private static final String RIGHT_VIEWS = "rightViews";
	private ViewBehavior mainNavBar;
	private TextViewBehavior navigationBarTitle;
	private ArrayList<ViewBehavior> leftViews, rightViews;
	private String Title;
	private ArrayList<String> rightViewsNames;
	private ArrayList<String> leftViewsNames;
	
	/**
	 * The title and main bar come from the shared UserAccountCommonUI map, so setText here changes
	 * the same title object every other header bar holds. If the common UI cannot be parsed,
	 * getInstance fails first with its unchecked RuntimeException.
	 */
	UserAccountHeaderBar(Context context, JSONObject obj, String target) throws ResourceNotFoundOrCorruptException {
		UserAccountCommonUI appCommonUI = UserAccountCommonUI.getInstance(context);
		try {
			JSONObject jsonObject = obj .getJSONObject(target);
			Title = jsonObject.optString("title");
			navigationBarTitle = (TextViewBehavior) appCommonUI.getNavigationBarComponent("title");
			navigationBarTitle.setText(Title);
			mainNavBar = appCommonUI.getNavigationBarComponent("mainBar");
			leftViews = new ArrayList<ViewBehavior>();
			rightViews = new ArrayList<ViewBehavior>();
			leftViewsNames = new ArrayList<String>();
			rightViewsNames = new ArrayList<String>();
			// Without navigationBarContains, both view lists and both name lists stay empty; with
			// it, leftViews and rightViews must both be arrays or the constructor throws
			// ResourceNotFoundOrCorruptException.
			JSONObject type = jsonObject.optJSONObject(NAVIGATION_BAR_CONTAINS);
			if (type != null) {
				JSONArray leftViews = type.getJSONArray(LEFT_VIEWS);
				JSONArray rightViews = type.getJSONArray(RIGHT_VIEWS);
				this.leftViews = new ArrayList<ViewBehavior>();
				this.rightViews = new ArrayList<ViewBehavior>();
				// Views and names are added in the same order, so index i of leftViews and of
				// leftViewsNames describes the same entry; a name unknown to the common UI adds
				// null to the view list but still adds its name.
				for (int i = 0; i < leftViews.length(); i++) {
					this.leftViews.add(appCommonUI
							.getNavigationBarComponent(leftViews.getString(i)));
					leftViewsNames.add(leftViews.getString(i));
				}
				for (int i = 0; i < rightViews.length(); i++) {
					this.rightViews.add(appCommonUI
							.getNavigationBarComponent(rightViews.getString(i)));
					rightViewsNames.add(rightViews.getString(i));
				}
			}
		} catch (JSONException e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}
	public ArrayList<ViewBehavior> getLeftViews() {
		return leftViews;
	}
	public void setLeftViews(ArrayList<ViewBehavior> leftViews) {
		this.leftViews = leftViews;
	}
	public ArrayList<ViewBehavior> getRightViews() {
		return rightViews;
	}
	public void setRightViews(ArrayList<ViewBehavior> rightViews) {
		this.rightViews = rightViews;
	}
	public ArrayList<String> getRightViewsNames() {
		return rightViewsNames;
	}
	public void setRightViewsNames(ArrayList<String> rightViewsNames) {
		this.rightViewsNames = rightViewsNames;
	}
	public ArrayList<String> getLeftViewsNames() {
		return leftViewsNames;
	}
	public void setLeftViewsNames(ArrayList<String> leftViewsNames) {
		this.leftViewsNames = leftViewsNames;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public TextViewBehavior getNavigationBarTitle() {
		return navigationBarTitle;
	}
	public void setNavigationBarTitle(TextViewBehavior navigationBarTitle) {
		this.navigationBarTitle = navigationBarTitle;
	}
	public ViewBehavior getMainNavBar() {
		return mainNavBar;
	}
	public void setMainNavBar(ViewBehavior mainNavBar) {
		this.mainNavBar = mainNavBar;
	}
	
	
}
