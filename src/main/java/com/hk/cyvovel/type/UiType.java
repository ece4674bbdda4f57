/*
 * Defines UI_SUBWAY as a constant switch that is always true.
 */
package com.hk.cyvovel.type;

public class UiType {
	public static final boolean UI_SUBWAY = true;
}
