/*
 * Binds the playback screen's views to a MusicPlayerPresenter and a PlaybackViewModel through the
 * Android data binding library. The constructor collects the views from the inflated layout and
 * creates seven click listeners. Setters and view-model change notifications set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits, reads only
 * the view-model properties whose bits are set, and pushes the results into the views. Clicks come
 * back through _internalCallbackOnClick, which reads the presenter at click time, so replacing the
 * presenter never needs the listeners to be attached again.
 */
package com.garlanix.music.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garlanix.music.R;
import com.garlanix.music.inland.MusicPlayerPresenter;
import com.garlanix.music.model.PlaybackViewModel;

/**
 * Holds the views as public final fields plus two bound variables; it is the listener target for
 * every click callback it creates.
 */
public class ActivityPlaybackHameBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    /**
     * Always null: the layout uses no included layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that are found by id and not by
     * binding tag; slots 14 to 19 are filled this way.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 14);
        sViewsWithIds.put(R.id.view_pager, 15);
        sViewsWithIds.put(R.id.player_pager_dot0, 16);
        sViewsWithIds.put(R.id.player_pager_dot1, 17);
        sViewsWithIds.put(R.id.player_pager_dot2, 18);
        sViewsWithIds.put(R.id.playback_progress, 19);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout activityMusicPlayer;
    @NonNull
    public final android.widget.ImageView deviceView;
    @NonNull
    public final android.widget.ImageView favoriteView;
    @NonNull
    public final android.widget.LinearLayout frameLayout;
    /**
     * TextView at slot 6 that shows the view model's progressTimeStr; it has no id, so it is
     * reachable only through the binding.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * TextView at slot 7 that shows the view model's durationTimeStr.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    public final android.widget.ImageView moreView;
    @NonNull
    public final android.widget.ImageView playBackView;
    @NonNull
    public final android.widget.ImageView playModelView;
    @NonNull
    public final android.widget.ImageView playNextView;
    @NonNull
    public final android.widget.ImageView playPreviousView;
    @NonNull
    public final android.support.v7.widget.AppCompatSeekBar playbackProgress;
    @NonNull
    public final android.widget.ImageView playerPagerDot0;
    @NonNull
    public final android.widget.ImageView playerPagerDot1;
    @NonNull
    public final android.widget.ImageView playerPagerDot2;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.TextView textView;
    @NonNull
    public final android.widget.TextView textView4;
    @NonNull
    public final android.support.v7.widget.Toolbar toolBar;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;
    // variables
    @Nullable
    private MusicPlayerPresenter mPresenter;
    /**
     * Registered under local field id 0 by setPlaybackViewModel, so its change notifications reach
     * onFieldChange.
     */
    @Nullable
    private PlaybackViewModel mPlaybackViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each listener carries a source id that _internalCallbackOnClick switches on: 1 favorite, 2
     * more, 3 play mode, 4 previous, 5 play/pause, 6 next, 7 device.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Bit set of pending updates: 0x1 view model replaced, 0x2 presenter, 0x4 collect, 0x8
     * musicName, 0x10 singerName, 0x20 showProgress, 0x40 progressTimeStr, 0x80 durationTimeStr,
     * 0x100 playModeIconRes, 0x200 loading, 0x400 bigPlayBackIconRes, 0x800 full refresh including
     * listeners. It starts at -1 so every bit is set before the constructor's invalidateAll
     * narrows it to 0x800.
     */
    private long mDirtyFlags = -1L;
    public ActivityPlaybackHameBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument tells the base class that one observable field (local id 0, the view
        // model) will be tracked.
        super(bindingComponent, root, 1);
        // Fills a 20-slot array: tagged views land at the index in their binding tag, and the six
        // id-only views land at the slots given in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.activityMusicPlayer = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag so the view no longer carries the marker used to locate it; the
        // id-only views below never had one.
        this.activityMusicPlayer.setTag(null);
        this.deviceView = (android.widget.ImageView) bindings[13];
        this.deviceView.setTag(null);
        this.favoriteView = (android.widget.ImageView) bindings[1];
        this.favoriteView.setTag(null);
        this.frameLayout = (android.widget.LinearLayout) bindings[5];
        this.frameLayout.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.moreView = (android.widget.ImageView) bindings[4];
        this.moreView.setTag(null);
        this.playBackView = (android.widget.ImageView) bindings[10];
        this.playBackView.setTag(null);
        this.playModelView = (android.widget.ImageView) bindings[8];
        this.playModelView.setTag(null);
        this.playNextView = (android.widget.ImageView) bindings[12];
        this.playNextView.setTag(null);
        this.playPreviousView = (android.widget.ImageView) bindings[9];
        this.playPreviousView.setTag(null);
        this.playbackProgress = (android.support.v7.widget.AppCompatSeekBar) bindings[19];
        this.playerPagerDot0 = (android.widget.ImageView) bindings[16];
        this.playerPagerDot1 = (android.widget.ImageView) bindings[17];
        this.playerPagerDot2 = (android.widget.ImageView) bindings[18];
        this.progressBar = (android.widget.ProgressBar) bindings[11];
        this.progressBar.setTag(null);
        this.textView = (android.widget.TextView) bindings[2];
        this.textView.setTag(null);
        this.textView4 = (android.widget.TextView) bindings[3];
        this.textView4.setTag(null);
        this.toolBar = (android.support.v7.widget.Toolbar) bindings[14];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[15];
        // Tags the root view so this binding can later be found from it.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        // The listeners are created once here and only attached to the views in the first
        // executeBindings that sees the 0x800 bit.
        mCallback1 = new OnClickListener(this, 1);
        mCallback7 = new OnClickListener(this, 7);
        mCallback6 = new OnClickListener(this, 6);
        mCallback5 = new OnClickListener(this, 5);
        mCallback4 = new OnClickListener(this, 4);
        mCallback3 = new OnClickListener(this, 3);
        // Schedules the first full binding pass; until it runs, no view shows view-model values
        // and no click listener is attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (17 == variableId) {
                setPresenter((MusicPlayerPresenter) variable);
            }
            else if (16 == variableId) {
                setPlaybackViewModel((PlaybackViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setPresenter(@Nullable MusicPlayerPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x2 is outside the 0xffd mask in executeBindings, so a new presenter repaints
            // nothing; clicks simply read the new presenter the next time they fire.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public MusicPlayerPresenter getPresenter() {
        return mPresenter;
    }
    public void setPlaybackViewModel(@Nullable PlaybackViewModel PlaybackViewModel) {
        // Moves the change subscription from the old model to the new one under local field id 0;
        // with null, only the old subscription is dropped.
        updateRegistration(0, PlaybackViewModel);
        this.mPlaybackViewModel = PlaybackViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every view-model mask, so a new model, or null, refreshes every
            // view driven by the model.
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
        switch (localFieldId) {
            case 0 :
                return onChangePlaybackViewModel((PlaybackViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlaybackViewModel(PlaybackViewModel PlaybackViewModel, int fieldId) {
        // Field id 0 sets the same bit as replacing the model, so every view driven by the model
        // is re-read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            // Each property-specific id sets one bit, and only the views whose mask includes that
            // bit update. For example, id 5 sets 0x4, which only the 0x805 mask tests, so just the
            // favorite icon is recomputed.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // Unknown field ids return false, so no rebind follows from them.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared inside the lock so that changes arriving during this
        // pass set fresh bits and schedule another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String durationTimeStrViewModel = null;
        boolean favoriteViewModelIsCollect = false;
        android.graphics.drawable.Drawable favoriteViewViewDrawableCallbackGetDrawableFavoriteViewFavoriteViewModelIsCollectBooleanIco_list_colect_downIco_list_colect_nor = null;
        // The presenter is read here but not used below; click handlers read mPresenter again when
        // a click happens.
        com.garlanix.music.inland.MusicPlayerPresenter presenter = mPresenter;
        boolean loadingViewModelIsLoading = false;
        int playModelViewModelViewErrorPlayModeIconRes = 0;
        java.lang.String textView4ViewModelSingerName = null;
        java.lang.String mboundView6ViewModelProgressTimeStr = null;
        java.lang.String textView1ViewModelMusicName = null;
        // When the model is null, every property read below is skipped and the defaults stay:
        // false, null or 0. So the favorite icon shows ico_list_colect_nor, the progress frame and
        // the loading bar become INVISIBLE, and the play/pause button becomes VISIBLE.
        com.garlanix.music.model.PlaybackViewModel playbackViewModel = mPlaybackViewModel;
        boolean showSingerNameViewModelIsShowProgress = false;
        int frameLayoutViewErrorVISIBLEFrameLayoutINVISIBLE = 0;
        int playBackViewErrorVISIBLEPlayBackViewINVISIBLE = 0;
        int loadingViewVISIBLEProgressBarINVISIBLEViewProgressBarVISIBLE = 0;
        int playBackViewModelBigPlayBackIconRes = 0;
        int textView4VISIBLETextView4INVISIBLE = 0;

        // 0xffd is every bit except the presenter bit 0x2, so this whole block is skipped when
        // only the presenter changed.
        if ((dirtyFlags & 0xffdL) != 0) {


                // 0x805 is full refresh, model replaced or collect changed; collect picks
                // ico_list_colect_down when true and ico_list_colect_nor when false.
                if ((dirtyFlags & 0x805L) != 0) {

                        if (playbackViewModel != null) {
                            // read playbackViewModel.collect
                            favoriteViewModelIsCollect = playbackViewModel.isCollect();
                        }
                        if((dirtyFlags & 0x805L) != 0) {
                            if(favoriteViewModelIsCollect) {
                                    dirtyFlags |= 0x20000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000L;
                            }
                        }


                        // read getDrawableFromResource(favoriteView, playbackViewModel.collect?R.drawable.ico_list_colect_down:R.drawable.ico_list_colect_nor)
                        favoriteViewViewDrawableCallbackGetDrawableFavoriteViewFavoriteViewModelIsCollectBooleanIco_list_colect_downIco_list_colect_nor = getDrawableFromResource(favoriteView, favoriteViewModelIsCollect ? R.drawable.ico_list_colect_down : R.drawable.ico_list_colect_nor);
                }


                // 0x809 covers a musicName change, which feeds textView.
                if ((dirtyFlags & 0x809L) != 0) {



                        if (playbackViewModel != null) {
                            // read playbackViewModel.musicName
                            textView1ViewModelMusicName = playbackViewModel.getMusicName();
                        }
                }


                // 0x881 covers a durationTimeStr change, which feeds mboundView7.
                if ((dirtyFlags & 0x881L) != 0) {



                        if (playbackViewModel != null) {
                            // read playbackViewModel.durationTimeStr
                            durationTimeStrViewModel = playbackViewModel.getDurationTimeStr();
                        }
                }


                // 0x901 covers a playModeIconRes change, whose resource id goes to playModelView.
                if ((dirtyFlags & 0x901L) != 0) {



                        if (playbackViewModel != null) {
                            // read playbackViewModel.playModeIconRes
                            playModelViewModelViewErrorPlayModeIconRes = playbackViewModel.getPlayModeIconRes();
                        }
                }


                // 0xa01 covers a loading change. The two visibilities are opposite: loading true
                // hides the play/pause button and shows the progress bar, and false does the
                // reverse.
                if ((dirtyFlags & 0xa01L) != 0) {

                        if (playbackViewModel != null) {
                            // read playbackViewModel.loading
                            loadingViewModelIsLoading = playbackViewModel.isLoading();
                        }
                        if((dirtyFlags & 0xa01L) != 0) {
                            if(loadingViewModelIsLoading) {
                                    dirtyFlags |= 0x2000L;
                                        dirtyFlags |= 0x200000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000L;
                                        dirtyFlags |= 0x100000L;
                            }
                        }


                        // read playbackViewModel.loading?View.INVISIBLE:View.VISIBLE
                        playBackViewErrorVISIBLEPlayBackViewINVISIBLE = loadingViewModelIsLoading ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
                        // read playbackViewModel.loading?View.VISIBLE:View.INVISIBLE
                        loadingViewVISIBLEProgressBarINVISIBLEViewProgressBarVISIBLE = loadingViewModelIsLoading ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                }


                // 0xc01 covers a bigPlayBackIconRes change, whose resource id goes to
                // playBackView.
                if ((dirtyFlags & 0xc01L) != 0) {



                        if (playbackViewModel != null) {
                            // read playbackViewModel.bigPlayBackIconRes
                            playBackViewModelBigPlayBackIconRes = playbackViewModel.getBigPlayBackIconRes();
                        }
                }


                // 0x821 covers a showProgress change: true makes frameLayout VISIBLE, false makes
                // it INVISIBLE, so it keeps its space in the layout.
                if ((dirtyFlags & 0x821L) != 0) {

                        if (playbackViewModel != null) {
                            // read playbackViewModel.showProgress
                            showSingerNameViewModelIsShowProgress = playbackViewModel.isShowProgress();
                        }
                        if((dirtyFlags & 0x821L) != 0) {
                            if(showSingerNameViewModelIsShowProgress) {
                                    dirtyFlags |= 0x80000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000L;
                            }
                        }


                        // read playbackViewModel.showProgress?View.VISIBLE:View.INVISIBLE
                        frameLayoutViewErrorVISIBLEFrameLayoutINVISIBLE = showSingerNameViewModelIsShowProgress ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                }


                // 0x841 covers a progressTimeStr change, shown in mboundView6.
                if ((dirtyFlags & 0x841L) != 0) {



                        if (playbackViewModel != null) {
                            // read playbackViewModel.progressTimeStr
                            mboundView6ViewModelProgressTimeStr = playbackViewModel.getProgressTimeStr();
                        }
                }


                // 0x811 covers a singerName change. A null or empty name, for example "", makes
                // textView4 INVISIBLE while its text is still set to that value.
                if ((dirtyFlags & 0x811L) != 0) {



                        if (playbackViewModel != null) {
                            // read playbackViewModel.singerName
                            textView4ViewModelSingerName = playbackViewModel.getSingerName();
                        }


                        // read TextUtils.isEmpty(playbackViewModel.singerName)
                        boolean textView4ViewModelSingerNameIsEmpty = android.text.TextUtils.isEmpty(textView4ViewModelSingerName);
                        if((dirtyFlags & 0x811L) != 0) {
                            if(textView4ViewModelSingerNameIsEmpty) {
                                    dirtyFlags |= 0x8000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000L;
                            }
                        }


                        // read TextUtils.isEmpty(playbackViewModel.singerName)?View.INVISIBLE:View.VISIBLE
                        textView4VISIBLETextView4INVISIBLE = textView4ViewModelSingerNameIsEmpty ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
                }
        }

        // Listeners are attached only on a full refresh, which happens once from the constructor,
        // because they never change afterwards.
        if ((dirtyFlags & 0x800L) != 0) {

                this.deviceView.setOnClickListener(mCallback7);
                this.favoriteView.setOnClickListener(mCallback1);
                this.moreView.setOnClickListener(mCallback2);
                this.playBackView.setOnClickListener(mCallback5);
                this.playModelView.setOnClickListener(mCallback3);
                this.playNextView.setOnClickListener(mCallback6);
                this.playPreviousView.setOnClickListener(mCallback4);
        }
        // Each apply step reuses the mask that guarded its read above, so a view is written only
        // when one of its inputs changed.
        if ((dirtyFlags & 0x805L) != 0) {

                android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.favoriteView, favoriteViewViewDrawableCallbackGetDrawableFavoriteViewFavoriteViewModelIsCollectBooleanIco_list_colect_downIco_list_colect_nor);
        }
        if ((dirtyFlags & 0x821L) != 0) {

                this.frameLayout.setVisibility(frameLayoutViewErrorVISIBLEFrameLayoutINVISIBLE);
        }
        if ((dirtyFlags & 0x841L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, mboundView6ViewModelProgressTimeStr);
        }
        if ((dirtyFlags & 0x881L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, durationTimeStrViewModel);
        }
        // Both visibilities come from the same loading value, so the play/pause button and the
        // progress bar are always updated together.
        if ((dirtyFlags & 0xa01L) != 0) {

                this.playBackView.setVisibility(playBackViewErrorVISIBLEPlayBackViewINVISIBLE);
                this.progressBar.setVisibility(loadingViewVISIBLEProgressBarINVISIBLEViewProgressBarVISIBLE);
        }
        // playBackView can be written by two independent steps: visibility under 0xa01 and image
        // under 0xc01.
        if ((dirtyFlags & 0xc01L) != 0) {

                this.playBackView.setImageResource(playBackViewModelBigPlayBackIconRes);
        }
        if ((dirtyFlags & 0x901L) != 0) {

                this.playModelView.setImageResource(playModelViewModelViewErrorPlayModeIconRes);
        }
            if ((dirtyFlags & 0x809L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, textView1ViewModelMusicName);
            }
            // Text and visibility of textView4 both derive from singerName, so they always change
            // together.
            if ((dirtyFlags & 0x811L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, textView4ViewModelSingerName);
                this.textView4.setVisibility(textView4VISIBLETextView4INVISIBLE);
            }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Locals are declared once for every case; each case reads the current fields at click
        // time, so a click does nothing while the presenter it needs is null.
        com.garlanix.music.inland.MusicPlayerPresenter presenter;
        com.garlanix.music.model.PlaybackViewModel playbackViewModel;
        com.garlanix.music.sdk.playback.model.PlayStatus playStatus;
        boolean presenterNonNull;
        boolean playbackViewModelNonNull;
        switch (sourceId) {
            case 7: {
                // presenter != null
                presenterNonNull = false;
                // presenter
                presenter = mPresenter;
                // presenter != null
                presenterNonNull = (presenter) != (null);
                if (presenterNonNull) {
                    presenter.onDeviceClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // presenter != null
                presenterNonNull = false;
                // presenter
                presenter = mPresenter;
                // presenter != null
                presenterNonNull = (presenter) != (null);
                if (presenterNonNull) {
                    presenter.onFavoriteClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // presenter != null
                presenterNonNull = false;
                // presenter
                presenter = mPresenter;
                // presenter != null
                presenterNonNull = (presenter) != (null);
                if (presenterNonNull) {
                    presenter.onMoreClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // presenter != null
                presenterNonNull = false;
                // playbackViewModel != null
                playbackViewModelNonNull = false;
                // presenter
                presenter = mPresenter;
                // playbackViewModel
                playbackViewModel = mPlaybackViewModel;
                // presenter != null
                presenterNonNull = (presenter) != (null);
                // playbackViewModel != null
                playbackViewModelNonNull = (playbackViewModel) != (null);
                // Play/pause needs both the presenter and the model, because the current
                // playStatus is passed along. With either one null the click is ignored.
                if ((presenterNonNull) && (playbackViewModelNonNull)) {


                    // playbackViewModel.playStatus
                    playStatus = playbackViewModel.getPlayStatus();
                    // playStatus is read at click time, not cached during binding, so it reflects
                    // the model's state at the moment of the tap.
                    presenter.onPlayBackClick(callbackArg_0, playStatus);
                }
                break;
            }
            case 3: {
                // presenter != null
                presenterNonNull = false;
                // presenter
                presenter = mPresenter;
                // presenter != null
                presenterNonNull = (presenter) != (null);
                if (presenterNonNull) {
                    presenter.onPlayModelClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // presenter != null
                presenterNonNull = false;
                // presenter
                presenter = mPresenter;
                // presenter != null
                presenterNonNull = (presenter) != (null);
                if (presenterNonNull) {
                    presenter.onPlayNextClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // presenter != null
                presenterNonNull = false;
                // presenter
                presenter = mPresenter;
                // presenter != null
                presenterNonNull = (presenter) != (null);
                if (presenterNonNull) {
                    presenter.onPlayPreviousClick(callbackArg_0);
                }
                break;
            }
        }
    }
    @NonNull
    public static ActivityPlaybackHameBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component for this inflate variant.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPlaybackHameBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout into the optional parent, attaching it only when attachToRoot is
        // true, and returns the binding built for it.
        return android.databinding.DataBindingUtil.<ActivityPlaybackHameBinding>inflate(inflater, R.layout.activity_playback_hame, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPlaybackHameBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and uses the default binding component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPlaybackHameBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and never attaches it, so the caller must add the returned
        // root to a view tree.
        return bind(inflater.inflate(R.layout.activity_playback_hame, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPlaybackHameBinding bind(@NonNull android.view.View view) {
        // Binds an already inflated view using the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPlaybackHameBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must still carry this layout's binding tag; a view from another layout, or one
        // already bound because its tag was replaced, throws RuntimeException.
        if (!"layout/activity_playback_hame_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPlaybackHameBinding(bindingComponent, view);
    }
}
