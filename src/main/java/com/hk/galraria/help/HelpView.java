/*
 * Builds the help screen from the help_body layout, shows the app version and the text read from
 * an asset file, and turns taps on five views into view events. The constructor's order matters:
 * the asset is read before initView copies m_sRecCode into its text view, and reading relies on
 * the inherited m_Context being set by the superclass constructor. Two of the taps also send a
 * command through CmdReceiver before the listener is told.
 */
package com.hk.galraria.help;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.TextView;

import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.LogUtil;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.VersionUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Help/about screen: shows the app version and the code read from the asset file, and forwards its
 * button clicks to m_ViewEventLinster as view events HELP_USER to HELP_VERSION.
 */
public class HelpView extends HelpCommView implements CommView,View.OnClickListener{
	private final static String FILE_NAME = "code.txt";
	/**
	 * Passed as the last argument to every OtherUtil.isEmpty and LogUtil.v call here, and never
	 * changed.
	 */
	private boolean bOpenLogSmallSwitch = true ; 
	/**
	 * Stays empty if the asset cannot be opened.
	 */
	private String m_sRecCode = "" ;
	public HelpView(Context context) {
		super(context);
		View.inflate(context, R.layout.help_body, this);
		readAssetsFile();
		initView();
		initBtnClickEnvent();
		
	}
	private void initView(){
		String sSerVer = VersionUtil.getVersionName(this.getContext());
		TextView nowVersion = (TextView)ViewUtil.findViewById(this, R.id.about_now_version);
		// With a version name of 2.3 the view shows MV14_2.3.
		nowVersion.setText("MV14_"+sSerVer);
		ViewUtil.setTextViewString(this,R.id.user_only_number_tv, false, m_sRecCode);
	}
	@Override
	public void initBtnClickEnvent() {
		ViewUtil.setViewOnClick(this, R.id.set_EnterUserInfo, this);
		ViewUtil.setViewOnClick(this, R.id.about_web, this);
		ViewUtil.setViewOnClick(this, R.id.about_weixin_number, this);
		ViewUtil.setViewOnClick(this, R.id.about_kefu_number, this);
		ViewUtil.setViewOnClick(this, R.id.about_checkNewVersion, this);
		
	}


	@Override
	public void onClick(View v) {
		int nKey = v.getId();
		switch(nKey){
		case R.id.set_EnterUserInfo:
			// The listener is inherited and may be unset; each case notifies it and logs only when
			// OtherUtil.isEmpty reports it is not empty.
			if(!OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster", bOpenLogSmallSwitch)){
				m_ViewEventLinster.onViewEvent(HELP_USER);
				LogUtil.v("VOIP", LogUtil.getLogHeadInfo()+"OnClick set_EnterUserInfo button!", bOpenLogSmallSwitch);
			}
			break;
		case R.id.about_web:
			// Sent before the listener check and regardless of it, so the command goes out even
			// when no listener is set.
			CmdReceiver.sendCmd(this.getContext(), CMD_START_LINK, "http://www.vendor-site.example");
			
			if(!OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster", bOpenLogSmallSwitch)){
				m_ViewEventLinster.onViewEvent(HELP_WEB);
				LogUtil.v("VOIP", LogUtil.getLogHeadInfo()+"OnClick about_web button!", bOpenLogSmallSwitch);
			}
			break;
		case R.id.about_weixin_number:
			if(!OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster", bOpenLogSmallSwitch)){
				m_ViewEventLinster.onViewEvent(HELP_WECHAT);
				LogUtil.v("VOIP", LogUtil.getLogHeadInfo()+"OnClick weixin_number button!", bOpenLogSmallSwitch);
			}
			break;
		case R.id.about_kefu_number:
			CmdReceiver.sendCmd(this.getContext(), CMD_CALL, "4001234567");
			if(!OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster", bOpenLogSmallSwitch)){
				m_ViewEventLinster.onViewEvent(HELP_SERVICE);
				LogUtil.v("VOIP", LogUtil.getLogHeadInfo()+"OnClick kefu_number button!", bOpenLogSmallSwitch);
			}
			break;
		case R.id.about_checkNewVersion:
			if(!OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster", bOpenLogSmallSwitch)){
				m_ViewEventLinster.onViewEvent(HELP_VERSION);
				LogUtil.v("VOIP", LogUtil.getLogHeadInfo()+"OnClick checkNewVersion button!", bOpenLogSmallSwitch);
			}
			break;
		}
	}
	// Appends every line of the asset file to m_sRecCode
	private void readAssetsFile() {
		AssetManager am = m_Context.getAssets();
		try {
			// No charset is given, so the platform default charset decodes the file.
			InputStreamReader isr = new InputStreamReader(am.open(FILE_NAME));
			BufferedReader br = new BufferedReader(isr);
			try {
			String line;
			while ((line = br.readLine()) != null) 
			{
				// Lines are joined with no separator, so lines AB and CD give ABCD.
				m_sRecCode += line ;
			}
			} finally {
				// Runs even if readLine throws, and an IOException from close is caught by the
				// outer handler as well.
				br.close();
			}
		} catch (IOException e) {
			// Any read failure is swallowed; text appended before the failure stays in m_sRecCode.
			return ;
		}
	}
}
