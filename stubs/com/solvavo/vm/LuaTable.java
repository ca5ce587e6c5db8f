/*
 * Stand-in for the runtime's Lua table: the array part in list, the keyed part in map.
 */
package com.solvavo.vm;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class LuaTable implements Serializable {
	public Vector list;
	public Hashtable map;

	public LuaTable(int arraySize, int hashSize) {
		list = new Vector(arraySize);
		map = new Hashtable(hashSize);
	}

	public Object getTable(Object key) {
		Object value = map.get(key);
		return value != null ? value : LuaNil.nil;
	}

	/** Setting nil (or null) removes the key. */
	public void setTable(Object key, Object value) {
		if (value == null || value == LuaNil.nil) {
			map.remove(key);
		} else {
			map.put(key, value);
		}
	}
}
