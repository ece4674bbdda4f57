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
		api.RegMemoryDataObserver(true, other, "userId");

		api.setMemoryInfo("loginstatus", "1");
		api.setMemoryInfo("loginstatus", "0");
		api.setGlobalInfo("LastLoginName", "13800000000");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("0", api.getMemoryInfo("loginstatus", "none"));
		assertEquals("none", api.getMemoryInfo("LastLoginName", "none"));
		Cursor cursor = app.getContentResolver().query(Uri.parse("content://com.hk.galraria.voip/global"),
				new String[] { "value" }, "name=?", new String[] { "LastLoginName" }, null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("13800000000", cursor.getString(0));
		cursor.close();
		assertEquals(Arrays.asList(1, 1, 2), told);
	}
}
