/*
 * Stand-in for the TV box: runs the app under Robolectric (its host here) and does the device's
 * part only. It launches SplashActivity as the launcher does, carries out each startActivity,
 * startService and stopService that Robolectric records, ends finished activities (and, for
 * FLAG_ACTIVITY_CLEAR_TASK, the ones below), runs the main looper in real time, and takes
 * remote-control lines from stdin:
 *   key MENU|DPAD_LEFT|DPAD_RIGHT|BACK|...   click <text>   type <id-name> <text>
 *   wait <seconds>   shot <file.png>   quit
 * After each line it prints the screen: the top activity, the texts of the topmost window, a
 * showing dialog's title, message, items and buttons, the newest toast and download. Only the top
 * activity's dialogs are on screen, as on a box; the box has its Downloads provider enabled.
 * Not a test (surefire picks up no such name): stubs/start.sh runs it with JUnitCore.
 */
package com.callevel.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.callevel.k3.SplashActivity;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi") // a 1920x1080 TV screen
public class DeviceHost {
	private static final String EOF = "\u0000";
	private static final PrintStream SCREEN =
			new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);

	private final List<ActivityController<? extends Activity>> mActivities = new ArrayList<>();
	private final Map<String, ServiceController<? extends Service>> mServices = new HashMap<>();
	private long mClock = System.currentTimeMillis();
	private int mToasts;
	private int mDownloads;

	public static void main(String[] args) {
		// the screen goes to stdout; the app's and Robolectric's own logging to stderr
		System.setOut(System.err);
		Result result = JUnitCore.runClasses(DeviceHost.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"))) {
				for (String line; (line = in.readLine()) != null; ) {
					lines.add(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add(EOF);
		});
		reader.setDaemon(true);
		reader.start();

		// the box's clock is the wall clock (the sales countdown reads it through the framework)
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// frames come when the clock reaches them: left unpaused, Robolectric's Choreographer moves
		// the clock on by itself for each frame, and the app's timers ran ahead of the wall clock
		ShadowChoreographer.setPaused(true);
		PackageInfo downloads = new PackageInfo();
		downloads.packageName = "com.android.providers.downloads";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		mActivities.add(Robolectric.buildActivity(SplashActivity.class, launcher).setup());
		pump(1000);
		print("start");
		while (true) {
			String line = lines.poll(50, TimeUnit.MILLISECONDS);
			if (line == null) {
				pump(0);
				continue;
			}
			if (line.equals(EOF) || line.trim().equals("quit")) {
				break;
			}
			try {
				command(line.trim());
			} catch (Exception e) {
				SCREEN.println("! " + e);
			}
			pump(1000);
			print(line.trim());
		}
		for (int i = mActivities.size() - 1; i >= 0; i--) {
			mActivities.get(i).pause().stop().destroy();
		}
		for (ServiceController<? extends Service> service : mServices.values()) {
			service.destroy();
		}
	}

	private void command(String line) throws Exception {
		String[] words = line.split("\\s+", 3);
		switch (words[0]) {
			case "key":
				int code = KeyEvent.keyCodeFromString("KEYCODE_" + words[1]);
				Dialog dialog = topDialog();
				for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
					KeyEvent event = new KeyEvent(action, code);
					if (dialog != null) {
						dialog.dispatchKeyEvent(event);
					} else {
						top().dispatchKeyEvent(event);
					}
				}
				break;
			case "click":
				String text = line.substring(6).trim();
				if (!click(topWindow(), text)) {
					SCREEN.println("! nothing to click: " + text);
				}
				break;
			case "type":
				int id = top().getResources().getIdentifier(words[1], "id", top().getPackageName());
				((EditText) topWindow().findViewById(id)).setText(words.length > 2 ? words[2] : "");
				break;
			case "wait":
				long end = System.currentTimeMillis() + (long) (Double.parseDouble(words[1]) * 1000);
				while (System.currentTimeMillis() < end) {
					pump(0);
					Thread.sleep(50);
				}
				break;
			case "shot":
				View view = topWindow();
				Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
				view.draw(new Canvas(bitmap));
				try (FileOutputStream out = new FileOutputStream(words[1])) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				break;
			default:
				SCREEN.println("! unknown line: " + line);
		}
	}

	/** Runs the main looper up to now (and on for ms), carrying out what the app asked of the device. */
	private void pump(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - mClock)));
			mClock = now;
			device();
			if (ms > 0) {
				Thread.sleep(20);
			}
		} while (System.currentTimeMillis() < end);
	}

	private void device() {
		var app = shadowOf(RuntimeEnvironment.getApplication());
		for (Intent intent; (intent = app.getNextStoppedService()) != null; ) {
			ServiceController<? extends Service> service = mServices.remove(intent.getComponent().getClassName());
			if (service != null) {
				service.destroy();
			}
		}
		for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
			String name = intent.getComponent().getClassName();
			ServiceController<? extends Service> service = mServices.get(name);
			if (service == null) {
				service = Robolectric.buildService(load(name, Service.class), intent).create();
				mServices.put(name, service);
			}
			service.withIntent(intent).startCommand(0, 1);
		}
		for (Intent intent; (intent = app.getNextStartedActivity()) != null; ) {
			if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
				for (ActivityController<? extends Activity> old : mActivities) {
					old.get().finish();
				}
			}
			if (!mActivities.isEmpty()) {
				mActivities.get(mActivities.size() - 1).pause().stop();
			}
			mActivities.add(Robolectric.buildActivity(load(intent.getComponent().getClassName(), Activity.class), intent).setup());
		}
		boolean topGone = false;
		for (int i = mActivities.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = mActivities.get(i);
			if (controller.get().isFinishing()) {
				topGone |= i == mActivities.size() - 1;
				if (i == mActivities.size() - 1) {
					controller.pause().stop();
				}
				controller.destroy();
				mActivities.remove(i);
			}
		}
		if (topGone && !mActivities.isEmpty()) {
			mActivities.get(mActivities.size() - 1).restart().resume();
		}
		if (mActivities.isEmpty()) {
			SCREEN.println("(no activity left: the app has closed)");
			System.exit(0);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> Class<? extends T> load(String name, Class<T> type) {
		try {
			return (Class<? extends T>) Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private Activity top() {
		return mActivities.get(mActivities.size() - 1).get();
	}

	/** The newest showing dialog of the top activity: a stopped activity's dialogs are not on screen. */
	private Dialog topDialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			Context context = dialogs.get(i).getContext();
			while (!(context instanceof Activity) && context instanceof ContextWrapper) {
				context = ((ContextWrapper) context).getBaseContext();
			}
			if (dialogs.get(i).isShowing() && context == top()) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	private View topWindow() {
		Dialog dialog = topDialog();
		return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
	}

	private boolean click(View view, String text) {
		if (!view.isShown()) {
			return false;
		}
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				if (text.equals(item(list, i)) && list instanceof Spinner) {
					list.setSelection(i);
					return true;
				}
				if (text.equals(item(list, i))) {
					return list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
				}
			}
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view.performClick();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (click(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The text of a list's item; a chart list's adapter holds no items of its own. */
	private static String item(AdapterView<?> list, int i) {
		try {
			return String.valueOf(list.getAdapter().getItem(i));
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
	}

	private void texts(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && !(view instanceof Button)) {
			String text = ((TextView) view).getText().toString().trim();
			if (!text.isEmpty()) {
				out.add(shorten(text));
			}
		} else if (view instanceof Spinner) {
			out.add(String.valueOf(((Spinner) view).getSelectedItem()));
			return;
		} else if (view instanceof WebView) {
			out.add("web: " + shadowOf((WebView) view).getLastLoadedUrl());
			return;
		} else if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				List<String> row = new ArrayList<>();
				texts(list.getAdapter().getView(i, null, (ViewGroup) list), row);
				out.add(String.join(" ", row));
			}
			return;
		}
		if (view instanceof Button) {
			out.add("[" + ((Button) view).getText() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private void print(String line) {
		SCREEN.println("== " + line + " -> " + top().getClass().getSimpleName());
		List<String> out = new ArrayList<>();
		texts(top().getWindow().getDecorView(), out);
		for (String text : out) {
			SCREEN.println("  " + text);
		}
		Dialog dialog = topDialog();
		if (dialog instanceof AlertDialog) {
			ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
			SCREEN.println("  dialog: " + shadow.getTitle());
			if (shadow.getMessage() != null && shadow.getMessage().length() > 0) {
				SCREEN.println("  message: " + shorten(shadow.getMessage().toString()));
			}
			if (((AlertDialog) dialog).getListView() != null) {
				SCREEN.println("  items: " + Arrays.toString(shadow.getItems()));
			}
			List<String> buttons = new ArrayList<>();
			for (int which : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL,
					DialogInterface.BUTTON_POSITIVE}) {
				Button button = ((AlertDialog) dialog).getButton(which);
				if (button != null && button.getVisibility() == View.VISIBLE && button.getText().length() > 0) {
					buttons.add("[" + button.getText() + "]");
				}
			}
			SCREEN.println("  buttons: " + buttons);
			if (shadow.getView() != null) {
				List<String> custom = new ArrayList<>();
				texts(shadow.getView(), custom);
				SCREEN.println("  view: " + custom);
			}
		} else if (dialog != null) {
			List<String> custom = new ArrayList<>();
			texts(dialog.getWindow().getDecorView(), custom);
			SCREEN.println("  dialog: " + custom);
		}
		if (ShadowToast.shownToastCount() > mToasts) {
			mToasts = ShadowToast.shownToastCount();
			SCREEN.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		ShadowDownloadManager downloads = shadowOf((DownloadManager) top().getSystemService(Context.DOWNLOAD_SERVICE));
		for (; mDownloads < downloads.getRequestCount(); mDownloads++) {
			var request = shadowOf(downloads.getRequest(mDownloads));
			SCREEN.println("  download: " + request.getUri() + " " + request.getTitle());
		}
	}

	private static String shorten(String text) {
		return text.length() > 80 ? text.substring(0, 80) + "…" : text;
	}
}
