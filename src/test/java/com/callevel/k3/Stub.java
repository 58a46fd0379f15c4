package com.callevel.k3;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.callevel.stubs.StubServer;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The server stand-in on stub.port (where the app's addresses point), over files the tests write. */
final class Stub {
	static final File ROOT = new File("target/stub-root");
	private static StubServer sServer;

	static synchronized void start() throws IOException {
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

	/** Runs the main looper in real time until the condition holds (10 s at most). */
	static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
