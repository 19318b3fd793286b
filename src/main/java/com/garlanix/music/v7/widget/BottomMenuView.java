/*
 * Shows a list of BottomViewItemInfo entries as a row of inflated icon-and-title item views and
 * passes taps on them to one listener. setInfoList inflates one view per entry, stores it on the
 * entry as its action view and tags the view with the entry, so code can go from entry to view and
 * from view to entry. changeMenuButtonColor depends on those stored action views, so it must come
 * after setInfoList. It switches the delete, download and add items between pressed and normal
 * icons and title colors. onClick reads the tag to hand the tapped entry to the listener.
 */
package com.garlanix.music.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.v7.bean.BottomViewItemInfo;

import java.util.ArrayList;
import java.util.List;

public final class BottomMenuView extends LinearLayout implements View.OnClickListener {
    /**
     * These values are compared with each entry's getTag() in doChange to pick its drawable; an
     * entry with any other tag keeps its current image id.
     */
    private static final String TAG_DELETE = "delete";
    private static final String TAG_DOWNLOAD = "download";
    private static final String TAG_ADD = "add";
    private LayoutInflater mLayoutInflater;

    private OnMenuItemClickListener mOnMenuItemClickListener;


    private Context mContext;

    private List<BottomViewItemInfo> mInfoList = new ArrayList<>();
    private int mBackgroundColor;
    private BottomViewItemInfo info;

    public BottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public BottomMenuView(Context context) {
        this(context, null);
        mContext = context;
    }


    public void setInfoList(List<BottomViewItemInfo> list) {
        Context context = getContext();
        // Each call adopts the new list and clears the items of the previous one.
        mInfoList = list;
        removeAllViews();

        // Items are added in list order, so the on-screen order follows the list.
        for (BottomViewItemInfo info : mInfoList) {
            invalidateMenu(info);
        }
    }

    /**
     * num works as a flag: any value above zero gives pressed icons and red titles, zero or below
     * gives normal icons and grey titles. For example, 3 selects pressed and 0 selects normal. An
     * empty list leaves both the items and the visibility unchanged.
     */
    public void changeMenuButtonColor(int num) {
        Context context = getContext();

        if (mInfoList.size() != 0) {
            int size = mInfoList.size();
            for (int i = 0; i < size; i++) {
                BottomViewItemInfo menuItem = mInfoList.get(i);
                View itemView = menuItem.getActionView();
                doChange(menuItem, itemView, context, num);

            }
            // The bar is made visible only when at least one item was restyled.
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * The chosen image id is written back to the entry before it is applied, so a later
     * setInfoList with the same entries draws the last chosen icon.
     */
    private void doChange(BottomViewItemInfo menuItem, View itemView, Context context, int num) {
        TextView titleTextView = (TextView) itemView.findViewById(R.id.title_text_view);
        ImageView iconImageView = (ImageView) itemView.findViewById(R.id.icon_image_view);
        if (num > 0) {
            // Each entry's tag must be non-null, since equals is called on it.
            if (menuItem.getTag().equals(TAG_DELETE))
                menuItem.setImageId(R.drawable.online_record_delete_press);
            else if (menuItem.getTag().equals(TAG_DOWNLOAD))
                menuItem.setImageId(R.drawable.online_record_dowload_press);
            else if (menuItem.getTag().equals(TAG_ADD))
                menuItem.setImageId(R.drawable.online_record_add_2_playlist_press);
            titleTextView.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            if (menuItem.getTag().equals(TAG_DELETE))
                menuItem.setImageId(R.drawable.online_record_delete_normal);
            else if (menuItem.getTag().equals(TAG_DOWNLOAD))
                menuItem.setImageId(R.drawable.online_record_dowload_normal);
            else if (menuItem.getTag().equals(TAG_ADD))
                menuItem.setImageId(R.drawable.online_record_add_2_playlist_normal);
            titleTextView.setTextColor(context.getResources().getColor(R.color.grey));
        }
        // The icon is set as a background, the same way invalidateMenu first draws it.
        iconImageView.setBackgroundResource(menuItem.getImageId());
        titleTextView.setText(menuItem.getTitle());
    }


    /**
     * Inflating with attachToRoot false still takes layout params from this view, and leaves the
     * single addView below to attach the item.
     */
    private void invalidateMenu(BottomViewItemInfo menuItem) {
        View itemView = mLayoutInflater.inflate(R.layout.item_bottom_menu, this, false);
        ImageView iconImageView = (ImageView) itemView.findViewById(R.id.icon_image_view);
        iconImageView.setBackgroundResource(menuItem.getImageId());
        TextView titleTextView = (TextView) itemView.findViewById(R.id.title_text_view);
        titleTextView.setText(menuItem.getTitle());
        menuItem.setActionView(itemView);
        // The view tag links the view back to its entry for onClick.
        itemView.setTag(menuItem);
        itemView.setOnClickListener(this);
        addView(itemView);
    }


    public void show(boolean isNeedAnimation) {
        if (!isNeedAnimation) {
            setVisibility(VISIBLE);
        }
    }

    public void hide(boolean isNeedAnimation) {
        if (!isNeedAnimation) {
            setVisibility(View.GONE);
        }
    }

    private void cancelAnimation() {
        Animation oldAnimation = getAnimation();
        if (oldAnimation != null && !oldAnimation.isFillEnabled()) {
            oldAnimation.cancel();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag was set to the entry in invalidateMenu, so the cast holds for item views; the
        // listener's boolean result is not used.
        BottomViewItemInfo menuItem = (BottomViewItemInfo) v.getTag();
        if (mOnMenuItemClickListener != null) {
            mOnMenuItemClickListener.onMenuItemClick(menuItem);
        }
    }

    public interface OnMenuItemClickListener {

        boolean onMenuItemClick(BottomViewItemInfo menuItem);
    }
}
