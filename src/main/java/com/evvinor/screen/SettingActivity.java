/*
 * Settings screen for three boolean flags in the private "lock_prefs" preferences: lock active,
 * sound on, and 12-hour time. init applies the stored values to the toggle icons and starts or
 * stops ScreenLockService according to "isActivate". Each click handler flips one flag, commits it
 * and swaps its icon. init also builds a banner ad, and the lifecycle methods forward to it, so
 * init must run in onCreate before them.
 */
package com.evvinor.screen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lock.common.AdSupportedActivity;
import com.lockinmobi.forestscreenlocker.R;
import com.startapp.android.publish.StartAppAd;

public class SettingActivity extends AdSupportedActivity {
	private SharedPreferences prefs;
	private TextView tvAppName, tvActivate, tvSound, tvFormat, tvMoreApps;
	private ImageView ivActivate, ivSound, ivFormat;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The ad SDK is initialised with its app id before the base onCreate and the splash call
		// that follows.
		initStartApp(getString(R.string.startAppId));
		super.onCreate(savedInstanceState);
		StartAppAd.showSplash(this, savedInstanceState);
		setContentView(R.layout.setting_layout);
		init();
	}

	private void init() {
		// set typeface
		prefs = getSharedPreferences("lock_prefs", MODE_PRIVATE);
		Typeface tf = Typeface.createFromAsset(getAssets(), "woodbadge.ttf");
		tvAppName = findViewById(R.id.appName);
		tvAppName.setTypeface(tf);
		tvActivate = findViewById(R.id.tvActivate);
		tvActivate.setTypeface(tf);
		tvSound = findViewById(R.id.tvSound);
		tvSound.setTypeface(tf);
		tvFormat = findViewById(R.id.tvFormat);
		tvFormat.setTypeface(tf);
		tvMoreApps = findViewById(R.id.tvMore);
		tvMoreApps.setTypeface(tf);
		ivActivate = findViewById(R.id.ivActivate);
		// Brings the service in line with the stored flag each time this screen is created.
		if (prefs.getBoolean("isActivate", false)) {
			ivActivate.setImageResource(R.drawable.on);
			// start lock screen service
			startService(new Intent(SettingActivity.this, ScreenLockService.class));
		} else {
			ivActivate.setImageResource(R.drawable.off);
			// stop lock screen service
			stopService(new Intent(SettingActivity.this, ScreenLockService.class));
		}
		ivSound = findViewById(R.id.ivSound);
		if (prefs.getBoolean("isSound", false)) {
			ivSound.setImageResource(R.drawable.on);
		} else {
			ivSound.setImageResource(R.drawable.off);
		}
		ivFormat = findViewById(R.id.ivFormat);
		if (prefs.getBoolean("is_12", false)) {
			ivFormat.setImageResource(R.drawable.h_12);
		} else {
			ivFormat.setImageResource(R.drawable.h_24);
		}
		// Add Banner Ad
		LinearLayout adLayout = findViewById(R.id.adLayout);
		// adView is created here and used by onResume, onPause and onDestroy, which rely on init
		// having run first.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.adMobId));
		adLayout.addView(adView);
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);
	}

	// Activate/Deactivate lock screen
	public void onActivate(View v) {
		// The stored flag, not the icon, decides which way the toggle goes; commit writes
		// synchronously, so BootCompleteReceiver reads the new value.
		if (prefs.getBoolean("isActivate", false)) {
			ivActivate.setImageResource(R.drawable.off);
			prefs.edit().putBoolean("isActivate", false).commit();
			// stop lock screen service
			stopService(new Intent(SettingActivity.this, ScreenLockService.class));
			Toast.makeText(getBaseContext(), "Lock screen disabled", Toast.LENGTH_SHORT).show();
		} else {
			ivActivate.setImageResource(R.drawable.on);
			prefs.edit().putBoolean("isActivate", true).commit();
			// start lock screen service
			startService(new Intent(SettingActivity.this, ScreenLockService.class));
			Toast.makeText(getBaseContext(), "Lock screen enabled", Toast.LENGTH_SHORT).show();
		}
	}

	// Play sound on/off button click
	public void onSound(View v) {
		// Only stores the flag; nothing in this activity plays a sound.
		if (prefs.getBoolean("isSound", false)) {
			ivSound.setImageResource(R.drawable.off);
			prefs.edit().putBoolean("isSound", false).commit();
		} else {
			ivSound.setImageResource(R.drawable.on);
			prefs.edit().putBoolean("isSound", true).commit();
		}
	}

	// Time format button click
	public void onTimeFormat(View v) {
		// A true is_12 means a 12-hour clock; the default false shows the 24-hour icon.
		if (prefs.getBoolean("is_12", false)) {
			ivFormat.setImageResource(R.drawable.h_24);
			prefs.edit().putBoolean("is_12", false).commit();
		} else {
			ivFormat.setImageResource(R.drawable.h_12);
			prefs.edit().putBoolean("is_12", true).commit();
		}
	}

	// Show more apps button onClick
	public void onMoreAppsClick(View v) {
		// Opens a store web page through whatever app handles an ACTION_VIEW intent for it.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
		startActivity(intent);
	}


	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		adView.pause();
	}

	@Override
	protected void onDestroy() {
		// The ad view is destroyed before the base class tears down the activity.
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Lets the ad object inherited from the base class react to the back press before the
		// normal back handling runs.
		startAppAd.onBackPressed();
		super.onBackPressed();
	}
}
