/*
 * Drives the location-sharing map screen end to end under Robolectric. Each test creates an
 * account, logs in through the shared AppHost and opens the map with openMapAt at a simulated
 * network fix. It then checks the shown address, the camera target, the nearby and search result
 * lists, and the values the screen writes to its memory store. The helpers pick, shown and rows
 * read the ListViews the way a user sees them, and search types a keyword and then clicks the
 * search layout. Asynchronous results are awaited with host.waitFor, and placeTable swaps
 * PlaceTable's static rows, which must be set back to null afterwards.
 */
package com.hk.galraria.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PlaceTable;
import com.hk.galraria.AppHost;
import com.hk.galraria.main.MainActivity;
import com.hk.galraria.voip.R;

@RunWith(RobolectricTestRunner.class)
public class SharePointTest {

	/**
	 * JUnit creates a new instance for each test method, so every test gets its own host, and stop
	 * tears it down after each one.
	 */
	private final AppHost host = new AppHost();

	@After
	public void stop() {
		// Runs after every test, failed ones included, so a host left running by one test does not
		// carry into the next.
		host.stop();
	}

	/**
	 * Opens the map from the main screen's icon5 and gives the device a network fix there; returns
	 * the screen once the fix's address and the places nearby show.
	 */
	static SharePointActivity openMapAt(AppHost host, MainActivity main, double lat, double lon) {
		// The click must come before openNext, which returns the activity that this click started.
		main.findViewById(R.id.main_body_icon5).performClick();
		final SharePointActivity point = host.openNext(main);
		LocationManager manager = (LocationManager) point.getSystemService(Context.LOCATION_SERVICE);
		// The provider is enabled first so that the simulated fix arrives on an enabled network
		// provider, the same provider the Location is built with.
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(fix);
		// Waits up to 10000 ms until the address text is non-empty and the nearby list has at
		// least one row, because both arrive asynchronously; the assertion fails the calling test
		// if either is still missing.
		assertTrue(host.waitFor(() -> !AppHost.text(point, R.id.show_addr_tv).isEmpty()
				&& ((ListView) point.findViewById(R.id.map_lv)).getCount() > 0, 10000));
		return point;
	}

	/**
	 * The camera target is the point the map is centred on; the tests compare it with expected
	 * coordinates within 1e-4 degrees.
	 */
	static LatLng camera(SharePointActivity point) {
		return ((MapView) point.findViewById(R.id.map_view)).getMap().getCameraPosition().target;
	}

