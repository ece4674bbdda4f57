/*
 * Turns a list of package names into rows of the navigation chooser. For each row it asks MapApi
 * whether the package is installed. An installed row shows the app's own label and icon plus a
 * checkbox that is checked when the package matches the "map_navi_pkg_name" global setting. A
 * missing row shows a download button and takes its name, icon and type from resource arrays,
 * matched by index against navi_type_pkg_custom. Tapping a checkbox saves that package as the
 * setting and redraws the list; tapping download opens a browser link built from the row's type.
 */
package com.hk.galraria.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk.galraria.api.IfengStarDataApi;
import com.hk.galraria.utils.MapApi;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.voip.R;

import java.util.ArrayList;
import java.util.List;

public class NaviCenterDialogAdapter extends BaseAdapter {
	/**
	 * Never null after construction. setDatas keeps the caller's list reference, so changes the
	 * caller makes show up after notifyDataSetChanged.
	 */
	private List<String> m_datas;
	private Context m_context;
	/**
	 * Holds the holder of the row currently being bound. getView sets it first, and setNaviName,
	 * setNaviLogo and setNaviType write through it, so those helpers only work inside a getView
	 * call.
	 */
	private ViewHolder m_ViewHolder;
	private String[] m_aNavi_type;
	/**
	 * Read together with m_aNavi_name, m_aNavi_icon and m_aNavi_type: index i refers to the same
	 * app in all four arrays.
	 */
	private String[] m_aNavi_type_pkg_custom;
	private String[] m_aNavi_name;
	private IfengStarDataApi m_IfengStarDataApi;
	private TypedArray m_aNavi_icon;
	private MapApi m_MapApi = null;

	public NaviCenterDialogAdapter(Context context, List<String> datas) {
		m_context = context;
		InitDefValue(m_context);
		m_MapApi = MapApi.getInstance(m_context); 
		m_IfengStarDataApi = new IfengStarDataApi(m_context);
		setDatas(datas);
	}

	public void setDatas(List<String> datas) {
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (datas == null) {
			m_datas = new ArrayList<String>();
		} else {
			m_datas = datas;
		}
	}

	@Override
	public int getCount() {
		return m_datas.size();
	}

