/*
 * Shows the Wi-Fi networks reported by a box as rows with a name, a lock icon and a
 * signal-strength icon. A tapped entry is handed to an optional click listener. Entries flagged by
 * isInputSSID hide both icons; other entries show the lock depending on isNone and pick a signal
 * image by level.
 */
package com.garlanix.music.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanix.common.utils.ResourceArrayUtils;
import com.garlanix.music.common.R;
import com.garlanix.music.sdk.playback.model.BoxWifiInfo;

public class WifiAdapter extends BaseRecyclerAdapter<BoxWifiInfo, WifiAdapter.ItemHolder> {

    private OnClickListener mOnClickListener;

    public void setmOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public WifiAdapter(Context context) {
        super(context);

    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getLayoutInflater().inflate(R.layout.guide_box_wifi_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WifiAdapter.ItemHolder holder, int position) {
        final BoxWifiInfo boxWifiInfo = getData(position);
        holder.wifiName.setText(boxWifiInfo.getSsid());
        if (boxWifiInfo.isInputSSID()) {
            // INVISIBLE rather than GONE keeps the icons' space, so the name stays in the same
            // place on every row.
            holder.wifiLock.setVisibility(View.INVISIBLE);
            holder.signalStrength.setVisibility(View.INVISIBLE);
        } else {
            // The lock is hidden when isNone() is true and shown otherwise.
            holder.wifiLock.setVisibility(boxWifiInfo.isNone() ? View.INVISIBLE : View.VISIBLE);
            // getSignal() is used directly as an index into the wifi_signal resource id array, so
            // it must lie between 0 and the array length minus one. The array is resolved again on
            // every bind.
            holder.signalStrength.setImageResource(ResourceArrayUtils.getIdArray(getContext(), R.array.wifi_signal)[boxWifiInfo.getSignal()]);
            // Visibility is set again because a recycled holder may have been hidden by an
            // input-SSID row.
            holder.signalStrength.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(view -> {
            // With no listener set, taps are ignored.
            if (mOnClickListener != null) {
                mOnClickListener.onClick(boxWifiInfo);
            }
        });
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        TextView wifiName;
        ImageView wifiLock;
        ImageView signalStrength;

        public ItemHolder(View itemView) {
            super(itemView);

            wifiName = (TextView) itemView.findViewById(R.id.wifi_name);
            wifiLock = (ImageView) itemView.findViewById(R.id.wifi_lock);
            signalStrength = (ImageView) itemView.findViewById(R.id.signal_strength);
        }
    }

    public interface OnClickListener {
        void onClick(BoxWifiInfo wifiInfo);
    }
}
