/*
 * Tests WebActivity through Robolectric's shadow WebView. The view records the URL it loads, and
 * the tests call its chrome and view clients by hand to check the progress bar and error text.
 * Back first steps through the web history, then closes the activity.
 */
package com.callevel.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	@Test
	public void showsTheUrlWithProgressAndAnErrorText() {
		// The shadow only records the loaded URL, so this address just has to come back unchanged.
		String url = "http://127.0.0.1:1/helper.php";
		WebActivity activity = Robolectric.buildActivity(WebActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url)).setup().get();
		WebView web = activity.findViewById(R.id.webview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// Progress below 100 keeps the bar visible, and 100 hides it.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.pb).getVisibility());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, activity.findViewById(R.id.pb).getVisibility());
		// Error -2 hides the web view, shows the text view and raises the connection toast.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "unreachable", url);
		assertEquals(View.GONE, web.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.textview).getVisibility());
		assertEquals("连接错误，请确认是否已经连接网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backStepsBackThroughTheHistoryBeforeClosing() {
		WebActivity activity = Robolectric.buildActivity(WebActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "about:blank")).setup().get();
		WebView web = activity.findViewById(R.id.webview);
		shadowOf(web).setCanGoBack(true);
		// the web view's own key listener (a focused web view on the box)
		View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
		assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// The listener consumes the down event and goes back. The up event is not consumed, so one
		// key press counts one goBack.
		assertFalse(keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// the activity's key handling
		back(activity);
		// Through the activity, back uses the history while canGoBack holds. Once it is false, the
		// same keys finish the activity.
		assertEquals(2, shadowOf(web).getGoBackInvocations());
		assertFalse(activity.isFinishing());
		shadowOf(web).setCanGoBack(false);
		back(activity);
		assertTrue(activity.isFinishing());
	}

	private static void back(WebActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
