/*
 * Checks the app's data store from both sides. Values written through MainApp's IfengStarDataApi
 * land in the voip content provider and tell the DataObserver registered for their name. The
 * provider's own insert, query, getType and update reach rows by row URI and by selection.
 */
package com.hk.galraria.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hk.galraria.app.MainApp;

@RunWith(RobolectricTestRunner.class)
public class IfengStarDataApiTest {

	@Test
	public void valuesGoThroughTheProviderAndTellTheirObservers() {
		MainApp app = (MainApp) RuntimeEnvironment.getApplication();
		IfengStarDataApi api = app.getIfengStarData();
		// Collects each message's what in arrival order, so the tags 1, 2 and 3 set below show
		// which observer was told and how often.
		final List<Integer> told = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				told.add(msg.what);
			}
		};
		DataObserver memory = new DataObserver(handler);
		memory.SetHandleMess(1);
		DataObserver global = new DataObserver(handler);
		global.SetHandleMess(2);
		DataObserver other = new DataObserver(handler);
		other.SetHandleMess(3);
		api.RegMemoryDataObserver(true, memory, "loginstatus");
		api.RegGlobalDataObserver(true, global, "LastLoginName");
		// The tag-3 observer watches userId, which nothing below writes, so tag 3 must not appear
		// in told.
		api.RegMemoryDataObserver(true, other, "userId");

		api.setMemoryInfo("loginstatus", "1");
		api.setMemoryInfo("loginstatus", "0");
		api.setGlobalInfo("LastLoginName", "13800000000");
		// The observers report through a handler on the main looper, and its messages reach
		// handleMessage only once the looper runs.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("0", api.getMemoryInfo("loginstatus", "none"));
		// LastLoginName was written to the global table, so the memory table has no row for it and
		// the default comes back.
		assertEquals("none", api.getMemoryInfo("LastLoginName", "none"));
		Cursor cursor = app.getContentResolver().query(Uri.parse("content://com.hk.galraria.voip/global"),
				new String[] { "value" }, "name=?", new String[] { "LastLoginName" }, null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("13800000000", cursor.getString(0));
		cursor.close();
		// Each of the two loginstatus writes is reported (1, 1), then the global write (2); the
		// userId observer stays silent.
		assertEquals(Arrays.asList(1, 1, 2), told);
	}

	@Test
	public void aRowIsFoundAtTheUriItsInsertGaveAndANewsRowUpdatesByItsArticleNo() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues poi = new ContentValues();
		poi.put("poiId", "B0FFG1");
		poi.put("address", "市民中心");
		// The insert returns the new row's own URI, which the query and getType below use to reach
		// exactly that row.
		Uri row = resolver.insert(Uri.parse("content://com.hk.galraria.voip/fav_poi"), poi);
		Cursor cursor = resolver.query(row, new String[] { "address" }, null, null, null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("市民中心", cursor.getString(0));
		cursor.close();
		assertEquals("vnd.android.cursor.item/fav_poi", resolver.getType(row));

		Uri news = Uri.parse("content://com.hk.galraria.voip/newsmsg");
		ContentValues item = new ContentValues();
		item.put("article_no", 4711);
		item.put("read", 0);
		resolver.insert(news, item);
		item.put("read", 1);
		// The update selects by article_no, not by row id, and reports one changed row for 4711.
		assertEquals(1, resolver.update(news, item, "article_no=?", new String[] { "4711" }));
	}
}
