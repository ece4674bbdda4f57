/*
 * Screen for sending a navigation destination to a phone number: it fills the address and
 * recipient fields from stored data, lets the user pick a contact, and on confirm builds a send
 * request and hands it to the base class's network dialog. onCreate runs InitData before any click
 * can arrive, and the click and result handlers depend on that, because they read
 * m_IfengStarDataApi and m_IfengStarWebApi, which InitData sets. Coordinates come from the memory
 * keys n_x and n_y. Every server reply and status update ends in SetShowNaviStatus, which writes
 * red text into a single status line.
 */
package com.hk.galraria.share;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.hk.galraria.app.MainApp;
import com.hk.galraria.define.ActivityResultListener;
import com.hk.galraria.ifengstar.com.IfengStarWebCmd;
import com.hk.galraria.infengstar.api.IfengStarWebApi;
import com.hk.galraria.utils.MapApi;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

public class ShareSendNvaiActivity extends SendNaviCommActivity implements View.OnClickListener,ActivityResultListener
{
	/*
	 * 获取通讯信息
	 */
	private final int RESULT_GET_PHONE = 1;
	/**
	 * Digits-only number taken from the last picked contact; it is reset to empty before each
	 * lookup.
	 */
	private String sPhoneNumber="";	
	/**
	 * Recipient number read from the field when OK is pressed; result codes 6 and 7 in
	 * onActivityResult send to this stored value rather than re-reading the field, so they depend
	 * on an earlier OK click.
	 */
	String sPhoneNum="";
	/**
	 * Any message delivered here sets the status line to the creating-navigation text; returning
	 * false lets the Handler's own handleMessage run as well.
	 */
	Handler m_handler = new Handler(new Handler.Callback(){

		@Override
		public boolean handleMessage(Message arg0) {
			SetShowNaviStatus("正在创建导航......");
			return false;
		}    		
    });	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_send_navi_body);
		super.setClickEvent();
		InitView();
		InitData();
		initBtnClickEnvent();
	}
	private void InitData()
	{
		m_IfengStarDataApi = getMainApp().getIfengStarData();
		m_IfengStarWebApi = new IfengStarWebApi(this);
		
		SetShowNaviStatus("");
		SetActyReltLinster(this);
		
		// Prefills the address with the POI detail held in memory; the empty default leaves the
		// field blank.
		String sPoiDetail = m_IfengStarDataApi.getMemoryInfo("Poi_Detail", "");
		ViewUtil.setEditTextString(this, R.id.send_navi_addr_et, sPoiDetail);
		
		// This local is distinct from the field of the same name, so the field stays empty until
		// OK is pressed.
		String sPhoneNum = m_IfengStarDataApi.getGlobalInfo("phone_Num", "");
		ViewUtil.setEditTextString(this, R.id.send_phone_num_et, sPhoneNum);
		
		// Puts the cursor after the prefilled number, e.g. at position 11 for an 11-digit number.
		ViewUtil.setEditContentCursor(this, R.id.send_phone_num_et, sPhoneNum.length());
	}		
	
	private void InitView()
	{
		SetTopMiddleContent(R.string.send_navi_info);
	}
	public void initBtnClickEnvent()
	{
		ViewUtil.setViewOnClick(this, R.id.send_navi_ok_layt, this);
		ViewUtil.setViewOnClick(this, R.id.send_navi_back_layt, this);	
		ViewUtil.setViewOnClick(this, R.id.phone_book_layt, this);
	}
	@Override
	public void onClick(View v)
	{
		int nKey = v.getId();
		switch (nKey)
		{
			case R.id.phone_book_layt:
				GetPhoneNoteInfo();
				break;
			case R.id.send_navi_ok_layt:
			{
				// Validation checks the phone first, then the address; each failure shows a dialog
				// and returns before any request is built.
				sPhoneNum = ViewUtil.getEditTextString((EditText)findViewById(R.id.send_phone_num_et));
				if(OtherUtil.isEmpty(sPhoneNum))
				{
					ShowDialog("接收人手机号不能为空！", 3000, 4);
					return;
				}					
				String sX=m_IfengStarDataApi.getMemoryInfo("n_x", "");
				String sY=m_IfengStarDataApi.getMemoryInfo("n_y", "");
				String sContent = ViewUtil.getEditTextString((EditText)findViewById(R.id.send_content_et));
				
				String sAddName=ViewUtil.getEditTextString((EditText)findViewById(R.id.send_navi_addr_et));
				if(OtherUtil.isEmpty(sAddName))
				{
					ShowDialog("发送地址不能为空！", 3000, 4);
					return;					
				}				
				
				MapApi m_MapApi = MapApi.getInstance(this);
				// An empty stored package name fails the first test, so the install check is never
				// called with an empty string.
				String sPkgName=m_IfengStarDataApi.getGlobalInfo("map_navi_pkg_name", "");
				
				if(!"".equals(sPkgName)&&m_MapApi.appIsInstall(sPkgName))
				{
	                sX=m_IfengStarDataApi.getMemoryInfo("n_x", "");
	                sY=m_IfengStarDataApi.getMemoryInfo("n_y", "");
	                sContent = ViewUtil.getEditTextString((EditText)findViewById(R.id.send_content_et));
	                
	                sAddName=ViewUtil.getEditTextString((EditText)findViewById(R.id.send_navi_addr_et));
	                String sAddDetail="";               
	                
	                // sendNavi receives Y before X, and every send path here uses that order. The
	                // address detail is passed as an empty string.
	                String sParam=m_IfengStarWebApi.getWebUpdata().sendNavi(sY, sX,sPhoneNum,sContent,sAddName,sAddDetail);	                                
	                
                    // Command id API_SEND_NAVI must match the id checked in onWebResult, which
                    // writes the server reply into the status line.
                    boolean bResult=ShowNetDialog(IfengStarWebCmd.API_SEND_NAVI, "发送导航中...", "", "", sParam,3);
                    if(bResult)
                    {
                    	 SetShowNaviStatus("发送导航中...");
                    }                    		                                                  
                    // The null check follows the dialog call, so the toast appears in addition to
                    // that call, not instead of it.
                    if(sParam==null)
	                {
	                	showToast("未请求到数据", Toast.LENGTH_LONG);
	                }
				}else
				{
					ShowNaviCenterDialog2("", -1, 2,"继续发送", "继续发送");
				}
			}
				break;
			case R.id.send_navi_back_layt:
				doBackEvent();
				break;
		}
	}
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	public MainApp getMainApp()
	{    	
		// Casts the application object, which assumes the app's Application class is MainApp;
		// otherwise the cast throws ClassCastException.
		return (MainApp)this.getApplication();
	}
	/**
	 * Commands API_SEND_NAVI and API_CHECK_NAVIPOI both write the raw reply text into the
	 * status line. Other ids are ignored.
	 */
	@Override
	public void onWebResult(int nCmdType, String sRecData)
	{
		if(nCmdType==IfengStarWebCmd.API_SEND_NAVI) //发送导航
		{
			 SetShowNaviStatus(sRecData);
		} else if(nCmdType==IfengStarWebCmd.API_CHECK_NAVIPOI)
        {
            SetShowNaviStatus(sRecData);
        }
	}
	/**
	 * Failure codes are ignored, so the status line keeps whatever text it last had, such as the
	 * sending message.
	 */
	@Override
	public void onNoWebResult(int nRelCode)
	{

	}
	@Override
	protected void DoRightEvent()
	{

	}
	@Override
	protected void doBackEvent()
	{
		finish();

	}	
	// 获取通讯信息
	private void GetPhoneNoteInfo()
	{
		// Opens the system contact picker; the chosen contact's URI returns to onActivityResult
		// under RESULT_GET_PHONE.
		Intent inten = new Intent();
		inten.setAction(Intent.ACTION_PICK);
		inten.setData(ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(inten, RESULT_GET_PHONE);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code first: RESULT_OK handles the contact pick, while codes 5, 6
		// and 7 are acted on whatever the request code is.
		switch (resultCode)
		{
			case Activity.RESULT_OK:
				switch (requestCode)
				{
					case RESULT_GET_PHONE:
					{
						// A cancelled or empty pick carries no data; returning early leaves the
						// phone field unchanged.
						if (data == null)
						{
							return;
						}
						Uri contactData = data.getData();
						if (contactData == null)
						{
							return;
						}
						// 创建游标
						@SuppressWarnings("deprecation")
						Cursor cursor = this.managedQuery(contactData, null, null,
								null, null);
						// Only the first row of the contact query is read; an empty cursor changes
						// nothing.
						if (cursor.moveToFirst())
						{
							// 获得DATA表中的电话号码，条件为联系人ID,因为手机号码可能会有多个
							String id = cursor.getString(cursor
									.getColumnIndex(ContactsContract.Contacts._ID));
							String hasPhone = cursor
									.getString(cursor
											.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
							// The flag is turned into true or false text so parseBoolean can read
							// it; any value other than 1 counts as no phone.
							if (hasPhone.equalsIgnoreCase("1"))
							{
								hasPhone = "true";
							} else
							{
								hasPhone = "false";
							}
							if (Boolean.parseBoolean(hasPhone))
							{
								// Phone rows are filtered by a CONTACT_ID selection built from the
								// contact's id.
								Cursor phones = getContentResolver()
										.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
												null,
												ContactsContract.CommonDataKinds.Phone.CONTACT_ID
														+ " = " + id, null,
												null);
								// 获取到手机号码，号码可能会有多个，我们只要找到那个唯一的有效号码就行了
								sPhoneNumber = "";
								if (phones != null && phones.moveToFirst())
								{
									do
									{
										// Each number is reduced to digits, and the first one that
										// keeps at least one digit wins; a number made only of
										// symbols is skipped.
										String sPhone = parasePhoneNum(phones
												.getString(phones
														.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
										if (sPhone != null
												&& sPhone.length() != 0)
										{
											sPhoneNumber = sPhone;
											break;
										}
									} while (phones.moveToNext());
								} else
								{
									sPhoneNumber = "";
								}
								if (phones != null)
								{
									phones.close();
								}
								
								// The field is overwritten even when the result is empty, and the
								// cursor moves to the end of the new text.
								ViewUtil.setEditTextString(this, R.id.send_phone_num_et, sPhoneNumber);
								((EditText)findViewById(R.id.send_phone_num_et)).setSelection(sPhoneNumber.length());
							}
						}
					}
						break;
				}
				break;
			case 5:
			    // Opens the site stored under the anvaWebsite global key, falling back to the
			    // default given here.
			    String sWebSite = m_IfengStarDataApi.getGlobalInfo("anvaWebsite", "http://www.navsite.example");
                cmsStartLink(this, sWebSite);
                break;
			case 6:
			{
                // Same send steps as the OK branch, but without the phone, address or
                // installed-app checks.
                String sX=m_IfengStarDataApi.getMemoryInfo("n_x", "");
                String sY=m_IfengStarDataApi.getMemoryInfo("n_y", "");
                String sContent = ViewUtil.getEditTextString((EditText)findViewById(R.id.send_content_et));
                
                String sAddName=ViewUtil.getEditTextString((EditText)findViewById(R.id.send_navi_addr_et));
                String sAddDetail="";               
                
                String sParam=m_IfengStarWebApi.getWebUpdata().sendNavi(sY, sX,sPhoneNum,sContent,sAddName,sAddDetail);	                                
                

                boolean bResult=ShowNetDialog(IfengStarWebCmd.API_SEND_NAVI, "发送导航中...", "", "", sParam,3);
                if(bResult)
                {
                	 SetShowNaviStatus("发送导航中...");
                }                    		                                                  
                if(sParam==null)
                {
                	showToast("未请求到数据", Toast.LENGTH_LONG);
                }
			}
				break;
            case 7:
            {
                // Identical to code 6.
                String sX=m_IfengStarDataApi.getMemoryInfo("n_x", "");
                String sY=m_IfengStarDataApi.getMemoryInfo("n_y", "");
                String sContent = ViewUtil.getEditTextString((EditText)findViewById(R.id.send_content_et));
                
                String sAddName=ViewUtil.getEditTextString((EditText)findViewById(R.id.send_navi_addr_et));
                String sAddDetail="";               
                
                String sParam=m_IfengStarWebApi.getWebUpdata().sendNavi(sY, sX,sPhoneNum,sContent,sAddName,sAddDetail);	                                
                
                boolean bResult=ShowNetDialog(IfengStarWebCmd.API_SEND_NAVI, "发送导航中...", "", "", sParam,3);
                if(bResult)
                {
                     SetShowNaviStatus("发送导航中...");
                }                                             
                if(sParam==null)
                {
                    showToast("未请求到数据", Toast.LENGTH_LONG);
                }
            }
                break;
		}
	}	
	private void SetShowNaviStatus(String sRecData)
	{
		// Colour is set before the text on every call, so any status, including an empty one,
		// shows in red.
		ViewUtil.setTextViewColor(this, R.id.show_point_tv, m_res.getColor(R.color.red));
		ViewUtil.setTextViewString(this, R.id.show_point_tv, false, sRecData);
	}	
	@Override
    protected void UpdateSendNaviStatusView(String sResult)
    {
        // Status updates from the base class go to the same red status line.
        SetShowNaviStatus(sResult);
    }		
	// 获取纯数字
	private static String parasePhoneNum(String sPhoneNum)
	{
		String sum = "";
		if (sPhoneNum != null && sPhoneNum.length() > 0)
		{
			int j = sPhoneNum.length();
			for (int i = 0; i < j; i++)
			{
				// Keeps only ASCII digits by subtracting '0' and testing for 0 to 9; for example
				// "+86 138-0000" becomes "861380000". Null or empty input returns an empty string.
				int temp = sPhoneNum.charAt(i) - '0';
				if (temp <= 9 && temp >= 0)
				{
					sum += sPhoneNum.charAt(i);
				}
			}
		}
		return sum;
	}
}
