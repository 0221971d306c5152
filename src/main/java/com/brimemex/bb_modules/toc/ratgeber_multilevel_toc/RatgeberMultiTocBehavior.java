/*
 * Builds the Ratgeber table of contents and its list styling. One shared instance, made by
 * getInstance and dropped by clear, reads the ratgeberView section of the module JSON once. From
 * it come six list item styles, taken from the guideline's navigation bar colors, plus the web
 * service link, parameter and parameter constants exposed through the accessors. Both loaders read
 * the Ratgeber TOC JSON file on the device and turn each guidebook, and each of its paragraphs,
 * into a node numbered by position. loadRatgeberToc is static and yields ContentNode data nodes,
 * while loadRatgeberTocFromDevice uses the activity kept by the instance and yields RATGEBER_NODE
 * entries with update dates.
 */
package com.brimemex.bb_modules.toc.ratgeber_multilevel_toc;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.content.content_view.NavigationBarColors;
import com.brimemex.bb_modules.toc.toclib.NoNodeFoundException;
import com.brimemex.bb_modules.toc.toclib.TreeView;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.TocListNode;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;
import com.brimemex.supporting_modules.utils.io.JSONReader;

import java.io.File;
import java.io.IOException;
import java.sql.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ratgeber JSON loader
 */

public class RatgeberMultiTocBehavior extends HeaderBehavior {

  /**
   * Guideline id used to look up the list item design and stamped on every data node; it is also
   * the prefix of each paragraph node's HtmlPage value.
   */
  public static final String RATGEBER_GUIDELINE_ID = "4";
  public static final String LABEL = "label";
  public static final String LIST_ITEM = "listItems";
  private static final String RATGEBERS_GUIDEBOOKS = "guidebooks";
  private static final String RATGEBERS = "paragraphs";
  /**
   * Key for a paragraph's question. Guidebook titles and paragraph answers both come from the
   * "text" key held in RATGEBER_HEADER_PARAGRAPH.
   */
  private static final String RATGEBER_HEADER_TEXT = "paragraph";
  private static final String RATGEBER_HEADER_PARAGRAPH = "text";
  private static final String WEBSERVICEINFO = "webserviceInfo";
  private static final String RATGEBER_VIEW = "ratgeberView";
  private static final String WEBSERVICEINFO_LINK = "webserviceLink";
  private static final String WEBSERVICEINFO_PARAMETER_CONSTANTS = "paramConstants";
  private static final String WEBSERVICEINFO_PARAMETER = "webserviceParameter";

  /**
   * Filled from ratgeberView.webserviceInfo in the constructor; they stay null if a JSONException
   * is thrown before they are read.
   */
  private String webserviceLink;
  private String webserviceParameter;
  private String[] webserviceParameterConstants;

  /**
   * Six styles; index i is built from navigation bar color entry i.
   */
  private RATEGEBER_MULTI_LIST_ITEM[] listItem;
  /**
   * The constructor's context after the cast; loadRatgeberTocFromDevice uses it to find the TOC
   * file.
   */
  private AppCompatActivity appCompatActivity;

  /**
   * Cached by getInstance until clear() resets it, so the context passed on later calls is
   * ignored.
   */
  private static RatgeberMultiTocBehavior instance;

