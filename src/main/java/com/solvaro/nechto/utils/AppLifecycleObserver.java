/*
 * Ties the shared socket in Application to the app's visibility: onStart connects it and onStop
 * disconnects it, as the log lines describe for the foreground and background. The callbacks fire
 * only once this observer is added to a lifecycle. Both skip their call while socketHelper is
 * null.
 */
package com.solvaro.nechto.utils;

import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.solvaro.nechto.application.Application;

public class AppLifecycleObserver implements DefaultLifecycleObserver {
    private static final String TAG = "APP_LIFECYCLE";

    @Override
    public void onStart(LifecycleOwner owner) {
        // Приложение вышло на передний план
        Log.d(TAG, "App is in foreground - Connecting...");
        if (Application.socketHelper != null) {
            Application.socketHelper.connect();
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        // Приложение ушло в фон
        Log.d(TAG, "App is in background - Disconnecting...");
        if (Application.socketHelper != null) {
            Application.socketHelper.disconnect();
        }
    }
}
