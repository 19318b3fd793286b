/*
 * Binds scanned BluetoothDevice entries to item_ble rows. A name with one "@" is split into a
 * title and a greyed subtitle, and the title also chooses the logo. Any other name is shown as is,
 * with the default device icon. Clicks and long clicks on a row go to the listener with that row's
 * device.
 */
package com.garlanix.music.common.guide.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.adapter.BindingHolder;
import com.garlanix.music.common.guide.BleConstants;
import com.garlanix.music.common.utils.ImageViewUtils;
import com.garlanix.music.databinding.ItemBleBinding;

public class BleAdapter extends BaseRecyclerAdapter<BluetoothDevice, BindingHolder<ItemBleBinding>> {
    /**
     * May be null; taps and long presses are then ignored.
     */
    private OnBleItemClickListenter mBleItemClickListenter;

    public BleAdapter(Context context, OnBleItemClickListenter mOnBleItemClickListenter) {
        super(context);
        this.mBleItemClickListenter = mOnBleItemClickListenter;
    }

    @Override
    public BindingHolder<ItemBleBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return BindingHolder.binding(getLayoutInflater(), R.layout.item_ble, parent);
    }

    @Override
    public void onBindViewHolder(BindingHolder<ItemBleBinding> holder, int position) {
        final BluetoothDevice device = getData(position);
        // Example: "Speaker@AABBCCDDEEFF0011" splits into "Speaker" and "AABBCCDDEEFF0011", and
        // the second part is cut to "AABBCCDDEEFF". A name like "a@b@c" gives three parts and "a@"
        // gives one (split drops trailing empty strings), so both fall back to the plain name.
        if (device.getName().contains("@")) {
            String[] tmp = device.getName().split("@");
            if (tmp.length == 2) {
                if (tmp[1].length() > 12) {
                    tmp[1] = tmp[1].substring(0, 12);
                }
                // The HTML puts the second part on a new line in a small grey font under the
                // first.
                holder.getBinding().name.setText(Html.fromHtml(tmp[0] + "<br><font color='#C3C3C3'><small>" + tmp[1] + "</small ></font >"));
                // The logo URL is derived from the part before "@".
                ImageViewUtils.showImage(holder.getBinding().deviceIconImageView, BleConstants.getDeviceLogoUrl(tmp[0], 1));
            } else {
                holder.getBinding().name.setText(device.getName());
                ImageViewUtils.showImage(holder.getBinding().deviceIconImageView, R.drawable.ico_device_nor);
            }
        } else {
            holder.getBinding().name.setText(device.getName());
            ImageViewUtils.showImage(holder.getBinding().deviceIconImageView, R.drawable.ico_device_nor);
        }

        // The device is captured per bind, so a recycled holder reports the device it currently
        // shows.
        holder.getBinding().getRoot().setOnClickListener(v -> {
            if (mBleItemClickListenter != null) {
                mBleItemClickListenter.onItemClick(v, device);
            }
        });

        holder.getBinding().getRoot().setOnLongClickListener(v -> {
            if (mBleItemClickListenter != null) {
                mBleItemClickListenter.onItemLongClick(v, device);
            }
            // Returning true consumes the long press, so a click does not also fire afterwards.
            return true;
        });
    }

    public interface OnBleItemClickListenter {
        public void onItemClick(View view, BluetoothDevice device);

        public void onItemLongClick(View view, BluetoothDevice device);
    }
}
