/*
 * Recording home screen: a button to the recording activity, a draft list driven by
 * MyDraftPresenter, and a container that hosts MyProductionFragment. The presenter is attached in
 * onCreate, reloads drafts on every resume and after each delete, and is destroyed in onDestroy.
 * Tapping a draft converts it to LocalMusicInfo and hands it to UploadAudioService;
 * MyProductionFragment reloads on its own when an upload success event arrives.
 */
package com.garlanix.music.inland.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.common.local.model.DraftModel;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.inland.audio.AudioRecordingActivity;
import com.garlanix.music.inland.audio.MyProductionFragment;
import com.garlanix.music.inland.audio.presenters.MyDraftPresenter;
import com.garlanix.music.inland.audio.upload.UploadAudioService;
import com.garlanix.music.inland.audio.views.MyDraftView;

import java.util.ArrayList;
import java.util.List;

/**
 * 录音页: 我的草稿(点一条上传, 长按删除)、我的作品(MyProductionFragment)和去录音的按钮。
 */
public class AudioRecordFragment extends Fragment implements MyDraftView {

    private MyDraftPresenter mPresenter;
    private ArrayAdapter<String> mAdapter;
    /**
     * Kept in the same order as the adapter's labels, so a row position indexes the matching
     * draft.
     */
    private final List<DraftModel> mDrafts = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new MyDraftPresenter(getContext());
        mPresenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        Button recordButton = new Button(getContext());
        recordButton.setText(R.string.audio_record);
        recordButton.setOnClickListener(v -> AudioRecordingActivity.launch(getContext()));
        layout.addView(recordButton);
        TextView draftTitle = new TextView(getContext());
        draftTitle.setText(com.garlanix.music.common.R.string.audio_my_draft);
        layout.addView(draftTitle);
        ListView listView = new ListView(getContext());
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> upload(mDrafts.get(position)));
        // Returning true consumes the long press, so the row's click handler does not also start
        // an upload.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            mPresenter.deleteData(mDrafts.get(position));
            return true;
        });
        // Height 0 with weight 1, for both this list and the container below, splits the remaining
        // height evenly between drafts and productions.
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        FrameLayout productionView = new FrameLayout(getContext());
        // A fixed id lets the child fragment manager find this container again when it restores
        // MyProductionFragment after recreation.
        productionView.setId(com.garlanix.music.common.R.id.audio_production_container);
        layout.addView(productionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment is added only on a fresh start; after recreation the child manager restores
        // it, so adding it again would show two copies.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(com.garlanix.music.common.R.id.audio_production_container, new MyProductionFragment())
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // New requests the latest drafts, refreshing the list each time the screen comes back.
        mPresenter.getMyDraftData(RefreshDirection.New);
    }

    private void upload(DraftModel draft) {
        LocalMusicInfo info = new LocalMusicInfo();
        info.setData(draft.getPath());
        // The upload name prefers the draft's display name and falls back to its name, the same
        // text the list shows; the draft's name itself goes into displayName.
        info.setName(draft.getDisplayName() != null ? draft.getDisplayName() : draft.getName());
        info.setDisplayName(draft.getName());
        info.setFormat(draft.getFormat());
        info.setDuration(draft.getDuration());
        info.setSize(draft.getSize());
        UploadAudioService.startUpload(getContext(), info);
    }

    /**
     * Nothing is shown while drafts load.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadSuccess(List<DraftModel> list, RefreshDirection refreshDirection) {
        // Drafts and labels are replaced together so that positions stay aligned.
        mDrafts.clear();
        mDrafts.addAll(list);
        mAdapter.clear();
        for (DraftModel draft : list) {
            mAdapter.add(draft.getDisplayName() != null ? draft.getDisplayName() : draft.getName());
        }
    }

    @Override
    public void onLoadFail(int code, String message) {
        ToastUtils.show(getContext(), message);
    }

    @Override
    public void onDeleteFail(int code, String message) {
        ToastUtils.show(getContext(), message);
    }

    @Override
    public void onDeleteSuccss(DraftModel draftModel) {
        // The deleted draft is not removed locally; the whole list is reloaded instead.
        mPresenter.getMyDraftData(RefreshDirection.New);
    }

    @Override
    public void onDestroy() {
        // The presenter is released here because it was created in onCreate, so it follows the
        // fragment's lifecycle rather than the view's.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
