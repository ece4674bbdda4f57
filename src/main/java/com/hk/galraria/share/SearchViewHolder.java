/*
 * Row views for SearchAdapter; title-only rows leave m_phone, m_city and m_addrDetail null.
 */
package com.hk.galraria.share;

import android.widget.TextView;

public class SearchViewHolder {
	public TextView m_title;
	public TextView m_city;
	public TextView m_phone;
	public TextView m_addrDetail;
}
