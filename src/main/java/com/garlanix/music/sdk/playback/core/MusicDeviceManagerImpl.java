/*
 * Keeps track of every playback device the SDK knows about, pairs each one with its own player
 * controller, and decides which device is active. Devices come from three places: an optional
 * local device, remote devices reported by discovery, and P2P devices passed in by the caller. A
 * device enters the prepared set only when onDevicePrepared is called for it. That set drives
 * parent/child grouping and the observer notifications. When the active device is lost or becomes
 * a child, activation moves to another prepared device. Scans start only after the verify manager
 * reports a pass.
 */
package com.garlanix.music.sdk.playback.core;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garlanix.music.sdk.playback.MusicPlayerConfig;
import com.garlanix.music.sdk.playback.VerifyManager;
import com.garlanix.music.sdk.playback.discover.DeviceDiscoverListener;
import com.garlanix.music.sdk.playback.discover.DeviceDiscoverManagerImpl;
import com.garlanix.music.sdk.playback.local.LocalMusicPlayerController;
import com.garlanix.music.sdk.playback.model.GroupInfo;
import com.garlanix.music.sdk.playback.model.GroupType;
import com.garlanix.music.sdk.playback.model.LocalDevice;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.P2PDevice;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.sdk.playback.p2p.P2PDeviceClientImpl;
import com.garlanix.music.sdk.playback.p2p.P2PMusicPlayerController;
import com.garlanix.music.sdk.playback.remote.AbsMusicPlayerController;
import com.garlanix.music.sdk.playback.remote.RemoteDeviceSettingController;
import com.garlanix.music.sdk.playback.remote.RemoteMusicPlayerController;
import com.garlanix.music.sdk.playback.remote.api.RemoteDeviceClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MusicDeviceManagerImpl extends AbsMusicDeviceManager implements AbsMusicPlayerController.AbsMusicPlayControllerListener {

	/**
	 * Controller of the device in use. It is set by the first prepared non-child device. It goes
	 * back to null only when the last prepared device is lost while it was the current one.
	 */
	private AbsMusicPlayerController mActivateController;
	/**
	 * Holds one controller per device, in insertion order. An entry is added as soon as its
	 * controller is created, before the device is prepared, so this map can hold devices that
	 * observers have not yet been told about.
	 */
	private Map<MusicDevice, AbsMusicPlayerController> mMusicPlayControllerMap = new LinkedHashMap<>();
	//已经准备OK的设备
	private Set<MusicDevice> mPreparedDeviceSet = new LinkedHashSet<>();
	/**
	 * Output of the last grouping pass, mapping each top-level device to its children. Each pass
	 * builds a new map and replaces this field, so a map already given to observers or callers is
	 * not changed afterwards.
	 */
	private Map<MusicDevice, List<MusicDevice>> mAllDeviceMap = new LinkedHashMap<>();
	private boolean hasLocalDevice = false;

	private DeviceDiscoverManager mDeviceDiscoverManager;
	private VerifyManager mVerifyManager;
	/**
	 * P2P client, created by initP2PList only when at least one new P2P device is left after
	 * filtering. It stays null until then and is used by the P2P controllers and settings
	 * controllers.
	 */
	private P2PDeviceClientImpl p2PDeviceManager;


	public MusicDeviceManagerImpl(Context context, MusicPlayerConfig mPlayConfig) {
		super(context, mPlayConfig);
		mVerifyManager = VerifyManager.getInstance(context);
		if (mPlayConfig.isHasLocalDevice()) {
			hasLocalDevice = true;

			LocalDevice localDevice =  LocalDevice.getInstance(context);
			if (!mMusicPlayControllerMap.containsKey(localDevice)) {

				LocalMusicPlayerController musicDevicePlayerController =
						new LocalMusicPlayerController(context, localDevice, getMusicPlayerConfig());
				musicDevicePlayerController.setAbsMusicPlayControllerListener(this);
				mMusicPlayControllerMap.put(localDevice, musicDevicePlayerController);

				//初始化音量
				localDevice.setVolumeInfo(musicDevicePlayerController.getVolume());

				// The controller is created before the device is reported as prepared. Because no
				// controller is active yet, onDevicePrepared activates the local device unless it
				// reports itself as a child.
				musicDevicePlayerController.onCreate();

				onDevicePrepared(localDevice);
			}
		}



		// Discovery results reach the controller map through this listener. Scan start and stop
		// events are only passed on to observers.
		mDeviceDiscoverManager = new DeviceDiscoverManagerImpl(context);
		mDeviceDiscoverManager.setDeviceDiscoverListener(new DeviceDiscoverListener() {
			@Override
			public void onDiscoverDeviceStart() {
				notifyObservers(new ObserverCallback(){
					@Override
					public void onObserverNotify(MusicDeviceManagerObserver observer) {
						observer.onScanDeviceStart(MusicDeviceManagerImpl.this);
					}
				});
			}

			@Override
			public void onDiscoverDeviceStop() {
				notifyObservers(new ObserverCallback(){
					@Override
					public void onObserverNotify(MusicDeviceManagerObserver observer) {
						observer.onScanDeviceStop(MusicDeviceManagerImpl.this);
					}
				});
			}

			@Override
			public void onRemoteDeviceDiscovered(RemoteDevice remoteDevice) {
				// For a new remote device, a controller is created now. The device becomes visible
				// to observers only once onDevicePrepared is called for it.
				if (!mMusicPlayControllerMap.containsKey(remoteDevice)) {

					// 如果已存在p2p设备，则移除p2p设备
					for (MusicDevice musicDevice : mMusicPlayControllerMap.keySet()) {
						if (remoteDevice.getMac().equals(musicDevice.getMac())) {
							if (musicDevice instanceof P2PDevice) {
								removeMusicDevice(musicDevice);
								// The break is needed because removeMusicDevice removes this entry
								// from the map being iterated, so a further iteration would throw
								// ConcurrentModificationException.
								break;
							}
						}
					}

					final AbsMusicPlayerController<RemoteDevice, RemoteDeviceClient> musicPlayController = new RemoteMusicPlayerController(
							getContext(), remoteDevice, getMusicPlayerConfig());
					musicPlayController.setAbsMusicPlayControllerListener(MusicDeviceManagerImpl.this);
					mMusicPlayControllerMap.put(remoteDevice, musicPlayController);
					musicPlayController.onCreate();
				}else{
					// For a device already known, only a changed location is copied onto the
					// stored instance, and the controller is then told through notifyMusicDevice.
					AbsMusicPlayerController musicDevicePlayerController = mMusicPlayControllerMap.get(remoteDevice);
					RemoteDevice remoteDevice1 = null;
					MusicDevice musicDevice = musicDevicePlayerController.getMusicDevice();
					if (musicDevice!=null&&musicDevice instanceof RemoteDevice) {
						remoteDevice1 = (RemoteDevice) musicDevice;
						String location = remoteDevice1.getLocation();
						if (!location.equals(remoteDevice.getLocation())) {
							remoteDevice1.setLocation(remoteDevice.getLocation());
							musicDevicePlayerController.notifyMusicDevice();
						}

					}


				}
			}
		});
	}

	@Override
	public boolean isHasLocalDevice() {
		return hasLocalDevice;
	}

	/**
	 * 判断是否有远程设备
	 */
	@Override
	public boolean isThereRemoteDevice() {

		// This counts controllers, not prepared devices. With a local device, {local, remoteA}
		// gives true and {local} gives false. Without a local device, any entry gives true.
		return isHasLocalDevice() && mMusicPlayControllerMap.size() > 1
				|| !isHasLocalDevice() && mMusicPlayControllerMap.size() > 0;
	}

	/**
	 * 重新计算分组的数据
	 */
	private synchronized void invalidateDeviceGroup() {
		// Pass one makes Single and Parent devices top-level keys and indexes them by MAC. Pass
		// two attaches each child to its parent. Example: A (Parent, mac1), B (Child of mac1) and
		// C (Child of mac9) give {A:[B], C:[]}.
		Map<MusicDevice, List<MusicDevice>> allDeviceMap = new HashMap<>();


		Map<String,MusicDevice> allParentMap = new HashMap<>();
		List<MusicDevice> allChildrenList= new ArrayList<>();

		// 先取父信息
		for (MusicDevice musicDevice : mPreparedDeviceSet) {
			GroupInfo groupInfo = musicDevice.getGroupInfo();
			GroupType groupType = groupInfo.getGroupType();
			if (groupType == GroupType.Single || groupType == GroupType.Parent){
				allDeviceMap.put(musicDevice, new ArrayList<MusicDevice>());
				allParentMap.put(musicDevice.getMac(),musicDevice);
			}else{
				allChildrenList.add(musicDevice);
			}
		}
		// 后取子信息
		if (! allChildrenList.isEmpty()){
			for (MusicDevice child : allChildrenList){
				GroupInfo groupInfo = child.getGroupInfo();
				String parentMac = groupInfo.getParentMac();
				if (allParentMap.containsKey(parentMac)) {
					MusicDevice parent = allParentMap.get(parentMac);
					// A child whose parent MAC matches a device that does not report isParent is
					// listed on its own, the same as a child with no matching device.
					if (parent.isParent()) {
						List<MusicDevice> childrenList = allDeviceMap.get(parent);
						childrenList.add(child);
					}else {
						allDeviceMap.put(child,new ArrayList<MusicDevice>());
					}
				}else{
					allDeviceMap.put(child,new ArrayList<MusicDevice>());
				}
			}
		}

		mAllDeviceMap = allDeviceMap;

		// Observers receive the field itself, which is replaced wholesale on the next pass.
		notifyObservers(new ObserverCallback() {
			@Override
			public void onObserverNotify(MusicDeviceManagerObserver observer) {
				observer.onDeviceListChanged(MusicDeviceManagerImpl.this, mAllDeviceMap);
			}
		});
	}


	@Override
	public synchronized void onDevicePrepared(final MusicDevice musicDevice) {

		if (! mPreparedDeviceSet.contains(musicDevice)) {

			mPreparedDeviceSet.add(musicDevice);

			if (mActivateController == null && !musicDevice.isChild()) {
				onDeviceActivate(musicDevice);
			}
			invalidateDeviceGroup();

			notifyObservers(new ObserverCallback() {
				@Override
				public void onObserverNotify(MusicDeviceManagerObserver observer) {
					observer.onDeviceDiscover(MusicDeviceManagerImpl.this, musicDevice);
				}
			});
		}
	}
	@Override
	public void removeMusicDevice(MusicDevice musicDevice) {
		onDeviceLost(musicDevice);
	}

	@Override
	public void removeAllMusicDevice() {
		// Candidates are copied into a separate list first, because onDeviceLost removes from
		// mPreparedDeviceSet and that set cannot change during iteration. Local and P2P devices
		// are kept, and so are controllers of devices that were never prepared.
		List<MusicDevice> deviceList = new ArrayList<>();
		for (MusicDevice musicDevice : mPreparedDeviceSet) {

			if (!(musicDevice instanceof LocalDevice) && !(musicDevice instanceof P2PDevice)) {
				deviceList.add(musicDevice);
			}
		}

		for (MusicDevice musicDevice : deviceList) {
			onDeviceLost(musicDevice);
		}
		deviceList.clear();
	}

	@Override
	public void onDeviceLost(final MusicDevice musicDevice) {
		if (musicDevice instanceof LocalDevice) {
			return;
		}

		boolean isCurrentDevice = isCurrentDevice(musicDevice);

		if (mMusicPlayControllerMap.containsKey(musicDevice)) {

			AbsMusicPlayerController absMusicPlayController = mMusicPlayControllerMap.get(musicDevice);
			// The listener is detached before onDestroy, so this manager is no longer the
			// controller's listener during or after teardown.
			absMusicPlayController.setAbsMusicPlayControllerListener(null);
			absMusicPlayController.onDestroy();
			mMusicPlayControllerMap.remove(musicDevice);
		}
		if (mPreparedDeviceSet.contains(musicDevice)) {
			mPreparedDeviceSet.remove(musicDevice);
			invalidateDeviceGroup();
			notifyObservers(new ObserverCallback() {
				@Override
				public void onObserverNotify(MusicDeviceManagerObserver observer) {
					observer.onDeviceLost(MusicDeviceManagerImpl.this, musicDevice);
				}
			});
		}

		// If the prepared set is empty, onAllDeviceLost is sent, even when the device was never
		// prepared. Otherwise a lost current device hands activation to the first prepared device
		// in insertion order, even if that device is a child.
		if (mPreparedDeviceSet.size() == 0) {
			if (isCurrentDevice) {
				mActivateController = null;
			}
			notifyObservers(new ObserverCallback() {
				@Override
				public void onObserverNotify(MusicDeviceManagerObserver observer) {
					observer.onAllDeviceLost();
				}
			});
		}else {
			if (isCurrentDevice) {

				for (MusicDevice music : mPreparedDeviceSet) {
					if (music != null) {
						activateDevice(music);
						break;
					}
				}
			}
		}
	}

	@Override
	public void onDeviceGroupChanged(MusicDevice musicDevice) {

		// The groups are always rebuilt. If the active device has just become a child, activation
		// moves to the prepared device with its parent MAC, or else to the first prepared device.
		// If that device is the active one itself, onDeviceActivate does nothing.
		invalidateDeviceGroup();

		if (mActivateController != null) {
			if (mActivateController.getMusicDevice().equals(musicDevice)) {

				GroupInfo groupInfo = musicDevice.getGroupInfo();
				if (groupInfo.getGroupType() == GroupType.Child) {
					String parentMac = groupInfo.getParentMac();
					// 找到并激活父设备
					MusicDevice activateDevice = null;

					for (MusicDevice temp : mPreparedDeviceSet) {
						if (temp.getMac().equals(parentMac)) {
							activateDevice = temp;
							break;
						}
					}

					if (activateDevice == null) {
						for (MusicDevice temp : mPreparedDeviceSet) {
							activateDevice = temp;
							break;
						}

					}

					onDeviceActivate(activateDevice);

				}
			}
		}
	}


	@Override
	public void onDeviceVolumeChanged(final MusicDevice musicDevice) {
		notifyObservers(new ObserverCallback() {
			@Override
			public void onObserverNotify(MusicDeviceManagerObserver observer) {
				observer.onVolumeChanged(MusicDeviceManagerImpl.this, musicDevice);
			}
		});
	}

	@Override
	public void onPlaybackInfoChanged(final MusicDevice musicDevice) {
		notifyObservers(new ObserverCallback() {
			@Override
			public void onObserverNotify(MusicDeviceManagerObserver observer) {
				observer.onPlaybackInfoChanged(MusicDeviceManagerImpl.this, musicDevice);
			}
		});
	}

	@Override
	public void onDeviceStatusChanged(final MusicDevice musicDevice) {
		notifyObservers(new ObserverCallback() {
			@Override
			public void onObserverNotify(MusicDeviceManagerObserver observer) {
				observer.onDeviceStatusChanged(MusicDeviceManagerImpl.this, musicDevice);
			}
		});
	}

	@Override
	public void onPlayError() {
	}

	@Override
	public void onRestartSearch() {

		// A restart uses the default scan, so it is also skipped until verification has passed.
		startScan();
	}
	
	@Override
	public void startScan(int time){
		// The scan is skipped without any notice while verification has not passed. stopScan has
		// no such check.
		if (mVerifyManager.isVerifyPassed()) {
			mDeviceDiscoverManager.startScan(time);
		}
	}

	@Override
	public void startScan() {
		if (mVerifyManager.isVerifyPassed()) {
			mDeviceDiscoverManager.startScan();
		}
	}

	@Override
	public void stopScan() {
		mDeviceDiscoverManager.stopScan();
	}

	private void onDeviceActivate(final MusicDevice musicDevice) {


		// Does nothing for null, for the device that is already active, or for a device with no
		// controller. The old controller is deactivated before the new one is activated.
		if (musicDevice != null && (mActivateController == null || !mActivateController.getMusicDevice().equals(musicDevice))) {
			AbsMusicPlayerController musicPlayController = mMusicPlayControllerMap.get(musicDevice);
			if (musicPlayController != null) {
				// Null on the first activation, which observers receive as preMusicDevice.
				final MusicDevice preMusicDevice = mActivateController != null ? mActivateController.getMusicDevice() : null;
				if (mActivateController != null) {
					mActivateController.setActivate(false);
				}

				musicPlayController.setActivate(true);
				mActivateController = musicPlayController;
				// Captured in a final local so that the callback reports this activation's
				// controller even if mActivateController changes later.
				final AbsMusicPlayerController activePlayController = musicPlayController;
				notifyObservers(new ObserverCallback() {
					@Override
					public void onObserverNotify(MusicDeviceManagerObserver observer) {
						observer.onDeviceActivate(MusicDeviceManagerImpl.this, activePlayController.getMusicDevice(), preMusicDevice);
					}
				});
			}
		}

	}

	@Override
	public void activateDevice(MusicDevice musicDevice) {
		onDeviceActivate(musicDevice);
	}

	/**
	 * 指定设备是否当前正在使用
	 */
	@Override
	public boolean isCurrentDevice(MusicDevice musicDevice) {
		boolean result = false;
		if (mActivateController != null && mActivateController.getMusicDevice().equals(musicDevice)) {
			result = true;
		}

		return result;
	}

	@Nullable
	@Override
	public MusicPlayerController getPlayerController(MusicDevice musicDevice) {
		return mMusicPlayControllerMap.get(musicDevice);
	}

	/**
	 * 获取当前正在使用的PlayerController
	 */
	@Nullable
	@Override
	public MusicPlayerController getCurrentPlayerController() {
		return mActivateController;
	}

	@Nullable
	@Override
	public DeviceSettingController getCurrentSettingController() {
		return null;
	}

	@Nullable
	@Override
	public DeviceSettingController getSettingController(MusicDevice mdevice) {
		// Returns a new settings controller on each call. It is built on the prepared instance
		// equal to the argument, so an unprepared or unknown device gets null. P2P devices use the
		// shared P2P client; remote devices use the RemoteDeviceClient instance.
		if (mdevice instanceof P2PDevice) {
			for (MusicDevice temp : mPreparedDeviceSet) {
				if (temp.equals(mdevice)) {
					return new RemoteDeviceSettingController<>(((P2PDevice) temp), p2PDeviceManager);
				}
			}
		}else if (mdevice instanceof RemoteDevice) {
			for (MusicDevice temp : mPreparedDeviceSet) {
				if (temp.equals(mdevice)) {
					return new RemoteDeviceSettingController<>(((RemoteDevice) temp), RemoteDeviceClient.getInstance());
				}
			}
		}
		return null;
	}

	@Nullable
	@Override
	public MusicDevice getCurrentMusicDevice() {
		return mActivateController != null ? mActivateController.getMusicDevice() : null;
	}

	@Override
	public Map<MusicDevice, List<MusicDevice>> getAllMusicDevice(){
		// Returns the shared grouping result; regrouping replaces it rather than editing it.
		return mAllDeviceMap;
	}

	@Override
	public void release() {
	}

	@Override
	public MusicDevice deviceExist(String cid) {
		// Searches only prepared devices and skips those with an empty MAC. MACs are compared
		// ignoring case, and the first match in insertion order is returned. A null cid or no
		// match gives null.
		MusicDevice foundDevice = null;
		if (mPreparedDeviceSet!=null) {
			for (MusicDevice musicDevice : mPreparedDeviceSet) {
				if (musicDevice!=null&&!TextUtils.isEmpty(musicDevice.getMac())) {
					if (musicDevice.getMac().equalsIgnoreCase(cid)) {
						foundDevice = musicDevice;
						break;
					}
				}
			}
			
		}
		return foundDevice;
		
	}

	@Override
	public void initP2PList(List<P2PDevice> p2PDevices,String deviceId) {
		// The loop runs backwards so that removing index i does not shift entries not yet visited.
		// The caller's list is changed: given [P1 (mac a), P2 (mac b)] while a remote device with
		// mac b is already known, it ends as [P1].
		for (int i = p2PDevices.size() - 1; i >=0; i--) {
			P2PDevice p2PDevice = p2PDevices.get(i);

			// 如果有已存在的设备，则不添加p2p设备
			for (MusicDevice deviceKey : mMusicPlayControllerMap.keySet()) {
				if (p2PDevice.getMac().equals(deviceKey.getMac())) {
					p2PDevices.remove(i);
				}
			}
		}

		if (p2PDevices.size() > 0) {

			// The client is requested only when some P2P device is left to add.
			p2PDeviceManager = P2PDeviceClientImpl.get(getContext(), "p2p.example", deviceId);

			for (P2PDevice mPreDevice : p2PDevices) {
				if (!mMusicPlayControllerMap.containsKey(mPreDevice)) {
					final AbsMusicPlayerController<P2PDevice, P2PDeviceClientImpl> musicPlayController = new P2PMusicPlayerController(
							getContext(), mPreDevice, getMusicPlayerConfig(), p2PDeviceManager);
					musicPlayController.setAbsMusicPlayControllerListener(MusicDeviceManagerImpl.this);
					mMusicPlayControllerMap.put(mPreDevice, musicPlayController);
					musicPlayController.onCreate();
				}else{
					// Unlike remote discovery, a location change here updates the stored device
					// without calling notifyMusicDevice.
					AbsMusicPlayerController musicDevicePlayerController = mMusicPlayControllerMap.get(mPreDevice);
					P2PDevice p2PDevice = null;
					MusicDevice musicDevice = musicDevicePlayerController.getMusicDevice();
					if (musicDevice!=null&&musicDevice instanceof P2PDevice) {
						p2PDevice = (P2PDevice) musicDevice;
						String location = p2PDevice.getLocation();
						if (!location.equals(mPreDevice.getLocation())) {
							p2PDevice.setLocation(mPreDevice.getLocation());
						}

					}


				}
			}

		}
	}

}
