/*
 * Binds one row of a local-track list: it holds the row's views, takes an ItemClick handler, a
 * LocalMusicInfo and a PlayStatus, and pushes them into those views. Each setter stores its value,
 * ORs a bit into mDirtyFlags and asks for a rebind. executeBindings later takes and clears those
 * bits and updates only the views whose masks match. Clicks on the whole row and on the operating
 * icon come back through _internalCallbackOnClick, which reads the current handler and track at
 * click time. Instances come from the static inflate and bind methods, which check the root view's
 * layout tag.
 */
package com.garlanix.music.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.ItemClick;
import com.garlanix.music.common.local.model.LocalMusicInfo;

public class LocalSingeRecylerviewItemBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only draweeView is located by its view id, in slot 5 of the six-slot array built in the
        // constructor; the other views fill slots 0 to 4 without ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.drawee_view, 5);
    }
    // views
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView draweeView;
    @NonNull
    public final android.widget.ImageView localOperating;
    @NonNull
    public final android.widget.ImageView localPlaying;
    @NonNull
    public final android.widget.TextView localSubTitle;
    @NonNull
    public final android.widget.TextView localTitle;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    // variables
    @Nullable
    private com.garlanix.music.common.controller.base.ItemClick mClick;
    @Nullable
    private com.garlanix.music.common.local.model.LocalMusicInfo mInfo;
    @Nullable
    private com.garlanix.music.sdk.playback.model.PlayStatus mStatu;
    @Nullable
    private android.view.View mView;
    // dirty flag
    private long mDirtyFlags = -1L;

    public LocalSingeRecylerviewItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.draweeView = (com.facebook.drawee.view.SimpleDraweeView) bindings[5];
        this.localOperating = (android.widget.ImageView) bindings[4];
        // Each view found without an id has its tag cleared after mapping; draweeView, found by
        // id, is left as is.
        this.localOperating.setTag(null);
        this.localPlaying = (android.widget.ImageView) bindings[1];
        this.localPlaying.setTag(null);
        this.localSubTitle = (android.widget.TextView) bindings[3];
        this.localSubTitle.setTag(null);
        this.localTitle = (android.widget.TextView) bindings[2];
        this.localTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback8 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit, so the first executeBindings attaches both listeners and
        // fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 matches every mask tested in executeBindings (0x18, 0x10 and 0x14), so one
                // pass redoes the text, the listeners and the animation. Assigning it, rather than
                // ORing it in, loses nothing because it already covers all of them.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means some bit is still waiting for executeBindings; the initial -1 also
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known id goes to its typed setter, where a value of the wrong type fails the cast.
        // Unknown ids return false, so the caller can tell this layout has no such variable.
        if (27 == variableId) {
            setView((android.view.View) variable);
        }
        else if (4 == variableId) {
            setClick((com.garlanix.music.common.controller.base.ItemClick) variable);
        }
        else if (25 == variableId) {
            setStatu((com.garlanix.music.sdk.playback.model.PlayStatus) variable);
        }
        else if (11 == variableId) {
            setInfo((com.garlanix.music.common.local.model.LocalMusicInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setView(@Nullable android.view.View View) {
        // Only stored: no dirty bit is set, no rebind is asked for, and executeBindings never
        // reads mView.
        this.mView = View;
    }
    @Nullable
    public android.view.View getView() {
        return mView;
    }

    public void setClick(@Nullable com.garlanix.music.common.controller.base.ItemClick Click) {
        // Bit 0x2 matches none of the masks 0x18, 0x10 or 0x14, so the rebind this asks for
        // changes no view. The click callbacks read mClick only when a click happens.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public com.garlanix.music.common.controller.base.ItemClick getClick() {
        return mClick;
    }

    public void setStatu(@Nullable com.garlanix.music.sdk.playback.model.PlayStatus Statu) {
        this.mStatu = Statu;
        synchronized(this) {
            // Bit 0x4 falls only under mask 0x14, so a new status reruns the playing animation and
            // leaves the text alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Nullable
    public com.garlanix.music.sdk.playback.model.PlayStatus getStatu() {
        return mStatu;
    }

    public void setInfo(@Nullable com.garlanix.music.common.local.model.LocalMusicInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x8 falls only under mask 0x18. For example, flags 0x8 give 0x8 & 0x18 = 0x8,
            // which refreshes the title and subtitle, while 0x8 & 0x14 = 0 skips the animation.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Nullable
    public com.garlanix.music.common.local.model.LocalMusicInfo getInfo() {
        return mInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change notification never marks this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the same lock the setters use. A setter that runs
        // during this pass sets fresh bits and causes another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoName = null;
        com.garlanix.music.common.controller.base.ItemClick click = mClick;
        com.garlanix.music.sdk.playback.model.PlayStatus statu = mStatu;
        com.garlanix.music.common.local.model.LocalMusicInfo info = mInfo;
        java.lang.String infoSingerName = null;

        if ((dirtyFlags & 0x18L) != 0) {



                // A null info leaves both strings null, and they go to setText as null.
                if (info != null) {
                    // read info.name
                    infoName = info.getName();
                    // read info.singerName
                    infoSingerName = info.getSingerName();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Listeners are attached only on a full refresh because the callbacks hold no values;
            // they look up mInfo and mClick when clicked.
            this.localOperating.setOnClickListener(mCallback9);
            this.mboundView0.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            com.garlanix.music.inland.myself.local.helper.ImageAnimationHelper.imageAnimation(this.localPlaying, statu);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.localSubTitle, infoSingerName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.localTitle, infoName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Case 1 comes from the row root and calls onRecyclerItemClick; case 2 comes from the
        // operating icon and calls onRecyclerOperateClick.
        switch(sourceId) {
            case 1: {
                // info
                LocalMusicInfo info = mInfo;
                // click
                ItemClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                // Without a handler the click is dropped. The info is passed on even when it is
                // null.
                if (clickJavaLangObjectNull) {
                    click.onRecyclerItemClick(callbackArg_0, info);
                }
                break;
            }
            case 2: {
                // info
                LocalMusicInfo info = mInfo;
                // click
                ItemClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.onRecyclerOperateClick(callbackArg_0, info);
                }
                break;
            }
        }
    }
    @NonNull
    public static LocalSingeRecylerviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocalSingeRecylerviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent and attach choice, which produces
        // this binding for the layout.
        return android.databinding.DataBindingUtil.<LocalSingeRecylerviewItemBinding>inflate(inflater, R.layout.local_singe_recylerview_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LocalSingeRecylerviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocalSingeRecylerviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.local_singe_recylerview_item, null, false), bindingComponent);
    }
    @NonNull
    public static LocalSingeRecylerviewItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocalSingeRecylerviewItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's root tag; any other view gets a RuntimeException that
        // names the tag it found.
        if (!"layout/local_singe_recylerview_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LocalSingeRecylerviewItemBinding(bindingComponent, view);
    }
}
