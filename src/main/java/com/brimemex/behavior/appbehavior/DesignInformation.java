/*
 * Turns one JSON design description into ready-made view behaviors and plain settings that screens
 * read back through getters. The constructor does all the parsing: tab styles, navigation-bar
 * components, image base names, colors, flags and an optional font table. A failure at any step is
 * rethrown as ResourceNotFoundOrCorruptException, so an instance exists only when every required
 * key has parsed. Each navigation-bar component is kept in its own field and also in a map under
 * its JSON key. Several getters build an image file name by adding a color code or an orientation
 * suffix and ".png" to a stored base name.
 */
package com.brimemex.behavior.appbehavior;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.ImageButtonBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * getColors, which builds the color arrays below, is not declared in this class and so is
 * inherited through Behavior.
 */
public class DesignInformation extends Behavior {

	/**
	 * The public keys also serve as the keys of the navigation component map, so callers can pass
	 * them to getNavigationComponent(String).
	 */
	public static final String NAVIGATION_BAR_COMPONENTS = "NavigationBarComponents";
	public static final String SIMPLE_TAB = "simpleTab";
	public static final String TAB_SELECTED = "selected";
	public static final String TAB_DESELECTED = "deSelected";
	public static final String TAB_LEFT = "leftTab";
	public static final String TAB_RIGHT = "rightTab";

	public static final String MAIN_BAR = "mainBar";
	public static final String TITLE = "title";
	public static final String BACK = "back";
	public static final String SPONSOR = "sponsor";
	public static final String READ_ALL = "readAll";
	public static final String CLIENT_ICON = "client";
	public static final String HOME = "home";
	public static final String FLIP_BUTTON = "flip";
	public static final String REFRESH = "refresh";
	public static final String HEUTE = "heute";

	public static final String EDIT = "edit";
	/**
	 * Its value equals PFLICH_TEXT_BUTTON's, so a lookup with this public key finds the component
	 * that the constructor stored under the private one.
	 */
	public static final String PFLICHT_TEXT = "Pflichttext";
	public static final String FI_BUTTON = "fi";
	public static final String EXPAND_COLLAPSE = "expandCollapse";

	/**
	 * The client1 component is required, but its key is private, so outside code reaches it
	 * through getClientIcon1 or the literal key.
	 */
	private static final String CLIENT_ICON1 = "client1";

	public static final String ON_CLICK = "onClick";
	public static final String EXTRA_BUTTON = "extraButton";
	public static final String BACK_TO_NEWS_TOC = "backToNewsToc";
	public static final String STICKER = "sticker";
	public static final String BACK_INFO_VIEW = "infoViewBack";

	public static final String VIEW_BACKGROUND_IMAGE = "viewBackgroundImg";
	public static final String BACKGROUND_COLOR = "backgroundColor";
	private static final String SUBHEADER_BAR_COLOR = "subHeaderBarColor";
	private static final String OVERLAY_TAB = "overlayTab";
	public static final String TAB_ATTRIBUTE = "tabsAttributes";
	private static final String AUTHENTICATE_USER = "isUserAuthenticationEnable";

	private static final String ENABLE_GA_WARNING_POPUP = "enableGAWarningPopup";
	private static final String FONT_TABLE = "fontTable";
	/**
	 * The powerOFF component gets no field of its own, so the navigation component map is the only
	 * place that holds it.
	 */
	private static final String POWER_OFF = "powerOFF";
	private static final String NEW_INHOUSE_DESIGN = "newInHouseDesign";
	private static final String ENABLE = "enable";
	private static final String TAB_TITLE_SIZE = "TabTitleSize";
	private static final String TAB_TITLE_FONT = "TabTitleFont";
	private static final String PAGE_INDICATOR_COLOR = "pageIndicatorColor";

	/**
	 * The Pflicht text button image.
	 */
	private static final String PFLICH_BUTTON_IMG = "pFLichButtonImageName";

	/**
	 * The clock button image.
	 */
	private static final String CLOCK_BUTTON_IMG = "clockButtonImgName";

