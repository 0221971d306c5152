/*
 * Calls the local server's counter endpoints through the app's SOAP client and its REST service,
 * and compares the answers with item counts read from the server's own data files. The helper
 * counter sends a last-known counter as user_data JSON and returns the result code and response
 * text joined by a space. With a counter of 0 the answer gives the total count and status 1; with
 * the current count it gives status 0. The badge test runs the started service's intent directly.
 */
package com.brimemex.supporting_modules.utils.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.brimemex.testing.SampleServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.PropertyInfo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news/calendar/video counters of the local server, called through the app's web-service clients. */
@RunWith(RobolectricTestRunner.class)
public class CounterServiceTest {
	@Rule
	public final SampleServer server = new SampleServer();

	/**
	 * Counts the All_News array; the calendar file is read under the same key, so both data files
	 * are expected to use it.
	 */
	private static int items(String file) throws Exception {
		String json = new String(Files.readAllBytes(new File("src/main/server-data/" + file).toPath()), "UTF-8");
		return new JSONObject(json).getJSONArray("All_News").length();
	}

	private String counter(String url, String lastCounter) {
		PropertyInfo info = new PropertyInfo();
		info.setName("user_data");
		info.setValue("{\"counter\":\"" + lastCounter + "\"}");
		info.setType(String.class);
		ArrayList<PropertyInfo> infos = new ArrayList<>();
		infos.add(info);
		// The one-element array lets the anonymous receiver hand back a value; it is read right
		// after fetchWebService returns, so the receiver must have run within that call.
		final String[] response = new String[1];
		GeneralisedWebServiceSoap.fetchWebService(new WebServiceInfoHolder(url, "GetCounter", "urn:Counter", "urn:Counter#GetCounter", infos),
				new ResultReceiver(null) {
					@Override
					protected void onReceiveResult(int resultCode, Bundle resultData) {
						response[0] = resultCode + " " + resultData.getString(GeneralisedWebServiceSoap.RESPONSE);
					}
				});
		return response[0];
	}

	@Test
	public void soapCounterAnswersTheItemCountOfTheServedFile() throws Exception {
		int events = items("calendar/calendar.json");
		String url = server.base() + "/counter/calendar/calendar.json";

		// substring(4) drops a three-digit code and its space: "100 {...}" leaves the JSON.
		JSONObject newer = new JSONObject(counter(url, "0").substring(4));
		assertEquals(events, newer.getInt("counter"));
		assertEquals(1, newer.getInt("status"));
		assertEquals(0, new JSONObject(counter(url, String.valueOf(events)).substring(4)).getInt("status"));
		// The status format answers plain text instead of JSON; with N events and counter 0 it
		// reads "100 status=1_N;".
		assertEquals("100 status=1_" + events + ";", counter(url + "?format=status", "0"));
	}

	@Test
	public void newsBadgeAnswersTheNewsCount() throws Exception {
		final Bundle[] result = new Bundle[1];
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		WebserviceConsumerService.startRESTAction(activity, new ResultReceiver(null) {
			@Override
			protected void onReceiveResult(int resultCode, Bundle resultData) {
				result[0] = resultData;
			}
		}, server.base() + "/newsbadge/news/news.json", null);
		// Robolectric records started services instead of running them, so the recorded intent is
		// handed to a built service and handled synchronously.
		Intent intent = shadowOf(activity).getNextStartedService();
		Robolectric.buildIntentService(WebserviceConsumerService.class, intent).create().get().onHandleIntent(intent);

		JSONObject badge = new JSONObject(result[0].getString(WebserviceConsumerService.EXTRA_RESULT_JSON));
		assertEquals(String.valueOf(items("news/news.json")), badge.getString("news_items_counter"));
	}
}
