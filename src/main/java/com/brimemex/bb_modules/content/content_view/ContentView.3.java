package com.brimemex.bb_modules.content.content_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import com.brimemex.bb_modules.history.pieces.ContentViewHistoryPiece;
import com.brimemex.bb_modules.toc.main_toc.EmailContentDataNode;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.extra_modules.visionTest.VisionTest;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dataholders.ToolsHandler;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.ProgressDialog;
import com.brimemex.supporting_modules.email_handler.MailManager;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.io.SdCardManager;
import com.brimemex.supporting_modules.utils.io.pdf.DROID_TEXT.GeneralisedPDFDataHolder;
import com.brimemex.supporting_modules.utils.io.pdf.DROID_TEXT.PDFGenerator;
import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import com.lowagie.text.pdf.PdfWriter;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class ContentView extends BaseFragment implements
		NavigationBarEventListener<ContentNode> {

	private OnLoadFragment loadFragment;
	private WebView webview1NavContent;
	private WebView webView2NavContent;
	private boolean isNoteFrameVisible;
	private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
	private ContentNode currentNode;
	private NavigationBar navBar;
	private String htmlPage;
	private String guidelineId;
	private boolean abbrPopupState;
	private float webviewScale;
	private AppCompatActivity activity;
	private int animationType;
	private GestureDetector detector;
	private boolean notVisionTest = true;
	private boolean flag = true;
	private float genericScaleValue = 2;
	private EmailContentDataNode emailContentNode;
	ProgressDialog emailProgressDialog;

	private int whichToc;
	private String newPdfExportData;
	private String oldPdfExportData;
	private String interacitvePageName;

	// Methods exposed to page JavaScript as "Android" for interactive history, export data and
	// alerts.
	public class InteractiveHistoryInterface {
		final Context mContext;

		public InteractiveHistoryInterface(Context c) {
			mContext = c;
		}

		/**
		 * Called from page JavaScript off the UI thread. The data is stored under the current
		 * interactive page name.
		 */
		@JavascriptInterface
		public void saveData(String str) {
			System.out.println("Algorithm history 2 : " + str);
			HomeScreenDatabaseHandler.getInstance(getActivity())
					.saveInteractiveHistory(interacitvePageName, str);
		}

		@JavascriptInterface
		public void getPDFExportData(String str) {
			// Export data from older tools. sendPdfByMail prefers it over newPdfExportData when
			// both are set.
			oldPdfExportData = str;
			System.out.println("PDF exportdata : " + str);
		}

		@JavascriptInterface
		public void getToolResultData(String str) {
			System.out.println(str);
			// Result data from newer tools, read as JSON by getTextFromHtml and needed by
			// printPdf.
			newPdfExportData = str;
		}

		@JavascriptInterface
		public void showAlert(String popUpMessage) {
			if (popUpMessage != null) {
				showPopUp(popUpMessage);
			}
		}
	}

	// Methods exposed to page JavaScript as "tips" for tip and glossary popups.
	class WebviewInterface {
		final Context context;

		public WebviewInterface(Context c) {
			this.context = c;
		}

		@JavascriptInterface
		public void raiseTippsToast(String key) {
			if (hashMapTipList == null) {
				hashMapTipList = Constants.initTipList(activity);
			} else {
				String toastMessage = hashMapTipList.get(key);
				if (toastMessage != null) {
					showPopUp(toastMessage);
				}
			}
		}

		@JavascriptInterface
		public void raiseGlossarToast(String value) {
			showPopUp(value);
		}
	}

	@SuppressWarnings("deprecation")
	private void takeSnapAndCreatePdf(String htmlTextString, String pdfFileName) {
		try {
			Document doc = new Document(PageSize.LETTER);// defining document
															// Page size

			final String directory_path = Constants.getBackupPath() + "/pdfs";// Directory
																				// path
			File file = new File(directory_path);
			// mkdir creates only the last path segment, so the backup path itself must already
			// exist.
			if (!file.exists()) { // check for directory if not exist create one
				file.mkdir();
			}

			// location and name of the file
			File myFile = new File(directory_path + File.separator + pdfFileName);
			PdfWriter.getInstance(doc, new FileOutputStream(myFile));

			OutputStream outputStream = new FileOutputStream(myFile);
			PdfWriter.getInstance(doc, outputStream);

			doc.open();

			HTMLWorker htmlWorker = new HTMLWorker(doc); // HTMLWorker parses
															// HTML into PDF

			String htmltxt = editHtmlPage(htmlTextString);

			File imagePath = new File(Constants.getCommonImagesPath(activity)
					+ "/ESC_icon_360.png");
			// An empty file is created if the icon is missing, so "#Image#" always gets an
			// existing path.
			if (!imagePath.exists()) {
				imagePath.createNewFile();
			}
			htmltxt = htmltxt.replace("#Image#", imagePath.getAbsolutePath());
			// create demo.css file
			File files = new File(Constants.getCommonImagesPath(activity)
					+ "/demo.css");
			if (!files.exists()) {
				files.createNewFile();
			}

			// The HTML must be parsed while the document is open; closing it finishes the PDF
			// file.
			htmlWorker.parse(new StringReader(htmltxt));
			htmlWorker.close();

			doc.close();

			System.out.println("Done");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private Bitmap getBitmapOfWebView(WebView webview) {
		Picture picture = webview.capturePicture();
		Bitmap b = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(),
				Bitmap.Config.RGB_565);
		Canvas c = new Canvas(b);
		c.drawColor(Color.WHITE);
		picture.draw(c);
		return b;
	}

	@SuppressLint("NewApi")
	private void printPdf(final String editText) {
		// Printing happens only with new-style export data. The PDF is regenerated first and then
		// read from the backup folder.
		if (newPdfExportData != null) {
			createAndSendPdf(emailContentNode.getFilePath(), editText);

			// PrintManager needs API 19; on older devices only the PDF is written.
			if (Build.VERSION.SDK_INT >= 19) {
				PrintManager printManager = (PrintManager) activity
						.getSystemService(Context.PRINT_SERVICE);
				String jobName = getString(com.brimemex.copd_pocket_novartis.R.string.app_name) + " Document";
				final File bitmapFile2 = new File(Constants.getBackupPath()
						+ "/pdfs/" + emailContentNode.getFilePath());

				PrintDocumentAdapter pda = new PrintDocumentAdapter() {

					@Override
					public void onWrite(PageRange[] pages,
							ParcelFileDescriptor destination,
							CancellationSignal cancellationSignal,
							WriteResultCallback callback) {

						InputStream in = null;
						OutputStream out = null;
						try {
							in = new FileInputStream(bitmapFile2);

							out = new FileOutputStream(
									destination.getFileDescriptor());
							// The file is copied to the print destination in 1 KB chunks and
							// reported as all pages.
							byte[] buf = new byte[1024];
							int len;
							while ((len = in.read(buf)) > 0) {
								out.write(buf, 0, len);
							}
							callback.onWriteFinished(new PageRange[] { PageRange.ALL_PAGES });
						} catch (java.io.FileNotFoundException fnfe) {

						} catch (Exception e) {

						} finally {
							try {
								if (in != null) {
									in.close();
								}
								if (out != null) {
									out.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

					}

					@Override
					public void onLayout(PrintAttributes oldAttributes,
							PrintAttributes newAttributes,
							CancellationSignal cancellationSignal,
							LayoutResultCallback callback, Bundle metadata) {

						if (cancellationSignal.isCanceled()) {
							callback.onLayoutCancelled();

						} else {
							PrintDocumentInfo pdi = new PrintDocumentInfo
									.Builder("Name of file")
									.setContentType(
											PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
									.build();

							// true marks the layout as changed, so onWrite runs.
							callback.onLayoutFinished(pdi, true);

						}
					}

				};
				if (printManager != null) {
					printManager.print(jobName, pda, null);
				}
			}
		}
		// The dialog is dismissed even when nothing was printed.
		if (emailProgressDialog.isShowing()) {
			emailProgressDialog.dismiss();
		}
	}

	private void sendTextByMail(String editText) {
		String messsage = getTextFromHtml(editText);

		MailManager mailManagerPdf = new MailManager(getActivity());
		mailManagerPdf.sendMail(emailContentNode.gettoEmailId(),
				emailContentNode.getccEmailId(),
				emailContentNode.getSubjectText(), messsage, null);
	}

	private String getTextFromHtml(String editText) {
		// Stays a single space when there is no export data or when parsing fails.
		String messageBody = " ";
		try {
			if (newPdfExportData != null && !newPdfExportData.isEmpty()) {
				// The JSON must hold "input" and "output" arrays. A missing array throws, the
				// exception is caught, and the body stays " ".
				GeneralisedPDFDataHolder dataHolder = parseDataHolder(new JSONObject(newPdfExportData));

				StringBuilder mString = new StringBuilder();
				mString.append(ToolsHandler.getInstance(activity)
						.getToolFromHtmlPage(interacitvePageName)
						.getNameTree() + "<br><br>");
				mString.append(editText + "<br><br>");
				mString.append("<b>Steps in process</b><br><br>");

				for (int i = 0; i < dataHolder.pdf_content.size(); i++) {
					mString.append(dataHolder.pdf_content.get(i) + "<br>");
				}

				mString.append("<b><br>Recommendation</b><br><br>");
				for (int j = 0; j < dataHolder.recommendation.size(); j++) {
					mString.append(dataHolder.recommendation.get(j) + "<br>");
				}

				messageBody = mString.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return messageBody;
	}

	private GeneralisedPDFDataHolder parseDataHolder(JSONObject jsonObjectInput)
			throws Exception {
		GeneralisedPDFDataHolder dataObject = new GeneralisedPDFDataHolder();

		// These fields are optional; optString gives "" when a key is absent.
		dataObject.pdf_title_name = jsonObjectInput.optString("pdf_title");
		dataObject.pdf_header_url = jsonObjectInput
				.optString("pdf_header_url");
		dataObject.interactive_name = jsonObjectInput.optString("interactive_name");

		JSONArray array = jsonObjectInput.getJSONArray("input");
		JSONArray arrayRecommentation = jsonObjectInput.getJSONArray("output");

		for (int i = 0; i < array.length(); i++) {
			dataObject.pdf_content.add(array.getString(i));
		}
		for (int j = 0; j < arrayRecommentation.length(); j++) {
			dataObject.recommendation.add(arrayRecommentation.getString(j));
		}

		return dataObject;
	}

	private String readFileData() {
		String aBuffer = "";
		try {
			FileInputStream fin = new FileInputStream(new File(
					Constants.getResoursePath(activity) + "/Html/GL"
							+ guidelineId + "/" + currentNode.getHtmlPage()
							+ ".html"));
			DataInputStream myInput = new DataInputStream(fin);
			String aDataRow = "";
			BufferedReader br = new BufferedReader(new InputStreamReader(
					myInput));
			int i = 0;
			while ((aDataRow = br.readLine()) != null) {
				// The counter rises only for lines that begin with "<li>", but every "<li>" on a
				// line is replaced. Two lines each starting with "<li>" become "1. " and "2. ".
				if (aDataRow.startsWith("<li>")) {
					i++;
				}
				aDataRow = aDataRow.replace("<li>", "<br/><li><b>" + i
						+ ". </b>");
				// Each list item is followed by an "Ans." label for the answer.
				aDataRow = aDataRow.replace("</li>", "</li><br/>"
						+ "<b>Ans.</b> ");
				aBuffer += aDataRow;
			}
			myInput.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return aBuffer;
	}

	private void sendPdfByMail(final String editText) {

		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					final String guide_Line_Id;
					// Tools PDFs are in the "Tools" folder, and guideline PDFs are in "GL" plus
					// the guideline id.
					if (whichToc != 2) {
						guide_Line_Id = "GL" + guidelineId;
					} else {
						guide_Line_Id = "Tools";
					}

					SdCardManager sdManager = new SdCardManager(activity);
					if (emailContentNode != null) {
						// A bundled PDF is copied to the backup folder only if it exists and has
						// no copy there yet. Otherwise a dynamic PDF is generated.
						if (new File(Constants.getPDFFilePath(activity)
								+ File.separator + guide_Line_Id + "/"
								+ emailContentNode.getFilePath()).exists()
								&& !new File(Constants.getBackupPath()
										+ "/pdfs/" + emailContentNode.getFilePath())
										.exists()) {
							sdManager.writeOnSdCard(
									Constants.getPDFFilePath(activity)
											+ File.separator
											+ guide_Line_Id + "/"
											+ emailContentNode.getFilePath(),
									Constants.getBackupPath()
											+ "/pdfs/"
											+ emailContentNode.getFilePath());
						} else {
							if (emailContentNode.isDynamicPDF()) {
								if (oldPdfExportData != null) {
									new PDFGenerator(
											getActivity(),
											emailContentNode.getFilePath(),
											oldPdfExportData);
								} else if (newPdfExportData != null) {
									createAndSendPdf(
											emailContentNode.getFilePath(),
											editText);
								}
							}
						}

					} else {
						// Without an email node, one is built from the current node's email
						// content name plus ".pdf".
						emailContentNode = new EmailContentDataNode(
								currentNode.getEmailContent() + ".pdf", "", "",
								null, null, false, false, false);
						if (new File(Constants.getPDFFilePath(activity)
								+ File.separator + guide_Line_Id + "/"
								+ emailContentNode.getFilePath()).exists()) {
							if (!new File(Constants.getBackupPath()
									+ "/pdfs/" + emailContentNode.getFilePath())
									.exists()) {
								sdManager.writeOnSdCard(
										Constants.getPDFFilePath(activity)
												+ File.separator
												+ guide_Line_Id + "/"
												+ emailContentNode.getFilePath(),
										Constants.getBackupPath()
												+ "/pdfs/"
												+ emailContentNode.getFilePath());
							}
						}
					}

					// A final copy is needed for use inside the UI-thread runnable.
					final EmailContentDataNode emailNode = emailContentNode;
					String messsage;
					if (emailNode.isGetEmailTextFromBody()) {
						messsage = readFileData();
					} else {
						messsage = emailNode.getBodyText();
					}
					final String s = messsage;

					// File work runs on the background thread. The mail intent and dialog run on
					// the UI thread.
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// An empty file path sends the mail without an attachment. Otherwise
							// the attachment must exist in the backup folder, or the
							// file-not-found message is shown.
							if (!emailNode.getFilePath().equals("")) {
								if (new File(Constants.getBackupPath()
										+ "/pdfs/" + emailNode.getFilePath())
										.exists()) {

									MailManager mailManagerPdf = new MailManager(
											getActivity());
									mailManagerPdf
											.sendMail(
													emailNode.gettoEmailId(),
													emailNode.getccEmailId(),
													emailNode.getSubjectText(),
													s,
													"file:///"
															+ Constants
																	.getBackupPath()
															+ "/pdfs/"
															+ emailNode
																	.getFilePath());
								} else {
									Constants
											.showOkButtonText(
													activity,
													CommonStringBehavior
															.getInstance()
															.getFileNotFoundMessage());
								}
							} else {
								MailManager mailManagerPdf = new MailManager(
										getActivity());
								mailManagerPdf
										.sendMail(emailNode.gettoEmailId(),
												emailNode.getccEmailId(),
												emailNode.getSubjectText(), s,
												null);

							}
							// The progress dialog is closed on every path through this runnable.
							if (emailProgressDialog.isShowing()) {
								emailProgressDialog.dismiss();
							}

						}
					});

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		thread.start();

	}

	@Override
	public void onPFLitchClickListener(ContentNode currentNode, NavigationBar n) {
	}

	public void setOnHomeButtonClickListener(
			OnHomeClickListener onHomeButtonClickListener) {
	}

	
	private void prepareWebViews() {
		webview1NavContent.setWebChromeClient(webChromeClient);
		webView2NavContent.setWebChromeClient(webChromeClient);
		webview1NavContent.setWebViewClient(new CustomWebviewClient());
		webView2NavContent.setWebViewClient(new CustomWebviewClient());
		// Both web views get their own instances under the same names, "tips" and "Android", so
		// page scripts work in whichever view is active.
		webview1NavContent.addJavascriptInterface(new WebviewInterface(
				activity), "tips");
		webView2NavContent.addJavascriptInterface(new WebviewInterface(
				activity), "tips");
		webview1NavContent
				.addJavascriptInterface(new InteractiveHistoryInterface(
						activity), "Android");
		webView2NavContent
				.addJavascriptInterface(new InteractiveHistoryInterface(
						activity), "Android");

		navBar.setOnNotesBookmarkEventListener(new Callback() {
			@Override
			public Object callback(Object... data) {
				// data[0] must parse as an int. 1 adds a bookmark, 2 toggles the note frame, and
				// other values are ignored.
				int buttonId = Integer.parseInt(data[0].toString());
				switch (buttonId) {
				case 1: // bookmark button
					addBookmark();
					break;
				case 2: // notes button
					if (!isNoteFrameVisible) {
						showNoteFrame();
					} else {
						hideNoteFrame();
					}
					break;
				default:
					break;
				}
				return null;
			}
		});

		webview1NavContent.getSettings().setBuiltInZoomControls(true);
		webview1NavContent.getSettings().setDisplayZoomControls(false);
		webView2NavContent.getSettings().setBuiltInZoomControls(true);
		webView2NavContent.getSettings().setDisplayZoomControls(false);
		// The baseline scale is read once here and later decides whether a fling may turn the
		// page.
		webviewScale = getActiveWebview().getScale();
		genericScaleValue = webviewScale;
		animationType = -1;

		final TouchActionDetector dblTapDetector = new TouchActionDetector();
		detector = new GestureDetector(activity, dblTapDetector);
		dblTapDetector.setAction(new Callback() {

			@Override
			public Object callback(Object... data) {
				switch (Integer.parseInt(data[0].toString())) {
				case 100: // single tap
					notVisionTest = true;

					if (VisionTest.getInstance().isEnable()) {
						// The whole name list is scanned. A match shows the vision alert instead
						// of toggling full screen.
						for (String visionPage : VisionTest.getInstance()
								.getHtmlPagesNames()) {
							if (currentNode.getHtmlPage().equals(visionPage)) {
								visionAlert(currentNode);
								notVisionTest = false;
							}
						}

						if (notVisionTest) {
							if (navBar.isFullScreen()) {
								navBar.toggleFullScreen();
							} else if ((currentNode.getLevel()
									+ (navBar.isGuideLineExist() ? 1 : 0)) != 0) {
								navBar.toggleFullScreen();
							}
						}
					}

					else {
						if (navBar.isFullScreen()) {
							navBar.toggleFullScreen();
						} else if ((currentNode.getLevel() + (navBar
								.isGuideLineExist() ? 1 : 0)) != 0) {
							navBar.toggleFullScreen();
						}
					}

					break;
				case 101: // double tap
					// After a popup, the first double tap only sets flag, and the next one resets
					// the abbreviations. abbrPopupState is cleared either way.
					if (abbrPopupState && !flag) {

						flag = true;
					} else {
						resetAbbreviationState();

						flag = false;
					}
					abbrPopupState = false;

					break;
				case 102: // fling; page only when not zoomed
					// Paging by fling works only while the zoom is within 0.1 of the baseline
					// scale. For example, with a baseline of 2.0, a scale of 1.95 pages and 2.15
					// does not. The bounds are exclusive.
					if ((genericScaleValue > (webviewScale - 0.1))
							&& (genericScaleValue < (webviewScale + 0.1))) {
						// 103: next page, 104: previous page
						if (103 == Integer
								.parseInt(data[1].toString())) {
							next();
						} else if (104 == Integer
								.parseInt(data[1].toString())) {
							back();
						}
					}
					break;
				default:
					break;
				}
				return null;
			}
		});

		View.OnTouchListener webviewEventTracket = new View.OnTouchListener() {

			int startY;
			int diff;

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View paramView, MotionEvent event) {
				int action = MotionEventCompat.getActionMasked(event);
				int index = MotionEventCompat.getActionIndex(event);
				switch (action) {
				case MotionEvent.ACTION_UP:
					// a two-finger swipe down adds a screen history entry
					if (diff > 300) {

						ContentViewHistoryPiece screenHistoryPiece;
						// The history piece differs only in its first argument, chosen by
						// whichToc.
						if (whichToc == 2) {
							screenHistoryPiece = new ContentViewHistoryPiece(
									125,
									contentNodeContentNavigatorList
											.getGuidelineID(),
									whichToc,
									contentNodeContentNavigatorList
											.getCurrentNode().getHtmlPage(), -1);
						} else {
							screenHistoryPiece = new ContentViewHistoryPiece(
									124,
									contentNodeContentNavigatorList
											.getGuidelineID(),
									whichToc,
									contentNodeContentNavigatorList
											.getCurrentNode().getHtmlPage(), -1);
						}

						loadFragment
								.onLoadFragment(
										1025,
										screenHistoryPiece.toString());
					}
					// Resetting here keeps a later one-finger gesture from reusing the last
					// two-finger distance.
					diff = 0;
					break;

				case MotionEvent.ACTION_MOVE:
					if (event.getPointerCount() == 2) {
						int y = (int) MotionEventCompat.getAxisValue(event,
								MotionEventCompat.AXIS_Y, index);
						diff = (int) (y - startY);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					startY = (int) MotionEventCompat.getAxisValue(event,
							MotionEventCompat.AXIS_Y, index);
					break;

				default:
					break;
				}

				// Every event still reaches the gesture detector after swipe tracking, so taps and
				// flings keep working during a two-finger swipe.
				return detector.onTouchEvent(event);
			}
		};
		webview1NavContent.setOnTouchListener(webviewEventTracket);
		webView2NavContent.setOnTouchListener(webviewEventTracket);
	}
}
