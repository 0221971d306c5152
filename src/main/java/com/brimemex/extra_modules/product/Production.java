/*
 * Shows product pages as local HTML files in two web views inside a view flipper, under a
 * configurable navigation bar. The page is picked by its tree key from the product table of
 * contents. Next and back, from the bar's buttons or a horizontal fling, load the neighbouring
 * page into the hidden web view. When that page finishes loading, the flipper slides it into view.
 * Each successful move records the page being left as a history piece, and loadFromHistory reruns
 * the whole setup for a stored key, while the host activity supplies every listener used here.
 */
package com.brimemex.extra_modules.product;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import com.brimemex.bb_modules.content.content_view.ContentNavigator;
import com.brimemex.bb_modules.content.content_view.ContentView;
import com.brimemex.bb_modules.content.content_view.ContentViewBehavior;
import com.brimemex.bb_modules.content.content_view.EndOfGuidelineContentException;
import com.brimemex.bb_modules.content.content_view.NavigationBar;
import com.brimemex.bb_modules.content.content_view.NavigationBarColors;
import com.brimemex.bb_modules.content.content_view.NavigationBarEventListener;
import com.brimemex.bb_modules.content.content_view.NavigationButton;
import com.brimemex.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.brimemex.bb_modules.content.content_view.OnAfterBarClickListener;
import com.brimemex.bb_modules.content.content_view.OnBarClickListener;
import com.brimemex.bb_modules.content.content_view.OnHomeClickListener;
import com.brimemex.bb_modules.content.content_view.OnUpdateContentListener;
import com.brimemex.bb_modules.content.content_view.TouchActionDetector;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.ProductPageHistoryPiece;
import com.brimemex.bb_modules.toc.toclib.NoNodeFoundException;
import com.brimemex.bb_modules.toc.toclib.TreeView;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ImageButtonBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.animations.AnimationFactory;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.util.ArrayList;

/**
 * Fragment that shows one product page at a time and handles this bar's events; it needs an
 * arguments bundle and a host activity that implements the listener interfaces cast in onAttach.
 */
