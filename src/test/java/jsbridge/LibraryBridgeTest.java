/*
 * Checks the bridge's entry point, execute("PickerView", args): each test starts the runtime,
 * makes widgets through a new LibraryBridge from positional arguments or from one, two or three
 * tables, shows them and taps a wheel to read selectedKeys back. The table forms follow
 * LibraryFactory, which passes the second and third tables on and uses null where one is missing.
 */
package jsbridge;

import static jsbridge.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyPickerView;
import com.solvavo.api.ui.WheelView;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LibraryBridgeTest {

	@Test
	public void positionalArgsMakeAPickerThatShowsEachComponentsRows() {
		KonyMain activity = startRuntime();
		LibraryBridge bridge = new LibraryBridge();
		assertNotNull(bridge.getNameSpace());
		Object[] results = bridge.execute("PickerView", new Object[] {"picker", LuaNil.nil, LuaNil.nil,
				fruitsAndLetters(), "onPick", true, 100.0, true, LuaNil.nil});

		PickerViewWidget widget = (PickerViewWidget) results[0];
		// getWidget gives a container here, and the picker view is expected to be its child.
		View shown = show(activity, widget.getWidget());
		KonyPickerView picker = (KonyPickerView) widget.ѿѿѿѿ047Fѿ047F047F();
		assertSame(shown, picker.getParent());
		assertEquals(2, picker.getChildCount());
		assertEquals(Arrays.asList("", "", "Apple", "Banana", "Cherry"), rows((WheelView) picker.getChildAt(0)));
		assertEquals(Arrays.asList("", "", "X-ray", "Yankee", ""), rows((WheelView) picker.getChildAt(1)));
		assertTrue(picker.getChildAt(1).getWidth() > 0);
		// Before any tap each component selects its first key.
		assertEquals(Arrays.asList("a", "x"), ((LuaTable) widget.getTable("selectedKeys")).list);
		widget.setTable("enableHapticFeedback", true);
		tap((WheelView) picker.getChildAt(0), 3);
		assertEquals(Arrays.asList("b", "x"), ((LuaTable) widget.getTable("selectedKeys")).list);
		// The tap posts onPick with the component index as a Lua number, hence 0.0.
		assertEquals(Arrays.asList("Lua callback onPick: widget PickerView: picker, component 0.0, key b"), logs("KonyMain"));
		// Haptic feedback was enabled, so the tap performs feedback constant 0.
		assertEquals(0, shadowOf(shown).lastHapticFeedbackPerformed());
	}

	@Test
	public void tablesGoToTheTableConstructors() {
		KonyMain activity = startRuntime();
		LibraryBridge bridge = new LibraryBridge();
		PickerViewWidget one = (PickerViewWidget) bridge.execute("PickerView",
				new Object[] {map("id", "one", "masterData", fruitsAndLetters())})[0];
		assertEquals("one", one.getID());
		// isVisible was never passed, yet it reads true for a widget made from one table.
		assertEquals(Boolean.TRUE, one.getTable("isVisible"));
		assertEquals(Arrays.asList("b", "x"), keysAfterTapping(activity, one, 3));

		LuaTable basic = map("id", "three", "masterData", fruitsAndLetters(), "padding", list(1.0, 2.0, 3.0, 4.0));
		LuaTable layout = map("margin", list(5.0, 6.0, 7.0, 8.0), "padding", list(9.0, 9.0, 9.0, 9.0));
		PickerViewWidget three = (PickerViewWidget) bridge.execute("PickerView",
				new Object[] {basic, layout, map("viewType", 2001.0)})[0];
		// The layout table's margin and padding win over the basic table's padding.
		assertEquals(Arrays.asList(5.0, 6.0, 7.0, 8.0), ((LuaTable) three.getTable("margin")).list);
		assertEquals(Arrays.asList(9.0, 9.0, 9.0, 9.0), ((LuaTable) three.getTable("padding")).list);
		assertEquals(2001.0, three.getTable("viewType"));
		// Slot 4 is two rows below Apple, so the tap selects Cherry's key.
		assertEquals(Arrays.asList("c", "x"), keysAfterTapping(activity, three, 4));

		PickerViewWidget two = (PickerViewWidget) bridge.execute("PickerView",
				new Object[] {map("id", "two", "masterData", fruitsAndLetters()), layout})[0];
		// With only two tables there is no platform table, so viewType stays nil.
		assertEquals(LuaNil.nil, two.getTable("viewType"));
		show(activity, two.getWidget());
	}

	/** Shows the widget, taps the first wheel's row at the slot and gives the selected keys. */
	private static Object keysAfterTapping(KonyMain activity, PickerViewWidget widget, int slot) {
		show(activity, widget.getWidget());
		tap((WheelView) ((KonyPickerView) widget.ѿѿѿѿ047Fѿ047F047F()).getChildAt(0), slot);
		return ((LuaTable) widget.getTable("selectedKeys")).list;
	}
}
