/*
 * Wraps common widget operations for an Activity or an inflated View: each helper looks a widget
 * up by id and then reads or changes its listener, text, colour, input type, visibility, enabled
 * state, image or checked state. Most lookups go through the two findViewById helpers near the
 * end, which return null instead of throwing, while some methods call the platform findViewById
 * directly. Most helpers catch any exception, log it under the "VOIP" tag and return a default
 * (null, false or View.VISIBLE), so a missing id or a widget of the wrong type leaves the screen
 * unchanged. The class extends OtherUtil so it can call isEmpty unqualified.
 */
package com.hk.galraria.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewUtil extends OtherUtil {

	/**
	 * Replaces any long-click listener already on the widget; a missing id leaves the widget
	 * alone, because the lookup returns null before the setter is reached.
	 */
	public static void setViewOnLongClick(Activity activity, int nViewId, View.OnLongClickListener longClickListener) {
		try {
			View view = findViewById(activity, nViewId);
			if (false == isEmpty(view, "Widget", true)) {
				view.setOnLongClickListener(longClickListener);
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	public static void setViewOnClick(Activity activity, int nViewId, View.OnClickListener ClickListener) {
		try {
			View view = findViewById(activity, nViewId);
			if (false == isEmpty(view, "Widget", true)) {
				view.setOnClickListener(ClickListener);
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	/**
	 * Only changes clickability; a click listener set earlier stays attached.
	 */
	public static void setViewAbleOnClick(Activity activity, int nViewId, boolean bAble) {
		try {
			View view = findViewById(activity, nViewId);
			if (false == isEmpty(view, "Widget", true)) {
				view.setClickable(bAble);
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	/**
	 * The View overloads search only that view and its descendants, whereas the Activity overloads
	 * search the whole content of the Activity.
	 */
	public static void setViewOnClick(View view, int nViewId, View.OnClickListener ClickListener) {
		try {
			// The parameter is reused to hold the found child, so the root view is no longer
			// reachable after this line.
			view = findViewById(view, nViewId);
			if (false == isEmpty(view, "Widget", true)) {
				view.setOnClickListener(ClickListener);
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	/**
	 * With bAdd true, sChar is appended to the current text, so "12" plus "3" gives "123";
	 * otherwise sChar replaces the text. A missing id makes getText throw, and the caught
	 * exception leaves the text as it was.
	 */
	public static void setTextViewString(View view, int nViewId, boolean bAdd, String sChar) {
		try {
			TextView textView = (TextView) findViewById(view, nViewId);
			if (bAdd) {
				String sTemp = textView.getText().toString();
				sTemp += sChar;
				textView.setText(sTemp);
			}
			else {
				textView.setText(sChar);
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	public static void setTextViewColor(View view, int nViewId, int nColor) {
		try {
			TextView textView = (TextView) findViewById(view, nViewId);
			textView.setTextColor(nColor);
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	public static void setTextViewColor(Activity acty, int nViewId, int nColor) {
		try {
			// Uses the Activity's own lookup, so a missing id surfaces as a caught, logged
			// NullPointerException on the next line.
			TextView textView = (TextView) acty.findViewById(nViewId);
			textView.setTextColor(nColor);
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	public static void setTextViewString(Activity acty, int nViewId, boolean bAdd, String sChar) {
		try {
			TextView textView = (TextView) acty.findViewById(nViewId);
			if (bAdd) {
				String sTemp = textView.getText().toString();
				sTemp += sChar;
				textView.setText(sTemp);
			}
			else {
				textView.setText(sChar);
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	/**
	 * Takes the widget itself instead of an id; null gives a warning and a null result, never an
	 * empty string.
	 */
	public static String getTextViewString(TextView v) {
		String sTemp = null;
		if (null == v) {
			LogUtil.w("VOIP", LogUtil.getLogHeadInfo() + "The TextView is null,please check up!");
		}
		else {
			sTemp = v.getText().toString();
		}
		return sTemp;
	}

	public static String getEditTextString(EditText v) {
		String sTemp = null;
		if (null == v) {
			LogUtil.w("VOIP", LogUtil.getLogHeadInfo() + "The EditText is null,please check up!");
		}
		else {
			sTemp = v.getText().toString();
		}
		return sTemp;
	}

	/**
	 * Returns null when the root is null, the id is missing, or the widget is not an EditText (the
	 * cast throws and is caught); otherwise returns the current text, which may be empty.
	 */
	public static String getEditTextString(View view, int nViewId) {
		String sTemp = null;
		try {
			EditText v = (EditText) findViewById(view, nViewId);
			if (null != v) {
				sTemp = v.getText().toString();
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
		return sTemp;
	}

	public static void setEditTextString(View view, int nViewId, String sChar) {
		try {
			EditText v = (EditText) findViewById(view, nViewId);
			if (null != v) {
				v.setText(sChar);
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	/**
	 * nPosition must lie within the current text length; an out-of-range value makes setSelection
	 * throw, and the caught exception leaves the cursor where it was.
	 */
	public static void setEditContentCursor(View view, int nViewId, int nPosition) {
		try {
			EditText v = (EditText) findViewById(view, nViewId);
			if (null != v) {
				v.setSelection(nPosition);
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	public static String getEditTextString(Activity activity, int nViewId) {
		String sTemp = null;
		try {
			EditText v = (EditText) findViewById(activity, nViewId);
			if (null != v) {
				sTemp = v.getText().toString();
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
		return sTemp;
	}

	public static void setEditTextString(Activity activity, int nViewId, String sChar) {
		try {
			EditText v = (EditText) findViewById(activity, nViewId);
			if (null != v) {
				v.setText(sChar);
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	public static void setEditContentCursor(Activity activity, int nViewId, int nPosition) {
		try {
			EditText v = (EditText) findViewById(activity, nViewId);
			if (null != v) {
				v.setSelection(nPosition);
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	/**
	 * getHint() returns null when no hint is set, so toString throws and the caught exception
	 * yields null, the same result as a missing widget.
	 */
	public static String getEditTextHint(Activity activity, int nViewId) {
		String sTemp = null;
		try {
			EditText v = (EditText) findViewById(activity, nViewId);
			if (null != v) {
				sTemp = v.getHint().toString();
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
		return sTemp;
	}

	public static String getEditTextHint(View view, int nViewId) {
		String sTemp = null;
		try {
			EditText v = (EditText) findViewById(view, nViewId);
			if (null != v) {
				sTemp = v.getHint().toString();
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
		return sTemp;
	}

	public static void showEditTextPassWord(View view, int nViewId) {
		try {
			EditText v = (EditText) findViewById(view, nViewId);
			if (null == v) {
				LogUtil.w("VOIP", LogUtil.getLogHeadInfo() + "The EditText is null,please check up!");
			}
			else {
				int nType = v.getInputType();
				// Toggles the field between the two input types: a visible password becomes a
				// hidden one, and any other type, including a hidden password, becomes visible.
				if (nType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
					// The password variation is combined with TYPE_CLASS_TEXT here, while the
					// other branch sets the visible-password variation on its own.
					v.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

				}
				else {
					v.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	/**
	 * Same toggle as the View overload above, but the widget comes from the Activity's own lookup.
	 */
	public static void showEditTextPassWord(Activity acty, int nViewId) {
		try {
			EditText v = (EditText) acty.findViewById(nViewId);
			if (null == v) {
				LogUtil.w("VOIP", LogUtil.getLogHeadInfo() + "The EditText is null,please check up!");
			}
			else {
				int nType = v.getInputType();
				if (nType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
					v.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

				}
				else {
					v.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	/**
	 * false maps to View.GONE rather than INVISIBLE, so the widget also gives up its layout space;
	 * the int overload is the way to pass INVISIBLE.
	 */
	public static void setViewVisible(Activity activity, int nViewId, boolean bVisible) {
		try {
			View view = findViewById(activity, nViewId);
			if (false == isEmpty(view, "Widget", true)) {
				if (bVisible) {
					view.setVisibility(View.VISIBLE);
				}
				else {
					view.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	/**
	 * nVisible is passed through unchanged and should be View.VISIBLE, INVISIBLE or GONE.
	 */
	public static void setViewVisible(Activity activity, int nViewId, int nVisible) {
		try {
			View view = findViewById(activity, nViewId);
			if (false == isEmpty(view, "Widget", true)) {
				view.setVisibility(nVisible);
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	public static void setViewVisible(View view, int nViewId, boolean nVisible) {
		try {
			view = findViewById(view, nViewId);
			if (false == isEmpty(view, "Widget", true)) {
				if (nVisible) {
					view.setVisibility(View.VISIBLE);
				}
				else {
					view.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	public static void setViewVisible(View view, int nViewId, int visibility) {
		try {
			view = findViewById(view, nViewId);
			if (false == isEmpty(view, "Widget", true)) {
				view.setVisibility(visibility);
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	/**
	 * Defaults to View.VISIBLE: for a missing id the null dereference is caught, so the widget is
	 * reported as visible.
	 */
	public static int getViewVisible(Activity acty, int nViewId) {
		int nVisibility = View.VISIBLE;
		try {
			View v = acty.findViewById(nViewId);
			nVisibility = v.getVisibility();

		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
		return nVisibility;
	}

	/**
	 * Compares with the current state first, so setEnabled runs only when the state actually
	 * changes.
	 */
	public static void setViewEnable(Activity activity, int nViewId, boolean bEnable) {
		try {
			View view = findViewById(activity, nViewId);
			if (false == isEmpty(view, "Widget", true)) {
				if (view.isEnabled() != bEnable) {
					view.setEnabled(bEnable);
				}
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	public static void setBackgroundResource(Activity activity, int nViewId, int drawResId) {
		try {
			View view = findViewById(activity, nViewId);
			if (false == isEmpty(view, "Widget", true)) {
				view.setBackgroundResource(drawResId);
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	/**
	 * Returns false both for an unchecked box and for a missing or non-CheckBox widget, so callers
	 * cannot tell these cases apart.
	 */
	public static boolean getCheckBoxValue(View view, int nViewId) {
		boolean bResult = false;
		try {
			CheckBox v = (CheckBox) findViewById(view, nViewId);
			if (false == isEmpty(v, "Widget", true)) {
				bResult = v.isChecked() ? true : false;
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
		return bResult;
	}

	public static boolean getCheckBoxValue(Activity acty, int nViewId) {
		boolean bResult = false;
		try {
			CheckBox v = (CheckBox) acty.findViewById(nViewId);
			if (false == isEmpty(v, "Widget", true)) {
				bResult = v.isChecked() ? true : false;
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
		return bResult;
	}

	public static void setCheckBoxValue(View view, int nViewId, boolean bSelect) {
		try {
			CheckBox v = (CheckBox) findViewById(view, nViewId);
			if (false == isEmpty(v, "Widget", true)) {
				v.setChecked(bSelect);
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	/**
	 * get a View by ID
	 * 
	 * @param view
	 * @param nViewId
	 * @return the found view, or null
	 */
	public static View findViewById(View view, int nViewId) {
		try {
			// Checking the root first avoids dereferencing null; both failed checks return null
			// instead of throwing.
			if (isEmpty(view, "View", true)) {
				return null;
			}
			view = view.findViewById(nViewId);
			if (isEmpty(view, "Widget", true)) {
				return null;
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
			// Resetting to null makes a failed lookup report null rather than the root view that
			// was passed in.
			view = null;
		}
		return view;
	}

	/**
	 * get a View by ID
	 * 
	 * @param activity
	 * @param nViewId
	 * @return the found view, or null
	 */
	public static View findViewById(Activity activity, int nViewId) {
		View view;
		try {
			if (isEmpty(activity, "Activity", true)) {
				return null;
			}
			view = activity.findViewById(nViewId);
			if (isEmpty(view, "Widget", true)) {
				return null;
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
			// On an exception the partly assigned lookup result is discarded, so callers see only
			// a found view or null.
			view = null;
		}
		return view;
	}

	/**
	 * Sets the image content with setImageResource; the view's background is left as it was.
	 */
	public static void setImageViewBg(View view, int nViewId, int resId) {
		try {
			ImageView v = (ImageView) findViewById(view, nViewId);
			if (false == isEmpty(v, "Widget", true)) {
				v.setImageResource(resId);
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	public static void setImageViewBg(Activity acty, int nViewId, int resId) {
		try {
			ImageView v = (ImageView) acty.findViewById(nViewId);
			if (false == isEmpty(v, "Widget", true)) {
				v.setImageResource(resId);
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	/**
	 * Has the same effect as setBackgroundResource above, but uses the Activity's lookup directly.
	 */
	public static void setViewBg(Activity acty, int nViewId, int resId) {
		try {
			View v = acty.findViewById(nViewId);
			if (false == isEmpty(v, "Widget", true)) {
				v.setBackgroundResource(resId);
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
	}

	/**
	 * Has no try/catch, so an unknown id throws Resources.NotFoundException to the caller.
	 */
	public static String getResourcesStringValue(Resources rs, int nId) {
		return rs.getString(nId);
	}

	/**
	 * nshowType is stored under the "show_friend_type" extra for the started Activity to read. No
	 * try wraps this, so a null activity or an undeclared target throws to the caller.
	 */
	public static void startActy(Activity activity, Class clazz, int nshowType) {
		Intent intent = new Intent();
		intent.putExtra("show_friend_type", nshowType);
		intent.setClass(activity.getBaseContext(), clazz);
		activity.startActivity(intent);
	}

	/**
	 * Also stores sArg under the "arg" extra; otherwise it matches the overload above.
	 */
	public static void startActy(Activity activity, Class clazz, int nshowType, String sArg) {
		Intent intent = new Intent();
		intent.putExtra("show_friend_type", nshowType);
		intent.putExtra("arg", sArg);
		intent.setClass(activity.getBaseContext(), clazz);
		activity.startActivity(intent);
	}

	/**
	 * Unlike the other setters, this one has no null check or catch: a missing id throws
	 * NullPointerException to the caller, and a non-Button widget throws ClassCastException.
	 */
	public static void setButtonTextString(Activity acty, int nVId, String sDescr) {
		Button btn = (Button) acty.findViewById(nVId);
		btn.setText(sDescr);
	}

}
