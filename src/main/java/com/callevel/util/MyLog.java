package com.callevel.util;

/**
 * One process-wide flag. It stays false until something assigns it.
 */
public class MyLog {
	/** True in a debuggable build. */
	public static boolean sDebug = false;
}
