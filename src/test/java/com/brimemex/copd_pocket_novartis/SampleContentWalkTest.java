/*
 * Walks from the home screen into screens that rest on the shipped sample content and on the local
 * sample server, each test starting from a fresh home screen. Robolectric's WebView loads no page
 * and runs no script, so the tests read what was loaded from the shadow, call the WebViewClient's
 * callbacks by hand and answer pending evaluateJavascript callbacks themselves. Mails and viewers
 * the app starts are read from AppHost.startedElsewhere(), newest last, and their files are
 * compared with the files they came from.
 */
package com.brimemex.copd_pocket_novartis;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.brimemex.AppHost;
import com.brimemex.bb_modules.newstool.VideoPlayer;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.customview.SimpleMessageView;
import com.brimemex.testing.SampleServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs that rest on the sample content and the local server's data, reached by taps from the
 * home screen. A link in a page is handed to the page's WebViewClient as the WebView does on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleContentWalkTest {

	@Rule
	public final SampleServer server = SampleServer.atAppPort();
	private MainActivity activity;

	@Before
	public void startAtHome() {
		activity = AppStartTest.startAtHome();
	}

	/** Every web view under view, shown or not (a pager holds its neighbouring pages). */
	private static List<WebView> pages(View view, List<WebView> found) {
		// Depth first, so found keeps child order; a WebView is also a ViewGroup, so it is both
		// added and searched for nested web views.
		if (view instanceof WebView)
			found.add((WebView) view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				pages(((ViewGroup) view).getChildAt(i), found);
		return found;
	}

	private WebView page() {
		// It looks in AppHost.current() and not in activity, so it follows a page that a tap has
		// opened in another activity.
		return AppStartTest.shownIn(AppHost.current().getWindow().getDecorView(), WebView.class);
	}

	/** What a tap on a link of the shown page does. */
	private void tapLink(WebView page, String url) {
		// The boolean the client returns is ignored; the test only checks what the client's
		// handling leads to once AppHost.settle() has run.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
		AppHost.settle();
	}

	/**
	 * GL1's TOC from a home tile ([Diagnosis]: its folder popup; [Treatment]: its guideline grid),
	 * then the TOC rows. The popup's title stays on screen, so a chapter is reached from the other tile.
	 */
	private void openGuidelinePage(String subjectArea, String... tocRows) {
		AppHost.perform(subjectArea);
		if (subjectArea.equals("[Diagnosis]"))
			AppHost.perform("[GuidelineFolder#1]");
		else
			AppHost.perform("[COPD Management]");
		AppHost.perform("[Guideline#1]");
		for (String row : tocRows)
			AppHost.perform(row);
	}

	private String read(String path) throws Exception {
		// Reads a whole file as UTF-8; a missing path fails the test with an IOException.
		return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
	}

	@Test
	public void aHowToUseVideoPlaysItsShippedFile() {
		AppHost.perform("[imgTabIcon#6]");
		AppHost.perform("[infoViewGrid 8]");
		AppHost.perform("[howToUseGrid 2]");
		AppHost.perform("How to use the app");

		assertEquals("VideoPlayerFragment", AppStartTest.shown(activity));
		VideoView video = AppStartTest.shownIn(activity.getWindow().getDecorView(), VideoView.class);
		// The video plays from the unpacked files folder, not from a packaged resource.
		assertEquals(activity.getFilesDir() + "/EN/Video/how_to_use.mp4", shadowOf(video).getVideoURIString());
	}

	@Test
	public void theVisionTestAlertOpensTheReadingChart() {
		openGuidelinePage("[Diagnosis]", "Treatment", "Stable disease", "Pulmonary rehabilitation");
		AppHost.perform("OK");

		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("[web] Vision test Vision test Read each line aloud from the top. "
				+ "E F P T O Z L D P L T C E D F C Z P F E L O P Z D"));
	}

	@Test
	public void theAssessmentPageOffersWordsToRecallAndShowsTheSavedClockDrawing() throws Exception {
		openGuidelinePage("[Treatment]", "Diagnosis", "Assessment");
		WebView page = page();
		String html = read(shadowOf(page).getLastLoadedUrl().replaceFirst("^file://", ""));
		assertTrue(html.contains("<a href=\"WordToRecall\">"));
		assertTrue(html.contains("location.href='clockDrawing_'+this.patient.value+'$$$@@@'+this.date.value"));

		// The Cancel tap closes the word-list choice so the later clock-drawing link is handled on
		// the page itself.
		tapLink(page, "WordToRecall");
		assertTrue(AppHost.screen().toString(), AppHost.screen().containsAll(Arrays.asList("Email", "Print", "Cancel")));
		AppHost.perform("Cancel");

		// what the page's form opens for patient "Jane" on 1.5.2030
		tapLink(page, "clockDrawing_Jane$$$@@@1.5.2030");
		assertTrue(AppHost.screen().toString(), AppHost.screen().containsAll(Arrays.asList("Reset", "Save", "Close")));

		// Save hands the saved drawing to the page, which shows it
		AppHost.perform("Save");
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("The drawing was saved."));
		// The page itself defines showImage, so loading a javascript: URL that calls it is how the
		// app hands the saved drawing over.
		assertTrue(html.contains("<script>function showImage(path){document.getElementById('clockDrawing').src=path;}</script>"));
		String shown = shadowOf(page).getLastLoadedUrl();
		// The path sits between the 22 characters of "javascript:showImage('" and the closing
		// "')": for "javascript:showImage('/d/c.png')" it is "/d/c.png", which must exist on disk.
		assertTrue(shown, shown.startsWith("javascript:showImage('") && new File(shown.substring(22, shown.length() - 2)).exists());
	}

	@Test
	public void theReferencesPageShowsTheIndexListThatScrollsThePage() {
		openGuidelinePage("[Diagnosis]", "References");
		WebView page = page();
		// The load never finishes on its own here, so onPageFinished is fired by hand; the app
		// builds the index letters only after it.
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		AppHost.settle();

		assertTrue(AppHost.screen().toString(), AppHost.screen().containsAll(Arrays.asList("A", "G")));
		AppHost.perform("G");
		// The tap on a letter is expected to scroll the page through its own scrollTop script.
		assertEquals("javascript:scrollTop('G')", shadowOf(page()).getLastLoadedUrl());
	}

	/** The index list's letter message, shown without a duration, is removed instead of staying. */
	@Test
	public void aLetterMessageWithoutADurationIsRemoved() throws Exception {
		SimpleMessageView message = new SimpleMessageView(activity).show("G");
		TextView letter = ReflectionHelpers.getField(message, "mDialogText");
		// Polls at most 40 times 50 ms, about two seconds, idling the main looper each round, and
		// stops as soon as the letter view is detached.
		for (int i = 0; i < 40 && letter.getParent() != null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertNull(letter.getParent());
	}

	@Test
	public void theExacerbationsPdfIsAttachedToTheMail() throws Exception {
		openGuidelinePage("[Diagnosis]", "Treatment", "Exacerbations");
		AppHost.perform("[btnEmailNavigationBar]");
		AppHost.perform("Send PDF");

		Intent mail = AppHost.startedElsewhere().get(AppHost.startedElsewhere().size() - 1);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		String attached = Constants.getBackupPath() + "/pdfs/exacerbations.pdf";
		assertEquals("file://" + attached, mail.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		// The attachment must match the shipped PDF byte for byte, so it is a copy and not a newly
		// made PDF.
		assertArrayEquals(Files.readAllBytes(new File("src/main/content/EN/PDF/GL1/exacerbations.pdf").toPath()),
				Files.readAllBytes(new File(attached).toPath()));
	}

	@Test
	public void aPageWithoutEmailDataMailsThePdfNamedAfterThePage() throws Exception {
		// GL1 without its email data, and a PDF named after the Exacerbations page (1_3)
		assertTrue(new File(Constants.getEmailContentFilePath(activity, "1")).delete());
		File pdfs = new File(Constants.getPDFFilePath(activity), "GL1");
		// The page's id 1_3 names the copy, which is the name the app falls back to without email
		// data.
		Files.copy(new File(pdfs, "exacerbations.pdf").toPath(), new File(pdfs, "1_3.pdf").toPath());
		openGuidelinePage("[Diagnosis]", "Treatment", "Exacerbations");
		AppHost.perform("[btnEmailNavigationBar]");
		// what the page answers once its scripts have run
		shadowOf(page()).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
		AppHost.settle();

		Intent mail = AppHost.startedElsewhere().get(AppHost.startedElsewhere().size() - 1);
		// The PDF named after the page is copied to the backup folder's pdfs folder and attached
		// from there.
		assertEquals("file://" + Constants.getBackupPath() + "/pdfs/1_3.pdf", mail.getParcelableExtra(Intent.EXTRA_STREAM).toString());
	}

	@Test
	public void aLibraryPdfOpensInAViewer() throws Exception {
		AppHost.perform(AppStartTest.infoTile(activity, Constants.VIEWID_LIBRARY));
		AppHost.perform("COPD guideline summary");

		Intent view = AppHost.startedElsewhere().get(AppHost.startedElsewhere().size() - 1);
		assertEquals("application/pdf", view.getType());
		// The content URI is the provider's authority followed by the file's absolute path under
		// the files folder.
		assertEquals("content://" + activity.getPackageName() + ".FileContentProvider" + activity.getFilesDir() + "/EN/PDF/GLProfessional/copd_summary.pdf",
				view.getData().toString());
		// getPath() of that URI is the file's path on disk, and a real PDF starts with "%PDF-".
		assertTrue(read(view.getData().getPath()).startsWith("%PDF-"));
	}

	@Test
	public void theVideoOfANewsItemIsDownloadedAndPlayed() throws Exception {
		AppHost.perform("[imgTabIcon#6]");
		AppHost.perform("[infoViewGrid 4]");
		AppHost.perform("Inhaler video");
		String link = "http://127.0.0.1:8080/news/inhaler.mp4";
		WebView page = null;
		// Off-screen pager pages are searched too; if several pages hold the link, the last one
		// found is used.
		for (WebView web : pages(activity.getWindow().getDecorView(), new ArrayList<WebView>()))
			if (shadowOf(web).getLastLoadDataWithBaseURL() != null && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<a href=\"" + link + "\">"))
				page = web;
		assertNotNull(page);
		tapLink(page, link);

		Activity player = AppHost.current();
		assertTrue(String.valueOf(player), player instanceof VideoPlayer);
		// The downloaded video is stored as 102.mp4 in the news video folder and must equal the
		// server's file byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("src/main/server-data/news/inhaler.mp4").toPath()),
				Files.readAllBytes(new File(Constants.getNewsToolViewVideoPath(player) + "/102.mp4").toPath()));
	}
}
