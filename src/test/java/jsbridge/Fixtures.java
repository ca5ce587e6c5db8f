package jsbridge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The runtime's side of a test: its main activity, Lua tables, touches and a running main looper. */
public final class Fixtures {

	/** Starts the runtime's main activity, in normal mode. */
	public static KonyMain startRuntime() {
		// DEBUG and the mode are static. Tests set them, so each start resets them to normal.
		KonyMain.DEBUG = false;
		RuntimeMode.setMode(RuntimeMode.RuntimeModeType.NORMAL);
		return Robolectric.buildActivity(KonyMain.class).setup().get();
	}

	public static LuaTable list(Object... items) {
		LuaTable table = new LuaTable(items.length, 0);
		for (Object item : items) {
			table.list.add(item);
		}
		return table;
	}

	public static LuaTable map(Object... keysAndValues) {
		// Keys and values must alternate. An odd count throws on the last key.
		LuaTable table = new LuaTable(0, keysAndValues.length / 2);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			table.setTable(keysAndValues[i], keysAndValues[i + 1]);
		}
		return table;
	}

	/** Two components: three fruits and two letters, half the width each. */
	public static LuaTable fruitsAndLetters() {
		// Each component lists its (key, text) rows, then its width percentage last.
		return list(list(list("a", "Apple"), list("b", "Banana"), list("c", "Cherry"), 50.0),
				list(list("x", "X-ray"), list("y", "Yankee"), 50.0));
	}

	/** Puts the view into the activity inside a box layout and lays it out. */
	public static <V extends View> V show(KonyMain activity, V view) {
		LinearLayout root = new LinearLayout(activity);
		root.addView(view);
		activity.setContentView(root);
		// Runs pending main-looper work so the layout is done before the test reads any sizes.
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	/** The texts of the rows a wheel shows, top to bottom. */
	public static List<String> rows(ViewGroup wheel) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < wheel.getChildCount(); i++) {
			rows.add(((TextView) wheel.getChildAt(i)).getText().toString());
		}
		return rows;
	}

	/** Taps the wheel's row at the given slot and waits out the double-tap time. */
	public static void tap(ViewGroup wheel, int slot) {
		View row = wheel.getChildAt(slot);
		// The tap lands at the vertical middle of the slot's row.
		float y = (row.getTop() + row.getBottom()) / 2f;
		touch(wheel, MotionEvent.ACTION_DOWN, 0, y);
		touch(wheel, MotionEvent.ACTION_UP, 50, y);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	/** Drags the wheel from fromY by dy pixels in 10-pixel moves msPerStep apart, lets go and lets it settle. */
	public static void drag(ViewGroup wheel, float fromY, float dy, long msPerStep) {
		// For dy = -145 this gives 14 moves of 10 px. The release at fromY + dy covers the last 5
		// px.
		int steps = (int) Math.abs(dy / 10);
		touch(wheel, MotionEvent.ACTION_DOWN, 0, fromY);
		for (int i = 1; i <= steps; i++) {
			touch(wheel, MotionEvent.ACTION_MOVE, i * msPerStep, fromY + Math.signum(dy) * 10 * i);
		}
		// The release comes one step after the last move, so the velocity keeps the drag's pace.
		touch(wheel, MotionEvent.ACTION_UP, (steps + 1) * msPerStep, fromY + dy);
		settle();
	}

	private static long downTime;

	public static void touch(View view, int action, long at, float y) {
		if (action == MotionEvent.ACTION_DOWN) {
			// Every event of one gesture shares this down time. Event times are offsets from it,
			// so velocity follows the given times.
			downTime = SystemClock.uptimeMillis();
		}
		// x is fixed at 10. Only y matters to a wheel.
		view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + at, action, 10, y, 0));
	}

	/** Runs the main looper's tasks one by one, moving the clock between them, until none is left. */
	public static void settle() {
		// Each task runs after the clock moves 16 ms. The 2000-task cap stops an animation that
		// keeps re-posting itself from hanging the test.
		for (int i = 0; i < 2000 && !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().equals(Duration.ZERO); i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	/** The messages logged under the tag. */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
