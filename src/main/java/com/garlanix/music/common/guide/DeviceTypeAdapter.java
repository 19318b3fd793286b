/*
 * Feeds a RecyclerView with device type entries. Each row shows the type's name and a cached
 * picture URI supplied by DeviceTypeManager, and a tap passes the bound entry to the listener
 * given in the constructor.
 */
package com.garlanix.music.common.guide;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.DeviceTypeInfo;
import com.garlanix.music.provider.DeviceTypeManager;

public class DeviceTypeAdapter extends BaseRecyclerAdapter<DeviceTypeInfo, DeviceTypeAdapter.Holder> {

    /**
     * May be null; taps are then ignored.
     */
    private OnItemClickListener mOnClickListener;
    private DeviceTypeManager deviceTypeManager;

    public DeviceTypeAdapter(DeviceTypeManager deviceTypeManager, Context context, OnItemClickListener onItemClickListener) {
        super(context);
        this.deviceTypeManager = deviceTypeManager;
        mOnClickListener = onItemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(getLayoutInflater().inflate(R.layout.item_device_type_info, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DeviceTypeInfo deviceTypeInfo = getData(position);
        holder.title.setText(deviceTypeInfo.getName(getContext()));
        // The image URI comes from the manager's cached copy for this type, not from a field of
        // the entry.
        holder.imageView.setImageURI(deviceTypeManager.getCachePictureUri(deviceTypeInfo));
        // A new listener is set on each bind and captures this position's entry, so a recycled row
        // reports the entry it currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (mOnClickListener != null)
                mOnClickListener.onItemClick(deviceTypeInfo);
        });
    }

    /**
     * Its title and icon fields are filled by ButterKnife.bind in the constructor, before any bind
     * call reads them.
     */
    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_device_type)
        TextView title;

        @BindView(R.id.icon_device_type)
        SimpleDraweeView imageView;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped DeviceTypeInfo instead of a position.
     */
    public interface OnItemClickListener {
        void onItemClick(DeviceTypeInfo deviceTypeInfo);
    }
}
