/*
 * Drives the friend screens (list, search, requests, detail and state) in Robolectric against
 * host.server, and checks what they show against the server's own records. Each test first seeds
 * accounts and friendships on the server and logs in through AppHost. It then reaches screens by
 * clicking or by intent, uses host.answer to get past pending loads and dialogs, and reads rows
 * back through each list's adapter. friendsOf and requestsTo query the server with host.call, so a
 * test can see whether a tap changed server data and not only the screen. switchTo needs the field
 * main, which a test sets from its login.
 */
package com.hk.galraria.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.hk.galraria.AppHost;
import com.hk.galraria.factory.ViewConst;
import com.hk.galraria.factory.ViewFactory;
import com.hk.galraria.login.LoginActivity;
import com.hk.galraria.main.MainActivity;
import com.hk.galraria.server.Account;
import com.hk.galraria.server.BackendStandIn;
import com.hk.galraria.voip.R;

@RunWith(RobolectricTestRunner.class)
public class FriendTest {

	/**
	 * JUnit builds a new instance for each test method, so each test gets its own host and no
	 * accounts carry over between tests.
	 */
	private final AppHost host = new AppHost();
	/**
	 * Set by each test's login or launch; switchTo reads it, so it must be set before switchTo is
	 * called.
	 */
	private MainActivity main;

	@After
	public void stop() {
		// Runs after every test, failing ones included.
		host.stop();
	}

	/** Opens the friend list (started by its own intent) and lets its load finish. */
	private FriendActivity openFriends() {
		FriendActivity friends = host.open(new Intent(RuntimeEnvironment.getApplication(), FriendActivity.class));
		host.answer(friends, 0);
		return friends;
	}

	/** Opens the search from the friend list's top-right and lets its first search finish. */
	private AddFriendActivity openSearch(FriendActivity friends) {
		// The friend list's top-right title button opens AddFriendActivity, which is the type
		// openNext is cast to here.
		friends.findViewById(R.id.comm_title_right).performClick();
		AddFriendActivity search = host.openNext(friends);
		host.answer(search, 0);
		return search;
	}

	/** Logs out through the user centre and logs in as another account on the login screen it opens. */
	private void switchTo(String phone, String pwd) {
		// The steps must run in this order. The main title's right button opens the user centre,
		// user_exit asks for confirmation (answered with button_y), and only that answer opens the
		// login screen that the credentials are typed into.
		main.findViewById(R.id.comm_title_right).performClick();
		Activity user = host.openNext(main);
		user.findViewById(R.id.user_exit).performClick();
		host.answer(user, R.id.button_y);
		LoginActivity login = host.openNext(user);
		AppHost.type(login, R.id.login_accounts, phone);
		AppHost.type(login, R.id.login_password, pwd);
		login.findViewById(R.id.login_start).performClick();
		// Lets the login finish before the caller opens any screen as the new account.
		host.answer(login, 0);
	}

