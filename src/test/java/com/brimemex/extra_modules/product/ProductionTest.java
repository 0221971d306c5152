package com.brimemex.extra_modules.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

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
		shadowOf(Looper.getMainLooper()).idle();
		WebView shown = (WebView) production.getView().findViewById(R.id.webviewContentContentView);
		WebView other = (WebView) production.getView().findViewById(R.id.flipOutPageContentView);
		assertTrue(shadowOf(shown).getLastLoadedUrl().endsWith("/Html/Extra/Products/product_1.html"));

		long start = SystemClock.uptimeMillis();
		shown.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 600, 300, 0));
		shown.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, 400, 302, 0));
		shown.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_UP, 100, 305, 0));

		// the next page is loaded into the hidden page view, which slides in once it is loaded
		assertTrue(shadowOf(other).getLastLoadedUrl().endsWith("/Html/Extra/Products/product_2.html"));
		assertEquals(1, host.history.size());
	}
}
