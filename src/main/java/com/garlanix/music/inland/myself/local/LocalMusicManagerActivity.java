/*
 * Lets the user pick from the songs passed in the "playlist" extra, then delete the picked ones or
 * add them to a playlist. LocalMusicManagerProvider holds the list and the selection. It is built
 * from the intent, and it calls back through setTopMenuTitle and refreshList. The adapter always
 * shows the presenter's list. After a successful delete, the activity broadcasts the list-changed
 * action so that LocalMusicListFragment reloads.
 */
package com.garlanix.music.inland.myself.local;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.DeviceActivityInterface;
import com.garlanix.music.common.controller.base.ItemClick;
import com.garlanix.music.common.local.broadcast.BroadcastUtil;
import com.garlanix.music.common.local.dbhelper.SubscriptionCallback;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.mvp.AbsMvpActivity;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.common.widget.SimpleListDividerDecorator;
import com.garlanix.music.inland.myself.local.adapter.LocalMusicManagerAdapter;
import com.garlanix.music.inland.myself.local.provider.LocalMusicManagerProvider;
import com.garlanix.music.inland.myself.local.view.LocalMusicManagerView;
import com.garlanix.music.inland.myself.playlist.AddMusicToLocalMenuActivity;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicManagerActivity extends
    AbsMvpActivity<LocalMusicManagerView, LocalMusicManagerProvider> implements
    LocalMusicManagerView, ItemClick<LocalMusicInfo> {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  private MenuItem topMenuItem;
  private LocalMusicManagerAdapter adapter;

  private boolean isDelete = false;

  @OnClick(R.id.bt_delete)
  public void deleteLocalMusic(View v) {
    // With nothing selected, only a toast is shown and no dialog opens.
    if (getPresenter().getSelectCount() == 0) {
      ToastUtils.show(this, R.string.no_select_delete_item);
    } else {
      AlertDialog.Builder dialog = new AlertDialog.Builder(this);
      dialog.setTitle(R.string.delete_file);
      dialog.setMessage(R.string.sure_delete_file);
      dialog.setCancelable(true);
      AlertDialog alert = dialog.create();
      alert.setCanceledOnTouchOutside(true);
      // Confirming runs the guarded delete, then closes the dialog.
      dialog.setPositiveButton(R.string.ok, (dialogInterface, which) -> {
        deleteLocalMusicList();
        dialogInterface.dismiss();
      });

      dialog.setNegativeButton(R.string.cancel, (dialogInterface, which) -> {
        dialogInterface.dismiss();
      });

      dialog.create();
      dialog.show();
    }
  }

  @OnClick(R.id.bt_add_playlist)
  public void addPlaylist(View v) {
    getPresenter().getAddList(new SubscriptionCallback<List<LocalMusicInfo>>() {
      @Override
      public void onSuccess(List<LocalMusicInfo> localMusicInfos) {
        // An empty selection shows a toast instead of opening the playlist picker.
        if (localMusicInfos.isEmpty()) {
          ToastUtils.show(LocalMusicManagerActivity.this,
              R.string.no_select_add_playlist_item);
        } else {
          AddMusicToLocalMenuActivity.launch(LocalMusicManagerActivity.this, localMusicInfos);
        }
      }

      @Override
      public void onFailed(Throwable e) {
        e.printStackTrace();
      }
    });
  }

  /**
   * isDelete blocks a second delete while one is still running. Both callbacks reset it, so a
   * failure does not lock deletion.
   */
  private synchronized void deleteLocalMusicList() {
    if (!isDelete) {
      isDelete = true;
      showLoadingDialog();
      getPresenter().getDeleteObservable(new SubscriptionCallback<String>() {
        @Override
        public void onSuccess(String s) {
          // The adapter reloads from the presenter's list; s is the value shown in the
          // deleted-count toast.
          adapter.setDataList(getPresenter().getDataList());
          // This is the action LocalMusicListFragment's receiver listens for, so the underlying
          // list refreshes after a delete.
          BroadcastUtil.sendBroadcast(LocalMusicManagerActivity.this,
              "hame.local.list.changed.data");
          ToastUtils.show(LocalMusicManagerActivity.this, R.string.delete_music_count, s);
          dismissLoadingDialog();
          isDelete = false;
        }

        @Override
        public void onFailed(Throwable e) {
          dismissLoadingDialog();
          isDelete = false;
        }
      });
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.local_manager_menu, menu);

    // Kept so the presenter can retitle the select-all item through setTopMenuTitle, which
    // therefore depends on this method having run.
    topMenuItem = menu.findItem(R.id.select_all);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.select_all) {
      // Select-all is handled by the presenter, which reports back through setTopMenuTitle and
      // refreshList.
      getPresenter().selectedAll();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.local_music_manager_layout);
    ButterKnife.bind(this);
    initToolbar(toolbar);

    adapter = new LocalMusicManagerAdapter(this, this);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
        false));
    mRecyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat
        .getDrawable(this, R.drawable.shape_divider_dark_item), true));
    mRecyclerView.setAdapter(adapter);

    adapter.setDataList(getPresenter().getDataList());
  }

  @Override
  public DeviceActivityInterface getDeviceActivityInterface() {
    return this;
  }

  @Override
  protected LocalMusicManagerProvider onCreatePresenter(Context context) {
    Intent intent = getIntent();
    List<LocalMusicInfo> mPlaylist = new ArrayList<>();
    // Without the "playlist" extra, the presenter starts with an empty list.
    if ((intent.getExtras() != null) && intent.getExtras().containsKey("playlist")) {
      mPlaylist.addAll(intent.getParcelableArrayListExtra("playlist"));
    }
    return new LocalMusicManagerProvider(context, mPlaylist);
  }

  @Override
  protected LocalMusicManagerView onCreateMvpView() {
    return this;
  }

  @Override
  public void setTopMenuTitle(@StringRes int title) {
    topMenuItem.setTitle(title);
  }

  @Override
  public void refreshList() {
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onRecyclerItemClick(View view, LocalMusicInfo bean) {
    // Row taps go to the presenter, which owns the selection state.
    getPresenter().onRecyclerItemClick(bean);
  }

  @Override
  public void onRecyclerOperateClick(View view, LocalMusicInfo bean) {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
