/*
 * Lets the user pick an alarm time on two wheels and a set of weekdays, then updates an alarm
 * passed in through the intent or adds a new one for a given audio id. When a stored alarm is
 * passed in, its time and days are loaded into the wheels and day buttons; otherwise the wheels
 * start at the current time with no day chosen. Wheel changes reach the cached mHour and mMimute
 * through mMsgHandler, and submitting reads that cache plus the day buttons' tags. A new alarm
 * first needs a background count of the alarms already on the device, and the handler adds it only
 * if fewer than ten exist. Results come back to the same handler, which hides the progress dialog,
 * shows a toast and closes the screen on success.
 */
package com.garlanix.music.set.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.adapter.NumericWheelAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.AlarmClockSetInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.OnWheelChangedListener;
import com.garlanix.music.ui.BaseActivity;
import com.garlanix.music.widget.ParseJsonUtil;
import com.garlanix.music.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

/**
 * 闹钟设置
 */
@SuppressLint("SimpleDateFormat")
public class AlarmClockSetActivity extends BaseActivity {
    private Context mContext;
    // 选择星期按钮
    private LinkedList<Button> mButtons;
    // 上半部分内容布局
    private RelativeLayout mTopLayout;
    private ImageButton mTopReturn;
    private TextView mTopTitle, mTopSearch;
    // 时间选择布局
    private RelativeLayout mTimePickerLayout;
    // 底部布局
    private Button mReset, mSubmit;
    // 时间选择wheelview
    private WheelView mHourWeelView, mMinuteWeelView;

    // 缓存小时
    private int mHour;
    // 缓存分钟数
    private int mMimute;
    // 是否设置了闹钟
    private boolean SET;
    // 已设置的闹钟
    private AlarmClockSetInfo mAlarmClockSetInfo;
    // 音频id
    private String mId;

    /**
     * Alarm count from the last background query, or -1 / -2 when the query returned those codes;
     * a value of ten or more blocks adding another alarm.
     */
    private int setNumber = 0;

    /**
     * What codes for mMsgHandler; the handler also handles 4 (count query result), 5 (add the
     * pending alarm) and 24577/24578 (add and update results).
     */
    private final int GET_ALARM_SETTING = 1;
    private final int GET_HOUR = 2;
    private final int GET_MIMUTE = 3;

