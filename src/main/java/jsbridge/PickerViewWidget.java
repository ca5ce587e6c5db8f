/*
 * Connects a Lua-scripted picker widget to a native multi-column picker view. The constructors
 * copy properties from a Lua argument array or from Lua tables into the widget's property table,
 * and createView later reads those properties to build and configure the view. Master data comes
 * either as a row list (masterData) or as keyed records (masterDataMap). It is parsed into
 * componentMaps, one ordered key-to-item map per column, while itemsByComponent records the
 * current selection of each column. Selections made on the view update itemsByComponent and queue
 * the onSelection callback on the Lua handler. selectedKeys and selectedKeyValues are rebuilt from
 * itemsByComponent on every read.
 */
package jsbridge;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyPickerView;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps two views of the same data: the Lua property table, which is the source for createView and
 * is rewritten by syncComponentTable, and the parsed maps, which feed the picker view and the
 * selection queries.
 */
public class PickerViewWidget extends LuaWidget {
	private static final String LOG_TAG = "LuaPickerView";
	private static String FOCUS_SKIN_KEY = "focusSkin";
	public static String MASTER_DATA_KEY = "masterData";
	private static String MASTER_DATA_MAP_KEY = "masterDataMap";
	public static String ON_SELECTION_KEY = "onSelection";
	private static String SELECTED_KEY_VALUES_KEY = "selectedKeyValues";
	public static String SELECTED_KEYS_KEY = "selectedKeys";
	public static String VIEW_TYPE_KEY = "viewType";
	private KonyPickerView pickerView;
	/**
	 * One map per column, keyed by item key, with insertion order as row order; null until master
	 * data is parsed, and set back to null when master data is cleared.
	 */
	private LinkedHashMap<String, KonyPickerView.PickerItem>[] componentMaps;
	/**
	 * Maps column index to the selection recorded for that column. It is created together with
	 * componentMaps whenever the column count changes. A column with no rows never gets an entry.
	 */
	private LinkedHashMap<Integer, PickerItem> itemsByComponent = null;
	private KonyPickerView.OnValueSelectedListener selectionListener;
	public MotionEventListener motionEventListener;
	/**
	 * Set by setWeight so that createView applies the weight once the view exists, even if
	 * setWeight ran earlier.
	 */
	private boolean weightSet;
	/**
	 * The three tables passed to the three-table constructor; the other constructors leave them
	 * null.
	 */
	private LuaTable basicTable;
	private LuaTable layoutTable;
	private LuaTable platformTable;

