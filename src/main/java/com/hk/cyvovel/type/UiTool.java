package com.hk.cyvovel.type;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class UiTool {

	/**
	 * 根据view 设置vis状态 。常用 View.GONE View.VISIBLE
	 * @param view
	 * @param nVisibility
	 */
	public static void setViewVisable(View view, int nVisibility) {
		// Each helper quietly does nothing when the view or activity is null, so callers need not
		// check first.
		if(view != null) {
			view.setVisibility(nVisibility);
		}
	}
	/**
	 * 根据view id 设置 vis状态 。常用 View.GONE View.VISIBLE
	 * @param nId
	 * @param nVisibility
	 */
	public static void setViewVisable(Activity context, int nId,
			int nVisibility) {
		if(context != null) {
			View view = context.findViewById(nId);
			setViewVisable(view, nVisibility);
		}
	}
	/**
	 * 设置 view 背景
	 * @param view
	 * @param resid
	 */
	public static void setViewBg(View view, int resid) {
		if(view != null) {
			view.setBackgroundResource(resid);
		}
	}
	/**
	 * 设置 view 背景
	 * @param context
	 * @param nId
	 * @param resid
	 */
	public static void setViewBg(Activity context, int nId, int resid) {
		// Unlike the View overload, this one has no null check on the activity, so a null context
		// throws here.
		View view = (View) context.findViewById(nId);
		if(view != null) {
			view.setBackgroundResource(resid);
		}
	}
	/**
	 * 设置文本 字符串资源id
	 * @param tv
	 * @param resid
	 */
	public static void setTextviewText(TextView tv, int resid) {
		if(tv != null) {
			tv.setText(resid);
		}
	}
	/**
	 * 设置文本  话直接字符数组
	 * @param tv
	 * @param sText
	 */
	public static void setTextviewText(TextView tv, CharSequence sText) {
		if(tv != null) {
			tv.setText(sText);
		}
	}
	
	/**
	 * 设置文本  话直接字符数组 
	 * @param context 
	 * @param id R.id 控件id
	 * @param sText
	 */
	public static void setTextviewText(Activity context, int id, CharSequence sText) {
		if(context != null) {
			// The cast throws ClassCastException if the id belongs to a view that is not a
			// TextView.
			TextView tv = (TextView) context.findViewById(id);
			if(tv != null) {
				tv.setText(sText);
			}
		}
	}
	
	/**
	 * 设置文本 字符串资源id
	 * @param context
	 * @param nId
	 * @param resid
	 */
	public static void setTextviewText(Activity context, int nId, int resid) {
		if(context != null) {
			// The resource string is resolved first, then handed to the CharSequence overload,
			// which repeats the lookup and null checks.
			setTextviewText(context, nId, context.getString(resid));
		}
	}
	/**
	 * 设置图片
	 * @param imageview
	 * @param resid R.drawable 资源id 
	 */
	public static void setImageViewSrc(ImageView imageview, int resid) {
		if(imageview != null) {
			imageview.setImageResource(resid);
		}
	}
	/**
	 * 设置图片
	 * @param context
	 * @param nId
	 * @param resid
	 */
	public static void setImageViewSrc(Activity context, int nId, int resid){
		// No activity null check here either, and a non-ImageView id fails the cast.
		ImageView imageview = (ImageView) context.findViewById(nId);
		if(imageview != null) {
			imageview.setImageResource(resid);
		}
	}
	/**
	 * 设置图片背景
	 * @param imageview 
	 * @param resid R.drawable 资源id 
	 */
	public static void setImageViewBg(ImageView imageview, int resid) {
		if(imageview != null) {
			imageview.setBackgroundResource(resid);
		}
	}
	/**
	 * 设置图片背景
	 * @param context
	 * @param nId
	 * @param resid
	 */
	public static void setImageViewBg(Activity context, int nId, int resid) {
		ImageView imageview = (ImageView) context.findViewById(nId);
		if(imageview != null) {
			imageview.setBackgroundResource(resid);
		}
	}
}
