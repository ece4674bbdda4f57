/*
 * Login screen: it fills the account and password fields from saved values, checks input when
 * login is tapped and sends a login request through the shared web API. A reply for API_LOGIN
 * closes the screen. Other buttons clear or reveal fields, ask for a verification code, or open
 * registration and password recovery. Returning from registration reloads the saved values.
 */
package com.hk.galraria.login;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.define.ActivityResultListener;
import com.hk.galraria.forgetPwd.ForgetActivity;
import com.hk.galraria.ifengstar.com.IfengStarWebCmd;
import com.hk.galraria.main.PayCommActivity;
import com.hk.galraria.register.RegActivity;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 类功能:登录界面
 */
public class LoginActivity extends PayCommActivity implements ActivityResultListener,View.OnClickListener
{
	private static final String FILE_NAME = "code.txt";
	/**
	 * Filled by readAssetsFile with the lines of code.txt joined without separators; stays empty
	 * if the asset cannot be read.
	 */
	private String m_sRecCode = "";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_body);
        super.setClickEvent();
        // Registers this activity so onWebResult and onNoWebResult receive request outcomes.
        super.SetActyReltLinster(this);
        readAssetsFile();
		setCloseAtyWhenLogout(false);
		Init();
    }
    
    /**
     * 初始化
     */
    private void Init()
    {
    	InitView();
		setTopView();
		InitData();
		InitEvent();
    }
    
	/**
     * 初始化控件
     */
	private void InitView()
    {
		
    }
	
	/**
     * 初始化顶部内容
     */
	private void setTopView()
	{
		SetTopMiddleContent(R.string.login);
	}
	
	/**
     * 初始化数据
     */
	private void InitData()
	{
		String sAccounts = this.m_IfengStarDataApi.getGlobalInfo("LastLoginName","");
		String sPassword = this.m_IfengStarDataApi.getGlobalInfo("LastLoginPwd","");
		// If both a registered name and a last login name are saved, the last login name wins
		// because it is written second.
		String sRegName = this.m_IfengStarDataApi.getGlobalInfo("reg_name","");
		if(!"".equals(sRegName))
		{
			ViewUtil.setEditTextString(LoginActivity.this, R.id.login_accounts, sRegName);
			ViewUtil.setEditContentCursor(LoginActivity.this, R.id.login_accounts,sRegName.length());
		}
		
		if(!"".equals(sAccounts))
		{
			ViewUtil.setEditTextString(LoginActivity.this, R.id.login_accounts, sAccounts);
			ViewUtil.setEditContentCursor(LoginActivity.this, R.id.login_accounts,sAccounts.length());
		}
		
		if(!"".equals(sPassword))
		{
			ViewUtil.setEditTextString(LoginActivity.this, R.id.login_password, sPassword);
			ViewUtil.setEditContentCursor(LoginActivity.this, R.id.login_password,sPassword.length());
		}else
		{
			// Clears the field explicitly when nothing is saved, so a reload after registration
			// drops any typed password.
			ViewUtil.setEditTextString(LoginActivity.this, R.id.login_password, "");
		}
	}
	
	/**
     * 初始化事件
     */
	private void InitEvent()
	{
		ViewUtil.setViewOnClick(LoginActivity.this, R.id.login_clear, this);
		ViewUtil.setViewOnClick(LoginActivity.this, R.id.login_show, this);
		ViewUtil.setViewOnClick(LoginActivity.this, R.id.login_code, this);
		ViewUtil.setViewOnClick(LoginActivity.this, R.id.login_getcode, this);
		ViewUtil.setViewOnClick(LoginActivity.this, R.id.login_start, this);
		ViewUtil.setViewOnClick(LoginActivity.this, R.id.login_forget, this);
		ViewUtil.setViewOnClick(LoginActivity.this, R.id.msg_login_reg, this);
	}
	private void readAssetsFile(){
		AssetManager am = getAssets();  
		try {
			InputStreamReader isr = new InputStreamReader(
					am.open(FILE_NAME));
			BufferedReader br = new BufferedReader(isr);
			try {
			String line = null;
			while ((line = br.readLine()) != null) {
				m_sRecCode += line;
			}
			} finally {
				// Closing the InputStreamReader also releases the asset stream it wraps.
				isr.close();
			}
		} catch (IOException e) {
		}
	}

    @Override
    protected void onResume()
    {
        super.onResume();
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

	@Override
	public void onClick(View v)
	{
		int nKey = v.getId();
		switch(nKey)
		{
		case R.id.login_clear:
			ViewUtil.setEditTextString(LoginActivity.this, R.id.login_accounts, "");
			ViewUtil.setEditTextString(LoginActivity.this, R.id.login_password, "");
			break;
		
		case R.id.login_show:
			ViewUtil.showEditTextPassWord(LoginActivity.this, R.id.login_password);
			break;
			
		case R.id.login_getcode :
			
			String sPhone = ViewUtil.getEditTextString(LoginActivity.this, R.id.login_accounts);
			CmdReceiver.sendCmd(getContext(),CMD_LOGINVERICODE, sPhone,
						R.id.login_getcode + "","1");
			break;
			
		case R.id.login_start :
			
			// Checks run in order: empty account, then phone format, then empty password; the
			// first failure shows a dialog and stops.
			String accounts = ViewUtil.getEditTextString(LoginActivity.this, R.id.login_accounts);
			if( OtherUtil.isEmpty(accounts) )
			{
				ShowDialog(OtherUtil.getString(this,R.string.phone_number)+
						OtherUtil.getString(this,R.string.cannot_empty), 3000, 4);
				return ;
			}else if(!isMobileNO(accounts)){
				ShowDialog("请输入正确的手机号码" , 3000, 4);
				return ;
			}
			String password = ViewUtil.getEditTextString(LoginActivity.this, R.id.login_password);
			if( OtherUtil.isEmpty(password) )
			{
				ShowDialog(OtherUtil.getString(this,R.string.password)+
						OtherUtil.getString(this,R.string.cannot_empty), 3000, 4);
				return ;
			}
			doLogin(accounts,password);
			break;
			
		case R.id.msg_login_reg :
			Intent intentReg = new Intent();
			intentReg.setClass(LoginActivity.this, RegActivity.class);
			startActivityForResult(intentReg, 10001);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
			
		case R.id.login_forget:
			startActivity(ForgetActivity.class);
			break;
		}
		
	}

	@Override
	public void onNoWebResult(int nRelCode)
	{
		
	}

	@Override
	public void onWebResult(int nCmdType, String sRecData) 
	{
		if(nCmdType == IfengStarWebCmd.API_LOGIN)
		{
			// Only a login reply closes the screen; other command types are ignored.
			doBackEvent();
		}
	}

	/**
	 * 登录
	 * @param accounts
	 * @param password
	 */
	private void doLogin(String accounts,String password)
	{
		// Credentials are kept in memory before the request so later code can reach them whatever
		// the outcome.
		m_IfengStarDataApi.setMemoryInfo("loginname", accounts);
		m_IfengStarDataApi.setMemoryInfo("loginpwd", password);
		String sParam = m_IfengStarWebApi.getWebUpdata().getLoginParam(accounts, password);
		// Shows a progress dialog and sends the request tagged API_LOGIN; the reply comes back
		// through onWebResult.
		ShowNetDialog(IfengStarWebCmd.API_LOGIN, "登录...", "登录成功", "登录失败", sParam, 3);
		if(sParam == null)
		{
			showToast("未请求到数据", Toast.LENGTH_LONG);
		}
	}
	
	public static boolean isMobileNO(String mobiles){
		// Needs exactly 11 digits starting with 1, e.g. "12345678901" passes while
		// "+8612345678901" or a 10-digit string fails.
		if(mobiles.matches("1\\d{10}")){
		return true;
		}else{
		return false;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 10001 is the registration screen's request code; reloading shows any name it saved.
		if( requestCode == 10001 ){
			InitData();
		}else if(requestCode == 10002){
			InitData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
