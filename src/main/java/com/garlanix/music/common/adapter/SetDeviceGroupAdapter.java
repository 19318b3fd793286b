/*
 * Lists devices that can be grouped with one chosen device, mMusicDevice. setDataList(Map)
 * flattens a map from devices to their children into rows, puts the chosen device first and
 * records its children as selected. Binding always marks the chosen device's row as selected and
 * ignores clicks on it. Clicks on other rows send the device and the opposite of its shown state
 * to the listener. The adapter never changes selection state on a click, so the shown state
 * changes only when setDataList is called again.
 */
package com.garlanix.music.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanix.music.common.R;
import com.garlanix.music.sdk.playback.model.LocalDevice;
import com.garlanix.music.sdk.playback.model.MusicDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SetDeviceGroupAdapter extends BaseRecyclerAdapter<MusicDevice, SetDeviceGroupAdapter.ViewHolder> {

    /**
     * The device being grouped. Both binding and setDataList compare against it with equals.
     */
    private MusicDevice mMusicDevice;
    private SetDeviceGroupAdapter.OnItemSelectedListener mOnItemSelectedListener;
    /**
     * Children of mMusicDevice when it is a parent; rows found in this list bind as selected. It
     * is rebuilt on every setDataList call.
     */
    private List<MusicDevice> mChildMusicDevice = new ArrayList<>();

    public SetDeviceGroupAdapter(MusicDevice musicDevice, Context context,
                                 SetDeviceGroupAdapter.OnItemSelectedListener onItemSelectedListener) {
        super(context);
        mMusicDevice = musicDevice;
        mOnItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public SetDeviceGroupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SetDeviceGroupAdapter.ViewHolder(getLayoutInflater().inflate(
                R.layout.set_device_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SetDeviceGroupAdapter.ViewHolder holder, int position) {
        final MusicDevice musicDevice = getData(position);
        holder.title.setText(musicDevice.getName());
        if (musicDevice.equals(mMusicDevice)) {
            holder.select.setSelected(true);
        } else {
            // Any row other than the chosen device is selected only if it is one of that device's
            // recorded children.
            holder.select.setSelected(mChildMusicDevice.contains(musicDevice));
        }
        holder.itemView.setOnClickListener(v -> {
            // The row state is not toggled here. For example, tapping a child shown as selected
            // reports false.
            if(!musicDevice.equals(mMusicDevice)){
                mOnItemSelectedListener.onItemSelected(musicDevice, !holder.select.isSelected());
            }
        });
    }

    /**
     * Local devices are skipped, and parents other than mMusicDevice are dropped. The matching
     * device is inserted at index 0, while its children and the other non-parent devices are
     * appended in the map's iteration order. Example: if D is iterated before parent A (the chosen
     * device, with children B and C), the list goes [D], then [A, D], then [A, D, B, C], so the
     * children do not have to follow A directly.
     */
    public void setDataList(Map<MusicDevice, List<MusicDevice>> listMap) {
        List<MusicDevice> list = new ArrayList<>();
        mChildMusicDevice.clear();
        for (MusicDevice musicDevice : listMap.keySet()) {
            if (!(musicDevice instanceof LocalDevice)) {
                if (musicDevice.isParent()) {
                    if (musicDevice.equals(mMusicDevice)) {
                        list.add(0, musicDevice);
                        list.addAll(listMap.get(musicDevice));
                        mChildMusicDevice.clear();
                        mChildMusicDevice.addAll(listMap.get(musicDevice));
                    }
                } else {
                    if (musicDevice.equals(mMusicDevice)) {
                        // A non-parent mMusicDevice also goes to the top. Its children are not
                        // recorded, so mChildMusicDevice stays empty.
                        list.add(0, musicDevice);
                    } else {
                        list.add(musicDevice);
                    }
                }
            }
        }

        // Passes the flattened list to the List overload of setDataList inherited from the base
        // adapter.
        setDataList(list);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView select;
        ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.device_name);
            select = (ImageView) itemView.findViewById(R.id.device_select);
            icon = (ImageView) itemView.findViewById(R.id.device_icon);

        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(MusicDevice musicDevice, boolean isSelect);
    }
}
