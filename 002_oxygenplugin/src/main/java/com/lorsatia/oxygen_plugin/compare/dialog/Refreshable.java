/*
 * Implemented by panels that redraw their values; ResetListener calls refresh after clearing.
 */
package com.lorsatia.oxygen_plugin.compare.dialog;

interface Refreshable {
	void refresh();
	static String empty = "";
}