	/** The row the list shows on screen at the position, scrolled into view. */
	private View shown(ListView list, int position) {
		// setSelection scrolls the row into view, and the idle lets the list lay out so that
		// getChildAt finds it. The child index is the position minus the first visible position:
		// position 9 with row 5 first visible gives child 4.
		list.setSelection(position);
		host.idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private void pick(ListView list, int position) {
		// Passes the position as both the position and the id, then idles so the work the click
		// handler posts has run.
		list.performItemClick(shown(list, position), position, position);
		host.idle();
	}

	/** Each row's text views joined by "|", from the row views the list's adapter makes. */
	private static List<String> rows(ListView list, int... ids) {
		// Rows are built from the adapter with a null convertView, so rows off screen are included
		// and scrolling does not matter. The "|" goes in only once the builder holds text. With
		// title and distance ids this gives "title|distance", but an empty first text leaves the
		// second without a separator.
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			StringBuilder sb = new StringBuilder();
			for (int id : ids) {
				sb.append(sb.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
			}
			rows.add(sb.toString());
		}
		return rows;
	}

	/**
	 * Returns the empty string when the screen has stored nothing under the key.
	 */
	private static String memory(SharePointActivity point, String key) {
		return point.m_IfengStarDataApi.getMemoryInfo(key, "");
	}

	private void search(SharePointActivity point, String keyword) {
		AppHost.type(point, R.id.input_key_et, keyword);
		// The idle between typing and clicking lets the typed text be handled before the click
		// starts the search.
		host.idle();
		point.findViewById(R.id.search_layt).performClick();
	}

	@Test
	public void mapOpensAtTheDeviceWithItsAddressAndPlacesNearbyAndAPickMovesThere() {
		host.server.addAccount("13800000201", "share01", "甲");
		MainActivity main = host.login("13800000201", "share01");
		SharePointActivity point = openMapAt(host, main, 22.5400, 114.0565);

		// The address and both nearby rows are what the server's place data gives for the fix;
		// each row is its title view and distance view joined.
		assertEquals("广东省深圳市福田区深南大道与益田路交汇处", AppHost.text(point, R.id.show_addr_tv));
		assertEquals(22.5400, camera(point).latitude, 1e-4);
		assertEquals(114.0565, camera(point).longitude, 1e-4);
		ListView nearby = (ListView) point.findViewById(R.id.map_lv);
		assertEquals(Arrays.asList("福田站|距：164米", "深圳市民中心|距：415米"), rows(nearby, R.id.map_title_tv, R.id.map_distancen_tv));

		// Picking row 1 moves the map to that place. After the address is awaited, memory holds
		// the place's detail text under Poi_Detail, its latitude under n_x and its longitude under
		// n_y; both are parsed as doubles and checked within 1e-4.
		pick(nearby, 1);
		assertTrue(host.waitFor(() -> "广东省深圳市福田区福中三路".equals(AppHost.text(point, R.id.show_addr_tv)), 10000));
		assertEquals("广东省深圳市福田区福中三路", memory(point, "Poi_Detail"));
		assertEquals(22.5435, Double.parseDouble(memory(point, "n_x")), 1e-4);
		assertEquals(114.0579, Double.parseDouble(memory(point, "n_y")), 1e-4);
		assertEquals(22.5435, camera(point).latitude, 1e-4);
		assertEquals(114.0579, camera(point).longitude, 1e-4);
	}

	@Test
	public void searchSuggestsListsTenMatchesAndMovesToTheChosenOne() {
		host.server.addAccount("13800000202", "share02", "乙");
		MainActivity main = host.login("13800000202", "share02");
		SharePointActivity point = openMapAt(host, main, 22.5400, 114.0565);

		// Clicking the search title shows the search layout and hides the map container.
		point.findViewById(R.id.search_tv).performClick();
		assertEquals(View.VISIBLE, point.findViewById(R.id.map_layt).getVisibility());
		assertEquals(View.GONE, point.findViewById(R.id.map_sv).getVisibility());
		AppHost.type(point, R.id.input_key_et, "深圳");
		host.idle();
		// The suggestions are the items of the AutoCompleteTextView's adapter after typing, each
		// read as a String.
		ListAdapter tips = ((AutoCompleteTextView) point.findViewById(R.id.input_key_et)).getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < tips.getCount(); i++) {
			names.add((String) tips.getItem(i));
		}
		assertEquals(Arrays.asList("深圳宝安国际机场", "深圳北站", "深圳站", "深圳湾公园", "深圳市民中心"), names);

		search(point, "站");
		// Each search is followed by host.answer(point, 0) before the results list is read. The
		// list must hold exactly ten rows: the first with name, city and detail joined, and the
		// tenth the place picked next.
		host.answer(point, 0);
		ListView found = (ListView) point.findViewById(R.id.auto_input_lv);
		assertEquals(10, found.getCount());
		assertEquals("北京站|北京市北京市东城区|毛家湾胡同甲13号",
				rows(found, R.id.search_addr_tv, R.id.search_city_tv, R.id.search_addr_detail_tv).get(0));
		assertEquals("深圳北站", rows(found, R.id.search_addr_tv).get(9));

		// Picking row 9 switches back: the map container shows again, the search layout is gone,
		// and the map moves to the chosen place.
		pick(found, 9);
		assertEquals(View.VISIBLE, point.findViewById(R.id.map_sv).getVisibility());
		assertEquals(View.GONE, point.findViewById(R.id.map_layt).getVisibility());
		assertTrue(host.waitFor(() -> "广东省深圳市龙华区致远中路28号".equals(AppHost.text(point, R.id.show_addr_tv)), 10000));
		assertEquals(22.6094, camera(point).latitude, 1e-4);
		assertEquals(114.0292, camera(point).longitude, 1e-4);
		assertEquals("广东省深圳市龙华区致远中路28号", memory(point, "Poi_Detail"));
	}

