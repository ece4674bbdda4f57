/*
 * Fetches place suggestions for a keyword through the AMap input-tips service and reports each
 * result to a listener. Call init with a listener before searching, because the callback uses that
 * listener directly. Searches run asynchronously, and one Inputtips object is reused for all of
 * them.
 */
package com.jalretix.ui2.e.voicenavi;

import android.content.Context;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.util.List;

public class MapManger {

	Context m_context;
	
	/**
	 * This object is created on the first search and reused; its callback stays bound to this
	 * manager.
	 */
	Inputtips inputTips=null;
	
	onMapnListener m_onMapnListener;
	
	// 当前查询的关键字
	String m_sKeyWord;

	
	public MapManger(Context context)
	{	
		m_context=context;
	}
	
	public void init(onMapnListener listener)
	{
		m_onMapnListener=listener;
	}
	
	
	/**
	 * poi查询
	 */
	public void doSearch(String city,String keyWord) 
	{
		// 检索城市
		doSearchQuery(city,keyWord);
	}

	/**
	 * 开始进行poi搜索
	 */
	protected boolean doSearchQuery(String city,final String keyWord) 
	{
		boolean isSearch=false;
		// A null or empty keyword sends no request and returns false.
		if(keyWord!=null&&!"".equals(keyWord))
		{
			 isSearch=true;
			if (city == null) 
			{
				// A null city becomes an empty string so that a query can still be built.
				city = "";
			}
			    if (inputTips == null)
			    {
				inputTips = new Inputtips(m_context, new Inputtips.InputtipsListener() 
					{
					
				@Override
				public void onGetInputtips(List<Tip> tipList, int rCode)
				{
					if (rCode ==1000) 
					{// 正确返回
						
						m_onMapnListener.onSearchResult(m_sKeyWord,tipList);
					} 
					else 
					 {
						// Any other result code reports null tips for the keyword, not an empty
						// list.
						m_onMapnListener.onSearchResult(m_sKeyWord,null);
					 }
				}
			});
		}
		// The keyword is stored before the request so the callback can report it; if a second
		// search starts before the first returns, both callbacks report the second keyword.
		m_sKeyWord = keyWord;
		InputtipsQuery inputQuery = new InputtipsQuery(keyWord, city);
		inputTips.setQuery(inputQuery);
		// The result arrives later through the listener, so the true return only means a request
		// was sent.
		inputTips.requestInputtipsAsyn();
	}
      return isSearch;
}
	
	public void realse()
	{
	}
	
}
