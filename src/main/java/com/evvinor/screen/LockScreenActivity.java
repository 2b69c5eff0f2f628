/*
 * Shows a lock screen that the user opens by dragging a zipper image downward. onCreate positions
 * the clock, date and battery widgets relative to the screen height and starts the arrow
 * animation. It then attaches a touch listener to the lock layout. The listener follows a drag
 * that began in the upper half and maps the finger's height to one of six zipper frames through
 * setImage. On release it calls onBackPressed if the last frame was reached; otherwise it resets
 * the zipper.
 */
package com.evvinor.screen;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lock.common.ScreenLockActivity;
import com.lockinmobi.forestscreenlocker.R;

public class LockScreenActivity extends ScreenLockActivity {
	/**
	 * Zipper frames in drag order; setImage maps screen tenths 3 to 8 onto indexes 0 to 5.
	 */
	private final int[] IMAGE_UNZIP = new int[] { R.drawable.ss1, R.drawable.ss2, R.drawable.ss3, R.drawable.ss4,
			R.drawable.ss5, R.drawable.ss6 };
	private FrameLayout lockLayout;
	private int height;
	private ImageView zipImageView;
	/**
	 * One-based number of the last frame shown, reset to 0 on release; the value 6 is what
	 * ACTION_UP checks to unlock.
	 */
	private int frameNumber = 0;
	/**
	 * True only while a drag that began in the top half of lockLayout is in progress.
	 */
	private boolean isDownFromStart = false;
	private int mScreenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layout = R.layout.lock_activity;
		super.onCreate(savedInstanceState);
		// Get the screen height
		height = getWindowManager().getDefaultDisplay().getHeight();
		// Initiate clock font and layout
		initClock();
		// Initiate phone and message log
		Button btnPhone = wrapperView.findViewById(R.id.btnPhone);
		Button btnMesg = wrapperView.findViewById(R.id.btnMesg);
		initLogsWidget(btnPhone, btnMesg, 0, 1, true);
		// Initiate battery widget
		LinearLayout batteryLayout = wrapperView.findViewById(com.lokinmobi.lockscreencommon.R.id.batLayout);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(batteryLayout.getLayoutParams());
		// Puts the battery row 50 px above the vertical middle; for example, a 1280 px screen
		// gives a top margin of 590.
		param.topMargin = height / 2 - 50;
		param.addRule(RelativeLayout.CENTER_HORIZONTAL);
		batteryLayout.setLayoutParams(param);
		initBatteryWidget(batteryLayout, R.xml.charge_level_icons, R.drawable.crg, Typeface.BOLD, 15, Color.WHITE);
		// Initiate up arrow animation
		final ImageView ivIndicator = wrapperView.findViewById(R.id.ivIndicator);
		ivIndicator.setBackgroundResource(R.anim.animation);
		AnimationDrawable anim = (AnimationDrawable) ivIndicator.getBackground();
		// Stopping first makes the frame animation restart from its beginning if it was already
		// running.
		if (anim.isRunning()) {
			anim.stop();
		}
		anim.start();
		// Initiate zip view
		lockLayout = wrapperView.findViewById(R.id.lockLayout);
		zipImageView = wrapperView.findViewById(R.id.lockImageView);
		zipImageView.setBackgroundResource(IMAGE_UNZIP[0]);
		new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				zipImageView.setBackgroundResource(IMAGE_UNZIP[msg.arg1]);
				frameNumber = msg.arg1;
				return false;
			}
		});
		View.OnTouchListener handler = new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				// Read again on every event, so the thresholds follow the layout's current height.
				mScreenHeight = lockLayout.getHeight();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Only touches that start above the middle can drive the zipper, and the arrow
					// hint is hidden while they do.
					if (event.getY() < mScreenHeight / 2) {
						isDownFromStart = true;
						ivIndicator.setVisibility(View.INVISIBLE);
					} else {
						isDownFromStart = false;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (isDownFromStart) {
						// Splits the height into tenths: with a 1000 px layout, y = 650 gives 650
						// / 100 = 6, which shows the fourth frame.
						int index = (int) (event.getY() / (mScreenHeight / 10));
						setImage(index);
					}
					break;
				case MotionEvent.ACTION_UP:
					// Frame 6 is set only when the finger was last in the index-8 band (y 800 to
					// 899 of 1000); at index 9 setImage leaves frameNumber as it was.
					if (frameNumber >= 6) {
						frameNumber = 0;
						isDownFromStart = false;
						onBackPressed();
						break;
					}
					// Otherwise the zipper snaps back: setImage(3) redraws the first frame and
					// leaves frameNumber at 1, and the arrow hint reappears.
					frameNumber = 0;
					setImage(3);
					ivIndicator.setVisibility(View.VISIBLE);
					break;
				}

				return true;
			}
		};
		lockLayout.setOnTouchListener(handler);
		// Initiate Banner Ad
		LinearLayout adLayout = wrapperView.findViewById(R.id.adLayout);
		initAdMob(adLayout, getString(R.string.adMobId));
	}

	// Initiate clock font and layout
	private void initClock() {
		final Typeface tf = Typeface.createFromAsset(getAssets(), "woodbadge.ttf");
		TextView timeTxt = wrapperView.findViewById(R.id.timeTxt);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(timeTxt.getLayoutParams());
		// The time sits at a fifth of the screen height and the date at a third minus 20 px; on a
		// 1200 px screen these are 240 and 380.
		param.topMargin = height / 5;
		param.addRule(RelativeLayout.CENTER_HORIZONTAL);
		timeTxt.setLayoutParams(param);
		TextView dateTxt = wrapperView.findViewById(R.id.dateTxt);
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(dateTxt.getLayoutParams());
		param2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		param2.topMargin = height / 3 - 20;
		dateTxt.setLayoutParams(param2);
		initClockWidget(timeTxt, dateTxt, tf);
	}

	// Switch case to set different image for each swipe
	private void setImage(int index) {
		// Indexes outside 3 to 8 (the top 30% of the layout and the last tenth) change nothing, so
		// the current frame stays.
		switch (index) {
		case 3:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[0]);
			frameNumber = 1;
			break;
		case 4:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[1]);
			frameNumber = 2;
			break;
		case 5:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[2]);
			frameNumber = 3;
			break;
		case 6:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[3]);
			frameNumber = 4;
			break;
		case 7:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[4]);
			frameNumber = 5;
			break;
		case 8:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[5]);
			frameNumber = 6;
			break;
		}
	}
}