  /**
   * The context must be an AppCompatActivity, or the cast throws ClassCastException. A
   * JSONException is only printed, so fields set before it keep their values and the rest stay
   * null.
   */
  private RatgeberMultiTocBehavior(Context context) throws ResourceNotFoundOrCorruptException {
    super(context, Constants.BehaviouralAppModuleObject, RATGEBER_VIEW);
    appCompatActivity = (AppCompatActivity) context;

    try {
      JSONObject ratgeberObject = Constants.BehaviouralAppModuleObject.getJSONObject(RATGEBER_VIEW);
      // The size is fixed at six, so the guideline design must supply at least six navigation bar
      // colors. Otherwise get(i) throws IndexOutOfBoundsException, which is not caught here.
      listItem = new RATEGEBER_MULTI_LIST_ITEM[6];

      GuidelineTOCItemDesign guidelineTOCItemDesign =
          new GuidelineTOCItemDesign(context, RATGEBER_GUIDELINE_ID);
      for (int i = 0; i < listItem.length; i++) {
        NavigationBarColors color =
            guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(i);
        ViewBehavior viewBehavior =
            new ViewBehavior(color.getListItemBgColor()
            );
        viewBehavior.setPadding(
            new int[]{///left top right bottom
                Constants.dpToPx(context, color.getLeftPadding()),
                0,
                0,
                0
            });
        try {
          // Masking with 0xFFFF keeps the pixel width (any width below 65536 is unchanged) and
          // masking with 0 drops it, so a side gets a stroke only when its sticker is on. For
          // example, 8 px gives 8 when isStickerOnLeft is true and 0 when it is false. The bottom
          // stroke is a fixed 2-pixel divider.
          viewBehavior.setStrokeWidth(
              new int[]{
                  Constants.dpToPx(context, color.getLeftPadding())
                      & (color.isStickerOnLeft() ? 0xFFFF : 0),
                  0,
                  Constants.dpToPx(context, color.getRightPadding())
                      & (color.isStickerOnRight() ? 0xFFFF : 0),
                  2
              });
          // Entries follow the width order left, top, right, bottom; the bottom takes the divider
          // color.
          viewBehavior
              .setStrokeColor(
                  new int[]{
                      color.getStickerColor()[0],
                      0,
                      color.getStickerColor()[0],
                      color.getDividerColor()
                  });

          viewBehavior.setDisableBgColor(
              color.getDisableTextBgColor()
          );
        } catch (NullPointerException e) {
          // A NullPointerException here skips the remaining stroke and disabled background setup,
          // but the item is still built below with only its background color and padding.
          Log.e("Debug", "Plase give `color` key in stiker object in "
              + "ListItemDesign.json");
        }
        listItem[i] = new RATEGEBER_MULTI_LIST_ITEM(viewBehavior,
            new TextViewBehavior(null, color.getTextColor(),
                color.getTextSize(), null,
                color.getFontWeight(), color.getTextFontFamily()));
        // colorCode is the item's only mutable field and is set after construction.
        listItem[i].colorCode = color.getColorCode();
      }
      webserviceLink = ratgeberObject.getJSONObject(WEBSERVICEINFO)
          .getString(WEBSERVICEINFO_LINK);
      webserviceParameter =
          ratgeberObject.getJSONObject(WEBSERVICEINFO).getString(WEBSERVICEINFO_PARAMETER);
      JSONArray constants =
          ratgeberObject.getJSONObject(WEBSERVICEINFO).getJSONArray(WEBSERVICEINFO_PARAMETER_CONSTANTS);

      // The array has the same length as paramConstants, so an empty JSON array gives an empty
      // array.
      webserviceParameterConstants = new String[constants.length()];
      for (int i = 0; i < constants.length(); i++) {
        webserviceParameterConstants[i] = constants.getString(i);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }


  }

  /**
   * Builds the shared instance lazily. A ResourceNotFoundOrCorruptException is rethrown unchecked
   * with only its message and leaves instance null, so the next call tries again.
   */
  public static RatgeberMultiTocBehavior getInstance(Context context) {
    if (instance == null) {
      try {
        instance = new RatgeberMultiTocBehavior(context);
      } catch (ResourceNotFoundOrCorruptException e) {
        e.printStackTrace();
        throw new RuntimeException(e.getMessage());
      }
    }

    return instance;
  }

  /**
   * The next getInstance call then reads the JSON again, using its new context.
   */
  public static void clear() {
    instance = null;
  }


  /**
   * Returns null when the TOC file is missing. Otherwise guidebooks and paragraphs go into one
   * tree in file order, each guidebook just before its paragraphs. A read or parse failure stops
   * the loop, and the nodes added so far are returned.
   */
  public static TreeView<ContentNode> loadRatgeberToc(AppCompatActivity activity) {

    TreeView<ContentNode> list = null;
    try {

      File ratgeberFile = new File(Constants.getRatgeberTocJsonFilePath(activity));

      if (ratgeberFile.exists()) {
        list = new TreeView<>();
        JSONObject obj;

        try {
          obj = JSONReader.readJsonFileToObject(ratgeberFile);

          /*
      Parent node
     */
          JSONArray guideBooks = obj.getJSONArray(RATGEBERS_GUIDEBOOKS);
          for (int i = 0; i < guideBooks.length(); i++) {
            JSONObject item = guideBooks.getJSONObject(i);
            // Guidebook i (0-based) is numbered "(i+1).0.0.0" and uses its id as both HtmlPage and
            // Id. Its null question and answer make makeQAHtmlData show the placeholder.
            RatgeberMultiTocDataNode node = new RatgeberMultiTocDataNode((i + 1) + ".0" + ".0"
                + ".0", item.getString(RATGEBER_HEADER_PARAGRAPH).trim(), item.getString("id"),
                item.getString("id"),
                null,
                null,
                RATGEBER_GUIDELINE_ID);

            // Read before addChild, so a guidebook without "paragraphs" throws and is never added.
            JSONArray arr = item.getJSONArray(RATGEBERS);
            list.addChild(node);
            for (int j = 0; j < arr.length(); j++) {
              JSONObject qaObj = arr.getJSONObject(j);
              RatgeberMultiTocDataNode aqNode = new RatgeberMultiTocDataNode((i + 1)
                  + "." + (j + 1) + ".0.0",
                  qaObj.getString(RATGEBER_HEADER_TEXT).trim(),
                  RATGEBER_GUIDELINE_ID + "_" + qaObj.getString("id"),
                  qaObj.getString("id"),
                  qaObj.getString(RATGEBER_HEADER_TEXT),
                  qaObj.getString(RATGEBER_HEADER_PARAGRAPH),
                  RATGEBER_GUIDELINE_ID);
              list.addChild(aqNode);
            }
          }
        } catch (IOException | JSONException e) {
          e.printStackTrace();
        }
      }

    } catch (NoNodeFoundException e) {
      // A NoNodeFoundException from the tree ends the whole load; the tree is returned with
      // whatever it holds.
      e.printStackTrace();
    }


    return list;
  }

  private static long getTimestampFromStr(String string) {
    // Takes the digits after "(" and stops at "+": "(123456789+0100)" gives
    // 123456789 milliseconds. The string needs a "+" after the "(", or substring throws. Non-digits
    // throw NumberFormatException.
    return Long.parseLong(string.substring(string.indexOf("(") + 1, string.indexOf("+")));
  }

  /**
   * Null if webserviceInfo could not be read in the constructor.
   */
  public String[] getWebserviceParameterConstants() {
    return webserviceParameterConstants;
  }

  public void setWebserviceParameterConstants(String[] webserviceParameterConstants) {
    this.webserviceParameterConstants = webserviceParameterConstants;
  }

  public String getWebserviceLink() {
    return webserviceLink;
  }

  public void setWebserviceLink(String webserviceLink) {
    this.webserviceLink = webserviceLink;
  }

  public String getWebserviceParameter() {
    return webserviceParameter;
  }

  public void setWebserviceParameter(String webserviceParameter) {
    this.webserviceParameter = webserviceParameter;
  }


  /**
   * The field itself is returned, so callers share the six styles rather than getting a copy.
   */
  public RATEGEBER_MULTI_LIST_ITEM[] getListItem() {
    return listItem;
  }


  /*
    Load ratgeber toc local
   */
  public MultilevelTreeView<RATGEBER_NODE> loadRatgeberTocFromDevice() {
    // Stays null, and is returned as null, when the TOC file is missing.
    MultilevelTreeView<RATGEBER_NODE> list = null;
    RATGEBER_NODE rootNode = new RATGEBER_NODE("0.0.0.0", "#Root#",
        0,
        null, null, null);
    File ratgeberFile = new File(Constants.getRatgeberTocJsonFilePath(appCompatActivity));

    if (ratgeberFile.exists()) {
      list = new MultilevelTreeView<>(rootNode);
      JSONObject obj;

      try {
        obj = JSONReader.readJsonFileToObject(ratgeberFile);

        JSONArray guideBooks = obj.getJSONArray("guidebooks");
        for (int i = 0; i < guideBooks.length(); i++) {
          JSONObject item = guideBooks.getJSONObject(i);
          // Guidebook nodes carry the trimmed "text" as title, the numeric id and the update time,
          // with question and answer left null. A malformed updatedAt throws a runtime exception
          // that this method does not catch.
          RATGEBER_NODE node = new RATGEBER_NODE((i + 1) + ".0" + ".0" + ".0", item.getString
              ("text").trim()
              , item.getInt("id"),
              new Date(getTimestampFromStr(item.getString("updatedAt"))),
              null,
              null);

          JSONArray arr = item.getJSONArray("paragraphs");
          list.addChild(node);
          for (int j = 0; j < arr.length(); j++) {
            JSONObject qaObj = arr.getJSONObject(j);
            // Paragraph nodes reverse that layout: no title and id 0, with a trimmed question and
            // an untrimmed answer. Their numbering matches the static loader.
            RATGEBER_NODE aqNode = new RATGEBER_NODE((i + 1) + "."
                + (j + 1) + ".0.0", null,
                0, new Date(getTimestampFromStr(qaObj
                .getString("updatedAt"))),
                qaObj.getString("paragraph").trim(), qaObj.getString("text"));
            list.addChild(aqNode);
          }
        }
      } catch (IOException | JSONException e) {
        // An IO or JSON error keeps the nodes already added and returns the partial tree.
        e.printStackTrace();
      }


    }
    return list;
  }


  /**
   * Node type for the device tree: text and id describe a guidebook, question and answer describe
   * a paragraph, and both kinds set updatedAt.
   */
  public static class RATGEBER_NODE extends TocListNode {

    private String text;
    private int id;
    private Date updatedAt;
    private String question;
    private String answer;

    public RATGEBER_NODE(String numtree, String text, int id, Date updatedAt, String question,
                         String answer) {
      super(numtree);
      this.text = text;
      this.id = id;
      this.updatedAt = updatedAt;
      this.question = question;
      this.answer = answer;
    }

    public String getText() {
      return text;
    }

    public void setText(String text) {
      this.text = text;
    }

    public int getId() {
      return id;
    }

    public void setId(int id) {
      this.id = id;
    }

    public Date getUpdatedAt() {
      return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
      this.updatedAt = updatedAt;
    }

    public String getQuestion() {
      return question;
    }

    public void setQuestion(String question) {
      this.question = question;
    }

    public String getAnswer() {
      return answer;
    }

    public void setAnswer(String answer) {
      this.answer = answer;
    }
  }

  /**
   * Styling pair for one list entry: a background view behavior with padding and strokes, and a
   * label text style.
   */
  public static class RATEGEBER_MULTI_LIST_ITEM {
    public final ViewBehavior background;
    public final TextViewBehavior label;
    public String colorCode;

    public RATEGEBER_MULTI_LIST_ITEM(ViewBehavior background, TextViewBehavior label) {

      this.background = background;
      this.label = label;
    }
  }


}
