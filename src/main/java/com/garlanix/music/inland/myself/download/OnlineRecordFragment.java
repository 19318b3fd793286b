/*
 * Shows the online download record list with multiple selection, a select-all toggle and a bottom
 * menu that deletes, downloads or adds the selected records to a playlist. The fragment is both
 * the MVP view and the adapter's click listener. Row taps and menu taps go to
 * OnlineRecordProvider, which loads data and reports back through the OnlineRecordView methods
 * here. Loaded lists, empty results and failures are passed to the ListFragment base helpers. The
 * isLoading flag allows only one load at a time and is cleared by whichever of those three
 * callbacks arrives.
 */
package com.garlanix.music.inland.myself.download;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.OnlineDownloadInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.myself.download.adapter.OnlineRecordAdapter;
import com.garlanix.music.inland.myself.download.provider.OnlineRecordProvider;
import com.garlanix.music.inland.myself.download.view.OnlineRecordView;
import com.garlanix.music.inland.myself.view.ListFragment;
import com.garlanix.music.v7.bean.BottomViewItemInfo;
import com.garlanix.music.v7.widget.BottomMenuView;

import java.util.ArrayList;
import java.util.List;

public class OnlineRecordFragment extends ListFragment<OnlineDownloadInfo, OnlineRecordView, OnlineRecordProvider>
                    implements OnlineRecordView, OnlineRecordAdapter.OnlineRecordItemClick{

    private BottomMenuView bottomMenuView;
    private TextView tvAll;

    /**
     * These tags tie each bottom menu item built in initView to the presenter action picked in the
     * click listener. A tag that matches none of the three is consumed with no action.
     */
    private final String TAG_DELETE = "delete";
    private final String TAG_DOWNLOAD = "download";
    private final String TAG_ADD = "add";

    /**
     * Set when refreshDataList starts a load and cleared only by onNoDataLoad, getDataSuccess or
     * getDataFailed; getDataStart leaves it set.
     */
    private boolean isLoading = false;

    public OnlineRecordFragment() {
    }

    public static OnlineRecordFragment newInstance() {
        return new OnlineRecordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_download_online_record_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Builds the three menu entries in the order delete, download, add, each with a label, icon
     * and tag. It then wires the select-all text to the presenter and the back text to finish.
     */
    private void initView(View view){
        bottomMenuView = view.findViewById(R.id.bottomMenuView);
        List<BottomViewItemInfo> mItemInfoList = new ArrayList<>();
        BottomViewItemInfo info = new BottomViewItemInfo(getResources().getString(R.string.delete),
                R.drawable.online_record_delete_normal,
                TAG_DELETE);
        mItemInfoList.add(info);
        info = new BottomViewItemInfo(getResources().getString(R.string.download),
                R.drawable.online_record_dowload_normal,
                TAG_DOWNLOAD);
        mItemInfoList.add(info);
        info = new BottomViewItemInfo(getResources().getString(R.string.online_record_add_2_playlist),
                R.drawable.online_record_add_2_playlist_normal,
                TAG_ADD);
        mItemInfoList.add(info);
        bottomMenuView.setInfoList(mItemInfoList);

        bottomMenuView.show(false);
        bottomMenuView.setOnMenuItemClickListener(item -> {
            if (item.getTag().equals(TAG_DELETE)) {
                getPresenter().deleteList();
            } else if (item.getTag().equals(TAG_DOWNLOAD)) {
                getPresenter().downloadRecord();
            } else if (item.getTag().equals(TAG_ADD)){
                getPresenter().startAddActivity(getContext());
            }
            // Returning true marks every menu tap as handled, including one with an unknown tag.
            return true;
        });

        tvAll = view.findViewById(R.id.download_online_all_text);
        // Tapping only asks the presenter to toggle; the text's label changes only through
        // changeTextButton.
        tvAll.setOnClickListener(v -> getPresenter().allSelect());

        view.findViewById(R.id.download_online_back_tv).setOnClickListener(v -> finish());
    }

    /**
     * View callback. textIsAll switches the label to the cancel-all text. buttonIsClick passes 1
     * to the menu's color change, otherwise 0.
     */
    @Override
    public void changeTextButton(boolean textIsAll, boolean buttonIsClick) {
        if (textIsAll){
            tvAll.setText(R.string.online_record_all_cancel);
        } else {
            tvAll.setText(R.string.online_record_all);
        }

        if (buttonIsClick){
            bottomMenuView.changeMenuButtonColor(1);
        } else {
            bottomMenuView.changeMenuButtonColor(0);
        }
    }

    /**
     * Both delete dialog callbacks reuse the base class's generic loading dialog.
     */
    @Override
    public void deleteLoadingDialog() {
        showLoadingDialog();
    }

    @Override
    public void deleteDismissDialog() {
        dismissLoadingDialog();
    }

    /**
     * Row taps from OnlineRecordAdapter arrive here with the row position and the new selection,
     * and go straight to the presenter.
     */
    @Override
    public void onRecyclerItemClick(int position, boolean isSelected) {
        getPresenter().onRecyclerItemClick(position, isSelected);
    }

    @Override
    public void getDataStart(RefreshDirection direction) {
        onLoadingStart(direction);
    }

    /**
     * Each completion callback updates the list first and then releases isLoading, so the next
     * refreshDataList can start a new load.
     */
    @Override
    public void onNoDataLoad() {
        onNoDataLoading();
        isLoading = false;
    }

    @Override
    public void getDataSuccess(RefreshDirection direction, List<OnlineDownloadInfo> infos) {
        onLoadingSuccess(direction, infos);
        isLoading = false;
    }

    @Override
    public void getDataFailed(RefreshDirection direction, int ret) {
        onLoadingFailed(direction, ret);
        isLoading = false;
    }

    @Override
    protected OnlineRecordProvider onCreatePresenter(Context context) {
        return new OnlineRecordProvider(context);
    }

    /**
     * Returning this makes the fragment the view that the presenter reports to.
     */
    @Override
    protected OnlineRecordView onCreateMvpView() {
        return this;
    }

    @Override
    protected BaseRecyclerAdapter<OnlineDownloadInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        // Passing this as the item click listener closes the loop from adapter to fragment to
        // presenter.
        return new OnlineRecordAdapter(getContext(),this);
    }

    /**
     * The synchronized method and the isLoading flag together drop any refresh requested while a
     * load is pending. For example, a pull-to-refresh during the first load is ignored, not
     * queued.
     */
    @Override
    protected synchronized void refreshDataList(RefreshDirection direction) {
        if (!isLoading) {
            isLoading = true;
            getPresenter().getData(getLoaderManager(),direction);
        }
    }

}
