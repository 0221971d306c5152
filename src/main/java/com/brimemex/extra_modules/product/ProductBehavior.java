/*
 * Lazily created singleton that reads the "ProductionViewController" object from
 * Constants.BehaviouralAppModuleExtraObject: the header settings, a swipe-navigation flag, the
 * arrow color code and, if the header lists it, the "fi" navigation button. getToc builds a table
 * of contents of ProductNode entries from the "ProductionPages" array. Missing required keys raise
 * ResourceNotFoundOrCorruptException, which getInstance turns into a RuntimeException. reset
 * clears the cached instance, so the next getInstance parses the configuration again.
 */
package com.brimemex.extra_modules.product;

import android.content.Context;
import android.view.Gravity;

import com.brimemex.bb_modules.content.content_view.NavigationBarColors;
import com.brimemex.bb_modules.toc.toclib.NoNodeFoundException;
import com.brimemex.bb_modules.toc.toclib.TreeView;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.CustomViewBehavior;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ImageButtonBehavior;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductBehavior extends HeaderBehavior {

	private static ProductBehavior instance = null;

	private boolean pageNavigation;

	private String next_prev_arrow_colorCode;

	private boolean expandButton;
	private CustomViewBehavior backgroundImageInfo;
	private int Type;
	private ImageButtonBehavior FIButton;

	private static final String PRODUCT_VIEW_CONTROLLER = "ProductionViewController";
	private static final String PRODUCTION_PAGES = "ProductionPages";
	private static final String HTML_PAGE = "htmlpage";
	private static final String NUM_TREE = "numtree";
	private static final String NAME_TREE = "nametree";
	private static final String PAGE_TOP_BAR_COLOR = "pageTopBarColor";
	private static final String PAGE_TOP_BAR_TEXT_COLOR = "pageTopBarTextColor";
	private static final String PAGE_NAVIGATION = "enableSwipeOnPages";
	private static final String NEXT_PREV_ARROW_COLOR_CODE = "next_prev_arrow_colorCode";

	private ProductBehavior(Context context)
			throws ResourceNotFoundOrCorruptException {
		super(context, Constants.BehaviouralAppModuleExtraObject,
				PRODUCT_VIEW_CONTROLLER);

		try {
			JSONObject jsonObject = Constants.BehaviouralAppModuleExtraObject;
			JSONObject prodControllerObject = jsonObject
					.getJSONObject(PRODUCT_VIEW_CONTROLLER);
			// getBoolean and getString throw if "enableSwipeOnPages" or
			// "next_prev_arrow_colorCode" is absent, which makes construction fail.
			pageNavigation = prodControllerObject.getBoolean(PAGE_NAVIGATION);
			next_prev_arrow_colorCode = prodControllerObject.getString(NEXT_PREV_ARROW_COLOR_CODE);
			// The "fi" button is looked up only when the header's right views name it, and
			// otherwise it stays null.
			if(getRightViewsNames().contains("fi")){
				FIButton = (ImageButtonBehavior)AppCommonUI.getInstance(context).getDesignInformation().getNavigationComponent("fi");
			}

		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	public static ProductBehavior getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new ProductBehavior(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	/**
	 * The JSON is parsed again on each call, so each call returns a new tree.
	 */
	public TreeView<ProductNode> getToc()
			throws ResourceNotFoundOrCorruptException, NoNodeFoundException {
		try {
			JSONObject jsonObject = Constants.BehaviouralAppModuleExtraObject;
			JSONObject prodController = jsonObject
					.getJSONObject(PRODUCT_VIEW_CONTROLLER);
			JSONArray prodArray = prodController.getJSONArray(PRODUCTION_PAGES);
			TreeView<ProductNode> treeView = new TreeView<ProductNode>();

			// For each page, "numtree" is optional and becomes "" when absent. "nametree",
			// "htmlpage" and both color arrays are required, so one incomplete entry makes the
			// whole table fail with ResourceNotFoundOrCorruptException.
			for (int i = 0; i < prodArray.length(); i++) {
				JSONObject prodObject = prodArray.getJSONObject(i);

				ProductNode node = new ProductNode(prodObject.optString(NUM_TREE),
						prodObject.getString(NAME_TREE),
						prodObject.getString(HTML_PAGE),
						getColors(prodObject.getJSONArray(PAGE_TOP_BAR_COLOR)));

				node.setPageTopBarTextColor(getColors(prodObject
						.getJSONArray(PAGE_TOP_BAR_TEXT_COLOR)));

				// Pages are added as direct children in array order.
				treeView.addChild(node);
			}
			return treeView;
		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
	}

	public NavigationBarColors getNavigationBarColors() {
		// Text color, size and style come from the navigation bar title, and the background color
		// comes from the main navigation bar. The title is centered.
		NavigationBarColors navigationBarColors = new NavigationBarColors(0, 0, getNavigationBarTitle().getTextColor(), Gravity.CENTER, getNavigationBarTitle().getTextSize(), getMainNavBar().getBgColor(), null, getNavigationBarTitle().getStyle());
		return navigationBarColors;
	}

	public int getType() {
		return Type;
	}

	public CustomViewBehavior getBackgroundImageInfo() {
		return backgroundImageInfo;
	}

	public void setBackgroundImageInfo(CustomViewBehavior backgroundImageInfo) {
		this.backgroundImageInfo = backgroundImageInfo;
	}

	public boolean isExpandButton() {
		return expandButton;
	}

	public void setExpandButton(boolean expandButton) {
		this.expandButton = expandButton;
	}

	public boolean isPageNavigation() {
		return pageNavigation;
	}

	public void setPageNavigation(boolean pageNavigation) {
		this.pageNavigation = pageNavigation;
	}

	public ImageButtonBehavior getFIButton() {
		return FIButton;
	}

	public void setFIButton(ImageButtonBehavior FIButton) {
		this.FIButton = FIButton;
	}

	public String getNext_prev_arrow_colorCode() {
		return next_prev_arrow_colorCode;
	}
}
