/*
 * Stand-in for the runtime's application: its logger writes to android.util.Log, and its
 * automation VM logs each report it gets.
 */
package com.solvavo.android;

import android.util.Log;

import java.util.HashMap;

public class KonyApplication {
	private static final Logger logger = new Logger();
	private static final AutomationVM automationVM = new AutomationVM();

	public static Logger getKonyLoggerInstance() {
		return logger;
	}

	public static AutomationVM getKonyAutomationVM() {
		return automationVM;
	}

	public static class Logger {
		/** Level 0 is debug; each level above is one Log priority higher. */
		public void ѝ045D045D045D045Dѝ045D045D(int level, String tag, String message) {
			Log.println(Log.DEBUG + level, tag, message);
		}
	}

	public static class AutomationVM {
		public void ц0446ц0446ццц0446(HashMap props, Object widget, Object extra) {
			Log.i("AutomationVM", widget + " " + props);
		}
	}
}
