package com.brimemex.copd_pocket_novartis;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.brimemex.AppHost;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.extra_modules.HealthDebug.ShowDebugReportFragment;
import com.brimemex.testing.SampleServer;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Screens a user reaches by tapping from the home screen, as the start command's walk does.
 */
@RunWith(RobolectricTestRunner.class)
public class UserWalkTest {

	@Rule
	public final SampleServer server = SampleServer.atAppPort();
	private MainActivity activity;

	@Before
	public void startAtHome() {
		activity = AppStartTest.startAtHome();
	}

	@Test
	public void theInfoTabOpensTheInfoScreenAndItsCalendar() {
		AppHost.perform(AppStartTest.tab(activity, 6));

		assertEquals("InfoViewFragment", AppStartTest.shown(activity));
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("Information and services"));

		// the calendar tile: the server's counter says there is a calendar, which is downloaded and listed
		AppHost.perform("[infoViewGrid 6]");
		assertTrue(AppHost.screen().toString(), AppHost.screen().containsAll(Arrays.asList("Calendar", "Spirometry Update")));
	}

	@Test
	public void anIndexRowOfTheSearchTabOpensItsPage() {
		AppHost.perform(AppStartTest.tab(activity, 3));
		AppHost.perform("Airflow limitation");

		assertEquals("ContentView", AppStartTest.shown(activity));
		assertTrue(AppHost.screen().toString(),
				AppHost.screen().stream().anyMatch(line -> line.startsWith("[web] Symptoms and spirometry")));
	}

	@Test
	public void aWordTypedIntoTheSearchFieldIsSearchedInTheFullTextWithTheKeyboardsSearchKey() {
		AppHost.perform("[edittextHomeSearch]");
		AppHost.perform("Full text");
		AppHost.perform("search_bar_edit_text=spirometry");
		AppHost.perform(AppHost.ENTER);

		assertEquals("SearchViewFragment", AppStartTest.shown(activity));
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("Symptoms and spirometry"));
	}

	@Test
	public void theSettingsImprintLinkShowsTheImprintsInformationPage() {
		AppHost.perform(AppStartTest.infoTile(activity, Constants.VIEWID_SETTING));
		TextView analytics = (TextView) activity.findViewById(R.id.txtgoogleAnalyticsDescription);
		Spanned text = (Spanned) analytics.getText();
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(analytics);
		AppHost.settle();

		assertEquals("MultiPageImprint", AppStartTest.shown(activity));
		assertTrue(AppHost.screen().toString(),
				AppHost.screen().stream().anyMatch(line -> line.startsWith("[web] Information Information Anonymous use statistics")));
	}

	/**
	 * Content testing checks every page of the sample guideline and lists a row for each; the e-mails
	 * of its report and of the guideline's page report carry the report's PDF and a copy of the home
	 * database, and label the OS version.
	 */
	@Test
	public void theHealthChecksContentTestingListsEachSamplePage() throws IOException {
		AppStartTest.openTheHealthCheck(activity, "DEV_PASSWORD_PLACEHOLDER");
		AppHost.perform("Content testing");
		assertEquals(activity.getDatabasePath("ModularDatabase").length(), theMailsDatabaseCopy().length());
		AppHost.perform("GL1.. Guideline Name:COPD Management");

		assertTrue(AppHost.screen().toString(), AppHost.screen().containsAll(Arrays.asList("1_1 Symptoms and spirometry",
				"1_2 Maintenance treatment", "1_3 Exacerbations", "1_4 Assessment", "1_5 Pulmonary rehabilitation")));
		assertEquals(activity.getDatabasePath("ModularDatabase").length(), theMailsDatabaseCopy().length());
	}

	/**
	 * Taps the screen's "E-mail": the mail it starts labels the OS version and attaches the report's
	 * PDF, checked here, and then the database copy, returned.
	 */
	private static File theMailsDatabaseCopy() throws IOException {
		int mails = AppHost.startedElsewhere().size();
		AppHost.perform("E-mail");
		Intent mail = AppHost.startedElsewhere().get(mails);
		String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(body, body.contains("OS version: " + Build.VERSION.RELEASE));
		List<Uri> attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		String report = new PdfTextExtractor(new PdfReader(attached.get(0).getPath())).getTextFromPage(1);
		assertTrue(report, report.contains("Editorial Testing Report") && report.contains("1_1"));
		return new File(attached.get(1).getPath());
	}

	/**
	 * A TOC entry whose second level skips a number is reported with its child, and the check goes
	 * on from it: the sibling numbered after it is in order.
	 */
	@Test
	public void theHealthCheckReportsASkippedSecondLevelNumberAndGoesOnFromIt() throws Exception {
		File toc = new File(activity.getFilesDir(), "EN/TOCJson/GL1/TocTree_1.json");
		JSONArray entries = new JSONArray(new String(Files.readAllBytes(toc.toPath()), StandardCharsets.UTF_8));
		String[] numtrees = {"1.0.0.0", "1.1.0.0", "1.3.0.0", "1.3.1.0", "1.4.0.0", "2.0.0.0", "2.1.0.0", "2.2.0.0", "3.0.0.0"};
		for (int i = 0; i < numtrees.length; i++)
			entries.getJSONObject(i).put("numtree", numtrees[i]);
		Files.write(toc.toPath(), entries.toString().getBytes(StandardCharsets.UTF_8));
		AppStartTest.openTheHealthCheck(activity, "DEV_PASSWORD_PLACEHOLDER");
		AppHost.perform("Check the content files");
		while (!AppHost.screen().contains("Valid TocTree Json?"))
			AppHost.perform(AppHost.SCROLL);
		AppHost.perform("Valid TocTree Json?");
		while (AppHost.screen().stream().noneMatch(line -> line.contains("Affected Numtree")))
			AppHost.perform(AppHost.SCROLL);

		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("Guideline1 ( COPD Management) :  Affected Numtree 1.3.0.0 1.3.1.0"));
	}

	/** An index entry whose page has no CMS id is reported, and the guidelines' search files are still checked. */
	@Test
	public void theHealthCheckReportsAnIndexEntryWithoutACmsId() throws IOException {
		Files.write(new File(Constants.getSearchFilesPath(activity), "idx.json").toPath(),
				"[{\"name\": \"Glossary\", \"jumpto\": \"glossary\", \"idxElementId\": \"\"}]".getBytes(StandardCharsets.UTF_8));
		AppStartTest.openTheHealthCheck(activity, "DEV_PASSWORD_PLACEHOLDER");
		AppHost.perform("Check the content files");
		AppHost.perform("Valid GTS Search files?");
		List<String> search = AppHost.screen();
		AppHost.perform("Valid Index Entries?");
		List<String> index = AppHost.screen();

		assertTrue(search.toString(), search.contains("All Fine With Search Files"));
		assertTrue(index.toString(), index.contains("Glossary -- Wrong or blank CMSID of refered html page (glossary)"));
	}

	/** Without the index file the check says so and flags the search files. */
	@Test
	public void theHealthCheckFlagsAMissingIndexFile() {
		assertTrue(new File(Constants.getSearchFilesPath(activity), "idx.json").delete());
		AppStartTest.openTheHealthCheck(activity, "DEV_PASSWORD_PLACEHOLDER");
		AppHost.perform("Check the content files");
		AppHost.perform("Valid GTS Search files?");

		assertTrue(AppHost.screen().toString(), AppHost.screen().stream().anyMatch(line -> line.contains("idx.json is missing!!")));
		assertTrue(((ShowDebugReportFragment) activity.getFragmentManager().findFragmentById(android.R.id.content)).getAllFilesStatus().get(1));
	}

	/** "Check the content files" finds the sample's search and look-up files fine, in formatted rows. */
	@Test
	public void theHealthCheckFindsNoIssueInTheSampleContent() {
		AppStartTest.openTheHealthCheck(activity, "DEV_PASSWORD_PLACEHOLDER");
		AppHost.perform("Check the content files");
		AppHost.perform("Valid GTS Search files?");
		List<String> search = AppHost.screen();
		AppHost.perform("Does all LookUp (GuideLines) files exist?");
		List<String> lookUp = AppHost.screen();

		assertTrue(search.toString(), search.contains("All Fine With Search Files"));
		assertTrue(lookUp.toString(), lookUp.contains("All Fine With LookUp Files"));
		assertFalse(search.toString(), search.stream().anyMatch(line -> line.contains("<b>") || line.contains("missing")));

		// its e-mail labels the OS version and carries the report and an encrypted copy of the home database
		AppHost.perform("E-mail");
		Intent mail = AppHost.startedElsewhere().get(AppHost.startedElsewhere().size() - 1);
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("OS version: " + Build.VERSION.RELEASE));
		List<Uri> attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertTrue(attached.toString(), new File(attached.get(1).getPath()).length() > 0);
	}
}
