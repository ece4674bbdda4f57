package com.hk.galraria;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hk.galraria.ifengstar.com.IfengstarUrlInfo;
import com.hk.galraria.main.MainActivity;
import com.hk.galraria.server.BackendStandIn;

/**
 * The host's part for the start and the tests: the backend stand-in on loopback, the setting that
 * points the code's URLs (JVM proxy) and UDP address at it, the launcher, the services the app
 * starts, the main looper.
 */
public class AppHost {

	public final BackendStandIn server = new BackendStandIn();

	/** The launcher activity's controller, to move it through its life cycle. */
	public ActivityController<MainActivity> mainController;

	/** The screens opened and not yet destroyed; the system destroys each once it has finished. */
	private final java.util.List<ActivityController<? extends Activity>> screens = new java.util.ArrayList<ActivityController<? extends Activity>>();

	/** The services started so far, by class name. */
	private final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.LinkedHashMap<String, ServiceController<? extends Service>>();

	public AppHost() {
		try {
			server.start();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getHttpPort()));
		IfengstarUrlInfo.setUDP_IP("127.0.0.1");
		IfengstarUrlInfo.setUDP_PORT(server.getUdpPort());
		// a new process's statics: NaviUtil and MapApi keep the first context they are given, which
		// in this JVM would be an earlier test's application
		com.hk.galraria.utils.MapApi.m_MapApi = null;
		org.robolectric.util.ReflectionHelpers.setStaticField(com.hk.galraria.utils.NaviUtil.class, "m_NaviUtils", null);
	}

	public void stop() {
		for (ServiceController<? extends Service> service : services.values()) {
			service.destroy();
		}
		server.stop();
	}

	/** Starts the MAIN/LAUNCHER activity of the manifest, as the launcher does. */
	public MainActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// setup() runs create, start, postCreate, resume and visible, as a real launch does.
		mainController = Robolectric.buildActivity(MainActivity.class, launcher).setup();
		screens.add(mainController);
		idle();
		return mainController.get();
	}

	/**
	 * Creates each service the app asked to start, resolving its intent through the manifest; a start
	 * for a service already running only delivers the command, as on a device.
	 */
	public void startServices() throws ClassNotFoundException {
		Intent intent;
		// Each started-service intent is taken off the queue once, so a later call sees only new
		// starts.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
			// Services are keyed by class name, so a second start of the same service reuses its
			// controller.
			ServiceController<? extends Service> running = services.get(info.serviceInfo.name);
			if (running == null) {
				@SuppressWarnings("unchecked")
				Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
				// The first start gets start id 1. Every repeat start below gets 2, not an
				// increasing count.
				services.put(info.serviceInfo.name, Robolectric.buildService(type, intent).create().startCommand(0, 1));
			} else {
				running.withIntent(intent).startCommand(0, 2);
			}
		}
		idle();
	}

	/** Logs in through the login screen, from the launcher; returns the main screen. */
	public MainActivity login(String phone, String password) {
		MainActivity main = launch();
		logIn(main, phone, password);
		return main;
	}

	/** Logs in through the login screen that this main screen's title-right opens. */
	public void logIn(MainActivity main, String phone, String password) {
		main.findViewById(com.hk.galraria.voip.R.id.comm_title_right).performClick();
		Activity login = openNext(main);
		type(login, com.hk.galraria.voip.R.id.login_accounts, phone);
		type(login, com.hk.galraria.voip.R.id.login_password, password);
		login.findViewById(com.hk.galraria.voip.R.id.login_start).performClick();
		// Button 0 clicks nothing: the login dialog is left to close by itself once the request
		// answers.
		answer(login, 0);
	}

	/** What a new process start does to the app's data: the provider wipes the session table. */
	public void restartProcess() {
		RuntimeEnvironment.getApplication().getContentResolver()
				.delete(android.net.Uri.parse("content://com.hk.galraria.voip/Memory"), null, null);
		idle();
	}

	/** A signed user/<m> call to the stand-in as the account, as the app makes it. */
	public com.hk.galraria.server.Reply call(com.hk.galraria.server.Account as, String m, String... args) {
		// The TreeMap sorts the parameters by key, so the JSON and the signed string have the same
		// order. userId is always present. args come as key/value pairs: a later pair with the
		// same key overwrites an earlier one, and an odd count throws at the last key.
		java.util.TreeMap<String, String> sorted = new java.util.TreeMap<String, String>();
		sorted.put("userId", String.valueOf(as.userId));
		for (int i = 0; i < args.length; i += 2) {
			sorted.put(args[i], args[i + 1]);
		}
		StringBuilder json = new StringBuilder("{");
		for (java.util.Map.Entry<String, String> e : sorted.entrySet()) {
			// Values go in unescaped, so they must hold no quote or backslash.
			json.append('"').append(e.getKey()).append("\":\"").append(e.getValue()).append("\",");
		}
		// appSecret is the md5 of the sorted parameter string followed by the account's password
		// md5. It is appended after signing, so it is not part of what it signs.
		json.append("\"appSecret\":\"").append(BackendStandIn.md5(BackendStandIn.paramSort(sorted) + as.pwdMd5)).append("\"}");
		// The call goes straight to dispatch, not over the network.
		return server.dispatch("a=user&m=" + m + "&arg=" + json);
	}

	/** Every network the device knows goes down. */
	public static void offline(android.content.Context context) {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// Each known network is replaced by a disconnected one of the same type. Clearing the
		// active network then makes the app see no connection at all.
		for (android.net.NetworkInfo info : cm.getAllNetworkInfo()) {
			shadowOf(cm).setNetworkInfo(info.getType(), org.robolectric.shadows.ShadowNetworkInfo.newInstance(
					android.net.NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, true,
					android.net.NetworkInfo.State.DISCONNECTED));
		}
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** An apk as the stand-in serves it: a zip with the recommender file and a body of 64 KB. */
	public static byte[] apk() throws IOException {
		java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
		java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bos);
		zip.putNextEntry(new java.util.zip.ZipEntry("classes.dex"));
		byte[] body = new byte[64 * 1024];
		// The fixed seed gives the same 64 KB every run.
		new java.util.Random(7).nextBytes(body);
		zip.write(body);
		zip.putNextEntry(new java.util.zip.ZipEntry("assets/code.txt"));
		// This is the recommender code that codeIn reads back.
		zip.write("x:100001".getBytes("UTF-8"));
		zip.close();
		return bos.toByteArray();
	}

	/** The recommender code inside a downloaded apk, or null while it is not a whole zip. */
	public static String codeIn(java.io.File apk) {
		try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(apk)) {
			// A zip cut short fails to open with an IOException. A missing entry gives getEntry
			// null, and getInputStream then throws NullPointerException. Both return null.
			java.util.Scanner code = new java.util.Scanner(zip.getInputStream(zip.getEntry("assets/code.txt")), "UTF-8");
			// The \A delimiter makes the whole entry one token.
			return code.useDelimiter("\\A").next();
		} catch (IOException | NullPointerException e) {
			return null;
		}
	}

	/** Puts one contact with one number into the contacts provider the picker's result is read from. */
	public void contact(long id, String number) {
		Contacts.numbers.put(String.valueOf(id), number);
		Robolectric.setupContentProvider(Contacts.class, android.provider.ContactsContract.AUTHORITY);
	}

	/** The contacts provider's two tables the app reads a picked contact's number from. */
	public static class Contacts extends android.content.ContentProvider {
		static final java.util.Map<String, String> numbers = new java.util.HashMap<String, String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args,
				String order) {
			// Paths under /contacts/ are the contact lookup: one row with the uri's id and
			// has_phone_number 1. Every other uri is answered as the phone table.
			if (uri.getPath().startsWith("/contacts/")) {
				android.database.MatrixCursor contact = new android.database.MatrixCursor(new String[] { "_id", "has_phone_number" });
				contact.addRow(new Object[] { android.content.ContentUris.parseId(uri), 1 });
				return contact;
			}
			android.database.MatrixCursor phones = new android.database.MatrixCursor(
					new String[] { android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER });
			// the contact id comes as a selection argument or written into the selection
			String id = args != null && args.length > 0 ? args[args.length - 1] : selection.replaceAll(".*=\\s*", "");
			// An unknown id gives an empty cursor.
			if (numbers.containsKey(id)) {
				phones.addRow(new Object[] { numbers.get(id) });
			}
			return phones;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return null;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Creates and shows the activity an intent names, as the system does for startActivity. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T open(Intent intent) {
		try {
			// The intent must name a component. An implicit intent throws here.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
			screens.add(screen);
			idle();
			return screen.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The system's part when the screen above this one closes: this one, stopped under it, restarts. */
	public void returnTo(Activity activity) {
		// The loop does not stop at the first match.
		for (ActivityController<? extends Activity> screen : screens) {
			if (screen.get() == activity) {
				// This is the order the system runs for a screen that was covered and is uncovered
				// again.
				screen.pause().stop().restart().resume();
			}
		}
		idle();
	}

	/** Opens the screen the activity started last. */
	public <T extends Activity> T openNext(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The for-result record of the same start is dropped too, so the two queues stay in step
		// for the next openNext or answer.
		shadowOf(from).getNextStartedActivityForResult();
		return open(intent);
	}

	/**
	 * Opens the dialog activity started for a result, lets it run (clicking a button when one is
	 * given, else waiting for it to close by itself, as a network dialog does), and hands its result
	 * back. Returns the dialog.
	 */
	public Activity answer(Activity from, int button) {
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		// The plain record of this start is dropped so the queues stay in step, as in openNext.
		shadowOf(from).getNextStartedActivity();
		final Activity dialog = open(started.intent);
		if (button != 0) {
			dialog.findViewById(button).performClick();
		}
		// The wait's result is ignored: after 10 s the result is handed back even if the dialog
		// has not finished.
		waitFor(() -> dialog.isFinishing(), 10000);
		// The result is delivered before idling, as the system calls onActivityResult before the
		// caller runs on.
		shadowOf(from).receiveResult(started.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		idle();
		return dialog;
	}

	/** The message of the tip dialog the activity started last, without opening it. */
	public static String dialogMessage(Activity from) {
		ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
		// The record is only peeked, so a later answer or openNext still finds it. The result is
		// null when nothing was started for a result.
		return started == null ? null : started.intent.getBundleExtra("bundle").getString("mestips");
	}

	/** The text of the task dialog (the command bus's progress and result messages). */
	public static String taskMessage() {
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// This is the latest dialog shown, or null before any.
		return dialog == null ? null : ((TextView) dialog.findViewById(com.hk.galraria.voip.R.id.dialog_tips)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The row the list shows on screen at the position, once laid out. */
	public View shown(android.widget.ListView list, int position) {
		idle();
		// getChildAt takes an on-screen index, hence the subtraction. A row scrolled out of view
		// gives null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** A finger on the list at the row's centre: down, held for the millis, then up. */
	public void touch(android.widget.ListView list, int position, long millis) {
		View row = shown(list, position);
		// The point is the row's centre: a row at top 200 with height 80 gives y 240.
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		// The clock moves by the hold time between down and up, so long-press callbacks posted for
		// that delay run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		// The up event's time matches the clock just advanced.
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + millis, android.view.MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		destroyFinished();
	}

	/** Destroys the screens that have finished, as the system does after finish(). */
	private void destroyFinished() {
		// The loop iterates over a copy because screens are removed inside it.
		for (ActivityController<? extends Activity> screen : new java.util.ArrayList<ActivityController<? extends Activity>>(screens)) {
			if (screen.get().isFinishing()) {
				screens.remove(screen);
				screen.close();
				// Idling after each close lets what the destroy posts run before the next screen
				// is checked.
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
	}

	/**
	 * Runs the main looper, its clock going ten times faster than real time, until the condition
	 * holds (background requests on loopback post back to it).
	 */
	public boolean waitFor(java.util.concurrent.Callable<Boolean> condition, long millis) {
		// The deadline is wall-clock time. Each 10 ms sleep advances the looper 100 ms, hence ten
		// times faster.
		long end = System.currentTimeMillis() + millis;
		try {
			// A condition already true returns at once, without idling.
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					return false;
				}
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				destroyFinished();
			}
			return true;
		} catch (Exception e) {
			// Exceptions from the condition, including an interrupted sleep, surface as
			// IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	/** The visible views of a screen: id name, class and text, one a line. */
	public static String screen(Activity activity) {
		StringBuilder sb = new StringBuilder();
		print(activity.findViewById(android.R.id.content), "", sb);
		return sb.toString();
	}

	private static void print(View view, String indent, StringBuilder sb) {
		// Invisible and gone views are skipped together with their subtrees.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = "-";
		// Views without an id (NO_ID is -1) print as "-".
		if (view.getId() > 0) {
			try {
				id = view.getResources().getResourceEntryName(view.getId());
			} catch (android.content.res.Resources.NotFoundException e) {
				id = "#" + Integer.toHexString(view.getId()); // a library's own view id
			}
		}
		sb.append(indent).append(id).append(' ').append(view.getClass().getSimpleName());
		if (view instanceof TextView) {
			sb.append(" \"").append(((TextView) view).getText()).append('"');
		}
		sb.append('\n');
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ", sb);
			}
		}
	}
}
