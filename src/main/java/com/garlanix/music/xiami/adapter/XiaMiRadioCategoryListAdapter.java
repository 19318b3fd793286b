/*
 * Renders a list of radio categories. Each row shows the category title, a nested list previewing
 * up to three of its radios, and a "more" control. Tapping a preview radio shows a progress dialog
 * and fetches that radio's songs on a background thread. A Handler then starts playback from the
 * first song and sends a refresh broadcast. The "more" control opens a fragment with the
 * category's full radio list. Each row's nested adapter is also stored on its category object, so
 * the data and the visible row share one adapter.
 */
package com.garlanix.music.xiami.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XiaMiRadioInfo;
import com.garlanix.music.bean.XiaMiRadioItemView;
import com.garlanix.music.bean.XiaMiRadioTypeInfo;
import com.garlanix.music.bean.XiaMiRadioTypeInfoEx;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.xiami.ui.XiaMiRadioListFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XiaMiRadioCategoryListAdapter extends BaseAdapter {
	private LayoutInflater flater;
	private Context mContext;
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	private ArrayList<XiaMiRadioTypeInfo> mData = new ArrayList<XiaMiRadioTypeInfo>();

	public XiaMiRadioCategoryListAdapter(Context context,
                                         ArrayList<XiaMiRadioTypeInfo> data) {
		flater = LayoutInflater.from(context);
		// The caller's list is kept by reference, not copied, so later changes to it appear after
		// notifyDataSetChanged; a null list gives zero rows through getCount.
		mData = data;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {

		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This fresh holder is kept only when a new row is inflated; a recycled convertView
		// replaces it with the holder stored in its tag.
		XiaMiRadioItemView holder = new XiaMiRadioItemView();
		if (convertView == null) {
			convertView = flater.inflate(
					R.layout.xiami_radio_category_list_item, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.xiami_radio_category_title);
			holder.headerImage = (ImageView) convertView
					.findViewById(R.id.xiami_radio_category_flag);
			holder.more = (TextView) convertView
					.findViewById(R.id.xiami_radio_category_list_more);

			holder.radioList = (ListView) convertView
					.findViewById(R.id.xiami_radio_category_listview);

			// The "more" control is made square, each side the scaled value of 60 design units.
			int height_60 = UIHelper.computerBigScaleForHeight(mContext, 60);
			holder.more.getLayoutParams().width = height_60;
			holder.more.getLayoutParams().height = height_60;

            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) holder.radioList
                    .getLayoutParams();
            llp.bottomMargin =  UIHelper.computerBigScaleForHeight(mContext, 10);

			convertView.setTag(holder);

		} else {
			holder = (XiaMiRadioItemView) convertView.getTag();
		}
		final XiaMiRadioTypeInfo type = mData.get(position);

		if (type.radios != null && type.radios.size() > 0) {
			// Preview shows at most the first three radios of the category
			ArrayList<XiaMiRadioInfo> list = new ArrayList<XiaMiRadioInfo>();
			list.addAll(type.radios.subList(0, Math.min(3, type.radios.size())));
			// A new nested adapter is built on every bind, because a recycled row may have shown a
			// different category; type.adapter keeps the adapter now on screen reachable from the
			// category object.
			holder.adapter = new XiaMiRadioListAdapter(mContext, list);
			holder.adapter.notifyDataSetChanged();
			holder.radioList.setAdapter(holder.adapter);
			type.adapter = holder.adapter;
			holder.radioList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// Rows without a tag are ignored; the radio is read back from the tag that
					// XiaMiRadioListAdapter sets on its title view.
					if (view.getTag() != null) {
						final XiaMiRadioInfo radio = (XiaMiRadioInfo) view
								.findViewById(R.id.xiami_radio_title).getTag();
						// Created inside the click callback on the UI thread, so handleMessage
						// runs there; it plays only when songs were loaded, but hides the progress
						// dialog for every matching message.
						final Handler handler = new Handler() {
							@Override
							public void handleMessage(Message msg) {
								if (msg.what == 0x1001) {
									if (radio != null && radio.songs != null
											&& radio.songs.size() > 0) {
										PlayerHelper
												.get()
												.playOnlineMusicForCloudPlay(
														radio.songs.get(0),
														mContext,
														radio.songs,
														radio.object_id,
														0,
														radio.name);

										Intent intent = new Intent(
												BroadcastUtil.BRAODCAST_REFRESH_XIAMI_RADIO_CATEGORY_LIST);
										AppContext.sendHameBroadcast(intent);


									}

									UIHelper.hideProgDialog();
								}
							}
						};
						UIHelper.showProgDialog(mContext,
								AppRes.getString(R.string.reading));
						new Thread(new Runnable() {
							@Override
							public void run() {

								// The fetch runs off the UI thread; only a result with code 0 and
								// a non-null object replaces radio.songs, with a clone of the
								// returned list.
								ResultInfo radioInfo = XiaMiHelper
										.GetXiaMiRadioMusicList(radio.object_id,
												radio.category, 1, 5, false, 0);

								if (radioInfo.code == 0
										&& radioInfo.object != null) {
									radio.songs = (ArrayList) ((ArrayList) (radioInfo.object))
											.clone();
								}
								// Sent whether or not the result code was 0, so the dialog shown
								// above is dismissed after a failed load too.
								handler.sendEmptyMessage(0x1001);
							}
						}).start();
					}
				}
			});
		} else {
			// An empty category gets an empty adapter and no click listener, so a recycled row
			// cannot keep the previous category's radios or handler.
			holder.adapter = new XiaMiRadioListAdapter(mContext, new ArrayList<XiaMiRadioInfo>());
			holder.radioList.setAdapter(holder.adapter);
			holder.radioList.setOnItemClickListener(null);
		}

		// Called after the adapter is set in both branches, so the measurement reflects this
		// category's rows.
		UIHelper.setListViewHeightBasedOnChildren2(holder.radioList);

		holder.more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The fragment receives the category's complete radio list, not the three-item
				// preview.
				XiaMiRadioTypeInfoEx typeEx = new XiaMiRadioTypeInfoEx();
				typeEx.type_id = type.type_id;
				typeEx.type_name = type.type_name;
				typeEx.radios = type.radios;

				MainContainerActivity
						.changeFragment(XiaMiRadioListFragment
								.newInstance(typeEx));
			}
		});

		holder.title.setText(Html.fromHtml(type.type_name));
		// The category object is tagged on the title view so it can be recovered from the row.
		holder.title.setTag(type);

		return convertView;
	}

}
