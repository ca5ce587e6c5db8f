/*
 * Stand-in for the runtime's library interface: the runtime calls a library's functions by name.
 */
package com.solvavo.libintf;

public interface Library {
	Object[] execute(String key, Object[] args);
}