	/**
	 * The pdf button image.
	 */
	private static final String PDF_BUTTON_IMG = "pdfButtonImgName";

	private static final String SHOW_DEBUG_AT_FIRST = "startAppDebuggingAtFirst";

	private static final String NEXT_ARROW_IMG = "nextArrowImg";

	private static final String PRE_ARROW_IMG = "preArrowImg";

	private static final String PFLICH_TEXT_BUTTON = "Pflichttext";

	private static final String SUB_TITLE = "subTitle";

	private static final String PLUS_IMG_NAME = "plusImgName";

	private static final String MINUS_IMG_NAME = "minusImgName";

	private static final String COLLAPSE_BUTTON_IMG = "collapseButtonImgName";

	private static final String EXPAND_BUTTON_IMG = "expandButtonImgName";

	private boolean isNewInhouseDesign;
	/**
	 * Set with optInt and optString, so a missing key leaves this at 0 and the font family at an
	 * empty string.
	 */
	private int tabTitleSize;
	private String tabTitleFontFamily;

	private ButtonBehavior simpleSelectedTab;
	private ButtonBehavior simpleDeSelectedTab;

	private ButtonBehavior leftSelectedTab;
	private ButtonBehavior leftDeSelectedTab;

	private ButtonBehavior rightSelectedTab;
	private ButtonBehavior rightDeSelectedTab;

	/**
	 * Holds only the components actually found in the JSON. An optional component that is absent
	 * has no entry, and looking it up returns null.
	 */
	private HashMap<String, ViewBehavior> navigationComponent;

	private ViewBehavior mainBar;
	private TextViewBehavior navigationTitleBar;
	private TextViewBehavior navigationSubTitleBar;
	private ImageButtonBehavior backButton;
	private ImageButtonBehavior sponsor;
	private ImageButtonBehavior readAll;
	private ImageButtonBehavior clientIcon;
	private ImageButtonBehavior clientIcon1;

	private ImageButtonBehavior extraButton;
	private ImageButtonBehavior home;
	private ImageButtonBehavior fiButton;
	private ImageButtonBehavior expandCollapse;
	private ImageButtonBehavior pFLichText;
	private ImageButtonBehavior backToTocView;
	private ImageButtonBehavior flipButton;
	private ImageButtonBehavior refreshButton;
	private ImageButtonBehavior heuteButton;
	private ImageButtonBehavior backInfoViewButton;

	private ButtonBehavior editButton;
	private ViewBehavior sticker;
	private ImageButtonBehavior noteSearchButton;

	private String viewBackgroundImage;
	/**
	 * Both color arrays come from required JSON arrays through getColors, so they are set on every
	 * instance that is successfully built.
	 */
	private int backgroundColor[];
	private int subHeaderBarColor[];
	private boolean isOverlayTabEnable;
	private boolean isUserAuthenticationEnable;

	/**
	 * Stays null when the design has no fontTable object.
	 */
	private HashMap<String, String> fontTable;
	private boolean isEnableGAWarningPopup;
	private ExtraViewOnStart extraViewOnStart;

	/** The Pflicht text button image. */
	private String pFLichTextButtonImage;

	/** The clock button image. */
	private String clockButtonImage;

	/** The pdf button image. */
	private String pdfButtonImage;

	/** The page indicator's active color. */
	private int pageIndicatorActiveColor;

	/** The page indicator's inactive color. */
	private int pageIndicatorPassiveColor;

	/** The true when debugging to be auto started */
	private boolean isStartAppDebuggingAtFirst;

	/**
	 * plus, minus, next, prev image base names.
	 */
	private String plusImage, minusImage, nextArrowImage,prevArrowImage;

	/**
	 * expand and collapse button image base names.
	 */

	private String expandButtonImage, collapseButtonImage;

