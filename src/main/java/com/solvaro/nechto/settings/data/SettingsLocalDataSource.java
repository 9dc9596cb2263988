/*
 * Reads and writes two boolean switches, sounds and debug, in the SharedPreferences passed to the
 * constructor. When nothing has been stored, sounds default to on and debug to off.
 */
package com.solvaro.nechto.settings.data;

import android.content.SharedPreferences;

public class SettingsLocalDataSource {
    private final SharedPreferences mSharedPreferencesProvider;

    public SettingsLocalDataSource(SharedPreferences sharedPreferencesProvider) {
        this.mSharedPreferencesProvider = sharedPreferencesProvider;
    }

    public Boolean getIsSoundsSwitchedOn() {
        return mSharedPreferencesProvider.getBoolean("sounds_on", true);
    }

    public Boolean getIsDebugSwitchedOn() {
        return mSharedPreferencesProvider.getBoolean("debug_on", false);
    }

    /**
     * apply() updates the in-memory preferences at once, so the getters see the new value right
     * away, and writes to disk in the background. A null value fails on unboxing for putBoolean.
     */
    public void saveIsSoundsSwitchedOn(Boolean value) {
        SharedPreferences.Editor editor = mSharedPreferencesProvider.edit();
        editor.putBoolean("sounds_on", value);
        editor.apply();
    }

    public void saveIsDebugSwitchedOn(Boolean value) {
        SharedPreferences.Editor editor = mSharedPreferencesProvider.edit();
        editor.putBoolean("debug_on", value);
        editor.apply();
    }
}
