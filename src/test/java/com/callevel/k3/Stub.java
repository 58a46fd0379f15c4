package com.callevel.k3;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import com.callevel.stubs.StubServer;
import com.callevel.util.CryptAES;
import com.callevel.util.StringInfo;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The server stand-in on stub.port, where the app's addresses point, serving a copy of stubs/
 * that a test may change; and what the tests do as the device or the user.
 */
final class Stub {
	static final File ROOT = new File("target/stub-root");
	private static StubServer sServer;

	static synchronized void start() throws IOException {
		// The stubs are copied again at every start, so files a test changed are put back for the
		// next one.
		try (Stream<Path> files = Files.walk(Path.of("stubs"))) {
			// A plain loop instead of forEach lets IOException from copy propagate.
			for (Path from : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				Path to = ROOT.toPath().resolve(Path.of("stubs").relativize(from));
				Files.createDirectories(to.getParent());
				Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		// One server per sandbox, kept across its tests; the port comes from the stub.port
		// property.
		if (sServer == null) {
			sServer = new StubServer(ROOT);
			try {
				sServer.start(Integer.getInteger("stub.port"));
			} catch (BindException e) {
				// already serving ROOT for another sandbox of this run
			}
		}
	}

	static void write(String path, String text) throws IOException {
		File file = new File(ROOT, path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}

	/** Signs the phone up with the server, as SignupActivity sends it. */
	static void account(String phone, String password) throws Exception {
		// The call blocks until the server answers. The body is read and dropped.
		new OkHttpClient().newCall(new Request.Builder().url(StringInfo.SERVICE_IP + StringInfo.TV_SIGNUP)
				.post(new FormEncodingBuilder().add("username", CryptAES.AES_Encrypt(phone))
						.add("password", CryptAES.AES_Encrypt(password)).build())
				.build()).execute().body().string();
	}

	/** The last form that the app posted to the script. */
	static Map<String, String> posted(String script) {
		// The server records posts on its own threads, so reads lock on it.
		synchronized (sServer) {
			return sServer.mPosted.get(script);
		}
	}

	/** Runs the main looper in real time until the condition holds (10 s at most). */
	static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of 20 ms gives 10 s at most. A timeout does not throw, so the caller's assert
		// reports it.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A final idle runs what was posted after the condition turned true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the next toast, and returns it. */
	static String toast() throws InterruptedException {
		// The count is taken before waiting so an older toast is not returned.
		int shown = ShadowToast.shownToastCount();
		idleUntil(() -> ShadowToast.shownToastCount() > shown);
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String nextStartedClass() {
		Intent intent = nextStarted();
		// Returns null when no activity was started.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** Where a turned view is drawn in its parent, once laid out. */
	static RectF drawn(View view) {
		shadowOf(Looper.getMainLooper()).idle();
		RectF bounds = new RectF(0, 0, view.getWidth(), view.getHeight());
		// The matrix applies the rotation about the pivot. The offset then moves the box into
		// parent coordinates.
		view.getMatrix().mapRect(bounds);
		bounds.offset(view.getLeft(), view.getTop());
		return bounds;
	}
}
