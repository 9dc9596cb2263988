/*
 * Provides static shortcuts over android.util.Log that write every message under the one tag
 * "NECHTO", at the info, error, debug, verbose or warning level. Each level has a String overload
 * passed straight to Log and an Object overload that goes through String.valueOf first.
 */
package com.solvaro.nechto.utils;

import android.util.Log;

public class Logs {
    private static final String TAG = "NECHTO";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    /**
     * An argument whose static type is not String resolves here. String.valueOf uses its
     * toString(), and a null object is logged as the text "null".
     */
    public static void info(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(Object message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debug(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void verbose(String message) {
        Log.v(TAG, message);
    }

    public static void verbose(Object message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void warning(String message) {
        Log.w(TAG, message);
    }

    public static void warning(Object message) {
        Log.w(TAG, String.valueOf(message));
    }
}
