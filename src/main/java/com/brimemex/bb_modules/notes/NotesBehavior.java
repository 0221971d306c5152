/*
 * Reads the Notes section of the app's behavioural configuration once and serves it through
 * getters to the notes screens: image names, divider and circle colours, text styles for the note
 * pad and empty-state blocks, tab flags and analytics names. The private constructor treats keys
 * read with get* as required and keys read with opt* as optional, and turns any JSONException into
 * ResourceNotFoundOrCorruptException. getInstance builds one shared instance on first use and
 * keeps it until reset() clears it or setInstance replaces it, so configuration changes only
 * appear after a reset.
 */
package com.brimemex.bb_modules.notes;

import android.support.v7.app.AppCompatActivity;

import com.brimemex.behavior.appbehavior.BackgroundViewHandler;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.CustomViewBehavior;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotesBehavior extends HeaderBehavior {

	/**
	 * Key of the configuration object inside Constants.BehaviouralAppModuleObject; it is also
	 * passed to the HeaderBehavior superclass.
	 */
	private static final String NOTES_VIEW = "Notes";
	private static final String KEYBORD_HIDE_BTN_IMG = "keyBordHideBtnImage";
	private static final String DELETE_NOTE_BTN_IMG = "deleteNoteButtonImage";
	private static final String SAVE_NOTE_BTN_IMG = "saveNoteButtonImage";
	
	
	private static final String TEXT_COLOR = "textColor";
	private static final String NOTE_PAD_TEXT = "notePadText";
	private static final String NOTE_PAD_DELETE="nbListItemDelete";
	private static final String NOTE_PAD_BG_IMAGE = "notePadBgImage";
	private static final String NOTE_VIEW_EMPTY_IMAGE = "noteViewEmptyImgName";
	private static final String NOTE_PARENT_ITEM_DIVEDER_COLOR = "listParentItemDividerColor";
	private static final String NOTE_CHILD_ITEM_DIVEDER_COLOR = "listChildItemDividerColor";
	private static final String EMPTY_NOTES_ITEM = "emptyNotesItem";
	private static final String EMPTY_NOTES_FIRST_BLOCK = "emptyNotesFirstBlock";
	private static final String EMPTY_NOTES_SECOND_BLOCK = "emptyNotesSecondBlock";
	private static final String EMPTY_NOTE_CIRCLE_COLOR = "emptyNoteCircleColor";
	private static final String EMPTY_NOTE_MSG = "emptytNoteMessage";
	
	private static final String SHOW_CONTENT_TAB = "showContentTab";
	private static final String SHOW_TOOLS_TAB = "showToolsTab";
	private static final String HIDE_GUIDELINE_NAME = "hideGuidelineName";
	
	private static final String SHOW_NEWS_TAB = "showNewsTab";
	
	private static final String GOOGLE_LOG_TITLE = "titleOfTab";
	private static final String DISABLE_NOTES_CREATION_ON_GUIDELINES = "disableNotesCreationOnGuidelines";
	
	/**
	 * The content, tool and news flags default to false when absent, because they are read with
	 * optBoolean.
	 */
	private boolean showContentTab;
	private boolean showToolTab;
	private boolean showNewsTab;
	private boolean hideGuidelineName;
	/**
	 * Stays null, not empty, when the configuration has no disableNotesCreationOnGuidelines array
	 * or has an empty one, so callers must check for null.
	 */
	private ArrayList<String> disableNotesCreationOnGuidelinesList;
	
	/**
	 * Set only when analytics tracking is enabled and otherwise left null; newsTabAnalyticsLog is
	 * the only one with a fixed default.
	 */
	private String contentTabAnalyticsLog;
	private String toolsTabAnalyticsLog;
	private String newsTabAnalyticsLog="news";
	
	private TextViewBehavior notePadTextBehaviour;
	private TextViewBehavior emptyNotesItemTextBehaviour;
	private TextViewBehavior emptyNotesFirstBlockTextBehaviour;
	private TextViewBehavior emptyNotesSecondBlockTextBehaviour;
	
	/**
	 * Image base names without an extension; most of the matching getters add ".png".
	 */
	private String KeyboardHideButtonImage;
	private String DeleteNoteButtonImage;
	private String SaveNoteButtonImage;
	private int[] parentItemDivederColor;
	private int[] childItemDivederColor;
	private int[] emptyNotesCircleColor;
	private String deleteListItemImage;
	private String notePadeBgImage;
	private JSONArray disableNotesCreationOnGuidelines;

	private CustomViewBehavior backgroundImage;
	private String colorCode;

	public static final String TEXT = "text";
	public static final String FONT_FAMILY = "fontFamily";


	private static final String OBJ_CONTENT_TAB = "contentTab";
	private static final String OBJ_TOOLS_TAB = "toolTab";
	private static final String OBJ_GA_EVENT="googleAnalyticsEvent";
	private JSONObject objGAEvent;
	private static final String ENABLE = "enable";
	private boolean isEnableNotesEventTracking;
	private static final String EVENT_NAME = "viewName";
	private String notesEventName;
	
	private NotesBehavior(AppCompatActivity appCompatActivity) throws ResourceNotFoundOrCorruptException {
		super(appCompatActivity, Constants.BehaviouralAppModuleObject,NOTES_VIEW);
		try {
			JSONObject obj = Constants.BehaviouralAppModuleObject.getJSONObject(NOTES_VIEW);
			// These four keys are required; a missing one throws JSONException, which the catch
			// below converts.
			KeyboardHideButtonImage = obj.getString(KEYBORD_HIDE_BTN_IMG);
			DeleteNoteButtonImage = obj.getString(DELETE_NOTE_BTN_IMG);
			SaveNoteButtonImage = obj.getString(SAVE_NOTE_BTN_IMG);
			deleteListItemImage=obj.getString(NOTE_PAD_DELETE);
			
			// Colour arrays are converted by getColors from the superclass chain.
			parentItemDivederColor = getColors(obj.getJSONArray(NOTE_PARENT_ITEM_DIVEDER_COLOR));
			childItemDivederColor = getColors(obj.getJSONArray(NOTE_CHILD_ITEM_DIVEDER_COLOR));
			
			// The empty-item object must hold both a title style object and a colorCode string.
			final JSONObject objNoteEmptyItem = obj.getJSONObject(EMPTY_NOTES_ITEM);
				emptyNotesItemTextBehaviour = new TextViewBehavior(appCompatActivity, objNoteEmptyItem.getJSONObject("title"));
				colorCode = objNoteEmptyItem.getString("colorCode");
			emptyNotesFirstBlockTextBehaviour = new TextViewBehavior(appCompatActivity, obj.getJSONObject(EMPTY_NOTES_FIRST_BLOCK));
			emptyNotesSecondBlockTextBehaviour = new TextViewBehavior(appCompatActivity, obj.getJSONObject(EMPTY_NOTES_SECOND_BLOCK));
			emptyNotesCircleColor = getColors(obj.getJSONArray(EMPTY_NOTE_CIRCLE_COLOR));
			
			disableNotesCreationOnGuidelines = obj.optJSONArray(DISABLE_NOTES_CREATION_ON_GUIDELINES);
			// The list is created only when the array has at least one entry, and entries are
			// copied in order as strings.
			if(disableNotesCreationOnGuidelines!=null && disableNotesCreationOnGuidelines.length()>0){
				disableNotesCreationOnGuidelinesList = new ArrayList<String>();
				for(int i=0;i<disableNotesCreationOnGuidelines.length();i++)
					disableNotesCreationOnGuidelinesList.add(disableNotesCreationOnGuidelines.getString(i));
			}

			// Uses the literal key, which has the same value as NOTE_PAD_BG_IMAGE.
			notePadeBgImage = obj.getString("notePadBgImage");
			notePadTextBehaviour = new TextViewBehavior(appCompatActivity, obj.getJSONObject(NOTE_PAD_TEXT));
			
			showContentTab = obj.optBoolean(SHOW_CONTENT_TAB);
			showToolTab = obj.optBoolean(SHOW_TOOLS_TAB);
			showNewsTab = obj.optBoolean(SHOW_NEWS_TAB); 
			
			// getBoolean makes this key required, unlike the three tab flags above.
			hideGuidelineName = obj.getBoolean(HIDE_GUIDELINE_NAME);

			// The background view behaviour is built by BackgroundViewHandler from the same Notes
			// object.
			backgroundImage=BackgroundViewHandler.init(obj);
			
			JSONObject objContentTab = obj.optJSONObject(OBJ_CONTENT_TAB);
			JSONObject objToolTab = obj.optJSONObject(OBJ_TOOLS_TAB);
			objGAEvent = obj.optJSONObject(OBJ_GA_EVENT);
			// Tracking is on only when the googleAnalyticsEvent object exists and its enable flag
			// is true. In that case viewName and the titleOfTab of both the contentTab and toolTab
			// objects must be present, because they are read with getString.
			if(objGAEvent!=null){
			isEnableNotesEventTracking = objGAEvent.optBoolean(ENABLE);
				if(isEnableNotesEventTracking)
				{
					notesEventName = objGAEvent.getString(EVENT_NAME);
					contentTabAnalyticsLog =    objContentTab.getString(GOOGLE_LOG_TITLE);
					toolsTabAnalyticsLog =  objToolTab.getString(GOOGLE_LOG_TITLE);
				}
			
			}
			
			
			
		} catch (JSONException e) {
			// The cause is logged, then rethrown as the checked resource exception, which carries
			// only its toString() text.
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException(e.toString());
		}
	}

	/**
	 * Creates the shared instance lazily. The activity argument is used only on that first call
	 * and is ignored afterwards until reset(). The checked configuration error becomes an
	 * unchecked RuntimeException that holds only the message, so a bad Notes block fails at first
	 * access.
	 */
	public static NotesBehavior getInstance(AppCompatActivity activity) {
		if (instance == null) {
			try {
				instance = new NotesBehavior(activity);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	private static NotesBehavior instance;

	/**
	 * Replaces the shared instance outright; no configuration is read again.
	 */
	public static void setInstance(NotesBehavior instance) {
		NotesBehavior.instance = instance;
	}

	/**
	 * After this, the next getInstance call parses the configuration again.
	 */
	public static void reset() {
		NotesBehavior.instance = null;
	}

	public TextViewBehavior getNotePadTextBehaviour() {
		return notePadTextBehaviour;
	}

	public TextViewBehavior getEmptyNotesSecondBlockTextBehaviour() {
		return emptyNotesSecondBlockTextBehaviour;
	}

	public TextViewBehavior getEmptyNotesFirstBlockTextBehaviour() {
		return emptyNotesFirstBlockTextBehaviour;
	}



	public TextViewBehavior getEmptyNotesItemTextBehaviour() {
		return emptyNotesItemTextBehaviour;
	}


	public CustomViewBehavior getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(CustomViewBehavior backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	
	public boolean isShowContentTab() {
		return showContentTab;
	}


	public boolean isShowToolTab() {
		return showToolTab;
	}

	/**
	 * Example: a configured value of "hideKey" is returned as "hideKey.png".
	 */
	public String getKeyboardHideButtonImage() {
		return KeyboardHideButtonImage+".png";
	}

	public String getDeleteNotePadImage() {
		return DeleteNoteButtonImage+".png";
	}

	public String getSaveNoteButtonImage() {
		return SaveNoteButtonImage+".png";
	}

	public String getNotePadeBgImage() {
		return notePadeBgImage+".png";
	}
	/**
	 * Tab titles come from the shared CommonStringBehavior strings, not from this Notes
	 * configuration.
	 */
	public String getContentTabTitle()
	{
		return CommonStringBehavior.getInstance().getContentsTabTitle();
	}
	
	public String getToolTabTitle()
	{
		return CommonStringBehavior.getInstance().getToolsTabTitle();
	}

	public JSONObject getObjGAEvent() {
		return objGAEvent;
	}
	public boolean isEnableNotesEventTracking() {
		return isEnableNotesEventTracking;
	}


	public String getNotesEventName() {
		return notesEventName;
	}

	public String getContentTabAnalyticsLog() {
		return contentTabAnalyticsLog;
	}

	public String getToolsTabAnalyticsLog() {
		return toolsTabAnalyticsLog;
	}

	public int[] getParentItemDivederColor() {
		return parentItemDivederColor;
	}

	public int[] getChildItemDivederColor() {
		return childItemDivederColor;
	}

	public String getDeleteListItemImage() {
		return deleteListItemImage+".png";
	}

	public boolean isHideGuidelineName() {
		return hideGuidelineName;
	}

	public String getColorCode() {
		return colorCode;
	}

	/**
	 * Unlike getDeleteNotePadImage, which reads the same field, this returns the name without the
	 * ".png" suffix.
	 */
	public String getDeleteNoteButtonImage() {
		return DeleteNoteButtonImage;
	}

	
	public int[] getEmptyNotesCircleColor() {
		return emptyNotesCircleColor;
	}

	/**
	 * Returns the stored list itself, so a caller's changes are seen by later callers.
	 */
	public ArrayList<String> getDisableNotesCreationOnGuidelinesList() {
		return disableNotesCreationOnGuidelinesList;
	}

}
