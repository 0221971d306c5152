package com.brimemex.bb_modules.imprint.multipage;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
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

	/** A page goes into the hidden one of the two web views, which then flips to the front. */
	private static void assertShows(ViewFlipper pages, String page) {
		String first = ((WebView) pages.getChildAt(0)).getUrl();
		String second = ((WebView) pages.getChildAt(1)).getUrl();
		String expected = "/Html/Extra/Imprint/" + page;
		assertTrue(first + " " + second, (first != null && first.endsWith(expected)) || (second != null && second.endsWith(expected)));
	}
}
