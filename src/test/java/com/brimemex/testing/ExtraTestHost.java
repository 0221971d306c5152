package com.brimemex.testing;

import com.brimemex.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.brimemex.bb_modules.content.content_view.OnHomeClickListener;
import com.brimemex.bb_modules.content.content_view.OnUpdateContentListener;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.behavior.appbehavior.Constants;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Host of the extra modules and start-up popups under test: SampleApp's host, which also takes
 * the home, content-update and left-button calls and remembers the views it is asked to load and
 * the history saved. start() unpacks what the app's first start unpacks (the assets' resource
 * folder, the database schemas and the content) and reads the configuration; with a port, the
 * configuration's local server address 127.0.0.1:8080 is moved to that port first.
 */
public class ExtraTestHost extends SampleApp.DeviceFilesHost implements OnHomeClickListener, OnUpdateContentListener,
		NavigationLeftButtonClickListener {

	public final ArrayList<Integer> loadedViews = new ArrayList<>();
	public final ArrayList<HistoryBase> history = new ArrayList<>();

	public static ExtraTestHost start(int serverPort) throws IOException {
		return start(ExtraTestHost.class, serverPort);
	}

	public static <T extends ExtraTestHost> T start(Class<T> type, int serverPort) throws IOException {
		SampleApp.reset();
		T host = Robolectric.buildActivity(type).setup().get();
		host.unpackSample();
		if (serverPort > 0)
			useServerPort(new File(host.getFilesDir(), "EN/BehavioralFile"), serverPort);
		Constants.initInitialData(host);
		return host;
	}

	/** Moves the local server address 127.0.0.1:8080 in the JSON files of a folder to the given port. */
	public static void useServerPort(File folder, int port) throws IOException {
		for (File file : folder.listFiles()) {
			if (file.getName().endsWith(".json")) {
				String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
				Files.write(file.toPath(), text.replace("127.0.0.1:8080", "127.0.0.1:" + port).getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	@Override
	public void onLoadFragment(int view, Object... extras) {
		loadedViews.add(view);
	}

	@Override
	public void onSaveHistory(HistoryBase piece) {
		history.add(piece);
	}

	@Override
	public void onHomeClickListener(int from, Object... extra) {
	}

	@Override
	public void onUpdateContentListener() {
	}

	@Override
	public void onNavigationLeftButtonClick(int viewId, int from, Object... extra) {
	}
}
