/*
 * Callback that delivers a search keyword together with a list of map Tip results.
 */
package com.jalretix.ui2.e.voicenavi;

import com.amap.api.services.help.Tip;

import java.util.List;

public interface onMapnListener {
	public void onSearchResult(String keyword, List<Tip> tl );
}
