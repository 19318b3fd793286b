/*
 * Holds a router's or music box's status and refreshes it through DeviceHelper.getCurrentStatus.
 * checkRouterInfo(baseUrl) replaces the whole RouterInfo. The no-argument form copies fresh values
 * into the existing object, so references from getRouterInfo see the update.
 */
package com.garlanix.music.bean;

import com.garlanix.music.helper.DeviceHelper;

public class DeviceInfo {

	public static final int DEV_ROUTER = 0; // 蒲公英路由器
	public static final int DEV_BOX = 1; // 音乐盒子

	private RouterInfo mRouterInfo;
	private int mType;

	public RouterInfo getRouterInfo() {
		return mRouterInfo;
	}

	public void checkRouterInfo(String baseUrl) {

		mRouterInfo = DeviceHelper.getCurrentStatus(baseUrl);
	}

	public void checkRouterInfo() {
		// With no stored URL there is nothing to query, so the refresh does nothing until
		// checkRouterInfo(baseUrl) has set one.
		if(mRouterInfo==null||mRouterInfo.getUrl()==null||mRouterInfo.getUrl().equals("")){
			return;
		}
		RouterInfo temp = DeviceHelper.getCurrentStatus(mRouterInfo.getUrl());
		// A null lookup leaves every previous value in place. The URL itself is never copied over.
		if (temp != null) {
			mRouterInfo.setIsLogin(temp.getIsLogin());
			mRouterInfo.setPrimaryDns(temp.getPrimaryDns());
			mRouterInfo.setSecondDns(temp.getSecondDns());
			mRouterInfo.setRunDuration(temp.getRunDuration());
			mRouterInfo.setConnectType(temp.getConnectType());
			mRouterInfo.setBridgeWifi(temp.getBridgeWifi());
			mRouterInfo.setWanIpAddress(temp.getWanIpAddress());
			mRouterInfo.setTxTraffic(temp.getTxTraffic());
			mRouterInfo.setRxTraffic(temp.getRxTraffic());
			mRouterInfo.setConnectDuration(temp.getConnectDuration());
			mRouterInfo.setTotalTraffic(temp.getTotalTraffic());
			mRouterInfo.setIsConnected(temp.getIsConnected());

			mRouterInfo.setBattery(temp.getBattery());
			mRouterInfo.setPlat(temp.getPlat());
			mRouterInfo.setVersion(temp.getVersion());
			mRouterInfo.set3GOptName(temp.get3GOptName());
			mRouterInfo.setSignal(temp.getSignal());

			mRouterInfo.setConnectStatus(temp.getConnectStatus());

			mRouterInfo.setSSID(temp.getSSID());

			// The hardware model updates only for routers; mType defaults to 0, which is
			// DEV_ROUTER.
			if (mType == DEV_ROUTER) {
				mRouterInfo.setHardWareModel(temp.getHardWareModel());
			}

		}
	}

	public void setType(int type) {
		mType = type;

	}

	public int getType() {

		return mType;
	}

}
