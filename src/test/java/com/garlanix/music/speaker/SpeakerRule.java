package com.garlanix.music.speaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.garlanix.music.DrawnScreen;
import com.garlanix.music.R;
import com.garlanix.music.bean.MenuInfo;

import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.myself.ui.LocalMusicTabsTest;
import com.garlanix.music.service.DeviceMonitorService;
import com.garlanix.music.ui.MainContainerActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;

import standin.speaker.SpeakerStandIn;

/**
 * Starts the speaker stand-in (two speakers) with the app's settings pointed
 * at it, and lets a test find the speakers the way the app does (DeviceMonitorService).
 */
public class SpeakerRule extends ExternalResource {

	public SpeakerStandIn standIn;
	/** The speakers' addresses: 127.0.0.2 and 127.0.0.3 moved to a loopback net of their own per run, so parallel runs do not meet. */
	public String one;
	public String two;
	/**
	 * Set by findBoth; it stays null when no search was started, which stopSearch takes to mean
	 * there is nothing to stop.
	 */
	private ServiceController<DeviceMonitorService> monitor;
	/** The threads that the search's start began (its send and answer loops). */
	private Set<Thread> search;

	@Override
	protected void before() throws Throwable {
		String net = loopbackNet();
		one = net + "2";
		two = net + "3";
		standIn = startStandIn(one, two);
		// the phone is on Wi-Fi
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Override
	protected void after() {
		// No answer comes from here on.
		stopStandIn(standIn);
		stopSearch(monitor, search);
	}

	/**
	 * Ends a speaker search (monitor; null: none was started) and clears the speakers it listed, so that none is left
	 * for the next test or test class of this sandbox. The search stops through its own onDestroy: the controller's
	 * destroy first runs what the main looper holds, which throws after a test that failed while building a screen,
	 * and the search then ran on, its speakers still listed. Of the threads its start began (search, from threadsBegun),
	 * those that run the search's code, its send and answer loops, are waited for until they have ended; the threads
	 * begun for the speakers it found (the one that makes a new speaker the default, PlayerInfo.getNameForThread, and
	 * the players' status loops) are not. The speakers are cleared after that wait, when the answer loop can add none.
	 */
	public static void stopSearch(ServiceController<DeviceMonitorService> monitor, Set<Thread> search) {
		Thread running = null;
		if (monitor != null) {
			monitor.get().onDestroy();
			for (Thread thread : search) {
				// those that run the search's code (one that has ended shows no code)
				if (Arrays.toString(thread.getStackTrace()).contains(DeviceMonitorService.class.getName())) {
					try {
						// Each search thread gets up to 20 s to end; an interrupt cuts the wait
						// short and is set again on this thread.
						thread.join(20000);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
					// A thread still alive is only remembered here, so the speakers are cleared
					// before the failure is thrown.
					if (thread.isAlive()) {
						running = thread;
					}
				}
			}
		}
		PlayerHelper.get().cleanBoxPlayer();
		if (running != null) {
			throw new AssertionError("the speaker search did not end: " + running);
		}
	}

	/** Runs start and returns the threads it began. */
	public static Set<Thread> threadsBegun(Runnable start) {
		// Two snapshots of the live threads; removing the first from the second leaves the threads
		// begun during start. A thread that starts and ends within start is in neither snapshot,
		// so it is not returned.
		Set<Thread> running = Thread.getAllStackTraces().keySet();
		start.run();
		Set<Thread> begun = Thread.getAllStackTraces().keySet();
		begun.removeAll(running);
		return begun;
	}

	/** A loopback net of its own ("127.x.y."), so that runs of the tests at once on this machine do not meet. */
	public static String loopbackNet() {
		Random random = new Random();
		return "127." + (100 + random.nextInt(150)) + "." + random.nextInt(250) + ".";
	}

	/**
	 * Starts the speaker stand-in with the given speakers, its SSDP listener on the first, on free ports, and points
	 * the app's settings (music.ssdp.address, music.ssdp.port, music.speaker.webport) at it.
	 */
	public static SpeakerStandIn startStandIn(String... ips) throws IOException {
		int[] ports = freePorts(ips[0]);
		System.setProperty("music.ssdp.address", ips[0]);
		System.setProperty("music.ssdp.port", String.valueOf(ports[0]));
		System.setProperty("music.speaker.webport", String.valueOf(ports[1]));
		return SpeakerStandIn.start(ips[0], ports[0], ports[1], ips);
	}

	/** Stops the stand-in that startStandIn started (null: its start failed) and clears the settings it set. */
	public static void stopStandIn(SpeakerStandIn standIn) {
		if (standIn != null) {
			standIn.stop();
		}
		System.clearProperty("music.ssdp.address");
		System.clearProperty("music.ssdp.port");
		System.clearProperty("music.speaker.webport");
	}

	/** Free ports for the speaker stand-in: its SSDP port (UDP, on ip) and its speakers' web port (TCP). */
	public static int[] freePorts(String ip) throws IOException {
		try (DatagramSocket udp = new DatagramSocket(new InetSocketAddress(ip, 0)); ServerSocket tcp = new ServerSocket(0)) {
			return new int[] {udp.getLocalPort(), tcp.getLocalPort()};
		}
	}

	/**
	 * Starts the app's speaker search and waits until both speakers are listed and named, and the app has made one
	 * its default (each speaker, once named, becomes the default while there is none), so a later choice holds.
	 */
	public void findBoth() throws Exception {
		// monitor is set inside the lambda, so the threads the service's start begins are the ones
		// recorded; startCommand runs onStartCommand with flags 0 and start id 1.
		search = threadsBegun(() -> monitor = Robolectric.buildService(DeviceMonitorService.class).create().startCommand(0, 1));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				PlayerInfo first = PlayerHelper.get().getPlayerFromUrl(one);
				PlayerInfo second = PlayerHelper.get().getPlayerFromUrl(two);
				return first != null && second != null && first.getMediaPlayer() != null
						&& second.getMediaPlayer() != null && first.getName().equals(standIn.speaker(one).name)
						&& second.getName().equals(standIn.speaker(two).name) && PlayerHelper.get().getCurBoxPlayer() != null;
			}
		}, 20000);
	}

	/** Makes the speaker at ip the current player. */
	public PlayerInfo use(String ip) throws Exception {
		PlayerHelper.get().setCurPlayer(ip);
		return PlayerHelper.get().getCurBoxPlayer();
	}

	/** Opens the home, taps the row of its Settings tab with that title and returns the screen the row starts, drawn. */
	public static Activity fromSettingsTab(int title) {
		MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		home.findViewById(R.id.top_bar_more_menu).performClick();
		ListView rows = (ListView) LocalMusicTabsTest.shown(DrawnScreen.drawn(home), R.id.lv_moer);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			// Rows are matched by the title resource held in each row's MenuInfo tag, not by their
			// text.
			if (((MenuInfo) row.findViewById(R.id.tv_more_title).getTag()).title == title) {
				// Child i is the i-th drawn row, so its adapter position adds the first visible
				// position: with rows drawn from 2 onward, child 1 is position 3.
				rows.performItemClick(row, rows.getFirstVisiblePosition() + i, 0);
				return started(home);
			}
		}
		throw new AssertionError("the Settings tab has no row " + home.getString(title));
	}

	/** The screen that the given one started last, created and drawn. */
	public static Activity started(Activity from) {
		// getNextStartedActivity takes the intent off Robolectric's record, so each started screen
		// is built only once.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		}
		try {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			Activity screen = Robolectric.buildActivity(type, next).setup().get();
			DrawnScreen.drawn(screen);
			return screen;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Polls cond (running the main looper between tries) until it holds or ms pass. */
	public static void waitFor(Callable<Boolean> cond, long ms) throws Exception {
		waitFor(null, cond, ms);
	}

	/** As waitFor(cond, ms); a timeout names what was waited for (what; null: nothing named). */
	public static void waitFor(String what, Callable<Boolean> cond, long ms) throws Exception {
		// The condition is checked before the deadline, so one that already holds never sleeps;
		// with ms 5000 and 50 ms sleeps there are about 100 tries. After it holds, the main looper
		// runs once more, so work it posted is done before the caller goes on.
		long end = System.currentTimeMillis() + ms;
		while (!cond.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError(what == null ? "timed out waiting" : "timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
