package com.evvinor.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.Telephony;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lockinmobi.forestscreenlocker.R;

/** The settings screen, the lock service and boot receiver, and the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Activity activity;

	private void open(Class<? extends Activity> type) {
		activity = Robolectric.setupActivity(type);
	}

	private void save(String key, boolean on) {
		app.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE).edit().putBoolean(key, on).commit();
	}

	private int icon(int view) {
		return shadowOf(((ImageView) activity.findViewById(view)).getDrawable()).getCreatedFromResId();
	}

	// Taps a switch, then checks the saved flag and the icon.
	private void tap(int view, String key, boolean on, int icon) {
		activity.findViewById(view).performClick();
		assertEquals(on, app.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE).getBoolean(key, !on));
		assertEquals(icon, icon(view));
	}

	private void isService(Intent intent) {
		assertEquals(ScreenLockService.class.getName(), intent.getComponent().getClassName());
	}

	private String text(int view) {
		return ((TextView) activity.findViewById(view)).getText().toString();
	}

	// Sends a broadcast (sticky, as the battery's is) and returns the activity that it started, if any.
	private Intent send(Intent intent) {
		app.sendStickyBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	private void battery(int level, int plugged) {
		send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
	}

	private RoboCursor log(int count) {
		RoboCursor cursor = new RoboCursor();
		cursor.setResults(new Object[count][0]);
		return cursor;
	}

	// Touches down and moves at the given parts of the layout's height, then releases; returns the
	// zipper frame shown and 1 if the screen unlocked.
	private int[] drag(float... ys) {
		View lock = activity.findViewById(R.id.lockLayout);
		int action = MotionEvent.ACTION_DOWN;
		for (float y : ys) {
			lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 160, y * lock.getHeight(), 0));
			action = MotionEvent.ACTION_MOVE;
		}
		lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 160, 0, 0));
		return new int[] { shadowOf(activity.findViewById(R.id.lockImageView).getBackground()).getCreatedFromResId(),
				activity.isFinishing() ? 1 : 0 };
	}

	@Test
	public void settingsShowTheSavedSwitchesAndStartTheService() {
		save("isActivate", true);
		save("is_12", true);
		open(SettingActivity.class);
		assertEquals(R.drawable.on, icon(R.id.ivActivate));
		assertEquals(R.drawable.off, icon(R.id.ivSound));
		assertEquals(R.drawable.h_12, icon(R.id.ivFormat));
		isService(shadowOf(app).getNextStartedService());
	}

	@Test
	public void activateTurnsTheLockServiceOnAndOff() {
		open(SettingActivity.class);
		isService(shadowOf(app).getNextStoppedService());
		tap(R.id.ivActivate, "isActivate", true, R.drawable.on);
		isService(shadowOf(app).getNextStartedService());
		assertEquals("Lock screen enabled", ShadowToast.getTextOfLatestToast());
		tap(R.id.ivActivate, "isActivate", false, R.drawable.off);
		isService(shadowOf(app).getNextStoppedService());
		assertEquals("Lock screen disabled", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void soundAndTimeFormatFlip() {
		open(SettingActivity.class);
		tap(R.id.ivSound, "isSound", true, R.drawable.on);
		tap(R.id.ivSound, "isSound", false, R.drawable.off);
		tap(R.id.ivFormat, "is_12", true, R.drawable.h_12);
		tap(R.id.ivFormat, "is_12", false, R.drawable.h_24);
	}

	@Test
	public void moreAppsOpensTheStorePageAndBackCloses() {
		open(SettingActivity.class);
		activity.findViewById(R.id.tvMore).performClick();
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/"));
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void screenOffAndOnBringUpTheLockScreenWhileTheServiceRuns() {
		open(SettingActivity.class);
		activity.findViewById(R.id.ivActivate).performClick();
		ServiceController<ScreenLockService> service = Robolectric
				.buildService(ScreenLockService.class, shadowOf(app).getNextStartedService()).create();
		Intent lock = send(new Intent(Intent.ACTION_SCREEN_OFF));
		assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertNotNull(send(new Intent(Intent.ACTION_SCREEN_ON)));
		service.destroy();
		assertNull(send(new Intent(Intent.ACTION_SCREEN_OFF)));
	}

	@Test
	public void bootRestartsTheServiceOnlyWhenSwitchedOn() {
		send(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNull(shadowOf(app).getNextStartedService());
		save("isActivate", true);
		send(new Intent(Intent.ACTION_BOOT_COMPLETED));
		isService(shadowOf(app).getNextStartedService());
	}

	@Test
	public void clockFollowsTheTimeFormat() {
		save("is_12", true);
		open(LockScreenActivity.class);
		assertTrue(text(R.id.timeTxt).matches("\\d{1,2}:\\d\\d [AP]M"));
		assertTrue(text(R.id.dateTxt).matches("[A-Z][a-z]+day, [A-Z][a-z]+ \\d{1,2}"));
		save("is_12", false);
		send(new Intent(Intent.ACTION_TIME_TICK));
		assertTrue(text(R.id.timeTxt).matches("\\d\\d:\\d\\d"));
	}

	@Test
	public void batteryShowsLevelOrCharging() {
		battery(50, 0);
		open(LockScreenActivity.class);
		LinearLayout bat = activity.findViewById(R.id.batLayout);
		ImageView icon = (ImageView) bat.getChildAt(0);
		TextView percent = (TextView) bat.getChildAt(1);
		assertEquals(R.xml.charge_level_icons, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals(50, icon.getDrawable().getLevel());
		assertEquals("50%", percent.getText().toString());
		battery(90, BatteryManager.BATTERY_PLUGGED_AC);
		assertEquals(R.drawable.crg, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals("90%", percent.getText().toString());
	}

	@Test
	public void logButtonsCountAndOpenTheirAppsAndUnlock() {
		shadowOf(app.getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, log(2));
		shadowOf(app.getContentResolver()).setCursor(Telephony.Sms.Inbox.CONTENT_URI, log(5));
		open(LockScreenActivity.class);
		assertEquals("2", text(R.id.btnPhone));
		assertEquals("5", text(R.id.btnMesg));
		activity.findViewById(R.id.btnPhone).performClick();
		assertEquals(CallLog.Calls.CONTENT_URI, shadowOf(app).getNextStartedActivity().getData());
		activity.findViewById(R.id.btnMesg).performClick();
		assertTrue(shadowOf(app).getNextStartedActivity().getSelector().hasCategory(Intent.CATEGORY_APP_MESSAGING));
		assertTrue(activity.isFinishing());
		assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
	}

	@Test
	public void unzipToTheLastFrameUnlocksWithSound() {
		save("isSound", true);
		open(LockScreenActivity.class);
		assertArrayEquals(new int[] { R.drawable.ss6, 1 }, drag(0.1f, 0.35f, 0.55f, 0.85f));
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
	}

	@Test
	public void earlyReleaseOrLowerHalfStartKeepsItLocked() {
		open(LockScreenActivity.class);
		assertArrayEquals(new int[] { R.drawable.ss1, 0 }, drag(0.1f, 0.75f));
		assertArrayEquals(new int[] { R.drawable.ss1, 0 }, drag(0.6f, 0.85f));
	}
}
