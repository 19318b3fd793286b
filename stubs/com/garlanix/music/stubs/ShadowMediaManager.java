package com.garlanix.music.stubs;

import com.garlanix.media.library.MediaInfo;
import com.garlanix.media.library.MediaManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for libhame_media_manager, the native scanner behind media/library/MediaManager (the
 * library is not here; registered in robolectric.properties). It walks the given folders on a
 * thread of its own and reports each audio file of at least the minimum size to the manager
 * (onScanStart, onMediaFound, onScanStop), as the native side calls back; the title is the file
 * name, no tags or pictures are read from the files.
 */
@Implements(MediaManager.class)
public class ShadowMediaManager {

	private static final String[] AUDIO = {".mp3", ".wav", ".flac", ".aac", ".m4a", ".ogg", ".ape", ".wma", ".amr"};
	private static final Map<Long, Scanner> SCANNERS = new ConcurrentHashMap<Long, Scanner>();
	private static long sNextPoint = 1;

	@RealObject
	private MediaManager realManager;

	/**
	 * Robolectric runs this empty method in place of MediaManager's own static initializer, so
	 * none of that class's static setup runs while this shadow is in use.
	 */
	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected long init_() {
		synchronized (SCANNERS) {
			long point = sNextPoint++;
			SCANNERS.put(point, new Scanner(realManager));
			return point;
		}
	}

	@Implementation
	protected static void setMinFileSize_(long point, long size) {
		SCANNERS.get(point).minSize = size;
	}

	@Implementation
	protected static void startScan_(long point, String path) {
		startScanGroup_(point, new String[]{path});
	}

	@Implementation
	protected static void startScanGroup_(long point, final String[] paths) {
		final Scanner scanner = SCANNERS.get(point);
		synchronized (scanner) {
			if (scanner.scanning) {
				return;
			}
			scanner.scanning = true;
			scanner.cancel = false;
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				scanner.manager.onScanStart();
				for (String path : paths) {
					scanner.walk(new File(path));
				}
				boolean cancel = scanner.cancel;
				scanner.scanning = false;
				scanner.manager.onScanStop(cancel);
			}
		}, "hame_media_manager");
		thread.setDaemon(true);
		thread.start();
	}

	@Implementation
	protected static void cancelScan_(long point) {
		SCANNERS.get(point).cancel = true;
	}

	@Implementation
	protected static boolean isScanning_(long point) {
		return SCANNERS.get(point).scanning;
	}

	@Implementation
	protected static ByteBuffer getMediaLogo_(long point, String path) throws FileNotFoundException {
		throw new FileNotFoundException("no picture in " + path);
	}

	private static class Scanner {
		final MediaManager manager;
		volatile long minSize;
		volatile boolean scanning;
		volatile boolean cancel;

		Scanner(MediaManager manager) {
			this.manager = manager;
		}

		void walk(File file) {
			if (cancel) {
				return;
			}
			if (file.isDirectory()) {
				File[] children = file.listFiles();
				if (children != null) {
					for (File child : children) {
						walk(child);
					}
				}
			} else if (file.isFile() && isAudio(file.getName()) && file.length() >= minSize) {
				String name = file.getName();
				String title = name.substring(0, name.lastIndexOf('.'));
				manager.onMediaFound(new MediaInfo(title, null, null, 0, null, 0, null, 0, 0, 0, 0,
						file.getParent(), name, file.getAbsolutePath()));
			}
		}

		static boolean isAudio(String name) {
			String lower = name.toLowerCase(Locale.ROOT);
			for (String ext : AUDIO) {
				if (lower.endsWith(ext)) {
					return true;
				}
			}
			return false;
		}
	}
}
