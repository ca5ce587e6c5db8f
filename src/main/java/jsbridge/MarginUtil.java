package jsbridge;

import android.view.View;
import android.widget.LinearLayout;

public class MarginUtil {

	/** Lays margins (left, top, right, bottom) onto the params that the view is laid out with. */
	public static void applyMargins(int[] margins, View view, LinearLayout.LayoutParams params) {
		// Needs at least four entries in the order left, top, right, bottom. A shorter array
		// throws.
		params.setMargins(margins[0], margins[1], margins[2], margins[3]);
		// The params are set again so that the view is laid out with the new margins.
		view.setLayoutParams(params);
	}
}
