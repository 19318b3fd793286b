/*
 * Keeps one on/off developer-mode flag in private shared preferences and reports changes to a
 * single delegate. setDevelopMode writes the flag, the preference listener sees the changed key,
 * and onEnableChanged forwards the new value to whatever delegate is set at that moment.
 */
package com.garlanix.music.common.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description: 开发者模式管理
 */

public class DevelopModelManager {
    private static volatile DevelopModelManager instance;

    private SharedPreferences mSharedPreferences;

    private static final String KEY_ENABLE = "enable";

    private DevelopModelManagerDelegate mDelegate;

    /**
     * Kept in a field because shared preferences hold change listeners only weakly. It reads the
     * stored value, defaulting to false, and acts only on the flag's key.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener listener = (sharedPreferences, key) -> {
        if (key.equals(KEY_ENABLE)) {
            boolean enable = sharedPreferences.getBoolean(key, false);
            onEnableChanged(enable);
        }
    };

    private DevelopModelManager(Context context) {
        mSharedPreferences = context.getApplicationContext().getSharedPreferences("device_mode",Context.MODE_PRIVATE);
        mSharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Double-checked locking on the volatile field; the context matters only on the first call.
     */
    public static DevelopModelManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DevelopModelManager.class) {
                if (instance == null) {
                    instance = new DevelopModelManager(context);
                }
            }
        }
        return instance;
    }

    private void onEnableChanged(boolean enable) {
        if (mDelegate != null) {
            mDelegate.onDevelopModelEnableChanged(enable);
        }
    }

    public void setDevelopMode(boolean enable) {
        mSharedPreferences.edit().putBoolean(KEY_ENABLE,enable).apply();
    }

    public boolean isDevelopMode() {
        return mSharedPreferences.getBoolean(KEY_ENABLE,false);
    }

    public void setDevelopModelManagerDelegate(DevelopModelManagerDelegate delegate) {
        this.mDelegate = delegate;
    }
}
