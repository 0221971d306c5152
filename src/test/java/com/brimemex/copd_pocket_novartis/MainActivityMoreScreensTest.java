package com.brimemex.copd_pocket_novartis;

import android.app.Fragment;

import com.brimemex.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityMoreScreensTest {

	@Test
	public void probe() throws Exception {
		LocalServer server = AppHost.startServer();
		try {
			MainActivity activity = AppStartTest.startAtHome();
			Object[][] views = {{23}, {2009}, {2009, "2"}, {2010}, {1014, "https://www.example.org/"}, {7}, {25, "1"}, {30}, {31, "1"},
					{1020, "x", "1"}, {1021, "a", "b"}, {1032, "x"}, {3001}, {10}};
			for (Object[] v : views) {
				try {
					activity.onLoadFragment((Integer) v[0], java.util.Arrays.copyOfRange(v, 1, v.length));
					AppHost.settle();
					Fragment f = activity.getFragmentManager().findFragmentById(R.id.frameTopContainer);
					System.out.println("PROBE " + java.util.Arrays.toString(v) + " -> " + (f == null ? null : f.getClass().getSimpleName()) + " " + AppHost.screen());
				} catch (Throwable t) {
					System.out.println("PROBE " + java.util.Arrays.toString(v) + " FAIL " + t);
					t.printStackTrace(System.out);
				}
			}
		} finally {
			server.stop();
		}
	}
}
