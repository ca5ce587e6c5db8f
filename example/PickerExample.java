/*
 * The runtime's part, and no more, with Robolectric as the Android host: it starts the runtime's
 * main activity, loads LibraryBridge, makes a picker from positional arguments, shows it, taps a
 * row of the first wheel and prints what it saw. The Lua handler's log line shows onSelection.
 * Run it with `mvn -q -Pexample test` (see README.md).
 */
import static jsbridge.Fixtures.*;

import android.view.ViewGroup;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.WheelView;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import jsbridge.LibraryBridge;
import jsbridge.PickerViewWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickerExample {

	@Test
	public void run() {
		KonyMain activity = Robolectric.buildActivity(KonyMain.class).setup().get();
		LibraryBridge bridge = new LibraryBridge();
		System.out.println("namespace: \"" + bridge.getNameSpace() + "\"");

		// Positional arguments in the order the bridge reads them: id, two skin tables, master
		// data, the handler's name, a flag and three nil slots.
		PickerViewWidget widget = (PickerViewWidget) bridge.execute("PickerView", new Object[] {"fruitPicker",
				map("fontColor", "#000000"), map("fontColor", "#0000FF"), fruitsAndLetters(), "onFruitPicked", true,
				LuaNil.nil, LuaNil.nil, LuaNil.nil})[0];
		// Outside a flex parent getWidget gives a box around the picker, so the picker is its
		// first child and each wheel is one of its children.
		ViewGroup picker = (ViewGroup) ((ViewGroup) show(activity, widget.getWidget())).getChildAt(0);
		for (int i = 0; i < picker.getChildCount(); i++) {
			System.out.println("wheel " + i + " shows: " + rows((WheelView) picker.getChildAt(i)));
		}
		System.out.println("selectedKeys: " + listOf(widget.getTable("selectedKeys")));

		System.out.println("tapping the row below the middle of wheel 0");
		// Slot 2 is the centre row, so slot 3 is the row just below it. With the first fruit
		// selected, this picks the second fruit.
		tap((WheelView) picker.getChildAt(0), 3);
		System.out.println("selectedKeys: " + listOf(widget.getTable("selectedKeys")));
		StringBuilder keyValues = new StringBuilder();
		// selectedKeyValues holds one (key, text) pair for each component.
		for (Object pair : ((LuaTable) widget.getTable("selectedKeyValues")).list) {
			keyValues.append(listOf(pair));
		}
		System.out.println("selectedKeyValues: " + keyValues);
	}

	private static Object listOf(Object table) {
		return ((LuaTable) table).list;
	}
}
