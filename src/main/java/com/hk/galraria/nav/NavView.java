package com.hk.galraria.nav;

import android.content.Context;
import android.view.View;

import com.hk.galraria.app.PrentView;
import com.hk.galraria.voip.R;

/**
 * 导航窗口 (ViewFactory VIEW_NAV). Nothing requests this view; it only shows nav_body.
 */
public class NavView extends PrentView {

    public NavView(Context context) {
        super(context);
        View.inflate(context, R.layout.nav_body, this);
    }

    /**
     * Nothing to wire: no click handlers are set on nav_body here.
     */
    @Override
    public void initBtnClickEnvent() {
    }
}
