/*
 * Tests the table-of-contents fragment by attaching it to a test host activity and reading the
 * list it builds. Each test starts the sample app and builds a ContentTestHost. It then hands a
 * fragment to show(), which commits it into the host's content area, drains the main looper and
 * returns the list view. label() reads a row's name from its TocDataItemNode, and texts() gathers
 * the text of every TextView under a view, depth first. Pages the fragment opened are read back
 * from the host's openedPages list.
 */
package com.brimemex.bb_modules.toc.main_toc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.bb_modules.content.content_view.ContentTestHost;
import com.brimemex.bb_modules.history.pieces.TocHistoryPiece;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.fragment_operation.FragmentLoader;
import com.brimemex.testing.SampleApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The table of contents of the sample guideline GL1: chapters Diagnosis, Treatment (with the
 * section Stable disease) and References.
 */
@RunWith(RobolectricTestRunner.class)
public class TocFragmentTest {

    private ContentTestHost host;

    @Before
    public void startApp() throws Exception {
        SampleApp.start();
        // setup() takes the activity through create, start and resume, so a fragment can be added
        // to it at once.
        host = Robolectric.buildActivity(ContentTestHost.class).setup().get();
    }

    @Test
    public void listsTheChaptersOpensOneAndReportsItsPage() {
        // The sample guideline id, a content list and a null last argument give the guideline's
        // list at its top level, with one row per chapter.
        ListView list = show(TocFragment.newInstance(host, SampleApp.GUIDELINE_ID, TocFragment.TOC_TYPE_CONTENT,
                TocFragment.WORKSPACE_GUIDELINE, null));
        assertEquals(3, list.getCount());
        assertEquals("Diagnosis", label(list, 0));
        assertEquals("Treatment", label(list, 1));
        assertEquals("References", label(list, 2));

        // a chapter opens in place and opens no page
        list.performItemClick(null, 0, 0);
        // Opening the first chapter inserts its children right after it: 3 rows become 5, so its
        // first child sits at position 1 and Treatment moves down to position 3.
        assertEquals(5, list.getCount());
        assertEquals("Symptoms and spirometry", label(list, 1));
        assertTrue(host.openedPages.isEmpty());

        // Position 2 is now the second child of Diagnosis, a page rather than a chapter, so this
        // click opens it in the host.
        list.performItemClick(null, 2, 0);
        assertEquals(1, host.openedPages.size());
        assertEquals("1_4", host.openedPages.get(0).getHtmlPage());
    }

    @Test
    public void reopensFromHistoryAtTheActivePage() {
        // The fragment is rebuilt from a history piece that records the active page by its
        // numtree, here 2.1.2.0.
        ListView list = show(FragmentLoader.getTocFragment(new TocHistoryPiece(SampleApp.GUIDELINE_ID,
                TocFragment.TOC_TYPE_CONTENT, TocFragment.WORKSPACE_GUIDELINE, "2.1.2.0")));
        // the page's chapter and section are open, the page is selected
        assertEquals(7, list.getCount());
        assertEquals(4, list.getSelectedItemPosition());
        assertEquals("Pulmonary rehabilitation", label(list, 4));
    }

    /** The list of all guidelines: a row drawn again after the greyed-out one keeps its own colours. */
    @Test
    public void aDownloadedGuidelineKeepsItsColoursAfterANotDownloadedOne() {
        ListView list = show(TocFragment.newInstance(host, null, TocFragment.TOC_TYPE_CONTENT,
                TocFragment.WORKSPACE_GUIDELINE, null));
        // With a null guideline id the fragment lists all guidelines, so its rows are
        // GuidelineSubjectAreaItem objects and label() cannot read them.
        GuidelineSubjectAreaItem copd = (GuidelineSubjectAreaItem) list.getItemAtPosition(0);
        GuidelineSubjectAreaItem rehab = (GuidelineSubjectAreaItem) list.getItemAtPosition(1);
        // Precondition for what follows: the first row is downloaded and the second is not; the
        // message names the first on failure.
        assertTrue(copd.name, copd.download && !rehab.download);

        // Order matters: row 1 is drawn first, each row with a null convertView, so a colour set
        // for the not-downloaded row and not reset would show up on row 0.
        list.getAdapter().getView(1, null, list);
        TextView copdLabel = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textLabel);
        assertEquals(Color.WHITE, copdLabel.getCurrentTextColor());
    }

    /** A subject area's tools are titled with the subject area's name. */
    @Test
    public void aSubjectAreasToolsShowItsName() {
        // Subject area "1" with the tool type; only the toolbar is checked, so show()'s returned
        // list is not used.
        TocFragment toc = TocFragment.newInstance(host, "1", TocFragment.TOC_TYPE_TOOL,
                TocFragment.WORKSPACE_SUBJECTAREA, null);
        show(toc);
        // texts() flattens every TextView under the toolbar, so the name is found wherever the
        // toolbar places it.
        assertTrue(texts(toc.getView().findViewById(R.id.main_toolbar)).contains("Diagnosis"));
    }

    /**
     * Depth first: a TextView yields its text plus a newline and its children are not visited; a
     * ViewGroup joins its children's results in child order; any other view, or null, yields an
     * empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * commitNow makes the fragment's view exist on return; idling the main looper then runs work
     * posted during creation before the list is read.
     */
    private ListView show(TocFragment toc) {
        host.getFragmentManager().beginTransaction().add(android.R.id.content, toc).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) toc.getView().findViewById(R.id.listInformationToc);
    }

    /**
     * Only for content lists, whose items are TocDataItemNode; the all-guidelines list would fail
     * this cast.
     */
    private static String label(ListView list, int position) {
        return ((TocDataItemNode) list.getItemAtPosition(position)).getTocNameTree();
    }
}
