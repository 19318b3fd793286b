/*
 * Pairs a named object with a download observer, a broadcast action and an int flag. The class
 * also defines four consecutive cache-state codes, 4097 to 4100.
 */
package com.garlanix.music.bean;

import com.garlanix.music.observer.DownloadObserver;

public class XiaMiCacheInfo {
		public String name ;
		public Object object;
		public int flag;
		public DownloadObserver observer;
		public String broadcast;
		public static final int WAITTING = 4097;
		public static final int CACHEING = 4098;
		public static final int CACHE_COMPLETED = 4099;
		public static final int CACHE_FAILED = 4100;
	
		
}
