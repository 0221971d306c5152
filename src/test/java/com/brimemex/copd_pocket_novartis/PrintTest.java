package com.brimemex.copd_pocket_novartis;

import android.content.Intent;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.brimemex.AppHost;
import com.brimemex.bb_modules.content.content_view.ContentView;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.testing.SampleServer;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The print paths: the vaccination check's Print button (its result printed through a new
 * WebView) and the Print button of a tool's email dialog (the PDF made of its result); and the
 * dialog's text mail of a tool's result and its PDF mail with a typed note, and the PDF mail of
 * an older tool's export.
 * Robolectric has no PrintManager shadow and no print service, so {@link PrintJobs} records the
 * jobs handed to PrintManager.print.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintTest.PrintJobs.class)
public class PrintTest {

	@Implements(PrintManager.class)
	public static class PrintJobs {
		static final List<String> names = new ArrayList<>();
		static final List<PrintDocumentAdapter> adapters = new ArrayList<>();

		@Implementation
		protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
			names.add(printJobName);
			adapters.add(documentAdapter);
			return null;
		}
	}

	@Rule
	public final SampleServer server = SampleServer.atAppPort();
	private MainActivity activity;
	private String jobName;

	@Before
	public void startAtHome() {
		PrintJobs.names.clear();
		PrintJobs.adapters.clear();
		activity = AppStartTest.startAtHome();
		jobName = activity.getString(R.string.app_name) + " Document";
	}

	/** The object the shown web page reaches as "Android" in its scripts. */
	private Object pageInterface(View view) {
		return shadowOf(shownPage(view)).getJavascriptInterface("Android");
	}

	/** The shown web page that reaches an "Android" object in its scripts. */
	private WebView shownPage(View view) {
		if (view instanceof WebView && view.isShown() && shadowOf((WebView) view).getJavascriptInterface("Android") != null)
			return (WebView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = shownPage(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void theVaccinationResultIsPrintedOnceItsPageHasFinishedLoading() {
		activity.onLoadFragment(5011);
		AppHost.settle();
		((com.brimemex.bb_modules.content.new_content_view.ContentView.JSInterface) pageInterface(activity.getWindow().getDecorView()))
				.saveVaccinationResult("[{\"vaccineId\":\"1\",\"vaccination\":\"Influenza\",\"result\":\"Every autumn\"}]");
		AppHost.settle();
		AppHost.perform("Print");

		WebView page = ReflectionHelpers.getField(activity, "mWebView");
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Every autumn"));
		assertTrue(PrintJobs.names.isEmpty());

		shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
		assertEquals(Collections.singletonList(jobName), PrintJobs.names);
	}

	/**
	 * The sample tool, opened from the TOC's Tools tab, with its email dialog open and its result
	 * handed over.
	 */
	private void openTheToolsEmailDialog() throws Exception {
		AppHost.perform("[imgTabIcon#2]");
		AppHost.perform("Tools");
		AppHost.perform("Symptom score");
		WebView page = shownPage(activity.getWindow().getDecorView());
		shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
		AppHost.perform("[btnEmailNavigationBar]");
		// what the tool's getAndroidToolResult() answers
		((ContentView.InteractiveHistoryInterface) shadowOf(page).getJavascriptInterface("Android"))
				.getToolResultData("{\"input\":[\"Breathless on exertion\"],\"output\":[\"Score 2\"]}");
	}

	@Test
	public void thePrintOfAToolsResultIsThePdfMadeOfIt() throws Exception {
		openTheToolsEmailDialog();
		AppHost.perform("Print");

		// the print job's document: the PDF made in the backup folder's pdfs folder
		assertEquals(Collections.singletonList(jobName), PrintJobs.names);
		String text = new PdfTextExtractor(new PdfReader(Constants.getBackupPath() + "/pdfs/symptom_score.pdf")).getTextFromPage(1);
		assertTrue(text, text.contains("Symptom score") && text.contains("Breathless on exertion") && text.contains("Score 2"));
	}

	@Test
	public void theNoteTypedInAToolsMailDialogIsInTheMailedPdf() throws Exception {
		openTheToolsEmailDialog();
		AppHost.perform("Note for the PDF=Seen on 3 May");
		AppHost.perform("Send PDF");

		Intent mail = AppHost.startedElsewhere().get(AppHost.startedElsewhere().size() - 1);
		String attached = Constants.getBackupPath() + "/pdfs/symptom_score.pdf";
		assertEquals("file://" + attached, mail.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		String text = new PdfTextExtractor(new PdfReader(attached)).getTextFromPage(1);
		assertTrue(text, text.contains("Seen on 3 May") && text.contains("Score 2"));
	}

	@Test
	public void aToolsPdfMailedWithoutTheDialogIsMadeOfTheResultItsPageHandsOverAfterTheTap() throws Exception {
		// the tool's email entry set to send at once, without its dialog
		File entries = new File(Constants.getEmailContentToolFilePath(activity));
		String json = new String(Files.readAllBytes(entries.toPath()), "UTF-8");
		Files.write(entries.toPath(), json.replace("\"showAlertFirst\": true", "\"showAlertFirst\": false").getBytes("UTF-8"));
		openTheToolsEmailDialog();
		// what the page answers once its scripts have run
		WebView page = shownPage(activity.getWindow().getDecorView());
		ValueCallback<String> scriptsRun = shadowOf(page).getLastEvaluatedJavascriptCallback();
		if (scriptsRun != null)
			scriptsRun.onReceiveValue("null");
		AppHost.settle();

		assertFalse(AppHost.screen().toString(), AppHost.screen().contains("The file was not found."));
		Intent mail = AppHost.startedElsewhere().get(AppHost.startedElsewhere().size() - 1);
		String attached = Constants.getBackupPath() + "/pdfs/symptom_score.pdf";
		assertEquals("file://" + attached, mail.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		String text = new PdfTextExtractor(new PdfReader(attached)).getTextFromPage(1);
		assertTrue(text, text.contains("Score 2"));
	}

	@Test
	public void theTextMailOfAToolsResultHoldsTheToolAndItsResult() throws Exception {
		openTheToolsEmailDialog();
		AppHost.perform("Send text");

		Intent mail = AppHost.startedElsewhere().get(AppHost.startedElsewhere().size() - 1);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(body, body.contains("Symptom score") && body.contains("Breathless on exertion") && body.contains("Score 2"));
	}

	/** What an older tool's page hands over for its PDF; the backup folder is there, as after a first backup. */
	private void handOverAnOlderToolsExport(String data) {
		WebView page = shownPage(activity.getWindow().getDecorView());
		((ContentView.InteractiveHistoryInterface) shadowOf(page).getJavascriptInterface("Android")).getPDFExportData(data);
		new File(Constants.getBackupPath()).mkdirs();
	}

	@Test
	public void theMailedPdfOfAnOlderToolKeepsItsMarkedTextAndLineBreaks() throws Exception {
		openTheToolsEmailDialog();
		handOverAnOlderToolsExport("{\"input\":[\"FEV<sub>1</sub>/FVC 0.6<br><b>Cough</b> daily\"],\"output\":[\"Risk: <b><i>high</i></b>, see <b>GOLD</b>\"]}");
		AppHost.perform("Send PDF");

		String text = new PdfTextExtractor(new PdfReader(Constants.getBackupPath() + "/pdfs/symptom_score.pdf")).getTextFromPage(1);
		assertTrue(text, text.contains("/FVC 0.6\nCough daily") && text.contains("Risk: high, see GOLD"));
	}

	@Test
	public void anOlderToolsPdfThatCannotBeMadeIsNotMailed() throws Exception {
		openTheToolsEmailDialog();
		handOverAnOlderToolsExport("{\"input\":[\"Breathless on exertion\"]}");
		int started = AppHost.startedElsewhere().size();
		AppHost.perform("Send PDF");

		assertEquals(started, AppHost.startedElsewhere().size());
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("The file was not found."));
	}
}
