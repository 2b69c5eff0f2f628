package com.lock.common;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

/** Base activity that holds the StartApp ad and adds AdMob banners. */
public class AdSupportedActivity extends Activity {
	protected StartAppAd startAppAd;

	public void initStartApp(String appId) {
		startAppAd = new StartAppAd(this, appId);
	}

	public void initAdMob(LinearLayout adLayout, String adUnitId) {
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(adUnitId);
		adLayout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
