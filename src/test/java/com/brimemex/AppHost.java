package com.brimemex;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimemex.copd_pocket_novartis.AppLauncherActivity;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host: starts the app from AppLauncherActivity in Robolectric, follows the activities it
 * starts, lets the main looper run and prints what the screen shows, one text a line. A walk then
 * taps the view showing a given text, or presses back ("back"), printing the screen after each step.
 * <p>
 * Command: AppHost [--device=QUALIFIERS] [STEP ...]; a step may hold several steps separated by ';'.
 * The command serves src/main/server-data on 127.0.0.1:8080, where the app's settings point.
 * Tests call {@link #start()}, {@link #perform(String)} and {@link #screen()} from their own
 * Robolectric test, after their own set-up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	public static final String BACK = "back";
	/** The answers to a permission request, which the host shows as the system would. */
	public static final String ALLOW = "Allow", DENY = "Deny";
	private static final String ARGS = "apphost.args";

	private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private static final List<Activity> stopped = new ArrayList<>();
	private static PrintStream out;
	private static ShadowActivity.PermissionsRequest answered;
	private static int toasts;

	public static void main(String[] args) throws Exception {
		LocalServer server = new LocalServer(new File("src/main/server-data"));
		server.start(8080);
		try {
			System.setProperty(ARGS, String.join(";", args));
			Result result = new JUnitCore().run(Request.method(AppHost.class, "command"));
			for (Failure failure : result.getFailures())
				System.err.println(failure.getException() instanceof IllegalArgumentException ? failure.getMessage() : failure.getTrace());
			System.exit(result.wasSuccessful() ? 0 : 1);
		} finally {
			server.stop();
		}
	}

	/** The command, inside Robolectric's sandbox. */
	@Test
	public void command() {
		List<String> steps = new ArrayList<>();
		for (String step : System.getProperty(ARGS, "").split(";")) {
			if (step.startsWith("--device="))
				RuntimeEnvironment.setQualifiers(step.substring("--device=".length()));
			else if (!step.trim().isEmpty())
				steps.add(step.trim());
		}
		// The screens go to standard output; what the app itself prints goes to standard error.
		PrintStream screens = System.out;
		System.setOut(System.err);
		try {
			walk(screens, steps.toArray(new String[0]));
		} finally {
			System.setOut(screens);
		}
	}

	/** Starts the app and performs the steps, printing each screen to printTo (null: no printing). */
	public static Activity walk(PrintStream printTo, String... steps) {
		out = printTo;
		start();
		for (String step : steps) {
			if (out != null)
				out.println("== " + step);
			perform(step);
		}
		return current();
	}

	/** Starts AppLauncherActivity, follows it into the activity it picks and prints the screen. */
	public static Activity start() {
		stack.clear();
		stopped.clear();
		answered = null;
		toasts = ShadowToast.shownToastCount();
		ActivityController<AppLauncherActivity> launcher = Robolectric.buildActivity(AppLauncherActivity.class).setup();
		stack.add(launcher);
		settle();
		return current();
	}

	/** Taps the view showing the text, or presses back for "back"; then prints the screen. */
	public static Activity perform(String step) {
		if (BACK.equals(step)) {
			View top = roots().get(roots().size() - 1);
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (pendingPermission() != null && (ALLOW.equals(step) || DENY.equals(step))) {
			answer(ALLOW.equals(step));
		} else {
			View view = find(step);
			if (view == null)
				throw new IllegalArgumentException("No view shows \"" + step + "\"; the screen shows " + screen());
			tap(view);
		}
		settle();
		return current();
	}

	/** The activity in front, or null once the app has closed. */
	public static Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** The texts the screen shows now: views of the activity in front, then its dialogs and popups. */
	public static List<String> screen() {
		List<String> texts = new ArrayList<>();
		for (View root : roots())
			collect(root, texts);
		ShadowActivity.PermissionsRequest request = pendingPermission();
		if (request != null) {
			texts.add("[permission] " + String.join(", ", request.requestedPermissions));
			texts.addAll(Arrays.asList(ALLOW, DENY));
		}
		return texts;
	}

	private static ShadowActivity.PermissionsRequest pendingPermission() {
		ShadowActivity.PermissionsRequest request = current() == null ? null : shadowOf(current()).getLastRequestedPermission();
		return request == answered ? null : request;
	}

	/** Answers the pending permission request as the user would in the system's dialog. */
	private static void answer(boolean allow) {
		ShadowActivity.PermissionsRequest request = pendingPermission();
		answered = request;
		int[] results = new int[request.requestedPermissions.length];
		Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
		if (allow)
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
		current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
	}

	/**
	 * Runs the main looper, its delayed tasks included, until the screen has stayed the same for
	 * two seconds, so that the app's background threads have finished what the step started.
	 */
	private static void settle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		List<String> last = null;
		long now = System.currentTimeMillis(), changed = now, end = now + 60000;
		while (now - changed < 2000 && now < end) {
			looper.idleFor(Duration.ofMillis(500));
			followActivities();
			List<String> screen = screen();
			if (!screen.equals(last))
				changed = System.currentTimeMillis();
			last = screen;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			now = System.currentTimeMillis();
		}
		if (out != null)
			print();
	}

	private static void print() {
		for (; toasts < ShadowToast.shownToastCount(); toasts++)
			out.println("[toast] " + ShadowToast.getTextOfLatestToast());
		out.println(current() == null ? "[app closed]" : "[" + current().getClass().getSimpleName() + "]");
		for (String text : screen())
			out.println(text);
	}

	/** Starts the app's own activities that were asked for; other intents are only printed. */
	@SuppressWarnings("unchecked")
	private static void followActivities() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			ComponentName component = intent.getComponent();
			if (component == null || !component.getPackageName().equals(app.getPackageName())) {
				if (out != null)
					out.println("[intent] " + intent.getAction() + " " + intent.getData());
				continue;
			}
			if (!stack.isEmpty() && !current().isFinishing())
				stopped.add(stack.get(stack.size() - 1).pause().stop().get());
			try {
				Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
				stack.add(Robolectric.buildActivity(type, intent).setup());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = stack.get(i);
			if (controller.get().isFinishing() || controller.get().isDestroyed()) {
				if (!controller.get().isDestroyed())
					controller.pause().stop().destroy();
				stack.remove(i);
			}
		}
		if (!stack.isEmpty() && stopped.remove(current()))
			stack.get(stack.size() - 1).restart().resume();
	}

	/** Root windows to show: all but those of activities behind the one in front. */
	private static List<View> roots() {
		List<View> roots = new ArrayList<>();
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			View root = windows.getRootView(name);
			Activity owner = owner(root);
			if (root.isShown() && (owner == null || owner == current()))
				roots.add(root);
		}
		return roots;
	}

	private static Activity owner(View root) {
		for (ActivityController<? extends Activity> controller : stack)
			if (controller.get().getWindow().peekDecorView() == root)
				return controller.get();
		Context context = root.getContext();
		while (context instanceof ContextWrapper && !(context instanceof Activity))
			context = ((ContextWrapper) context).getBaseContext();
		return context instanceof Activity ? (Activity) context : null;
	}

	private static boolean visible(View view) {
		if (!view.isShown())
			return false;
		if (view.getRootView().getWidth() == 0)
			return true;
		return view.getGlobalVisibleRect(new Rect());
	}

	private static void collect(View view, List<String> texts) {
		if (!visible(view))
			return;
		if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString().trim();
			if (!text.isEmpty())
				texts.add(text.replace('\n', ' '));
		} else if (view instanceof WebView) {
			ShadowWebView web = shadowOf((WebView) view);
			if (web.getLastLoadDataWithBaseURL() != null)
				texts.add("[web] " + Jsoup.parse(web.getLastLoadDataWithBaseURL().data).text());
			else if (web.getLastLoadedUrl() != null)
				texts.add("[web] " + web.getLastLoadedUrl());
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	/** The view showing the text, searched from the top window down. */
	private static View find(String text) {
		List<View> roots = roots();
		for (int i = roots.size() - 1; i >= 0; i--) {
			View found = find(roots.get(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	private static View find(View view, String text) {
		if (!visible(view))
			return null;
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().replace('\n', ' ').equals(text))
			return view;
		if (view.getContentDescription() != null && text.equals(view.getContentDescription().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Clicks the view or the nearest parent that reacts to a click; list rows as item clicks. */
	@SuppressWarnings("rawtypes")
	private static void tap(View view) {
		for (View v = view; v != null; ) {
			ViewParent parent = v.getParent();
			if (v.hasOnClickListeners() || (v.isClickable() && !(parent instanceof AdapterView))) {
				v.performClick();
				return;
			}
			if (parent instanceof AdapterView) {
				AdapterView list = (AdapterView) parent;
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
			v = parent instanceof View ? (View) parent : null;
		}
		view.performClick();
	}
}
