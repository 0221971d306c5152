/*
 * Tests the content view's navigation bar on the sample guideline. Each test starts SampleApp,
 * builds a ContentTestHost, adds a ContentView opened at a given page and reads its NavigationBar.
 * That bar holds several child bars. The helpers treat a button as shown only when it is visible
 * and its layout width is not zero, and they click it in the lowest such bar, then idle the looper
 * before the next check. The tests follow next and back across chapters and check that the last
 * page has no next button.
 */
package com.brimemex.bb_modules.content.content_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.testing.SampleApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A page of the sample guideline GL1, whose pages run 1_1, 1_4 | 1_2, 1_5, 1_3 | 1_6 by chapter.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentViewTest {

    private ContentTestHost host;

    @Before
    public void startApp() throws Exception {
        SampleApp.start();
        host = Robolectric.buildActivity(ContentTestHost.class).setup().get();
    }

    @Test
    public void nextAndBackMoveToTheNeighbouringPages() {
        NavigationBar bars = show("1_1");
        // 1_1 is the first page, so no bar may show back.
        assertFalse(visible(bars, R.id.btnBackNavigationBar));

        click(bars, R.id.btnNextNavigationBar);
        assertEquals("1_4", bars.getContentNode().getHtmlPage());

        // the chapter's bar moves on to the first page of the next chapter
        click(bars, R.id.btnNextNavigationBar);
        assertEquals("1_2", bars.getContentNode().getHtmlPage());

        // and back to the start of the chapter before
        click(bars, R.id.btnBackNavigationBar);
        assertEquals("1_1", bars.getContentNode().getHtmlPage());
    }

    @Test
    public void theLastPageHasNoNextPage() {
        NavigationBar bars = show("1_6");
        // 1_6 is the single page of the third chapter, numbered 3.0.0.0.
        assertEquals("3.0.0.0", bars.getContentNode().getNumTree());
        assertFalse(visible(bars, R.id.btnNextNavigationBar));
    }

    private NavigationBar show(String htmlPage) {
        // The arguments name the sample guideline, the content TOC and the start page.
        Bundle args = new Bundle();
        args.putString(ContentView.GUIDELINE, SampleApp.GUIDELINE_ID);
        args.putInt(ContentView.WHICH_TOC, ContentView.CONTENT_TOC);
        args.putString(ContentView.HTML_PAGE, htmlPage);
        ContentView page = new ContentView();
        page.setArguments(args);
        // commitNow adds the fragment at once, and idling the main looper then runs what it
        // posted.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        NavigationBar bars = (NavigationBar) page.getView().findViewById(R.id.navBarContentView);
        // Checks that the bar opened on the requested page before the test uses it.
        assertEquals(htmlPage, bars.getContentNode().getHtmlPage());
        return bars;
    }

    /** Whether any bar shows this button. */
    private static boolean visible(NavigationBar bars, int buttonId) {
        // Each child bar must contain the button; findViewById returning null there would end in a
        // NullPointerException.
        for (int i = 0; i < bars.getChildCount(); i++) {
            View button = bars.getChildAt(i).findViewById(buttonId);
            // A button that is visible but laid out zero wide counts as hidden.
            if (button.getVisibility() == View.VISIBLE && button.getLayoutParams().width != 0) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the button in the lowest bar that shows it. */
    private static void click(NavigationBar bars, int buttonId) {
        // Walking from the last child to the first makes the lowest bar win when several show the
        // button; if none shows it, the test fails.
        for (int i = bars.getChildCount() - 1; i >= 0; i--) {
            View button = bars.getChildAt(i).findViewById(buttonId);
            if (button.getVisibility() == View.VISIBLE && button.getLayoutParams().width != 0) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no bar shows the button");
    }
}
