/*
 * Tests the picker widget through the bridge, mostly made from one property table by the picker
 * helper, with fruits and letters as masterData and onPick as onSelection. Tests set Lua
 * properties with setTable before and after getWidget first builds the view, then read the wheels,
 * selectedKeys, selectedKeyValues and the log lines that the Lua callback, the automation report
 * and raised touches write under their tags. Some properties set before the view exists are stored
 * and applied when it is made, so several tests check both orders.
 */
package jsbridge;

import static jsbridge.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyPickerView;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.WheelView;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerViewWidgetTest {
	private KonyMain activity;

	@Before
	public void startTheRuntime() {
		activity = startRuntime();
	}

	/** A picker made through the bridge from one table: fruits and letters, onSelection set, and the given properties. */
	private static PickerViewWidget picker(Object... properties) {
		// Pairs given later overwrite these defaults, so a test can unset onSelection or swap
		// masterData for masterDataMap by passing nil.
		LuaTable props = map("id", "p", "masterData", fruitsAndLetters(), "onSelection", "onPick");
		for (int i = 0; i < properties.length; i += 2) {
			props.setTable(properties[i], properties[i + 1]);
		}
		return (PickerViewWidget) new LibraryBridge().execute("PickerView", new Object[] {props})[0];
	}

	private static KonyPickerView view(PickerViewWidget widget) {
		return (KonyPickerView) widget.ѿѿѿѿ047Fѿ047F047F();
	}

	private static WheelView wheel(PickerViewWidget widget, int component) {
		return (WheelView) view(widget).getChildAt(component);
	}

	private static List<?> selectedKeys(PickerViewWidget widget) {
		return ((LuaTable) widget.getTable("selectedKeys")).list;
	}

	@Test
	public void inAFlexParentThePickerItselfIsShownAndWheelsTakeTheWidestRowsWidth() {
		PickerViewWidget widget = picker();
		LuaWidget parent = new LuaWidget();
		KonyFlexLayout flex = new KonyFlexLayout(activity);
		// With the widget linked to a parent whose field holds a KonyFlexLayout, getWidget is
		// expected to return the picker view itself rather than a container.
		parent.И0418ИИ0418ИИ = flex;
		widget.И04180418И0418И0418 = parent;
		flex.addView(widget.getWidget());
		show(activity, flex);
		assertSame(view(widget), widget.getWidget());
		WheelView fruits = wheel(widget, 0);
		TextView widest = (TextView) fruits.getChildAt(2);
		// A wheel is expected to be as wide as its widest row, Cherry, plus the row's left padding
		// on each side, within a pixel.
		assertEquals((int) Math.ceil(widest.getPaint().measureText("Cherry")) + widest.getTotalPaddingLeft() * 2,
				fruits.getMeasuredWidth(), 1);
	}

	@Test
	public void aTapRecordsTheSelectionAndPostsOnSelectionToTheLuaHandler() {
		PickerViewWidget widget = picker();
		show(activity, widget.getWidget());
		tap(wheel(widget, 1), 3);
		assertEquals(Arrays.asList("a", "y"), selectedKeys(widget));
		// Component and key go into the Lua callback's log line, and the component index is a Lua
		// number, 1.0.
		assertEquals(Arrays.asList("Lua callback onPick: widget PickerView: p, component 1.0, key y"), logs("KonyMain"));
		// Haptic feedback was never enabled, so none is performed (-1), and outside automation
		// mode no automation report is logged.
		assertEquals(-1, shadowOf(widget.getWidget()).lastHapticFeedbackPerformed());
		assertTrue(logs("AutomationVM").isEmpty());
		// a filler row below the last one changes nothing
		tap(wheel(widget, 1), 4);
		// With y selected, slot 4 is an empty row below it, so the keys stay a and y.
		assertEquals(Arrays.asList("a", "y"), selectedKeys(widget));
	}

	@Test
	public void aDragOrAFlingSettlesOnARowAndReportsIt() {
		PickerViewWidget widget = picker();
		show(activity, widget.getWidget());
		WheelView fruits = wheel(widget, 0);
		int row = fruits.getChildAt(0).getHeight();
		// A slow drag up of 1.4 rows settles on the nearest row, Banana.
		drag(fruits, 200, -1.4f * row, 100);
		assertEquals(1, fruits.getSelectedItemIndex());
		assertEquals(Arrays.asList("b", "x"), selectedKeys(widget));
		// A fast drag down of three rows flings past the top and comes back to Apple, and the
		// second log line reports it.
		drag(fruits, 20, 3 * row, 10);
		assertEquals(0, fruits.getSelectedItemIndex());
		assertEquals(Arrays.asList("", "", "Apple", "Banana", "Cherry"), rows(fruits));
		assertEquals("Lua callback onPick: widget PickerView: p, component 0.0, key a", logs("KonyMain").get(1));
	}

	@Test
	public void hapticFeedbackAndTheAutomationReportOnlyWhenEnabled() {
		PickerViewWidget widget = picker("onSelection", LuaNil.nil);
		show(activity, widget.getWidget());
		KonyMain.DEBUG = true;
		// onSelection is nil here, so even with DEBUG set the tap logs neither a callback nor an
		// automation report, yet it still records c.
		tap(wheel(widget, 0), 4);
		assertTrue(logs("AutomationVM").isEmpty());
		assertTrue(logs("KonyMain").isEmpty());
		assertEquals(Arrays.asList("c", "x"), selectedKeys(widget));

		RuntimeMode.setMode(RuntimeMode.RuntimeModeType.AUTOMATION);
		widget.setTable("onSelection", "onPick");
		widget.setTable("enableHapticFeedback", true);
		// In automation mode the tap from Cherry up one row to Banana writes a JSON report whose
		// selection holds both keys, along with one callback line.
		tap(wheel(widget, 0), 1);
		assertTrue(logs("AutomationVM").get(0).contains("\"selection\":\"[\\\"b\\\",\\\"x\\\"]\""));
		assertEquals(0, shadowOf(widget.getWidget()).lastHapticFeedbackPerformed());
		assertEquals(1, logs("KonyMain").size());
	}

	@Test
	public void selectedKeysAndSelectItemByKeyBeforeTheViewExists() {
		PickerViewWidget widget = picker();
		widget.setTable("selectedKeys", list("c", "y"));
		// Before the view exists, selectedKeys set this way are kept aside and read back as null.
		assertNull(widget.getTable("selectedKeys"));
		widget.selectItemByKey("b", 0);
		widget.selectItemByKey("q", 1);
		widget.selectItemByKey("y", 2);
		// selectItemByKey acts at once: b is picked for component 0, the unknown q leaves x, and
		// component 2 does not exist.
		assertEquals(Arrays.asList("b", "x"), selectedKeys(widget));
		// the stored selectedKeys are applied when the view is made
		show(activity, widget.getWidget());
		// The stored c and y win over the b picked earlier, and with Cherry selected the list
		// wheel shows two fillers below.
		assertEquals(Arrays.asList("Apple", "Banana", "Cherry", "", ""), rows(wheel(widget, 0)));
		assertEquals(1, wheel(widget, 1).getSelectedItemIndex());
		assertEquals(Arrays.asList("c", "y"), selectedKeys(widget));
	}

	@Test
	public void selectedKeysAndSelectItemByKeyAfterTheViewExists() {
		PickerViewWidget widget = picker();
		show(activity, widget.getWidget());
		widget.setTable("selectedKeys", list("c", "y"));
		assertEquals(Arrays.asList("c", "y"), selectedKeys(widget));
		assertEquals(2, wheel(widget, 0).getSelectedItemIndex());
		assertEquals(1, wheel(widget, 1).getSelectedItemIndex());
		LuaTable keyValues = (LuaTable) widget.getTable("selectedKeyValues");
		// selectedKeyValues holds one key and text pair per component.
		assertEquals(Arrays.asList("c", "Cherry"), ((LuaTable) keyValues.list.get(0)).list);
		assertEquals(Arrays.asList("y", "Yankee"), ((LuaTable) keyValues.list.get(1)).list);

		widget.setTable("selectedKeys", list(LuaNil.nil, "q"));
		widget.selectItemByKey("q", 0);
		// A nil key and the unknown q change nothing, whether set through selectedKeys or
		// selectItemByKey.
		assertEquals(Arrays.asList("c", "y"), selectedKeys(widget));
		widget.selectItemByKey("a", 0);
		assertEquals(0, wheel(widget, 0).getSelectedItemIndex());
		assertEquals(Arrays.asList("a", "y"), selectedKeys(widget));

		widget.setTable("selectedKeys", list());
		assertEquals(Arrays.asList(), selectedKeys(widget));
		// An empty list clears selectedKeys and puts wheel 1 back at index 0.
		assertEquals(0, wheel(widget, 1).getSelectedItemIndex());
	}

	@Test
	public void masterDataSkipsBadRowsKeepsARepeatedKeysPlaceAndSizesWheelsByPercent() {
		// Rows with a nil key, an empty key or no text are dropped, and the second a keeps the
		// first a's place but takes its text, Apricot.
		LuaTable rows = list(list(LuaNil.nil, "No key"), list("", "Empty key"), list("k", LuaNil.nil), list("a", "Apple"),
				list("b", "Banana"), list("a", "Apricot"), 100.0);
		// Widths: 100 percent becomes MATCH_PARENT, 30 becomes a weight of 0.3 with width 0, and 0
		// becomes WRAP_CONTENT; the fourth component keeps no row and the fifth is an empty list.
		PickerViewWidget widget = picker("masterData", list(rows, list(list("x", "X-ray"), 30.0), list(list("z", "Zulu"), 0.0),
				list(list(LuaNil.nil, "No key"), 20.0), list()));
		show(activity, widget.getWidget());
		assertEquals(Arrays.asList("", "", "Apricot", "Banana", ""), rows(wheel(widget, 0)));
		// a component with no rows left is a blank wheel that picks nothing
		assertEquals(Arrays.asList("", "", "", "", ""), rows(wheel(widget, 3)));
		// Only components with a row select a key, so five components give three keys.
		assertEquals(Arrays.asList("a", "x", "z"), selectedKeys(widget));
		drag(wheel(widget, 3), 200, -100, 100);
		// Dragging the blank wheel reports nothing to Lua.
		assertTrue(logs("KonyMain").isEmpty());
		widget.setComponentItems(4, list(list("q", "Quebec")));
		assertEquals(Arrays.asList("", "", "Quebec", "", ""), rows(wheel(widget, 4)));
		// Giving component 4 a row adds its key at the end.
		assertEquals(Arrays.asList("a", "x", "z", "q"), selectedKeys(widget));
		assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, wheel(widget, 0).getLayoutParams().width);
		LinearLayout.LayoutParams weighted = (LinearLayout.LayoutParams) wheel(widget, 1).getLayoutParams();
		assertEquals(0, weighted.width);
		assertEquals(0.3f, weighted.weight, 0.001f);
		assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, wheel(widget, 2).getLayoutParams().width);
	}

	@Test
	public void masterDataMapIsReadThroughItsFieldsWithEachRowsAccessibilityText() {
		LuaTable items = list(map("id", "1", "name", "One", "accessibilityConfig", map("a11yLabel", "first", "a11yHint", "number")),
				map("id", "3"), map("id", "2", "name", "Two"), map("name", "No id"));
		// Each masterDataMap component is the item list, the key field, the text field and the
		// width; items without a name or without an id are skipped, and the rest keep their order.
		PickerViewWidget widget = picker("masterData", LuaNil.nil, "masterDataMap", list(list(items, "id", "name", 100.0),
				list(list(), "id", "name", 100.0)));
		show(activity, widget.getWidget());
		assertEquals(Arrays.asList("", "", "One", "Two", ""), rows(wheel(widget, 0)));
		assertEquals(Arrays.asList("", "", "", "", ""), rows(wheel(widget, 1)));
		// The row's accessibility text joins a11yLabel and a11yHint with a space.
		assertEquals("first number", wheel(widget, 0).getChildAt(2).getContentDescription());
		assertEquals(Arrays.asList("1"), selectedKeys(widget));
	}

	@Test
	public void settingTheDataAgainBeforeAndAfterTheViewExists() {
		PickerViewWidget widget = picker();
		widget.setTable("masterDataMap", list(list(list(map("k", "1", "v", "One")), "k", "v", 100.0)));
		// Setting one data form clears the other, so the later masterData is what the view shows.
		assertEquals(LuaNil.nil, widget.getTable("masterData"));
		widget.setTable("masterData", list(list(list("m", "Mango"), 100.0)));
		assertEquals(LuaNil.nil, widget.getTable("masterDataMap"));
		show(activity, widget.getWidget());
		assertEquals(1, view(widget).getChildCount());
		assertEquals(Arrays.asList("", "", "Mango", "", ""), rows(wheel(widget, 0)));

		widget.setTable("masterData", fruitsAndLetters());
		// Once the view exists, a new masterData rebuilds the wheels at once.
		assertEquals(2, view(widget).getChildCount());
		assertEquals(Arrays.asList("", "", "X-ray", "Yankee", ""), rows(wheel(widget, 1)));
		widget.setTable("masterData", LuaNil.nil);
		assertEquals(0, view(widget).getChildCount());
		// nil removes every wheel and leaves no selectedKeys.
		assertNull(widget.getTable("selectedKeys"));
	}

	@Test
	public void setComponentItemsBeforeParsingEditsTheRawTable() {
		PickerViewWidget widget = (PickerViewWidget) new LibraryBridge().execute("PickerView", new Object[] {"p", LuaNil.nil,
				LuaNil.nil, fruitsAndLetters(), LuaNil.nil, true, LuaNil.nil, LuaNil.nil, LuaNil.nil})[0];
		widget.setComponentItems(1, list(list("q", "Quebec")));
		widget.setComponentItems(2, list(list("r", "Romeo")));
		// Before the data is parsed the edit goes into the raw masterData: index 1 is replaced,
		// while index 2 does not exist and logs this message.
		assertEquals(Arrays.asList("Invalid componentindex"), logs("LuaPickerView"));
		LuaTable letters = (LuaTable) ((LuaTable) widget.getTable("masterData")).list.get(1);
		// The width stays as the last entry, after the rows.
		assertEquals(50.0, letters.list.get(1));
		show(activity, widget.getWidget());
		assertEquals(Arrays.asList("", "", "Quebec", "", ""), rows(wheel(widget, 1)));

		PickerViewWidget byMap = picker("masterData", LuaNil.nil, "masterDataMap", list(list(list(map("k", "1", "v", "One")), "k", "v", 100.0)));
		// On a widget fed by masterDataMap this early edit changes nothing shown, and One is still
		// there.
		byMap.setComponentItems(0, list(list("q", "Quebec")));
		show(activity, byMap.getWidget());
		assertEquals(Arrays.asList("", "", "One", "", ""), rows(wheel(byMap, 0)));
	}

	@Test
	public void setComponentItemsAfterTheViewMovesTheViewTheSelectionAndTheLuaTable() {
		PickerViewWidget widget = picker();
		show(activity, widget.getWidget());
		widget.selectItemByKey("y", 1);
		widget.setComponentItems(1, list(list("p", "Papa"), list("q", "Quebec"), list("r", "Romeo"), list("s", "Sierra")));
		assertEquals(Arrays.asList("", "", "Papa", "Quebec", "Romeo"), rows(wheel(widget, 1)));
		// Replacing the rows resets that component's selection to its first key, p.
		assertEquals(Arrays.asList("a", "p"), selectedKeys(widget));
		List<?> letters = ((LuaTable) ((LuaTable) widget.getTable("masterData")).list.get(1)).list;
		// The Lua list is edited in place: four rows plus the width entry, then one row plus the
		// width.
		assertEquals(5, letters.size());
		assertEquals(Arrays.asList("s", "Sierra"), ((LuaTable) letters.get(3)).list);
		assertEquals(50.0, letters.get(4));
		widget.setComponentItems(1, list(list("t", "Tango")));
		assertEquals(2, letters.size());
		assertEquals(Arrays.asList("t", "Tango"), ((LuaTable) letters.get(0)).list);

		LuaTable items = list(map("k", "1", "v", "One"), map("k", "2", "v", "Two"));
		widget.setTable("masterDataMap", list(list(items, "k", "v", 100.0)));
		widget.setComponentItems(0, list(list("3", "Three"), list("4", "Four"), list("5", "Five")));
		// For masterDataMap the item list is rewritten as maps under the component's key and text
		// fields, and it shrinks again to one item.
		assertEquals(3, items.list.size());
		assertEquals("Five", ((LuaTable) items.list.get(2)).getTable("v"));
		widget.setComponentItems(0, list(list("6", "Six")));
		assertEquals(1, items.list.size());
		assertEquals("6", ((LuaTable) items.list.get(0)).getTable("k"));
	}

	@Test
	public void skinsFocusSkinsAndViewTypeAtCreationAndLive() {
		PickerViewWidget widget = picker("skin", map("fontColor", "#0000FF", "backgroundColor", "#FFFF00"),
				"focusSkin", map("fontColor", "#FF0000", "backgroundColor", "#00FFFF"), "focusSkinProperties", map("fontColor", "#FFFF00"), "viewType", 2001.0);
		widget.ѹ047904790479ѹ047904790479("#00FF00");
		show(activity, widget.getWidget());
		WheelView fruits = wheel(widget, 0);
		assertEquals(Color.BLUE, ((TextView) fruits.getChildAt(3)).getCurrentTextColor());
		// The centre row takes the yellow from focusSkinProperties over the focus skin's red.
		assertEquals(Color.YELLOW, ((TextView) fruits.getChildAt(2)).getCurrentTextColor());
		LayerDrawable background = (LayerDrawable) fruits.getBackground();
		assertEquals(3, background.getNumberOfLayers());
		// the focus skin's table lies over a copy of the skin, not of the focus skin
		assertEquals(Color.YELLOW, ((GradientDrawable) background.getDrawable(2)).getColor().getDefaultColor());

		widget.setTable("skin", map("fontColor", "#00FF00"));
		// A new skin reaches the shown rows at once.
		assertEquals(Color.GREEN, ((TextView) fruits.getChildAt(3)).getCurrentTextColor());
		widget.setTable("viewType", 2000.0);
		// viewType 2000 gives two background layers, where 2001 gave three.
		assertEquals(2, ((LayerDrawable) fruits.getBackground()).getNumberOfLayers());
		widget.ѹ0479ѹ04790479047904790479("#FF00FF");
		assertEquals(Color.MAGENTA, ((TextView) fruits.getChildAt(3)).getCurrentTextColor());
	}

	@Test
	public void visibilityMarginsWeightAndAccessibilityHintAtCreationAndLive() {
		PickerViewWidget widget = picker("margin", list(1.0, 2.0, 3.0, 4.0), "containerWeight", 40.0, "hExpand", true,
				"accessibilityConfig", map("a11yLabel", "Fruit"));
		// Visibility and weight are set before the view exists and applied when it is made.
		widget.setVisibility(false);
		widget.setWeight();
		View container = show(activity, widget.getWidget());
		assertEquals(View.GONE, view(widget).getVisibility());
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
		assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin));
		// containerWeight 40 becomes a layout weight of 0.4, and hExpand gives a MATCH_PARENT
		// width.
		assertEquals(0.4f, params.weight, 0.001f);
		assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, view(widget).getLayoutParams().width);
		assertEquals("Fruit", view(widget).getContentDescription());

		widget.setTable("isVisible", true);
		widget.setTable("margin", list(5.0, 5.0, 5.0, 5.0));
		widget.setTable("accessibilityConfig", LuaNil.nil);
		assertEquals(View.VISIBLE, view(widget).getVisibility());
		assertEquals(5, ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).leftMargin);
		// Removing accessibilityConfig leaves an empty content description.
		assertEquals("", view(widget).getContentDescription());
	}

	@Test
	public void aCloneSharesTheDataAndTheSelection() {
		PickerViewWidget widget = picker();
		show(activity, widget.getWidget());
		PickerViewWidget clone = (PickerViewWidget) widget.createClone();
		// A clone gets its own view but shares the data and selection, so a tap on the original
		// shows in the clone's keys, while the clone's wheel still shows Apple centred.
		assertNotSame(widget.getWidget(), clone.getWidget());
		tap(wheel(widget, 0), 3);
		assertEquals(Arrays.asList("b", "x"), selectedKeys(clone));
		assertEquals(Arrays.asList("", "", "Apple", "Banana", "Cherry"), rows(wheel(clone, 0)));
	}

	@Test
	public void cleanupOrientationFocusAndTouchesRaisedToTheWidget() {
		PickerViewWidget widget = picker("padding", list(7.0, 7.0, 7.0, 7.0), "margin", list(3.0, 3.0, 3.0, 3.0));
		View first = show(activity, widget.getWidget());
		tap(wheel(widget, 0), 3);
		// Raised touches are logged under LuaWidget with the action and the widget id.
		assertTrue(logs("LuaWidget").contains("touch ACTION_DOWN on p"));
		widget.handleOrientationChange(2);
		// An orientation change keeps the padding of 7.
		assertEquals(7, view(widget).getPaddingTop());
		widget.setFocus();
		assertTrue(view(widget).isFocused());

		widget.cleanup();
		// cleanup empties the first container, and the next getWidget builds a new one that keeps
		// the margin and the selection made before.
		assertEquals(0, ((ViewGroup) first).getChildCount());
		View second = show(activity, widget.getWidget());
		assertNotSame(first, second);
		assertEquals(3, ((ViewGroup.MarginLayoutParams) second.getLayoutParams()).topMargin);
		assertEquals(1, wheel(widget, 0).getSelectedItemIndex());
		assertEquals(Arrays.asList("b", "x"), selectedKeys(widget));
	}
}
