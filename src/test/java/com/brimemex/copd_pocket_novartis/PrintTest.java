package com.brimemex.copd_pocket_novartis;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brimemex.AppHost;
import com.brimemex.bb_modules.content.content_view.ContentView;
import com.brimemex.testing.SampleServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The two print paths: the vaccination check's Print button (its result printed through a new
 * WebView) and the Print button of a guideline page's email dialog (the page's PDF).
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
		if (view instanceof WebView && view.isShown() && shadowOf((WebView) view).getJavascriptInterface("Android") != null)
			return shadowOf((WebView) view).getJavascriptInterface("Android");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Object found = pageInterface(((ViewGroup) view).getChildAt(i));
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

	@Test
	public void theEmailDialogOfAGuidelinePagePrintsThePagesPdf() {
		activity.onLoadFragment(2);
		AppHost.settle();
		AppHost.perform("COPD Management");
		AppHost.perform("Treatment");
		AppHost.perform("Exacerbations");
		AppHost.perform("[btnEmailNavigationBar]");
		// what the page's getAndroidToolResult() answers
		((ContentView.InteractiveHistoryInterface) pageInterface(activity.getWindow().getDecorView()))
				.getToolResultData("{\"input\":[\"Step 1\"],\"output\":[\"Controlled oxygen\"]}");
		AppHost.perform("Print");

		assertEquals(Collections.singletonList(jobName), PrintJobs.names);
		assertTrue(PrintJobs.adapters.get(0) != null);
	}
}
