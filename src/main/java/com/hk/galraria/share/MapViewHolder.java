/*
 * Caches a map list row's title and distance views for reuse by MapAdapter.
 */
package com.hk.galraria.share;

import android.widget.TextView;

public class MapViewHolder {
	public TextView m_title;
	public TextView m_distancen;

}
