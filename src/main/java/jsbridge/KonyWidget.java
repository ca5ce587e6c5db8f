package jsbridge;

import android.view.View;

/**
 * The native view of a widget: its skins, margins, padding and layout, as the widget hands them on.
 */
public interface KonyWidget {
	void setOnFocusSkin(Skin skin);

	void setOffFocusSkin(Skin skin);

	void setMargins(int[] margins);

	void setPadding(int[] padding);

	void applyLayout();

	void applySkin();

	View getViewObject();

	String getKonyWidgetType();
}
