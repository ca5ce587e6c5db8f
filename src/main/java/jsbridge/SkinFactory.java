package jsbridge;

import android.graphics.Color;
import android.graphics.Typeface;

import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Arrays;

/**
 * Makes skins from skin tables. A skin table holds any of: fontColor, backgroundColor and
 * borderColor as colour strings ("#RRGGBB" or "#AARRGGBB"), fontSize and fontStyle (a Typeface
 * style) as numbers, and font as a font family name.
 */
public class SkinFactory {

	/** The skin for a skin table, or null for a value that is no table. */
	public static Skin createSkin(Object value) {
		if (!(value instanceof LuaTable)) {
			return null;
		}
		Skin skin = new Skin();
		applySkinProperties(skin, (LuaTable) value);
		return skin;
	}

	/** Lays the attributes that the table holds over the skin; true when any of them changed it. */
	public static boolean applySkinProperties(Skin skin, LuaTable props) {
		// This snapshot is what the return value compares against.
		Skin before = new Skin(skin);
		Object value;
		// LuaNil.nil marks a key that is absent. Any value other than a String throws
		// ClassCastException, and a malformed colour makes parseColor throw.
		if ((value = props.getTable("fontColor")) != LuaNil.nil) {
			skin.textColor = Color.parseColor((String) value);
		}
		if ((value = props.getTable("fontSize")) != LuaNil.nil) {
			// Lua numbers arrive as Double.
			skin.textSize = ((Double) value).floatValue();
		}
		if ((value = props.getTable("fontStyle")) != LuaNil.nil) {
			// intValue truncates, so 1.9 becomes style 1.
			skin.textStyle = ((Double) value).intValue();
		}
		if ((value = props.getTable("font")) != LuaNil.nil) {
			// The font name gives only the family. The style comes separately from textStyle.
			skin.fontFamily = Typeface.create((String) value, Typeface.NORMAL);
		}
		if ((value = props.getTable("backgroundColor")) != LuaNil.nil) {
			skin.backgroundColor = Color.parseColor((String) value);
			// A solid colour clears any gradient, or the gradient would still be drawn.
			skin.gradientColors = null;
		}
		if ((value = props.getTable("borderColor")) != LuaNil.nil) {
			skin.borderColor = Color.parseColor((String) value);
		}
		// fontFamily is compared by reference. Setting a value equal to the current one, such as
		// "#000000" on the default black, reports no change.
		return skin.textColor != before.textColor || skin.textSize != before.textSize
				|| skin.textStyle != before.textStyle || skin.fontFamily != before.fontFamily
				|| skin.backgroundColor != before.backgroundColor
				|| !Arrays.equals(skin.gradientColors, before.gradientColors)
				|| skin.borderColor != before.borderColor;
	}
}
