/*
 * Base list adapter that owns a list of items of type T. Subclasses supply the row layout through
 * itemLayoutRes and bind rows through the four-argument getView. Rows are recycled with a
 * ViewHolder that caches child views by id. That same holder is read back later to move a playing
 * marker between on-screen rows without rebuilding the list. setListView must be called before
 * showPlayingFlag, because marker updates look up the ListView's visible children.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.garlanix.music.R;

import java.util.ArrayList;
import java.util.List;

public abstract class HBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> mItemList = new ArrayList<T>();
    /**
     * Position of the row that shows the playing marker; -1 means none.
     */
    protected int mSelectPos = -1;

    protected ListView mListView;
	
	public HBaseAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public boolean isEmpty() {
		return mItemList.isEmpty();
	}

    public void setListView(ListView listView) {
        mListView = listView;
    }
	
	public void addItems(List<T> list) {
		mItemList.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces the backing list with the caller's list by reference, so later edits to it show
	 * after notifyDataSetChanged.
	 */
	public void setItems(List<T> list){
		mItemList.clear();
		mItemList = list;
		notifyDataSetChanged();
	}
	
	public void clearItems() {
		mItemList.clear();
		notifyDataSetChanged();
	}
	
    @Override
    public int getCount() {
        return mItemList.size();
    }


    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new holder starts empty, and the subclass fills it through obtainView while binding.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.from(mContext).inflate(itemLayoutRes(), null);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        return getView(position, convertView, parent, holder);
    }

    public abstract View getView(int position, View convertView, ViewGroup parent, ViewHolder holder);

    public abstract int itemLayoutRes();

    public class ViewHolder {
        public SparseArray<View> views = new SparseArray<View>();

        /**
         * Finds a child by id once per row and afterwards serves it from the cache.
         */
        public <T extends View> T obtainView(View parent, int resId) {
            T view = (T) views.get(resId);
            if (view == null) {
                view = (T) parent.findViewById(resId);
                views.put(resId, view);
            }
            return view;
        }

        /**
         * Reads only cached views, so an id never passed to obtainView gives null.
         */
        public <T extends View> T getView(int resId) {
            return views.size() > 0 ?  (T) views.get(resId) : null;
        }
    }

    /**
     * Hides the marker at the old position first, then shows it at the new one. With the initial
     * -1, the hide step finds no row and does nothing.
     */
    public void showPlayingFlag(int pos) {
        showOrHidePlayingFlag(mSelectPos, View.INVISIBLE);
        showOrHidePlayingFlag(pos, View.VISIBLE);
        mSelectPos = pos;
    }

    public void showOrHidePlayingFlag(int pos, int visibility) {
        // Converts an adapter position to a child index; for example, position 12 with first
        // visible position 10 gives child 2. Negative indexes and positions past the last visible
        // child are skipped, because only on-screen rows have children.
        int firstVisiblePos = mListView.getFirstVisiblePosition();
        int relativePos = pos - firstVisiblePos;
        if (relativePos >= 0) {
            View childView = mListView.getChildAt(relativePos);
            if (childView != null) {
                ViewHolder holder = (ViewHolder) childView.getTag();
                if (holder != null) {
                    // Assumes the subclass obtained music_item_play_flag through obtainView for
                    // this row.
                    View playFlagView = holder.getView(R.id.music_item_play_flag);
                    if (visibility != playFlagView.getVisibility()) {
                        playFlagView.setVisibility(visibility);
                    }
                }
            }
        }
    }

}
