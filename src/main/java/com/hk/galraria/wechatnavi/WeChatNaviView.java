/*
 * Introduction pager that builds one ContentView page per image in the action_images array and
 * shows them in a ViewPager. A row of four dot views marks the current page. A page-change
 * listener moves the highlight between dots and shows the WeChat button only on the last page.
 * Clicking that button broadcasts a start command. The constructor inflates the layout, collects
 * the dots, then wires the pager, in that order.
 */
package com.hk.galraria.wechatnavi;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.hk.galraria.app.PrentView;
import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.LogUtil;
import com.hk.galraria.viewpager.VPOnPageChangeListener;
import com.hk.galraria.viewpager.VPOnPagerAdapter;
import com.hk.galraria.viewpager.ViewPagerEventLinster;
import com.hk.galraria.voip.R;

import java.util.ArrayList;

public class WeChatNaviView extends PrentView 
													implements CommView, View.OnClickListener{


	private ViewPager m_ViewPager = null;
	private ArrayList<View> dots = null;
	/**
	 * Index of the dot that is currently highlighted, so the next selection can reset it; it
	 * starts at 0 to match setCurrentItem(0).
	 */
	private int oldPosition = 0; 

	private TypedArray ar;
	
	private TextView m_WeChat=null;

	public WeChatNaviView(Context context) {
		super(context);
		inflate(context, R.layout.wechatnavi_page, this);
		// The dots are collected before the pager is wired, because the select listener indexes
		// the dots list.
		init();
		initViewPager();
	}
	 
	@Override
	public void initBtnClickEnvent() 
	{
		}
	
	
	
	private void initViewPager() 
	{
		m_WeChat=(TextView)findViewById(R.id.wechatnavi_page_wechat);
		m_WeChat.setOnClickListener(this);
		m_ViewPager = (ViewPager)findViewById(R.id.wechat_page_viewpager);
		// Each array entry becomes one page; an entry with no resource id falls back to 0.
		ar = getResources().obtainTypedArray(R.array.action_images);
		ArrayList<View> views =new ArrayList<View>();
		for(int i=0;i<ar.length();i++)
		{
			ContentView mView=new ContentView(getContext());
			mView.setImageViewBackground(ar.getResourceId(i, 0));
			views.add(mView);	
		}
		// The TypedArray is recycled once every id has been read into a page.
		ar.recycle();
		VPOnPageChangeListener onPageChangeListener =new VPOnPageChangeListener();
		onPageChangeListener.setSelectListener(m_SelectListener);
		m_ViewPager.setOnPageChangeListener(onPageChangeListener);
		VPOnPagerAdapter adapter = new VPOnPagerAdapter(views);
		m_ViewPager.setAdapter(adapter);
		m_ViewPager.setCurrentItem(0);
	}

	private void init() {
		dots = new ArrayList<View>();
        // selectState indexes these four views by page position, so dot n stands for page n.
        dots.add(findViewById(R.id.wechatnavi_page_dot_0));
        dots.add(findViewById(R.id.wechatnavi_page_dot_1));
        dots.add(findViewById(R.id.wechatnavi_page_dot_2));
        dots.add(findViewById(R.id.wechatnavi_page_dot_3));
	}
	
	

	/**
	 * On each page change it resets the old dot, marks the new one and stores its index; moving
	 * from page 1 to page 2 resets dot 1, selects dot 2 and sets oldPosition to 2.
	 */
	ViewPagerEventLinster m_SelectListener = new ViewPagerEventLinster() {
		
		@Override
		public void selectState(int position) 
		{
			LogUtil.e("utils","当前页面-->"+position);
			   dots.get(oldPosition).setBackgroundResource(R.drawable.wechatnavi_page_dot_normal);
			   dots.get(position).setBackgroundResource(R.drawable.wechatnavi_page_dot_select);
			   oldPosition = position;
			// Only the final page of the pager shows the button.
			if(position==m_ViewPager.getAdapter().getCount()-1)
			{
				m_WeChat.setVisibility(View.VISIBLE);
			}
			else
			{
				m_WeChat.setVisibility(View.GONE);
			}
		}
	};


	@Override
	public void onClick(View v) 
	{
		int key=v.getId();
		switch(key)
		{
			case R.id.wechatnavi_page_wechat:
			{
			  	// The only click handled is the WeChat button, which sends CMD_START_WECHAT
			  	// through CmdReceiver using this view's context.
			  	CmdReceiver.sendCmd(getContext(), CMD_START_WECHAT);	
				break;
			}
		}
	}
	
}
