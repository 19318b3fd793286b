package com.garlanix.music.ui;

import android.app.Activity;

/**
 * 所有界面（Activity）的基类
 */
public class BaseActivity extends Activity {
}