	@Test
	public void aPlaceFoundInAnotherCityAfterANearbyPickListsThePlacesAroundIt() {
		host.server.addAccount("13800000204", "share04", "丁");
		MainActivity main = host.login("13800000204", "share04");
		SharePointActivity point = openMapAt(host, main, 22.5400, 114.0565);
		ListView nearby = (ListView) point.findViewById(R.id.map_lv);
		// The nearby pick comes first so that the later search starts from a moved map. The search
		// row is found by name with indexOf rather than by a fixed position.
		pick(nearby, 1);
		assertTrue(host.waitFor(() -> "广东省深圳市福田区福中三路".equals(AppHost.text(point, R.id.show_addr_tv)), 10000));
		point.findViewById(R.id.show_map_search_et).performClick();
		search(point, "广场");
		host.answer(point, 0);
		ListView found = (ListView) point.findViewById(R.id.auto_input_lv);
		pick(found, rows(found, R.id.search_addr_tv).indexOf("正佳广场"));

		assertTrue(host.waitFor(() -> "广东省广州市天河区天河路228号".equals(AppHost.text(point, R.id.show_addr_tv)), 10000));
		// The nearby list refills asynchronously, so the test waits until it contains the picked
		// place before comparing the exact rows; the picked place itself lists at zero distance.
		assertTrue(host.waitFor(() -> rows(nearby, R.id.map_title_tv).contains("正佳广场"), 10000));
		assertEquals(Arrays.asList("正佳广场|距：0米", "天河城|距：493米"), rows(nearby, R.id.map_title_tv, R.id.map_distancen_tv));
	}

	/** Replaces the place table the search stand-in reads; an empty one answers as an unreachable server. */
	private static void placeTable(List<?> rows) throws Exception {
		// The field is static, so it is set by reflection with a null instance argument.
		Field field = PlaceTable.class.getDeclaredField("rows");
		field.setAccessible(true);
		field.set(null, rows);
	}

	@Test
	public void anEmptyKeywordSearchesNothingAndNoMatchOrAFailureClosesTheDialog() throws Exception {
		host.server.addAccount("13800000203", "share03", "丙");
		MainActivity main = host.login("13800000203", "share03");
		SharePointActivity point = openMapAt(host, main, 22.5400, 114.0565);
		point.findViewById(R.id.show_map_search_et).performClick();
		ListView found = (ListView) point.findViewById(R.id.auto_input_lv);

		// An empty keyword starts no activity for result and leaves the results list empty.
		search(point, "");
		assertNull(shadowOf(point).getNextStartedActivityForResult());
		assertEquals(0, found.getCount());
		search(point, "福田");
		host.answer(point, 0);
		assertEquals(Arrays.asList("福田站"), rows(found, R.id.search_addr_tv));

		// A keyword with no match leaves the screen that host.answer returns finishing and the
		// results list empty.
		search(point, "火星基地");
		assertTrue(host.answer(point, 0).isFinishing());
		assertEquals(0, found.getCount());

		// The try/finally restores the table even when an assertion fails, so the next search and
		// later tests do not run against the emptied table.
		placeTable(Collections.emptyList());
		try {
			search(point, "福田");
			assertTrue(host.answer(point, 0).isFinishing());
			assertEquals("网络错误，请检查网络", ShadowToast.getTextOfLatestToast());
		} finally {
			placeTable(null);
		}
		// Searching again after the table is restored shows that a failed search does not stop
		// later searches from working.
		search(point, "福田");
		host.answer(point, 0);
		assertEquals(Arrays.asList("福田站"), rows(found, R.id.search_addr_tv));
	}
}
