/*
 * Android Service that hosts a LocalHttpServer. onCreate builds the server from the subclass's
 * HttpActionConfig and registers the service for bind callbacks. onStartCommand starts the server
 * and onDestroy stops it.
 */
package com.garlanix.http.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.garlanix.common.log.Logger;

/**
 * 将 {@link LocalHttpServer}托管到Service中
 */
public abstract class HttpService extends Service implements LocalHttpServerDelegate {
    //服务
    private LocalHttpServer mLocalHttpServer;
    //log打印
    private Logger logger = Logger.getLogger("HttpService");

    /**
     *  创建 {@link HttpActionConfig}
     * @param context 上下文
     * @return HttpActionConfig
     */
    public abstract HttpActionConfig onCreateHttpActionConfig(Context context);

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and runs only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logger.i("HttpService","-----------服务启动-----------");
        //新建http服务
        mLocalHttpServer = new LocalHttpServer(this,onCreateHttpActionConfig(this));
        //设置观察者
        mLocalHttpServer.setLocalHttpServerDelegate(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //开启服务
        mLocalHttpServer.start();
        // Each start command calls start again, which does nothing while a server already exists.
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.i("HttpService","-----------服务停止-----------");
        mLocalHttpServer.stop();
    }
}
