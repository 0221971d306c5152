/*
 * Holds the table-of-contents screen settings that are read from the "TOC" object of the shared
 * behaviour config, Constants.BehaviouralAppModuleObject, and keeps them in one process-wide
 * instance. getInstance builds that instance on first use. The constructor passes the same config
 * object to HeaderBehavior, then copies flags, splash timing, quick-jump highlight colours,
 * background, legal-info splash, sponsor settings and analytics log titles into fields. Tab title
 * size and font come from AppCommonUI, and the tab button texts come from CommonStringBehavior, so
 * both must be available when the instance is first built. The getters and setters expose and
 * override the stored values until reset() drops the instance.
 */
package com.brimemex.behavior.appbehavior;

import android.content.Context;

import com.brimemex.extra_modules.ad_slider.SponsorImageBehaviour;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TocViewBehaviour extends HeaderBehavior {

	/**
	 * Key of the TOC section in the behaviour config; it is also the section name given to the
	 * HeaderBehavior constructor.
	 */
	private static final String TOC = "TOC";
	private static final String ENABLE = "enable";
	private static final String HIDE_SPALSH_ON_TAP = "hideSplashOnTap";
	private static final String IS_SHOW_TOOLS_TYPE_ICON = "showToolsTypeIcon";
	private static final String SHOW_GUIDELINE_TOOLS_TOC = "ShowGuidelineToolsTOC";
	private static final String SHOW_CONTINUE_BTN_ON_SPLASH = "ShowContinueButtonOnSplash";
	private static final String SHOW_SPLASH_BEFORE_TOC = "ShowSplashBeforeTOC";
	/**
	 * Holds the same key as SHOW_DEFAULT_SCREEN_FOR_SECONDS, so splashScreenTimeout and
	 * ShowDefaultScreenForSeconds are both read from one config value.
	 */
	private static final String SHOW_SPLASHSCREEN_FOR_SECONDS = "showDefaultScreenForSeconds";
	private static final String SHOW_GUIDELINE_COLOR_ON_NAV_BAR = "guidelineColorOnGuidelineNavigationBar";
	private static final String SHOW_SUBJECT_AREA_TOOLS_TOC = "showSubjectAreaToolsTOC";
	private static final String SHOW_SUBJECT_AREA_TOC = "showSubjectAreaTOC";
	private static final String SHOW_GUIDELINE_TOC = "showGuidelineTOC";
	private static final String SHOW_ALL_TOOLS_TOC = "showAllToolsTOC";
	private static final String SHOW_DEFAULT_SCREEN_FOR_SECONDS = "showDefaultScreenForSeconds";
	private static final String VIDEO_LIST_IN_TOOLS_ENABLE = "videoListInToolsEnable";
	private static final String OBJ_GUIDELINE_TAB = "allGuidelineTab";
	private static final String OBJ_TOOLS_TAB = "allToolTab";
	private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
	public static final String TITLE_TO_TAB = "titleOfTab";
	private static final String GOOGLE_LOG_TITLE = "googleLogTitle";
	private static final String GL_ICON_ON_SINGAL_GL_TOC = "showGLIconOnSingleGLTOC";
	private static final String GL_ICON_ON_GL_TOC = "showGLIconOnGLsTOC";
	/**
	 * Cached shared instance: null until the first getInstance call succeeds, and null again after
	 * reset().
	 */
	private static TocViewBehaviour instance;

	public static final String EVENT_NAME = "viewName";

	private boolean showSplashBeforeTOC;
	private boolean showGuidelineTOC;
	private boolean tocItemHighlightEnable;
	private boolean isEnableTocEventTracking;
	private boolean showGLIconOnGLToc;
	private boolean showSubjectAreaToolsTOC;
	private boolean showGuidelinesToolsTOC;
	private boolean showSubjectAreaTOC;
	private boolean showGuidelineColorOnNavBar;
	private boolean showAllToolsTOC;
	private boolean hideSplashOnTap;
	private boolean showContinueButtonOnSplash;
	private boolean isShowToolsTypeIcon;
	private boolean videoListInPlaceOfTool;

	/**
	 * Stored in seconds, as read; getSplashScreenTimeout converts it to milliseconds.
	 */
	private int splashScreenTimeout;
	private String contentTabAnalyticsLog;
	private String toolsTabAnalyticsLog;
	private String tocEventName;
	private String contentBtnText;
	private String toolBtnText;
	private long ShowDefaultScreenForSeconds;
	private String videoBtnText;
	private int TabTitleSize;
	private String TabTitleFont;
	/**
	 * Stays null unless the config contains a QuickJumpFromHome object.
	 */
	private int[] openedTocHighlightedColor;
	private int openedTocHighlightedTextColor;

	private LegalInfoSplash legalInfoSplashBehavior;
	private CustomViewBehavior backgroundImage;
	private SponsorImageBehaviour sponsorImageConf;

	/**
	 * Builds the shared instance lazily, so ctx is used only on the first successful call. A parse
	 * failure is rethrown as an unchecked RuntimeException and leaves instance null, so a later
	 * call parses the config again.
	 */
	public static TocViewBehaviour getInstance(Context ctx) {
		if (instance == null) {
			try {
				instance = new TocViewBehaviour(ctx);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	/**
	 * Drops the cached instance so that the next getInstance reads
	 * Constants.BehaviouralAppModuleObject again and picks up any change to it.
	 */
	public static void reset() {
		instance = null;
	}

	private TocViewBehaviour(Context ctx) throws ResourceNotFoundOrCorruptException {
		// The superclass is built from the same config object and section key before any field
		// here is read.
		super(ctx, Constants.BehaviouralAppModuleObject, TOC);
		try {
			JSONObject jsonTocObject = Constants.BehaviouralAppModuleObject.getJSONObject(TOC);
			// Keys read with getBoolean, getInt or getLong are required: a missing or mistyped one
			// throws JSONException, which the catch turns into ResourceNotFoundOrCorruptException.
			// Keys read with optBoolean fall back to false.
			showSplashBeforeTOC = jsonTocObject.getBoolean(SHOW_SPLASH_BEFORE_TOC);
			showGuidelineColorOnNavBar = jsonTocObject.getBoolean(SHOW_GUIDELINE_COLOR_ON_NAV_BAR);
			hideSplashOnTap = jsonTocObject.optBoolean(HIDE_SPALSH_ON_TAP);
			isShowToolsTypeIcon = jsonTocObject.getBoolean(IS_SHOW_TOOLS_TYPE_ICON);
			showSubjectAreaTOC = jsonTocObject.optBoolean(SHOW_SUBJECT_AREA_TOC);
			showSubjectAreaToolsTOC = jsonTocObject.optBoolean(SHOW_SUBJECT_AREA_TOOLS_TOC);
			showGuidelineTOC = jsonTocObject.optBoolean(SHOW_GUIDELINE_TOC);
			showGuidelinesToolsTOC = jsonTocObject.optBoolean(SHOW_GUIDELINE_TOOLS_TOC);
			showAllToolsTOC = jsonTocObject.optBoolean(SHOW_ALL_TOOLS_TOC);
			showContinueButtonOnSplash = jsonTocObject.getBoolean(SHOW_CONTINUE_BTN_ON_SPLASH);
			videoListInPlaceOfTool = jsonTocObject.optBoolean(VIDEO_LIST_IN_TOOLS_ENABLE);
			showGLIconOnGLToc = jsonTocObject.getBoolean(GL_ICON_ON_GL_TOC);
			backgroundImage = BackgroundViewHandler.init(jsonTocObject);
			 // Whole seconds; for example, a config value of 3 here makes getSplashScreenTimeout
			 // return 3000.
			 splashScreenTimeout = jsonTocObject.getInt(SHOW_SPLASHSCREEN_FOR_SECONDS);
			legalInfoSplashBehavior = LegalInfoSplash.init(jsonTocObject);
			// Tab title size and font are taken from the AppCommonUI instance obtained with the
			// same ctx.
			AppCommonUI appCommonUI = AppCommonUI.getInstance(ctx);
			TabTitleSize = appCommonUI.getDesignInformation().getTabTitleSize();
			TabTitleFont = appCommonUI.getDesignInformation().getTabTitleFontFamily();
			// The initial button texts come from the shared string behaviour; setContentBtnText
			// and setToolBtnText can later replace them on this instance only.
			contentBtnText = CommonStringBehavior.getInstance().getContentsTabTitle();
			toolBtnText = CommonStringBehavior.getInstance().getToolsTabTitle();
			// Reads the same key as splashScreenTimeout, but as a long, and keeps it in seconds
			// with no conversion.
			ShowDefaultScreenForSeconds =jsonTocObject.getLong(SHOW_DEFAULT_SCREEN_FOR_SECONDS);
			
		  // QuickJumpFromHome is optional. Without it, tocItemHighlightEnable stays false,
		  // openedTocHighlightedColor stays null and openedTocHighlightedTextColor stays 0. When
		  // it is present, isColorChange, bgColor and textColor are all required.
		  JSONObject obj=	jsonTocObject.optJSONObject("QuickJumpFromHome");
		  if(obj!=null)
		  {
			  tocItemHighlightEnable=obj.getBoolean("isColorChange");
			  openedTocHighlightedColor=getColors(obj.getJSONArray("bgColor"));
			// Only the first colour that getColors returns for textColor is kept.
			openedTocHighlightedTextColor=getColors(obj.getJSONArray("textColor"))[0];
			 
		  }	
		  
		  sponsorImageConf = SponsorImageBehaviour.init();
		  
		  // The two tab objects are read only when event tracking is enabled below.
		  JSONObject objContentTab=jsonTocObject.optJSONObject(OBJ_GUIDELINE_TAB);
		  JSONObject objToolTab=jsonTocObject.optJSONObject(OBJ_TOOLS_TAB);
		  
		  // Analytics names are set only when googleAnalyticsEvent exists and its enable flag is
		  // true; otherwise tocEventName and both log titles stay null. With tracking on, each tab
		  // object must carry googleLogTitle, or the JSONException path applies.
		  JSONObject objGAEvent=jsonTocObject.optJSONObject(OBJ_GA_EVENT);
		if(objGAEvent!=null)
		{  
			isEnableTocEventTracking=objGAEvent.optBoolean(ENABLE);
		  if(isEnableTocEventTracking)
		  {
			 tocEventName="TOC";
			 contentTabAnalyticsLog=objContentTab.getString(GOOGLE_LOG_TITLE);
			 toolsTabAnalyticsLog=objToolTab.getString(GOOGLE_LOG_TITLE);
		  }
		  
		}
		  
		  
		} catch (JSONException e) {
			// The error is logged here and then rethrown with only its message, so the original
			// stack trace appears only in this log.
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}

	}

	public String getContentBtnText() {
		return contentBtnText;
	}

	public void setContentBtnText(String contentBtnText) {
		this.contentBtnText = contentBtnText;
	}

	public String getToolBtnText() {
		return toolBtnText;
	}

	public void setToolBtnText(String toolBtnText) {
		this.toolBtnText = toolBtnText;
	}

	/**
	 * Converts the stored seconds to milliseconds using int arithmetic: 5 gives 5000. Values above
	 * about 2147483 seconds wrap around to wrong results.
	 */
	public int getSplashScreenTimeout() {
		return splashScreenTimeout*1000;
	}

	/**
	 * Takes seconds, the stored unit, not the milliseconds that the getter returns.
	 */
	public void setSplashScreenTimeout(int splashScreenTimeout) {
		this.splashScreenTimeout = splashScreenTimeout;
	}

	public SponsorImageBehaviour getSponsorImageConf() {
		return sponsorImageConf;
	}

	public void setSponsorImageConf(SponsorImageBehaviour sponsorImageConf) {
		this.sponsorImageConf = sponsorImageConf;
	}

	public LegalInfoSplash getLegalInfoSplashBehavior() {
		return legalInfoSplashBehavior;
	}

	public void setLegalInfoSplashBehavior(LegalInfoSplash legalInfoSplashBehavior) {
		this.legalInfoSplashBehavior = legalInfoSplashBehavior;
	}

	public CustomViewBehavior getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(CustomViewBehavior backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public boolean isVideoListInPlaceOfTool() {
		return videoListInPlaceOfTool;
	}

	public void setVideoListInPlaceOfTool(boolean videoListInPlaceOfTool) {
		this.videoListInPlaceOfTool = videoListInPlaceOfTool;
	}

	public boolean isShowSubjectAreaTOC() {
		return showSubjectAreaTOC;
	}

	public void setShowSubjectAreaTOC(boolean showSubjectAreaTOC) {
		this.showSubjectAreaTOC = showSubjectAreaTOC;
	}

	public int getTabTitleSize() {
		return TabTitleSize;
	}

	public void setTabTitleSize(int tabTitleSize) {
		TabTitleSize = tabTitleSize;
	}

	public boolean isShowSplashBeforeTOC() {
		return showSplashBeforeTOC;
	}

	public void setShowSplashBeforeTOC(boolean showSplashBeforeTOC) {
		this.showSplashBeforeTOC = showSplashBeforeTOC;
	}

	public boolean isShowGuidelineTOC() {
		return showGuidelineTOC;
	}

	public void setShowGuidelineTOC(boolean showGuidelineTOC) {
		this.showGuidelineTOC = showGuidelineTOC;
	}

	public String getTabTitleFont() {
		return TabTitleFont;
	}

	public void setTabTitleFont(String tabTitleFont) {
		TabTitleFont = tabTitleFont;
	}

	/**
	 * Returns the raw seconds value; unlike getSplashScreenTimeout, it is not scaled.
	 */
	public long getShowDefaultScreenForSeconds() {
		return ShowDefaultScreenForSeconds;
	}

	public void setShowDefaultScreenForSeconds(long showDefaultScreenForSeconds) {
		ShowDefaultScreenForSeconds = showDefaultScreenForSeconds;
	}

	/**
	 * Null when QuickJumpFromHome was absent from the config.
	 */
	public int[] getOpenedTocHighlightedColor() {
		return openedTocHighlightedColor;
	}

	public void setOpenedTocHighlightedColor(int[] openedTocHighlightedColor) {
		this.openedTocHighlightedColor = openedTocHighlightedColor;
	}

	public int getOpenedTocHighlightedTextColor() {
		return openedTocHighlightedTextColor;
	}

	public void setOpenedTocHighlightedTextColor(int openedTocHighlightedTextColor) {
		this.openedTocHighlightedTextColor = openedTocHighlightedTextColor;
	}

	public boolean isTocItemHighlightEnable() {
		return tocItemHighlightEnable;
	}

	public void setTocItemHighlightEnable(boolean tocItemHighlightEnable) {
		this.tocItemHighlightEnable = tocItemHighlightEnable;
	}

	public boolean isShowGLIconOnGLToc() {
		return showGLIconOnGLToc;
	}

	public void setShowGLIconOnGLToc(boolean showGLIconOnGLToc) {
		this.showGLIconOnGLToc = showGLIconOnGLToc;
	}

	public boolean isShowGuidelineColorOnNavBar() {
		return showGuidelineColorOnNavBar;
	}

	public void setShowGuidelineColorOnNavBar(boolean showGuidelineColorOnNavBar) {
		this.showGuidelineColorOnNavBar = showGuidelineColorOnNavBar;
	}

	public boolean isShowSubjectAreaToolsTOC() {
		return showSubjectAreaToolsTOC;
	}

	public void setShowSubjectAreaToolsTOC(boolean showSubjectAreaToolsTOC) {
		this.showSubjectAreaToolsTOC = showSubjectAreaToolsTOC;
	}

	public boolean isShowGuidelinesToolsTOC() {
		return showGuidelinesToolsTOC;
	}


	public boolean isShowAllToolsTOC() {
		return showAllToolsTOC;
	}


	public boolean isHideSplashOnTap() {
		return hideSplashOnTap;
	}

	public boolean isShowContinueButtonOnSplash() {
		return showContinueButtonOnSplash;
	}

	public boolean isShowToolsTypeIcon() {
		return isShowToolsTypeIcon;
	}

	/**
	 * False unless googleAnalyticsEvent.enable was true at load time or the flag was set later
	 * through the setter.
	 */
	public boolean isEnableTocEventTracking() {
		return isEnableTocEventTracking;
	}
  /*******  For analytics logging  ****************/
	
	public void setEnableTocEventTracking(boolean isEnableTocEventTracking) {
		this.isEnableTocEventTracking = isEnableTocEventTracking;
	}

	/**
	 * Set to "TOC" only when tracking was enabled at load; null otherwise.
	 */
	public String getTocEventName() {
		return tocEventName;
	}

	public void setTocEventName(String tocEventName) {
		this.tocEventName = tocEventName;
	}

	public String getContentTabAnalyticsLog() {
		return contentTabAnalyticsLog;
	}

	public void setContentTabAnalyticsLog(String contentTabAnalyticsLog) {
		this.contentTabAnalyticsLog = contentTabAnalyticsLog;
	}

	public String getToolsTabAnalyticsLog() {
		return toolsTabAnalyticsLog;
	}

	public void setToolsTabAnalyticsLog(String toolsTabAnalyticsLog) {
		this.toolsTabAnalyticsLog = toolsTabAnalyticsLog;
	}
}