	/** Each row's name and phone text, from the row view the list's adapter makes. */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		// Passing null as convertView makes the adapter build a new row for every position, so
		// rows outside the visible part of the list are read without scrolling.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Each entry joins the name and phone texts with "|", for example "钱二|手机号
			// 13800000102".
			names.add(((TextView) row.findViewById(R.id.friend_user_name_tv)).getText() + "|"
					+ ((TextView) row.findViewById(R.id.friend_user_phone_tv)).getText());
		}
		return names;
	}

	/**
	 * There are two overloads because View and Activity each declare findViewById but share no
	 * type that has it.
	 */
	private static ListView list(View screen, int id) {
		return (ListView) screen.findViewById(id);
	}

	private static ListView list(Activity screen, int id) {
		return (ListView) screen.findViewById(id);
	}

	/** The phones of the account's friends, as the stand-in keeps them. */
	@SuppressWarnings("unchecked")
	private List<String> friendsOf(Account acc) {
		List<String> phones = new ArrayList<String>();
		// The getFriendsList reply holds a "friendsList" list of row maps. String.valueOf turns a
		// missing "mobliePhone" into the text "null" rather than throwing.
		for (Object row : (List<Object>) host.call(acc, "getFriendsList").get("friendsList")) {
			phones.add(String.valueOf(((Map<String, Object>) row).get("mobliePhone")));
		}
		return phones;
	}

	/** The stand-in's requests to the account: applicant phone and status. */
	@SuppressWarnings("unchecked")
	private List<String> requestsTo(Account acc) {
		List<String> requests = new ArrayList<String>();
		for (Object row : (List<Object>) host.call(acc, "snsApplyList").get("snsApplyList")) {
			// Gives "applicantPhone:status", for example "13800000151:0" for a request that has
			// not been answered yet.
			requests.add(((Map<String, Object>) row).get("applyUserPhone") + ":" + ((Map<String, Object>) row).get("applyStatus"));
		}
		return requests;
	}

	@Test
	public void friendListShowsTheAccountsFriendsEachTimeItLoads() {
		Account me = host.server.addAccount("13800000101", "friend01", "赵一");
		Account b = host.server.addAccount("13800000102", "friend02", "钱二");
		Account c = host.server.addAccount("13800000103", "friend03", "");
		main = host.login("13800000101", "friend01");
		// With no friendships yet, the first load shows zero rows.
		assertEquals(0, list(openFriends(), R.id.show_friend_lv).getCount());

		// Friendship is set up in both directions (me with b, then c with me), and both kinds
		// still show on my list.
		host.server.friendMethods.befriend(me, b);
		host.server.friendMethods.befriend(c, me);
		// c was added with an empty name, so its row shows the phone number in the name slot as
		// well.
		List<String> expected = Arrays.asList("钱二|手机号  13800000102", "13800000103|手机号  13800000103");
		assertEquals(expected, names(list(openFriends(), R.id.show_friend_lv)));
		// A second open must give the same two rows, not duplicates left from the first load.
		assertEquals(expected, names(list(openFriends(), R.id.show_friend_lv)));
	}

	@Test
	public void tappingAFriendsRowOpensThatFriendsDetail() {
		Account me = host.server.addAccount("13800000105", "friend05", "周一");
		host.server.friendMethods.befriend(me, host.server.addAccount("13800000106", "friend06", "吴二"));
		host.server.friendMethods.befriend(me, host.server.addAccount("13800000107", "friend07", "郑三"));
		main = host.login("13800000105", "friend05");
		FriendActivity friends = openFriends();
		ListView rows = list(friends, R.id.show_friend_lv);
		// Touches row 1 with a 0 ms hold, which is a plain tap. The friends were added in order,
		// so row 1 is the second friend.
		host.touch(rows, 1, 0);
		assertEquals("郑三", AppHost.text(host.openNext(friends), R.id.friend_name_tv));
	}

	@Test
	public void longPressAndConfirmDeletesTheFriend() {
		Account me = host.server.addAccount("13800000111", "friend11", "孙一");
		Account b = host.server.addAccount("13800000112", "friend12", "李二");
		Account c = host.server.addAccount("13800000113", "friend13", "周三");
		host.server.friendMethods.befriend(me, b);
		host.server.friendMethods.befriend(me, c);
		main = host.login("13800000111", "friend11");
		FriendActivity friends = openFriends();
		ListView list = list(friends, R.id.show_friend_lv);

		// A hold of the long-press timeout plus 100 ms is read as a long press. It asks to delete
		// row 0's friend, whose phone ends the prompt.
		host.touch(list, 0, ViewConfiguration.getLongPressTimeout() + 100);
		assertEquals("是否删除好友\n\n13800000112", AppHost.dialogMessage(friends));
		// Refusing the prompt must start no screen and leave both rows.
		host.answer(friends, R.id.button_n);
		assertNull(shadowOf(friends).getNextStartedActivity());
		assertEquals(2, list.getCount());

		// This time the long press goes straight to the row's item layout, and the prompt is
		// confirmed.
		host.shown(list, 0).findViewById(R.id.item_friend_layt).performLongClick();
		host.answer(friends, R.id.button_y);
		// This answer completes the delete on the server. The following answer clears the reload
		// dialog that then shows, after which the list holds only the remaining friend.
		host.answer(friends, 0);
		assertEquals(Arrays.asList("13800000113"), friendsOf(me));
		assertEquals("加载好友...", AppHost.dialogMessage(friends));
		host.answer(friends, 0);
		assertEquals(Arrays.asList("周三|手机号  13800000113"), names(list(friends, R.id.show_friend_lv)));
	}

	@Test
	public void searchFindsUsersByPhoneWithTheCountPageByPage() {
		host.server.addAccount("13800000121", "friend21", "吴一");
		for (int i = 0; i < 25; i++) {
			// %04d gives 25 phones, 13912340000 to 13912340024, and each one starts with the
			// keyword "1391234".
			host.server.addAccount(String.format("1391234%04d", i), "pass" + i, "车友" + i);
		}
		main = host.login("13800000121", "friend21");
		AddFriendActivity search = openSearch(openFriends());
		ListView found = list(search, R.id.add_friend_show_lv);

		AppHost.type(search, R.id.add_friend_search_keystr_et, "1391234");
		search.findViewById(R.id.comm_title_right).performClick();
		host.answer(search, 0);
		// "shown/total": the first page shows 20 of the 25 matches.
		assertEquals("20/25", AppHost.text(search, R.id.show_friend_count_tv));
		assertEquals("车友0|手机号  13912340000", names(found).get(0));

		// Row 19 is the last row of the first page; selecting it makes the load-more row appear.
		found.setSelection(19);
		host.idle();
		assertEquals(View.VISIBLE, search.findViewById(R.id.friend_load_layt).getVisibility());
		search.findViewById(R.id.friend_load_layt).performClick();
		// Loading the next page appends the other 5 rows, so the count becomes 25/25 and row 24 is
		// the last phone.
		host.answer(search, 0);
		assertEquals("25/25", AppHost.text(search, R.id.show_friend_count_tv));
		assertEquals("车友24|手机号  13912340024", names(found).get(24));

		// "1391234001" matches only phones 13912340010 to 13912340019, so the result is 10/10.
		AppHost.type(search, R.id.add_friend_search_keystr_et, "1391234001");
		search.findViewById(R.id.add_friend_search_btn).performClick();
		host.answer(search, 0);
		assertEquals("10/10", AppHost.text(search, R.id.show_friend_count_tv));
		// The button search replaces the earlier rows rather than adding to them: row 0 is now the
		// first of the 10.
		assertEquals("车友10|手机号  13912340010", names(found).get(0));
		// After a search from the button, the keyword field is empty again.
		assertEquals("", AppHost.text(search, R.id.add_friend_search_keystr_et));

		AppHost.type(search, R.id.add_friend_search_keystr_et, "1391234");
		search.findViewById(R.id.comm_title_right).performClick();
		host.answer(search, 0);
		// Searching the broad keyword again starts from the first page: 20 rows, not 25 or 30.
		assertEquals("20/25", AppHost.text(search, R.id.show_friend_count_tv));
		assertEquals(20, found.getCount());
	}

	@Test
	public void aKeywordMatchingNobodyShowsNotFound() {
		host.server.addAccount("13800000131", "friend31", "郑一");
		host.server.addAccount("13912345678", "friend32", "王二");
		main = host.login("13800000131", "friend31");
		AddFriendActivity search = openSearch(openFriends());
		// The first search that runs when the screen opens, before any keyword is typed, already
		// shows the not-found text.
		assertEquals("未找到相关好友信息", AppHost.text(search, R.id.show_friend_count_tv));

		AppHost.type(search, R.id.add_friend_search_keystr_et, "1370000");
		search.findViewById(R.id.comm_title_right).performClick();
		host.answer(search, 0);
		// Both search entry points, the title button and the search button, must show the same
		// text and an empty list.
		assertEquals("未找到相关好友信息", AppHost.text(search, R.id.show_friend_count_tv));
		AppHost.type(search, R.id.add_friend_search_keystr_et, "1370000");
		search.findViewById(R.id.add_friend_search_btn).performClick();
		host.answer(search, 0);
		assertEquals("未找到相关好友信息", AppHost.text(search, R.id.show_friend_count_tv));
		assertEquals(0, list(search, R.id.add_friend_show_lv).getCount());
	}

	@Test
	public void aPickedContactsNumberGoesIntoTheSearchField() {
		// Registers contact id 7 with this number. The picker result below carries a URI ending in
		// that id, and the screen resolves it to the number.
		host.contact(7, "13912340007");
		host.server.addAccount("13800000141", "friend41", "冯一");
		main = host.login("13800000141", "friend41");
		AddFriendActivity search = openSearch(openFriends());

		search.findViewById(R.id.phone_note_info_btn).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(search).getNextStartedActivityForResult();
		// The contacts button must start a pick on the contacts URI for a result, not a plain
		// activity.
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
		shadowOf(search).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
		assertEquals("13912340007", AppHost.text(search, R.id.add_friend_search_keystr_et));
	}

	@Test
	public void aRequestToAFoundUserShowsInHisRequests() {
		host.server.addAccount("13800000151", "friend51", "陈一");
		Account b = host.server.addAccount("13912340151", "friend52", "褚二");
		main = host.login("13800000151", "friend51");
		AddFriendActivity search = openSearch(openFriends());
		AppHost.type(search, R.id.add_friend_search_keystr_et, "13912340151");
		search.findViewById(R.id.comm_title_right).performClick();
		host.answer(search, 0);
		// Row 0 is the only match, and its add button must be showing before it is clicked.
		View add = host.shown(list(search, R.id.add_friend_show_lv), 0).findViewById(R.id.add_friend_btn);
		assertEquals(View.VISIBLE, add.getVisibility());
		add.performClick();
		host.answer(search, 0);
		// The server now holds one request to b from the searcher's phone, with status 0.
		assertEquals(Arrays.asList("13800000151:0"), requestsTo(b));

		// Switching to b shows the same request from the receiving side, on the new-friend screen.
		switchTo("13912340151", "friend52");
		FriendActivity friends = openFriends();
		friends.findViewById(R.id.new_friend_layt).performClick();
		NewFriendActivity requests = host.openNext(friends);
		host.answer(requests, 0);
		View row = host.shown(list(requests, R.id.new_fiend_lv), 0);
		assertEquals("陈一", ((TextView) row.findViewById(R.id.friend_user_name_tv)).getText().toString());
		// An unanswered request shows its accept and refuse buttons.
		assertEquals(View.VISIBLE, row.findViewById(R.id.friend_status_btn_layt).getVisibility());
	}

	@Test
	public void acceptingMakesBothFriendsAndRefusingNeither() {
		Account a = host.server.addAccount("13800000161", "friend61", "卫一");
		Account b = host.server.addAccount("13800000162", "friend62", "蒋二");
		Account c = host.server.addAccount("13800000163", "friend63", "沈三");
		// Both requests are made directly through the API, signed as a and as c, without using any
		// screen.
		host.call(a, "applyFriend", "friendUserId", String.valueOf(b.userId));
		host.call(c, "applyFriend", "friendUserId", String.valueOf(b.userId));
		main = host.login("13800000162", "friend62");
		FriendActivity friends = openFriends();
		friends.findViewById(R.id.new_friend_layt).performClick();
		NewFriendActivity requests = host.openNext(friends);
		host.answer(requests, 0);
		ListView list = list(requests, R.id.new_fiend_lv);
		// The later request, from c, is row 0 and a's request is row 1.
		assertEquals(Arrays.asList("沈三|手机号  13800000163", "卫一|手机号  13800000161"), names(list));

		// Accept a's request in row 1, then refuse c's in row 0. Each action is followed by two
		// answers before the next step.
		host.shown(list, 1).findViewById(R.id.friend_receive_btn).performClick();
		host.answer(requests, 0);
		host.answer(requests, 0);
		host.shown(list, 0).findViewById(R.id.friend_refuse_btn).performClick();
		host.answer(requests, 0);
		host.answer(requests, 0);
		assertEquals("已拒绝", ((TextView) host.shown(list, 0).findViewById(R.id.friend_user_status_des_tv)).getText().toString());
		assertEquals("已同意", ((TextView) host.shown(list, 1).findViewById(R.id.friend_user_status_des_tv)).getText().toString());
		// Once a request is accepted its buttons are hidden.
		assertEquals(View.GONE, host.shown(list, 1).findViewById(R.id.friend_status_btn_layt).getVisibility());
		assertEquals(Arrays.asList("13800000161"), friendsOf(b));
		assertEquals(Arrays.asList("13800000162"), friendsOf(a));
		// Accepting makes the friendship two-way on the server, while refusing leaves c with no
		// friends.
		assertEquals(0, friendsOf(c).size());
	}

	@Test
	public void detailShowsTheFriendAndItsButtonsAndStateRowWork() {
		Account me = host.server.addAccount("13800000171", "friend71", "韩一");
		Account b = host.server.addAccount("13800000172", "friend72", "杨二");
		Account c = host.server.addAccount("13912340173", "friend73", "朱三");
		// Set directly on the server account so that the detail screen has this value to show.
		b.vid = "粤B12345";
		host.server.friendMethods.befriend(me, b);
		main = host.login("13800000171", "friend71");
		FriendActivity friends = openFriends();

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendDetailActivity.class);
		// Type 0 with a user id opens the detail of an existing friend. Type 1, used further down,
		// opens a found user's detail, which has an add button.
		intent.putExtra(FriendConst.SHOW_FRIEND_TYPE, 0).putExtra(FriendConst.SHOW_FRIEND_ARG, String.valueOf(b.userId));
		FriendDetailActivity detail = host.open(intent);
		assertEquals("杨二", AppHost.text(detail, R.id.friend_name_tv));
		assertEquals("粤B12345", AppHost.text(detail, R.id.friend_vid_tv));

		detail.findViewById(R.id.detail_state_layt).performClick();
		FriendStateSetActivity state = host.openNext(detail);
		// The state screen starts with the "no" option marked, and each tap moves the single mark
		// to the option tapped.
		assertEquals(View.VISIBLE, state.findViewById(R.id.friend_state_no_iv).getVisibility());
		state.findViewById(R.id.friend_state_only_online_layt).performClick();
		assertEquals(View.VISIBLE, state.findViewById(R.id.friend_state_only_online_iv).getVisibility());
		assertEquals(View.GONE, state.findViewById(R.id.friend_state_no_iv).getVisibility());
		state.findViewById(R.id.friend_state_only_hidden_layt).performClick();
		assertEquals(View.VISIBLE, state.findViewById(R.id.friend_state_only_hidden_iv).getVisibility());
		assertEquals(View.GONE, state.findViewById(R.id.friend_state_only_online_iv).getVisibility());

		// No confirmation is answered here, so the test waits up to 10 s for the server to drop
		// the friendship.
		detail.findViewById(R.id.friend_del_btn).performClick();
		assertTrue(host.waitFor(() -> friendsOf(me).isEmpty(), 10000));

		// The friend list opened earlier is still used to reach the search.
		AddFriendActivity search = openSearch(friends);
		AppHost.type(search, R.id.add_friend_search_keystr_et, "13912340173");
		search.findViewById(R.id.comm_title_right).performClick();
		host.answer(search, 0);
		intent = new Intent(RuntimeEnvironment.getApplication(), FriendDetailActivity.class);
		intent.putExtra(FriendConst.SHOW_FRIEND_TYPE, 1).putExtra(FriendConst.SHOW_FRIEND_ARG, String.valueOf(c.userId));
		FriendDetailActivity found = host.open(intent);
		assertEquals("朱三", AppHost.text(found, R.id.friend_name_tv));
		found.findViewById(R.id.add_friend_btn).performClick();
		// Adding from a found user's detail sends the same kind of request as the search row's add
		// button.
		assertTrue(host.waitFor(() -> requestsTo(c).contains("13800000171:0"), 10000));
	}

	@Test
	public void theDetailsDeleteIsCarriedOutOnce() {
		Account me = host.server.addAccount("13800000191", "friend91", "何一");
		host.server.friendMethods.befriend(me, host.server.addAccount("13800000192", "friend92", "吕二"));
		final List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<String>();
		// Replaces the API handler with one that records each request's text before "&arg=" (for
		// example "a=user&m=deleteFriend") and then passes the whole body on to dispatch, so the
		// app still gets normal replies.
		host.server.registerPath("/api.do", ex -> {
			String body = new String(BackendStandIn.readAll(ex.getRequestBody()), "UTF-8");
			calls.add(body.substring(0, body.indexOf("&arg=")));
			BackendStandIn.respond(ex, 200, "application/json", host.server.dispatch(body).toJson().getBytes("UTF-8"));
		});
		main = host.login("13800000191", "friend91");
		openFriends();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendDetailActivity.class);
		// No SHOW_FRIEND_TYPE extra is put here; the detail is opened with only the user id.
		intent.putExtra(FriendConst.SHOW_FRIEND_ARG, String.valueOf(host.server.findByPhone("13800000192").userId));
		host.open(intent).findViewById(R.id.friend_del_btn).performClick();

		assertTrue(host.waitFor(() -> friendsOf(me).isEmpty(), 10000));
		// The condition is never true, so this always waits the full 1500 ms. Its result is
		// ignored.
		host.waitFor(() -> false, 1500); // lets any further delete arrive and answer
		// One tap must give exactly one deleteFriend call, followed by the success message.
		assertEquals(1, java.util.Collections.frequency(calls, "a=user&m=deleteFriend"));
		assertEquals("删除成功", AppHost.taskMessage());
	}

	@Test
	public void theDetailShowsTheDateAndPlaceOfTheFriendsLastFix() throws Exception {
		Account me = host.server.addAccount("13800000195", "friend95", "施一");
		host.server.friendMethods.befriend(me, host.server.addAccount("13800000196", "friend96", "张二"));
		// Only the id is kept, for opening the detail of this friend, who never logs in.
		long silent = host.server.addAccount("13800000197", "friend97", "孔三").userId;
		host.server.friendMethods.befriend(me, host.server.findByUserId(silent));
		// the friend's phone, in China, has a GPS fix at 世界之窗 (南山区) from 12:00 on 5 March 2026
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		// The try/finally puts the default zone back even if the steps inside fail, so later tests
		// run in the JVM's usual zone.
		try {
			LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
			Location gps = new Location(LocationManager.GPS_PROVIDER);
			gps.setLatitude(22.5349);
			gps.setLongitude(113.9734);
			gps.setTime(java.time.Instant.parse("2026-03-05T04:00:00Z").toEpochMilli());
			shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
			// The position has to be set before the friend logs in with services running, so that
			// the frames the friend's app sends include it.
			shadowOf(locations).simulateLocation(gps);
			main = host.launch();
			host.startServices();
			host.logIn(main, "13800000196", "friend96");
			// At least one frame must reach the server before switching to the other account.
			assertTrue(host.waitFor(() -> !host.server.frames().isEmpty(), 10000));
			switchTo("13800000195", "friend95");
		} finally {
			TimeZone.setDefault(zone);
		}
		openFriends();
		FriendDetailActivity detail = host.open(new Intent(RuntimeEnvironment.getApplication(), FriendDetailActivity.class)
				.putExtra(FriendConst.SHOW_FRIEND_ARG, String.valueOf(host.server.findByPhone("13800000196").userId)));
		assertEquals("2026-03-05", AppHost.text(detail, R.id.friend_gpstime_tv));
		assertEquals("广东深圳", AppHost.text(detail, R.id.friend_addr_tv));
		detail = host.open(new Intent(RuntimeEnvironment.getApplication(), FriendDetailActivity.class)
				.putExtra(FriendConst.SHOW_FRIEND_ARG, String.valueOf(silent)));
		// Concatenating the two texts checks in one assert that both the time and the place are
		// empty for a friend who never sent a position.
		assertEquals("", AppHost.text(detail, R.id.friend_gpstime_tv) + AppHost.text(detail, R.id.friend_addr_tv));

		AddFriendActivity search = openSearch(openFriends());
		AppHost.type(search, R.id.add_friend_search_keystr_et, "13800000196");
		search.findViewById(R.id.add_friend_search_btn).performClick();
		host.answer(search, 0);
		// getItem gives the raw row map from the search reply, so the address field can be read
		// even if the row view does not show it.
		Map<?, ?> found = (Map<?, ?>) list(search, R.id.add_friend_show_lv).getAdapter().getItem(0);
		assertEquals("广东省深圳市南山区深南大道9037号", found.get("addressDisc"));
	}

	@Test
	public void viewFormsShowWhatTheirScreensShow() {
		Account me = host.server.addAccount("13800000181", "friend81", "秦一");
		host.server.friendMethods.befriend(me, host.server.addAccount("13912340182", "friend82", "尤二"));
		host.server.friendMethods.befriend(me, host.server.addAccount("13912340183", "friend83", "许三"));
		Account d = host.server.addAccount("13912340184", "friend84", "何四");
		main = host.login("13800000181", "friend81");
		FriendActivity friends = openFriends();
		// ViewFactory builds the view form of the friend list. That form loads on its own, so the
		// test waits for its adapter to be set.
		final View friendView = ViewFactory.create(friends, ViewConst.MAIN_FRIEND);
		assertTrue(friendView instanceof FriendView);
		assertTrue(host.waitFor(() -> list(friendView, R.id.show_friend_lv).getAdapter() != null, 10000));
		assertEquals(names(list(friends, R.id.show_friend_lv)), names(list(friendView, R.id.show_friend_lv)));
		// The form is attached to the friend activity's window before its rows are touched.
		friends.addContentView(friendView, new android.view.ViewGroup.LayoutParams(-1, -1));
		ListView formList = list(friendView, R.id.show_friend_lv);
		View row = host.shown(formList, 1);
		row.findViewById(R.id.item_friend_layt).performLongClick();
		assertEquals("是否删除好友\n\n13912340183", AppHost.dialogMessage(friends));
		host.answer(friends, R.id.button_n);
		// A tap on position 1 of the form opens the same detail that the screen's own list would
		// open.
		formList.performItemClick(row, 1, 1);
		assertEquals("许三", AppHost.text(host.openNext(friends), R.id.friend_name_tv));

		AddFriendActivity search = openSearch(friends);
		// "1391234" matches the three accounts 13912340182 to 13912340184, so both searches below
		// give 3 rows.
		AppHost.type(search, R.id.add_friend_search_keystr_et, "1391234");
		search.findViewById(R.id.comm_title_right).performClick();
		host.answer(search, 0);
		final View addView = ViewFactory.create(search, ViewConst.FRIEND_ADD_FRIEND);
		assertTrue(addView instanceof AddFriendView);
		((TextView) addView.findViewById(R.id.add_friend_search_keystr_et)).setText("1391234");
		addView.findViewById(R.id.add_friend_search_btn).performClick();
		assertTrue(host.waitFor(() -> list(addView, R.id.add_friend_show_lv).getAdapter() != null, 10000));
		ListView addList = list(addView, R.id.add_friend_show_lv);
		assertEquals(3, addList.getCount());
		assertEquals(names(list(search, R.id.add_friend_show_lv)), names(addList));
		// Row 2 is d, the only match that is not yet a friend. Its add button sends the request.
		addList.getAdapter().getView(2, null, addList).findViewById(R.id.add_friend_btn).performClick();
		host.answer(search, 0);
		assertEquals(Arrays.asList("13800000181:0"), requestsTo(d));

		friends.findViewById(R.id.new_friend_layt).performClick();
		NewFriendActivity requests = host.openNext(friends);
		View newView = ViewFactory.create(requests, ViewConst.FRIENDS_NEW_FRIEND);
		assertTrue(newView instanceof NewFriendView);
		// both show the cached requests (type-2 rows) the screen shows before its own fetch
		assertEquals(names(list(requests, R.id.new_fiend_lv)), names(list(newView, R.id.new_fiend_lv)));
	}
}
