/*
 * Shows a fixed list of stop-playback timer options read from an integer array resource, with a
 * separate array for radio. Each value is labeled as minutes or hours, the entry equal to the
 * previously chosen value is highlighted, and the raw value of a tapped entry goes to an optional
 * listener.
 */
package com.garlanix.music.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlanix.music.common.R;

public class TimeStopPlaybackAdapter extends RecyclerView.Adapter<TimeStopPlaybackAdapter.ItemHolder> {
    private LayoutInflater layoutInflater;
    private int[] times;
    private Context mContext;
    /**
     * Previously chosen value, set only in the constructor. Only the row whose value equals it is
     * drawn as selected.
     */
    private int mLastTime;
    public TimeStopPlaybackAdapter(boolean isRadio, int lastTime, Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        if (isRadio) {
            this.times = context.getResources().getIntArray(R.array.radio_time_to_stop_playback);
        } else {
            this.times = context.getResources().getIntArray(R.array.time_to_stop_playback);
        }
        mContext = context;
        mLastTime = lastTime;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(layoutInflater.inflate(R.layout.item_time_stop, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final int time = times[position];
        // The value 3600 gets the sleep_time_cur_play label instead of a duration.
        if (time != 3600) {
            // Example: 45 gives hour 0 and uses minutes_stop with 45. 120 gives hours_stop with 2.
            // 90 gives hours_and_minutes_stop with 1 and 30.
            int hour = time / 60;
            int minute = time % 60;
            if (hour == 0) {
                holder.textView.setText(mContext.getString(R.string.minutes_stop,
                        minute));
            } else {
                if (minute == 0) {
                    holder.textView.setText(mContext.getString(R.string.hours_stop, hour));
                } else {
                    holder.textView.setText(mContext.getString(R.string.hours_and_minutes_stop,
                            hour, minute));
                }
            }
        } else {
            holder.textView.setText(R.string.sleep_time_cur_play);
        }
        // The selected state is set on every bind because holders are recycled between rows.
        holder.textView.setSelected(time == mLastTime);
        holder.itemView.setOnClickListener(view -> {
            // With no listener set, taps do nothing. A listener receives the raw array value,
            // including 3600.
            if (mListener != null) {
                mListener.onItemClick(time);
            }
        });
    }

    @Override
    public int getItemCount() {
        return times.length;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ItemHolder(View itemView) {
            super(itemView);
            // The item layout's root view must itself be a TextView, because it is cast directly.
            this.textView = (TextView) itemView;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    private OnItemClickListener mListener;
    public interface OnItemClickListener {
        void onItemClick(int time);
    }
}
