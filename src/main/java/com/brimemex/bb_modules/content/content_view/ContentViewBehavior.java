/*
 * Holds the content-view display settings, read once from the "HtmlLoadView" block of the app's
 * behaviour configuration into a lazily created singleton. The constructor reads required keys,
 * which fail construction if absent, and optional index-list and email blocks. It picks the
 * home-button mode and image from the left-side navigation view names, and takes the client icon
 * when either side names "client". Arrow images are fetched from the shared design information on
 * each call, through the stored context. A static helper builds the table-of-contents tree for a
 * guideline from its JSON file.
 */
package com.brimemex.bb_modules.content.content_view;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.bb_modules.toc.toclib.NoNodeFoundException;
import com.brimemex.bb_modules.toc.toclib.TreeView;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.CustomButtonIcon;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ImageButtonBehavior;
import com.brimemex.supporting_modules.utils.io.JSONReader;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.tablet_view.AppViewType;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton header behaviour for the HTML content view; obtain it only through getInstance, and
 * call reset to force the configuration to be read again.
 */
public class ContentViewBehavior extends HeaderBehavior {

  /**
   * Codes stored in homeButtonType; when none of "home", "back" or "client" is among the left view
   * names, the field keeps its default 0, which matches none of these codes.
   */
  public static final int TYPE_HOME = 3;
  public static final int TYPE_BACK = 4;
  public static final int TYPE_CLIENT_ICON = 5;
  private static final String HTML_LOAD_VIEW = "HtmlLoadView";
  private static final String SHOW_FLIPPDF_BUTTON = "showFlipPdfButton";
  private static final String IMG_ALGO_PDF = "imgAlgoPDF";
  private static final String IMG_ALGO_TOOL = "imgAlgoTool";
  private static final String IMG_BOOKMARK = "imgBookmark";
  private static final String IMG_BOOKMARKED = "imgBookmarked";
  private static final String IMG_NOTE = "imgNote";
  private static final String IMG_NOTED = "imgNoted";
  private static final String IS_GUIDELINE_EXIST = "showGuidelineNavigationBar";
  private static final String INDEX_LIST = "indexList";
  private static final String IS_INDEX_LIST_REQUIRED = "isIndexListRequired";
  private static final String INDEX_WORD_COLOR = "indexWordColor";
  private static final String TOC_NUMBER = "numTree";
  private static final String EMAIL_BUTTON = "emailButton";
  private static final String EMAIL_ENABLE = "imageForEmailBtn";
  private static final String EMAIL_IMAGE_NAME = "emailButtonImg";
  private static final String WWW_LINK_PREFIX = "wwwLinkPrefix";
  private static final String GUIDELINE_LINK_PREFIX = "guidelineLinkPrefix";
  private static final String ABBREVATION_LINK_PREFIX = "abbrevationLinkPrefix";
  private static final String FLIP_VIEW_LINK_PREFIX = "flipViewLinkPrefix";
  private static final String REFERENCE_LINK_PREFIX = "referenceLinkPrefix";

  /**
   * Shared instance created by getInstance and cleared by reset; once built, later context
   * arguments are ignored until reset.
   */
  private static ContentViewBehavior instance = null;
  private String glossarButtonImage;
  private String nextButtonType;
  private String backButtonType;
  private int homeButtonType;
  private String homeButtonImage;
  private String onNotePressImage;
  private String onBookmarkPressImage;
  private boolean isHomeVisible;
  private String guidelinePrefix;
  private String abbreviationPrefix;
  private String flipviewPrefix;
  private String referencePrefix;
  private boolean isStickerEnable = false;
  private String flipPdfButtonImage;
  private String algoToolImage;
  private String bookmarkImage;
  private String bookmarkedImage;
  private String noteImage;
  private String notedImage;
  private String homebackButtonImage;
  private boolean showGuidelineNavigationBar;
  private boolean showFlipPdfButton;
  private boolean isIndexListEnable;
  private String indexPageNumTree;
  private int indexWordColor;
  private ImageButtonBehavior clientIcon;
  int viewBackgroundColor;
  private boolean isEmailButtonEnable;
  private String emailButtonImage;
  private String emailImageName;
  private static final String EMAIL_IMAGE_NAME_test = "emailButtonImg";

  /**
   * Context from the first construction; the arrow-image getters resolve AppCommonUI through it on
   * every call, so it stays referenced for the singleton's lifetime.
   */
  Context context;

