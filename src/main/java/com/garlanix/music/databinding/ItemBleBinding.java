/*
 * Binds the item_ble row layout. The constructor finds the root, icon and name views by their
 * binding tags, clears those tags, and exposes the icon and name as public fields for the adapter
 * to fill. The layout declares no variables, so a rebind only clears the dirty flag and never
 * touches the views. Every static inflate and bind helper ends in the constructor, either through
 * DataBindingUtil or directly after the root tag has been checked.
 */
package com.garlanix.music.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.R;

/**
 * Data-binding class for one Bluetooth device row: the icon and the name, filled in by the
 * adapter. The layout binds no variables.
 */
public class ItemBleBinding extends android.databinding.ViewDataBinding  {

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
    public final com.facebook.drawee.view.SimpleDraweeView deviceIconImageView;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView name;
    // variables
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemBleBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root, 1 the icon and 2 the name, both mapped by tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.deviceIconImageView = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        // Clearing the tag after mapping leaves the view's tag free; the mapped reference stays in
        // the field.
        this.deviceIconImageView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (android.widget.TextView) bindings[2];
        this.name.setTag(null);
        // Attaches this binding to the root view so DataBindingUtil can find it from that view
        // later.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x1 left by invalidateAll, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no variables to push into the views. Clearing the flag is what makes
            // hasPendingBindings return false after the first bind.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // callback impls
    @NonNull
    public static ItemBleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemBleBinding>inflate(inflater, R.layout.item_ble, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemBleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBleBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with no parent and attachToRoot false gives a detached row whose layout params
        // are not resolved against any parent.
        return bind(inflater.inflate(R.layout.item_ble, null, false), bindingComponent);
    }
    @NonNull
    public static ItemBleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBleBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from item_ble carries the root tag layout/item_ble_0. Any other view is
        // rejected with a RuntimeException before any views are mapped.
        if (!"layout/item_ble_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBleBinding(bindingComponent, view);
    }
}
