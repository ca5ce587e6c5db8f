/*
 * Tests the wheel on its own: each test builds one with the helper, in list or wheel scroll mode,
 * and drives it with taps, drags, index setters and accessibility calls through the shared
 * fixtures, while the picked list collects every item the selection listener reports. Five rows
 * are shown with the selected item in slot 2, and in list mode empty filler rows pad the ends.
 */
package com.solvavo.api.ui;

import static jsbridge.Fixtures.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvavo.android.KonyMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
	private KonyMain activity;
	private final List<String> picked = new ArrayList<>();

	@Before
	public void startTheRuntime() {
		activity = startRuntime();
	}

	/** A wheel of rows item0..item(n-1), laid out in a picker-like parent, reporting what it picks. */
	private WheelView wheel(int mode, int n) {
		// The adapter's row layout is looked up by its resource name, wheel_item, in the
		// activity's package.
		WheelView wheel = new WheelView(activity, mode, WheelView.VIEW_TYPE_FLAT);
		ArrayList<WheelView.WheelItem> items = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			WheelView.WheelItem item = new WheelView.WheelItem();
			item.text = "item" + i;
			items.add(item);
		}
		wheel.setAdapter(wheel.new WheelAdapter(activity,
				activity.getResources().getIdentifier("wheel_item", "layout", activity.getPackageName()), items));
		wheel.setWheelItemSelectedListener((source, item) -> picked.add(item.text));
		LinearLayout parent = new LinearLayout(activity);
		parent.addView(wheel);
		show(activity, parent);
		return wheel;
	}

	@Test
	public void listModeSelectsByIndexAndNeverAFillerRow() {
		WheelView wheel = wheel(WheelView.MODE_LIST_SCROLL, 4);
		assertEquals(Arrays.asList("", "", "item0", "item1", "item2"), rows(wheel));
		LayerDrawable background = (LayerDrawable) wheel.getBackground();
		// Layer 1 of the background marks the selected slot: its top inset equals the centre row's
		// top and its bottom inset equals the space below that row, within a pixel of rounding.
		assertEquals(wheel.getChildAt(2).getTop(), background.getLayerInsetTop(1));
		assertEquals(wheel.getHeight() - wheel.getChildAt(2).getBottom(), background.getLayerInsetBottom(1), 1);
		// Slot 0 is a filler row, so the tap leaves index 0 and reports nothing.
		tap(wheel, 0);
		assertEquals(0, wheel.getSelectedItemIndex());
		assertEquals(Arrays.asList(), picked);
		// A tap two rows below the centre jumps straight to item2 and reports it once.
		tap(wheel, 4);
		assertEquals(Arrays.asList("item2"), picked);
		assertEquals(2, wheel.getSelectedItemIndex());

		wheel.setSelectedItemIndex(3);
		// At the last index the fillers move below, so the rows are item1 to item3 and then two
		// empty rows.
		assertEquals(Arrays.asList("item1", "item2", "item3", "", ""), rows(wheel));
		wheel.setSelectedItemIndex(4);
		wheel.setSelectedItemIndex(-1);
		// Indexes 4 and -1 lie outside 0..3 and are ignored.
		assertEquals(3, wheel.getSelectedItemIndex());
	}

	@Test
	public void wheelModeWrapsAroundAndFallsBackToListModeUnderFiveItems() {
		WheelView wheel = wheel(WheelView.MODE_WHEEL_SCROLL, 6);
		wheel.setSelectedItemIndex(0);
		// Wheel mode has no fillers: at index 0 the rows above are item4 and item5, wrapping from
		// the end.
		assertEquals(Arrays.asList("item4", "item5", "item0", "item1", "item2"), rows(wheel));
		settle();
		int row = wheel.getChildAt(0).getHeight();
		// At 100 ms between 10-pixel moves the drag is slow, and the test expects it to settle on
		// item4 and report it once.
		drag(wheel, 20, 2.7f * row, 100);
		assertEquals(4, wheel.getSelectedItemIndex());
		assertEquals(Arrays.asList("item2", "item3", "item4", "item5", "item0"), rows(wheel));
		assertEquals(Arrays.asList("item4"), picked);
		// From item4, slot 4 is two rows down, which wraps to item0; slot 0 is two rows up again,
		// back to item4.
		tap(wheel, 4);
		assertEquals(0, wheel.getSelectedItemIndex());
		tap(wheel, 0);
		assertEquals(4, wheel.getSelectedItemIndex());
		assertEquals(Arrays.asList("item4", "item0", "item4"), picked);

		// With only four items a wheel-mode wheel shows fillers as list mode does.
		assertEquals(Arrays.asList("", "", "item0", "item1", "item2"), rows(wheel(WheelView.MODE_WHEEL_SCROLL, 4)));
	}

	@Test
	public void scrollingToAnIndexMovesTheRowsOneByOne() {
		WheelView wheel = wheel(WheelView.MODE_LIST_SCROLL, 10);
		wheel.setSelectedItemIndexOnly(3);
		assertEquals(3, wheel.getSelectedItemIndex());
		// At index 3 the rows are item1 to item5 and the first row's top is 0, so the move ends
		// aligned on a row.
		assertEquals(Arrays.asList("item1", "item2", "item3", "item4", "item5"), rows(wheel));
		assertEquals(0, wheel.getChildAt(0).getTop());
		wheel.setSelectedItemIndexOnly(1);
		assertEquals(Arrays.asList("", "item0", "item1", "item2", "item3"), rows(wheel));
		// 10 is past the last index, 9, so the selection stays at 1.
		wheel.setSelectedItemIndexOnly(10);
		assertEquals(1, wheel.getSelectedItemIndex());
	}

	@Test
	public void overScrollAtEitherEndBouncesBackToTheFirstOrLastRow() {
		WheelView wheel = wheel(WheelView.MODE_LIST_SCROLL, 3);
		int row = wheel.getChildAt(0).getHeight();
		// Dragging the first row down overshoots the start, and the wheel is expected to bounce
		// back with item0 centred and its top again two rows down.
		drag(wheel, 20, row, 100);
		assertEquals(Arrays.asList("", "", "item0", "item1", "item2"), rows(wheel));
		assertEquals(2 * row, wheel.getChildAt(2).getTop());
		wheel.setSelectedItemIndex(2);
		settle();
		drag(wheel, 200, -row, 100);
		assertEquals(Arrays.asList("item0", "item1", "item2", "", ""), rows(wheel));
		assertEquals(2 * row, wheel.getChildAt(2).getTop());
		// Two reports are expected in all, item0 and then item2.
		assertEquals(Arrays.asList("item0", "item2"), picked);
	}

	@Test
	public void aTouchDuringASnapLeavesTheNextFlingToSettleOnARow() {
		WheelView wheel = wheel(WheelView.MODE_LIST_SCROLL, 10);
		int row = wheel.getChildAt(0).getHeight();
		// a drag too slow to fling, let go past half a row: the wheel snaps on, and a finger lands meanwhile
		touch(wheel, MotionEvent.ACTION_DOWN, 0, 200);
		for (int i = 1; i <= 5; i++) {
			touch(wheel, MotionEvent.ACTION_MOVE, i * 1000, 200 - 10 * i);
		}
		touch(wheel, MotionEvent.ACTION_UP, 6000, 150);
		// This second ACTION_DOWN lands while the snap after the slow 50-pixel drag is still
		// running, and the wheel is expected to end on index 1 once it settles.
		touch(wheel, MotionEvent.ACTION_DOWN, 0, 100);
		settle();
		touch(wheel, MotionEvent.ACTION_UP, 50, 100);
		assertEquals(1, wheel.getSelectedItemIndex());
		picked.clear();
		// A fast drag at 10 ms a step flings; the rows must end aligned, with five children and
		// the first at top 0, and one report naming the final index.
		drag(wheel, 200, -2.5f * row, 10);
		assertEquals(5, wheel.getChildCount());
		assertEquals(0, wheel.getChildAt(0).getTop());
		assertEquals(Arrays.asList("item" + wheel.getSelectedItemIndex()), picked);
	}

	@Test
	public void aScreenReaderScrollsAPageOnceItHasFocusedTheWheel() {
		WheelView wheel = wheel(WheelView.MODE_LIST_SCROLL, 10);
		// Until a child has reported accessibility focus the wheel refuses to scroll for a screen
		// reader.
		assertFalse(wheel.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null));
		wheel.onRequestSendAccessibilityEvent(wheel.getChildAt(2),
				AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED));
		AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
		wheel.onInitializeAccessibilityNodeInfo(info);
		assertTrue(info.isScrollable());
		// At index 0 only forward scrolling is offered, and backward appears once the wheel has
		// moved.
		assertTrue(info.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD));
		assertFalse(info.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD));

		assertTrue(wheel.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null));
		// A forward page moves three rows: from index 0 the top row becomes item1, which puts
		// item3 in the centre.
		assertEquals("item1", rows(wheel).get(0));
		info = AccessibilityNodeInfo.obtain();
		wheel.onInitializeAccessibilityNodeInfo(info);
		assertTrue(info.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD));
		assertTrue(wheel.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null));
		assertEquals(Arrays.asList("", "", "item0", "item1", "item2"), rows(wheel));
	}

	@Test
	public void fontsTheSelectedRowsColourWidthAndHeight() {
		WheelView wheel = wheel(WheelView.MODE_LIST_SCROLL, 5);
		wheel.setFontProperties(new WheelView.FontProperties(Color.BLUE, 20F, Typeface.ITALIC, null));
		// The selected text colour overrides the font colour only on the centre row.
		wheel.setSelectedItemTextColor(Color.RED);
		TextView centre = (TextView) wheel.getChildAt(2);
		TextView below = (TextView) wheel.getChildAt(3);
		assertEquals(Color.RED, centre.getCurrentTextColor());
		assertEquals(Color.BLUE, below.getCurrentTextColor());
		assertEquals(20F, below.getTextSize(), 0.01F);
		assertEquals(Typeface.ITALIC, below.getTypeface().getStyle());
		tap(wheel, 3);
		assertEquals(Color.RED, ((TextView) wheel.getChildAt(2)).getCurrentTextColor());
		assertEquals("item1", ((TextView) wheel.getChildAt(2)).getText().toString());
		wheel.setSelectedItemIndexOnly(3);
		wheel.setSelectedItemIndexOnly(1);
		List<Integer> colours = new ArrayList<>();
		for (int i = 0; i < wheel.getChildCount(); i++) {
			colours.add(((TextView) wheel.getChildAt(i)).getCurrentTextColor());
		}
		// After moving to 3 and back to 1, the red colour follows the centre slot and not the rows
		// that once held it.
		assertEquals(Arrays.asList(Color.BLUE, Color.BLUE, Color.RED, Color.BLUE, Color.BLUE), colours);

		wheel.setWidth(120);
		wheel.setHeight(250);
		wheel.requestLayout();
		settle();
		assertEquals(120, wheel.getChildAt(1).getWidth());
		// A height of 250 split over five rows gives rows 50 high, each as wide as the wheel's
		// 120.
		assertEquals(50, wheel.getChildAt(1).getHeight());
		assertEquals(250, wheel.getHeight());
	}
}