	@Override
	public String getItem(int position) {
		return m_datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup group) {
		// A fresh row is inflated and its views cached in a holder stored as the tag. A recycled
		// row reuses that holder, so findViewById runs only once per row view.
		if (contentView == null) {
			m_ViewHolder = new ViewHolder();
			contentView = LayoutInflater.from(m_context).inflate(
					R.layout.ui_navi_center_dialog_item, null);
			m_ViewHolder.m_name_tv = (TextView) contentView
					.findViewById(R.id.navi_name_tv);
			m_ViewHolder.m_logo_iv = (ImageView) contentView
					.findViewById(R.id.navi_icon_iv);
			m_ViewHolder.m_down_load_btn = (Button) contentView
					.findViewById(R.id.dialog_down_load_btn);
			m_ViewHolder.m_checked_iv = (ImageView) contentView
					.findViewById(R.id.user_navi_baidu_iv);
			contentView.setTag(m_ViewHolder);
		} else {
			m_ViewHolder = (ViewHolder) contentView.getTag();
		}
		String sPkg = getItem(position);
		PackageManager pm = m_context.getPackageManager();
		String name = getAppName(pm, sPkg);
		// Rows for packages that are not installed show the download button and hide the checkbox.
		if (!m_MapApi.appIsInstall(sPkg)) {				// 手机未安装
			m_ViewHolder.m_down_load_btn.setVisibility(View.VISIBLE);
			m_ViewHolder.m_checked_iv.setVisibility(View.GONE);
			// The first custom entry equal to sPkg supplies the display values. For example, a
			// match at index 1 uses name[1], icon[1] and type[1].
			for (int i = 0; i < m_aNavi_type_pkg_custom.length; i++) {
				String tempPkg = m_aNavi_type_pkg_custom[i];
				if(tempPkg.equals(sPkg)){
					setNaviName(i);
					setNaviLogo(i);
					setNaviType(i);
					break;
				}	
			}
		} else {											// 手机已安装
			m_ViewHolder.m_down_load_btn.setVisibility(View.GONE);
			m_ViewHolder.m_checked_iv.setVisibility(View.VISIBLE);
			// The tag carries the row's package, so the shared click handler knows which package
			// was tapped.
			m_ViewHolder.m_checked_iv.setTag(sPkg);
			
			// An empty label, returned when the lookup fails, leaves the name text as it was.
			if(!OtherUtil.isEmpty(name)){
				m_ViewHolder.m_name_tv.setText(name);
			}
			Drawable drawable = getAppIcon(pm,sPkg);
			if(drawable != null){
				m_ViewHolder.m_logo_iv.setImageDrawable(drawable);
			}
			
			// Only the row whose package equals the stored choice gets the pressed checkbox image;
			// every other installed row gets the normal one.
			String sCurrPkg = m_IfengStarDataApi.getGlobalInfo("map_navi_pkg_name","");
			if(sCurrPkg.equals(sPkg)){
				m_ViewHolder.m_checked_iv.setImageResource(R.drawable.comm_checkbox_p);
			}else{
				m_ViewHolder.m_checked_iv.setImageResource(R.drawable.comm_checkbox_n);
			}
			
			m_ViewHolder.m_checked_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ImageView iv = (ImageView) arg0;
					String tempPkg = (String) iv.getTag();
					m_IfengStarDataApi.setGlobalInfo("map_navi_pkg_name", tempPkg);
					// Redraws every row, so the previously chosen row loses its check and the new
					// one gains it.
					notifyDataSetChanged();		
				}
			});
		}

		// The listener is attached to every row, but a link opens only when the button has a tag.
		// setNaviType sets that tag for uninstalled rows.
		m_ViewHolder.m_down_load_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Button btn = (Button) arg0;
				if (btn.getTag() != null)
					cmsStartLink("http://www.mapstore.example/wap/download/mapApp?map="
							+ btn.getTag().toString());
			}
		});
		return contentView;
	}

	private void cmsStartLink(String sUrl) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(sUrl));
		m_context.startActivity(intent);
	}

	/**
	 * Returns the app's icon, or null when the lookup throws (for example, when the package is not
	 * installed). In that case the stack trace is printed and getView keeps the old image.
	 */
	public Drawable getAppIcon(PackageManager pm, String packname) {
		ApplicationInfo info;
		Drawable drawable = null;
		try {
			info = pm.getApplicationInfo(packname, 0);
			drawable = info.loadIcon(pm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawable;
	}
	
	/**
	 * Returns the app's label, or an empty string when the lookup throws.
	 */
	public String getAppName(PackageManager pm, String packname) {
		String sName = "";
		try {
			ApplicationInfo info = pm.getApplicationInfo(packname,0);
			if(info != null){
				sName = info.loadLabel(pm).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sName;
	}

	/**
	 * The annotation silences the lint check that expects obtainTypedArray results to be recycled.
	 * The array is kept for the adapter's lifetime and read by setNaviLogo.
	 */
	@SuppressLint("Recycle")
	private void InitDefValue(Context context) {
		m_aNavi_type = context.getResources().getStringArray(R.array.navi_type);
		m_aNavi_type_pkg_custom = context.getResources().getStringArray(
				R.array.navi_type_pkg_custom);
		m_aNavi_name = context.getResources().getStringArray(R.array.navi_name);
		m_aNavi_icon = context.getResources().obtainTypedArray(
				R.array.navi_icon);
	}

	private void setNaviName(int nIndex) {
		m_ViewHolder.m_name_tv.setText(m_aNavi_name[nIndex]);
	}

	private void setNaviLogo(int nIndex) {
		// getResourceId falls back to 0 when the entry at that index is not a resource reference.
		m_ViewHolder.m_logo_iv.setImageResource(m_aNavi_icon.getResourceId(
				nIndex, 0));
	}

	private void setNaviType(int nIndex) {
		// The type string stored here becomes the map query value of the download link in getView.
		m_ViewHolder.m_down_load_btn.setTag(m_aNavi_type[nIndex]);
	}

	class ViewHolder {
		TextView m_name_tv;
		ImageView m_logo_iv;
		Button m_down_load_btn;
		ImageView m_checked_iv;
	}
}
