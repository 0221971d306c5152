package com.brimemex.bb_modules.home;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;

import com.brimemex.AppHost;
import com.brimemex.copd_pocket_novartis.AppStartTest;
import com.brimemex.copd_pocket_novartis.MainActivity;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.SplashScreenFragment;
import com.brimemex.testing.SampleServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FolderPopupWalkTest {

	@Rule
	public final SampleServer server = SampleServer.atAppPort();

	/** Home, the subject folder's popup, the guideline's folder popup, its guideline icon: the TOC. */
	@Test
	public void theGuidelineIconOfAFolderPopupOpensTheGuidelinesToc() {
		MainActivity activity = AppStartTest.startAtHome();
		AppHost.perform("[Diagnosis]");
		AppHost.perform("[GuidelineFolder#1]");
		AppHost.perform("[Guideline#1]");

		assertEquals("TocFragment", AppStartTest.shown(activity));
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("References"));
	}

	/** The folder's two splash links: the guideline's splash image, gone by itself, then its TOC. */
	@Test
	public void theFirstSplashLinkShowsItsSplashThenTheToc() {
		assertEquals(List.of(SplashScreenFragment.SPLASH_TYPE_EM), splashesBeforeToc("[Extra#2]"));
	}

	@Test
	public void theSecondSplashLinkShowsItsSplashThenTheToc() {
		assertEquals(List.of(SplashScreenFragment.SPLASH_TYPE_SC), splashesBeforeToc("[Extra#3]"));
	}

	/** Taps the link of the guideline's folder popup; returns the types of the splashes shown. */
	private List<Integer> splashesBeforeToc(String link) {
		List<Integer> splashTypes = new ArrayList<>();
		MainActivity activity = AppStartTest.startAtHome();
		activity.getFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
			@Override
			public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
				if (f instanceof SplashScreenFragment)
					splashTypes.add(f.getArguments().getInt(SplashScreenFragment.SPLASH_TYPE));
			}
		}, false);
		AppHost.perform("[Diagnosis]");
		AppHost.perform("[GuidelineFolder#1]");
		AppHost.perform(link);

		assertEquals("TocFragment", AppStartTest.shown(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.layoutSplashContainer).getVisibility());
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("References"));
		return splashTypes;
	}
}
