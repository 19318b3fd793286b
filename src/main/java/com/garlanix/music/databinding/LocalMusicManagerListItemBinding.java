/*
 * Keeps one local-music row in step with two variables: an ItemClick and a LocalMusicInfo. Each
 * setter stores its value, sets a dirty bit (0x1 for click, 0x2 for info) and requests a rebind.
 * executeBindings later takes and clears the bits under the lock and writes only the views those
 * bits affect. The row's click listener is attached once, on a full bind. It looks up the current
 * click and info only when tapped, so changing either variable never needs it to be registered
 * again.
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

/**
 * Data-binding class for one row of the local music manager: a check icon that shows whether
 * the song is selected (info.canSkip), its name and singer; a tap on the row goes to
 * click.onRecyclerItemClick.
 */
public class LocalMusicManagerListItemBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.TextView localSubTitle;
    @NonNull
    public final android.widget.TextView localTitle;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * One listener object for the whole row, with source id 1, which routes taps back into
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // variables
    @Nullable
    private com.garlanix.music.common.controller.base.ItemClick mClick;
    @Nullable
    private com.garlanix.music.common.local.model.LocalMusicInfo mInfo;
    // dirty flag
    private long mDirtyFlags = -1L;

    public LocalMusicManagerListItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root; the bound views carry the tags binding_1 and up.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.localSubTitle = (android.widget.TextView) bindings[3];
        this.localSubTitle.setTag(null);
        this.localTitle = (android.widget.TextView) bindings[2];
        this.localTitle.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Queues the first full bind (bit 0x4). The listener and the views are therefore set even
        // if no variable is ever assigned; the texts and icon are then cleared to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the "bind everything" bit.
                mDirtyFlags = 0x4L;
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
        // Ids 4 and 11 are the ids this layout uses for click and info. A value of the wrong type
        // throws ClassCastException. Any other id returns false, which tells the caller the value
        // was not taken.
        if (4 == variableId) {
            setClick((com.garlanix.music.common.controller.base.ItemClick) variable);
        }
        else if (11 == variableId) {
            setInfo((com.garlanix.music.common.local.model.LocalMusicInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.garlanix.music.common.controller.base.ItemClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // OR-ing keeps bits that are already pending, so a click change does not cancel a
            // queued info change or full bind.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that property 4 changed. requestRebind
        // then schedules executeBindings.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public com.garlanix.music.common.controller.base.ItemClick getClick() {
        return mClick;
    }

    public void setInfo(@Nullable com.garlanix.music.common.local.model.LocalMusicInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and zeroed in one locked step. A setter that runs during this
            // bind therefore sets a fresh bit and gets its own rebind, and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlanix.music.common.local.model.LocalMusicInfo info = mInfo;
        java.lang.String infoName = null;
        java.lang.String infoSingerName = null;
        android.graphics.drawable.Drawable infoCanSkipDrawable = null;
        // Reached on info change (0x2) or full bind (0x4).
        if ((dirtyFlags & 0x6L) != 0) {
                // A null info leaves the name, singer and icon null. The writes below then blank
                // both texts and clear the image instead of keeping the previous row's values.
                if (info != null) {
                    // read info.name
                    infoName = info.getName();
                    // read info.singerName
                    infoSingerName = info.getSingerName();
                    // read info.canSkip ? select icon : normal icon
                    infoCanSkipDrawable = info.isCanSkip() ? getDrawableFromResource(mboundView1, R.drawable.local_music_select_icon) : getDrawableFromResource(mboundView1, R.drawable.local_music_normal_icon);
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener reads mClick and mInfo when tapped.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        // For example, setInfo alone leaves 0x2. That passes this 0x6 test but not the 0x4 test
        // above, so the texts and icon change while the listener stays as it is. setClick alone
        // (0x1) passes neither test and changes no view.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, infoCanSkipDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.localSubTitle, infoSingerName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.localTitle, infoName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // info
        LocalMusicInfo info = mInfo;
        // click
        ItemClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click != null
        clickJavaLangObjectNull = (click) != (null);
        // Both fields are read at tap time. A null click drops the tap. A null info is still
        // passed to onRecyclerItemClick as it is.
        if (clickJavaLangObjectNull) {
            click.onRecyclerItemClick(callbackArg_0, info);
        }
    }
    @NonNull
    public static LocalMusicManagerListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocalMusicManagerListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LocalMusicManagerListItemBinding>inflate(inflater, R.layout.local_music_manager_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LocalMusicManagerListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocalMusicManagerListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the returned root is detached.
        return bind(inflater.inflate(R.layout.local_music_manager_list_item, null, false), bindingComponent);
    }
    @NonNull
    public static LocalMusicManagerListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocalMusicManagerListItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose root tag is layout/local_music_manager_list_item_0 is accepted;
        // anything else throws before any view is mapped.
        if (!"layout/local_music_manager_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LocalMusicManagerListItemBinding(bindingComponent, view);
    }
}
