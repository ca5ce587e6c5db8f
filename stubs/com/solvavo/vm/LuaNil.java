/*
 * Stand-in for the runtime's Lua nil value: one shared instance, which a Lua table gives for an
 * absent key.
 */
package com.solvavo.vm;

import java.io.Serializable;

public final class LuaNil implements Serializable {
	public static final LuaNil nil = new LuaNil();

	private LuaNil() {
	}
}
