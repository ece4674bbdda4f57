package com.hk.galraria;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
	}

	public void stop() {
		server.stop();
	}

	/** Starts the MAIN/LAUNCHER activity of the manifest, as the launcher does. */
	public MainActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		mainController = Robolectric.buildActivity(MainActivity.class, launcher).setup();
		idle();
		return mainController.get();
	}

	/** Creates each service the app asked to start, resolving its intent through the manifest. */
	public void startServices() throws ClassNotFoundException {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
			@SuppressWarnings("unchecked")
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
			Robolectric.buildService(type, intent).create().startCommand(0, 1);
		}
		idle();
	}

	/** Logs in through the login screen, from the launcher; returns the main screen. */
	public MainActivity login(String phone, String password) {
		MainActivity main = launch();
		main.findViewById(com.hk.galraria.voip.R.id.comm_title_right).performClick();
		Activity login = openNext(main);
		type(login, com.hk.galraria.voip.R.id.login_accounts, phone);
		type(login, com.hk.galraria.voip.R.id.login_password, password);
		login.findViewById(com.hk.galraria.voip.R.id.login_start).performClick();
		answer(login, 0);
		return main;
	}

	/** What a new process start does to the app's data: the provider wipes the session table. */
	public void restartProcess() {
		RuntimeEnvironment.getApplication().getContentResolver()
				.delete(android.net.Uri.parse("content://com.hk.galraria.voip/Memory"), null, null);
		idle();
	}

	/** Creates and shows the activity an intent names, as the system does for startActivity. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T open(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T activity = Robolectric.buildActivity(type, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Opens the screen the activity started last. */
	public <T extends Activity> T openNext(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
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
		shadowOf(from).getNextStartedActivity();
		final Activity dialog = open(started.intent);
		if (button != 0) {
			dialog.findViewById(button).performClick();
		}
		waitFor(() -> dialog.isFinishing(), 10000);
		shadowOf(from).receiveResult(started.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		idle();
		return dialog;
	}

	/** The message of the tip dialog the activity started last, without opening it. */
	public static String dialogMessage(Activity from) {
		ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
		return started == null ? null : started.intent.getBundleExtra("bundle").getString("mestips");
	}

	/** The text of the task dialog (the command bus's progress and result messages). */
	public static String taskMessage() {
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		return dialog == null ? null : ((TextView) dialog.findViewById(com.hk.galraria.voip.R.id.dialog_tips)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper, its clock going ten times faster than real time, until the condition
	 * holds (background requests on loopback post back to it).
	 */
	public boolean waitFor(java.util.concurrent.Callable<Boolean> condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					return false;
				}
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			return true;
		} catch (Exception e) {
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
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = "-";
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
