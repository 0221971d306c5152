package com.brimemex.bb_modules.home;

import android.view.View;

import com.brimemex.AppHost;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.AppStartTest;
import com.brimemex.copd_pocket_novartis.MainActivity;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.testing.SampleServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * What the shipped home offers, reached by taps from the start: the ad slider, a guideline's
 * landing page, the social media popup and the web dialog, the second search and the favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeOffersWalkTest {

	@Rule
	public final SampleServer server = SampleServer.atAppPort();

	@Test
	public void theAdSliderShowsOnTheFirstHome() {
		MainActivity activity = AppStartTest.startAtHome();

		assertEquals("SubjectAreaGridViewPagerFragment", AppStartTest.shown(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ovrelaySponsor).getVisibility());
	}

	/**
	 * GL2 is downloaded from the local server (Get more, sign-in); the first home's Get more then says nothing is
	 * left, and GL2's tile opens its landing page.
	 */
	@Test
	public void aDownloadedGuidelinesTileOpensItsLandingPageWhoseTileOpensItsToc() {
		AppHost.phoneAsUsersHaveIt();
		MainActivity activity = AppStartTest.startAtHome();
		AppHost.perform("No");
		AppHost.perform("[Treatment]");
		AppHost.perform("Get more");
		AppHost.perform("[availableGLGrid 1]");
		AppHost.perform("Download");
		AppHost.perform("userNameET=demo.user@example.org");
		AppHost.perform("passwordET=demo-pass-1");
		AppHost.perform("Log in");
		while (AppHost.screen().contains("No"))
			AppHost.perform("No");
		AppHost.perform("Get more"); // the first home's, with nothing left to download
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("All available guidelines are downloaded."));
		AppHost.perform("OK");
		AppHost.perform("[Treatment]");
		AppHost.perform("[Pulmonary Rehabilitation]");

		assertEquals("LandingPageGridViewTablet", AppStartTest.shown(activity));
		AppHost.perform("[Pulmonary Rehabilitation]");
		assertEquals("TocFragment", AppStartTest.shown(activity));
	}

	@Test
	public void theSocialMediaPopupAndTheWebDialogOpenFromTheInfoScreenAndClose() {
		MainActivity activity = AppStartTest.startAtHome();

		AppHost.perform(AppStartTest.infoTile(activity, Constants.VIEWID_SOCIAL_MEDIA));
		assertTrue(SocialMediaPopupView.popup.isShowing());
		AppHost.perform(AppHost.BACK);
		assertFalse(SocialMediaPopupView.popup.isShowing());

		AppHost.perform(AppStartTest.infoTile(activity, Constants.UTIL_WEB_VIEW_POP_UP));
		assertTrue(AppHost.screen().toString(), AppHost.screen().stream().anyMatch(line -> line.startsWith("[web] Notice")));
		AppHost.perform("[btnClosePopup]");
		assertFalse(AppHost.screen().toString(), AppHost.screen().stream().anyMatch(line -> line.startsWith("[web]")));
	}

	/** The second search lists idx_two.json's words (not the first index's), and a bookmarked page is a favourite. */
	@Test
	public void theSecondSearchFindsAPageWhoseBookmarkShowsAmongTheHomeFavourites() {
		MainActivity activity = AppStartTest.startAtHome();

		AppHost.perform(AppStartTest.infoTile(activity, Constants.VIEWID_DUAL_SEARCH));
		assertEquals("SearchViewFragment", AppStartTest.shown(activity));
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("Oxygen therapy"));
		assertFalse(AppHost.screen().toString(), AppHost.screen().contains("Airflow limitation"));
		AppHost.perform("Oxygen therapy");
		assertEquals("ContentView", AppStartTest.shown(activity));

		AppHost.perform("[imgBookmark]");
		AppHost.perform("[btnHome]");
		AppHost.perform("[Treatment]");
		AppHost.perform("My favourites");
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("Exacerbations"));
		AppHost.perform("Exacerbations");
		assertEquals("ContentView", AppStartTest.shown(activity));
		assertTrue(AppHost.screen().toString(), AppHost.screen().stream().anyMatch(line -> line.startsWith("[web] Exacerbations")));
	}
}
