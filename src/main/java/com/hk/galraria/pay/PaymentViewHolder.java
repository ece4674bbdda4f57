/*
 * Caches the three text views of a bill row, which getView looks up once per inflated row.
 */
package com.hk.galraria.pay;

import android.widget.TextView;

public class PaymentViewHolder {
	public TextView m_title_tv;
	public TextView m_time_tv;
	public TextView m_money_tv;
}
