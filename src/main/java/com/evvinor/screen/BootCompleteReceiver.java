/*
 * Starts ScreenLockService when this receiver fires, but only if the "isActivate" flag in the
 * private "lock_prefs" preferences is true. SettingActivity toggles that same flag.
 */
package com.evvinor.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
        // The default is false, so nothing starts until the user has turned the lock on at least
        // once.
        if (prefs.getBoolean("isActivate", false)) {
            context.startService(new Intent(context, ScreenLockService.class));
        }
    }

}
