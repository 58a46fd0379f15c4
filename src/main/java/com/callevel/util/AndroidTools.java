/*
 * Static helpers over an Android Context: manifest meta-data, app-private SharedPreferences,
 * package and network checks, relaunching the app, MD5 hex digests and toasts. No field is kept,
 * so each call stands alone and depends only on the Context and arguments it is given.
 */
package com.callevel.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.security.MessageDigest;

public class AndroidTools {

	/**
	 * Reads a string from the application's manifest meta-data. A manifest with no meta-data
	 * leaves info.metaData null, and the resulting exception is caught like a failed lookup, so
	 * the caller gets null in both cases.
	 */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getSharedPreferences(Context context, String name, String key) {
		// An unset key reads as the empty string, so a caller cannot tell it apart from a key
		// stored as "".
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
	}

	public static boolean getSharedPreferencesBoolean(Context context, String name, String key) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static void setSharedPreferences(Context context, String name, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit() writes before returning; its success result is not checked.
		editor.commit();
	}

	public static int getVersionCode(Context context) {
		try {
			// A failed package lookup yields 0.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static boolean isApkDebugable(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static boolean isWifi(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * Starts the launcher activity again as a new task, ending the activities of the old one.
	 */
	public static void restart(Context context) {
		// getLaunchIntentForPackage gives null when the package has no launcher activity, so this
		// relies on the manifest declaring one.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// NEW_TASK lets a context that is not an activity start it, and CLEAR_TASK only takes
		// effect together with NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	/** MD5 of the text as lower-case hex. */
	public static String setMd5(String text) {
		return md5(text).toLowerCase();
	}

	/** MD5 of the text as upper-case hex. */
	public static String setMd52(String text) {
		return md5(text);
	}

	private static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			// The digest is 16 bytes, each printed as two upper-case hex digits, so the result is
			// always 32 characters long. Masking with 0xff turns a negative byte such as -1 into
			// 255, which prints as FF.
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Java platforms must support both UTF-8 and MD5, so the checked exceptions are
			// rethrown unchecked rather than declared.
			throw new RuntimeException(e);
		}
	}

	public static void showLongText(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showShortText(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
