/*
 * Covers the news list and detail screens, back navigation between them in the full app, the
 * description text around pictures, the database's read marking and a counter check with no
 * server. The list tests read the sample news.json through NewsToolManager and store each item
 * with NewsDataBaseHandler. They set the status counter to "1" and remove the active network
 * before showing the fragment. The RecyclerView is then measured and laid out by hand, so its view
 * holders exist before they are read or clicked.
 */
package com.brimemex.bb_modules.newstool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brimemex.AppHost;
import com.brimemex.bb_modules.infoview.InfoTestHost;
import com.brimemex.bb_modules.infoview.infoviewscreen.InfoViewFragment;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.AppStartTest;
import com.brimemex.copd_pocket_novartis.MainActivity;
import com.brimemex.copd_pocket_novartis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class NewsToolFragmentTest {

	@Test
	public void theListShowsTheSampleNewsAndATapOpensItsPage() throws Exception {
		InfoTestHost host = InfoTestHost.start();
		// the news of the sample feed as an earlier download stored them; the feed is Base64 text
		NewsToolManager manager = new NewsToolManager(host);
		// Reads the sample feed file for the news type, with section 0, into news profiles.
		ArrayList<NewsToolProfile> feed = manager.readJSONFile("src/main/server-data/news/news.json", NewsToolFragment.BB_NEWS, 0);
		NewsDataBaseHandler database = new NewsDataBaseHandler(host);
		for (NewsToolProfile news : feed) {
			// Each profile goes into section "0" with the fields the feed gave it.
			database.addNewsToolNewsItem(null, news.getId(), "0", news.getDate(), news.getTitle(), news.getContent(),
					news.getType(), news.getIconLink(), news.getVideoDownloadLink(), false);
		}
		manager.setNewsStatusCounter("1", NewsToolFragment.BB_NEWS);
		// With no active network info, the device looks offline to the fragment.
		shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		NewsToolFragment list = new NewsToolFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("newsType", NewsToolFragment.BB_NEWS);
		list.setArguments(arguments);
		host.show(list);
		RecyclerView news = (RecyclerView) list.getView().findViewById(R.id.listviewNewsTools);
		// A detached RecyclerView binds no rows until it has been measured and laid out. Without
		// this, findViewHolderForAdapterPosition would return null. The 480 by 2000 frame is tall
		// enough for all three rows.
		news.measure(0, 0);
		news.layout(0, 0, 480, 2000);
		// The sample feed holds three news items.
		assertEquals(3, news.getAdapter().getItemCount());
		RecyclerView.ViewHolder first = news.findViewHolderForAdapterPosition(0);
		String title = ((TextView) first.itemView.findViewById(R.id.txtMainlabelNews)).getText().toString();

		first.itemView.performClick();
		// The tap does not open the page itself. The host records the tapped news id in
		// openedNews.
		assertEquals(1, host.openedNews.size());
		// the host opens the detail page of the tapped news, as the app's activity does
		NewsToolContentView page = new NewsToolContentView();
		Bundle pageArguments = new Bundle();
		pageArguments.putInt("from", 0);
		// The detail page is given the recorded id, so it shows the same item that was tapped in
		// the list.
		pageArguments.putString(NewsToolContentView.NEWS_ID, host.openedNews.get(0));
		pageArguments.putInt(NewsToolContentView.ARGUMENT_NEWS_TYPE, NewsToolFragment.BB_NEWS);
		page.setArguments(pageArguments);
		host.show(page);
		// The detail header must show the same title as the list row that was tapped.
		assertEquals(title, ((TextView) page.getView().findViewById(R.id.txtnewsHeader)).getText().toString());
	}

	/** Info, News, a news item, back: the list; the next back leaves News for Info. */
	@Test
	public void backFromANewsItemShowsTheListAndTheNextBackLeavesNews() throws Exception {
		// The full app runs against its local server, which is stopped in finally even when an
		// assertion fails.
		LocalServer server = AppHost.startServer();
		try {
			MainActivity activity = AppStartTest.startAtHome();
			// Taps the info grid tile configured for the news tool view, then the news item titled
			// "Inhaler video".
			AppHost.perform(AppStartTest.infoTile(activity, Constants.VIEWID_NEWSTOOL));
			AppHost.perform("Inhaler video");
			assertEquals(NewsToolContentView.class.getSimpleName(), AppStartTest.shown(activity));

			// The first back returns from the detail page to the list, and the second leaves the
			// news list for the info grid.
			AppHost.perform(AppHost.BACK);
			assertEquals(NewsToolFragment.class.getSimpleName(), AppStartTest.shown(activity));
			AppHost.perform(AppHost.BACK);
			assertEquals(InfoViewFragment.class.getSimpleName(), AppStartTest.shown(activity));
		} finally {
			server.stop();
		}
	}

	/** A description with two pictures keeps the text between them. */
	@Test
	public void theTextBetweenTwoPicturesOfADescriptionIsShown() throws Exception {
		InfoTestHost host = InfoTestHost.start();
		NewsToolManager manager = new NewsToolManager(host);
		NewsToolProfile sample = manager.readJSONFile("src/main/server-data/news/news.json", NewsToolFragment.BB_NEWS, 0).get(0);
		// The stored content puts two img tags between three words. Type is "0" and the icon and
		// video links are empty.
		new NewsDataBaseHandler(host).addNewsToolNewsItem(null, sample.getId(), "0", sample.getDate(), sample.getTitle(),
				"First <img src=\"a.png\" /> middle <img src=\"b.png\" /> last", "0", "", "", false);
		manager.setNewsStatusCounter("1", NewsToolFragment.BB_NEWS);
		shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		NewsToolFragment list = new NewsToolFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("newsType", NewsToolFragment.BB_NEWS);
		list.setArguments(arguments);
		host.show(list);
		RecyclerView news = (RecyclerView) list.getView().findViewById(R.id.listviewNewsTools);
		news.measure(0, 0);
		news.layout(0, 0, 480, 2000);
		TextView description = (TextView) news.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtNewsDescription);
		// Whitespace is collapsed and trimmed, because removing the pictures can leave extra
		// spaces. Only the three words and their order are compared.
		assertEquals("First middle last", description.getText().toString().replaceAll("\\s+", " ").trim());
	}

	/** setNewsRead(false) marks the news of section 0 as read. */
	@Test
	public void setNewsReadMarksTheNewsOfItsSectionRead() throws Exception {
		NewsDataBaseHandler database = new NewsDataBaseHandler(InfoTestHost.start());
		// A single item, "n1", is stored in section "0".
		database.addNewsToolNewsItem(null, "n1", "0", "", "Title", "", "0", "", "", false);
		// setNewsRead reports 1, for the one stored row, and that row then reads back as read.
		assertEquals(1, database.setNewsRead(false));
		assertEquals(1, database.getNewsReadStatus("n1"));
	}

	/** Online, a response-type-1 counter check that fails reports no update instead of crashing. */
	@Test
	public void aFailedTypeOneCounterCheckReportsNoUpdate() throws Exception {
		InfoTestHost host = InfoTestHost.start();
		// Edits the shared news-tool config in place to set counterCheckResponseType 1 on the
		// first tab's counter-check web service. reset makes NewsToolBehaviour drop what it had
		// cached, so the edit is seen.
		Constants.BehaviouralAppModuleNewsToolObject.getJSONObject("masterView").getJSONObject("tabsConfig").getJSONArray("tabs")
				.getJSONObject(0).getJSONObject("webservices").getJSONObject("counterCheckWebService").put("counterCheckResponseType", 1);
		NewsToolBehaviour.reset();
		// no server answers at the configured address
		assertFalse(new NewsToolManager(host).isUpdateAvailable(true, 0, NewsToolFragment.BB_NEWS));
	}
}