    /**
     * Alarm waiting to be added. It is stored on submit and read by message 5 once the count query
     * allows it, and it is only set on the add path, so message 5 must follow a submit.
     */
    private AddAlarmClockInfo mAddAlarmClockInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_clock_layout);
        mContext = this;
        // 获取传递过来的值
        Intent intent = getIntent();
        // If the intent has no extras, getExtras() returns null and the call throws; the catch
        // leaves both fields null, so the screen behaves as a new alarm.
        try {
            // 获取闹钟设置
            mAlarmClockSetInfo = (AlarmClockSetInfo) intent.getExtras().get("clockSet");
            // 获取音频id
            mId = intent.getStringExtra("id");
        } catch (Exception e) {
        }
        // 初始化布局
        initView();

        // 判断是否存在闹钟设置
        if (mAlarmClockSetInfo != null)
            SET = true;
        else
            SET = false;

        // 如果存在闹钟设置
        if (SET)
            getData();
    }

    /**
     * Runs the alarm count query off the UI thread and reports through message 4, passing
     * requestType as arg1 so the handler knows whether to only warn (0) or go on to add (1).
     */
    private void getHistorySetting(final int requestType) {
        new Thread((new Runnable() {

            @Override
            public void run() {
                String jsonclock = DeviceHelper.getAlarmClockV2();

                Message m = new Message();
                // Maps the raw reply: null stays null, the strings "-1" and "-2" become those
                // integers, and any other reply is parsed as JSON and replaced by the number of
                // alarms it lists, e.g. three entries give 3.
                if (jsonclock == null || jsonclock.equals("-1") || jsonclock.equals("-2")) {
                    if (jsonclock != null && jsonclock.equals("-1")) {
                        m.obj = -1;
                    } else if (jsonclock != null && jsonclock.equals("-2")) {
                        m.obj = -2;
                    } else {
                        m.obj = null;
                    }

                } else {
                    ArrayList<AlarmClockSetInfo> cs = ParseJsonUtil.parseAlarmJson(jsonclock);
                    m.obj = cs.size();
                }

                m.what = 4;
                m.arg1 = requestType;
                mMsgHandler.sendMessage(m);
            }
        })).start();

    }

    /**
     * Created on the thread that builds the activity, so messages posted from the worker thread
     * and the wheel listeners are handled on that thread, where toasts, dialogs and views are
     * updated.
     */
    @SuppressLint("HandlerLeak")
    Handler mMsgHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reapplies the stored setting, or the current time with no days, to the views.
                case GET_ALARM_SETTING:
                    resettingAlarClockSetting();
                    break;
                case GET_HOUR:
                    // 设置小时
                    mHour = msg.arg1;
                    break;
                case GET_MIMUTE:
                    // 设置分钟
                    mMimute = msg.arg1;
                    break;
                case 4:
                    // 已设置闹钟数量的查询结果
                    if (msg.arg1 == 0) {
                        if (msg.obj != null) {
                            setNumber = (Integer) msg.obj;
                            if (setNumber >= 10) {
                                UIHelper.ToastMessage(mContext, mContext.getString(R.string.please_delete_alarm));
                            }
                        }
                    } else if (msg.arg1 == 1) {
                        if (msg.obj != null) {
                            setNumber = (Integer) msg.obj;
                            if (setNumber >= 10) {
                                UIHelper.hideProgDialog();
                                UIHelper.ToastMessage(mContext,
                                        mContext.getString(R.string.alarm_setting_error)
                                                + mContext.getString(R.string.please_delete_alarm));
                            } else if (setNumber == -1) {
                                UIHelper.hideProgDialog();
                                UIHelper.ToastMessage(mContext, mContext.getString(R.string.alarm_add_faild));
                            } else if (setNumber == -2) {
                                UIHelper.hideProgDialog();
                                UIHelper.ToastMessage(mContext, mContext.getString(R.string.device_not_found));
                            } else {
                                mMsgHandler.sendEmptyMessage(5);
                            }
                        } else {
                            UIHelper.hideProgDialog();
                            UIHelper.ToastMessage(mContext, mContext.getString(R.string.alarm_add_faild));
                        }
                    }
                    break;
                case 5:
                    // 添加新闹钟
                    DeviceHelper.addAlarmClockByMusicList(mAddAlarmClockInfo.weeks, String.valueOf(mAddAlarmClockInfo.time), mAddAlarmClockInfo.url, mMsgHandler);
                    break;
                case 24577:
                    // 添加闹钟的结果
                    UIHelper.hideProgDialog();
                    // Only -1 and -2 count as failures; any other arg1 is treated as success and
                    // closes the screen.
                    if (msg.arg1 == -1) {
                        UIHelper.ToastMessage(mContext, mContext.getString(R.string.alarm_add_faild));
                    } else if (msg.arg1 == -2) {
                        UIHelper.ToastMessage(mContext, mContext.getString(R.string.device_not_found));
                    } else {
                        UIHelper.ToastMessage(mContext, mContext.getString(R.string.alarm_set_ok));
                        finish();
                    }

                    break;
                case 24578:
                    // 修改闹钟的结果
                    UIHelper.hideProgDialog();
                    // Same outcome codes as the add result, but a failure uses the setting-failed
                    // message.
                    if (msg.arg1 == -1) {
                        UIHelper.ToastMessage(mContext, mContext.getString(R.string.alarm_set_faild));
                    } else if (msg.arg1 == -2) {
                        UIHelper.ToastMessage(mContext, mContext.getString(R.string.device_not_found));
                    } else {
                        UIHelper.ToastMessage(mContext, mContext.getString(R.string.alarm_set_ok));
                        finish();
                    }

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Holds the submit values for a new alarm across the asynchronous count query, since they are
     * read only after messages 4 and 5 arrive.
     */
    private class AddAlarmClockInfo {
        String weeks;
        String time;
        String url;

        public AddAlarmClockInfo(String weeks, String time, String url) {
            this.weeks = weeks;
            this.time = time;
            this.url = url;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // 重新设置闹钟
        resettingAlarClockSetting();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // 初始化按钮布局
        mButtons = new LinkedList<Button>();
        // Order matters: each button's position plus one becomes its day number tag, so week_1 is
        // day 1 through week_7 as day 7.
        mButtons.add((Button) findViewById(R.id.week_1));
        mButtons.add((Button) findViewById(R.id.week_2));
        mButtons.add((Button) findViewById(R.id.week_3));
        mButtons.add((Button) findViewById(R.id.week_4));
        mButtons.add((Button) findViewById(R.id.week_5));
        mButtons.add((Button) findViewById(R.id.week_6));
        mButtons.add((Button) findViewById(R.id.week_7));
        // 设置选择星期监听器
        for (int i = 0; i < mButtons.size(); i++) {
            // tag_first holds whether the day is selected and tag_second its number;
            // appendSelectedDay and resettingAlarClockSetting read these tags instead of separate
            // state.
            mButtons.get(i).setTag(R.id.tag_first, false);
            mButtons.get(i).setTag(R.id.tag_second, i + 1);
            mButtons.get(i).setOnClickListener(onClick);
            mButtons.get(i).setTextColor(
                    getResources().getColor(R.color.alarm_weeks_normal));
        }

        // 适配屏幕时间组件布局
        mTopLayout = (RelativeLayout) findViewById(R.id.comm_list_header);
        mTopLayout.getLayoutParams().height = UIHelper.computerScale(mContext,
                74);
        mTopLayout.setBackgroundResource(R.color.color10);
        // 设置时间选择器布局总体高度
        mTimePickerLayout = (RelativeLayout) findViewById(R.id.timePickers);
        mTimePickerLayout.getLayoutParams().height = UIHelper.computerScale(
                mContext, 250);

        // 设置按钮高度和宽度
        mReset = (Button) findViewById(R.id.resetting);
        mReset.getLayoutParams().width = UIHelper.computerScale(mContext, 173);
        mReset.getLayoutParams().height = UIHelper.computerScale(mContext, 63);

        mSubmit = (Button) findViewById(R.id.submit_alarm_setting);
        mSubmit.getLayoutParams().width = UIHelper
                .computerScale(mContext, 173);
        mSubmit.getLayoutParams().height = UIHelper.computerScale(mContext, 63);

        mTopSearch = (TextView) findViewById(R.id.header_more_text);
        mTopSearch.getLayoutParams().width = UIHelper.computerScaleForHeight(
                mContext, 74);
        // INVISIBLE rather than GONE, so the text view still occupies its scaled width in the
        // header.
        mTopSearch.setVisibility(View.INVISIBLE);

        mTopTitle = (TextView) findViewById(R.id.header_title);
        mTopTitle.setText(R.string.alarm_clock);
        mTopTitle.setTextColor(getResources().getColor(R.color.white));

        mTopReturn = (ImageButton) findViewById(R.id.header_return_home);
        mTopReturn.getLayoutParams().width = UIHelper.computerScaleForHeight(
                mContext, 74);
        mTopReturn.setOnClickListener(settingOnClick);
        mTopReturn.setBackgroundResource(R.drawable.back_selector);

        // 设置监听器
        mSubmit.setOnClickListener(settingOnClick);
        mReset.setOnClickListener(settingOnClick);
        // 设置时间选择器内容布局
        mHourWeelView = (WheelView) findViewById(R.id.hour_wheelView);
        mHourWeelView.getLayoutParams().width = UIHelper.computerScale(mContext,
                174);
        // Items are the numbers 0 to 23 shown with two digits, so an item's index equals the hour;
        // cyclic lets 23 wrap round to 00.
        mHourWeelView.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        mHourWeelView.setCyclic(true);
        // Every change posts the wheel's current index as GET_HOUR; mHour is updated only when the
        // handler processes that message.
        mHourWeelView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                Message message = new Message();
                message.what = GET_HOUR;
                message.arg1 = mHourWeelView.getCurrentItem();
                mMsgHandler.sendMessage(message);
            }
        });
        mMinuteWeelView = (WheelView) findViewById(R.id.minute_wheelView);
        mMinuteWeelView.getLayoutParams().width = UIHelper.computerScale(
                mContext, 174);
        // Index equals the minute, 0 to 59, shown as 00 to 59.
        mMinuteWeelView.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        mMinuteWeelView.setCyclic(true);
        mMinuteWeelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                Message message = new Message();
                message.what = GET_MIMUTE;
                message.arg1 = mMinuteWeelView.getCurrentItem();
                mMsgHandler.sendMessage(message);
            }
        });
        // Starts both wheels at the present time; Date.getHours and getMinutes give local values
        // that match the wheel indexes.
        Date date = new Date(System.currentTimeMillis());
        mHourWeelView.setCurrentItem(date.getHours());
        mMinuteWeelView.setCurrentItem(date.getMinutes());
        // Reads the indexes directly so the cache holds the starting time even before any change
        // message is handled.
        mHour = mHourWeelView.getCurrentItem();
        mMimute = mMinuteWeelView.getCurrentItem();
    }

    /**
     * 重新设置闹钟时间
     */
    @SuppressLint("SimpleDateFormat")
    private void resettingAlarClockSetting() {

        // SET picks the source: the stored alarm's time and days, or the current time with every
        // day cleared. The reset button calls this too, so reset restores the loaded alarm rather
        // than blanking it.
        if (SET) {
            // 设置时间
            String[] strTime = mAlarmClockSetInfo.getTime().split(":");
            // With the 12-hour pattern and no am/pm marker, "12:30" would parse as hour 0, so an
            // hour of exactly "12" switches to the 24-hour pattern and gives 12; "07:15" stays
            // hour 7.
            SimpleDateFormat dateTmp = new SimpleDateFormat("hh:mm");
            if (strTime[0].equals("12"))
                dateTmp = new SimpleDateFormat("HH:mm");
            Date date;
            try {
                date = dateTmp.parse(mAlarmClockSetInfo.getTime());
            } catch (Exception e) {
                // An unparsable time falls back to the current time instead of leaving the wheels
                // unchanged.
                date = new Date();
            }
            mHourWeelView.setCurrentItem(date.getHours());
            mMinuteWeelView.setCurrentItem(date.getMinutes());
            // 设置星期
            for (Button btn : mButtons) {
                // A day counts as selected when its number appears anywhere in the weeks string,
                // e.g. "1,3,5" selects the buttons tagged 1, 3 and 5 and clears the rest.
                if (mAlarmClockSetInfo.getWeeks().indexOf(
                        btn.getTag(R.id.tag_second).toString()) != -1) {
                    btn.setTag(R.id.tag_first, true);
                    btn.setBackgroundResource(R.drawable.week_select);
                    btn.setTextColor(getResources().getColor(
                            R.color.alarm_weeks_select));
                } else {
                    btn.setTag(R.id.tag_first, false);
                    btn.setBackgroundResource(R.drawable.week_item_bg);
                    btn.setTextColor(getResources().getColor(
                            R.color.alarm_weeks_normal));
                }
            }
        } else {
            Date date = new Date(System.currentTimeMillis());
            mHourWeelView.setCurrentItem(date.getHours());
            mMinuteWeelView.setCurrentItem(date.getMinutes());
            for (int i = 0; i < mButtons.size(); i++) {
                mButtons.get(i).setTag(R.id.tag_first, false);
                mButtons.get(i).setBackgroundResource(R.drawable.week_item_bg);
                mButtons.get(i).setTextColor(
                        getResources().getColor(R.color.alarm_weeks_normal));
            }
        }
    }

    /**
     * 获取当前新设置的闹钟时间
     */
    private void getThisAlarClockSetting() {
        // Collects selected day numbers in button order; with days 2 and 4 chosen this gives
        // "2,4," and then "2,4" after the trailing comma is cut.
        String weeks = "";
        for (Button button : mButtons) {
            weeks = appendSelectedDay(weeks, button);
        }
        // 去掉最后一个逗号
        if (weeks.endsWith(",")) {
            weeks = weeks.substring(0, weeks.length() - 1);
        }
        // An existing alarm keeps its own id; a new one uses the audio id from the intent.
        String url = SET ? mAlarmClockSetInfo.getId() : mId;
        // 将&非法字符转化为:符号
        url = url.replace("&", ":");
        // 构造Date
        Date alarmTime = new Date();
        alarmTime.setHours(mHour);
        alarmTime.setMinutes(mMimute);
        alarmTime.setSeconds(0);
        long millis = alarmTime.getTime();
        Date alarmDate = new Date(millis);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String strTime = formatter.format(alarmDate);
        // 如果没有选择星期则提示
        if (weeks.equals("")) {
            UIHelper.ToastMessage(mContext, mContext.getString(R.string.select_week));
        } else {
            UIHelper.showProgDialog(mContext, mContext.getString(R.string.set_watting));
            // An update goes straight to the device with the alarm's index and this handler; an
            // add first stores its values and starts the count query with request type 1, which
            // leads to message 4 and then message 5.
            if (SET) {
                // 修改已设置的闹钟
                DeviceHelper.setAlarmClockV2(
                        mAlarmClockSetInfo.getIndex(), 1, weeks,
                        strTime, url, mMsgHandler);
            } else {
                mAddAlarmClockInfo = new AddAlarmClockInfo(weeks, strTime, url);
                getHistorySetting(1);
            }
        }
    }

    /**
     * Joins the song ids of at most the first ten entries with semicolons, e.g. ids x, y and z
     * give "x;y;z". i walks the list, num stops the loop after ten, and an empty list gives an
     * empty string.
     */
    private String getUrls(ArrayList<MusicInfo> MusicInfos) {
        String urls = "";
        int i = 0;
        for (int num = 0; i < MusicInfos.size(); i++) {
            if (num >= 10) {
                break;
            }
            urls += MusicInfos.get(i).getSongId() + ";";
            num++;
        }
        if (urls.endsWith(";")) {
            urls = urls.substring(0, urls.length() - 1);
        }
        return urls;
    }

    /**
     * 获取选择星期的选项
     */
    private String appendSelectedDay(String s, Button button) {
        // Appends the button's day number and a comma only when its tag_first flag is true;
        // otherwise returns s unchanged.
        return s
                + (((Boolean) button.getTag(R.id.tag_first)).booleanValue() ? button
                .getTag(R.id.tag_second) + "," : "");
    }

    /**
     * 设置星期
     */
    private void setBtnBackGround(Button button) {
        // Toggles one day: swaps its background and text color and flips tag_first, so the next
        // submit reads the new state.
        if ((Boolean) button.getTag(R.id.tag_first)) {
            button.setBackgroundResource(R.drawable.week_item_bg);
            button.setTextColor(getResources().getColor(
                    R.color.alarm_weeks_normal));
            button.setTag(R.id.tag_first, false);
        } else {
            button.setBackgroundResource(R.drawable.week_select);
            button.setTextColor(getResources().getColor(
                    R.color.alarm_weeks_select));
            button.setTag(R.id.tag_first, true);
        }
    }

    // 添加点击监听器
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setBtnBackGround(((Button) view));
        }
    };

    // 设置的监听
    View.OnClickListener settingOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Reset reloads the views from the source SET picks, submit sends the current choice,
            // and the back arrow closes without saving.
            switch (view.getId()) {
                // 重置
                case R.id.resetting:
                    resettingAlarClockSetting();
                    break;
                // 提交本次的闹钟设置
                case R.id.submit_alarm_setting:
                    getThisAlarClockSetting();
                    break;
                case R.id.header_return_home:
                    finish();
                    break;
            }

        }
    };

    /************************* 生命周期 ***************************/

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back keeps the default handling; every other key is broadcast with its code as a volume
        // change notice and consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            Intent i = new Intent(BroadcastUtil.BROADCAST_VOL_CHANGE_NOTIFY);
            i.putExtra("keycode", keyCode);
            mContext.sendBroadcast(i);
        }

        return true;
    }
}
