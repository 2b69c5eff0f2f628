package com.lock.common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.Telephony;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Lock screen base: shows the subclass's layout over the keyguard, with clock, battery and log widgets. */
public class ScreenLockActivity extends AdSupportedActivity {
	protected int layout;
	protected View wrapperView;
	private final List<BroadcastReceiver> receivers = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		wrapperView = getLayoutInflater().inflate(layout, null);
		setContentView(wrapperView);
	}

	// Registers a receiver until onDestroy; returns the sticky intent, if any.
	private Intent listen(BroadcastReceiver receiver, String action) {
		receivers.add(receiver);
		return registerReceiver(receiver, new IntentFilter(action));
	}

	private boolean isOn(String key) {
		return getSharedPreferences("lock_prefs", MODE_PRIVATE).getBoolean(key, false);
	}

	public void initClockWidget(final TextView time, final TextView date, Typeface tf) {
		time.setTypeface(tf);
		date.setTypeface(tf);
		BroadcastReceiver tick = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				Date now = new Date();
				time.setText(new SimpleDateFormat(isOn("is_12") ? "h:mm a" : "HH:mm").format(now));
				date.setText(new SimpleDateFormat("EEEE, MMMM d").format(now));
			}
		};
		listen(tick, Intent.ACTION_TIME_TICK);
		tick.onReceive(this, null);
	}

	public void initBatteryWidget(LinearLayout batteryLayout, final int levelIcons, final int chargingIcon,
			int textStyle, int textSize, int textColor) {
		final ImageView icon = new ImageView(this);
		final TextView text = new TextView(this);
		text.setTypeface(null, textStyle);
		text.setTextSize(textSize);
		text.setTextColor(textColor);
		batteryLayout.addView(icon);
		batteryLayout.addView(text);
		BroadcastReceiver battery = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				int percent = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
						/ intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
				if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0) {
					icon.setImageResource(chargingIcon);
				} else {
					icon.setImageResource(levelIcons);
					icon.setImageLevel(percent);
				}
				text.setText(percent + "%");
			}
		};
		Intent sticky = listen(battery, Intent.ACTION_BATTERY_CHANGED);
		if (sticky != null) {
			battery.onReceive(this, sticky);
		}
	}

	public void initLogsWidget(Button first, Button second, int firstLog, int secondLog, boolean unlockOnTap) {
		initLog(first, firstLog, unlockOnTap);
		initLog(second, secondLog, unlockOnTap);
	}

	// Log 0: new missed calls, opening the call log; log 1: unread SMS, opening the messaging app.
	private void initLog(Button button, int log, final boolean unlockOnTap) {
		Cursor cursor = log == 0
				? getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
						CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NEW + " = ?",
						new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE), "1" }, null)
				: getContentResolver().query(Telephony.Sms.Inbox.CONTENT_URI, null, Telephony.Sms.READ + " = ?",
						new String[] { "0" }, null);
		final Intent open = log == 0 ? new Intent(Intent.ACTION_VIEW, CallLog.Calls.CONTENT_URI)
				: Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING);
		if (cursor != null) {
			button.setText(String.valueOf(cursor.getCount()));
			cursor.close();
		}
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(open);
				if (unlockOnTap) {
					onBackPressed();
				}
			}
		});
	}

	// Unlocks, with a short tone when the sound switch is on.
	@Override
	public void onBackPressed() {
		if (isOn("isSound")) {
			new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME)
					.startTone(ToneGenerator.TONE_PROP_ACK, 200);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		for (BroadcastReceiver receiver : receivers) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
}
