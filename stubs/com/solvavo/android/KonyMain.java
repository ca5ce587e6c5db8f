/*
 * Stand-in for the runtime's main activity: it holds the application and activity contexts, the
 * handler that runs Lua callbacks and the runtime's settings. Running Lua is the runtime's, so the
 * handler only logs each callback it is handed.
 */
package com.solvavo.android;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class KonyMain extends Activity {
	public static int konyAPILevel = 8000;
	public static int mSDKVersion = Build.VERSION.SDK_INT;
	public static boolean DEBUG;
	public static boolean enableViewID;
	private static Context appContext;
	private static Context actContext;
	private static Handler luaHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		actContext = this;
		luaHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				Log.i("KonyMain", "Lua callback " + msg.obj + ": widget " + data.get("key0") + ", component "
						+ data.get("key1") + ", key " + data.get("key2"));
			}
		};
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static Context getActContext() {
		return actContext;
	}

	public static Handler getLuaHandler() {
		return luaHandler;
	}
}
