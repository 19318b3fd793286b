/*
 * Wraps a DeviceTimer for data binding and turns its stored fields into editable display values.
 * The constructor parses the "HH:mm" start and the duration in seconds into a start Date and
 * either an end Date or a play-to-end flag. Setters change those values, and getDeviceTimer writes
 * them back into the same DeviceTimer, so call it before sending the timer anywhere. Week days
 * live in a bit flag that the WeekTypeWrap list methods convert in both directions.
 */
package com.garlanix.music.common.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.garlanix.common.utils.DateUtils;
import com.garlanix.music.common.R;
import com.garlanix.music.common.model.WeekType;
import com.garlanix.music.common.model.WeekTypeWrap;
import com.garlanix.music.sdk.playback.model.DeviceTimer;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DeviceTimerViewModel extends BaseObservable {

    /**
     * Null when the timer has no start time; getDeviceTimer then leaves time and duration
     * untouched.
     */
    private Date mStartTime;
    /**
     * Null while isPlayEndTime is true; the two end-time setters keep them exclusive.
     */
    private Date mEndTime;
    private DeviceTimer mDeviceTimer;
    private Context mContext;
    /**
     * True means the timer ends when playback finishes, not at a clock time.
     */
    private boolean isPlayEndTime;

    public DeviceTimerViewModel(Context context, DeviceTimer deviceTimer) {
        mContext = context;
        mDeviceTimer = deviceTimer;
        String startTime = mDeviceTimer.getTime();
        if (!TextUtils.isEmpty(startTime)) {
            mStartTime = DateUtils.parseDate(startTime, "HH:mm");
        }
        // A duration of 0 means play to the end, and a positive value gives an end time of start
        // plus that many seconds; a negative value or a missing start sets neither end time nor
        // flag.
        Long duration = mDeviceTimer.getDuration();
        if (duration != null) {
            if (duration == 0L) {
                //播放到底
                isPlayEndTime = true;
            } else if (duration > 0 && mStartTime != null) {
                mEndTime = DateUtils.addSecond(mStartTime, duration.intValue());
            }
        }
    }

    /**
     * Stored names are URL-encoded; if decoding throws, the raw name is returned.
     */
    public String getName() {
        String name = mDeviceTimer.getName();
        try {
            name = URLDecoder.decode(name, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    @Bindable
    public boolean isCanRepeat() {
        // True as soon as any week bit is set.
        return mDeviceTimer.getWeekFlag() != 0;
    }

    /**
     * ORs each day's mask into one flag, so duplicate entries change nothing, and a null or empty
     * list clears every day.
     */
    public void setWeekTypeWrapList(List<WeekTypeWrap> weekTypeWrapList) {
        int weekFlag = 0;
        if (weekTypeWrapList != null) {
            for (WeekTypeWrap weekType : weekTypeWrapList) {
                weekFlag |= weekType.getWeekType().getMask();
            }
        }
        mDeviceTimer.setWeekFlag(weekFlag);
    }

    /**
     * Iterates WeekType.values(), so the list comes back in enum order whatever order it was set
     * in.
     */
    public List<WeekTypeWrap> getWeekTypeWrapList() {
        List<WeekTypeWrap> typeList = new ArrayList<>();
        for (WeekType type : WeekType.values()) {
            if (mDeviceTimer.isWeekSet(type.getMask())) {
                typeList.add(WeekTypeWrap.create(type));
            }
        }
        return typeList;
    }

    /**
     * Starting from epoch millis 0 fixes the date and zeroes seconds and millis, so only hour and
     * minute differ between times built here.
     */
    public void setStartTime(int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        mStartTime = cal.getTime();
    }

    @Bindable
    public boolean isRepeat() {
        // Type 2 marks a repeating timer; setRepeat writes 0 for a non-repeating one.
        return mDeviceTimer.getType() == 2;
    }

    public void setRepeat(boolean isRepeat) {
        mDeviceTimer.setType(isRepeat ? 2 : 0);
    }

    @Bindable
    public String getStartTime() {
        return DateUtils.formatDate(mStartTime, "HH:mm");
    }

    @Bindable
    public String getEndTime() {
        // The play-to-end text takes precedence, and an empty string is shown when neither end
        // time nor flag is set.
        if (isPlayEndTime) {
            return mContext.getString(R.string.timer_play_end);
        } else if (mEndTime != null) {
            return DateUtils.formatDate(mEndTime, "HH:mm");
        }
        return "";
    }

    @Bindable
    public String getWeekText() {
        String weekText;
        int week = mDeviceTimer.getWeekFlag();
        // A flag of 0x7F, all seven low bits set, shows a single every-day label instead of a list
        // of days.
        if (week == 0x7F) {//全选
            weekText = mContext.getString(R.string.week_every_day);
        } else if (week == 0) {//什么都没选
            weekText = "";
        } else {
            String[] weeks = mContext.getResources().getStringArray(R.array.week_list);
            String split = mContext.getString(R.string.week_split);
            StringBuilder weekBuilder = new StringBuilder();
            for (WeekType type : WeekType.values()) {
                if (mDeviceTimer.isWeekSet(type.getMask())) {
                    // Each label is picked by the type's index into the week_list array, in enum
                    // order, with a separator after it.
                    weekBuilder.append(weeks[type.getIndex()]).append(split);
                }
            }
            weekText = weekBuilder.toString();
            if (!weekText.isEmpty()) {
                // Cuts only the final character, which is the separator after the last day.
                weekText = weekText.substring(0, weekText.length() - 1);
            }
        }
        return weekText;
    }

    @Bindable
    public boolean isEnable() {
        return mDeviceTimer.isEnable();
    }

    public DeviceTimer getDeviceTimer() {
        if (mStartTime != null) {
            mDeviceTimer.setTime(DateUtils.formatDate(mStartTime, "HH:mm"));
            if (mEndTime != null) {
                // A negative difference, meaning the end falls earlier in the day than the start,
                // wraps by adding one day: -79200 becomes 86400 - 79200 = 7200 seconds.
                long duration = DateUtils.getSecond(mEndTime, mStartTime);
                if (duration < 0) {
                    duration = 24 * 60 * 60 + duration;
                }
                mDeviceTimer.setDuration(duration);
            } else if (isPlayEndTime) {
                mDeviceTimer.setDuration(0L);
            }
        }
        return mDeviceTimer;
    }

    /**
     * Clearing mEndTime is needed because getDeviceTimer checks it before the flag.
     */
    public void setEndTimePlayEnd() {
        mEndTime = null;
        isPlayEndTime = true;
    }

	public void setEndTime(int hourOfDay, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        mEndTime = cal.getTime();
        // Cleared so that getEndTime and getDeviceTimer use the clock time.
        isPlayEndTime = false;
    }

    public boolean isPlayEndTime() {
        return isPlayEndTime;
    }

    public String getId() {
        return mDeviceTimer.getId();
    }
}
