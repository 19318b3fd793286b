/*
 * Process-wide singleton that reads and toggles mobile data through ConnectivityManager methods
 * reached by reflection. isMobileDataReflectSupport checks that both the getter and the setter
 * exist. The getter and setter look their method up again on each call. Failures are printed or
 * swallowed rather than thrown.
 */
package com.garlanix.common.wifi;

import android.content.Context;
import android.net.ConnectivityManager;

import java.lang.reflect.Method;

public class HMConnectivityManager {

    private Context mContext;

    private volatile static HMConnectivityManager instance;

    private ConnectivityManager connectivityManager;


    /**
     * Keeps the application context, so the singleton does not hold on to the Activity or Service
     * passed in.
     */
    private HMConnectivityManager(Context context) {
        mContext = context.getApplicationContext();
        connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Double-checked locking on the volatile field builds one instance. The context argument only
     * matters on the first call and is ignored afterwards.
     */
    public static HMConnectivityManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HMConnectivityManager.class) {
                if (instance == null) {
                    instance = new HMConnectivityManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否支持修改移动数据
     *
     * @return 是否支持
     */
    public boolean isMobileDataReflectSupport() {
        try {
            Class cmClass = connectivityManager.getClass();
            // getMethod finds public methods only. If either name is absent, a
            // NoSuchMethodException is caught and false is returned.
            cmClass.getMethod("getMobileDataEnabled");
            cmClass.getMethod("setMobileDataEnabled", boolean.class);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置移动数据是否开启
     *
     * @param enabled 是否开启
     */
    public void setMobileDataEnabled(boolean enabled) {
        try {
            Method method = connectivityManager.getClass().getMethod("setMobileDataEnabled", boolean.class);
            // Any failure, from a missing method to an exception thrown by the invoked method, is
            // printed and swallowed, so the caller gets no signal that the change did not happen.
            method.invoke(connectivityManager, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取移动数据是否开启
     *
     * @return 是否开启
     */
    public boolean getMobileDataEnabled() {
        try {
            Method method = connectivityManager.getClass().getMethod("getMobileDataEnabled");
            return (boolean) method.invoke(connectivityManager);
        } catch (Exception e) {

        }
        // Reached on any reflection failure, so false also means the state could not be read.
        return false;
    }
}
