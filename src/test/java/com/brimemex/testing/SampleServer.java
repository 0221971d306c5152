package com.brimemex.testing;

import com.brimemex.AppHost;

import localserver.LocalServer;

import org.junit.rules.ExternalResource;

import java.io.File;

/**
 * The local server with the shipped server data (src/main/server-data) on a free port of
 * 127.0.0.1 (or on the app's port, {@link #atAppPort}), started before each test and stopped after it.
 */
public class SampleServer extends ExternalResource {

	private LocalServer server;
	private boolean appPort;

	/** On 127.0.0.1:8080, where the app's settings point, as AppHost.startServer() serves it. */
	public static SampleServer atAppPort() {
		SampleServer server = new SampleServer();
		server.appPort = true;
		return server;
	}

	@Override
	protected void before() throws Throwable {
		if (appPort) {
			server = AppHost.startServer();
			return;
		}
		server = new LocalServer(new File("src/main/server-data"));
		server.start(0);
	}

	@Override
	protected void after() {
		server.stop();
	}

	public int getPort() {
		return server.getPort();
	}

	/** http://127.0.0.1:port, without a closing slash. */
	public String base() {
		return "http://127.0.0.1:" + server.getPort();
	}
}
