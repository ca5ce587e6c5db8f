/*
 * Stand-in for the runtime's base of a loaded library: the runtime finds it under its namespace.
 */
package com.solvavo.libintf;

public abstract class JSLibrary implements Library {
	public abstract String getNameSpace();
}
