/*
 * Shows Xiami recommendation groups, each holding artists, albums or songs, as rows that are laid
 * out as lists or grids. The inner adapter picks each row's layout from the group id and binds the
 * group to a SimpleGroupItemHolder, which reports taps back to this fragment as a
 * SimpleGroupListener. Item taps are dispatched by runtime type to the singer detail, the album
 * playlist or playback. A row's more button is wired by the adapter itself, and depending on the
 * group id and type it opens another fragment or offers to download the group's songs.
 */
package com.garlanix.music.inland.xiami;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.garlanix.music.R;
import com.garlanix.music.api.HMIJni;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.controller.base.SimpleRecyclerStateFragment;
import com.garlanix.music.common.local.model.DownloadModel;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.HameArtistInfo;
import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.model.ItemDataInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.adapter.SimpleGroupItemHolder;
import com.garlanix.music.inland.adapter.SimpleGroupListener;
import com.garlanix.music.inland.service.DownloadService;
import com.garlanix.music.inland.util.OperatorMenuHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class XiamiRecommendFragment extends SimpleRecyclerStateFragment<HameGroupInfo<? extends ItemDataInfo>>
		implements SimpleRecyclerFragmentDelegate<HameGroupInfo<? extends ItemDataInfo>>,
		SimpleGroupListener<ItemDataInfo> {
	
	/**
	 * Set in onAttach; getRefreshObserver depends on that having run first.
	 */
	private XiamiDataManager mXiamiDataManager;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mXiamiDataManager = XiamiDataManager.getInstance(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDelegate(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public boolean hasToolbar() {
		return false;
	}

	@Override
	public boolean isGridRecycle() {
		return false;
	}


	@Override
	public boolean enableRefreshMore() {
		return false;
	}

	@Override
	public BaseRecyclerAdapter<HameGroupInfo<? extends ItemDataInfo>, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
		return new XiamiRecommendAdapter(getContext());
	}

	@Override
	public Observable<List<HameGroupInfo<? extends ItemDataInfo>>> getRefreshObserver(
			RefreshDirection direction,
			BaseRecyclerAdapter<HameGroupInfo<? extends ItemDataInfo>,
					? extends RecyclerView.ViewHolder> adapter) {
		// The refresh direction is ignored, so each refresh reloads the full set of recommendation
		// groups.
		return mXiamiDataManager.getRecommendDataInfo();
	}

	/**
	 * Left empty; the adapter gives each row its own more action through setOnMoreClick.
	 */
	@Override
	public void onGroupMoreClick(HameGroupInfo<ItemDataInfo> hameGroupInfo) {

	}

	@Override
	public void onGroupItemClick(HameGroupInfo<ItemDataInfo> hameGroupInfo,
	                             ItemDataInfo itemDataInfo) {
		// Item types other than artist, album and music are ignored.
		if(itemDataInfo instanceof HameArtistInfo) {
			showFragment(XiamiSingerDetailFragment
					.newInstance((HameArtistInfo) itemDataInfo));
		}else if(itemDataInfo instanceof HameAlbumInfo) {
            getDeviceActivity().showPlaylistFragment((HameAlbumInfo) itemDataInfo);
        } else if (itemDataInfo instanceof HameMusicInfo) {
            // A non-numeric group id serves as the playback context. For a numeric id such as "4",
            // the item's playbackId is used only when HMIJni.isRadio accepts it; otherwise an
            // empty context is passed.
            String id = hameGroupInfo.getId();
            if (!TextUtils.isDigitsOnly(id)) {
                getDeviceActivity().playMusicInfo((HameMusicInfo) itemDataInfo, id);
            } else {
                if (HMIJni.isRadio(itemDataInfo.getPlaybackId())) {
                    getDeviceActivity().playMusicInfo((HameMusicInfo) itemDataInfo, itemDataInfo.getPlaybackId());
                } else {
                    getDeviceActivity().playMusicInfo((HameMusicInfo) itemDataInfo, "");
                }
            }
        }
	}

	@Override
	public void onGroupItemOperateClick(HameGroupInfo<ItemDataInfo> hameGroupInfo, ItemDataInfo itemDataInfo) {
		// Only songs have an operator menu; taps on other items do nothing.
		if(itemDataInfo instanceof HameMusicInfo) {
			OperatorMenuHelper.showMusicOperatorMenu(getContext(),getDeviceActivity(),(HameMusicInfo) itemDataInfo);
		}
	}

	/**
	 * Asks the user to confirm, then turns each item into a DownloadModel carrying its id and
	 * title, and hands the whole batch to DownloadService.
	 */
	public void showDownloadDialog(final List<ItemDataInfo> itemDataInfos) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
		dialog.setTitle(R.string.download);
		dialog.setMessage(R.string.download_tip);
		dialog.setCancelable(true);
		AlertDialog dialogInfo = dialog.create();
		dialogInfo.setCanceledOnTouchOutside(false);

		dialog.setPositiveButton(R.string.ok, (dialog1, which) -> {
			// On a null or empty list the OK button only closes the dialog, and nothing is queued.
			if (itemDataInfos != null && itemDataInfos.size() > 0) {

				ArrayList<DownloadModel> downloadModels = new ArrayList<>();

				for (ItemDataInfo itemDataInfo : itemDataInfos) {
					DownloadModel model = new DownloadModel();
					model.setDownloadId(itemDataInfo.getId());
					model.setName(itemDataInfo.getItemTitle());
					downloadModels.add(model);
				}


				DownloadService.downloadDownloadModel(getContext(), downloadModels);
			}
			dialog1.dismiss();

		});

		dialog.setNegativeButton(R.string.cancel, (dialog12, which) -> dialog12.dismiss());

		// The dialog is built after both buttons are set so that they appear on it; the back key
		// still cancels it, but a touch outside does not.
		AlertDialog alterDialog = dialog.create();
		alterDialog.setCanceledOnTouchOutside(false);
		alterDialog.show();


	}

	/**
	 * Each adapter position is one whole group, not a single item.
	 */
	class XiamiRecommendAdapter
			extends
			BaseRecyclerAdapter<HameGroupInfo<? extends ItemDataInfo>, SimpleGroupItemHolder<ItemDataInfo>> {

		private static final int VIEW_TYPE_LIST = 1;
		private static final int VIEW_TYPE_GRID = 2;

	    public XiamiRecommendAdapter(Context context) {
			super(context);
		}

		@Override
		public SimpleGroupItemHolder<ItemDataInfo> onCreateViewHolder(
				ViewGroup parent, int viewType) {
			if (VIEW_TYPE_GRID == viewType) {
				return SimpleGroupItemHolder.createGridHolder(getContext(),
						parent,
						XiamiRecommendFragment.this,
						3);
			}
			return SimpleGroupItemHolder.createListHolder(getContext(),
					parent,
					XiamiRecommendFragment.this);
		}

		@Override
		public void onBindViewHolder(SimpleGroupItemHolder<ItemDataInfo> holder,
		                             int position) {
			final HameGroupInfo<? extends ItemDataInfo> groupInfo = getData(position);

			final List<? extends ItemDataInfo> list = groupInfo.getDataList();
			// Unchecked casts widen the group's wildcard types to the ItemDataInfo types the
			// holder takes.
			holder.inflateData((HameGroupInfo<ItemDataInfo>) groupInfo, (List<ItemDataInfo>) list);
			holder.setHasMore(groupInfo.isHasMore());
            // Groups of type 1 relabel their more button as download-all.
            if(1==groupInfo.getGroupType()) {
                holder.setMoreText(R.string.all_download);
            }
			// The id is checked before the type, so id "5" opens the singer list and id "2" opens
			// the album list even for groups of type 1. Any other group of type 1 offers to
			// download all of its items, and the remaining groups do nothing.
			holder.setOnMoreClick(v -> {
				String id = groupInfo.getId();
				if ("5".equals(id)) {
				    showFragment(XiamiSingerMainFragment.newInstance());
				} else if ("2".equals(id)) {
				    showFragment(XiamiAlbumFragment.newInstance());
				}
				else if(1==groupInfo.getGroupType()) {
				    showDownloadDialog((List<ItemDataInfo>)groupInfo.getDataList());
				}
			});
		}

		@Override
		public int getItemViewType(int position) {
			// getId() must not return null here, because equals is called on it. For example, "3"
			// gives a list, "12" gives a grid and "hot" gives a list.
			String groupId = getData(position).getId();
			// groups "3", "5" and non-numeric ids are shown as lists, other numeric ids as grids
			return (groupId.equals("3") || groupId.equals("5") || !TextUtils.isDigitsOnly(groupId)) ? VIEW_TYPE_LIST: VIEW_TYPE_GRID;
		}
	}
}
