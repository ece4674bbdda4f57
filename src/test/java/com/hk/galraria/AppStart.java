package com.hk.galraria;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.hk.galraria.main.MainActivity;

/**
 * The start (README): the backend stand-in, the launcher activity in its host, the services the
 * app starts, and the screen printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppHost host = new AppHost();
		try {
			MainActivity main = host.launch();
			host.startServices();
			// This waits up to 5 s for the services to store udp_ip. The outcome is not asserted,
			// so the screen is printed either way.
			host.waitFor(() -> !main.m_IfengStarDataApi.getGlobalInfo("udp_ip", "").isEmpty(), 5000);
			System.out.println(AppHost.screen(main));
		} finally {
			host.stop();
		}
	}
}
