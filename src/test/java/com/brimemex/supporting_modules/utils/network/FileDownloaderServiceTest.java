/*
 * Runs FileDownloaderService against an in-process HTTP server that answers 200 with a given body
 * for /EN/news.json and 404 for every other path. download starts the action, takes the intent
 * Robolectric recorded and calls onHandleIntent directly, so the whole download finishes within
 * the call. Every callback is appended to the two lists in order. The test checks three things: a
 * success writes the body to a target whose folders do not exist yet, a failure reports a null
 * target and leaves the earlier file unchanged, and getFileName ignores a query string.
 */
package com.brimemex.supporting_modules.utils.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    /**
     * codes and results are parallel lists with one entry per callback; the last entry is the
     * final report, and the one before it carries progress.
     */
    private final ArrayList<Integer> codes = new ArrayList<>();
    private final ArrayList<Bundle> results = new ArrayList<>();

    private String serve(final String body) throws IOException {
        // Port 0 lets the system pick a free port, read back by getAddress; backlog 0 means the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                boolean found = exchange.getRequestURI().getPath().equals("/EN/news.json");
                byte[] bytes = (found ? body : "missing").getBytes("UTF-8");
                // The length comes from the encoded bytes, so the declared content length matches
                // what is written, "missing" included.
                exchange.sendResponseHeaders(found ? 200 : 404, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // The null check lets cleanup run even if serve never started a server.
        if (server != null) server.stop(0);
    }

    private void download(String url, String target) {
        FileDownloaderService.startAction(RuntimeEnvironment.getApplication(), url, target, new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codes.add(resultCode);
                results.add(resultData);
            }
        });
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(FileDownloaderService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void downloadsToTargetAndKeepsTheOldFileOnFailure() throws Exception {
        String base = serve("{\"news\":[1,2,3]}");
        String target = new File(folder.getRoot(), "Json/NewsTool/news.json").getPath();

        download(base + "/EN/news.json", target);
        // Code 100 marks the final report, and the entry before it reports 100 percent progress.
        assertEquals(100, (int) codes.get(codes.size() - 1));
        assertEquals(target, results.get(results.size() - 1).getString("targetFilePath"));
        assertEquals(100, results.get(results.size() - 2).getInt("downloadProgress"));
        assertEquals("{\"news\":[1,2,3]}", new String(Files.readAllBytes(new File(target).toPath()), "UTF-8"));

        download(base + "/EN/gone.json", target);
        // A failed download also ends with code 100, so only the null targetFilePath tells it
        // apart from a success.
        assertEquals(100, (int) codes.get(codes.size() - 1));
        assertNull(results.get(results.size() - 1).getString("targetFilePath"));
        assertEquals("{\"news\":[1,2,3]}", new String(Files.readAllBytes(new File(target).toPath()), "UTF-8"));
        // The file name is the last path segment with the query part removed, so "?v=2" is
        // dropped.
        assertEquals("news.json", FileDownloaderService.getFileName(base + "/EN/news.json?v=2"));
    }
}
