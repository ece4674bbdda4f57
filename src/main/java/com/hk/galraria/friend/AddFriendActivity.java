/*
 * Lets the user search for people to add as friends by phone number, either as a paged list of 20
 * rows per page or as a single query of up to 100 rows, and sends an add request for a chosen row.
 * Requests go out through ShowNetDialog. Replies arrive in onWebResult, which reloads the adapter
 * from cached type-1 friend rows or from the parsed reply and updates the "shown/total" count
 * text. Paging state (m_nCurrPageNo, m_nCount, m_bIsLoad) is shared by the scroll listener, the
 * load-more click and onWebResult. A contact picked from the phone's address book can also fill
 * the search field.
 */
package com.hk.galraria.friend;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.hk.galraria.define.ActivityResultListener;
import com.hk.galraria.ifengstar.com.IfengStarWebCmd;
import com.hk.galraria.main.PayCommActivity;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class AddFriendActivity extends PayCommActivity implements ActivityResultListener,
View.OnClickListener,IFriendListener{
	/**
	 * Request code for the contact picker, matched again in onActivityResult.
	 */
	private final int RESULT_GET_PHONE =1;
	private ListView m_show_friend_lv;
	private NewFriendAdapter m_newFriendAdapter;
	private String sPhoneNumber=null;
	/**
	 * 1-based page number sent with each paged search; refresh resets it to 1 and each load-more
	 * click raises it by one.
	 */
	private int m_nCurrPageNo=1;
	/**
	 * Total number of matching friends reported by the server. -1 means unknown: it is shown as 0
	 * in the count text, and the load-more bar is never shown because no positive row count is
	 * below it.
	 */
	private int m_nCount=-1;
	/**
	 * Set by the load-more click so the next paged reply scrolls to the new rows and hides the
	 * load bar, then cleared again.
	 */
	private boolean m_bIsLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_add_friend);
		super.setClickEvent();
		SetActyReltLinster(this);
		Init();
	}
	/**
	 * Order matters: the list view must be found before InitData gives it an adapter, and InitData
	 * may already start a search.
	 */
	private void Init() {
		InitView();
		setTopView();
		InitData();
		InitEvent();
	}
   
	private void InitView() {
		m_show_friend_lv=(ListView)findViewById(R.id.add_friend_show_lv);
	}
	private void setTopView() {
		SetTopMiddleContent(R.string.icon_friend);
		ShowTopRightLayt(LAYOUT_LAYT, View.VISIBLE);
		ShowTopRightLayt(LAYOUT_IMAGEVIEW, View.GONE);
		ShowTopRightLayt(LAYOUT_TEXTVIEW, View.VISIBLE);
		SetTopRightContent(R.string.refresh);
	}
	private void InitData() {
		// Rows cached with type 1 hold results kept from an earlier search.
		List<Map<String, String>> listDatas=m_IfengStarDataApi.getFriendDatas(1);
		String sDoOnce=m_IfengStarDataApi.getGlobalInfo("f_do_once", "0");
		// A fresh search runs when the f_do_once flag is still "0" or nothing is cached, and the
		// old type-1 rows are cleared first.
		if("0".equals(sDoOnce)||listDatas.size()==0)
		{
			m_IfengStarDataApi.DelFriendByType(1);
			GetSearchFriends();
		}
		// The stored friend_count must be an integer string, or parseInt throws
		// NumberFormatException. With 20 cached rows and a total of 35, the text reads "20/35"; an
		// unknown total of -1 gives "20/0".
		m_nCount=Integer.parseInt(m_IfengStarDataApi.getGlobalInfo("friend_count", "-1"));
		ViewUtil.setTextViewString(this, R.id.show_friend_count_tv, false,
				new StringBuilder().append(listDatas.size()).append("/").append(m_nCount==-1?0:m_nCount).toString());
		
		m_newFriendAdapter=new NewFriendAdapter(this, listDatas);
		m_newFriendAdapter.setIFriendListener(this);
		m_show_friend_lv.setAdapter(m_newFriendAdapter);
		// This screen uses friend type 0, while the friends list uses type 2.
		m_newFriendAdapter.setFriendType(0);
		m_newFriendAdapter.notifyDataSetChanged();
		m_show_friend_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			// Example: first visible row 10, 10 rows visible, 20 rows and a total of 35 shows the
			// bar; 35 rows out of 35 hides it. The visibility check skips hiding a bar that is
			// already gone.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// show the "load more" bar when the list end is reached and more friends exist
				if(((firstVisibleItem+visibleItemCount)==totalItemCount)&&totalItemCount>0&&totalItemCount<m_nCount){
					ViewUtil.setViewVisible(AddFriendActivity.this, R.id.friend_load_layt, true);
				}else{
					if(ViewUtil.getViewVisible(AddFriendActivity.this, R.id.friend_load_layt)!=View.GONE)
						ViewUtil.setViewVisible(AddFriendActivity.this, R.id.friend_load_layt, false);
				}					
			}
		});
	}
	private void InitEvent() {
		ViewUtil.setViewOnClick(this, R.id.add_friend_search_btn, this);
		ViewUtil.setViewOnClick(this, R.id.phone_note_info_btn, this);
		ViewUtil.setViewOnClick(this, R.id.friend_load_layt, this);
	}
	@Override
	protected void DoRightEvent() {
		// The refresh button clears cached results and searches again from the first page.
		m_IfengStarDataApi.DelFriendByType(1);
		m_nCurrPageNo=1;
		GetSearchFriends();
	}
	@Override
	protected void doBackEvent() {
		// Result code 1 is returned to the activity that started this screen.
		setResult(1);
		finish();
	}
	
	@Override
	public void onNoWebResult(int nRelCode) {
		
		
	}
	@Override
	public void onWebResult(int nCmdType, String sRecData) {
		// API_FIND_FRIEND_LIST is the paged search reply; API_FIND_FRIEND_CURR_LIST is the single
		// search.
		if(nCmdType==IfengStarWebCmd.API_FIND_FRIEND_LIST)
		{
			// Starts empty, so a paged reply without "nearUserList" ends in the not-found message.
			List<Map<String, String>> listDatas=new ArrayList<Map<String,String>>();
			if(sRecData.contains("nearUserList"))
			{
				m_nCount=Integer.parseInt(m_IfengStarDataApi.getMemoryInfo("friend_count","-1"));
				
				listDatas=m_IfengStarDataApi.getFriendDatas(1);
			}
			if(listDatas.size()==0){
				ViewUtil.setTextViewColor(this, R.id.show_friend_count_tv, m_res.getColor(R.color.red));
				ViewUtil.setTextViewString(this, R.id.show_friend_count_tv, false,"未找到相关好友信息");
			}else{
				// When rows exist, the total is read again from the global store and replaces the
				// memory value read above.
				m_nCount=Integer.parseInt(m_IfengStarDataApi.getGlobalInfo("friend_count","-1"));
				
				ViewUtil.setTextViewColor(this, R.id.show_friend_count_tv, m_res.getColor(R.color.black));
				ViewUtil.setTextViewString(this, R.id.show_friend_count_tv, false
						,new StringBuilder().append(listDatas.size()).append("/").append(m_nCount==-1?0:m_nCount).toString());
			}
			m_newFriendAdapter.setDatas(listDatas);
			m_newFriendAdapter.setFriendType(0);
			
			if(m_bIsLoad){
				// Scrolls to the last row of the page just loaded; for example, page 2 gives
				// position 2*20-1 = 39.
				m_show_friend_lv.setSelection(m_nCurrPageNo*20-1);
				if(ViewUtil.getViewVisible(this, R.id.friend_load_layt)!=View.GONE)
					ViewUtil.setViewVisible(this, R.id.friend_load_layt, false);
				m_bIsLoad=false;
			}
				
			m_newFriendAdapter.notifyDataSetChanged();
		}else if(nCmdType==IfengStarWebCmd.API_FIND_FRIEND_CURR_LIST){
			try {
				// A JSONException empties the list and says the search failed in the count text.
				List<Map<String, String>> listDatas=FriendUtils.getCurrFriends(this, sRecData);
				if(listDatas.size()==0){
					ViewUtil.setTextViewColor(this, R.id.show_friend_count_tv, m_res.getColor(R.color.red));
					ViewUtil.setTextViewString(this, R.id.show_friend_count_tv, false,"未找到相关好友信息");
				}else{
					// The total comes from the reply's top-level count field; it is -1 if that
					// field is absent and is then shown as 0.
					m_nCount=new org.json.JSONObject(sRecData).optInt("count",-1);
					
					ViewUtil.setTextViewColor(this, R.id.show_friend_count_tv, m_res.getColor(R.color.black));
					ViewUtil.setTextViewString(this, R.id.show_friend_count_tv, false
							,new StringBuilder().append(listDatas.size()).append("/").append(m_nCount==-1?0:m_nCount).toString());
				}
				m_newFriendAdapter.setDatas(listDatas);
				m_newFriendAdapter.setFriendType(0);
				
				m_newFriendAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				ViewUtil.setTextViewColor(this, R.id.show_friend_count_tv, m_res.getColor(R.color.red));
				ViewUtil.setTextViewString(this, R.id.show_friend_count_tv, false,"查询好友失败");
				m_newFriendAdapter.setDatas(null);
				m_newFriendAdapter.notifyDataSetChanged();
			}
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_friend_search_btn:
			GetSearchCurrFriends();
			
			break;
			
        case R.id.phone_note_info_btn:
			
        	GetPhoneNoteInfo();
			break;
		// Hides the bar until the reply arrives. The next-page search reuses whatever keyword is
		// still in the field.
		case R.id.friend_load_layt:
			ViewUtil.setViewVisible(this, R.id.friend_load_layt, false);
			m_nCurrPageNo=m_nCurrPageNo+1;
			m_bIsLoad=true;
			GetSearchFriends();
			break;
		default:
			break;
		}
		
	}
	/**
	 * Single search for page "1" with up to 100 rows. The field is emptied after the parameters
	 * are built, so a later load-more request reads an empty keyword.
	 */
	private void GetSearchCurrFriends() {
		String sPhone=ViewUtil.getEditTextString(this, R.id.add_friend_search_keystr_et);
		String sParam=m_IfengStarWebApi.getWebUpdata().getSearFriendByTelPhoneParam(sPhone,"1","100");
		ViewUtil.setEditTextString(this, R.id.add_friend_search_keystr_et, "");
		// The command type given here is the one onWebResult later branches on; the three texts
		// are the progress, success and failure messages.
		ShowNetDialog(IfengStarWebCmd.API_FIND_FRIEND_CURR_LIST, "查询好友中...", "查询好友完成","查询好友失败", sParam, 3);
		if (sParam == null) {
			showToast("未请求到数据", Toast.LENGTH_LONG);
		}
	}
	/**
	 * Paged search with 20 rows per page; m_nCurrPageNo picks the page, and each reply fills the
	 * list again from the cache.
	 */
	private void GetSearchFriends() {
		String sPhone=ViewUtil.getEditTextString(this, R.id.add_friend_search_keystr_et);
		String sParam=m_IfengStarWebApi.getWebUpdata().getSearFriendByTelPhoneParam(sPhone,String.valueOf(m_nCurrPageNo),"20");
		ShowNetDialog(IfengStarWebCmd.API_FIND_FRIEND_LIST, "查询好友中...", "查询好友完成","查询好友失败", sParam, 3);
		if (sParam == null) {
			showToast("未请求到数据", Toast.LENGTH_LONG);
		}
	}

	private void AddFriend(String sFriendUserId) {
		String sParam=m_IfengStarWebApi.getWebUpdata().getAddFriendParam(sFriendUserId);
		ShowNetDialog(IfengStarWebCmd.API_ADD_FRIEND_ID, "添加好友...", "添加好友完成", "添加好友失败", sParam, 3);
		if (sParam == null) {
			showToast("未请求到数据", Toast.LENGTH_LONG);
		}
	}

	/**
	 * A row action in the adapter sends an add request for that user id; the click type is
	 * ignored.
	 */
	@Override
	public void doFriend(String FriendId,int nClickType) {
		AddFriend(FriendId);
	}
	@Override
	public void doFriend(int nFriendType, String FriendId,int nClickType) {
		
	}
	
	/**
	 * Opens the system contact picker; the chosen contact comes back to onActivityResult with
	 * RESULT_GET_PHONE.
	 */
	private void GetPhoneNoteInfo(){
		Intent inten=new Intent();
		inten.setAction(Intent.ACTION_PICK);
		inten.setData(ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(inten, RESULT_GET_PHONE);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled, so a cancelled pick leaves the search field as it
		// was.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case RESULT_GET_PHONE:
				String phoneNumber = null;
				if (data != null) {
					// 获取手机联系人数据
					Uri uri = data.getData();
					if (uri != null) {
						// 查询数据
						Cursor cursor = managedQuery(uri, null, null, null, null);
						if (cursor.moveToFirst()) {
							String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
							// 判断是否有电话
							String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
							// HAS_PHONE_NUMBER holds "1" when the contact has a number; the value
							// is mapped to "true" or "false" before it is parsed.
							if (hasPhone.equalsIgnoreCase("1"))
								hasPhone = "true";
							else
								hasPhone = "false";
							if (Boolean.parseBoolean(hasPhone)) {
								Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
									// Every phone row of the contact is read in turn, so the last
									// number returned is the one kept.
									while (phones.moveToNext()) 
									{
										phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
										sPhoneNumber=phoneNumber;
									}
									phones.close();
									// The number fills the search field, and the cursor is placed
									// after its last digit.
									ViewUtil.setEditTextString(this, R.id.add_friend_search_keystr_et, sPhoneNumber);
									((EditText)findViewById(R.id.add_friend_search_keystr_et)).setSelection(sPhoneNumber.length());
							}
							
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}

}
