/*
 * View form of the share screen that works by sending commands rather than starting services
 * directly. InitData shows whether the local package exists and what the download link is. A click
 * on the link row calls StartSoftShare; a click on the file row either calls it or sends a
 * download command. StartSoftShare sends CMD_SHARE_SOFT and listens for a missing-file failure so
 * it can offer a download. It then reports SERVE_SOFT_SHARE to the view-event listener.
 */
package com.hk.galraria.softshare;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.hk.galraria.command.CmdEventLinster;
import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.dialog.AskDialog;
import com.hk.galraria.dialog.DialogEventLinster;
import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.LogUtil;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

import java.io.File;

public class SoftShareContentView extends ShareSoftCommView implements
		CommView, View.OnClickListener
{
	/**
	 * The layout is inflated first because InitData and initBtnClickEnvent both look up views by
	 * id in it.
	 */
	public SoftShareContentView(Context context)
	{
		super(context);
		View.inflate(context, R.layout.share_soft_content_body, this);
		InitData();
		initBtnClickEnvent();
	}
	
	/**
	 * Checks the stored package path, defaulting to getFilePath. A missing file shows the red
	 * notice and labels the action 下载. An existing file shows its path and labels the action 分享文件.
	 */
	private void InitData()
	{
		String sFilePath=m_IfengStarDataApi.getGlobalInfo("localExcluApkPath",getFilePath(getContext()));
		File file = new File(sFilePath);
		if (!file.exists())
		{
			ViewUtil.setTextViewColor(this, R.id.def_file_dir_tv, Color.RED);
		    ViewUtil.setTextViewString(this, R.id.def_file_dir_tv, false, "本地专属文件不存在");
		    ViewUtil.setTextViewString(this, R.id.share_file_tv, false, "下载");
		}else {
			ViewUtil.setTextViewString(this, R.id.def_file_dir_tv, false, sFilePath);
		    ViewUtil.setTextViewString(this, R.id.share_file_tv, false, "分享文件");
		}
		// The link text is the share_soft_link_addr resource followed by excluApkPath, the same
		// URL that StartSoftShare sends.
		String sLinkUrl = new StringBuilder(m_Context.getResources().getString(
				R.string.share_soft_link_addr))
		.append(m_IfengStarDataApi.getGlobalInfo("excluApkPath", "")).toString();
		ViewUtil.setTextViewString(this, R.id.link_url_tv, false, sLinkUrl);
	}

	public void initBtnClickEnvent()
	{
		ViewUtil.setViewOnClick(this, R.id.share_soft_link_layt, this);
		ViewUtil.setViewOnClick(this, R.id.share_soft_file_layt, this);
	}

	@Override
	public void onClick(View v)
	{
        // Clicks are dropped, before any command is sent, whenever OtherUtil.isEmpty returns true
        // for m_ViewEventLinster.
        if (OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster", bOpenLogSmallSwitch))
		{ 
			return; 
		};		
		
		int nKey = v.getId();
		switch (nKey)
		{
		case R.id.share_soft_link_layt:
		{
			// Type 1 is used for the link row and type 0 for an existing local file.
			StartSoftShare(1);
			break;
		}
		case R.id.share_soft_file_layt:
		{
			String sFilePath=m_IfengStarDataApi.getGlobalInfo("localExcluApkPath",getFilePath(getContext()));
			File file = new File(sFilePath);
			if (!file.exists( ))
			{/*文件不存在时请求下载*/
				// CMD_DOWNLOAD_EXCLUAPK with "1" requests the download; the attached listener
				// ignores the result.
				CmdReceiver.sendCmd(getContext(), CMD_DOWNLOAD_EXCLUAPK, "1");
				CmdReceiver.setEventLinster(new CmdEventLinster()
				{	
					@Override
					public void onCmdEvent(boolean bSucceed, Object object) 
					{
					}
				});
			}else{
				StartSoftShare(0);
			}
			break;
		} 
		}
		return;
	}
	
/**
 * Sends CMD_SHARE_SOFT with the recommendation text, the package path and the type as a decimal
 * string. It then installs a listener that acts only on failures.
 */
private void StartSoftShare(final int nShareType)
{	String softName = OtherUtil.getString(this, R.string.app_name);
	String sDownloadUrl = new StringBuilder(m_Context.getResources().getString(
			R.string.share_soft_link_addr))
	.append(m_IfengStarDataApi.getGlobalInfo("excluApkPath", "")).toString();
	String propeTips = String.format("推荐你使用%s软件，软件下载地址:%s[凤凰星通]", softName, sDownloadUrl);
	String sFilePath=m_IfengStarDataApi.getGlobalInfo("localExcluApkPath",getFilePath(getContext()));
	CmdReceiver.sendCmd(getContext(), CMD_SHARE_SOFT, propeTips,sFilePath,nShareType+"");
	CmdReceiver.setEventLinster(new CmdEventLinster()
	{	
		@Override
		public void onCmdEvent(boolean bSucceed, Object object) 
		{
			if (!bSucceed)
			{
				// On failure, the result object's text must parse as an integer code. Only
				// CMD_EXCLUAPK_FILE_NOT_EXISTS opens the download prompt; other codes are ignored.
				int what =Integer.parseInt(object.toString());
				if (what==CMD_EXCLUAPK_FILE_NOT_EXISTS)
				{
				    AskDialog dialog = new AskDialog(getContext());
				    dialog.setEventLinster(new DialogEventLinster() {
						@Override
						public void onDialogEvent(int nType)
						{
							switch (nType)
							{
							case DIALOG_CONFIRM:
								CmdReceiver.sendCmd(getContext(), CMD_DOWNLOAD_EXCLUAPK, "1");
								break;
							} 
						}
					});
				    // Confirming (DIALOG_CONFIRM) sends the same download command as a missing-file click.
				    dialog.showDialog("您要分享的应用文件不存在，是否立即下载？ ", 5, "下载", "取消");
				}
			}
		}
	});
	// This check comes after the command is sent, so the share still goes out with no view
	// listener set. Only the SERVE_SOFT_SHARE event and the log are skipped.
	if (OtherUtil.isEmpty(m_ViewEventLinster, "m_ViewEventLinster", bOpenLogSmallSwitch))
	{ 
		return; 
	};	
	m_ViewEventLinster.onViewEvent(SERVE_SOFT_SHARE);
	LogUtil.v("VOIP", LogUtil.getLogHeadInfo() + "OnClick register button!", bOpenLogSmallSwitch);
}

	/**
	 * Gives the same default path as the activity's helper, but does not create the folder.
	 */
	private String getFilePath(Context context)
	{
		String sAppName = OtherUtil.getString(context, R.string.app_name);
		String sDir = Environment.getExternalStorageDirectory().getPath();
		return sDir + "/ifengstar/exclu/" + sAppName + ".apk";
	}
	
	/**
	 * Lets the user pick a method: confirm (文件) shares the file with type 0, and cancel (链接)
	 * shares the link with type 1.
	 */
	private void onClickSoftShare()
	{
		AskDialog dialog = new AskDialog(getContext());
		dialog.setEventLinster(new DialogEventLinster() {
			public void onDialogEvent(int nType)
			{
				switch (nType)
				{
				case DIALOG_CONFIRM:
					StartSoftShare(0);
					break;
				case DIALOG_CANCEL:
				    StartSoftShare(1);
					break;
				}
			}
		});
		dialog.showDialog("请选择分享方式 ", 5, "文件", "链接");
	}
	
	/**
	 * Shows a memory value in the given TextView, with "0" as the default.
	 */
	private void setTextViewValue(String sKey,int nViewId)
	{
		String sResult =m_IfengStarDataApi.getMemoryInfo(sKey, "0");
		ViewUtil.setTextViewString(this, nViewId, false, sResult);
	}
}
