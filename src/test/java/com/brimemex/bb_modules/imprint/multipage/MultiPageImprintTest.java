/*
 * Tests the multi-page imprint screen: stepping forward and back through its HTML pages, and
 * turning a tel: link into a call. Each test starts an InfoTestHost and shows the imprint for node
 * tree 1.0.0.0. Because that host queues background work, the test calls settle() after each page
 * change before checking the flipper.
 */
package com.brimemex.bb_modules.imprint.multipage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import com.brimemex.bb_modules.infoview.InfoTestHost;
import com.brimemex.copd_pocket_novartis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiPageImprintTest {

	@Test
	public void nextAndBackMoveThroughThePages() throws Exception {
		InfoTestHost host = InfoTestHost.start();
		MultiPageImprint imprint = new MultiPageImprint();
		Bundle arguments = new Bundle();
		arguments.putString(MultiPageImprint.NODE_NUM_TREE, "1.0.0.0");
		imprint.setArguments(arguments);
		host.show(imprint);
		ViewFlipper pages = (ViewFlipper) imprint.getView().findViewById(R.id.animatorWebviewContentView);
		assertShows(pages, "imprint_publisher.html");

		// Null arguments are passed; the check here is only that the next page loads.
		imprint.onNextClickListener(null, null);
		host.settle();
		assertShows(pages, "imprint_terms.html");
		imprint.onNextClickListener(null, null);
		host.settle();
		assertShows(pages, "imprint_privacy.html");

		imprint.onBackClickListener(null, null);
		host.settle();
		assertShows(pages, "imprint_terms.html");
	}

	@Test
	public void aPhoneLinkCallsTheNumberOfTheLink() throws Exception {
		InfoTestHost host = InfoTestHost.start();
		// A ready SIM is set before the screen is shown, so the link handling sees a device that
		// can place calls.
		shadowOf((TelephonyManager) host.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
		MultiPageImprint imprint = new MultiPageImprint();
		Bundle arguments = new Bundle();
		arguments.putString(MultiPageImprint.NODE_NUM_TREE, "1.0.0.0");
		imprint.setArguments(arguments);
		host.show(imprint);

		WebView page = (WebView) ((ViewFlipper) imprint.getView().findViewById(R.id.animatorWebviewContentView)).getChildAt(0);
		// The page's WebViewClient is called directly, as a tap on the link would call it.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:0123456789");
		// The call intent is taken from the activities the host started.
		Intent call = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0123456789", call.getDataString());
	}

	/** A page goes into the hidden one of the two web views, which then flips to the front. */
	private static void assertShows(ViewFlipper pages, String page) {
		// Either view's URL may be null when it has not loaded yet; the check passes if either one
		// ends with the page's path.
		String first = ((WebView) pages.getChildAt(0)).getUrl();
		String second = ((WebView) pages.getChildAt(1)).getUrl();
		String expected = "/Html/Extra/Imprint/" + page;
		assertTrue(first + " " + second, (first != null && first.endsWith(expected)) || (second != null && second.endsWith(expected)));
	}
}
