/*
 * Tests that a push broadcast ends in a notification by driving each step by hand. The broadcast
 * is sent and the main looper idled. The service intent the receiver started is then taken from
 * the shadow application and run through Robolectric's service controller, and the test polls the
 * notification manager.
 */
package com.brimemex.copd_pocket_novartis;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	/** The push broadcast goes through the manifest's GCM receiver to GCMIntentService.onMessage. */
	@Test
	public void aPushMessageEndsInANotification() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The category is the app's package name; the extras carry the notification text and its
		// type.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.putExtra("notification", "A new guideline is available").putExtra("type", "1"));
		shadowOf(Looper.getMainLooper()).idle();

		// Robolectric does not run started services by itself, so the intent is read back and the
		// service is built and started from it.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification may be posted on another thread, so the test polls up to 100 times at
		// 50 ms, about 5 seconds, before asserting.
		for (int i = 0; i < 100 && shadowOf(notifications).size() == 0; i++)
			Thread.sleep(50);
		assertEquals("A new guideline is available", shadowOf(shadowOf(notifications).getAllNotifications().get(0))
				.getContentText());
	}
}
