/*
 * Stand-in for the runtime's widget base: a widget keeps its properties in its own Lua table, and
 * the base holds the view state that the runtime tracks and turns property values (skins, margins,
 * padding, accessibility) into what a view takes. Only the members that the picker uses are here;
 * the runtime's own handling of common properties and touches is left to the runtime.
 */
package com.solvavo.api.ui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import jsbridge.Skin;
import jsbridge.SkinFactory;

public class LuaWidget extends LuaTable {
	// property keys
	public static final String іііі0456іі = "id";
	public static final String і0456іі0456іі = "skin";
	public static final String іі0456і0456іі = "focusSkin";
	public static final String ќќќ045C045C045Cќ = "focusSkinProperties";
	public static final String і04560456і0456іі = "isVisible";
	public static final String ііі04560456іі = "visible";
	public static final String і0456і04560456іі = "containerWeight";
	public static final String іі045604560456іі = "hExpand";
	public static final String і045604560456і0456і = "margin";
	public static final String іііі04560456і = "padding";
	public static final String іі0456045604560456і = "accessibilityConfig";
	public static final String ііі0456і0456і = "enabled";
	public static final String і0456ііі0456і = "vExpand";
	public static final String ііііі0456і = "widgetAlignment";
	public static final String іі0456і04560456і = "marginInPixel";
	public static final String іі0456іі0456і = "paddingInPixel";

	// view states
	public static final int ИИ0418ИИИИ = 0;
	public static final int И04180418ИИИИ = 1;

	public int ИИИ0418ИИИ = ИИ0418ИИИИ;
	/** The view handed to the runtime, once made. */
	public View И0418ИИ0418ИИ;
	/** Haptic feedback on. */
	public boolean ИИ0418ИИИ0418;
	/** The parent widget. */
	public LuaWidget И04180418И0418И0418;
	/** Set by the runtime for a widget whose clone keeps its layout as it is. */
	public boolean И04180418041804180418И;

	public LuaWidget() {
		super(0, 0);
	}

	/** The load factor and the layout flag are the runtime's own business. */
	public LuaWidget(int arraySize, int hashSize, float loadFactor, boolean hasLayoutTable) {
		super(arraySize, hashSize);
	}

	public LuaWidget(LuaTable props, LuaTable defaults) {
		super(0, props.map.size() + defaults.map.size());
		map.putAll(defaults.map);
		map.putAll(props.map);
	}

	public View getWidget() {
		return И0418ИИ0418ИИ;
	}

	public void cleanup() {
		И0418ИИ0418ИИ = null;
	}

	/** A property changed after the view was made. */
	public void Ҁ0480Ҁ0480Ҁ0480ҀҀ(Object key, Object value) {
		ђ045204520452ђ0452ђ0452(key, value);
	}

	/** The base's own handling of a property change; the properties common to all widgets are the runtime's. */
	public void ђ045204520452ђ0452ђ0452(Object key, Object value) {
	}

	/** The view is ready for touches. */
	public void Ѡ0460ѠѠѠѠѠ0460() {
	}

	/** A touch raised to the widget; running its touch callbacks is the runtime's. */
	public void ШШ0428Ш0428ШШ0428(MotionEvent event) {
		Log.d("LuaWidget", "touch " + MotionEvent.actionToString(event.getAction()) + " on " + getTable(іііі0456іі));
	}

	/** Called after the view is made. */
	public void ҀҀҀ048004800480ҀҀ() {
		Ѡ0460ѠѠѠѠѠ0460();
	}

	/** The common properties that a widget made from three tables leaves to the base. */
	public void ѳ04730473ѳ04730473ѳ0473(LuaTable basic, LuaTable layout, LuaTable platform) {
		copyProperty(basic, ќќќ045C045C045Cќ);
		copyProperty(basic, ііі04560456іі);
		copyProperty(layout, іііі04560456і);
	}

	private void copyProperty(LuaTable from, String key) {
		if (from != null && from.getTable(key) != LuaNil.nil) {
			map.put(key, from.getTable(key));
		}
	}

	public Skin ѳѳ0473ѳ0473ѳ0473ѳ(Skin skin) {
		return skin != null ? new Skin(skin) : new Skin();
	}

	public int ѹ04790479ѹѹ047904790479(boolean visible) {
		return visible ? View.VISIBLE : View.GONE;
	}