	/**
	 * Takes positional arguments. Indices 0 to 8 are read without a length check, so args needs at
	 * least nine elements; only index 9 is optional. Index 0 is always stored, since getID reads
	 * it, while the other entries are stored only when they are neither null nor nil.
	 */
	public PickerViewWidget(Object[] args) {
		super(0, 10, 1.0F, false);
		// On each selection the item is recorded before anything else, so the automation payload
		// and any later selectedKeys read already include the new choice.
		this.selectionListener = new KonyPickerView.OnValueSelectedListener() {
			@Override
			public void onItemSelected(int componentIndex, KonyPickerView.PickerItem pickerItem) {
				PickerViewWidget.applyComponentItem(PickerViewWidget.this, componentIndex, pickerItem);
				final String item = pickerItem.itemKey;
				// report the selection to the automation VM
				if ((KonyMain.DEBUG) && (RuntimeMode.getMode() == RuntimeMode.RuntimeModeType.AUTOMATION)) {
					HashMap props = new HashMap();
					props.put("widgetType", "pickerview");
					props.put("ActionType", "selectItem");
					JSONObject metadata = new JSONObject();
					try {
						// Builds the array text by hand. Keys a and b give [ then "a", then "b",
						// and after the trailing comma is cut the result is ["a","b"], stored as a
						// string under selection.
						String selection = "[";
						for (Object selected : PickerViewWidget.getItemsByComponent(PickerViewWidget.this).values()) {
							selection = selection + "\"" + PickerViewWidget.PickerItem.keyOf((PickerViewWidget.PickerItem) selected) + "\",";
						}
						selection = selection.substring(0, selection.length() - 1);
						selection = selection + "]";
						metadata.put("selection", selection);
					} catch (JSONException ex) {
						KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2, LOG_TAG, Log.getStackTraceString(ex));
					}
					props.put("metadata", metadata);
					KonyApplication.getKonyAutomationVM().ц0446ц0446ццц0446(props, PickerViewWidget.this, null);
				}
				// Reads onSelection through this class's getTable override; a nil result means no
				// callback is queued, but the selection has still been recorded above.
				final Object onSelectionFn = PickerViewWidget.this.getTable(PickerViewWidget.ON_SELECTION_KEY);
				if (onSelectionFn != LuaNil.nil) {
					// Haptic feedback needs both the ИИ0418ИИИ0418 flag and a view that has been
					// returned by getWidget.
					if (ИИ0418ИИИ0418 && И0418ИИ0418ИИ != null) {
						И0418ИИ0418ИИ.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
					}
					// The message carries what=1, the callback as obj, and in the bundle the
					// widget (key0), the column index as a Double, the form Lua numbers take
					// (key1), and the item key or LuaNil.nil when the key is null (key2).
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = onSelectionFn;
					Bundle bundle = new Bundle(1);
					bundle.putSerializable("key0", PickerViewWidget.this);
					bundle.putSerializable("key1", Double.valueOf(componentIndex));
					Serializable selItem = item != null ? item : (Serializable) LuaNil.nil;
					bundle.putSerializable("key2", selItem);
					msg.setData(bundle);
					// sendMessage queues the message, so the callback runs later on the handler's
					// thread rather than inside this listener call.
					KonyMain.getLuaHandler().sendMessage(msg);
				}
			}
		};
		// The motion listener is created on demand by setupMotionListener.
		this.motionEventListener = null;
		super.setTable(іііі0456іі, args[0]);
		if ((args[1] != null) && (args[1] != LuaNil.nil)) {
			super.setTable(і0456іі0456іі, args[1]);
		}
		if ((args[2] != null) && (args[2] != LuaNil.nil)) {
			super.setTable(FOCUS_SKIN_KEY, args[2]);
		}
		if ((args[3] != null) && (args[3] != LuaNil.nil)) {
			super.setTable(MASTER_DATA_KEY, args[3]);
		}
		if ((args[4] != null) && (args[4] != LuaNil.nil)) {
			super.setTable(ON_SELECTION_KEY, args[4]);
		}
		if ((args[5] != null) && (args[5] != LuaNil.nil)) {
			super.setTable(і04560456і0456іі, args[5]);
		}
		if ((args[6] != null) && (args[6] != LuaNil.nil)) {
			super.setTable(і0456і04560456іі, args[6]);
		}
		if ((args[7] != null) && (args[7] != LuaNil.nil)) {
			super.setTable(іі045604560456іі, args[7]);
		}
		if ((args[8] != null) && (args[8] != LuaNil.nil)) {
			super.setTable(і0456ііі0456і, args[8]);
		}
		if ((args.length > 9) && (args[9] != null) && (args[9] != LuaNil.nil)) {
			super.setTable(ііііі0456і, args[9]);
		}
	}

	/**
	 * Used by createClone. Builds a fresh listener bound to the new instance and copies the
	 * source's list and map into new containers; the values inside are shared, not duplicated. The
	 * parsed maps are not copied here: createClone assigns them.
	 */
	public PickerViewWidget(PickerViewWidget widget) {
		// Same selection handling as the array constructor, bound to this instance.
		this.selectionListener = new KonyPickerView.OnValueSelectedListener() {
			@Override
			public void onItemSelected(int componentIndex, KonyPickerView.PickerItem pickerItem) {
				PickerViewWidget.applyComponentItem(PickerViewWidget.this, componentIndex, pickerItem);
				final String item = pickerItem.itemKey;
				// report the selection to the automation VM
				if ((KonyMain.DEBUG) && (RuntimeMode.getMode() == RuntimeMode.RuntimeModeType.AUTOMATION)) {
					HashMap props = new HashMap();
					props.put("widgetType", "pickerview");
					props.put("ActionType", "selectItem");
					JSONObject metadata = new JSONObject();
					try {
						String selection = "[";
						for (Object selected : PickerViewWidget.getItemsByComponent(PickerViewWidget.this).values()) {
							selection = selection + "\"" + PickerViewWidget.PickerItem.keyOf((PickerViewWidget.PickerItem) selected) + "\",";
						}
						selection = selection.substring(0, selection.length() - 1);
						selection = selection + "]";
						metadata.put("selection", selection);
					} catch (JSONException ex) {
						KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2, LOG_TAG, Log.getStackTraceString(ex));
					}
					props.put("metadata", metadata);
					KonyApplication.getKonyAutomationVM().ц0446ц0446ццц0446(props, PickerViewWidget.this, null);
				}
				final Object onSelectionFn = PickerViewWidget.this.getTable(PickerViewWidget.ON_SELECTION_KEY);
				if (onSelectionFn != LuaNil.nil) {
					if (ИИ0418ИИИ0418 && И0418ИИ0418ИИ != null) {
						И0418ИИ0418ИИ.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
					}
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = onSelectionFn;
					Bundle bundle = new Bundle(1);
					bundle.putSerializable("key0", PickerViewWidget.this);
					bundle.putSerializable("key1", Double.valueOf(componentIndex));
					Serializable selItem = item != null ? item : (Serializable) LuaNil.nil;
					bundle.putSerializable("key2", selItem);
					msg.setData(bundle);
					KonyMain.getLuaHandler().sendMessage(msg);
				}
			}
		};
		this.motionEventListener = null;
		// The property containers are new, so later setTable calls on the clone do not change the
		// source's table itself.
		list = new Vector(widget.list);
		map = new Hashtable(widget.map);
	}

	/**
	 * Passes the property table and the shared defaults to the base constructor; no
	 * picker-specific keys are copied here.
	 */
	public PickerViewWidget(LuaTable prop) {
		super(prop, WidgetConstants.getDefaults());
		// Same selection handling as the other constructors.
		this.selectionListener = new KonyPickerView.OnValueSelectedListener() {
			@Override
			public void onItemSelected(int componentIndex, KonyPickerView.PickerItem pickerItem) {
				PickerViewWidget.applyComponentItem(PickerViewWidget.this, componentIndex, pickerItem);
				final String item = pickerItem.itemKey;
				// report the selection to the automation VM
				if ((KonyMain.DEBUG) && (RuntimeMode.getMode() == RuntimeMode.RuntimeModeType.AUTOMATION)) {
					HashMap props = new HashMap();
					props.put("widgetType", "pickerview");
					props.put("ActionType", "selectItem");
					JSONObject metadata = new JSONObject();
					try {
						String selection = "[";
						for (Object selected : PickerViewWidget.getItemsByComponent(PickerViewWidget.this).values()) {
							selection = selection + "\"" + PickerViewWidget.PickerItem.keyOf((PickerViewWidget.PickerItem) selected) + "\",";
						}
						selection = selection.substring(0, selection.length() - 1);
						selection = selection + "]";
						metadata.put("selection", selection);
					} catch (JSONException ex) {
						KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2, LOG_TAG, Log.getStackTraceString(ex));
					}
					props.put("metadata", metadata);
					KonyApplication.getKonyAutomationVM().ц0446ц0446ццц0446(props, PickerViewWidget.this, null);
				}
				final Object onSelectionFn = PickerViewWidget.this.getTable(PickerViewWidget.ON_SELECTION_KEY);
				if (onSelectionFn != LuaNil.nil) {
					if (ИИ0418ИИИ0418 && И0418ИИ0418ИИ != null) {
						И0418ИИ0418ИИ.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
					}
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = onSelectionFn;
					Bundle bundle = new Bundle(1);
					bundle.putSerializable("key0", PickerViewWidget.this);
					bundle.putSerializable("key1", Double.valueOf(componentIndex));
					Serializable selItem = item != null ? item : (Serializable) LuaNil.nil;
					bundle.putSerializable("key2", selItem);
					msg.setData(bundle);
					KonyMain.getLuaHandler().sendMessage(msg);
				}
			}
		};
		this.motionEventListener = null;
	}

	/**
	 * Initial capacity is the total entry count of the three tables; a null table counts as 0.
	 * basicTable must not be null, since it is dereferenced unconditionally below.
	 */
	public PickerViewWidget(LuaTable basicTable, LuaTable layoutTable, LuaTable platformTable) {
		super(0, (basicTable != null ? basicTable.map.size() : 0) + (layoutTable != null ? layoutTable.map.size() : 0) + (platformTable != null ? platformTable.map.size() : 0), 1.0F, true);
		// Same selection handling as the other constructors.
		this.selectionListener = new KonyPickerView.OnValueSelectedListener() {
			@Override
			public void onItemSelected(int componentIndex, KonyPickerView.PickerItem pickerItem) {
				PickerViewWidget.applyComponentItem(PickerViewWidget.this, componentIndex, pickerItem);
				final String item = pickerItem.itemKey;
				// report the selection to the automation VM
				if ((KonyMain.DEBUG) && (RuntimeMode.getMode() == RuntimeMode.RuntimeModeType.AUTOMATION)) {
					HashMap props = new HashMap();
					props.put("widgetType", "pickerview");
					props.put("ActionType", "selectItem");
					JSONObject metadata = new JSONObject();
					try {
						String selection = "[";
						for (Object selected : PickerViewWidget.getItemsByComponent(PickerViewWidget.this).values()) {
							selection = selection + "\"" + PickerViewWidget.PickerItem.keyOf((PickerViewWidget.PickerItem) selected) + "\",";
						}
						selection = selection.substring(0, selection.length() - 1);
						selection = selection + "]";
						metadata.put("selection", selection);
					} catch (JSONException ex) {
						KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2, LOG_TAG, Log.getStackTraceString(ex));
					}
					props.put("metadata", metadata);
					KonyApplication.getKonyAutomationVM().ц0446ц0446ццц0446(props, PickerViewWidget.this, null);
				}
				final Object onSelectionFn = PickerViewWidget.this.getTable(PickerViewWidget.ON_SELECTION_KEY);
				if (onSelectionFn != LuaNil.nil) {
					if (ИИ0418ИИИ0418 && И0418ИИ0418ИИ != null) {
						И0418ИИ0418ИИ.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
					}
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = onSelectionFn;
					Bundle bundle = new Bundle(1);
					bundle.putSerializable("key0", PickerViewWidget.this);
					bundle.putSerializable("key1", Double.valueOf(componentIndex));
					Serializable selItem = item != null ? item : (Serializable) LuaNil.nil;
					bundle.putSerializable("key2", selItem);
					msg.setData(bundle);
					KonyMain.getLuaHandler().sendMessage(msg);
				}
			}
		};
		this.motionEventListener = null;
		// Keeps the source tables on the widget; the properties below are also copied into the
		// widget's own table.
		this.basicTable = basicTable;
		this.layoutTable = layoutTable;
		this.platformTable = platformTable;

		Object skinTable = null;

		// The id is copied without a nil check, unlike the optional keys below.
		super.setTable(LuaWidget.іііі0456іі, basicTable.getTable(іііі0456іі));

		// The base handling of the three tables runs before the picker-specific keys, so a value
		// copied below replaces whatever the base call stored under the same key.
		super.ѳ04730473ѳ04730473ѳ0473(basicTable, layoutTable, platformTable);
		skinTable = basicTable.getTable(і0456іі0456іі);
		if ((skinTable != LuaNil.nil)) {
			super.setTable(і0456іі0456іі, skinTable);
		}
		skinTable = basicTable.getTable(іі0456і0456іі);
		if ((skinTable != LuaNil.nil)) {
			super.setTable(іі0456і0456іі, skinTable);
		}
		// Stored through the base setTable, not this class's override, so masterData is not parsed
		// here; createView parses it later because componentMaps is still null.
		skinTable = basicTable.getTable(MASTER_DATA_KEY);
		if (skinTable != LuaNil.nil) {
			super.setTable(MASTER_DATA_KEY, skinTable);
		}

		// The variable holds each copied value in turn, not only callbacks.
		Object onSelectionFns = null;

		onSelectionFns = basicTable.getTable(і04560456і0456іі);
		if (onSelectionFns != LuaNil.nil) {
			super.setTable(і04560456і0456іі, onSelectionFns);
		}
		onSelectionFns = basicTable.getTable(ON_SELECTION_KEY);
		if (onSelectionFns != LuaNil.nil) {
			super.setTable(ON_SELECTION_KEY, onSelectionFns);
		}
		// Copied into the table, but this class's getTable always computes selectedKeyValues from
		// itemsByComponent, so the stored value is never returned by that read.
		onSelectionFns = basicTable.getTable(SELECTED_KEY_VALUES_KEY);
		if (onSelectionFns != LuaNil.nil) {
			super.setTable(SELECTED_KEY_VALUES_KEY, onSelectionFns);
		}
		// Stored raw; createView applies it with setSelectedKeys once the columns are parsed.
		onSelectionFns = basicTable.getTable(SELECTED_KEYS_KEY);
		if (onSelectionFns != LuaNil.nil) {
			super.setTable(SELECTED_KEYS_KEY, onSelectionFns);
		}
		onSelectionFns = basicTable.getTable(іі0456045604560456і);
		if (onSelectionFns != LuaNil.nil) {
			super.setTable(іі0456045604560456і, onSelectionFns);
		}
		onSelectionFns = basicTable.getTable("enableHapticFeedback");
		if (onSelectionFns != LuaNil.nil) {
			super.setTable("enableHapticFeedback", onSelectionFns);
		}

		Object enabledObj = basicTable.getTable(ііі0456і0456і);
		if (enabledObj != LuaNil.nil) {
			super.setTable(ііі0456і0456і, enabledObj);
		}

		// layoutTable and platformTable are optional; a null table contributes nothing.
		if (layoutTable != null) {
			skinTable = layoutTable.getTable(і045604560456і0456і);
			if (skinTable != LuaNil.nil) {
				super.setTable(і045604560456і0456і, skinTable);
			}
			skinTable = layoutTable.getTable(іі0456і04560456і);
			if (skinTable != LuaNil.nil) {
				super.setTable(іі0456і04560456і, skinTable);
			}
			skinTable = layoutTable.getTable(іі0456іі0456і);
			if (skinTable != LuaNil.nil) {
				super.setTable(іі0456іі0456і, skinTable);
			}
			skinTable = layoutTable.getTable(іі045604560456іі);
			if (skinTable != LuaNil.nil) {
				super.setTable(іі045604560456іі, skinTable);
			}
			skinTable = layoutTable.getTable(і0456і04560456іі);
			if (skinTable != LuaNil.nil) {
				super.setTable(і0456і04560456іі, skinTable);
			}
		}

		// viewType is read only from the platform table.
		if (platformTable != null) {
			skinTable = platformTable.getTable(VIEW_TYPE_KEY);
			if (skinTable != LuaNil.nil) {
				super.setTable(VIEW_TYPE_KEY, skinTable);
			}
		}
	}

	/**
	 * Builds and configures the view from stored properties. The order matters: master data must
	 * be parsed and columns added before selected keys are applied, and loading master data resets
	 * each column's selection to its first row, so setSelectedKeys has to run after it.
	 */
	private void createView() {
		pickerView = new KonyPickerView(KonyMain.getActContext());
		Object skinPropTbl = null;
		if ((skinPropTbl = super.getTable(VIEW_TYPE_KEY)) != LuaNil.nil) {
			// viewType is stored as a Lua number, a Double, and is truncated to int.
			pickerView.setViewType(((Double) skinPropTbl).intValue());
		}
		if ((skinPropTbl = super.getTable(і0456іі0456іі)) != LuaNil.nil) {
			Skin offSkin = SkinFactory.createSkin(skinPropTbl);
			if (offSkin != null) {
				pickerView.setOffFocusSkin(offSkin);
			}
		}
		// When the key ќќќ045C045C045Cќ holds a table, the focus skin is derived from the
		// off-focus skin through ѳѳ0473ѳ0473ѳ0473ѳ and then overlaid with that table. It is
		// applied when the overlay reports a change or an off-focus skin exists. Otherwise the
		// plain on-focus skin key is used.
		if ((skinPropTbl = super.getTable(ќќќ045C045C045Cќ)) instanceof LuaTable) {
			Skin offSkin = SkinFactory.createSkin(super.getTable(і0456іі0456іі));
			Skin focusSkin = ѳѳ0473ѳ0473ѳ0473ѳ(offSkin);
			if ((SkinFactory.applySkinProperties(focusSkin, (LuaTable) skinPropTbl)) || (offSkin != null)) {
				pickerView.setOnFocusSkin(focusSkin);
			}
		} else if ((skinPropTbl = super.getTable(іі0456і0456іі)) != LuaNil.nil) {
			Skin onSkin = SkinFactory.createSkin(skinPropTbl);
			if (onSkin != null) {
				pickerView.setOnFocusSkin(onSkin);
			}
		}
		if ((skinPropTbl = super.getTable(ііі04560456іі)) != LuaNil.nil) {
			boolean visible = ((Boolean) skinPropTbl).booleanValue();
			pickerView.setWidgetVisibility(ѹ04790479ѹѹ047904790479(visible));
		}

		if ((skinPropTbl = super.getTable(ON_SELECTION_KEY)) != LuaNil.nil) {
			pickerView.setOnValueSelectedListener(this.selectionListener);
		}
		// Horizontal expansion is applied only when the value under і0456і04560456іі is a nonzero
		// number and іі045604560456іі is set. skinPropTbl is reassigned by the last test, so
		// setHExpand receives the Boolean stored under іі045604560456іі.
		if (((skinPropTbl = super.getTable(і0456і04560456іі)) != LuaNil.nil) && (((Double) skinPropTbl).intValue() != 0) && ((skinPropTbl = super.getTable(іі045604560456іі)) != LuaNil.nil)) {
			pickerView.setHExpand((Boolean) skinPropTbl);
		}
		if ((skinPropTbl = super.getTable(і045604560456і0456і)) != LuaNil.nil) {
			pickerView.setMargins(ѳѳѳѳ04730473ѳѳ(skinPropTbl, И04180418И0418И0418));
		}
		if ((skinPropTbl = super.getTable(іііі04560456і)) != LuaNil.nil) {
			pickerView.setPadding(ѳ0473ѳѳ04730473ѳѳ(skinPropTbl, И04180418И0418И0418));
		}
		// Parsing runs only when nothing is parsed yet. Data set through setTable is already
		// parsed, and parsing again would reset every selection to the first row.
		if (this.componentMaps == null) {
			// When both forms are stored, masterData wins.
			if ((skinPropTbl = super.getTable(MASTER_DATA_KEY)) != LuaNil.nil) {
				loadMasterData((LuaTable) skinPropTbl);
			} else if ((skinPropTbl = super.getTable(MASTER_DATA_MAP_KEY)) != LuaNil.nil) {
				loadMasterDataMap((LuaTable) skinPropTbl);
			}
		}
		// The view now exists, so applyComponents no longer returns early.
		applyComponents();
		if ((skinPropTbl = super.getTable(SELECTED_KEYS_KEY)) != LuaNil.nil) {
			setSelectedKeys((LuaTable) skinPropTbl);
		}
		// Pushes the recorded selections, including any just set from selectedKeys, to row
		// positions in the view.
		restoreSelection();
		if ((skinPropTbl = super.getTable(і04560456і0456іі)) != LuaNil.nil) {
			boolean visible = ((Boolean) skinPropTbl).booleanValue();
			pickerView.setWidgetVisibility(ѹ04790479ѹѹ047904790479(visible));
		}

		if ((skinPropTbl = super.getTable(іі0456045604560456і)) != LuaNil.nil) {
			if ((skinPropTbl instanceof LuaTable)) {
				pickerView.setAccessibilityHint(ррр0440044004400440р((LuaTable) skinPropTbl));
			}
		}

		if ((skinPropTbl = super.getTable("enableHapticFeedback")) != LuaNil.nil) {
			Ҁ04800480ҀҀҀҀҀ(skinPropTbl);
		}
		// From here the state field equals И04180418ИИИИ. setFocus, the skin setters,
		// setVisibility and the property updates then act on the view directly, and setWeight
		// below no longer returns early.
		this.ИИИ0418ИИИ = И04180418ИИИИ;

		if ((skinPropTbl = super.getTable(ііі0456і0456і)) != LuaNil.nil) {
			setEnabled(((Boolean) skinPropTbl).booleanValue());
		}
		// Applies a weight that was requested before the view existed.
		if (this.weightSet) {
			setWeight();
		}
		ҀҀҀ048004800480ҀҀ();

		// View ids are assigned only when enableViewID is set.
		if (KonyMain.enableViewID) {
			Ѡ04600460ѠѠѠѠ0460(pickerView);
		}
	}

	/**
	 * Parses masterData: a list of components, each a list of rows
	 * {key, label[, accessibilityConfig]} followed by one trailing number, the component's width in
	 * percent. Passing null clears all components.
	 */
	private void loadMasterData(LuaTable pickerTable) {
		if (pickerTable == null) {
			this.componentMaps = null;
			return;
		}

		int numComponents = pickerTable.list.size();
		// The arrays are rebuilt only when the column count changes. With the same count the old
		// selection map is kept, and each column that has rows gets its entry overwritten below.
		if ((this.componentMaps == null) || (this.componentMaps.length != numComponents)) {
			this.componentMaps = new LinkedHashMap[numComponents];
			this.itemsByComponent = new LinkedHashMap();
		}
		for (int i = 0; i < numComponents; i++) {
			LinkedHashMap dataMap = new LinkedHashMap();
			this.componentMaps[i] = dataMap;
			LuaTable componentTable = (LuaTable) pickerTable.list.get(i);
			Vector componentList = componentTable.list;
			// A component with no entries keeps an empty map and its recorded selection is left
			// unchanged.
			if ((componentList != null) && (componentList.size() != 0)) {
				int numItems = componentList.size();
				// the last entry of a component holds its width in percent, the rest are rows
				for (int j = 0; j < numItems - 1; j++) {
					LuaTable rowTable = (LuaTable) componentList.get(j);
					Vector rowList = rowTable.list;
					// Rows need at least a key and a label; shorter rows are skipped.
					if (rowList.size() < 2) {
						continue;
					}
					Object keyObj = rowList.get(0);
					Object labelObj = rowList.get(1);
					String accessibilityText = null;
					if (rowList.size() > 2) {
						Object accessibilityConfig = rowList.get(2);
						if ((accessibilityConfig != null) && ((accessibilityConfig instanceof LuaTable))) {
							accessibilityText = ррр0440044004400440р((LuaTable) accessibilityConfig);
						}
					}
					// A nil or empty key, or a nil label, skips the row; a key that is not a
					// String fails the cast.
					if ((keyObj == LuaNil.nil) || (((String) keyObj).length() <= 0) || (labelObj == LuaNil.nil)) {
						continue;
					}
					// The width is read again for every row from the component's last entry and
					// truncated: 33.7 becomes 33.
					double widthPercent = ((Double) componentList.get(numItems - 1)).doubleValue();
					// With a duplicate key, the later row replaces the earlier item but keeps the
					// first row's position, as LinkedHashMap does.
					dataMap.put((String) keyObj, new KonyPickerView.PickerItem((String) keyObj, (String) labelObj, (int) widthPercent, accessibilityText));
				}

				// The first item becomes the default selection for the component. It overwrites
				// any selection stored for this index; a component with no rows has none.
				KonyPickerView.PickerItem firstItem = dataMap.isEmpty() ? null : (KonyPickerView.PickerItem) dataMap.get(dataMap.keySet().iterator().next());
				setComponentItem(i, firstItem);
			}
		}
	}

	/**
	 * Does nothing until createView has built the view; null or zero columns clear the view.
	 */
	private void applyComponents() {
		if (this.pickerView == null) {
			return;
		}
		if ((this.componentMaps == null) || (this.componentMaps.length == 0)) {
			pickerView.clearComponents();
			return;
		}
		int numComponents = this.componentMaps.length;
		// The column count is set before any column is added.
		pickerView.setNumberOfComponents(numComponents);
		for (int i = 0; i < numComponents; i++) {
			LinkedHashMap dataMap = this.componentMaps[i];
			ArrayList items = new ArrayList(dataMap.values());
			// The width comes from the first item. All items of a component are built with the
			// same value; a component with no rows gets 0.
			int widthPercent = items.isEmpty() ? 0 : ((KonyPickerView.PickerItem) items.get(0)).widthPercent;
			pickerView.addComponent(i, items, widthPercent);
		}
		// Registered even without an onSelection callback, so selections on the view always update
		// itemsByComponent; the listener itself skips the callback when onSelection is nil.
		pickerView.setOnValueSelectedListener(this.selectionListener);
		pickerView.applySkin();
	}

	/**
	 * Parses masterDataMap: each component is {itemsTable, keyField, valueField, widthPercent}. Each
	 * item is a map read through keyField and valueField. Items with a missing, nil or empty key,
	 * or a nil value, are skipped.
	 */
	private void loadMasterDataMap(LuaTable masterData) {
		if (masterData == null) {
			this.componentMaps = null;
			return;
		}

		Vector compList = masterData.list;
		int numComponents = compList.size();
		// As in loadMasterData, the arrays are rebuilt only when the column count changes.
		if ((this.componentMaps == null) || (this.componentMaps.length != numComponents)) {
			this.componentMaps = new LinkedHashMap[numComponents];
			this.itemsByComponent = new LinkedHashMap();
		}
		for (int i = 0; i < numComponents; i++) {
			LinkedHashMap dataMap = new LinkedHashMap();

			LuaTable compTbl = (LuaTable) compList.get(i);
			Vector listVec = compTbl.list;

			// each component is {items, keyField, valueField, widthPercent}
			LuaTable itemsTbl = (LuaTable) listVec.get(0);
			Vector dataList = itemsTbl.list;

			// The field names say which entries of each record hold the key and the label; a
			// record missing a field yields null and is skipped below.
			String keyField = (String) listVec.get(1);
			String valueField = (String) listVec.get(2);
			// Truncated to int for every item of the column, so 50.9 becomes 50.
			double widthPercent = ((Double) listVec.get(3)).doubleValue();

			int numItems = dataList.size();

			for (int j = 0; j < numItems; j++) {
				LuaTable itemTbl = (LuaTable) dataList.get(j);
				Hashtable itemMap = itemTbl.map;
				String accessibilityText = null;
				String lblKey = (String) itemMap.get(keyField);
				String lblValue = (String) itemMap.get(valueField);
				// The accessibility configuration is read from each record under a fixed key, not
				// through a field name.
				Object accessibilityConfig = itemMap.get(іі0456045604560456і);
				if ((accessibilityConfig != null) && ((accessibilityConfig instanceof LuaTable))) {
					accessibilityText = ррр0440044004400440р((LuaTable) accessibilityConfig);
				}
				if ((lblKey == null) || ((Object) lblKey == LuaNil.nil) || (lblKey.length() <= 0) || (lblValue == null) || ((Object) lblValue == LuaNil.nil)) {
					continue;
				}
				// As with row lists, a duplicate key keeps its first position and takes the later
				// label.
				dataMap.put(lblKey, new KonyPickerView.PickerItem(lblKey, lblValue, (int) widthPercent, accessibilityText));
			}

			this.componentMaps[i] = dataMap;

			// The first row is recorded as the column's selection; a column with no rows keeps any
			// earlier selection.
			KonyPickerView.PickerItem firstItem = dataMap.isEmpty() ? null : (KonyPickerView.PickerItem) dataMap.get(dataMap.keySet().iterator().next());
			setComponentItem(i, firstItem);
		}
	}

	/**
	 * Replaces one column's rows. Before any parse, it edits the raw masterData table in place. It
	 * moves the old component's trailing width onto newComponent, so {{"a","A"},50} replaced by
	 * {{"x","X"}} stores {{"x","X"},50}, and newComponent itself is changed. masterDataMap is not
	 * handled on that path.
	 */
	public void setComponentItems(int componentIndex, LuaTable newComponent) {
		if (this.componentMaps == null) {
			Object masterDataObj = super.getTable(MASTER_DATA_KEY);
			if (masterDataObj != LuaNil.nil) {
				LuaTable masterData = (LuaTable) masterDataObj;
				int numComponents = masterData.list.size();
				// An out-of-range index is logged here, but returns silently on the parsed path
				// below.
				if ((componentIndex < 0) || (componentIndex > numComponents - 1)) {
					KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0, LOG_TAG, "Invalid componentindex");
					return;
				}
				LuaTable origComponent = (LuaTable) masterData.list.get(componentIndex);
				newComponent.list.add(origComponent.list.get(origComponent.list.size() - 1));
				masterData.list.set(componentIndex, newComponent);
			}
			return;
		}
		if ((componentIndex < 0) || (componentIndex > this.componentMaps.length - 1)) {
			return;
		}
		Vector compList = newComponent.list;
		int numItems = compList.size();
		// The new rows take their width from the old first row, so that value carries over into
		// the new rows; a component that had no rows gives 0.
		ArrayList<KonyPickerView.PickerItem> existingItems = new ArrayList(this.componentMaps[componentIndex].values());
		KonyPickerView.PickerItem firstItem = existingItems.isEmpty() ? null : existingItems.get(0);
		// The column's map is cleared in place, so any holder of the same array, such as a clone
		// from createClone, sees the new rows too.
		this.componentMaps[componentIndex].clear();
		for (int i = 0; i < numItems; i++) {
			LuaTable itemTbl = (LuaTable) compList.get(i);
			Vector dataList = itemTbl.list;
			// Each new row needs at least two entries; unlike loadMasterData, empty keys are
			// accepted here.
			Object keyObj = dataList.get(0);
			Object labelObj = dataList.get(1);
			String accessibilityText = null;
			if (dataList.size() > 2) {
				Object accessibilityConfig = dataList.get(2);
				if ((accessibilityConfig != null) && ((accessibilityConfig instanceof LuaTable))) {
					accessibilityText = ррр0440044004400440р((LuaTable) accessibilityConfig);
				}
			}
			if ((keyObj == LuaNil.nil) || (labelObj == LuaNil.nil)) {
				continue;
			}
			this.componentMaps[componentIndex].put((String) keyObj, new KonyPickerView.PickerItem((String) keyObj, (String) labelObj, firstItem == null ? 0 : firstItem.widthPercent, accessibilityText));
		}
		if (this.pickerView != null) {
			this.pickerView.setComponent(componentIndex, this.componentMaps[componentIndex].values());
			// The view decides the selection after the change, because the old key may be gone. If
			// the view reports null, the previous selection stays recorded.
			setComponentItem(componentIndex, this.pickerView.getSelectedItem(componentIndex));
		}
		// Writes the new rows back into the stored Lua table so later reads of masterData or
		// masterDataMap reflect them.
		syncComponentTable(componentIndex, this.componentMaps[componentIndex]);
	}

	/**
	 * Rewrites one component of the stored master data from the given map, keeping the stored
	 * form: trailing width for masterData, field-named records for masterDataMap.
	 */
	private void syncComponentTable(int componentIndex, LinkedHashMap<String, KonyPickerView.PickerItem> componentMap) {
		int index = 0;
		Object componentObj = null;
		if ((componentObj = super.getTable(MASTER_DATA_KEY)) != LuaNil.nil) {
			LuaTable componentTable = (LuaTable) ((LuaTable) componentObj).list.get(componentIndex);
			Vector dataItems = componentTable.list;
			// Counted once before the loop. Every entry but the last is a row, the last being the
			// width.
			int numberOfItems = dataItems.size();
			Iterator<String> keys = componentMap.keySet().iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				LuaTable tbl;
				// Once the existing rows run out, new rows are inserted before the width. For
				// {r0,50} and three keys: r0 is overwritten, then n1 goes in at 1 and n2 at 2,
				// giving {r0,n1,n2,50}.
				if (index >= numberOfItems - 1) {
					tbl = new LuaTable(2, 0);
					dataItems.add(index, tbl);
					KonyPickerView.PickerItem item = componentMap.get(key);
					tbl.list.add(0, key);
					tbl.list.add(1, item.text);
				} else {
					tbl = (LuaTable) dataItems.get(index);
					KonyPickerView.PickerItem item = componentMap.get(key);
					// Only the key and label are overwritten, so an accessibility entry at
					// position 2 stays.
					tbl.list.set(0, key);
					tbl.list.set(1, item.text);
				}
				index++;
			}
			if (dataItems != null) {
				// Removes the leftover rows but keeps the width: {r0,r1,r2,50} rewritten with one
				// key becomes {r0,50}.
				while (index < dataItems.size() - 1) {
					dataItems.remove(index);
				}
			}
		} else if ((componentObj = super.getTable(MASTER_DATA_MAP_KEY)) != LuaNil.nil) {
			Vector components = ((LuaTable) componentObj).list;
			LuaTable componentTable = (LuaTable) components.get(componentIndex);
			Vector dataItemsVec = ((LuaTable) componentTable.list.get(0)).list;
			int numberOfEntries = componentTable.list.size();
			// A component is {items, keyField, valueField, widthPercent}: the rows of the items
			// table are rewritten through those field names.
			String keyField = (String) componentTable.list.get(numberOfEntries - 3);
			String valueField = (String) componentTable.list.get(numberOfEntries - 2);

			Iterator<String> keys = componentMap.keySet().iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				LuaTable tbl;
				if (index >= dataItemsVec.size()) {
					tbl = new LuaTable(0, 2);
					dataItemsVec.add(index, tbl);
				} else {
					tbl = (LuaTable) dataItemsVec.get(index);
				}
				KonyPickerView.PickerItem item = componentMap.get(key);
				// Only the two named fields are written, so other fields of an existing record
				// stay.
				tbl.map.put(keyField, key);
				tbl.map.put(valueField, item.text);
				index++;
			}
			if (dataItemsVec != null) {
				// Removes the rows left after the rewritten ones.
				while (index < dataItemsVec.size()) {
					dataItemsVec.remove(index);
				}
			}
		}
	}

	/**
	 * Before the view exists and before any parse, the stored master data is parsed first so the
	 * key can be looked up. A key not in the column gives a null item, which setComponentItem
	 * ignores, and findItemIndex then returns -1.
	 */
	public void selectItemByKey(String key, int componentIndex) {
		if ((this.ИИИ0418ИИИ == ИИ0418ИИИИ) && (this.componentMaps == null)) {
			Object componentObj = null;
			if ((componentObj = super.getTable(MASTER_DATA_KEY)) != LuaNil.nil) {
				loadMasterData((LuaTable) componentObj);
			} else if ((componentObj = super.getTable(MASTER_DATA_MAP_KEY)) != LuaNil.nil) {
				loadMasterDataMap((LuaTable) componentObj);
			}
		}
		if ((this.componentMaps == null) || (componentIndex >= this.componentMaps.length)) {
			return;
		}
		KonyPickerView.PickerItem item = this.componentMaps[componentIndex].get(key);
		setComponentItem(componentIndex, item);
		if (this.pickerView != null) {
			// The view is addressed by position, the key's place in insertion order.
			int selectedItem = findItemIndex(componentIndex, key);
			if (selectedItem != -1) {
				this.pickerView.setSelectedItem(componentIndex, selectedItem);
			}
		}
	}

	/**
	 * The clone shares componentMaps and itemsByComponent by reference, so a selection or row
	 * change on one shows on the other.
	 */
	public LuaWidget createClone() {
		PickerViewWidget widget = new PickerViewWidget(this);
		widget.ѳѳѳ047304730473ѳѳ(this);
		widget.componentMaps = this.componentMaps;
		widget.itemsByComponent = this.itemsByComponent;
		widget.Ҁ0480ҀҀ04800480ҀҀ();
		Object objVisible = super.getTable(і04560456і0456іі);
		if ((objVisible != LuaNil.nil) && (objVisible != null)) {
			widget.setVisibility(((Boolean) objVisible).booleanValue());
		}
		// In this case the clone's padding is replaced with the value returned by ҀҀҀҀ0480Ҁ0480Ҁ
		// for the stored padding.
		if ((!this.И04180418041804180418И) && (ѳѳ0473ѳѳѳ04730473())) {
			widget.б0431б0431б04310431б();
			Object padding = widget.getTable(іііі04560456і);
			if (padding != LuaNil.nil) {
				Object paddingCopy = ҀҀҀҀ0480Ҁ0480Ҁ(padding);
				widget.setTable(іііі04560456і, paddingCopy);
			}
		}
		return widget;
	}

	@Override
	public void cleanup() {
		super.cleanup();
		if (this.pickerView != null) {
			this.pickerView.cleanup();
			this.pickerView = null;
		}
		this.motionEventListener = null;
		this.ИИИ0418ИИИ = ИИ0418ИИИИ;
	}

	public LuaWidget getParent() {
		return this.И04180418И0418И0418;
	}

	/**
	 * Returns the cached view if there is one. Otherwise it builds it when needed and caches
	 * either the picker view itself, after applying the skin, or its view object, after applying
	 * the layout, as ѹѹ04790479ѹ047904790479 decides. The cached field is also what the selection
	 * listener uses for haptic feedback.
	 */
	public View getWidget() {
		if (this.И0418ИИ0418ИИ != null) {
			return this.И0418ИИ0418ИИ;
		}
		if (this.ИИИ0418ИИИ == ИИ0418ИИИИ) {
			createView();
		}
		if (ѹѹ04790479ѹ047904790479()) {
			this.pickerView.applySkin();
			this.И0418ИИ0418ИИ = this.pickerView;
		} else {
			this.pickerView.applyLayout();
			this.И0418ИИ0418ИИ = this.pickerView.getViewObject();
		}
		return this.И0418ИИ0418ИИ;
	}

	public int getWidth() {
		return 0;
	}

	public void setEnabled(boolean b) {
	}

	/**
	 * Turning on focus in touch mode lets requestFocus succeed while the device is in touch mode.
	 * It is turned off again so later touches do not take focus.
	 */
	public void setFocus() {
		if (this.ИИИ0418ИИИ == И04180418ИИИИ) {
			this.pickerView.setFocusableInTouchMode(true);
			this.pickerView.requestFocus();
			this.pickerView.setFocusableInTouchMode(false);
		}
	}

	public void setFontColor(Object[] value) {
	}

	/**
	 * Each of these skin setters replaces the off-focus skin and reapplies it only once the view
	 * exists. Before that the call has no effect and nothing is stored.
	 */
	public void ѹ047904790479ѹ047904790479(Object key) {
		if (this.ИИИ0418ИИИ == И04180418ИИИИ) {
			this.pickerView.setOffFocusSkin(ѳ0473047304730473ѳѳ0473(key));
			this.pickerView.applySkin();
		}
	}

	/**
	 * The arguments must be an int array and a float array, or the casts fail.
	 */
	public void ѠѠ0460ѠѠѠѠѠ(Object colors, int n, Object gradientDirections) {
		if (this.ИИИ0418ИИИ == И04180418ИИИИ) {
			this.pickerView.setOffFocusSkin(ѳѳѳѳѳ0473ѳ0473((int[]) colors, n, (float[]) gradientDirections));
			this.pickerView.applySkin();
		}
	}

	public void Ѡ04600460ѠѠѠѠѠ(Object startColor, int endColor, Object colorStops) {
		if (this.ИИИ0418ИИИ == И04180418ИИИИ) {
			this.pickerView.setOffFocusSkin(ѳѳѳ0473ѳѳѳ0473((int[]) startColor, endColor, (float[]) colorStops));
			this.pickerView.applySkin();
		}
	}

	public void ѹ0479ѹѹ0479047904790479(Object borderSkin) {
		if (this.ИИИ0418ИИИ == И04180418ИИИИ) {
			this.pickerView.setOffFocusSkin(ѳ04730473ѳѳѳѳ0473(borderSkin));
			this.pickerView.applySkin();
		}
	}

	public void ѹѹ0479ѹ0479047904790479(Object backgroundSkin) {
		if (this.ИИИ0418ИИИ == И04180418ИИИИ) {
			this.pickerView.setOffFocusSkin(ѳѳ0473ѳѳ0473ѳ0473(backgroundSkin));
			this.pickerView.applySkin();
		}
	}

	public void ѹ0479ѹ04790479047904790479(Object key) {
		if (this.ИИИ0418ИИИ == И04180418ИИИИ) {
			this.pickerView.setOffFocusSkin(ѳ04730473ѳѳ0473ѳ0473(key));
			this.pickerView.applySkin();
		}
	}

	/**
	 * Stored first, so createView applies it if the view is built later.
	 */
	public void setVisibility(boolean visibility) {
		super.setTable(і04560456і0456іі, new Boolean(visibility));
		if (this.ИИИ0418ИИИ == И04180418ИИИИ) {
			this.pickerView.setWidgetVisibility(ѹ04790479ѹѹ047904790479(visibility));
		}
	}

	@Override
	public Object getTable(Object key) {
		// Interning lets == match the constant keys, which are string literals. The key must be a
		// String or the cast fails.
		String keyString = ((String) key).intern();
		if (keyString == SELECTED_KEY_VALUES_KEY) {
			return buildSelectedKeyValues();
		}
		if (keyString == SELECTED_KEYS_KEY) {
			return buildSelectedKeys();
		}
		return super.getTable(keyString);
	}

	/**
	 * Returns null, not nil, when nothing is parsed. Entries follow itemsByComponent order, not
	 * column count. If columns 0 and 2 have rows and column 1 has none, the result is
	 * {{k0,v0},{k2,v2}}.
	 */
	private LuaTable buildSelectedKeyValues() {
		if ((this.componentMaps == null) || (this.componentMaps.length == 0)) {
			return null;
		}
		if (this.itemsByComponent == null) {
			return null;
		}
		int numComponents = this.componentMaps.length;
		LuaTable selectedKeyValuesTbl = new LuaTable(numComponents, 0);
		Iterator<Integer> it = this.itemsByComponent.keySet().iterator();
		while (it.hasNext()) {
			int compIdx = it.next().intValue();
			LuaTable componentTbl = new LuaTable(2, 0);

			PickerItem select = this.itemsByComponent.get(Integer.valueOf(compIdx));
			componentTbl.list.add(select.getKey());
			componentTbl.list.add(select.getValue());
			selectedKeyValuesTbl.list.add(componentTbl);
		}
		return selectedKeyValuesTbl;
	}

	/**
	 * Same rules as buildSelectedKeyValues, returning only the keys.
	 */
	private LuaTable buildSelectedKeys() {
		if ((this.componentMaps == null) || (this.componentMaps.length == 0)) {
			return null;
		}
		if (this.itemsByComponent == null) {
			return null;
		}
		int numComponents = this.componentMaps.length;
		LuaTable selectedKeysTbl = new LuaTable(numComponents, 0);
		Iterator<Integer> it = this.itemsByComponent.keySet().iterator();
		while (it.hasNext()) {
			int compIdx = it.next().intValue();
			PickerItem select = this.itemsByComponent.get(Integer.valueOf(compIdx));
			selectedKeysTbl.list.add(select.getKey());
		}
		return selectedKeysTbl;
	}

	@Override
	public void setTable(Object key, Object value) {
		// Stored before parsing, so the raw value stays available to createView and
		// syncComponentTable.
		super.setTable(key, value);
		String keyString = ((String) key).intern();
		if (keyString == MASTER_DATA_KEY) {
			// The two master data forms exclude each other: setting one sets the other to nil, so
			// only the latest source is synced and rebuilt.
			super.setTable(MASTER_DATA_MAP_KEY, LuaNil.nil);
			if (value != LuaNil.nil) {
				loadMasterData((LuaTable) value);
			} else {
				loadMasterData(null);
			}
		} else if (keyString == MASTER_DATA_MAP_KEY) {
			super.setTable(MASTER_DATA_KEY, LuaNil.nil);
			if (value != LuaNil.nil) {
				loadMasterDataMap((LuaTable) value);
			} else {
				loadMasterDataMap(null);
			}
		} else if (keyString == SELECTED_KEYS_KEY) {
			// Before master data is parsed setSelectedKeys does nothing, but the stored value is
			// applied later by createView.
			if (value != LuaNil.nil) {
				setSelectedKeys((LuaTable) value);
			} else {
				setSelectedKeys(null);
			}
		}
		if (this.ИИИ0418ИИИ == И04180418ИИИИ) {
			Ҁ0480Ҁ0480Ҁ0480ҀҀ(key, value);
		}
	}

	@Override
	public void ђ045204520452ђ0452ђ0452(Object key, Object value) {
		if (this.ИИИ0418ИИИ == ИИ0418ИИИИ) {
			return;
		}
		String keyString = ((String) key).intern();
		if (keyString == SELECTED_KEYS_KEY) {
			// The selection map was already updated by setTable, so only the view positions need
			// restoring.
			restoreSelection();
		} else if (keyString == MASTER_DATA_KEY) {
			// Rebuilds the view's columns from the maps just parsed; selections are not pushed
			// here.
			applyComponents();
		} else if (keyString == MASTER_DATA_MAP_KEY) {
			applyComponents();
		} else if ((keyString == і04560456і0456іі) && (value != LuaNil.nil)) {
			boolean visible = ((Boolean) value).booleanValue();
			pickerView.setWidgetVisibility(ѹ04790479ѹѹ047904790479(visible));
		} else if ((keyString == і0456іі0456іі) && (value != LuaNil.nil)) {
			Skin offSkin = SkinFactory.createSkin(value);
			if (offSkin != null) {
				this.pickerView.setOffFocusSkin(offSkin);
				this.pickerView.applySkin();
			}
		} else if ((keyString == іі0456і0456іі) && (value != LuaNil.nil)) {
			Skin onSkin = SkinFactory.createSkin(value);
			if (onSkin != null) {
				this.pickerView.setOnFocusSkin(onSkin);
				this.pickerView.applySkin();
			}
		} else if ((keyString == ON_SELECTION_KEY) && (value != LuaNil.nil)) {
			this.pickerView.setOnValueSelectedListener(this.selectionListener);
		} else if (keyString == і045604560456і0456і) {
			this.pickerView.setMargins(ѳѳѳѳ04730473ѳѳ(value, И04180418И0418И0418));
			this.pickerView.refreshLayout();
		} else if (keyString == іі0456045604560456і) {
			// A table gives hint text, nil or null clears the hint, and any other value is
			// ignored.
			if (value != null && value instanceof LuaTable) {
				String tip = ррр0440044004400440р((LuaTable) value);
				pickerView.setAccessibilityHint(tip);
			} else if (value == null || value == LuaNil.nil) {
				this.pickerView.setAccessibilityHint("");
			}
		} else if ((keyString == VIEW_TYPE_KEY) && (value != LuaNil.nil)) {
			pickerView.setViewType(((Double) value).intValue());
		} else if (keyString == "enableHapticFeedback") {
			Ҁ04800480ҀҀҀҀҀ(value);
		} else {
			// Keys not handled here go to the base class.
			super.ђ045204520452ђ0452ђ0452(keyString, value);
		}
	}

	/**
	 * When nothing is recorded, every column is set to row 0. Each recorded key is then moved to
	 * its current position, and keys no longer in their column are skipped.
	 */
	private void restoreSelection() {
		if ((this.pickerView == null) || (this.componentMaps == null)) {
			return;
		}
		if ((this.itemsByComponent == null) || (this.itemsByComponent.isEmpty())) {
			int componentCount = this.componentMaps.length;
			for (int i = 0; i < componentCount; i++) {
				pickerView.setSelectedItem(i, 0);
			}
		}
		Iterator<Integer> it = this.itemsByComponent.keySet().iterator();
		while (it.hasNext()) {
			int compIdx = it.next().intValue();
			String key = PickerItem.keyOf(this.itemsByComponent.get(Integer.valueOf(compIdx)));
			int selectedItemPos = findItemIndex(compIdx, key);
			if (selectedItemPos != -1) {
				pickerView.setSelectedItem(compIdx, selectedItemPos);
			}
		}
	}

	/**
	 * The i-th key applies to column i. Nil entries skip a column, unknown keys are ignored, and
	 * keys beyond the column count find nothing. An empty or null table clears every selection.
	 * With rows a, b in column 0, {"b", nil} selects b there and leaves column 1 alone.
	 */
	private void setSelectedKeys(LuaTable componentKeys) {
		if (this.componentMaps == null) {
			return;
		}
		if ((componentKeys == null) || (componentKeys.list.size() == 0)) {
			this.itemsByComponent.clear();
			return;
		}
		int numberOfKeys = componentKeys.list.size();
		for (int i = 0; i < numberOfKeys; i++) {
			Object key = componentKeys.list.get(i);
			if (key != LuaNil.nil) {
				int selectedItemPos = findItemIndex(i, (String) key);
				if (selectedItemPos != -1) {
					LinkedHashMap<String, KonyPickerView.PickerItem> componentMap = this.componentMaps[i];
					java.util.List list = new ArrayList(componentMap.values());
					setComponentItem(i, (KonyPickerView.PickerItem) list.get(selectedItemPos));
				}
			}
		}
	}

	/**
	 * Scans the column's rows in insertion order; returns -1 when nothing is parsed, the index is
	 * too large, or the key is absent.
	 */
	private int findItemIndex(int componentIndex, String key) {
		if ((this.componentMaps == null) || (this.componentMaps.length == 0)) {
			return -1;
		}
		if (componentIndex > this.componentMaps.length - 1) {
			return -1;
		}
		LinkedHashMap<String, KonyPickerView.PickerItem> componentMap = this.componentMaps[componentIndex];
		java.util.List list = new ArrayList(componentMap.values());
		int numOfItems = list.size();
		for (int i = 0; i < numOfItems; i++) {
			KonyPickerView.PickerItem item = (KonyPickerView.PickerItem) list.get(i);
			if (key.equals(item.itemKey)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Records the request first so createView can apply it later. The stored value is a
	 * percentage: 25 becomes 0.25, and zero or negative values are ignored.
	 */
	public void setWeight() {
		this.weightSet = true;
		if (this.ИИИ0418ИИИ == ИИ0418ИИИИ) {
			return;
		}
		Object weightObj = super.getTable(LuaWidget.і0456і04560456іі);
		if (weightObj != LuaNil.nil) {
			float floatValue = ((Double) weightObj).floatValue();
			if (floatValue > 0.0F) {
				pickerView.setWeight(floatValue / 100.0F);
			}
		}
	}

	public void ђђђђ04520452ђ0452(int index) {
	}

	public void ђђђ0452ђ0452ђ0452(int index) {
	}

	/**
	 * The picker has no child widgets; both lookups return null rather than an empty result.
	 */
	public LuaWidget getChildWidget(String childID) {
		return null;
	}

	public ArrayList<LuaWidget> getChildWidgets() {
		return null;
	}

	/**
	 * Lists the Lua type of the data properties.
	 */
	public Hashtable getProperties() {
		Hashtable props = new Hashtable();
		props.put(MASTER_DATA_KEY, "table");
		props.put(MASTER_DATA_MAP_KEY, "table");
		props.put(SELECTED_KEY_VALUES_KEY, "table");
		props.put(SELECTED_KEYS_KEY, "table");
		return props;
	}

	public Object getProperty(String key) {
		// Goes through the base lookup, so selectedKeys read here returns the stored raw value,
		// not the computed list.
		return super.getTable(key);
	}

	public String getID() {
		return super.getTable(іііі0456іі).toString();
	}

	public String getType() {
		return "PickerView";
	}

	/**
	 * Padding and margins are re-applied on rotation, and only after the view exists.
	 */
	public void handleOrientationChange(int newConfig) {
		if (this.ИИИ0418ИИИ == ИИ0418ИИИИ) {
			return;
		}
		Object padding = super.getTable(іііі04560456і);
		if ((padding != null) && (padding != LuaNil.nil)) {
			pickerView.setPadding(ѳ0473ѳѳ04730473ѳѳ(padding, И04180418И0418И0418));
		}
		Object margin = super.getTable(і045604560456і0456і);
		if ((margin != null) && (margin != LuaNil.nil)) {
			pickerView.setMargins(ѳѳѳѳ04730473ѳѳ(margin, И04180418И0418И0418));
		}
	}

	/**
	 * A null item, or a map that is not yet created, leaves the selection unchanged. An existing
	 * entry is updated in place and keeps its position in the map. A column's first selection is
	 * added at the end.
	 */
	private void setComponentItem(int componentIndex, KonyPickerView.PickerItem item) {
		if ((this.itemsByComponent == null) || (item == null)) {
			return;
		}
		PickerItem pi = this.itemsByComponent.get(componentIndex);
		if (pi != null) {
			pi.setKey(item.itemKey);
			pi.setValue(item.text);
		} else {
			pi = new PickerItem(item.itemKey, item.text);
		}
		this.itemsByComponent.put(componentIndex, pi);
	}

	@Override
	public String toString() {
		return "PickerView: " + getTable(іііі0456іі);
	}

	@Override
	public void Ѡ0460ѠѠѠѠѠ0460() {
		super.Ѡ0460ѠѠѠѠѠ0460();
		setupMotionListener();
	}

	/**
	 * Created only once; each motion event from the view is passed to ШШ0428Ш0428ШШ0428.
	 */
	private void setupMotionListener() {
		if (this.motionEventListener == null) {
			this.motionEventListener = new MotionEventListener() {
				@Override
				public void onMotionEvent(MotionEvent motionEvent) {
					PickerViewWidget.this.ШШ0428Ш0428ШШ0428(motionEvent);
				}
			};
			pickerView.setRaiseMotionEventListener(this.motionEventListener);
		}
	}

	/**
	 * The recorded key and label of one column's selection, separate from the view's own item
	 * type, and changed in place by setComponentItem.
	 */
	public class PickerItem {
		private String key;
		private String value;

		public PickerItem(String key, String value) {
			this.key = key;
			this.value = value;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getKey() {
			return this.key;
		}

		public String getValue() {
			return this.value;
		}

		public static String keyOf(PickerViewWidget.PickerItem pi) {
			return pi.key;
		}
	}

	/**
	 * Null before createView and after cleanup.
	 */
	public View ѿѿѿѿ047Fѿ047F047F() {
		return pickerView;
	}

	/**
	 * Static entry points used by the anonymous selection listeners.
	 */
	public static void applyComponentItem(PickerViewWidget pickerViewWidget, int componentIndex, KonyPickerView.PickerItem item) {
		pickerViewWidget.setComponentItem(componentIndex, item);
	}

	/**
	 * Returns the live map itself, which is null until master data is parsed.
	 */
	public static LinkedHashMap getItemsByComponent(PickerViewWidget pickerViewWidget) {
		return pickerViewWidget.itemsByComponent;
	}
}
