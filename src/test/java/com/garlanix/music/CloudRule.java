/*
 * Starts a CloudServer on a free loopback port, publishes its URL through the system properties
 * the app reads, and afterwards stops it and clears them. JUnit calls start and stop through
 * before and after, and a test may also call them itself.
 */
package com.garlanix.music;

import org.junit.rules.ExternalResource;

import standin.cloud.CloudServer;

/**
 * The cloud stand-in on loopback for a test class (@ClassRule) or each test (@Rule): the app's cloud setting
 * (music.cloud.url) and the other settings given pointed at it, each at its path there; stopped and cleared after.
 */
public class CloudRule extends ExternalResource {

	public static final String UPLOAD = "music.upload.url";
	public static final String ADV = "music.adv.url";
	public static final String VERIFY = "music.verify.url";
	public static final String LOG = "music.log.url";

	private final String[] settings;
	public CloudServer server;

	public CloudRule(String... settings) {
		this.settings = settings;
	}

	public CloudServer start() throws Exception {
		// Port 0 lets the system choose a free port, so parallel runs do not collide.
		server = new CloudServer("127.0.0.1", 0).start();
		System.setProperty("music.cloud.url", server.url());
		for (String setting : settings) {
			// The ad and verify settings get their own paths on the server; any other setting gets
			// the server's root URL.
			System.setProperty(setting, server.url() + (ADV.equals(setting) ? "ftp/appad/ad.html"
					: VERIFY.equals(setting) ? "app/app_sdk_verify.php" : ""));
		}
		return server;
	}

	public void stop() {
		server.stop();
		// Cleared rather than restored, so a value set before start is gone after stop.
		System.clearProperty("music.cloud.url");
		for (String setting : settings) {
			System.clearProperty(setting);
		}
	}

	@Override
	protected void before() throws Throwable {
		start();
	}

	@Override
	protected void after() {
		stop();
	}
}
