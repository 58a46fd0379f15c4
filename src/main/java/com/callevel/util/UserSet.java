/*
 * Reads and writes the login status, username, password and a first-run flag as separate keys in
 * the private "user" preferences file. Every method fetches that file by name, so a getter sees
 * what the matching setter last committed. For keys that were never written, the getters return
 * false for status, "" for username and password, and true for first.
 */
package com.callevel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class UserSet {
	
	public static boolean getStatus(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        boolean status = preferences.getBoolean("status", false);
        return status;
	}
	
	public static String getUsername(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String username = preferences.getString("username", "");
        return username;
	}
	
	public static String getPassword(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String password = preferences.getString("password", "");
        return password;
	}
	
	/**
	 * Each setter uses commit(), which writes synchronously before returning. Its boolean result
	 * is discarded.
	 */
	public static void setPassword(Context context, String password) {
		SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString("password", password);
        editor.commit();
	}
	
	public static void setUsername(Context context, String username) {
		SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString("username", username);
        editor.commit();
	}
	
	public static void setStatus(Context context, boolean status) {
		SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean("status", status);
        editor.commit();
	}
	
	/**
	 * Defaults to true, so it reads true until setFirst(context, false) has been committed once.
	 */
	public static boolean getFirst(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        boolean first = preferences.getBoolean("first", true);
        return first;
    }
    
    public static void setFirst(Context context, boolean first) {
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("first", first);
        editor.commit();
    }
    
}