  /**
   * Initialize a singleton instance of Behaviour for the HTML content view.
   *
   * @param context containing context
   * @throws ResourceNotFoundOrCorruptException
   */
  private ContentViewBehavior(Context context) throws ResourceNotFoundOrCorruptException {
    // The superclass is given the same configuration root and key, and supplies the left and right
    // view name lists used below.
    super(context, Constants.BehaviouralAppModuleContentObject, HTML_LOAD_VIEW);
    this.context = context;
    try {
      AppCommonUI appCommonUi = AppCommonUI.getInstance(context);
      JSONObject obj = Constants.BehaviouralAppModuleContentObject.getJSONObject(HTML_LOAD_VIEW);
      isStickerEnable = this.getLeftViewsNames().contains("sticker");
      // getBoolean and getString throw JSONException when a key is missing or of the wrong type,
      // so these keys and the four link prefixes further down are required for construction to
      // succeed.
      showGuidelineNavigationBar = obj.getBoolean(IS_GUIDELINE_EXIST);
      showFlipPdfButton = obj.getBoolean(SHOW_FLIPPDF_BUTTON);
      flipPdfButtonImage = obj.getString(IMG_ALGO_PDF);
      algoToolImage = obj.getString(IMG_ALGO_TOOL);
      bookmarkImage = obj.getString(IMG_BOOKMARK);
      bookmarkedImage = obj.getString(IMG_BOOKMARKED);
      noteImage = obj.getString(IMG_NOTE);
      notedImage = obj.getString(IMG_NOTED);

      // Runs before the left-view checks below, so whatever it removes on tablets is already gone
      // when the home-button mode is chosen.
      if (AppViewType.getInstance(context).isTabletModeActivated())
        removeNavigationHomeBackObjects();

      // Checked in priority order home, back, client. For example, if the left names hold both
      // "back" and "client", the type is TYPE_BACK and homeButtonImage is left null.
      if (this.getLeftViewsNames().contains("home")) {
        ImageButtonBehavior btn = (ImageButtonBehavior) appCommonUi.getDesignInformation().getNavigationComponent("home");
        homeButtonType = TYPE_HOME;
        // Prefers an image file of the same name in the HTML view images folder and falls back to
        // the button's own image path when no such file exists.
        if (new File(Constants.getHtmlViewImagesPath((AppCompatActivity) context) + "/" + btn.getImage()).exists())
          homeButtonImage = Constants.getHtmlViewImagesPath((AppCompatActivity) context) + "/" + btn.getImage();
        else
          homeButtonImage = btn.getImagePath();
        isHomeVisible = true;
      } else if (this.getLeftViewsNames().contains("back")) {
        homeButtonType = TYPE_BACK;
        isHomeVisible = true;
      } else if (this.getLeftViewsNames().contains("client")) {
        ImageButtonBehavior btn = (ImageButtonBehavior) appCommonUi.getDesignInformation().getNavigationComponent("client");
        homeButtonType = TYPE_CLIENT_ICON;
        // The client image path is built from the common images folder without checking that the
        // file exists.
        homeButtonImage = Constants.getCommonImagesPath((AppCompatActivity) context) + "/" + btn.getImage();
        isHomeVisible = true;

      }
      // Read from the "back" navigation component whatever the left views hold.
      homebackButtonImage = ((ImageButtonBehavior) appCommonUi.getDesignInformation().getNavigationComponent("back")).getImagePath();
      // The client icon is taken if either side lists "client"; otherwise clientIcon stays null.
      if (this.getRightViewsNames().contains("client")) {
        clientIcon = appCommonUi.getDesignInformation().getClientIcon();
      } else
        if (this.getLeftViewsNames().contains("client")) {
        clientIcon = appCommonUi.getDesignInformation().getClientIcon();
      }

      guidelinePrefix = obj.getString(GUIDELINE_LINK_PREFIX);
      abbreviationPrefix = obj.getString(ABBREVATION_LINK_PREFIX);
      flipviewPrefix = obj.getString(FLIP_VIEW_LINK_PREFIX);
      referencePrefix = obj.getString(REFERENCE_LINK_PREFIX);
      // The index-list block is optional. When it is absent, isIndexListEnable stays false,
      // indexPageNumTree stays null and indexWordColor stays 0. When it is present, its three keys
      // are required.
      JSONObject object = obj.optJSONObject(INDEX_LIST);
      if (object != null) {
        isIndexListEnable = object.getBoolean(IS_INDEX_LIST_REQUIRED);
        indexPageNumTree = object.getString(TOC_NUMBER);
        // Only the first color parsed from the array is kept.
        indexWordColor = Behavior.getColors(object.getJSONArray(INDEX_WORD_COLOR))[0];
      }
      // The email block is optional, and so are its keys: optBoolean and optString yield false and
      // an empty string when a key is missing.
      object = obj.optJSONObject(EMAIL_BUTTON);
      if (object != null) {
        isEmailButtonEnable = object.optBoolean(EMAIL_ENABLE);
        emailButtonImage = object.optString(EMAIL_IMAGE_NAME);
      }
    } catch (JSONException e) {
      LogCatManager.printLog(e);
      throw new ResourceNotFoundOrCorruptException();
    }
  }

  /**
   * Get instance of singleton class, creating it on first use.
   */
  public static ContentViewBehavior getInstance(Context context) {
    // If construction fails, the checked exception becomes a RuntimeException and instance stays
    // null, so the next call tries again.
    if (instance == null)
      try {
        instance = new ContentViewBehavior(context);
      } catch (ResourceNotFoundOrCorruptException e) {
        throw new RuntimeException(e.getMessage());
      }
    return instance;
  }

