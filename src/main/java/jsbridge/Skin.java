package jsbridge;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * How a widget looks: its text colour, size, style and font, and the background it draws (a
 * colour or a top-to-bottom gradient, with an optional 1 dp border).
 */
public class Skin {
	public int textColor = Color.BLACK;
	public float textSize = 18F;
	public int textStyle = Typeface.NORMAL;
	public Typeface fontFamily;
	public int backgroundColor = Color.TRANSPARENT;
	public int[] gradientColors;
	public int borderColor = Color.TRANSPARENT;

	public Skin() {
	}

	/**
	 * The gradient array and typeface are shared, not copied. Writing into gradientColors changes
	 * both skins.
	 */
	public Skin(Skin skin) {
		textColor = skin.textColor;
		textSize = skin.textSize;
		textStyle = skin.textStyle;
		fontFamily = skin.fontFamily;
		backgroundColor = skin.backgroundColor;
		gradientColors = skin.gradientColors;
		borderColor = skin.borderColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public int getTextStyle() {
		return textStyle;
	}

	public Typeface getFontFamily() {
		return fontFamily;
	}

	/** A new drawable on each call, since callers change its alpha. */
	public Drawable getBackgroundDrawable() {
		GradientDrawable background = new GradientDrawable();
		// A gradient takes the place of backgroundColor whenever one is set.
		if (gradientColors != null) {
			background.setColors(gradientColors);
		} else {
			background.setColor(backgroundColor);
		}
		// A transparent border means no stroke is drawn at all.
		if (borderColor != Color.TRANSPARENT) {
			background.setStroke(dpToPixels(1), borderColor);
		}
		return background;
	}

	public static int dpToPixels(int dp) {
		// This uses the system display metrics, not an activity's. At density 1.5, 1 dp rounds to
		// 2 px.
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}
}
