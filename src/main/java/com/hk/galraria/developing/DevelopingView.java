/*
 * Inflates the comm_developing layout into itself and calls an empty click hookup, so the view
 * shows static content only.
 */
package com.hk.galraria.developing;

import android.content.Context;
import android.view.View;

import com.hk.galraria.voip.R;

public class DevelopingView extends DevelopingCommView{
    public DevelopingView(Context context) {
        super(context);
        View.inflate(context, R.layout.comm_developing, this);
        initBtnClickEnvent();
    }
    
	@Override
	public void initBtnClickEnvent() {
	}
}
