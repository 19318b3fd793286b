/*
 * Binds a mini play bar layout to a PlaybackViewModel and a MusicPlayerPresenter, pushing album
 * art, title, singer, loading state, progress and play icon into eight views and routing two click
 * events back to the presenter. Setters and observed field changes OR bits into mDirtyFlags and
 * call requestRebind; executeBindings later snapshots those bits and updates only the views whose
 * masks match. The view model is observed through local field slot 0, while the presenter is only
 * read when a click arrives. Instances come from the static inflate and bind methods, which check
 * the root view's layout tag.
 */
package com.garlanix.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;
import com.garlanix.music.inland.MusicPlayerPresenter;
import com.garlanix.music.inland.SimpleDraweeViewBindingHelper;
import com.garlanix.music.model.PlaybackViewModel;
import com.garlanix.music.sdk.playback.model.PlayStatus;

/**
 * Click listeners built in the constructor call back into _internalCallbackOnClick with source id
 * 1 for the play view and 2 for the device icon.
 */
public class FragmentMiniPlayBarBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final ImageView deviceIconView;
    @NonNull
    public final SimpleDraweeView iconImageView;
    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    private final FrameLayout rootFrameLayout;

    @NonNull
    public final ProgressBar playProgressBar;
    @NonNull
    public final ImageView playView;
    @NonNull
    public final TextView subTitleTextView;
    @NonNull
    public final TextView titleTextView;

    @Nullable
    private final View.OnClickListener moreClickListener;

    @Nullable
    private final View.OnClickListener playClickListener;
    /**
     * Starts at -1 so every bit reads as dirty until the constructor's invalidateAll replaces it
     * with 0x200. Bit map, as used below: 0x1 view model replaced or fully changed, 0x2 presenter,
     * 0x4 field id 1, 0x8 field id 14, 0x10 field id 22, 0x20 field id 21, 0x40 field id 12, 0x80
     * field id 23, 0x100 field id 6, 0x200 full rebind.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private PlaybackViewModel mPlaybackViewModel;

    @Nullable
    private MusicPlayerPresenter mPresenter;

    public FragmentMiniPlayBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, used as local field id 0 by updateRegistration in
        // setPlaybackViewModel.
        super(bindingComponent, root, 1);

        // Collects the 8 views of the layout into an array indexed by their binding index; the
        // casts below depend on each index matching the view type in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);

        this.deviceIconView = (ImageView) bindings[6];
        this.deviceIconView.setTag(null);

        this.iconImageView = (SimpleDraweeView) bindings[1];
        this.iconImageView.setTag(null);

        this.loadingProgress = (ProgressBar) bindings[5];
        this.loadingProgress.setTag(null);

        this.rootFrameLayout = (FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);

        this.playProgressBar = (ProgressBar) bindings[7];
        this.playProgressBar.setTag(null);

        this.playView = (ImageView) bindings[4];
        this.playView.setTag(null);

        this.subTitleTextView = (TextView) bindings[3];
        this.subTitleTextView.setTag(null);

        this.titleTextView = (TextView) bindings[2];
        this.titleTextView.setTag(null);

        // Tags the root with this binding so the view can later be mapped back to it.
        setRootTag(root);
        // listeners
        this.moreClickListener = new OnClickListener(this, 2);
        this.playClickListener = new OnClickListener(this, 1);

        // Sets the full-rebind bit so the first executeBindings fills every view and attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so all pending bits collapse into 0x200, which every view
            // mask in executeBindings includes.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left over from a setter or field change counts as pending until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 17 maps to the presenter and 16 to the view model; any other id leaves state
        // unchanged and returns false so the caller knows the variable is not part of this layout.
        if (17 == variableId) {
            setPresenter((MusicPlayerPresenter) variable);
        } else if (16 == variableId) {
            setPlaybackViewModel((PlaybackViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable MusicPlayerPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            // Bit 0x2 is left out of the 0x3fd mask in executeBindings, so a presenter change
            // alone updates no view; the click handlers read mPresenter when they run.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Nullable
    public MusicPlayerPresenter getPresenter() {
        return mPresenter;
    }

    public void setPlaybackViewModel(@Nullable PlaybackViewModel playbackViewModel) {
        // Moves the observer in slot 0 from the old view model to the new one so its later field
        // changes reach onFieldChange; passing null only drops the old registration.
        updateRegistration(0, playbackViewModel);
        this.mPlaybackViewModel = playbackViewModel;
        synchronized (this) {
            // Bit 0x1 is part of every view mask, so replacing the view model refreshes all seven
            // view groups.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Nullable
    public PlaybackViewModel getPlaybackViewModel() {
        return mPlaybackViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot; changes from any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangePlaybackViewModel((PlaybackViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlaybackViewModel(PlaybackViewModel playbackViewModel, int fieldId) {
        // Field id 0 stands for a change of the whole object and marks 0x1 like a new view model
        // would; each other recognised id marks a single bit that only one view mask tests, e.g.
        // id 12 sets 0x40 and only the loading mask 0x241 reacts. Unknown ids return false and
        // cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and reset happen under one lock, so a change arriving while views are being
            // updated sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewPlaybackViewModelLoadingVisibleInvisible = 0;
        boolean viewPlaybackViewModelMusicNameNull = false;
        String viewPlaybackViewModelSingerNameSubTitleTextViewAndroidStringUnknowSingerSubTitleTextViewAndroidStringUnknowSinger = null;
        int viewPlaybackViewModelifShowSingerNameVISIBLEGONE = 0;
        boolean viewPlaybackViewModelLoading = false;
        boolean viewPlaybackViewModelSingerNameNull = false;
        String viewPlaybackViewModelMusicNameTitleTextViewAndroidStringUnknowMusicTitleTextViewAndroidStringUnknowMusic = null;
        int viewPlaybackViewModelLoadingINVISIBLEINVISIBLEVISIBLE = 0;
        String viewPlaybackViewModelAlbumImageUrl = null;
        int viewPlaybackViewModelCurrentProgress = 0;
        String viewPlaybackViewModelSingerName = null;
        int viewPlaybackViewModelSmallPlayBackIconRes = 0;
        boolean viewPlaybackViewModelIsShowSingerName = false;
        String viewPlaybackViewModelMusicName = null;
        // Read once into a local so every value in this pass comes from the same view model even
        // if the field is replaced meanwhile.
        PlaybackViewModel playbackViewModel = mPlaybackViewModel;

        // 0x3fd is every bit except the presenter bit 0x2; a pass caused only by a presenter
        // change skips all value reads.
        if ((dirtyFlags & 0x3fdL) != 0) {


            if (((dirtyFlags & 0x205L) != 0)) {

                    // With a null view model each value keeps its default: null image url, unknown
                    // music and singer strings, loading false, progress 0, icon resource 0 and
                    // singer hidden.
                    if (playbackViewModel != null) {
                        // read playbackViewModel.albumImageUrl
                        viewPlaybackViewModelAlbumImageUrl = playbackViewModel.getAlbumImageUrl();
                    }
            }
            if (((dirtyFlags & 0x209L) != 0)) {

                    if (playbackViewModel != null) {
                        // read playbackViewModel.musicName
                        viewPlaybackViewModelMusicName = playbackViewModel.getMusicName();
                    }


                    // read playbackViewModel.musicName == null
                    viewPlaybackViewModelMusicNameNull = (viewPlaybackViewModelMusicName) == (null);
                // A null music name is replaced by the unknown_music string resource, so the title
                // never shows an empty value for a missing name.
                if((dirtyFlags & 0x209L) != 0) {
                    if(viewPlaybackViewModelMusicNameNull) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if(viewPlaybackViewModelMusicNameNull) {
                        // read playbackViewModel.musicName==null?@string/unknow_music:playbackViewModel.musicName
                        viewPlaybackViewModelMusicNameTitleTextViewAndroidStringUnknowMusicTitleTextViewAndroidStringUnknowMusic = titleTextView.getResources().getString(R.string.unknow_music);
                    }
                else {
                        viewPlaybackViewModelMusicNameTitleTextViewAndroidStringUnknowMusicTitleTextViewAndroidStringUnknowMusic = viewPlaybackViewModelMusicName;
                    }
            }
            if (((dirtyFlags & 0x241L) != 0)) {

                    if (playbackViewModel != null) {
                        // read playbackViewModel.loading
                        viewPlaybackViewModelLoading = playbackViewModel.isLoading();
                    }
                if((dirtyFlags & 0x241L) != 0) {
                    if(viewPlaybackViewModelLoading) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read playbackViewModel.loading?View.VISIBLE:View.INVISIBLE
                    viewPlaybackViewModelLoadingVisibleInvisible = ((viewPlaybackViewModelLoading) ? (View.VISIBLE) : (View.INVISIBLE));
                    // read playbackViewModel.loading?View.INVISIBLE:View.VISIBLE
                    viewPlaybackViewModelLoadingINVISIBLEINVISIBLEVISIBLE = ((viewPlaybackViewModelLoading) ? (View.INVISIBLE) : (View.VISIBLE));
            }
            if ((((dirtyFlags & 0x301L) != 0))) {
                    if (playbackViewModel != null) {
                        // read playbackViewModel.currentProgress
                        viewPlaybackViewModelCurrentProgress = playbackViewModel.getCurrentProgress();
                    }
            }
            if ((((dirtyFlags & 0x281L) != 0))) {
                    if (playbackViewModel != null) {
                        // read playbackViewModel.smallPlayBackIconRes
                        viewPlaybackViewModelSmallPlayBackIconRes = playbackViewModel.getSmallPlayBackIconRes();
                    }
            }
            if (((dirtyFlags & 0x221L) != 0)) {

                    if (playbackViewModel != null) {
                        // read playbackViewModel.showSingerName
                        viewPlaybackViewModelIsShowSingerName = playbackViewModel.isShowSingerName();
                    }
                if((dirtyFlags & 0x221L) != 0) {
                    if(viewPlaybackViewModelIsShowSingerName) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read playbackViewModel.showSingerName?View.VISIBLE:View.GONE
                    viewPlaybackViewModelifShowSingerNameVISIBLEGONE = ((viewPlaybackViewModelIsShowSingerName) ? (View.VISIBLE) : (View.GONE));
            }
            if (((dirtyFlags & 0x211L) != 0)) {

                    if (playbackViewModel != null) {
                        // read playbackViewModel.singerName
                        viewPlaybackViewModelSingerName = playbackViewModel.getSingerName();
                    }


                    // read playbackViewModel.singerName == null
                    viewPlaybackViewModelSingerNameNull = (viewPlaybackViewModelSingerName) == (null);
                if((dirtyFlags & 0x211L) != 0) {
                    if(viewPlaybackViewModelSingerNameNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // Same fallback as the title, using the unknown_singer string resource.
                if(viewPlaybackViewModelSingerNameNull) {
                        // read playbackViewModel.singerName==null?@string/unknow_singer:playbackViewModel.singerName
                        viewPlaybackViewModelSingerNameSubTitleTextViewAndroidStringUnknowSingerSubTitleTextViewAndroidStringUnknowSinger = subTitleTextView.getResources().getString(R.string.unknow_singer);
                    }
                else {
                        viewPlaybackViewModelSingerNameSubTitleTextViewAndroidStringUnknowSingerSubTitleTextViewAndroidStringUnknowSinger = viewPlaybackViewModelSingerName;
                    }
            }
        }
        // Listeners are attached only on a full rebind, which happens once from the constructor;
        // they stay in place after that since they read the presenter at click time.
        if ((dirtyFlags & 0x200L) != 0) {

            this.deviceIconView.setOnClickListener(moreClickListener);
            this.playView.setOnClickListener(playClickListener);
        }
        // Each block below repeats the mask used to compute its value, so a view is written only
        // when one of its inputs changed; for instance flags 0x100 match only 0x301 and update
        // just the progress bar.
        if ((dirtyFlags & 0x205L) != 0) {

            SimpleDraweeViewBindingHelper.loadImage(this.iconImageView, viewPlaybackViewModelAlbumImageUrl);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            this.loadingProgress.setVisibility(viewPlaybackViewModelLoadingVisibleInvisible);
            this.playView.setVisibility(viewPlaybackViewModelLoadingINVISIBLEINVISIBLEVISIBLE);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            this.playProgressBar.setProgress(viewPlaybackViewModelCurrentProgress);
        }
        // The play view receives both its visibility from the loading block and its image here;
        // the two are driven by separate bits 0x40 and 0x80.
        if ((dirtyFlags & 0x281L) != 0) {

            this.playView.setImageResource(viewPlaybackViewModelSmallPlayBackIconRes);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            TextViewBindingAdapter.setText(this.subTitleTextView, viewPlaybackViewModelSingerNameSubTitleTextViewAndroidStringUnknowSingerSubTitleTextViewAndroidStringUnknowSinger);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            this.subTitleTextView.setVisibility(viewPlaybackViewModelifShowSingerNameVISIBLEGONE);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            TextViewBindingAdapter.setText(this.titleTextView, viewPlaybackViewModelMusicNameTitleTextViewAndroidStringUnknowMusicTitleTextViewAndroidStringUnknowMusic);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Both cases copy the fields into locals first so a concurrent setter cannot turn a
        // checked reference null between the check and the call.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter
                MusicPlayerPresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // playbackViewModel
                PlaybackViewModel playbackViewModel = mPlaybackViewModel;
                // playbackViewModel != null
                boolean playbackViewModelJavaLangObjectNull = false;
                // playbackViewModel.playStatus
                PlayStatus playbackViewModelPlayStatus = null;



                // The play click is dropped unless both presenter and view model are set, and the
                // presenter receives the clicked view together with the view model's current play
                // status.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    playbackViewModelJavaLangObjectNull = (playbackViewModel) != (null);
                    if (playbackViewModelJavaLangObjectNull) {


                        playbackViewModelPlayStatus = playbackViewModel.getPlayStatus();
                        // presenter.onPlayBackClick(view, playStatus)
                        presenter.onPlayBackClick(callbackArg_0, playbackViewModelPlayStatus);
                    }
                }
                }
                break;
            case 2: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                MusicPlayerPresenter presenter = mPresenter;



                // The more click needs only the presenter and passes the clicked device icon view.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onMoreClick(callbackArg_0);
                }
                }
                break;
        }
    }
    @NonNull
    public static FragmentMiniPlayBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMiniPlayBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflating through DataBindingUtil lets it build this binding for the layout and honour
        // the root and attachToRoot arguments.
        return DataBindingUtil.<FragmentMiniPlayBarBinding>inflate(inflater, R.layout.fragment_mini_play_bar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMiniPlayBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMiniPlayBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout params from a container are not applied, then binds
        // the detached view.
        return bind(inflater.inflate(R.layout.fragment_mini_play_bar, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMiniPlayBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMiniPlayBarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout, since the constructor's casts rely on its
        // view order; a missing tag also fails here.
        if (!"layout/fragment_mini_play_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMiniPlayBarBinding(bindingComponent, view);
    }
}
