/*
 * Top advertisement banner for the discover screen. It loads the advert list on a worker thread,
 * then builds the UI on the handler's thread. When the list is null or empty, a single non-ad
 * placeholder with id "default" is shown instead.
 */
package com.garlanix.music.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.garlanix.music.AppConfig;
import com.garlanix.music.bean.AdvInfoV2;

import java.util.ArrayList;

/**
 * 顶部广告展示效果
 */
public class DiscoverTopAdvView extends TopAdvView {
    public DiscoverTopAdvView(Context context) {
        this(context, null);
    }

    public DiscoverTopAdvView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverTopAdvView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void getTopAdvList() {

        // The no-argument Handler binds to the calling thread's looper, so getTopAdvList must run
        // on a looper thread, normally the UI thread, for initUI to run there.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0x1001) {
                    if (mAdvList == null || mAdvList.size() == 0) {
                        AdvInfoV2 defaultAdv = new AdvInfoV2();
                        defaultAdv.setId("default");
                        defaultAdv.setAd(false);
                        mAdvList = new ArrayList<AdvInfoV2>();
                        mAdvList.add(defaultAdv);
                    }

                    initUI();
                }
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                // mAdvList is assigned before the message is sent, so the handler sees the loaded
                // list.
                mAdvList = AppConfig.getAdvInfoV2(mContext);
                handler.sendEmptyMessage(0x1001);
            }
        }).start();
    }
}
