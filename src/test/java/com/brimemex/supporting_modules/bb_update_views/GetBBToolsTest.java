package com.brimemex.supporting_modules.bb_update_views;

import com.brimemex.copd_pocket_novartis.AppStartTest;
import com.brimemex.testing.SampleServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;

@RunWith(RobolectricTestRunner.class)
public class GetBBToolsTest {

	@Rule
	public final SampleServer server = SampleServer.atAppPort();

	/** The Tools tab of the BB update views lists the tools of the served list, without its news group. */
	@Test
	public void fetchesTheServedToolsList() {
		GetBBTools tools = new GetBBTools(AppStartTest.startAtHome());
		tools.getBBToolsData(false);

		assertArrayEquals(new String[]{"Tools"}, tools.bbitoolParents);
		assertArrayEquals(new String[]{"CAT questionnaire", "Inhaler finder"}, tools.getBbToolChilds()[0]);
		assertArrayEquals(new String[]{"https://www.example.org/tools/cat", "https://www.example.org/tools/inhalers"},
				tools.getBbToolChildLinks()[0]);
	}
}