	/** Margin: a list of left, top, right and bottom in pixels. */
	public int[] ѳѳѳѳ04730473ѳѳ(Object value, LuaWidget parent) {
		return toPixels(value);
	}

	/** Padding: a list of left, top, right and bottom in pixels. */
	public int[] ѳ0473ѳѳ04730473ѳѳ(Object value, LuaWidget parent) {
		return toPixels(value);
	}

	private static int[] toPixels(Object value) {
		int[] pixels = new int[4];
		if (value instanceof LuaTable) {
			for (int i = 0; i < 4 && i < ((LuaTable) value).list.size(); i++) {
				pixels[i] = ((Double) ((LuaTable) value).list.get(i)).intValue();
			}
		}
		return pixels;
	}

	/** The text a screen reader speaks: the label, value and hint that the config holds. */
	public String ррр0440044004400440р(LuaTable config) {
		StringBuilder text = new StringBuilder();
		for (String key : new String[] {"a11yLabel", "a11yValue", "a11yHint"}) {
			if (config.getTable(key) instanceof String) {
				text.append(text.length() > 0 ? " " : "").append(config.getTable(key));
			}
		}
		return text.toString();
	}

	public void Ҁ04800480ҀҀҀҀҀ(Object value) {
		ИИ0418ИИИ0418 = Boolean.TRUE.equals(value);
	}

	/** Tags the view with the widget's id, for automation. */
	public void Ѡ04600460ѠѠѠѠ0460(View view) {
		view.setTag(getTable(іііі0456іі));
	}

	/** Whether the parent lays the widget out by flex. */
	public boolean ѹѹ04790479ѹ047904790479() {
		return И04180418И0418И0418 != null && И04180418И0418И0418.getWidget() instanceof KonyFlexLayout;
	}

	// steps of createClone

	public void ѳѳѳ047304730473ѳѳ(LuaWidget source) {
		И04180418И0418И0418 = source.И04180418И0418И0418;
		ИИ0418ИИИ0418 = source.ИИ0418ИИИ0418;
	}

	public void Ҁ0480ҀҀ04800480ҀҀ() {
	}

	/** Whether the clone's box layout properties are its own copies. */
	public boolean ѳѳ0473ѳѳѳ04730473() {
		return !ѹѹ04790479ѹ047904790479();
	}

	public void б0431б0431б04310431б() {
	}

	/** A copy of a padding table. */
	public Object ҀҀҀҀ0480Ҁ0480Ҁ(Object padding) {
		LuaTable copy = new LuaTable(4, 0);
		copy.list.addAll(((LuaTable) padding).list);
		return copy;
	}

	// skins of the widget with one attribute taken from the value

	private Skin widgetSkin() {
		return ѳѳ0473ѳ0473ѳ0473ѳ(SkinFactory.createSkin(getTable(і0456іі0456іі)));
	}

	private Skin skinWith(String attribute, Object value) {
		LuaTable props = new LuaTable(0, 1);
		props.setTable(attribute, value);
		return ѳѳ0473ѳѳ0473ѳ0473(props);
	}

	/** Background colour. */
	public Skin ѳ0473047304730473ѳѳ0473(Object value) {
		return skinWith("backgroundColor", value);
	}

	/** Background gradient, top to bottom. */
	public Skin ѳѳѳѳѳ0473ѳ0473(int[] colors, int type, float[] stops) {
		Skin skin = widgetSkin();
		skin.gradientColors = colors;
		return skin;
	}

	/** Background gradient from a list of colours. */
	public Skin ѳѳѳ0473ѳѳѳ0473(int[] colors, int type, float[] stops) {
		return ѳѳѳѳѳ0473ѳ0473(colors, type, stops);
	}

	/** Border colour. */
	public Skin ѳ04730473ѳѳѳѳ0473(Object value) {
		return skinWith("borderColor", value);
	}

	/** The attributes of another skin table. */
	public Skin ѳѳ0473ѳѳ0473ѳ0473(Object value) {
		Skin skin = widgetSkin();
		SkinFactory.applySkinProperties(skin, (LuaTable) value);
		return skin;
	}

	/** Text colour. */
	public Skin ѳ04730473ѳѳ0473ѳ0473(Object value) {
		return skinWith("fontColor", value);
	}
}
