// Small working replacement of android.net.http.AndroidHttpClient (gone from the platform, not
// served by any reachable registry): an Apache HttpClient 4.5 that sends the given User-Agent.
package android.net.http;

import android.content.Context;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

public final class AndroidHttpClient {

	private final CloseableHttpClient client;

	private AndroidHttpClient(String userAgent) {
		client = HttpClientBuilder.create().setUserAgent(userAgent).build();
	}

	public static AndroidHttpClient newInstance(String userAgent, Context context) {
		return new AndroidHttpClient(userAgent);
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return client.execute(request);
	}
}