@SuppressLint("SetJavaScriptEnabled")
public class Production extends BaseFragment implements
		NavigationBarEventListener<ProductNode> {
	/**
	 * Argument key whose value is the tree key of the page to show first.
	 */
	public static final String NODE_NUM_TREE = "NumTree";
	public static final int APP_TYPE_INHOUSE = 101;
	public static final int APP_TYPE_ASSOCIATION = 102;
	public static final int HISTORY_NEXT = 9;
	public static final int HISTORY = 8;
	/**
	 * Values for animationType; onPageFinished reads it to pick the transition, and 0 means no
	 * transition.
	 */
	private static final int SLIDE_LEFT = 1;
	private static final int SLIDE_RIGHT = 2;
	private static final int FLIP_LEFT = 3;
	private static final int FLIP_RIGHT = 4;
	private static final int HISTORY_BACK = 10;
	public static int deviceType;
	ArrayList<NavigationBarColors> Colors;
	/**
	 * When true, initialize loads the page into the hidden web view, so it arrives with a slide
	 * like a next or back move instead of replacing the visible page.
	 */
	private boolean loadingFromHistory;
	/**
	 * Set before a page load and consumed and reset by onPageFinished.
	 */
	private int animationType;
	private Activity activity;
	private WebView outView;
	private WebView webviewNavContent;
	private ViewAnimator viewAnimator;
	private NavigationBar navBar;
	private ProductNode CurrentNode;
	private OnUpdateContentListener updateContentListener;
	private ExceptionListener exceptionListener;
	private String NumTree;
	private boolean isPdfVisible;
	/**
	 * Starts at 2.0f so a fling counts as unzoomed before any scale change; onScaleChanged
	 * overwrites it with the web view's current scale.
	 */
	private float webviewScale = 2.0f;
	private OnSaveHistoryListener historyListener;
	private NavigationLeftButtonClickListener backClickListener;
	private OnLoadFragment loadFragment;
	private OnBarClickListener barClickListener;
	private OnHomeClickListener onHomeButtonClickListener;
	private String id;
	/**
	 * Moves from the starting node through the table of contents; it throws
	 * EndOfGuidelineContentException at either end.
	 */
	private ContentNavigator<ProductNode> navigator;
	private ProductBehavior productBehavior;

	/**
	 * Sets up the bar's buttons from ProductBehavior and must run before initialize, which relies
	 * on productBehavior being assigned here. Left button type -1 hides the home button, 0 shows a
	 * home icon and 1 a back icon; any other value leaves home visibility as the bar already has
	 * it. If anything throws, the catch shows home and hides notes and bookmark, using bundled
	 * drawables.
	 */
	private void init() {
		productBehavior = ProductBehavior.getInstance(getActivity());
		try {
			navBar.setGuideLineExist(false);
			navBar.setNotesVisible(false);
			navBar.setBookmarkVisible(false);
		
			// The arrow images are the common images folder joined with the file name picked for
			// the configured arrow colour code.
			if (productBehavior.isPageNavigation()) {
				ContentViewBehavior contentConf = ContentViewBehavior
						.getInstance(getActivity());

				navBar.setPageNavigation(true);
				navBar.setNextBtnDrawable(Constants
						.getCommonImagesPath((AppCompatActivity) getActivity())
						+ "/"
						+ contentConf.getNextButtonImage(productBehavior
								.getNext_prev_arrow_colorCode()));
				navBar.setBackBtnDrawable(Constants
						.getCommonImagesPath((AppCompatActivity) getActivity())
						+ "/"
						+ contentConf.getBackButtonImage(productBehavior
								.getNext_prev_arrow_colorCode()));
			}

			int leftBtnType = productBehavior.getNavigationLeftButtonType();

			AppCommonUI appCommonUi = AppCommonUI.getInstance(getActivity());
			if (leftBtnType == -1) {
				navBar.setHomeVisible(false);
			} else if (leftBtnType == 0) {
				navBar.setHomeVisible(true);
				navBar.setHomeButtonType(NavigationBar.TYPE_HOME);

				navBar.setHomeBtnImgDrawable(appCommonUi.getDesignInformation()
						.getHome().getImagePath());
			} else if (leftBtnType == 1) {
				navBar.setHomeVisible(true);
				navBar.setHomeButtonType(NavigationBar.TYPE_BACK);

				navBar.setHomeBtnImgDrawable(((ImageButtonBehavior) appCommonUi
						.getDesignInformation().getNavigationComponent("back"))
						.getImagePath());
			}

			// The client logo and the glossary button appear only when ProductBehavior provides
			// their button configuration.
			if (productBehavior.getClientIconInfo() != null) {
				ImageButtonBehavior clientBeh = productBehavior
						.getClientIconInfo();

				navBar.setClientLogo(true);
				navBar.setClientLogoImgDrawable(clientBeh.getImagePath());
				navBar.setOnClientLogoClickListener(clientBeh
						.getClickListener(loadFragment));
			}

			if (productBehavior.getFIButton() != null) {

				ImageButtonBehavior fiButton = productBehavior.getFIButton();

				navBar.setGlosserVisible(true);
				navBar.setGlossarBtnDrawable(fiButton.getImagePath());
			}

		} catch (Exception e) {
			LogCatManager.printLog(e);

			navBar.setHomeVisible(true);
			navBar.setNotesVisible(false);
			navBar.setBookmarkVisible(false);
			navBar.setHomeBtnImgResource(R.drawable.ic_launcher);
			navBar.setNotesBtnResource(R.drawable.note_notick);
			navBar.setNotedBtnResource(R.drawable.note_tick);
			navBar.setBookmarkBtnResource(R.drawable.fav_notick);
			navBar.setBookmarkedBtnResource(R.drawable.fav_tick);
			navBar.setFlipPdfBtnImgResource(R.drawable.ic_launcher);
		}
	}

	/**
	 * onAttach has already run, so exceptionListener is set before any setup error is reported
	 * here.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		View view = inflater.inflate(R.layout.layout_contentview, container,
				false);
		webviewNavContent = (WebView) view
				.findViewById(R.id.webviewContentContentView);

		outView = (WebView) view.findViewById(R.id.flipOutPageContentView);
		viewAnimator = (ViewFlipper) view
				.findViewById(R.id.animatorWebviewContentView);
		webviewNavContent.getSettings().setJavaScriptEnabled(true);
		outView.getSettings().setJavaScriptEnabled(true);
		// Child 1 counts as the active view in getActiveWebview, so the first page goes to
		// webviewNavContent.
		viewAnimator.setDisplayedChild(1);
		navBar = (NavigationBar) view.findViewById(R.id.navBarContentView);

		// The key read here picks the node that initialize looks up in the table of contents.
		NumTree = getArguments().getString(NODE_NUM_TREE);
		try {
			init();
			initialize();
		} catch (ResourceNotFoundOrCorruptException | NoNodeFoundException e) {
			LogCatManager.printLog(e);
			// The listener receives the exception with code 100; the view is still returned,
			// without a loaded page.
			exceptionListener.onException(e, 100);
		}

		return view;

	}

	/**
	 * Wires gestures and link handling to both web views, resolves the current node, styles the
	 * bar and loads the node's HTML. It throws when the table of contents cannot be read or has no
	 * node for NumTree.
	 */
	private void initialize() throws ResourceNotFoundOrCorruptException,
			NoNodeFoundException {

		webviewNavContent.getSettings().setBuiltInZoomControls(true);
		webviewNavContent.getSettings().setDisplayZoomControls(false);
		outView.getSettings().setBuiltInZoomControls(true);
		outView.getSettings().setDisplayZoomControls(false);

		// The callback gets the gesture kind in params[0] and the fling direction in params[1];
		// only FLING is handled.
		TouchActionDetector touchAction = new TouchActionDetector();
		touchAction.setAction(new Callback() {

			@Override
			public Object callback(Object... params) {
				switch (Integer.parseInt(params[0].toString())) {
				case TouchActionDetector.FLING:
					// Swipe paging only while the page is not zoomed
					if (webviewScale > 1.9 && webviewScale < 2.1) {

						// For example, a fling at scale 2.0 pages, while after a pinch to 3.0 it
						// is ignored until the scale is back in range. Both directions also
						// require page navigation to be enabled.
						if (TouchActionDetector.NEXT == Integer
								.parseInt(params[1].toString())
								&& productBehavior.isPageNavigation()) {
							next();
						} else if (TouchActionDetector.BACK == Integer
								.parseInt(params[1].toString())
								&& productBehavior.isPageNavigation()) {
							back();
						}
					}
					break;
				}
				return null;
			}
		});

		final GestureDetector gestureDetector = new GestureDetector(
				activity, touchAction);

		// One gesture detector serves both web views, so swipes work whichever of them is
		// displayed.
		webviewNavContent.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				// Returning false lets the web view still handle the touch itself, keeping
				// scrolling and pinch zoom.
				return false;
			}
		});

		outView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				return false;
			}
		});

		// Each web view gets its own client, and every client reports to the same fragment fields.
		webviewNavContent.setWebViewClient(new CustomWebviewClient());
		outView.setWebViewClient(new CustomWebviewClient());
		TreeView<ProductNode> treeView = productBehavior.getToc();
		CurrentNode = treeView.getNode(NumTree);

		navigator = new ContentNavigator<ProductNode>(CurrentNode);

		NavigationBarColors colors = productBehavior.getNavigationBarColors();

		// The bar and list colours come from the node, using the first entry of its colour arrays
		// for the bar background and text.
		colors.setListItemBgColor(CurrentNode.getNavigationBarColor());
		colors.setNavigationBarBgColor(CurrentNode.getNavigationBarColor()[0]);
		colors.setNavigationBarTextColor(CurrentNode.getPageTopBarTextColor()[0]);

		ArrayList<NavigationBarColors> colorList = new ArrayList<NavigationBarColors>();
		colorList.add(colors);

		navBar.setColors(colorList);
		navBar.setContentNode(CurrentNode);
		navBar.setWhichToc(ContentView.CONTENT_TOC);

		navBar.setNavigationBarEventListener(this);
		navBar.commit();

		// Without a history load, animationType is 0, so the page simply appears in the visible
		// view; with one, it goes to the hidden view and slides in when loaded.
		if (loadingFromHistory == true) {
			getInActiveWebview().loadUrl(
					Constants.getProductPageHtmlFilePath((AppCompatActivity) getActivity()) + "/" + CurrentNode.getHtmlPage()
							+ ".html");
		} else {
			getActiveWebview().loadUrl(
					Constants.getProductPageHtmlFilePath((AppCompatActivity) getActivity()) + "/" + CurrentNode.getHtmlPage()
							+ ".html");
		}

		// Cleared here as well as in onPageFinished, so a later initialize call without
		// loadFromHistory loads into the visible view.
		loadingFromHistory = false;
	}

	private void animateToLeft(View view) {
		Animation anim = AnimationUtils.loadAnimation(activity,
				R.anim.anim_slide_right_to_left);
		view.startAnimation(anim);
	}

	private void animateToLeft(ArrayList<View> views) {
		for (View view : views) {
			Animation anim = AnimationUtils.loadAnimation(activity,
					R.anim.anim_slide_right_to_left);
			view.startAnimation(anim);
		}
	}

	private void animateToRight(ArrayList<View> views) {
		for (View view : views) {
			Animation anim = AnimationUtils.loadAnimation(activity,
					R.anim.anim_slide_left_to_right);
			view.startAnimation(anim);
		}
	}

	private void animateToRight(View view) {
		Animation anim = AnimationUtils.loadAnimation(activity,
				R.anim.anim_slide_left_to_right);
		view.startAnimation(anim);
	}

	/**
	 * Moves forward one page, restyles the bar for the new node and loads its HTML into the hidden
	 * web view; onPageFinished then slides it in from the right.
	 */
	private void next() {
		animationType = SLIDE_LEFT;
		// Made before moving, so it holds the key of the page being left.
		HistoryBase piece = makeHistoryPiece();
		try {
			// At the last page this throws, and the catch only logs: the node, key and page stay
			// as they are and no history is saved.
			CurrentNode = navigator.next();
			NavigationBarColors colors = productBehavior.getNavigationBarColors();

			colors.setListItemBgColor(CurrentNode.getNavigationBarColor());
			colors.setNavigationBarBgColor(CurrentNode
					.getNavigationBarColor()[0]);
			colors.setNavigationBarTextColor(CurrentNode
					.getPageTopBarTextColor()[0]);

			ArrayList<NavigationBarColors> colorList = new ArrayList<NavigationBarColors>();
			colorList.add(colors);

			navBar.setColors(colorList);

			navBar.setContentNode(CurrentNode);

			navBar.setWhichToc(ContentView.CONTENT_TOC);

			navBar.commit();
			// NumTree must follow CurrentNode so later history pieces and saveInHistory record the
			// page now shown.
			NumTree = CurrentNode.getNumTree();

			getInActiveWebview().loadUrl(
					Constants.getProductPageHtmlFilePath((AppCompatActivity) getActivity()) + "/" + CurrentNode.getHtmlPage()
							+ ".html");
			updateContentListener.onUpdateContentListener();
			// History is saved only after the move succeeds.
			saveHistoryPiece(piece);
		} catch (EndOfGuidelineContentException e) {
			LogCatManager.printLog(e);
		}
	}

	/**
	 * Mirror of next, using navigator.previous and the SLIDE_RIGHT transition; at the first page
	 * the exception is logged and nothing changes.
	 */
	private void back() {
		animationType = SLIDE_RIGHT;
		HistoryBase piece = makeHistoryPiece();
		try {
			CurrentNode = navigator.previous();

			NavigationBarColors colors = productBehavior.getNavigationBarColors();

			colors.setListItemBgColor(CurrentNode.getNavigationBarColor());
			colors.setNavigationBarBgColor(CurrentNode
					.getNavigationBarColor()[0]);
			colors.setNavigationBarTextColor(CurrentNode
					.getPageTopBarTextColor()[0]);

			ArrayList<NavigationBarColors> colorList = new ArrayList<NavigationBarColors>();
			colorList.add(colors);

			navBar.setColors(colorList);

			navBar.setContentNode(CurrentNode);

			navBar.setWhichToc(ContentView.CONTENT_TOC);

			navBar.commit();
			NumTree = CurrentNode.getNumTree();
			getInActiveWebview().loadUrl(
					Constants.getProductPageHtmlFilePath((AppCompatActivity) getActivity()) + "/" + CurrentNode.getHtmlPage()
							+ ".html");
			updateContentListener.onUpdateContentListener();
			saveHistoryPiece(piece);
		} catch (EndOfGuidelineContentException e) {
			LogCatManager.printLog(e);
		}
	}

	/**
	 * Loads into the same web view that getInActiveWebview returns.
	 */
	private void loadUrl(String url) {
		if (viewAnimator.getDisplayedChild() == 0)
			webviewNavContent.loadUrl(url);
		else
			outView.loadUrl(url);
	}

	/**
	 * Child index 1 maps to webviewNavContent and any other index to outView.
	 */
	private WebView getActiveWebview() {
		return (viewAnimator.getDisplayedChild() == 1) ? webviewNavContent
				: outView;
	}

	/**
	 * The reverse mapping of getActiveWebview, so the two methods always return different web
	 * views.
	 */
	private WebView getInActiveWebview() {
		return (viewAnimator.getDisplayedChild() == 0) ? webviewNavContent
				: outView;
	}

	private void showToast(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackClickListener(ProductNode node, NavigationBar navBar) {
		back();
	}

	@Override
	public void onNextClickListener(ProductNode node, NavigationBar navBar) {
		next();
	}

	@Override
	public void onGlossarClickListener(ProductNode node, NavigationBar navBar) {

		ImageButtonBehavior fiButton = productBehavior.getFIButton();

		// Opens the glossary button's target fragment with its extras; it relies on getFIButton
		// returning a button, which init also required before showing it.
		loadFragment.onLoadFragment(fiButton.getTarget().getId(), (Object[]) fiButton.getTarget().getExtras());

	}

	@Override
	public void onPFLitchClickListener(ProductNode node, NavigationBar navBar) {

	}

	@Override
	public void onFlipPdfClickListener(ProductNode node, NavigationButton flipButton) {

	}

	@Override
	public void onSendEmailClickListener(ProductNode node, NavigationBar navBar) {

	}

	@Override
	public void onHomeClickListener(ProductNode node, NavigationBar navBar) {

		// Forwards the configured left button type together with the fixed value 25 to the host.
		backClickListener.onNavigationLeftButtonClick(
				productBehavior.getNavigationLeftButtonType(),
				25);
	}

	public OnBarClickListener getBarClickListener() {
		return barClickListener;
	}

	public void setBarClickListener(OnBarClickListener barClickListener) {
		this.barClickListener = barClickListener;
	}

	public void setOnAfterBarClickListener(OnAfterBarClickListener listener) {
		navBar.setOnAfterBarClickLIstener(listener);
	}

	@Override
	public void onNavigationBarClickListener(ProductNode node,
			NavigationBar navBar) {
		// The bar click is dropped when no listener has been set.
		if (barClickListener != null)
			barClickListener.onBarClickListener(node, navBar);
	}

	@Override
	public void saveInHistory() {
		// Records the page currently shown, as opposed to next and back, which record the page
		// left.
		historyListener.onSaveHistory(makeHistoryPiece());
	}

	private HistoryBase makeHistoryPiece() {
		return new ProductPageHistoryPiece(NumTree);
	}

	private void saveHistoryPiece(HistoryBase piece) {
		historyListener.onSaveHistory(piece);
	}

	/**
	 * Each cast needs the host activity to implement that interface, or a ClassCastException is
	 * thrown when the fragment attaches.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		historyListener = (OnSaveHistoryListener) activity;
		updateContentListener = (OnUpdateContentListener) activity;
		exceptionListener = (ExceptionListener) activity;
		onHomeButtonClickListener = (OnHomeClickListener) activity;
		backClickListener = (NavigationLeftButtonClickListener) activity;
		loadFragment = (OnLoadFragment) activity;
	}

	/**
	 * Shared client for both web views: it turns link clicks into fragment loads, tracks the zoom
	 * scale and starts the page transition once loading ends.
	 */
	private class CustomWebviewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Both overloads, the older string one and the request one from Lollipop, go through
			// overrideClicks, so behaviour matches on all versions.
			return overrideClicks(url);
		}

		@TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
				WebResourceRequest webResourceRequest) {
			return overrideClicks(webResourceRequest.getUrl().toString());
		}

		// Web links open in a separate fragment; the page itself never navigates
		boolean overrideClicks(final String url) {

			// Only URLs containing "http:" or "https:" are forwarded. All other links are
			// consumed with no action.
			if (url.contains("http:") || url.contains("https:")) {
				loadFragment.onLoadFragment(Constants.UTIL_EXTERNAL_LINK, url);
			}

			return true;
		}

		@Override
		public void onScaleChanged(WebView view, float oldScale, float newScale) {
			super.onScaleChanged(view, oldScale, newScale);
			// Either web view's scale change updates the single value read by the fling check.
			webviewScale = newScale;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// animationType is reset after the switch, so a later page finish does not repeat the
			// last slide or flip.
			switch (animationType) {
			case SLIDE_LEFT:
				viewAnimator.setInAnimation(activity,
						R.anim.anim_left_slide_in);
				viewAnimator.setOutAnimation(activity,
						R.anim.anim_left_slide_out);
				// showNext advances the flipper so the web view that just received the page is
				// displayed, and the bar's texts slide the same way.
				viewAnimator.showNext();
				animateToLeft(navBar.getTextViews());
				break;
			case SLIDE_RIGHT:
				viewAnimator.setInAnimation(activity,
						R.anim.anim_right_slide_in);
				viewAnimator.setOutAnimation(activity,
						R.anim.anim_right_slide_out);
				viewAnimator.showNext();
				animateToRight(navBar.getTextViews());
				break;
			// Both flip cases use the same direction.
			case FLIP_LEFT:
				AnimationFactory.flipTransition(viewAnimator,
						AnimationFactory.FlipDirection.LEFT_RIGHT);
				break;
			case FLIP_RIGHT:
				AnimationFactory.flipTransition(viewAnimator,
						AnimationFactory.FlipDirection.LEFT_RIGHT);
				break;
			}

			animationType = 0;
			loadingFromHistory = false;
		}
	}

	public OnHomeClickListener getOnHomeButtonClickListener() {
		return onHomeButtonClickListener;
	}

	public void setOnHomeButtonClickListener(
			OnHomeClickListener onHomeButtonClickListener) {
		this.onHomeButtonClickListener = onHomeButtonClickListener;
	}

	/**
	 * Reloads the page whose key is stored in a history piece. HISTORY_BACK slides the page in
	 * from the left and any other type from the right, as with back and next.
	 */
	public void loadFromHistory(InfoviewHistoryPiece infoview, int historyType) {
		if (historyType == HISTORY_BACK) {
			animationType = SLIDE_RIGHT;
		} else {
			animationType = SLIDE_LEFT;
		}
		NumTree = infoview.getNumTree();
		// Makes initialize load into the hidden web view so the stored page slides in once loaded.
		loadingFromHistory = true;
		try {
			// The bar is fully reconfigured here for the stored node, just as on first creation.
			init();
			initialize();
		} catch (ResourceNotFoundOrCorruptException | NoNodeFoundException e) {
			exceptionListener.onException(e, 100);
		}
	}
}
