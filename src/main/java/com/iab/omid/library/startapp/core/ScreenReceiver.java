/*
 * Turns system screen broadcasts into updates of a ScreenStateMonitor's screen-off flag.
 * Screen-off sets the flag and user unlock clears it. Screen-on clears it only when the keyguard
 * is not restricting input.
 */
package com.iab.omid.library.startapp.core;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ScreenReceiver extends BroadcastReceiver {

    /**
     * The monitor whose state each broadcast updates through ScreenStateMonitor.setScreenOff.
     */
    public ScreenStateMonitor monitor;

    public ScreenReceiver(ScreenStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // 检查 intent 是否为null
        if (intent == null) {
            return;
        }

        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // 关闭
            ScreenStateMonitor.setScreenOff(monitor,true);
            return;
        }

        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            // 解锁
            ScreenStateMonitor.setScreenOff(monitor,false);
            return;
        }

        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            final KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // A screen-on while still locked, or with no KeyguardManager, leaves the flag set. The
            // later USER_PRESENT broadcast clears it.
            if (keyguardManager == null || keyguardManager.inKeyguardRestrictedInputMode())
                // 处于锁定状态
                return;
            ScreenStateMonitor.setScreenOff(monitor,false);
        }
    }
}
