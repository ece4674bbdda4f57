/*
 * Builds row data for a navigation-app picker from parallel resource arrays, and opens links in a
 * viewer. Both list builders require the four arrays to be non-empty and of equal length, or they
 * return an empty list. Each row is a map with url, name and app_logo keys. The ByChoose variant
 * adds an install flag, looked up through the shared MapApi.
 */
package com.hk.galraria.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;

import com.hk.galraria.dialog.ToastDialog;
import com.hk.galraria.voip.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NaviUtils {

	/**
	 * Takes exactly one argument, the URL. Any other count shows the args_error toast and returns.
	 * The URL is parsed as given and sent with a VIEW intent.
	 */
	public static void cmsStartLink(Context context, String... args) {
		if (args.length != 1) {
			ToastDialog.getInstance(context).showToast(
					ViewUtil.getString(context, R.string.args_error));
			return;
		}
		String sUrl = args[0];
		Intent intent = new Intent("android.intent.action.VIEW");
		Uri content_url = Uri.parse(sUrl);
		intent.setData(content_url);
		context.startActivity(intent);
	}
	

	public static List<Map<String, Object>> getNaviTypeDatas(Activity acty,String[] sNaviType,String[] sNaviPkg,String[] sNaviName,TypedArray sNaviIcon) {
		
		if (sNaviType == null || sNaviType.length <= 0) return new ArrayList<Map<String, Object>>();
		if (sNaviPkg == null || sNaviPkg.length <= 0) return new ArrayList<Map<String, Object>>();
		if (sNaviName == null || sNaviName.length <= 0) return new ArrayList<Map<String, Object>>();
		if (sNaviIcon == null || sNaviIcon.length() <= 0) return  new ArrayList<Map<String, Object>>();
	
		// Mismatched lengths give an empty list, not a partial one; e.g. three types with two
		// icons returns no rows.
		if (sNaviType.length != sNaviPkg.length || sNaviType.length != sNaviName.length || sNaviType.length != sNaviIcon.length()) return  new ArrayList<Map<String, Object>>();
		
		List<Map<String, Object>> sNaviTypeDatas = new ArrayList<Map<String, Object>>();
	
		// Row i pairs sNaviType[i], stored as url, with sNaviName[i] and the icon at index i.
		// sNaviPkg only sets the loop bound here.
		for (int i = 0; i < sNaviPkg.length; i++) {			
			Map<String, Object> map = new HashMap<String, Object>();
			
			map.put("url", sNaviType[i]);
			map.put("name", sNaviName[i]);
			// getResourceId returns 0 when entry i is not a resource reference.
			map.put("app_logo", sNaviIcon.getResourceId(i, 0));				
		
			sNaviTypeDatas.add(map);
		}
		
		return sNaviTypeDatas;	
	}
	
	public static List<Map<String, Object>> getNaviTypeDatasByChoose(Activity acty,String[] sNaviType,String[] sNaviPkg,String[] sNaviName,TypedArray sNaviIcon) {
		
		if (sNaviType == null || sNaviType.length <= 0) return new ArrayList<Map<String, Object>>();
		if (sNaviPkg == null || sNaviPkg.length <= 0) return new ArrayList<Map<String, Object>>();
		if (sNaviName == null || sNaviName.length <= 0) return new ArrayList<Map<String, Object>>();
		if (sNaviIcon == null || sNaviIcon.length() <= 0) return  new ArrayList<Map<String, Object>>();
	
		if (sNaviType.length != sNaviPkg.length || sNaviType.length != sNaviName.length || sNaviType.length != sNaviIcon.length()) return  new ArrayList<Map<String, Object>>();
		
		List<Map<String, Object>> sNaviTypeDatas = new ArrayList<Map<String, Object>>();
	
		for (int i = 0; i < sNaviPkg.length; i++) {			
			Map<String, Object> map = new HashMap<String, Object>();
			
			map.put("url", sNaviType[i]);
			map.put("name", sNaviName[i]);
			map.put("app_logo", sNaviIcon.getResourceId(i, 0));				
			// install is 1 when sNaviPkg[i] is installed and 0 otherwise. The shared MapApi is
			// built from acty if this is its first use.
			map.put("install", (MapApi.getInstance(acty).isInstallByread(sNaviPkg[i]) ? 1 : 0));
			sNaviTypeDatas.add(map);
		}
		
		return sNaviTypeDatas;	
	}

}
