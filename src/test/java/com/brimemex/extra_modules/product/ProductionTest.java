/*
 * Tests the product page fragment, which keeps two web views in a view animator. One is shown and
 * the other is hidden, and a swipe loads the next page into the hidden one. The first test swipes
 * left from product 1 and checks that product 2 goes to the hidden view and that one history entry
 * is recorded. The second test finishes that load by hand, then detaches and re-attaches the
 * fragment so its views are built again. It checks that the animator's current view stays put
 * after its load finishes and shows product_1.html.
 */
package com.brimemex.extra_modules.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ViewAnimator;

import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.testing.ExtraTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductionTest {

	@Test
	public void swipingLeftShowsTheNextProductPage() throws Exception {
		ExtraTestHost host = ExtraTestHost.start(0);
		Production production = new Production();
		Bundle args = new Bundle();
		args.putString(Production.NODE_NUM_TREE, "1.0.0.0");
		production.setArguments(args);
		host.getFragmentManager().beginTransaction().add(android.R.id.content, production).commitNow();
		// Runs the page load the fragment posted while it was created.
		shadowOf(Looper.getMainLooper()).idle();
		WebView shown = (WebView) production.getView().findViewById(R.id.webviewContentContentView);
		WebView other = (WebView) production.getView().findViewById(R.id.flipOutPageContentView);
		assertTrue(shadowOf(shown).getLastLoadedUrl().endsWith("/Html/Extra/Products/product_1.html"));

		// All three events share this down time, since every event of one gesture carries the time
		// of its ACTION_DOWN.
		long start = SystemClock.uptimeMillis();
		// From x 600 to 100 the finger moves 500 px left, while y changes by only 5 px (300 to
		// 305), so the gesture reads as a horizontal swipe to the left.
		shown.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 600, 300, 0));
		shown.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, 400, 302, 0));
		shown.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_UP, 100, 305, 0));

		// the next page is loaded into the hidden page view, which slides in once it is loaded
		assertTrue(shadowOf(other).getLastLoadedUrl().endsWith("/Html/Extra/Products/product_2.html"));
		// The swipe to the next page added exactly one entry to the host's history.
		assertEquals(1, host.history.size());
	}

	@Test
	public void aRecreatedPageKeepsShowingTheLoadedPage() throws Exception {
		ExtraTestHost host = ExtraTestHost.start(0);
		Production production = new Production();
		Bundle args = new Bundle();
		args.putString(Production.NODE_NUM_TREE, "1.0.0.0");
		production.setArguments(args);
		host.getFragmentManager().beginTransaction().add(android.R.id.content, production).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		WebView shown = (WebView) production.getView().findViewById(R.id.webviewContentContentView);
		WebView other = (WebView) production.getView().findViewById(R.id.flipOutPageContentView);
		long start = SystemClock.uptimeMillis();
		shown.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 600, 300, 0));
		shown.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, 400, 302, 0));
		shown.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_UP, 100, 305, 0));
		// The shadow web view loads nothing and reports no finished load by itself, so the test
		// calls the client's onPageFinished with the URL last loaded, which completes the page
		// change the swipe began.
		shadowOf(other).getWebViewClient().onPageFinished(other, shadowOf(other).getLastLoadedUrl());

		// the page view is made again (detach and attach, as when the screen comes back) and its page loads
		host.getFragmentManager().beginTransaction().detach(production).commitNow();
		host.getFragmentManager().beginTransaction().attach(production).commitNow();
		// After detach and attach the fragment has a new view tree, so the animator and its web
		// views are looked up again and not reused from above.
		ViewAnimator pages = (ViewAnimator) production.getView().findViewById(R.id.animatorWebviewContentView);
		WebView loaded = (WebView) pages.getCurrentView();
		// Finishes the load of the view now shown, in the same way as the hand-fired call after
		// the swipe.
		shadowOf(loaded).getWebViewClient().onPageFinished(loaded, shadowOf(loaded).getLastLoadedUrl());

		// Finishing that load must not flip the animator to its other child.
		assertSame(loaded, pages.getCurrentView());
		assertTrue(shadowOf(loaded).getLastLoadedUrl().endsWith("/Html/Extra/Products/product_1.html"));
	}
}
