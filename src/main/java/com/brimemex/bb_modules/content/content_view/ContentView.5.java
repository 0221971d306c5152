package com.brimemex.bb_modules.content.content_view;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.ContentViewHistoryPiece;
import com.brimemex.bb_modules.toc.toclib.NoNodeFoundException;
import com.brimemex.bb_modules.toc.toclib.TreeView;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import java.io.File;
import java.util.ArrayList;

@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class ContentView extends BaseFragment implements
		NavigationBarEventListener<ContentNode> {
	@Override
	public void saveInHistory() {
		String url = getActiveWebview().getUrl();
		// Flipped pages (-old.html or _flip.html) are never saved on their own. They are reached
		// through flipPdf, which saves the original page with isPdfVisible set instead.
		if (!url.contains("-old.html") && !url.contains("_flip.html")) {
			historyListener.onSaveHistory(makeHistoryPiece());
		}

	}

	/**
	 * Switches between the flipped pdf page and the original page.
	 */
	@SuppressLint("NewApi")
	private void flipPdf() {
		onFlipPdfClickListener.onFlipPdfClickListener();
		// The history piece is built before the new page loads, so the entry saved at the end
		// records the page as it was before the flip, including its scroll and isPdfVisible.
		HistoryBase piece = makeHistoryPiece();
		String url = getActiveWebview().getUrl();

		if (url.contains("-old.html") || url.contains("_flip.html")) {// flipped
																		// page
																		// is
																		// loaded,
																		// show
																		// the
																		// original
			animationType = 4;
			getInActiveWebview().getSettings().setTextZoom(
					Deafault_webview_font);
			// Existence is checked on the physical file path, while the page itself is loaded
			// through the resource URL built from the same relative part.
			if (new File(Constants.getHtmlFilePhysicalPath(activity)
					+ "/Interactives/"
					+ contentNodeContentNavigatorList.getCurrentNode()
							.getHtmlPage() + ".html").exists()) {
				loadUrl(Constants.getResourseHtmlPath(activity)
						+ "/Interactives/"
						+ contentNodeContentNavigatorList.getCurrentNode()
								.getHtmlPage() + ".html");
			} else {
				loadUrl(Constants.getResourseHtmlPath(activity)
						+ File.separator
						+ "GL"
						+ guidelineId
						+ "/"
						+ contentNodeContentNavigatorList.getCurrentNode()
								.getHtmlPage() + ".html");
			}
			navBar.setFlipPdfStatus(4);
			isPdfVisible = false;
		} else {// means original pdf is visible
			animationType = 3;
			// For interactive pages the lookup order is Interactives/_flip, Interactives/-old,
			// then, only for Pharma_InHouse builds, the GL folder (_flip, otherwise -old). If none
			// applies, nothing is loaded, but isPdfVisible and the flip status are still set
			// below.
			if (url.contains("interactive")) {
				getInActiveWebview().getSettings().setTextZoom(
						Deafault_webview_font);
				if (new File(Constants.getHtmlFilePhysicalPath(activity)
						+ "/Interactives/"
						+ contentNodeContentNavigatorList.getCurrentNode()
								.getHtmlPage() + "_flip.html").exists()) {
					loadUrl(Constants.getResourseHtmlPath(activity)
							+ "/Interactives/"
							+ contentNodeContentNavigatorList.getCurrentNode()
									.getHtmlPage() + "_flip.html");
				} else if (new File(Constants.getHtmlFilePhysicalPath(activity)
						+ "/Interactives/"
						+ contentNodeContentNavigatorList.getCurrentNode()
								.getHtmlPage() + "-old.html").exists()) {
					loadUrl(Constants.getResourseHtmlPath(activity)
							+ "/Interactives/"
							+ contentNodeContentNavigatorList.getCurrentNode()
									.getHtmlPage() + "-old.html");
				} else if (AppCommonUI.getInstance(getActivity())
						.getGeneralInformation().isPharma_InHouse()) {
					if (new File(Constants.getHtmlFilePhysicalPath(activity)
							+ File.separator + "GL" + guidelineId + "/"
							+ contentNodeContentNavigatorList.getCurrentNode()
									.getHtmlPage() + "_flip.html").exists()) {
						loadUrl(Constants.getResourseHtmlPath(activity)
								+ File.separator
								+ "GL"
								+ guidelineId
								+ "/"
								+ contentNodeContentNavigatorList
										.getCurrentNode().getHtmlPage()
								+ "_flip.html");
					} else {
						loadUrl(Constants.getResourseHtmlPath(activity)
								+ File.separator
								+ "GL"
								+ guidelineId
								+ "/"
								+ contentNodeContentNavigatorList
										.getCurrentNode().getHtmlPage()
								+ "-old.html");
					}

				}
			} else {
				// For guideline pages _flip.html is used when it exists, otherwise -old.html is
				// loaded without an existence check.
				if (new File(Constants.getHtmlFilePhysicalPath(activity)
						+ File.separator + "GL" + guidelineId + "/"
						+ contentNodeContentNavigatorList.getCurrentNode()
								.getHtmlPage() + "_flip.html").exists()) {
					loadUrl(Constants.getResourseHtmlPath(activity)
							+ File.separator
							+ "GL"
							+ guidelineId
							+ "/"
							+ contentNodeContentNavigatorList.getCurrentNode()
									.getHtmlPage() + "_flip.html");
				} else {
					loadUrl(Constants.getResourseHtmlPath(activity)
							+ File.separator
							+ "GL"
							+ guidelineId
							+ "/"
							+ contentNodeContentNavigatorList.getCurrentNode()
									.getHtmlPage() + "-old.html");
				}
			}
			isPdfVisible = true;
			navBar.setFlipPdfStatus(3);
		}

		saveHistoryPiece(piece);
	}

	private int whichToc, pageScrollY, requestFrom;
	private boolean isNoteFrameVisible;
	private GuidelineTOCItemDesign tocInfo;
	private EditText edittextNote;
	private NavigationBar navBar;
	private String htmlPage, wordToHighlight;
	private OnSaveHistoryListener historyListener;
	private NoteBookmarkInteface noteBookmarkHandler;
	private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
	private TreeView<ContentNode> guidelineTV;
	private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
	private ContentNode currentNode;
	private String numTree;
	private ArrayList<ContentNode> mappingToc;
	private String guidelineId;
	private ArrayList<NavigationBarColors> toolsTocNavigationColors;
	private ToolsViewBehaviour toolsViewBehaviour;
	private ContentViewBehavior contentViewBehavior;
	private ArrayList<ContentNode> toolsMappingToc;
	private AppCompatActivity activity;
	private boolean abbrPopupState;
	private static int Deafault_webview_font = 0;
	private String noteText;

	private int animationType;

	private boolean isPdfVisible = false, turn = true;
	private OnFlipPdfClickListener onFlipPdfClickListener;
	private String prevUrl = "";

	private void setAlertForCall(final String phoneNo) {
		MessageAlertDialog message = new MessageAlertDialog(phoneNo,
				new Callback() {

					@Override
					public Object callback(Object... params) {
						// An empty or null number closes the dialog without dialing.
						if (phoneNo != null && phoneNo.length() > 0) {
							TelephonyManager tm = (TelephonyManager) ContentView.this
									.getActivity()
									.getSystemService("phone");
							// Devices without telephony get a notice instead of a call intent.
							// ACTION_CALL dials directly and needs the CALL_PHONE permission.
							if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
								setAlertForNoCallingFeature();
								System.out
										.println("no calling functionality");
							} else {
								Intent intent = new Intent(
										Intent.ACTION_CALL, Uri
												.parse("tel:" + phoneNo));
								startActivity(intent);
							}

						}
						return null;
					}
				}, new Callback() {
					@Override
					public Object callback(Object... param) {
						return null;
					}
				});
		message.setPositiveButtonText("Call");
		message.setNegativeButtonText("Cancel");
		message.show(getFragmentManager(), "externalLink");
	}

	private void setAlertForNoCallingFeature() {
		MessageAlertDialog message = new MessageAlertDialog(
				"our device do not have this feature", new Callback() {
					@Override
					public Object callback(Object... param) {
						return null;
					}
				});
		message.setPositiveButtonText("Ok");
		message.show(getFragmentManager(), "externalLink");
	}

	private void setUpFullScreenEnvironment(Configuration newConfig) {

		// Landscape turns on full screen, and portrait turns it off. Before navBar exists this
		// does nothing.
		if (navBar != null) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				navBar.fullScreen();
			} else {
				navBar.disableFullScreen();
			}
		}
	}

	/**
	 * Builds a history piece for the current position.
	 * 
	 * @return the history piece
	 */
	private ContentViewHistoryPiece makeHistoryPiece() {

		if (ToolsViewBehaviour.getInstance(getActivity())
				.isSaveInteractiveToolHistory()) {
			// Asks the page script to report its own state before the piece is built. This only
			// happens when interactive tool history is enabled.
			getActiveWebview().loadUrl("javascript:sendHistory()");
		}

		ContentViewHistoryPiece piece = null;

		if (whichToc == 2) {
			piece = new ContentViewHistoryPiece(125);
			piece.setRequestFrom(requestFrom);
		} else if (requestFrom == 5) {
			piece = new ContentViewHistoryPiece(124);
			piece.setRequestFrom(requestFrom);
			piece.setSearchTag(wordToHighlight);

			// A search-result piece is recorded only once. After it, requestFrom and whichToc drop
			// to the plain guideline values, so later pieces from this page are type 124 without a
			// search tag.
			requestFrom = 3;
			whichToc = 3;

		} else {
			piece = new ContentViewHistoryPiece(124);
			piece.setRequestFrom(requestFrom);
		}

		// Without a navigator the piece carries no guideline id or html page, only the scroll, TOC
		// and flip state.
		if (contentNodeContentNavigatorList != null) {
			piece.setGuidelineId(contentNodeContentNavigatorList
					.getGuidelineID());
			piece.setHtmlPage(contentNodeContentNavigatorList.getCurrentNode()
					.getHtmlPage());
		}

		piece.setWebviewYScroll(getActiveWebview().getScrollY());
		piece.setWhichToc(whichToc);
		piece.setPdfVisible(isPdfVisible);
		// Building a piece also closes the abbreviation popup state as a side effect, so every
		// save resets it.
		abbrPopupState = false;
		resetAbbreviationState();
		return piece;
	}

	private void saveHistoryPiece(HistoryBase piece) {
		historyListener.onSaveHistory(piece);
	}

	/**
	 * This method will be called when the back button is pressed. If the note
	 * frame is visible, the note is saved and the frame is hidden.
	 * 
	 * @return true if the note frame was visible and the press was handled,
	 *         false otherwise
	 */
	public boolean onBackPressed() {
		// When the note frame is hidden, the press is left to the caller.
		boolean consumed = false;

		if (isNoteFrameVisible) {
			saveNote();
			hideNoteFrame();
			consumed = true;
		}
		return consumed;
	}

	/**
	 * Loads ContentViewHistoryPiece. It sets up the navigation bar for the
	 * tools or guideline toc and then loads the html page.
	 * 
	 * @param piece
	 * @param history
	 *            : Type of History to be loaded
	 * @throws NoNodeFoundException
	 * @throws MappingNotFoundException
	 */
	public void loadFromHistory(ContentViewHistoryPiece piece, int history)
			throws NoNodeFoundException, MappingNotFoundException {
		if (isNoteFrameVisible) {
			saveNote();
			hideNoteFrame();
		}
		/*
		 * Left Right Forward Backward Animation Check
		 */
		if (history == 9) {
			animationType = 1;
		} else if (history == 10) {
			animationType = 2;
		}

		resetAbbreviationState();
		requestFrom = piece.getRequestFrom();

		htmlPage = piece.getHtmlPage();
		guidelineId = piece.getGuidelineId();
		whichToc = piece.getWhichToc();
		wordToHighlight = piece.getSearchTag();
		isPdfVisible = piece.isPdfVisible();
		// turn is always the opposite of the restored flip state.
		turn = !isPdfVisible;
		try {
			checkForFlipPdf(htmlPage);
		} catch (NullPointerException e) {
			LogCatManager.printLog(e);
		}

		// This flag overrides the stored whichToc, so the tools branch below is never taken for
		// such builds.
		if (ToolsViewBehaviour.getInstance(getActivity())
				.isShowToolsInContentView()) {
			whichToc = 3;
		}
		ContentNode rootNode = null;
		if (whichToc == 2) {
			guidelineTV = loadToolToc();
			this.mappingToc = toolsMappingToc;
			numTree = getInteractiveNumTreeFromHtmlPage(htmlPage);
			rootNode = guidelineTV.getNode(numTree);
			rootNode.setGuidelineId(guidelineId);
			navBar.setHomeVisible(true);
			navBar.setStickerVisible(false);
			navBar.setHomeButtonType(4);
			navBar.setRelativeButtonScheme(false);
			navBar.setColors(toolsTocNavigationColors);
			/* IMAGE */
			navBar.setHomeBtnImgDrawable(contentViewBehavior
					.getHomebackButtonImage());

		} else {
			mappingToc = loadMappingToc(guidelineId);
			numTree = getNumTreeFromHtmlPage(htmlPage);
			try {
				// A failure here is only logged. The second attempt below also notifies
				// resourceNotFoundListener.
				tocInfo = new GuidelineTOCItemDesign(getActivity(), guidelineId);

			} catch (Exception e) {
				LogCatManager.printLog(e);

			}
			guidelineTV = loadToc(guidelineId);
			// Only incase of toc we have first node as directory other are as
			// it is
			TreeView<ContentNode> treeViewTool = new TreeView<ContentNode>(
					guidelineTV.getRootNode().getChildAt(1).getChildAt(1));
			rootNode = treeViewTool.getNode(numTree);
			navBar.setHomeVisible(contentViewBehavior.isHomeVisible());
			navBar.setRelativeButtonScheme(true);
			navBar.setHomeButtonType(contentViewBehavior.getHomeButtonType());
			navBar.setStickerVisible(contentViewBehavior.isStickerEnable());
			try {
				tocInfo = new GuidelineTOCItemDesign(getActivity(), guidelineId);
				navBar.setColors(tocInfo.getNavigationBarColorsArrayList());

			} catch (Exception e) {
				LogCatManager.printLog(e);
				// If the guideline TOC design cannot be built, the navigation bar keeps its
				// previous colors and the resource listener is told.
				resourceNotFoundListener.onResourceNotFoundOrCorrupt();
			}
			/* IMAGE */
			navBar.setHomeBtnImgDrawable(contentViewBehavior
					.getHomeButtonImage());

		}
		currentNode = rootNode;
		try {
			checkForFlipPdf(htmlPage);
		} catch (NullPointerException e) {
			LogCatManager.printLog(e);
		}

		if ((whichToc == 3) && (contentViewBehavior.getClientIcon()) != null
				&& (contentViewBehavior.getHomeButtonType()) != 5) {// if icon
																	// for this
																	// client is
																	// available
			navBar.setClientLogo(true);
		} else if ((whichToc == 2) && toolsViewBehaviour.getClientIcon() != null) {
			navBar.setClientLogo(true);
		} else {
			navBar.setClientLogo(false);
		}
		// A fresh navigator is created on every restore, so forward and back navigation starts
		// again from the restored node.
		contentNodeContentNavigatorList = new ContentNavigator<ContentNode>();
		contentNodeContentNavigatorList.setCurrentNode(rootNode);
		currentNode = contentNodeContentNavigatorList.getCurrentNode();
		navBar.setContentNode(currentNode);
		navBar.setNotesBookmarkHandler(noteBookmarkHandler);
		navBar.setWhichToc(whichToc);
		if (ToolsViewBehaviour.getInstance(getActivity())
				.isShowToolsInContentView()) {
			whichToc = 3;
		}
		// The restored page is loaded into the inactive webview, and prevUrl records exactly the
		// URL that was requested.
		if (isPdfVisible)
		{
			/* TOOLS */
			if (whichToc == 2) {
				// Text zoom is reset only for tool pages. Guideline pages keep their current zoom.
				getInActiveWebview().getSettings().setTextZoom(
						Deafault_webview_font);
				File file = new File(Constants.getHtmlFilePhysicalPath(activity)
						+ "/Interactives/" + currentNode.getHtmlPage()
						+ "_flip.html");
				if (file.exists()) {
					getInActiveWebview().loadUrl(
							Constants.getResourseHtmlPath(activity)
									+ "/Interactives/"
									+ currentNode.getHtmlPage() + "_flip.html");
					prevUrl = Constants.getResourseHtmlPath(activity)
							+ "/Interactives/" + currentNode.getHtmlPage()
							+ "_flip.html";
				} else {
					getInActiveWebview().loadUrl(
							Constants.getResourseHtmlPath(activity)
									+ "/Interactives/"
									+ currentNode.getHtmlPage() + "-old.html");
					prevUrl = Constants.getResourseHtmlPath(activity)
							+ "/Interactives/" + currentNode.getHtmlPage()
							+ "-old.html";
				}

			}
			/* Guideline */
			else {
				File file = new File(Constants.getHtmlFilePhysicalPath(activity)
						+ "/GL" + guidelineId + "/" + currentNode.getHtmlPage()
						+ "_flip.html");
				if (file.exists()) {
					getInActiveWebview().loadUrl(
							Constants.getResourseHtmlPath(activity) + "/GL"
									+ guidelineId + "/"
									+ currentNode.getHtmlPage() + "_flip.html");
					prevUrl = Constants.getResourseHtmlPath(activity) + "/GL"
							+ guidelineId + "/" + currentNode.getHtmlPage()
							+ "_flip.html";
				} else {

					getInActiveWebview().loadUrl(
							Constants.getResourseHtmlPath(activity) + "/GL"
									+ guidelineId + "/"
									+ currentNode.getHtmlPage() + "-old.html");
					prevUrl = Constants.getResourseHtmlPath(activity) + "/GL"
							+ guidelineId + "/" + currentNode.getHtmlPage()
							+ "-old.html";

				}
			}

			navBar.setFlipPdfStatus(3);
		} else {
			/* TOOLS */
			if (whichToc == 2) {
				getInActiveWebview().getSettings().setTextZoom(
						Deafault_webview_font);
				getInActiveWebview().loadUrl(
						Constants.getResourseHtmlPath(activity)
								+ "/Interactives/" + currentNode.getHtmlPage()
								+ ".html");
				prevUrl = Constants.getResourseHtmlPath(activity)
						+ "/Interactives/" + currentNode.getHtmlPage()
						+ ".html";

			}
			/* Guideline */
			else {
				getInActiveWebview().loadUrl(
						Constants.getResourseHtmlPath(activity) + "/GL"
								+ guidelineId + "/"
								+ currentNode.getHtmlPage() + ".html");

				prevUrl = Constants.getResourseHtmlPath(activity) + "/GL"
						+ guidelineId + "/" + currentNode.getHtmlPage()
						+ ".html";
			}
			navBar.setFlipPdfStatus(4);
		}

		setUpFullScreenEnvironment(getResources().getConfiguration());

		// The saved scroll is only stored in pageScrollY here and is not applied to the webview in
		// this method.
		pageScrollY = piece.getWebviewYScroll();
		if (ToolsViewBehaviour.getInstance(getActivity())
				.isSaveInteractiveToolHistory()) {
			getActiveWebview().loadUrl("javascript:sendHistory()");
		}

	}

	/**
	 * To add bookmark items of a particular node's html page
	 */
	private void addBookmark() {
		// The type sent with a bookmark is "2" only for the tools TOC (2). TOCs 1, 3 and 5 are all
		// sent as "1", and any other value adds no bookmark.
		switch (whichToc) {

		case 1:
			noteBookmarkHandler.addBookmark(contentNodeContentNavigatorList
					.getCurrentNode().getHtmlPage(),
					contentNodeContentNavigatorList.getCurrentNode()
							.getNameTree(), String
							.valueOf(contentNodeContentNavigatorList
									.getGuidelineID()), String
							.valueOf(1),
					Constants.LANGUAGE_NAME);
			break;

		case 2:
			noteBookmarkHandler.addBookmark(contentNodeContentNavigatorList
					.getCurrentNode().getHtmlPage(),
					contentNodeContentNavigatorList.getCurrentNode()
							.getNameTree(), String
							.valueOf(contentNodeContentNavigatorList
									.getGuidelineID()), String
							.valueOf(2),
					Constants.LANGUAGE_NAME);
			break;
		case 3:
			noteBookmarkHandler.addBookmark(contentNodeContentNavigatorList
					.getCurrentNode().getHtmlPage(),
					contentNodeContentNavigatorList.getCurrentNode()
							.getNameTree(), String
							.valueOf(contentNodeContentNavigatorList
									.getGuidelineID()), String
							.valueOf(1),
					Constants.LANGUAGE_NAME);
			break;
		case 5:
			noteBookmarkHandler.addBookmark(contentNodeContentNavigatorList
					.getCurrentNode().getHtmlPage(),
					contentNodeContentNavigatorList.getCurrentNode()
							.getNameTree(), String
							.valueOf(contentNodeContentNavigatorList
									.getGuidelineID()), String
							.valueOf(1),
					Constants.LANGUAGE_NAME);
			break;

		default:

			break;
		}

	}

	/**
	 * To save the note written in the note frame in ContentView. This method is
	 * called to hide the frame and save the note item.
	 */
	private void saveNote() {

		if (edittextNote != null && noteText != null) {
			// A blank note, or one equal to the text it started with, closes the frame without
			// saving. If either field is null, the note is saved.
			if (edittextNote.getText().toString().trim().equals("")
					|| (noteText.equals(edittextNote.getText().toString()))) {
				hideNoteFrame();
				hideSoftKeyboard();
				return;
			}

		}
		// Notes from the tools TOC are stored with type "2", and all others with "1". guidelineId
		// is refreshed from the navigator in both cases.
		if (whichToc == 2) {
			noteBookmarkHandler.addNote(
					contentNodeContentNavigatorList.getCurrentNode()
							.getHtmlPage(),
					contentNodeContentNavigatorList.getCurrentNode()
							.getNameTree(), edittextNote.getText().toString(),
					String.valueOf(contentNodeContentNavigatorList
							.getGuidelineID()), String
							.valueOf(2),
					Constants.LANGUAGE_NAME);
			hideNoteFrame();
			guidelineId = contentNodeContentNavigatorList.getGuidelineID();

			navBar.updateNoteBookmarkView();
			hideSoftKeyboard();
		} else {
			guidelineId = contentNodeContentNavigatorList.getGuidelineID();

			noteBookmarkHandler.addNote(
					contentNodeContentNavigatorList.getCurrentNode()
							.getHtmlPage(),
					contentNodeContentNavigatorList.getCurrentNode()
							.getNameTree(), edittextNote.getText().toString(),
					String.valueOf(contentNodeContentNavigatorList
							.getGuidelineID()), String.valueOf(1),
					Constants.LANGUAGE_NAME);
			hideNoteFrame();

			navBar.updateNoteBookmarkView();
			hideSoftKeyboard();
		}
	}
}
