package com.brimemex;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brimemex.copd_pocket_novartis.AppLauncherActivity;
import com.brimemex.testing.SampleApp;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host: starts the app from AppLauncherActivity in Robolectric, follows the activities
 * it starts, lets the main looper run and prints what the screen shows, one line a view: texts,
 * "[web] ..." for web pages, "[name]" for images and buttons without text (an image's name tag or
 * the view's id, "#n" counting repeats), "[list n]" for a list's row without text, then dialogs and popups. A step taps the view shown by
 * a line, types into a field ("field=text", the field by its id or hint), presses the keyboard's
 * action on the focused field ("enter"), swipes the front window's scrolling view a page on ("scroll"),
 * presses a line's view long ("hold LINE"),
 * presses back ("back") or answers a permission request ("Allow", "Deny"); the screen is printed after
 * each step.
 * <p>
 * Command: AppHost [--device=QUALIFIERS] [STEP ...] (an argument may hold several steps split by
 * ';'); it serves src/main/server-data on 127.0.0.1:8080, where the app's settings point. Tests
 * call {@link #walk}, {@link #perform} and {@link #screen} in their own Robolectric tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	public static final String BACK = "back", ENTER = "enter", SCROLL = "scroll", HOLD = "hold ", ALLOW = "Allow", DENY = "Deny";
	private static final String ARGS = "apphost.args";

	private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private static final List<Activity> stopped = new ArrayList<>();
	private static final List<Intent> elsewhere = new ArrayList<>();
	private static PrintStream out;
	private static Intent permissionRequest;
	private static int toasts;

	public static void main(String[] args) throws Exception {
		LocalServer server = startServer();
		Result result;
		try {
			System.setProperty(ARGS, String.join(";", args));
			result = new JUnitCore().run(Request.method(AppHost.class, "command"));
		} finally {
			server.stop();
		}
		for (Failure failure : result.getFailures())
			System.err.println(failure.getException() instanceof IllegalArgumentException ? failure.getMessage() : failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Serves src/main/server-data on 127.0.0.1:8080, where the app's settings point; while another
	 * run holds the port, waits for it (two minutes at most).
	 */
	public static LocalServer startServer() throws IOException, InterruptedException {
		LocalServer server = new LocalServer(new File("src/main/server-data"));
		for (int second = 0; ; second++) {
			try {
				server.start(8080);
				return server;
			} catch (BindException e) {
				if (second == 120)
					throw e;
				if (second == 0)
					System.err.println("127.0.0.1:8080 is in use; waiting for it");
				Thread.sleep(1000);
			}
		}
	}

	/** The command, inside Robolectric's sandbox. */
	@Test
	public void command() {
		List<String> steps = new ArrayList<>();
		for (String step : System.getProperty(ARGS, "").split(";")) {
			if (step.startsWith("--device=")) {
				if (step.length() > "--device=".length())
					RuntimeEnvironment.setQualifiers(step.substring("--device=".length()));
			} else if (!step.trim().isEmpty())
				steps.add(step.trim());
		}
		phoneAsUsersHaveIt();
		// The screens go to standard output; what the app itself prints goes to standard error.
		PrintStream screens = System.out;
		System.setOut(System.err);
		try {
			walk(screens, steps.toArray(new String[0]));
		} finally {
			System.setOut(screens);
		}
	}

	/** A phone as users have it (Robolectric's has no card and only mobile data): its storage mounted, with room, on Wi-Fi. */
	public static void phoneAsUsersHaveIt() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4_000_000, 2_000_000, 2_000_000);
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Starts the app and performs the steps, printing each screen to printTo (null: no printing). */
	public static Activity walk(PrintStream printTo, String... steps) {
		out = printTo;
		stack.clear();
		stopped.clear();
		elsewhere.clear();
		permissionRequest = null;
		toasts = ShadowToast.shownToastCount();
		SampleApp.reset(); // the app's statics start as in a new process
		stack.add(Robolectric.buildActivity(AppLauncherActivity.class).setup());
		settle();
		for (String step : steps) {
			if (out != null)
				out.println("== " + step);
			perform(step);
		}
		return current();
	}

	/** Performs one step and lets the app run; then the screen is printed. */
	public static Activity perform(String step) {
		if (current() == null)
			throw new IllegalArgumentException("The app has closed; no step \"" + step + "\" to do");
		if (BACK.equals(step)) {
			List<View> roots = roots();
			View top = roots.get(roots.size() - 1);
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (permissionRequest != null && (ALLOW.equals(step) || DENY.equals(step))) {
			answer(ALLOW.equals(step));
		} else if (ENTER.equals(step)) {
			pressAction();
		} else if (SCROLL.equals(step)) {
			swipeUp();
		} else if (field(step) != null) {
			EditText field = field(step);
			if (!field.requestFocus())
				throw new IllegalArgumentException("The field \"" + step.substring(0, step.indexOf('=')) + "\" takes no typing");
			field.setText(step.substring(step.indexOf('=') + 1));
			field.setSelection(field.length());
		} else if (step.startsWith(HOLD)) {
			for (View view = shown(step.substring(HOLD.length())); view != null && !view.performLongClick(); )
				view = view.getParent() instanceof View ? (View) view.getParent() : null;
		} else {
			tap(shown(step));
		}
		settle();
		return current();
	}

	/** The view that the screen's line shows (the last, where lines repeat). */
	private static View shown(String text) {
		View view = null;
		for (Map.Entry<String, View> line : lines().entrySet())
			if (line.getKey().replaceFirst("^\\d+ ", "").equals(text) && line.getValue() != null)
				view = line.getValue();
		if (view == null)
			throw new IllegalArgumentException("No view shows \"" + text + "\"; the screen shows " + screen());
		return view;
	}

	/** The activity in front, or null once the app has closed. */
	public static Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** The intents the app started that leave it (store, mail, browser, viewers...), in order. */
	public static List<Intent> startedElsewhere() {
		return elsewhere;
	}

	/** For a step "field=text": the shown text field with that view id or hint, or null. */
	private static EditText field(String step) {
		if (!step.contains("="))
			return null;
		String field = step.substring(0, step.indexOf('='));
		for (View view : lines().values())
			if (view instanceof EditText && (field.equals(name(view)) || field.equals(String.valueOf(((EditText) view).getHint()))))
				return (EditText) view;
		return null;
	}

	/**
	 * The keyboard's action key on the focused field: its IME action, or where it sets none the one the
	 * system's keyboard shows (next, if a field follows; else done).
	 */
	private static void pressAction() {
		View focused = null;
		for (View root : roots())
			if (root.findFocus() != null)
				focused = root.findFocus();
		if (!(focused instanceof TextView))
			throw new IllegalArgumentException("No field has the focus; the screen shows " + screen());
		TextView field = (TextView) focused;
		int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
		if (action == EditorInfo.IME_ACTION_UNSPECIFIED)
			action = field.focusSearch(View.FOCUS_DOWN) != null ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE;
		field.onEditorAction(action);
	}

	/**
	 * A finger's swipe up over the front window's first view that scrolls down, from a tenth above its
	 * bottom to a tenth below its top; it is held still before it lifts, so it does not fling.
	 */
	private static void swipeUp() {
		List<View> roots = roots();
		ViewGroup scroller = scroller(roots.get(roots.size() - 1));
		if (scroller == null)
			throw new IllegalArgumentException("Nothing on the screen scrolls on; the screen shows " + screen());
		int[] at = new int[2];
		scroller.getLocationInWindow(at);
		float x = at[0] + scroller.getWidth() / 2f, from = at[1] + scroller.getHeight() * 0.9f, to = at[1] + scroller.getHeight() * 0.1f;
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		long[] times = {0, 100, 200, 1000, 1000};
		float[] ys = {from, (from + to) / 2, to, to, to};
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < actions.length; i++) {
			MotionEvent event = MotionEvent.obtain(down, down + times[i], actions[i], x, ys[i], 0);
			scroller.getRootView().dispatchTouchEvent(event);
			event.recycle();
		}
	}

	private static ViewGroup scroller(View view) {
		if (!view.isShown() || !(view instanceof ViewGroup))
			return null;
		if (view.canScrollVertically(1))
			return (ViewGroup) view;
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			ViewGroup scroller = scroller(((ViewGroup) view).getChildAt(i));
			if (scroller != null)
				return scroller;
		}
		return null;
	}

	/** What the screen shows now, one entry a line. */
	public static List<String> screen() {
		List<String> texts = new ArrayList<>();
		for (String line : lines().keySet())
			texts.add(line.replaceFirst("^\\d+ ", ""));
		return texts;
	}

	/** The screen's lines (numbered, as texts repeat) and the view that a tap on each line taps. */
	private static Map<String, View> lines() {
		List<Object[]> found = new ArrayList<>();
		for (View root : roots())
			collect(root, found);
		Map<String, Integer> counts = new HashMap<>();
		for (Object[] line : found)
			counts.merge((String) line[0], 1, Integer::sum);
		Map<String, Integer> seen = new HashMap<>();
		Map<String, View> lines = new LinkedHashMap<>();
		for (Object[] line : found) {
			String text = (String) line[0];
			if (text.startsWith("[") && counts.get(text) > 1)
				text = text.substring(0, text.length() - 1) + "#" + seen.merge(text, 1, Integer::sum) + "]";
			lines.put(lines.size() + " " + text, (View) line[1]);
		}
		if (permissionRequest != null) {
			String[] permissions = permissionRequest.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
			lines.put(lines.size() + " [permission] " + String.join(", ", permissions), null);
			lines.put(lines.size() + " " + ALLOW, null);
			lines.put(lines.size() + " " + DENY, null);
		}
		return lines;
	}

	private static void collect(View view, List<Object[]> lines) {
		// A web view has no size here, as Robolectric draws no page.
		if (!view.isShown() || !(view instanceof WebView) && view.getRootView().getWidth() > 0
				&& !view.getGlobalVisibleRect(new Rect()))
			return;
		int before = lines.size();
		if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString().trim().replace('\n', ' ');
			if (!text.isEmpty())
				lines.add(new Object[]{text, view});
		} else if (view instanceof WebView) {
			String page = page(shadowOf((WebView) view));
			if (page != null)
				lines.add(new Object[]{"[web] " + page, null});
		} else if (view instanceof ImageView && view.getTag() instanceof String) {
			lines.add(new Object[]{"[" + view.getTag() + "]", view});
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), lines);
		if (lines.size() == before && view.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			lines.add(new Object[]{"[" + name(list) + " " + (list.getPositionForView(view) + 1) + "]", view});
		} else if (lines.size() == before && !(view instanceof AdapterView) && (view.hasOnClickListeners() || view.isClickable()))
			lines.add(new Object[]{"[" + name(view) + "]", view});
	}

	/** The text of the page a web view shows (at most 300 characters), or its address. */
	private static String page(ShadowWebView web) {
		String text = null;
		if (web.getLastLoadDataWithBaseURL() != null)
			text = Jsoup.parse(web.getLastLoadDataWithBaseURL().data).text();
		else if (web.getLastLoadData() != null)
			text = Jsoup.parse(web.getLastLoadData().data).text();
		else if (web.getLastLoadedUrl() != null && web.getLastLoadedUrl().startsWith("file://")) {
			try {
				text = Jsoup.parse(new File(web.getLastLoadedUrl().substring("file://".length()).replaceFirst("#.*", "")), "UTF-8").text();
			} catch (IOException e) {
				text = web.getLastLoadedUrl();
			}
		} else
			text = web.getLastLoadedUrl();
		return text == null || text.length() <= 300 ? text : text.substring(0, 300) + "...";
	}

	/** The id of the view or of its first descendant that has one. */
	private static String name(View view) {
		if (view.getId() > 0) {
			try {
				return view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException e) {
				// an id made in code: no name
			}
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String name = name(((ViewGroup) view).getChildAt(i));
				if (!name.startsWith("+"))
					return name;
			}
		return "+" + view.getClass().getSimpleName();
	}

	/**
	 * Clicks the view or the nearest parent that reacts to a click; list rows as item clicks. Where
	 * that parent's own class reads touches, the view's centre is touched instead, as by a finger.
	 */
	@SuppressWarnings("rawtypes")
	private static void tap(View view) {
		for (View v = view; v != null; ) {
			ViewParent parent = v.getParent();
			if (v.hasOnClickListeners() || (v.isClickable() && !(parent instanceof AdapterView))) {
				if (readsTouches(v))
					touch(view);
				else
					v.performClick();
				return;
			}
			if (parent instanceof Spinner) { // a finger on a spinner opens its list
				((Spinner) parent).performClick();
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

	private static boolean readsTouches(View view) {
		for (Class<?> type = view.getClass(); type.getName().startsWith("com.brimemex."); type = type.getSuperclass()) {
			try {
				type.getDeclaredMethod("onTouchEvent", MotionEvent.class);
				return true;
			} catch (NoSuchMethodException e) {
				// not in this class: its superclass may
			}
		}
		return false;
	}

	/** A finger's down and up at the view's centre, through its window. */
	private static void touch(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
			view.getRootView().dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/** Answers the pending permission request as the user would in the system's dialog. */
	private static void answer(boolean allow) {
		String[] permissions = permissionRequest.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
		int[] results = new int[permissions.length];
		java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
		if (allow)
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
		Intent request = permissionRequest;
		permissionRequest = null;
		shadowOf(current()).receiveResult(request, Activity.RESULT_OK, new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
	}

	/**
	 * Runs the main looper, its delayed tasks included, until no thread runs the app's code, no
	 * task is due within five seconds and the screen has stayed the same for a moment (a minute
	 * at most).
	 */
	public static void settle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		List<String> last = null;
		long now = System.currentTimeMillis(), changed = now, end = now + 60000;
		while ((now - changed < 300 || appThreadsBusy() || dueSoon(looper)) && now < end) {
			looper.idleFor(Duration.ofMillis(100));
			for (View root : roots())
				computeScroll(root);
			followActivities();
			List<String> screen = screen();
			if (!screen.equals(last))
				changed = System.currentTimeMillis();
			last = screen;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			now = System.currentTimeMillis();
		}
		if (out == null)
			return;
		for (; toasts < ShadowToast.shownToastCount(); toasts++)
			out.println("[toast] " + ShadowToast.getTextOfLatestToast());
		out.println(current() == null ? "[app closed]" : "[" + current().getClass().getSimpleName() + "]");
		for (String line : screen())
			out.println(line);
	}

	/** What drawing a frame does for scrolls: moves them on to where their animations are by now. */
	private static void computeScroll(View view) {
		view.computeScroll();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				computeScroll(((ViewGroup) view).getChildAt(i));
	}

	/** Whether the main looper holds a task due within the next five seconds. */
	private static boolean dueSoon(ShadowLooper looper) {
		Duration next = looper.getNextScheduledTaskTime();
		return !next.isZero() && next.toMillis() - SystemClock.uptimeMillis() <= 5000;
	}

	/** Whether another thread runs the app's code; one that waits in the host's frames (the command's main) does not. */
	private static boolean appThreadsBusy() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
			if (thread.getKey() != Thread.currentThread())
				for (StackTraceElement frame : thread.getValue())
					if (frame.getClassName().startsWith("com.brimemex.") && !frame.getClassName().startsWith(AppHost.class.getName()))
						return true;
		return false;
	}

	/** Starts the app's own activities and services that were asked for; other intents are only printed. */
	@SuppressWarnings("unchecked")
	private static void followActivities() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			ComponentName component = intent.getComponent();
			if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
				permissionRequest = intent; // the system's dialog: shown as the request's lines
				continue;
			}
			if (component == null || !component.getPackageName().equals(app.getPackageName())) {
				elsewhere.add(intent);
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
		// the app's services start as the system starts them; an IntentService's work runs here, on the
		// main thread, as Robolectric's ResultReceiver answers on the sender's thread, not its handler's
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			try {
				Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
				if (IntentService.class.isAssignableFrom(type))
					Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent).create().handleIntent().destroy();
				else
					Robolectric.buildService(type, intent).create().startCommand(0, 1);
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
				if (i > 0)
					answer(stack.get(i - 1).get(), controller.get());
			}
		}
		if (!stack.isEmpty() && stopped.remove(current()))
			stack.get(stack.size() - 1).restart().resume();
	}

	/** Hands a finished activity's result to the one that started it for a result, as the system does. */
	private static void answer(Activity caller, Activity finished) {
		try {
			shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		} catch (RuntimeException e) {
			// started without asking for a result
		}
	}

	/** Windows of the activity in front: its own, then its dialogs and popups. */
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
}