  /**
   * Reset the static instance. Don't use for conventional purposes, instead use in obtaining a rebootable object for
   * some functionality.
   */
  public static void reset() {
    // After this, the next getInstance re-reads the configuration using whatever context it is
    // given.
    instance = null;
  }

  /**
   * Load Tree view in to the navigation view TOC array Nested Lists.
   *
   * @param context     : Containing activity context
   * @param guidelineId : Guideline id which indexes the view-specific content
   * @return {@link TreeView}
   */
  public static TreeView<ContentNode> loadTreeViewToc(Context context, String guidelineId) {
    // Nodes are added flat, in file order, as direct children of the new tree.
    TreeView<ContentNode> treeView = new TreeView<>();
    try {
      // The JSON array comes from the TOC tree file for this guideline id, resolved through the
      // activity.
      JSONArray jsonArray = JSONReader.readExternalJsonFileToArray(Constants.getTOCTreeFilePath((AppCompatActivity) context, guidelineId));
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject obj = jsonArray.getJSONObject(i);
        // The integer id becomes a string (12 becomes "12"); missing optional keys give false or
        // an empty string, and the guideline id is stored on every node.
        ContentNode node =
            new ContentNode(obj.getString("numtree"), obj.getString("nametree"),
                            obj.getString("htmlpage"), obj.getInt("id") + "", obj.optBoolean("emailContent"),
                            obj.optBoolean("haspdf"), obj.optString("tocnametree"),
                            CustomButtonIcon.init(obj,"button"), null,
                            guidelineId);
        treeView.addChild(node);
      }
    } catch (JSONException | IOException | NoNodeFoundException e) {
      LogCatManager.printLog(e);
    }
    return treeView;
  }

  /**
   * @return Next button image path
   */
  public String getNextButtonImage(String colorCode) {
    // Resolves the colored next-arrow image through the design information held by AppCommonUI.
    return AppCommonUI.getInstance(context).getDesignInformation().getNextArrowImage(colorCode);
  }

  /**
   * @return Back button image path
   */
  public String getBackButtonImage() {
    return AppCommonUI.getInstance(context).getDesignInformation().getPrevArrowImage();
  }

  /**
   * @return Back button image path
   */
  public String getBackButtonImage(String colorCode) {
    return AppCommonUI.getInstance(context).getDesignInformation().getPrevArrowImage(colorCode);
  }

  /**
   * @return True if home button is visible
   */
  public boolean isHomeVisible() {
    return isHomeVisible;
  }

  /**
   * @return Flip Button image path
   */
  public String getFlipPdfButtonImage() {
    return flipPdfButtonImage;
  }

  public String getEmailButtonImage() {
    return emailButtonImage;
  }

  public String getBookmarkImage() {
    return bookmarkImage;
  }

  public String getBookmarkedImage() {
    return bookmarkedImage;
  }

  public String getNoteImage() {
    return noteImage;
  }

  public String getNotedImage() {
    return notedImage;
  }

  /**
   * @return True if the guideline navigation bar is shown
   */
  public boolean isShowGuidelineNavigationBar() {
    return showGuidelineNavigationBar;
  }

  public int getHomeButtonType() {
    return homeButtonType;
  }

  /**
   * @return word color
   */
  public int getIndexWordColor() {
    return indexWordColor;
  }

  /**
   * @return index list number
   */
  public String getIndexPageNumTree() {
    return indexPageNumTree;
  }

  public boolean isStickerEnable() {
    return isStickerEnable;
  }

  public String getGuidelinePrefix() {
    return guidelinePrefix;
  }

  public String getFlipviewPrefix() {
    return flipviewPrefix;
  }

  public String getAbbreviationPrefix() {
    return abbreviationPrefix;
  }

  public String getReferencePrefix() {
    return referencePrefix;
  }

  public String getAlgoToolImage() {
    return algoToolImage;
  }

  public ImageButtonBehavior getClientIcon() {
    return clientIcon;
  }

  public String getHomeButtonImage() {
    return homeButtonImage;
  }

  public String getHomeButtonImage(String colorCode) {
    // Builds a colored variant name: home path "img/home" with code "red" gives
    // "img/home_red.png".
    return homeButtonImage + "_" + colorCode + ".png";
  }

  public String getNextButtonImage() {
    return AppCommonUI.getInstance(context).getDesignInformation().getNextArrowImage();
  }


  public boolean isEmailButtonEnable() {
    return isEmailButtonEnable;
  }

  public String getHomebackButtonImage() {
    return homebackButtonImage;
  }

  public boolean isShowFlipPdfButton() {
    return showFlipPdfButton;
  }

  public boolean isIndexListEnable() {
    return isIndexListEnable;
  }

  /**
   * Overrides at runtime the value read from the index-list block, for this singleton until reset.
   */
  public void setIndexListEnable(boolean indexListEnable) {
    isIndexListEnable = indexListEnable;
  }
}
