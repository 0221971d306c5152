/*
 * Loads the shared look of the user-account screens from the appCommonUI section of the behavioral
 * JSON and keeps it until clear is called. This covers the primary-view widgets, a background
 * colour array, and a map of navigation-bar components keyed by their JSON names. The constructor
 * does all the parsing, and getInstance caches the result in a static field. Every caller,
 * including the header bar, then reads and may replace the same objects through the getters and
 * setters.
 */
package com.brimemex.supporting_modules.user_account;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.appbehavior.Target;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.CheckBoxBehavior;
import com.brimemex.behavior.viewBehavior.EditTextBehavior;
import com.brimemex.behavior.viewBehavior.ImageButtonBehavior;
import com.brimemex.behavior.viewBehavior.SwitchBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountCommonUI extends Behavior{
	/**
	 * Cached singleton; null until the first successful getInstance and null again after clear.
	 */
	private static UserAccountCommonUI instance;
	private TextViewBehavior textView, subHeaderTextView;
	private EditTextBehavior editText;
	private CheckBoxBehavior checkBox;
	private ButtonBehavior button;
	private int[] backgroundColor;
	private SwitchBehavior switchView;
	/**
	 * Built from NavigationBarComponents; keys are the JSON property names, and a value is null
	 * when its entry has none of the recognised kinds.
	 */
	private HashMap<String, ViewBehavior> navigationBarComponent;
	private static final String USRE_ACCOUNT_COMMON_UI = "appCommonUI";
	private static final String PRIMARY_VIEW = "primaryView";
	private static final String TEXT_BOX = "textBox";
	private static final String LABEL = "label";
	private static final String CHECK_BOX = "checkBox";
	private static final String BUTTON = "button";
	private static final String SUB_HEADER = "subHeading";
	private static final String BACKGROUND_COLOR = "backgroundColor";
	private static final String SWITCH = "switch";
	private UserAccountCommonUI(Context context) throws ResourceNotFoundOrCorruptException {
		// Any missing or mistyped key below throws JSONException, which is logged and rethrown as
		// ResourceNotFoundOrCorruptException, so a half-built object is never returned.
		JSONObject instance = UserAccountBehavioralFile.getInstance(context);
		try {
			JSONObject obj  = instance.getJSONObject(USRE_ACCOUNT_COMMON_UI);
			JSONObject primaryView  = obj.getJSONObject(PRIMARY_VIEW);
			editText = new EditTextBehavior(context, primaryView.getJSONObject(TEXT_BOX));
			textView = new TextViewBehavior(context, primaryView.getJSONObject(LABEL));
			checkBox = new CheckBoxBehavior(context, primaryView.getJSONObject(CHECK_BOX));
			button = new ButtonBehavior(context, primaryView.getJSONObject(BUTTON));
			subHeaderTextView = new TextViewBehavior(context, primaryView.getJSONObject(SUB_HEADER));
			
			backgroundColor = getColors(primaryView.getJSONArray(BACKGROUND_COLOR));
			switchView = new SwitchBehavior(context, primaryView.getJSONObject(SWITCH));
			// NavigationBarComponents sits beside primaryView under appCommonUI, not inside
			// primaryView.
			navigationBarComponent = getNavigatioBarComponents(context, obj.getJSONObject("NavigationBarComponents"));
		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
	}
	public static UserAccountCommonUI getInstance(Context context)  {
		// A failed build leaves instance null and surfaces as an unchecked RuntimeException with
		// no message, so the next call parses the JSON again.
		if(instance == null)
			try {
				instance = new UserAccountCommonUI(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException();
			}
		return instance;
	}
	public static void clear() {
		// The next getInstance rebuilds everything from the JSON; objects handed out earlier stay
		// with whoever holds them.
		instance = null;
	}
	private HashMap<String, ViewBehavior> getNavigatioBarComponents(Context context, JSONObject components) throws JSONException {
		HashMap<String, ViewBehavior> list = new HashMap<String, ViewBehavior>();
		// Each property becomes one map entry under the same key; an entry that is not a JSON
		// object stops the whole build with JSONException.
		Iterator<String> keys = components.keys();
		while(keys.hasNext()) {
			String key = keys.next();
			JSONObject obj = components.getJSONObject(key);
			list.put(key, getViewObject(context, obj));
		}
		return list;
	}
	private ViewBehavior getViewObject(Context context, JSONObject obj) throws JSONException {
		// Checks the keys in a fixed order (image, then button, then text, then view) and uses the
		// first one present, so an entry with both image and button becomes an image button. For
		// example, {"button":{...},"onClick":{...}} yields a ButtonBehavior built from the inner
		// button object with its target taken from onClick. The image and button kinds need an
		// onClick object or JSONException is thrown; text and view get no target; an entry with
		// none of the four returns null.
		ViewBehavior behavior = null;
		JSONObject viewJsonObj = obj.optJSONObject("image");
		if(viewJsonObj != null) {
			// Unlike the other kinds, the image button is built from the whole entry, not from its
			// image object.
			ImageButtonBehavior imageBehavior = new ImageButtonBehavior(context, obj);
			behavior = imageBehavior;
			imageBehavior.setTarget(Target.init(obj.getJSONObject("onClick")));
		} else {
			viewJsonObj = obj.optJSONObject("button");
			if (viewJsonObj != null) {
				ButtonBehavior buttonBehavior = new ButtonBehavior(context, viewJsonObj);
				behavior = buttonBehavior;
				buttonBehavior.setTarget(Target.init(obj.getJSONObject("onClick")));
			} else {
				viewJsonObj = obj.optJSONObject("text");
				if (viewJsonObj != null) {
					behavior = new ButtonBehavior(context, viewJsonObj);
				} else {
					viewJsonObj = obj.optJSONObject("view");
					if (viewJsonObj != null)
						behavior = new ButtonBehavior(context, viewJsonObj);
				}
			}
		}
		return behavior;
	}
	
	public TextViewBehavior getTextView() {
		return textView;
	}
	public void setTextView(TextViewBehavior textView) {
		this.textView = textView;
	}
	public EditTextBehavior getEditText() {
		return editText;
	}
	public void setEditText(EditTextBehavior editText) {
		this.editText = editText;
	}
	public TextViewBehavior getSubHeaderTextView() {
		return subHeaderTextView;
	}
	public void setSubHeaderTextView(TextViewBehavior subHeaderTextView) {
		this.subHeaderTextView = subHeaderTextView;
	}
	public CheckBoxBehavior getCheckBox() {
		return checkBox;
	}
	public void setCheckBox(CheckBoxBehavior checkBox) {
		this.checkBox = checkBox;
	}
	public ButtonBehavior getButton() {
		return button;
	}
	public void setButton(ButtonBehavior button) {
		this.button = button;
	}
	public int[] getBackgroundColor() {
		return backgroundColor;
	}
	public void setBackgroundColor(int[] backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	public SwitchBehavior getSwitchView() {
		return switchView;
	}
	public void setSwitchView(SwitchBehavior switchView) {
		this.switchView = switchView;
	}
	public ViewBehavior getNavigationBarComponent(String key) {
		// Returns null for a name not present in NavigationBarComponents.
		return navigationBarComponent.get(key);
	}
	public void setNavigationBarComponent(
			HashMap<String, ViewBehavior> navigationBarComponent) {
		this.navigationBarComponent = navigationBarComponent;
	}
	
}
