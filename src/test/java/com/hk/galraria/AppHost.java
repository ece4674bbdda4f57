package com.hk.galraria;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
		MainActivity main = (MainActivity) Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		idle();
		return main;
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

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper, its clock keeping pace with real time, until the condition holds
	 * (background requests post back to it).
	 */
	public boolean waitFor(java.util.concurrent.Callable<Boolean> condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					return false;
				}
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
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
