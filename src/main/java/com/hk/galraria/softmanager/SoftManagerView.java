/*
 * Inflates the soft manager body and handles its two buttons. The download button sends view event
 * 2305 to the listener. The share button opens a dialog that asks whether to share a file or a
 * link. It then sends CMD_SHARE_SOFT with a recommendation text, an apk path and the chosen type,
 * and reports SERVE_SOFT_SHARE to the listener. Both listener calls are skipped when
 * OtherUtil.isEmpty judges m_ViewEventLinster empty.
 */
package com.hk.galraria.softmanager;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.dialog.AskDialog;
import com.hk.galraria.dialog.DialogEventLinster;
import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.LogUtil;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

public class SoftManagerView extends SoftManagerCommView implements CommView, View.OnClickListener  {
	
	public SoftManagerView(Context context) {
		super(context);
		// The layout must be inflated before initBtnClickEnvent, which looks up both button ids
		// inside this view.
		inflate(context, R.layout.soft_body, this);
		
		initBtnClickEnvent();
	}
	
	@Override
	public void initBtnClickEnvent(){
		ViewUtil.setViewOnClick(this, R.id.soft_manger_body_load_down, this);
		ViewUtil.setViewOnClick(this, R.id.soft_manger_body_share, this);
	}

	@Override
	public void onClick(View v) {
		int	nKey = v.getId();
		switch (nKey){
		case R.id.soft_manger_body_load_down:
			if (!OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster", bOpenLogSmallSwitch)) {
				m_ViewEventLinster.onViewEvent(2305);
				LogUtil.v("VOIP",LogUtil.getLogHeadInfo()+ "OnClick register button!",bOpenLogSmallSwitch);
			}
			break;
		case R.id.soft_manger_body_share:
			onClickSoftShare();
			break;
		}
	}

	private void onClickSoftShare() {
		AskDialog dia = new AskDialog(getContext());
		dia.setEventLinster(new DialogEventLinster() {
			@Override
			public void onDialogEvent(int nType) {
				switch (nType){
				// Dialog choice DIALOG_CONFIRM maps to share type 0 (file) and DIALOG_CANCEL to share
				// type 1 (link).
				case DIALOG_CONFIRM:
					StartSoftShare(0);
					break;
				case DIALOG_CANCEL:
					StartSoftShare(1);
					break;		
				}
			}
		});
		dia.showDialog("请选择分享方式 ", 5, "文件", "链接");
	}
	
	private void StartSoftShare(int nShareType){
		String softName = OtherUtil.getString(this, R.string.app_name);
		String sDownloadUrl = m_IfengStarDataApi.getMemoryInfo("downloadUrl","http://www.download.example");
		String propeTips = String.format("推荐你使用%s软件，软件下载地址:%s[蓝海车联]",softName,sDownloadUrl);
		String	sFilePath = m_IfengStarDataApi.getGlobalInfo("localApkPath", getFilePath(getContext()));
		// The payload order is text, file path, then share type as a string, so type 0 travels as
		// "0" and type 1 as "1".
		CmdReceiver.sendCmd(getContext(), CMD_SHARE_SOFT, new String[]{propeTips,sFilePath,String.valueOf(nShareType),});
		if (!OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster", bOpenLogSmallSwitch)) {
			m_ViewEventLinster.onViewEvent(SERVE_SOFT_SHARE);
			LogUtil.v("VOIP",LogUtil.getLogHeadInfo()+ "OnClick register button!",bOpenLogSmallSwitch);
		}
	}

	/**
	 * Builds <external storage>/ifengstar/<app name>.apk. Unlike OneKeySoftShare.getFilePath, it
	 * does not create the folder or use the exclu subfolder.
	 */
	private String	getFilePath(Context context){
		final String sAppName = OtherUtil.getString(context, R.string.app_name);
		final String sDir = Environment.getExternalStorageDirectory().getPath();
		return sDir+"/ifengstar/"+ sAppName +".apk";
	}
}
