/*
 * Robolectric tests of the chart pages, each a ChartActivity subclass, as seen by a non-VIP user
 * with 30 stored draws of lottery type 5. They cover headers and row counts, sideways paging, the
 * new-draw popup, the turned landscape layout, menu actions, the province switch, the update
 * dialog and analytics. fill() runs before each test: it starts Stub and stores periods 261212001
 * to 261212030. open() builds a page and lets its posted work run before the caller asserts.
 */
package com.callevel.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.RectF;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callevel.db.DatabaseHelper;
import com.callevel.service.HttpService;
import com.callevel.util.AndroidTools;
import com.callevel.util.StringInfo;
import com.callevel.util.UserSet;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {
	private final Context mApp = RuntimeEnvironment.getApplication();
	private final DatabaseHelper mDb = new DatabaseHelper(mApp);

	@Before
	public void fill() throws Exception {
		Stub.start();
		// The static survives from test to test, so it is zeroed before the fill raises it to
		// 261212030.
		HttpService.mLastPeriod = 0;
		StringInfo.VIP = "0";
		StringInfo.mLotteryType = 5;
		StringInfo.setLotteryTypeSettings();
		StringInfo.JIANGCHI = "奖池横幅";
		// Faces i % 6 + 1, i % 5 + 1 and i % 3 + 1 stay within 1..6. Period 001 stores 2 2 2 and
		// period 030 stores 1 1 1.
		for (int i = 1; i <= 30; i++) {
			mDb.addLottery(261212000 + i, i % 6 + 1, i % 5 + 1, i % 3 + 1, 0);
		}
	}

	private <T extends ChartActivity> T open(Class<T> page) {
		T activity = Robolectric.buildActivity(page).setup().get();
		// Runs 50 ms of main-looper time, so work the page posted while starting has run before
		// assertions.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return activity;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Calls the page's onKeyDown directly instead of dispatching through its window.
	 */
	private void key(ChartActivity activity, int code) {
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	private AlertDialog menu(ChartActivity activity) {
		key(activity, KeyEvent.KEYCODE_MENU);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void everyPageShowsTheDrawsHeaderAndNewPeriodRow() {
		Class<?>[] pages = {ChartH1Activity.class, ChartH2Activity.class, ChartH3Activity.class,
				ChartH4Activity.class, ChartV1Activity.class, ChartV2Activity.class, ChartV3Activity.class,
				ChartV4Activity.class, ChartV5Activity.class, ChartV6Activity.class, ChartV11Activity.class};
		for (Class<?> page : pages) {
			ChartActivity activity = open(page.asSubclass(ChartActivity.class));
			assertEquals("吉林快3", text(activity.getWindow().getDecorView(), R.id.name));
			assertEquals("申请VIP账号，更多页面等您体验！", text(activity.getWindow().getDecorView(), R.id.day));
			ListView list = activity.findViewById(R.id.listview);
			int rows = list.getAdapter().getCount();
			// H4 and V11 list the newest 20 draws and the other pages all 30. Each adds a closing
			// row for the coming period, giving 21 or 31 rows.
			boolean shortList = page == ChartH4Activity.class || page == ChartV11Activity.class;
			assertEquals(page.getName(), shortList ? 21 : 31, rows);
			// With 30 draws the newest 20 begin at period 011, so the first row shows 11 on the
			// short pages and 01 on the others.
			assertEquals(shortList ? "11" : "01", text(list.getAdapter().getView(0, null, list), R.id.item_1));
			// The last row is the coming period 031. It shows a sales countdown and the banner
			// text set in fill(), and its hot counters appear only on the longer pages.
			View newRow = list.getAdapter().getView(rows - 1, null, list);
			assertEquals("31", text(newRow, R.id.list_item_0));
			assertTrue(text(newRow, R.id.list_item_1).startsWith("销售"));
			assertEquals("奖池横幅", text(newRow, R.id.list_item_2));
			assertEquals(shortList ? View.GONE : View.VISIBLE, newRow.findViewById(R.id.hotview).getVisibility());
		}
		// Once logged in, the day line shows StringInfo.DAY instead of the VIP invitation.
		UserSet.setStatus(mApp, true);
		StringInfo.DAY = 12;
		assertEquals("已使用软件第 12 天", text(open(ChartH4Activity.class).getWindow().getDecorView(), R.id.day));
	}

	@Test
	public void sidewaysKeysTurnThePageForALoggedInUserOnly() {
		ChartH4Activity activity = open(ChartH4Activity.class);
		// Without login the right key only shows a toast and starts nothing.
		key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("您当前不是VIP用户，无法查看其他页面。", ShadowToast.getTextOfLatestToast());
		assertNull(Stub.nextStarted());
		UserSet.setStatus(mApp, true);
		key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		// Logged in, the right key from H4 wraps to H1, and the left key from H4 gives H3.
		assertEquals(ChartH1Activity.class.getName(), Stub.nextStartedClass());
		key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(ChartH3Activity.class.getName(), Stub.nextStartedClass());
	}

	@Test
	public void newDrawShowsThePopupForNonVipUntilClosed() {
		ChartH4Activity activity = open(ChartH4Activity.class);
		// The popup names the newest stored period, 261212030, and has closed by itself after 30 s
		// of looper time.
		activity.sendBroadcast(new Intent(StringInfo.HTTP_ACTION).putExtra(StringInfo.HTTP_UP, StringInfo.MSG_NEW_PERIOD));
		shadowOf(Looper.getMainLooper()).idle();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		assertEquals("第261212030期开奖结果", text(popup.getWindow().getDecorView(), R.id.text_period));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertFalse(popup.isShowing());

		// After a list broadcast, the latest dialog closes when its confirm button is clicked.
		activity.sendBroadcast(new Intent(StringInfo.HTTP_ACTION).putExtra(StringInfo.HTTP_UP, StringInfo.MSG_LIST));
		shadowOf(Looper.getMainLooper()).idle();
		popup = ShadowDialog.getLatestDialog();
		popup.findViewById(R.id.sure).performClick();
		assertFalse(popup.isShowing());

		// each open page reloads its own number of rows
		ChartH1Activity over = open(ChartH1Activity.class);
		activity.sendBroadcast(new Intent(StringInfo.HTTP_ACTION).putExtra(StringInfo.HTTP_UP, StringInfo.MSG_LIST));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(21, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
		assertEquals(31, ((ListView) over.findViewById(R.id.listview)).getAdapter().getCount());
	}

	@Test
	public void turnedPageAndItsPopupLieOnTheScreen() {
		// With landscape turned by 270, the rectangle Stub.drawn reports for the page must be
		// centred across its parent, and the popup's must run from its parent's top to its bottom.
		AndroidTools.setSharedPreferences(mApp, "config", "Orientation", "landscape");
		AndroidTools.setSharedPreferences(mApp, "config", "landscape", "270");
		ChartV11Activity activity = open(ChartV11Activity.class);
		View page = activity.findViewById(R.id.view);
		assertEquals(((View) page.getParent()).getWidth() / 2f, Stub.drawn(page).centerX(), 1);

		activity.sendBroadcast(new Intent(StringInfo.HTTP_ACTION).putExtra(StringInfo.HTTP_UP, StringInfo.MSG_NEW_PERIOD));
		shadowOf(Looper.getMainLooper()).idle();
		View popup = ShadowDialog.getLatestDialog().findViewById(R.id.view);
		RectF drawn = Stub.drawn(popup);
		assertEquals(0, drawn.top, 1);
		assertEquals(((View) popup.getParent()).getHeight(), drawn.bottom, 1);
	}

	@Test
	public void menuSetsHomeRefetchesAndLogsOut() {
		ChartH4Activity activity = open(ChartH4Activity.class);
		// Menu item 4 stores h4 as the home page.
		shadowOf(menu(activity)).clickOnItem(4);
		assertEquals("h4", AndroidTools.getSharedPreferences(mApp, "config", "home"));
		assertEquals("已经设置为默认页面！", ShadowToast.getTextOfLatestToast());

		// Item 5 empties the table, zeroes the last period, starts HttpService and shows a
		// progress dialog.
		shadowOf(menu(activity)).clickOnItem(5);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals(0, mDb.showLottery(100).size());
		assertEquals(0, HttpService.mLastPeriod);
		assertEquals(HttpService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		// A row is stored before the list broadcast, as in HttpService, which sends MSG_LIST only
		// once getMax is non-zero. The progress dialog is then expected to close.
		mDb.addLottery(261212001, 1, 2, 3, 0);
		activity.sendBroadcast(new Intent(StringInfo.HTTP_ACTION).putExtra(StringInfo.HTTP_UP, StringInfo.MSG_LIST));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(progress.isShowing());

		// The menu's negative button leads to LoginActivity.
		menu(activity).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), Stub.nextStartedClass());

		UserSet.setStatus(mApp, true);
		// For a logged-in user, item 7 clears the login status and returns to SplashActivity.
		shadowOf(menu(activity)).clickOnItem(7);
		assertFalse(UserSet.getStatus(mApp));
		assertEquals("账户已退出,请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(SplashActivity.class.getName(), Stub.nextStartedClass());
	}

	@Test
	public void provinceButtonSwitchesTypeClearsAndRestarts() {
		ChartH4Activity activity = open(ChartH4Activity.class);
		// Item 3 opens the province dialog with button_06 selected for type 5. Tapping the current
		// province again starts nothing and keeps all 30 draws.
		shadowOf(menu(activity)).clickOnItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("省份切换", shadowOf(dialog).getTitle().toString());
		assertTrue(dialog.findViewById(R.id.button_06).isSelected());
		dialog.findViewById(R.id.button_06).performClick();
		assertNull(Stub.nextStarted());
		assertEquals(30, mDb.showLottery(100).size());

		// A different province, button_01, sets type 0, clears the draws and the last period, and
		// restarts from SplashActivity.
		dialog.findViewById(R.id.button_01).performClick();
		assertEquals(0, (int) StringInfo.getLotteryType(mApp));
		assertEquals(0, mDb.showLottery(100).size());
		assertEquals(0, HttpService.mLastPeriod);
		assertEquals(SplashActivity.class.getName(), Stub.nextStartedClass());
	}

	@Test
	public void newerVersionOffersTheUpdateThroughTheDownloadManager() throws Exception {
		// The version file written for this test offers code 2, name 1.1 and size 3M with force
		// set. The dialog shows the non-Wi-Fi notice with that name and size, and the cancel
		// button is gone.
		Stub.write("www/file/tvk3.json", "[{\"version_code\": 2, \"version_name\": \"1.1\", \"version_size\": \"3M\","
				+ " \"version_info\": \"更快\", \"url\": \"http://127.0.0.1/k3.apk\", \"force\": true}]");
		open(ChartH4Activity.class);
		Stub.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(text(dialog.getWindow().getDecorView(), R.id.bmob_update_content)
				.startsWith("当前为非wifi环境,请确保流量是否足够更新 \n\n最新版本:1.1\n更新大小:3M"));
		assertEquals(View.GONE, dialog.findViewById(R.id.bmob_update_id_cancel).getVisibility());
		// After a layout pass, the dialog's window spans the full screen width.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(mApp.getResources().getDisplayMetrics().widthPixels, dialog.getWindow().getDecorView().getWidth());

		dialog.findViewById(R.id.bmob_update_id_ok).performClick();
		// Without the downloads provider package installed, OK only shows a toast.
		assertEquals("下载服务不可用,请您启用", ShadowToast.getTextOfLatestToast());
		PackageInfo downloads = new PackageInfo();
		downloads.packageName = "com.android.providers.downloads";
		// Once a package with that name is installed, OK queues exactly one DownloadManager
		// request, and its title is checked.
		shadowOf(mApp.getPackageManager()).installPackage(downloads);
		dialog.findViewById(R.id.bmob_update_id_ok).performClick();
		DownloadManager manager = (DownloadManager) mApp.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(manager).getRequestCount());
		assertEquals("快3走势图", shadowOf(shadowOf(manager).getRequest(0)).getTitle().toString());
	}

	@Test
	public void pagesReportToAnalytics() throws Exception {
		// The page is paused, then the test polls until the analytics preferences file lists the
		// page's class name, because that write does not happen at once.
		Robolectric.buildActivity(ChartH4Activity.class).setup().pause();
		Stub.idleUntil(() -> mApp.getSharedPreferences("umeng_general_config", 0).getString("activities", "").contains("ChartH4Activity"));
		assertTrue(mApp.getSharedPreferences("umeng_general_config", 0).getString("activities", "")
				.contains("com.callevel.k3.ChartH4Activity"));
	}
}
