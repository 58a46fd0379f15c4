/*
 * Lazily creates a random UUID in a file under the app's private files directory and returns the
 * file's text. The result is cached in a static field, so later calls skip the disk. The method is
 * synchronized, so two threads in the process cannot both create the file.
 */
package com.callevel.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * An id of this installation, made once and kept in a file.
 */
public class Installation {
	private static final String INSTALLATION = "INSTALLATION";
	private static String sID = null;

	public synchronized static String id(Context context) {
		if (sID == null) {
			File installation = new File(context.getFilesDir(), INSTALLATION);
			try {
				// The file survives restarts but not uninstalling or clearing app data, after
				// which a new id is made.
				if (!installation.exists()) {
					FileOutputStream out = new FileOutputStream(installation);
					out.write(UUID.randomUUID().toString().getBytes());
					out.close();
				}
				RandomAccessFile f = new RandomAccessFile(installation, "r");
				byte[] bytes = new byte[(int) f.length()];
				f.readFully(bytes);
				f.close();
				// The bytes are decoded with the default charset; the UUID's ASCII text reads back
				// unchanged.
				sID = new String(bytes);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return sID;
	}
}
