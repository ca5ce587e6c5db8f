/*
 * Drives the picker view directly, without the bridge: each test starts the runtime's activity,
 * fills components with PickerItems, calls applyLayout, shows the view through the shared fixtures
 * and then reads rows, selection, listener calls, sizes and backgrounds back off the wheels. Each
 * component is one WheelView child, in component order, and shows five rows with the selected one
 * in the middle slot 2.
 */
package com.solvavo.api.ui;

import static jsbridge.Fixtures.*;
import static org.junit.Assert.*;

import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.solvavo.android.KonyMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KonyPickerViewTest {
	private KonyMain activity;
	private KonyPickerView picker;

	@Before
	public void startTheRuntime() {
		activity = startRuntime();
		picker = new KonyPickerView(activity);
	}

	/**
	 * Each row's key is its text in lower case and its width 50, and its accessibility text is
	 * padded with spaces, so the expected description "A row" checks that the padding is trimmed.
	 */
	private static List<KonyPickerView.PickerItem> items(String... texts) {
		List<KonyPickerView.PickerItem> items = new ArrayList<>();
		for (String text : texts) {
			items.add(new KonyPickerView.PickerItem(text.toLowerCase(), text, 50, " " + text + " row "));
		}
		return items;
	}

	private WheelView wheel(int component) {
		return (WheelView) picker.getChildAt(component);
	}

	@Test
	public void componentsAreAddedReplacedTrimmedAndCleared() {
		picker.addComponent(0, items("A", "B"), 50);
		picker.addComponent(1, items("C"), 50);
		picker.addComponent(2, items("D"), 50);
		// applyLayout runs twice on purpose, since the view object must still hold the picker only
		// once afterwards.
		picker.applyLayout();
		picker.applyLayout();
		show(activity, picker.getViewObject());
		assertEquals(1, ((LinearLayout) picker.getViewObject()).getChildCount());
		// Two filler rows sit above A because the selection starts at index 0 in slot 2, and one
		// filler takes the slot below B.
		assertEquals(Arrays.asList("", "", "A", "B", ""), rows(wheel(0)));
		assertEquals("A row", wheel(0).getChildAt(2).getContentDescription());

		picker.setComponent(1, items("E", "F", "G"));
		// Adding at an index that already has a component replaces it, and a width of 100 is
		// expected to become MATCH_PARENT.
		picker.addComponent(0, items("H"), 100);
		assertEquals(Arrays.asList("", "", "E", "F", "G"), rows(wheel(1)));
		assertEquals(Arrays.asList("", "", "H", "", ""), rows(wheel(0)));
		assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, wheel(0).getLayoutParams().width);
		// Asking for more components than exist adds none, so three stay; asking for fewer trims
		// the picker to that count.
		picker.setNumberOfComponents(5);
		assertEquals(3, picker.getChildCount());
		picker.setNumberOfComponents(1);
		assertEquals(1, picker.getChildCount());
		picker.clearComponents();
		assertEquals(0, picker.getChildCount());
		assertSame(picker, ((LinearLayout) picker.getViewObject()).getChildAt(0));
	}

	@Test
	public void theSelectedRowIsReadSetAndReportedToTheListener() {
		picker.addComponent(0, items("A", "B"), 50);
		picker.addComponent(1, items("C", "D", "E"), 50);
		List<String> picked = new ArrayList<>();
		picker.setOnValueSelectedListener((component, item) -> picked.add(component + ":" + item.itemKey));
		picker.applyLayout();
		show(activity, picker.getViewObject());
		picker.setSelectedItem(1, 2);
		assertEquals("e", picker.getSelectedItem(1).itemKey);
		assertNull(picker.getSelectedItem(2));
		// Slot 3 is the row just below the centre, so the tap selects B in component 0.
		tap(wheel(0), 3);
		assertEquals(Arrays.asList("0:b"), picked);
		List<String> touches = new ArrayList<>();
		// Only touches after this listener is set are seen: the second tap's ACTION_DOWN (0) and
		// ACTION_UP (1).
		picker.setRaiseMotionEventListener(event -> touches.add(String.valueOf(event.getAction())));
		tap(wheel(1), 1);
		assertEquals(Arrays.asList("0:b", "1:d"), picked);
		assertEquals(Arrays.asList("0", "1"), touches);
	}

	@Test
	public void sizeViewTypeHintAndLayout() {
		picker.setHExpand(true);
		picker.addComponent(0, items("A"), 50);
		picker.addComponent(1, items("B"), 50);
		picker.setOnValueSelectedListener((component, item) -> { });
		picker.applyLayout();
		show(activity, picker.getViewObject());
		assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, picker.getLayoutParams().width);
		picker.setWidth(300);
		picker.setHeight(250);
		picker.refreshLayout();
		settle();
		// 300 pixels shared by two components give each row a maximum width of 150.
		assertEquals(150, ((android.widget.TextView) wheel(1).getChildAt(2)).getMaxWidth());
		assertEquals(250, wheel(1).getHeight());
		assertEquals(300, picker.getViewObject().getLayoutParams().width);

		assertEquals(2, ((LayerDrawable) wheel(0).getBackground()).getNumberOfLayers());
		picker.setViewType(KonyPickerView.VIEW_TYPE_WHEEL);
		settle();
		LayerDrawable background = (LayerDrawable) wheel(0).getBackground();
		assertEquals(3, background.getNumberOfLayers());
		// The wheel view type adds a third background layer whose top inset is 100: the wheel is
		// 250 high, so each of its five rows is 50, and two rows lie above the centre.
		assertEquals(100, background.getLayerInsetTop(2));
		assertTrue(picker.getPaddingTop() > 0);

		picker.setAccessibilityHint("Pick one");
		assertEquals("Pick one", picker.getContentDescription());
		assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_YES, picker.getImportantForAccessibility());
		picker.setAccessibilityHint(null);
		assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO, picker.getImportantForAccessibility());
		picker.setWeight(0.5f);
		picker.refreshLayout();
		assertEquals(0.5f, ((LinearLayout.LayoutParams) picker.getViewObject().getLayoutParams()).weight, 0.001f);
	}
}
