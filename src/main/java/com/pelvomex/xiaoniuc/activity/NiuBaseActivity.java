package com.pelvomex.xiaoniuc.activity;

import android.app.Activity;

import com.google.gson.JsonObject;

/**
 * Base of the app's screens. NiuAsyncHttp hands the server's answer to setResultJsonData on the
 * main thread; it is null when the server could not be reached.
 */
public abstract class NiuBaseActivity extends Activity {
	public abstract void setResultJsonData(JsonObject resultData);
}
