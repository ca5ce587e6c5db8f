package jsbridge;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

public class WidgetConstants {

	/** The properties that a widget made from one table has where the table holds none. */
	public static LuaTable getDefaults() {
		// Sized for its single entry. Each call builds a new table, so callers may change it.
		LuaTable defaults = new LuaTable(0, 1);
		defaults.setTable(LuaWidget.і04560456і0456іі, Boolean.TRUE);
		return defaults;
	}
}
