package com.brimemex.bb_modules.content.content_view;
import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;
import com.brimemex.bb_modules.content.content_view.wordsToRecall.WordToRecallDialogFragment;
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.infoview.extra.FontFeatureManager;
import com.brimemex.bb_modules.toc.toclib.NoNodeFoundException;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ExternalLinkBehavior;
import com.brimemex.behavior.appbehavior.ToolInfo;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.customview.FlavouredToast;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.utils.network.NetworkManager;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class ContentView extends BaseFragment implements
		NavigationBarEventListener<ContentNode> {

	// This is set to the clicked web view whenever a clock drawing link is opened.
	public static WebView tempWebView;
	public static int yTouch = 0;

	// This is true after a "clockDrawing_" link and false after a "slumClockDrawing_" link.
	public static boolean SIMPLE_CLOCK_DRAWING = false;

	private boolean abbrPopupState;

	private FlavouredToast abbrTost;
	private NavigationBar navBar;
	private OnLoadFragment loadFragment;
	private ContentViewBehavior contentViewBehavior;
	private AppCommonUI appCommonUI;
	private CommonStringBehavior appCommonString;
	private AppCompatActivity activity;
	private HashMap<String, String> abbrHashList;
	private GoogleAnalyticsTracker googleAnalytics;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private AdobeLogDataItem adobeLogDataItem;
	private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
	private ContentNode currentNode;
	AdobeAnalyticsTracker emailAdobeAnalytics;
	AdobeLogDataItem emailLogItem;

	private String guidelineId, htmlPage, id;

	private PageChangedListener pageChangedListener;
	// This holds the last url that fell through to the end of overrideClicks. Each click is
	// compared against it to detect a repeat of the same page.
	private String prevUrl = "";
	// The value is -1 for a same-page reload and 1 for any other click.
	private int animationType;
	private ToolsViewBehaviour toolsViewBehaviour;
	private boolean flag = true;
	private OnFlipPdfClickListener onFlipPdfClickListener;

	class CustomWebviewClient extends WebViewClient {

		private FontFeatureManager fontFeature;

		// Routes link clicks in the content web view to popups, phone calls, email,
		// clock drawings, page jumps, tools, PDFs, abbreviations and external browsing.
		@SuppressLint("CommitTransaction")
		boolean overrideClicks(WebView view, String url) {

			// The part after the last "/" is used, or the whole url when it has no "/". For
			// example, ".../abc.html" gives "abc.html".
			String newHtmlPage = url.substring(url.lastIndexOf("/") + 1);
			try {
				if (url.contains("popup_")) {

					try {
						String userPopString = url;
						userPopString = URLDecoder.decode(userPopString,
								"UTF-8");

						userPopString = userPopString.substring(url
								.indexOf("popup_") + 6);

						loadFragment
								.onLoadFragment(1022, userPopString);

					} catch (UnsupportedEncodingException e) {
						LogCatManager.printLog(e);
					}

				}
				else if (newHtmlPage.startsWith("calenderAlert_")) {

					String prefix = "calenderAlert_";

					String message = newHtmlPage;
					try {
						message = URLDecoder.decode(message, "UTF-8");
						// Because newHtmlPage starts with the prefix, this cuts the prefix off the
						// decoded text.
						message = message.substring(message.indexOf(prefix) + prefix.length());

						TextViewBehavior txtBeh = new TextViewBehavior(
								ContentViewBehavior
										.getInstance(getActivity())
										.getNavigationBarTitle());

						txtBeh.setText(message);
						abbrTost.setBackgroundColor(Color.WHITE);
						abbrTost.setTextColor(Color.BLACK);
						txtBeh.setTextColor(Color.BLACK);
						txtBeh.setBgColor(new int[]{Color.WHITE});
						// The calendar popup is placed at the last recorded touch height and drawn
						// black on white. Abbreviation popups use height 0 instead.
						abbrTost.show(txtBeh, yTouch);
						abbrPopupState = true;
						flag = false;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				else if (url.startsWith("tel")) {

					// The 4 skips "tel" plus one separator, so "tel:123" gives "123".
					String no = url.substring(url.indexOf("tel") + 4);

					// Without an active SIM, a message is shown instead of dialing.
					if (Constants.isSimActive(getActivity())) {

						String uri = "tel:" + no.trim();

						loadFragment.onLoadFragment(1031, uri);

					} else {
						Constants.showOkButtonText(CommonStringBehavior.getInstance().getNoSIMCardMessage(),getActivity());
					}
				} else if (prevUrl
						.substring(prevUrl.lastIndexOf("/") + 1)
						.equals(newHtmlPage) && url.contains("file:") && !prevUrl.contains(contentViewBehavior.getAbbreviationPrefix()) && !prevUrl.contains("WordToRecall") && !prevUrl.contains("clockDrawing")) {
					animationType = -1;
					getActiveWebview().reload();

				} else {
					// Every navigation other than a same-page reload uses animationType 1.
					animationType = 1;

					if (!url.contains("www.") && !url.contains("http")) {
						// contains is case-sensitive, so "slumClockDrawing_" links do not match
						// this branch. The 13 skips "clockDrawing_" itself, and the "0" and "1" in
						// the two arrays tell the clock drawing screen which kind was clicked.
						if (url.contains("clockDrawing_")) {

							tempWebView = view;
							Object[] patientData = {url.substring(url.indexOf("clockDrawing_") + 13), "0", htmlPage};
							SIMPLE_CLOCK_DRAWING = true;

							if (patientData != null) {
								loadFragment
										.onLoadFragment(3001, patientData);
							} else {
								Toast.makeText(getActivity(), "no values", Toast.LENGTH_SHORT).show();
							}
						} else if (url.contains("slumClockDrawing_")) {

							tempWebView = view;
							Object[] patientData = {url.substring(url.indexOf("slumClockDrawing_") + 17), "1", htmlPage};
							SIMPLE_CLOCK_DRAWING = false;

							if (patientData != null) {
								loadFragment
										.onLoadFragment(3001, patientData);
							}
						} else if (url.contains("call_")) {
							String phoneNo = url.substring(url.indexOf("call_") + 5);

							setAlertForCall(phoneNo);
						} else if (url.contains("WordToRecall")) {
							FragmentManager fragmentManager = getActivity().getFragmentManager();
							WordToRecallDialogFragment wordToRecallDialogFragment = new WordToRecallDialogFragment();
							wordToRecallDialogFragment.show(fragmentManager.beginTransaction(), "Word to recall");
						} else if (url.contains("mailto:")) {

							String emailData = url.substring(url.indexOf("mailto:") + 7);

							// Only %20 and %27 are unescaped here; any other percent escapes stay
							// in the addresses and subject.
							if (emailData.contains("%20")) {
								emailData = emailData.replace("%20", " ");
							}
							if (emailData.contains("%27")) {
								emailData = emailData.replace("%27", "'");
							}

							final Intent emailIntent = new Intent(Intent.ACTION_SEND);

							// Splitting on "&subject=" gives one part for a bare address and two
							// when a subject follows. The cc and to indices come from
							// arrayOfData[0] but are applied to emailData; they agree because the
							// first part is always a prefix of emailData. For example,
							// "a?cc=b&subject=Hi" gives cc "b", to "a" and subject "Hi".
							String[] arrayOfData = emailData.split("&subject=");

							String to = null;
							String cc = null;
							if (arrayOfData.length == 1) {

								if (arrayOfData[0].contains("?cc=")) {
									cc = emailData.substring(arrayOfData[0].indexOf("=") + 1, arrayOfData[0].length());
									to = emailData.substring(0, arrayOfData[0].indexOf("?"));
								}
								if (to == null)
									to = arrayOfData[0];

								emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});

								if (cc != null && !cc.equals("")) {
									emailIntent.putExtra(Intent.EXTRA_CC, new String[]{cc});
								}

							}

							if (arrayOfData.length == 2) {

								if (arrayOfData[0].contains("?cc=")) {
									cc = emailData.substring(arrayOfData[0].indexOf("=") + 1, arrayOfData[0].length());
									to = emailData.substring(0, arrayOfData[0].indexOf("?"));
								}
								if (to == null)
									to = arrayOfData[0];

								emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
								if (cc != null && !cc.equals("")) {
									emailIntent.putExtra(Intent.EXTRA_CC, new String[]{cc});
								}
								emailIntent.putExtra(Intent.EXTRA_SUBJECT, arrayOfData[1]);
							}

							if (arrayOfData.length == 3) {

								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									emailIntent.putExtra(
											Intent.EXTRA_TEXT,
											Html.fromHtml(arrayOfData[2], Html.FROM_HTML_MODE_LEGACY));
								} else {
									emailIntent.putExtra(
											Intent.EXTRA_TEXT,
											Html.fromHtml(arrayOfData[2]));
								}
							}
							emailIntent.setType("plain/text");
							startActivity(emailIntent);


							emailAdobeAnalytics = new AdobeAnalyticsTracker(getActivity());
							emailLogItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(1016));

							if (emailAdobeAnalytics.isOn()) {

								String viewName = "Email";

								HashMap<String, Object> map = new HashMap<>();

								if (emailLogItem != null) {

									map.put("@pageType", emailLogItem.getCategoryName());
									map.put("@section", emailLogItem.getCategoryName());

									viewName = emailLogItem.getViewName() + currentNode.getTocNameTree();

								}

								emailAdobeAnalytics.sendAnalyticsState(viewName, map);
							}


						} else if (url.contains(contentViewBehavior.getGuidelinePrefix())) {

							// The last occurrence of the guideline prefix is used, so only the
							// text after it names the page.
							String htmlPage = url.substring(url.lastIndexOf(contentViewBehavior.getGuidelinePrefix()) + contentViewBehavior.getGuidelinePrefix().length());
							try {
								jumpToContentPage(htmlPage);
								pageChangedListener.onPageChanged(true);
							} catch (MappingNotFoundException | NoNodeFoundException e) {
								LogCatManager.printLog(e);
							}
						} else if (url.contains(contentViewBehavior.getReferencePrefix())) {

							String htmlPage = url.substring(url.lastIndexOf("ref_") + 4);
								try {
									jumpToContentPage(htmlPage);
									pageChangedListener.onPageChanged(true);
								} catch (MappingNotFoundException | NoNodeFoundException | StringIndexOutOfBoundsException e) {
                                    LogCatManager.printLog(e);
								}

							// The text zoom is re-applied after the jump, but only when the new
							// current page is not an interactive page.
							if (!contentNodeContentNavigatorList
									.getCurrentNode().getHtmlPage()
									.contains("interactive_")) {
								int fontSize = fontFeature.getNewFontSize();
								view.getSettings().setTextZoom(fontSize);
							}
						} else if (url.contains(toolsViewBehaviour.getInteractivePrefix())) {

							// Unlike the other prefixes, this substring keeps "interactive_" in
							// htmlPage.
							String htmlPage = url.substring(url.lastIndexOf("interactive_"));

							try {
								// There are three routes. Tools may open inside the content view,
								// or open even when their guideline is not downloaded, or else
								// they open only after the owning guideline is confirmed
								// downloaded.
								if(ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView())
								{
									jumpToContentPage(htmlPage);
									pageChangedListener.onPageChanged(true);
								}
								else if(ToolsViewBehaviour.getInstance(getActivity()).isAccessToolsFromNonDownloadedGLs())
								{
									jumpToInterative(htmlPage);
									pageChangedListener.onPageChanged(true);
								}
								else
								{

									// The ".html" suffix is dropped before the database lookup, so
									// "interactive_12.html" becomes "interactive_12".
									if(htmlPage.contains(".html"))
										htmlPage=htmlPage.substring(0,htmlPage.lastIndexOf(".html"));


									final ToolInfo toolInfo = HomeScreenDatabaseHandler.getInstance(getActivity()).getToolByHTMLNumber(htmlPage);
									final GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(toolInfo.getGuidelineID());

									if(guidelineItem != null && guidelineItem.isDownloaded())
									{
										jumpToInterative(htmlPage);
										pageChangedListener.onPageChanged(true);
									}
									else
									{
										// The prompt names the guideline, or falls back to the
										// tool's name tree when no guideline row exists.
										final MessageAlertDialog dialog=new MessageAlertDialog("\"" + (guidelineItem != null?guidelineItem.getGuidelineName():toolInfo.getNameTree()) + "\" "+ appCommonString.getGuidelineDownloadPermissionMsg(), new Callback() {
											@Override
											public Object callback(Object... params) {

												ArrayList<GuidelineItem> arrayList=new ArrayList<GuidelineItem>();
												arrayList.add(guidelineItem);
												loadFragment.onLoadFragment(8,arrayList);
												return null;
											}
										});

										dialog.setNegativeCallback(new Callback() {
											@Override
											public Object callback(Object... params) {
												dialog.dismiss();
												return null;
											}
										});

										dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
										dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
										dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());

										dialog.show(getFragmentManager(),"msgGlDownload");
									}

								}

							} catch (MappingNotFoundException | NoNodeFoundException e) {
								LogCatManager.printLog(e);
							}

							if (!contentNodeContentNavigatorList.getCurrentNode().getHtmlPage().contains("interactive_")) {

								int fontSize = fontFeature.getNewFontSize();
								view.getSettings().setTextZoom(fontSize);
							}

						} else if (url.contains(contentViewBehavior.getFlipviewPrefix())) {

							if (navBar.isFlipPdfVisible()) {
								onFlipPdfClickListener(currentNode, navBar.getFlipButton());
							}
							else flipPdf();
						} else if (url.substring(url.lastIndexOf("/") + 1).matches("[\\d]+[(%E2%80%93)-,]?(.*)")) {
							try {
								String ind = HomeScreenDatabaseHandler
										.getInstance(getActivity()).getGuidelineItemFromID(guidelineId)
										.getLiteraturePage();

								String linkStr = url.substring(url.lastIndexOf("/") + 1).replace(" ", "");
								// This keeps only the leading number before the first encoded
								// separator, hyphen or comma, so "12-15" or "12,14" both give id
								// "12". The jump then goes to the guideline's literature page.
								id = linkStr.split("%E2%80%93")[0].split("%E2%80%94")[0].split("-")[0].split(",")[0];
								jumpToContentPage(ind);
								pageChangedListener.onPageChanged(true);
							} catch (NoNodeFoundException e) {
								e.printStackTrace();
							}
						} else if (newHtmlPage.contains(contentViewBehavior.getAbbreviationPrefix())) {

							String abbr = newHtmlPage.substring(newHtmlPage.indexOf(contentViewBehavior.getAbbreviationPrefix()) + contentViewBehavior.getAbbreviationPrefix().length());

							try {
								abbr = URLDecoder.decode(abbr, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

							// The abbreviation table is loaded once, on first use, and only for
							// association apps. Otherwise it stays null and abbreviation clicks
							// fall through without a popup.
							if (abbrHashList == null
									&& appCommonUI.getGeneralInformation()
									.isAssociationApp())
								abbrHashList = Constants.initAbbrList(activity, guidelineId);

							if (abbrHashList != null) {
								String msg = abbrHashList.get(abbr);

								if (msg != null) {

									TextViewBehavior txtBeh = new TextViewBehavior(contentViewBehavior.getNavigationBarTitle());
									txtBeh.setTextColor(Color.WHITE);
									txtBeh.setText(msg);
									abbrTost.show(txtBeh, 0);
									abbrPopupState = true;
									// Returning here also skips the prevUrl update below.
									return true;
								}
							}

						} else if (newHtmlPage.contains("PDF_")) {

							// The PDF name is everything after the first "_" of the last segment,
							// and it resolves to "<PDF dir>/GL<guidelineId>/<name>".
							String pdfName = newHtmlPage.substring(newHtmlPage.indexOf("_") + 1, newHtmlPage.length());
							String path = Constants.getPDFFilePath(activity) + File.separator + "GL" + guidelineId + File.separator + pdfName;
							loadFragment.onLoadFragment(28, path);
						} else if (newHtmlPage
								.matches("[\\w\\d]+_[\\d\\w\\.]+")) {

							String cmsid = newHtmlPage.substring(0,
									newHtmlPage.indexOf("_"));
							GuidelineItem guidelineItem = HomeScreenDatabaseHandler
									.getInstance(getActivity())
									.getGuidelineItemFromCMSID(cmsid);
							guidelineId = guidelineItem.getGuidelineID();
							loadMappingToc(guidelineId);
							try {
								jumpToContentPage(newHtmlPage);
							} catch (NoNodeFoundException e) {
								LogCatManager.printLog(e);
							}
						} else {
							return true;
						}

					} else {
						{

							final ExternalLinkBehavior external = ExternalLinkBehavior
									.getInstance();

							final MessageAlertDialog dialog = new MessageAlertDialog(

									external.getMessage(), new Callback() {

								@Override
								public Object callback(Object... params) {

									if (googleAnalytics != null && googleAnalytics.isOn()) {

										googleAnalytics.catchOnClickEvent(
												"Content view",
												"External link clicked",
												url, null);
									}

									if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn()) {

										AdobeLogDataItem adobeLogItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(1006));
										String eventMessage = "External link clicked";
										if (adobeLogItem != null)
											eventMessage = adobeLogItem.getViewName();

										if (currentNode != null)
											sendEventAdobeTrack(HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(currentNode.getGuidelineId()) + ":" + currentNode.getTocNameTree() + " : " + eventMessage + " : " + url);
										else
											sendEventAdobeTrack(eventMessage + " : " + url);
									}


									Intent intent = new Intent(
											Intent.ACTION_VIEW);
									if (url.contains("www.")) {

										intent.setData(Uri
												.parse("https://"
														+ url.substring(url
														.indexOf("www."))));
									} else
										intent.setData(Uri.parse(url));

									startActivity(intent);
									return null;
								}

							}, new Callback() {

								@Override
								public Object callback(Object... params) {
									return null;
								}

							});

							dialog.setPositiveButtonText(external
									.getPositiveButtonText());
							dialog.setNegativeButtonText(external
									.getNegativeButtonText());

							// Without a connection, only the connection dialog appears. Analytics
							// and the browser intent run only from the confirm callback.
							if (!new NetworkManager(activity).isConnectedToInternet()) {
								showInternetConnectionDialog();
							} else {
								dialog.show(activity.getFragmentManager()
										.beginTransaction(), "externalLink1", true);
							}
						}

					}

					// Only branches that fall through reach this line. A matched abbreviation and
					// an unknown in-app link return early, so they never become prevUrl and cannot
					// trigger the reload check.
					prevUrl = url;
				}
			} catch(MappingNotFoundException e){
				LogCatManager.printLog(e);
			}

			// Every path through overrideClicks returns true.
			return true;
		}
	}

}
