/*
 * Declares an empty class with no fields or methods.
 */
package com.jalretix.ui2.e.voicenavi;

public class mapSearchData {
	
}
