/*
 * Empty constant interface in the browser package; it declares no members.
 */
package com.hk.galraria.browser;

public interface BrowserConst {
	
}
