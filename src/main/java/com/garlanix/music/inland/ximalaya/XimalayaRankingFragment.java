/*
 * Shows the ranking catalogues as one unpaged list, each row with an icon, a name and a
 * description. The data provider is made in onAttach, and onCreate registers the fragment as its
 * own delegate. Each refresh fetches the whole ranking list, whatever the direction. A tapped row
 * opens the ranking's album list when it has sub-entries. Otherwise it converts the entry to album
 * info and opens that playlist directly.
 */
package com.garlanix.music.inland.ximalaya;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.controller.base.SimpleRecyclerStateFragment;
import com.garlanix.music.common.model.HameCatalogueInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.utils.ImageViewUtils;

import java.util.List;

import rx.Observable;

public class XimalayaRankingFragment extends SimpleRecyclerStateFragment<HameCatalogueInfo>
        implements SimpleRecyclerFragmentDelegate<HameCatalogueInfo>
{
    private XimalayaDataProvider mXimalayaDataProvider;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built from the attach context, so it is ready before onCreate and before any load.
        mXimalayaDataProvider = new XimalayaDataProvider(context);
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
    public BaseRecyclerAdapter<HameCatalogueInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        return new RankingAdapter(getContext());
    }

    @Override
    public Observable<List<HameCatalogueInfo>> getRefreshObserver(RefreshDirection refreshDirection, BaseRecyclerAdapter<HameCatalogueInfo, ? extends RecyclerView.ViewHolder> adapter) {
        // Direction and adapter are ignored: every refresh requests the full ranking list, which
        // matches enableRefreshMore returning false.
        return mXimalayaDataProvider.getRankList();
    }

    /**
     * Inner rather than static, so rows can call showFragment and getDeviceActivity on the
     * enclosing fragment.
     */
    class RankingAdapter extends BaseRecyclerAdapter<HameCatalogueInfo,RankingAdapter.ItemHolder> {

        public RankingAdapter(Context context) {
            super(context);
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView adds the row itself;
            // parent is still passed so the row gets layout params from it.
            return new ItemHolder(getLayoutInflater().inflate(R.layout.item_ranking_item,parent,false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            HameCatalogueInfo rankItem = getData(position);
            // Asks the image pipeline to resize the icon to 128 by 128 instead of decoding it at
            // full size.
            ImageViewUtils.showImage(holder.iconImageView,rankItem.getItemIcon(),new ResizeOptions(128,128));
            holder.titleTextView.setText(rankItem.getName());
            holder.subTitleTextView.setText(rankItem.getDescription());
            // The listener is set again on each bind because a recycled holder still carries the
            // previous row's listener; the lambda captures the item bound at this position.
            holder.itemView.setOnClickListener(view -> {
                if (rankItem.isHasSub()){
                    showFragment(XimalayaRankAlbumListFragment.newInstance(rankItem));
                }else {
                    getDeviceActivity().showPlaylistFragment(rankItem.transformToAlbumInfo());
                }
            });
        }

        class ItemHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.icon_image_view)
            SimpleDraweeView iconImageView;
            @BindView(R.id.title_text_view)
            TextView titleTextView;
            @BindView(R.id.sub_title_text_view)
            TextView subTitleTextView;

            public ItemHolder(View itemView) {
                super(itemView);
                // Fills the @BindView fields from itemView, which must happen before
                // onBindViewHolder reads them.
                ButterKnife.bind(this,itemView);
            }
        }
    }
}