	/**
	 * Instantiates a new design information.
	 * 
	 * @param context
	 *            the context
	 * @param designObj
	 *            the design obj
	 * @throws ResourceNotFoundOrCorruptException
	 *             the resource not found or corrupt exception
	 */
	public DesignInformation(Context context, JSONObject designObj)
			throws ResourceNotFoundOrCorruptException {
		// All parsing sits in one try block. Any exception ends up in the catch below: a
		// JSONException from a get call on a missing or wrongly typed key, or a ClassCastException
		// from the AppCompatActivity cast while an image button is built.
		try {
			// newInHouseDesign must be an object with a boolean enable entry; if either is
			// missing, construction fails.
			isNewInhouseDesign = designObj.getJSONObject(NEW_INHOUSE_DESIGN)
					.getBoolean(ENABLE);
			tabTitleSize = designObj.optInt(TAB_TITLE_SIZE);
			tabTitleFontFamily = designObj.optString(TAB_TITLE_FONT);

			// tabsAttributes is required and must contain simpleTab, leftTab and rightTab, each
			// with selected and deSelected objects. They become the six tab ButtonBehaviors below.
			JSONObject tabsAttribute = designObj
					.getJSONObject(TAB_ATTRIBUTE);
			/* get color values defined for page indicator. */
			JSONObject pageIndicatorColor = designObj
					.optJSONObject(PAGE_INDICATOR_COLOR);

			// If the pageIndicatorColor object is absent, both indicator colors stay at the int
			// default 0 and the fallbacks are not used. The fallbacks apply only when the object
			// exists but an array is missing or empty. Only the first color of each array is kept:
			// an active array with two entries yields just the first.
			if (pageIndicatorColor != null) {
				if (pageIndicatorColor.optJSONArray("active") != null
						&& pageIndicatorColor.optJSONArray("active")
								.length() > 0) {
					pageIndicatorActiveColor = getColors(pageIndicatorColor
							.getJSONArray("active"))[0]; 
				}else{
					pageIndicatorActiveColor = Color.parseColor("#5b5b5b");
				}

				if (pageIndicatorColor.optJSONArray("passive") != null
						&& pageIndicatorColor.optJSONArray("passive")
								.length() > 0) {
					pageIndicatorPassiveColor = getColors(pageIndicatorColor
							.getJSONArray("passive"))[0];
				}else{
					pageIndicatorPassiveColor = Color.parseColor("#b7b7b7");
				}
			}
			// One Tab variable is reused for the simple, left and right tab sets; each set is read
			// the same way.
			JSONObject Tab = tabsAttribute
					.getJSONObject(SIMPLE_TAB);
			JSONObject selected = Tab
					.getJSONObject(TAB_SELECTED);
			simpleSelectedTab = new ButtonBehavior(context, selected);
			JSONObject deselected = Tab
					.getJSONObject(TAB_DESELECTED);
			simpleDeSelectedTab = new ButtonBehavior(context, deselected);

			Tab = tabsAttribute.getJSONObject(TAB_LEFT);
			selected = Tab.getJSONObject(TAB_SELECTED);
			leftSelectedTab = new ButtonBehavior(context, selected);
			deselected = Tab.getJSONObject(TAB_DESELECTED);
			leftDeSelectedTab = new ButtonBehavior(context, deselected);

			Tab = tabsAttribute.getJSONObject(TAB_RIGHT);
			selected = Tab.getJSONObject(TAB_SELECTED);
			rightSelectedTab = new ButtonBehavior(context, selected);
			deselected = Tab.getJSONObject(TAB_DESELECTED);
			rightDeSelectedTab = new ButtonBehavior(context, deselected);

			// Plus, minus, next, previous and collapse image names use getString and are required.
			// The expand and Pflicht button images use optString and become an empty string when
			// absent.
			plusImage = designObj.getString(PLUS_IMG_NAME);
			minusImage = designObj.getString(MINUS_IMG_NAME);
			nextArrowImage = designObj.getString(NEXT_ARROW_IMG);
			prevArrowImage = designObj.getString(PRE_ARROW_IMG);
			expandButtonImage = designObj.optString(EXPAND_BUTTON_IMG);
			collapseButtonImage = designObj
					.getString(COLLAPSE_BUTTON_IMG);
			pFLichTextButtonImage = designObj.optString(PFLICH_BUTTON_IMG);

			JSONObject components = designObj
					.getJSONObject(NAVIGATION_BAR_COMPONENTS);
			// A fresh map is filled as components are found; each is put under the same key it was
			// read from.
			navigationComponent = new HashMap<String, ViewBehavior>();
			// mainBar, title, back, client, client1, home and expandCollapse are read with
			// getJSONObject, so a missing key throws before the null check is reached and these
			// components are required. The others use optJSONObject and are simply skipped when
			// absent.
			JSONObject button = components.getJSONObject(MAIN_BAR);
			if (button != null) {
				mainBar = new ViewBehavior(context, button);
				navigationComponent.put(MAIN_BAR, mainBar);
			}
			button = components.getJSONObject(TITLE);
			if (button != null) {
				navigationTitleBar = new TextViewBehavior(context, button);
				navigationComponent.put(TITLE, navigationTitleBar);
			}

			// subTitle is optional; when absent, navigationSubTitleBar stays null and the map has
			// no entry for it.
			button = components.optJSONObject(SUB_TITLE);
			if (button != null) {
				navigationSubTitleBar = new TextViewBehavior(context, button);
				navigationComponent.put(SUB_TITLE, navigationSubTitleBar);
			}

			// Image buttons get the common images path from Constants, with the context cast to
			// AppCompatActivity. Clickable ones also get a Target built from their own JSON with
			// the onClick key.
			button = components.getJSONObject(BACK);
			if (button != null) {
				backButton = new ImageButtonBehavior(context, button);
				backButton.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				backButton.setTarget(Target.init(button, ON_CLICK));
				navigationComponent.put(BACK, backButton);
			}

			button = components.optJSONObject(BACK_INFO_VIEW);
			if (button != null) {
				backInfoViewButton = new ImageButtonBehavior(context, button);
				backInfoViewButton.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				backInfoViewButton.setTarget(Target.init(button, ON_CLICK));
				navigationComponent.put(BACK_INFO_VIEW, backInfoViewButton);
			}

			button = components.optJSONObject(SPONSOR);
			if (button != null) {
				sponsor = new ImageButtonBehavior(context, button);
				sponsor.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				sponsor.setTarget(Target.init(button, ON_CLICK));
				navigationComponent.put(SPONSOR, sponsor);
			}

			// readAll gets an image path but no target. The same holds for the Pflicht text,
			// backToNewsToc, flip, refresh and heute buttons below.
			button = components.optJSONObject(READ_ALL);
			if (button != null) {
				readAll = new ImageButtonBehavior(context, button);
				readAll.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				navigationComponent.put(READ_ALL, readAll);
			}

			button = components.getJSONObject(CLIENT_ICON);
			if (button != null) {
				clientIcon = new ImageButtonBehavior(context, button);
				clientIcon.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				clientIcon.setTarget(Target.init(button, ON_CLICK));
				navigationComponent.put(CLIENT_ICON, clientIcon);
			}

			button = components.getJSONObject(CLIENT_ICON1);
			if (button != null) {
				clientIcon1 = new ImageButtonBehavior(context, button);
				clientIcon1.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				clientIcon1.setTarget(Target.init(button, ON_CLICK));
				navigationComponent.put(CLIENT_ICON1, clientIcon1);
			}

			button = components.optJSONObject(EXTRA_BUTTON);
			if (button != null) {
				extraButton = new ImageButtonBehavior(context, button);
				extraButton.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				extraButton.setTarget(Target.init(button, ON_CLICK));
				navigationComponent.put(EXTRA_BUTTON, extraButton);
			}
			button = components.getJSONObject(HOME);
			if (button != null) {
				home = new ImageButtonBehavior(context, button);
				home.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				home.setTarget(Target.init(button, ON_CLICK));
				navigationComponent.put(HOME, home);
			}

			// Kept only in a local variable, so after construction the map is the single way to
			// reach it.
			button = components.optJSONObject(POWER_OFF);
			if (button != null) {
				ImageButtonBehavior powerOff = new ImageButtonBehavior(context,
						button);
				powerOff.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				powerOff.setTarget(Target.init(button, ON_CLICK));
				navigationComponent.put(POWER_OFF, powerOff);
			}

			button = components.optJSONObject(FI_BUTTON);
			if (button != null) {
				fiButton = new ImageButtonBehavior(context, button);
				fiButton.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				fiButton.setTarget(Target.init(button, ON_CLICK));
				navigationComponent.put(FI_BUTTON, fiButton);
			}

			button = components
					.getJSONObject(EXPAND_COLLAPSE);
			if (button != null) {
				expandCollapse = new ImageButtonBehavior(context, button);
				expandCollapse.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				expandCollapse.setTarget(Target.init(button, ON_CLICK));
				navigationComponent.put(EXPAND_COLLAPSE, expandCollapse);
			}

			button = components
					.optJSONObject(PFLICH_TEXT_BUTTON);
			if (button != null) {
				pFLichText = new ImageButtonBehavior(context, button);
				pFLichText.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				navigationComponent.put(PFLICH_TEXT_BUTTON, pFLichText);
			}

			button = components
					.optJSONObject(BACK_TO_NEWS_TOC);
			if (button != null) {
				backToTocView = new ImageButtonBehavior(context, button);
				backToTocView.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				navigationComponent.put(BACK_TO_NEWS_TOC, backToTocView);
			}

			button = components.optJSONObject(FLIP_BUTTON);
			if (button != null) {
				flipButton = new ImageButtonBehavior(context, button);
				flipButton.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				navigationComponent.put(FLIP_BUTTON, flipButton);
			}

			button = components.optJSONObject(REFRESH);
			if (button != null) {
				refreshButton = new ImageButtonBehavior(context, button);
				refreshButton.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				navigationComponent.put(REFRESH, refreshButton);
			}

			button = components.optJSONObject(HEUTE);
			if (button != null) {
				heuteButton = new ImageButtonBehavior(context, button);
				heuteButton.setImageParentPath(Constants
						.getCommonImagesPath((AppCompatActivity) context));
				navigationComponent.put(HEUTE, heuteButton);
			}

			// edit is built as a ButtonBehavior and, unlike the image buttons, gets no image path
			// or target.
			button = components.optJSONObject(EDIT);
			if (button != null) {
				editButton = new ButtonBehavior(context, button);
				navigationComponent.put(EDIT, editButton);
			}

			button = components.optJSONObject(STICKER);
			if (button != null) {
				sticker = new ViewBehavior(context, button);
				navigationComponent.put(STICKER, sticker);
			}
			// optString yields an empty string when the key is absent, and getBackgroundImage(int)
			// relies on that to return null.
			viewBackgroundImage = designObj
					.optString(VIEW_BACKGROUND_IMAGE);

			// backgroundColor, subHeaderBarColor, overlayTab and isUserAuthenticationEnable are
			// required. The GA warning popup flag is optional and defaults to false.
			backgroundColor = getColors(designObj.getJSONArray(BACKGROUND_COLOR));

			subHeaderBarColor = getColors(designObj.getJSONArray(SUBHEADER_BAR_COLOR));
			isOverlayTabEnable = designObj.getBoolean(OVERLAY_TAB);
			isUserAuthenticationEnable = designObj.getBoolean(AUTHENTICATE_USER);
			isEnableGAWarningPopup = designObj.optBoolean(ENABLE_GA_WARNING_POPUP);
			// ExtraViewOnStart receives the whole design object and reads its own settings from
			// it.
			extraViewOnStart = new ExtraViewOnStart(designObj);

			// The font table is copied into a HashMap one entry at a time; without a fontTable
			// object the field stays null.
			JSONObject fonts = designObj.optJSONObject(FONT_TABLE);
			if (fonts != null) {
				fontTable = new HashMap<>();
				@SuppressWarnings("unchecked")
				Iterator<String> ite = fonts.keys();
				while (ite.hasNext()) {
					String key = ite.next();
					fontTable.put(key, fonts.getString(key));
				}
			}

			pdfButtonImage = designObj.optString(PDF_BUTTON_IMG);

			clockButtonImage = designObj
					.optString(CLOCK_BUTTON_IMG);

			// optBoolean gives false when the key is missing, so automatic debugging stays off by
			// default.
			isStartAppDebuggingAtFirst = designObj
					.optBoolean(SHOW_DEBUG_AT_FIRST);

		} catch (Exception e) {
			// The stack trace is printed, and only the original exception's message is passed to
			// the new exception.
			e.printStackTrace();
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * May return null when the design has no fontTable.
	 */
	public HashMap<String, String> getFontTable() {
		return fontTable;
	}

	public ExtraViewOnStart getExtraViewOnStart() {
		return extraViewOnStart;
	}

	public boolean isOverlayTabEnable() {
		return isOverlayTabEnable;
	}

	public boolean isUserAuthenticationEnable() {
		return isUserAuthenticationEnable;
	}

	/**
	 * Returns the stored array itself, so a caller that writes into it changes the colors this
	 * object holds.
	 */
	public int[] getSubHeaderBarColor() {
		return subHeaderBarColor;
	}

	public int[] getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * Replaces the whole array reference; nothing checks the new array's contents or length.
	 */
	public void setBackgroundColor(int backgroundColor[]) {
		this.backgroundColor = backgroundColor;
	}

	public String getViewBackgroundImage() {
		return viewBackgroundImage;
	}

	public ViewBehavior getSticker() {
		return sticker;
	}

	/**
	 * editButton is a ButtonBehavior, so ButtonBehavior must be a TextViewBehavior for this return
	 * type to hold.
	 */
	public TextViewBehavior getEditButton() {
		return editButton;
	}

	public ImageButtonBehavior getNoteSearchButton() {
		return noteSearchButton;
	}

	public ImageButtonBehavior getHeuteButton() {
		return heuteButton;
	}

	public ImageButtonBehavior getRefreshButton() {
		return refreshButton;
	}

	public ImageButtonBehavior getFlipButton() {
		return flipButton;
	}

	public ImageButtonBehavior getpFLichText() {
		return pFLichText;
	}

	public ImageButtonBehavior getBackToTocView() {
		return backToTocView;
	}

	public ImageButtonBehavior getFiButton() {
		return fiButton;
	}

	public ImageButtonBehavior getHome() {
		return home;
	}

	public ImageButtonBehavior getExpandCollapse() {
		return expandCollapse;
	}

	public ImageButtonBehavior getClientIcon() {
		return clientIcon;
	}

	public ImageButtonBehavior getClientIcon1() {
		return clientIcon1;
	}

	public ImageButtonBehavior getExtraButton() {
		return extraButton;
	}

	public ImageButtonBehavior getReadAll() {
		return readAll;
	}

	public ImageButtonBehavior getSponsor() {
		return sponsor;
	}

	public ButtonBehavior getSimpleSelectedTab() {
		return simpleSelectedTab;
	}

	public ButtonBehavior getSimpleDeSelectedTab() {
		return simpleDeSelectedTab;
	}

	public ButtonBehavior getLeftSelectedTab() {
		return leftSelectedTab;
	}

	public ButtonBehavior getLeftDeSelectedTab() {
		return leftDeSelectedTab;
	}

	public ButtonBehavior getRightSelectedTab() {
		return rightSelectedTab;
	}

	public ButtonBehavior getRightDeSelectedTab() {
		return rightDeSelectedTab;
	}

	public ImageButtonBehavior getBackInfoViewButton() {
		return backInfoViewButton;
	}

	public ImageButtonBehavior getBackButton() {
		return backButton;
	}

	public TextViewBehavior getNavigationSubTitleBar() {
		return navigationSubTitleBar;
	}

	public TextViewBehavior getNavigationTitleBar() {
		return navigationTitleBar;
	}

	public ViewBehavior getMainBar() {
		return mainBar;
	}

	/**
	 * @return the isNewInhouseDesign
	 */
	public boolean isNewInhouseDesign() {
		return isNewInhouseDesign;
	}

	/**
	 * Returns 0 when the design had no TabTitleSize.
	 */
	public int getTabTitleSize() {
		return tabTitleSize;
	}

	public String getTabTitleFontFamily() {
		return tabTitleFontFamily;
	}

	public String getNextArrowImage() {
		return nextArrowImage;
	}

	public String getPrevArrowImage() {
		return prevArrowImage;
	}
	/**
	 * Returns the bare base name, which is an empty string when expandButtonImageName was absent.
	 */
	public String getExpandButtonImage() {
		return expandButtonImage;
	}

	public String getCollapseButtonImage() {
		return collapseButtonImage;
	}

	/**
	 * Example: base "arrow" and colorCode "red" give "arrow_red.png". An empty base gives
	 * "_red.png".
	 */
	public String getExpandButtonImage(String colorCode) {
		return expandButtonImage + "_" + colorCode + ".png";
	}

	/**
	 * Gets the pflicht text button image.
	 * 
	 * @return the pflicht text button image
	 */
	public String getpFLichTextButtonImage() {
		return pFLichTextButtonImage;
	}

	/**
	 * Uses the same pattern as the expand image: base, underscore, color code, ".png".
	 */
	public String getCollapseButtonImage(String colorCode) {
		return collapseButtonImage + "_" + colorCode + ".png";
	}

	/**
	 * Returns the live map rather than a copy, so changes made by a caller are seen by everyone
	 * else who reads it.
	 */
	public HashMap<String, ViewBehavior> getNavigationComponent() {
		return navigationComponent;
	}

	/**
	 * Gets the clock button image.
	 * 
	 * @return the clock button image
	 */
	public String getClockButtonImage() {
		return clockButtonImage;
	}

	/**
	 * Gets the pdf button image.
	 * 
	 * @return the pdf button image
	 */
	public String getPdfButtonImage() {
		return pdfButtonImage;
	}

	/**
	 * Gets the background image that depends on orientation.
	 * 
	 * @param orientation
	 *            the orientation
	 * @return the background image
	 */
	public String getBackgroundImage(int orientation) {

		// An empty name, including one left by a missing viewBackgroundImg key, means there is no
		// background image. Example: "bg" gives "bg-land.png" in landscape, and "bg.png" in
		// portrait or an undefined orientation.
		if (viewBackgroundImage.equals("")) {
			return null;
		} else {
			switch (orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				return viewBackgroundImage + "-land" + ".png";
			default:
				return viewBackgroundImage + ".png";
			}
		}

	}

	public String getBackgroundImage() {
		return viewBackgroundImage;
	}

	/**
	 * Example: base "plus" and color "blue" give "plus_blue.png". The next three getters follow
	 * the same pattern.
	 */
	public String getPlusImage(String color) {
		return plusImage + "_" + color + ".png";
	}

	public String getMinusImage(String color) {
		return minusImage + "_" + color + ".png";
	}
	
	

	public String getNextArrowImage(String color) {
		return nextArrowImage + "_" + color + ".png";
	}

	public String getPrevArrowImage(String color) {
		return prevArrowImage + "_" + color + ".png";
	}

	/**
	 * Get navigation component by key.
	 * 
	 * @param key
	 *            the key
	 * @return the navigation component
	 */
	public ViewBehavior getNavigationComponent(String key) {
		// Returns null for an unknown key and for an optional component that was not in the JSON.
		return navigationComponent.get(key);
	}

	/**
	 * Checks if is enable ga warning popup.
	 * 
	 * @return true, if is enable ga warning popup
	 */
	public boolean isEnableGAWarningPopup() {
		return isEnableGAWarningPopup;
	}

	/**
	 * Gets the page indicator active color.
	 * 
	 * @return the pageIndicatorActiveColor
	 */
	public int getPageIndicatorActiveColor() {
		// Returns 0 when the design had no pageIndicatorColor object at all.
		return pageIndicatorActiveColor;
	}

	/**
	 * Gets the page indicator passive color.
	 * 
	 * @return the pageIndicatorPassiveColor
	 */
	public int getPageIndicatorPassiveColor() {
		return pageIndicatorPassiveColor;
	}

	/**
	 * @return whether debugging is started automatically
	 */
	public boolean isStartAppDebuggingAtFirst() {
		return isStartAppDebuggingAtFirst;
	}

}
