/*
 * Checks the track screen opened from the main screen's icon4: the URL its WebView last loaded,
 * the secret that signs that URL, and the page the test server serves for it. status fetches a URL
 * with HttpURLConnection, which goes through the same JVM proxy the WebView would use, so the
 * tests can check the status code and body. Each test logs in through AppHost first, and stop
 * shuts the host down after each test.
 */
package com.hk.galraria.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.webkit.WebView;

import com.hk.galraria.AppHost;
import com.hk.galraria.main.MainActivity;
import com.hk.galraria.server.Account;
import com.hk.galraria.server.BackendStandIn;
import com.hk.galraria.voip.R;

@RunWith(RobolectricTestRunner.class)
public class TraceTest {

	private final AppHost host = new AppHost();

	@After
	public void stop() {
		host.stop();
	}

	/** Fetches the page as the WebView would (through the JVM proxy that names the stand-in). */
	private static int status(String url, StringBuilder body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		int code = conn.getResponseCode();
		// For codes 400 and above HttpURLConnection.getInputStream throws, and the body is in the
		// error stream instead.
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		body.append(new String(BackendStandIn.readAll(in), StandardCharsets.UTF_8));
		return code;
	}

	private static String loaded(TraceActivity trace) {
		return shadowOf((WebView) trace.findViewById(R.id.web_webview)).getLastLoadedUrl();
	}

	@Test
	public void myTrackLoadsThePageSignedWithThePasswordAndRefreshLoadsItAgain() throws IOException {
		Account acc = host.server.addAccount("13800000071", "trackpass", "李七");
		MainActivity main = host.login("13800000071", "trackpass");
		main.findViewById(R.id.main_body_icon4).performClick();
		TraceActivity trace = host.openNext(main);
		assertEquals("我的轨迹", AppHost.text(trace, R.id.comm_title_middle));

		String url = loaded(trace);
		// The loaded URL must equal the one the app saved under "url" in memory, and it must carry
		// the user's id and a secret.
		assertEquals(main.m_IfengStarDataApi.getMemoryInfo("url", ""), url);
		assertTrue(url, url.startsWith("http://www.trackhost.example/app/voipTrackList?uid=" + acc.userId + "&secret="));
		StringBuilder page = new StringBuilder();
		assertEquals(200, status(url, page));
		assertTrue(page.toString(), page.toString().contains("我的足迹"));

		WebView first = (WebView) trace.findViewById(R.id.web_webview);
		// Refresh replaces the WebView with a new instance, which loads the same URL again.
		trace.findViewById(R.id.comm_title_right_tv).performClick();
		host.idle();
		assertNotSame(first, trace.findViewById(R.id.web_webview));
		assertEquals(url, loaded(trace));
	}

	@Test
	public void theStandInRefusesATamperedOrForeignSignature() throws IOException {
		Account acc = host.server.addAccount("13800000072", "trackpass", "周八");
		host.server.addAccount("13800000073", "otherpass", "吴九");
		MainActivity main = host.login("13800000072", "trackpass");
		main.findViewById(R.id.main_body_icon4).performClick();
		String url = loaded((TraceActivity) host.openNext(main));
		// The regex keeps only the hex run after "secret=", and the assertion requires it to be 32
		// characters long.
		String secret = url.replaceAll(".*secret=([0-9a-f]+).*", "$1");
		assertEquals(32, secret.length());

		StringBuilder page = new StringBuilder();
		// Hashing the secret again gives a well-formed but wrong secret, which the server refuses
		// with 403 and its signature-error text.
		String tampered = url.replace("secret=" + secret, "secret=" + BackendStandIn.md5(secret));
		assertEquals(403, status(tampered, page));
		assertTrue(page.toString(), page.toString().contains("签名错误"));
		// The same signature does not open another account's track.
		String foreign = url.replace("uid=" + acc.userId, "uid=" + host.server.findByPhone("13800000073").userId);
		assertEquals(403, status(foreign, new StringBuilder()));
	}
}
