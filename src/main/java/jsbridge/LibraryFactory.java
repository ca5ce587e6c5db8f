package jsbridge;

import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaTable;

public class LibraryFactory {

	/**
	 * The library behind LibraryBridge. "PickerView" makes a PickerViewWidget: from one property
	 * table, from the basic, layout and platform tables, or from positional arguments.
	 */
	public static Library createLibrary() {
		return new Library() {
			@Override
			public Object[] execute(String key, Object[] args) {
				// Any other key gives null rather than an empty array, so callers must check for
				// it.
				if (!"PickerView".equals(key)) {
					return null;
				}
				PickerViewWidget widget;
				// The one-table constructor is used only when that table is the sole argument.
				if (args.length == 1 && args[0] instanceof LuaTable) {
					widget = new PickerViewWidget((LuaTable) args[0]);
				} else if (args.length > 1 && args[0] instanceof LuaTable) {
					// The second and third arguments are the layout and platform tables. A missing
					// slot or a non-table gives null, so {basic, layout} passes a null platform
					// table.
					widget = new PickerViewWidget((LuaTable) args[0], table(args, 1), table(args, 2));
				} else {
					// Everything else, including no arguments at all, is read as positional
					// arguments.
					widget = new PickerViewWidget(args);
				}
				return new Object[] {widget};
			}
		};
	}

	private static LuaTable table(Object[] args, int index) {
		// Both an index past the end and LuaNil.nil give null.
		return index < args.length && args[index] instanceof LuaTable ? (LuaTable) args[index] : null;
	}
}
