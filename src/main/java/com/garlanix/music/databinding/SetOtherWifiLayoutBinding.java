/*
 * Holds the views of a screen with a toolbar, two ValidateEditText fields, six radio buttons
 * inside a RadioGroupEx, a title text and a button. It takes no variables. Its one binding job,
 * run on the first executeBindings after invalidateAll, is to tag each radio button with an
 * EncryptionEnum value that code holding the binding can read back. The constructor maps the views
 * into a 13-slot array and clears the radio buttons' tags. Instances come from the static inflate
 * and bind methods, which check the root view's layout tag.
 */
package com.garlanix.music.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.R;

public class SetOtherWifiLayoutBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids take slots 7 to 12 of the 13-slot array. The root is slot 0, and the six
        // radio buttons, found without ids, take slots 1 to 6.
        sViewsWithIds.put(R.id.tool_bar, 7);
        sViewsWithIds.put(R.id.other_wifi_ssid, 8);
        sViewsWithIds.put(R.id.encryption_radio_group, 9);
        sViewsWithIds.put(R.id.input_pass_title, 10);
        sViewsWithIds.put(R.id.other_wifi_pass, 11);
        sViewsWithIds.put(R.id.connection_other_wifi_button, 12);
    }
    // views
    @NonNull
    public final android.widget.Button connectionOtherWifiButton;
    @NonNull
    public final com.garlanix.music.widget.RadioGroupEx encryptionRadioGroup;
    @NonNull
    public final android.widget.TextView inputPassTitle;
    @NonNull
    private final android.support.v7.widget.LinearLayoutCompat mboundView0;
    @NonNull
    public final com.garlanix.music.common.widget.view.ValidateEditText otherWifiPass;
    @NonNull
    public final com.garlanix.music.common.widget.view.ValidateEditText otherWifiSsid;
    @NonNull
    public final android.widget.RadioButton radioButton1;
    @NonNull
    public final android.widget.RadioButton radioButton2;
    @NonNull
    public final android.widget.RadioButton radioButton3;
    @NonNull
    public final android.widget.RadioButton radioButton4;
    @NonNull
    public final android.widget.RadioButton radioButton5;
    @NonNull
    public final android.widget.RadioButton radioButton6;
    @NonNull
    public final android.support.v7.widget.Toolbar toolBar;
    // dirty flag
    private long mDirtyFlags = -1L;

    public SetOtherWifiLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.connectionOtherWifiButton = (android.widget.Button) bindings[12];
        this.encryptionRadioGroup = (com.garlanix.music.widget.RadioGroupEx) bindings[9];
        this.inputPassTitle = (android.widget.TextView) bindings[10];
        this.mboundView0 = (android.support.v7.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.otherWifiPass = (com.garlanix.music.common.widget.view.ValidateEditText) bindings[11];
        this.otherWifiSsid = (com.garlanix.music.common.widget.view.ValidateEditText) bindings[8];
        this.radioButton1 = (android.widget.RadioButton) bindings[1];
        // Each radio button's tag is cleared here, before executeBindings writes an EncryptionEnum
        // into it.
        this.radioButton1.setTag(null);
        this.radioButton2 = (android.widget.RadioButton) bindings[2];
        this.radioButton2.setTag(null);
        this.radioButton3 = (android.widget.RadioButton) bindings[3];
        this.radioButton3.setTag(null);
        this.radioButton4 = (android.widget.RadioButton) bindings[4];
        this.radioButton4.setTag(null);
        this.radioButton5 = (android.widget.RadioButton) bindings[5];
        this.radioButton5.setTag(null);
        this.radioButton6 = (android.widget.RadioButton) bindings[6];
        this.radioButton6.setTag(null);
        this.toolBar = (android.support.v7.widget.Toolbar) bindings[7];
        setRootTag(root);
        // Marks the single bit, so the first pass writes the radio tags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses, and only this method sets it, so the
                // radio tags are rewritten only after an invalidateAll.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Both the initial -1 and a pending 0x1 count as work not yet done.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, yet every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so an invalidateAll during this pass
            // sets the bit again and causes one more pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

                // The tag of the selected button can then be read as its encryption choice instead
                // of matching view ids. The six buttons map in order to NONE, WEP, WPA, WPA2, WPAS
                // and WPA2S.
                this.radioButton1.setTag(com.garlanix.music.common.model.EncryptionEnum.NONE);
                this.radioButton2.setTag(com.garlanix.music.common.model.EncryptionEnum.WEP);
                this.radioButton3.setTag(com.garlanix.music.common.model.EncryptionEnum.WPA);
                this.radioButton4.setTag(com.garlanix.music.common.model.EncryptionEnum.WPA2);
                this.radioButton5.setTag(com.garlanix.music.common.model.EncryptionEnum.WPAS);
                this.radioButton6.setTag(com.garlanix.music.common.model.EncryptionEnum.WPA2S);
        }
    }
    @NonNull
    public static SetOtherWifiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SetOtherWifiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent and attach choice, which produces
        // this binding for the layout.
        return android.databinding.DataBindingUtil.<SetOtherWifiLayoutBinding>inflate(inflater, R.layout.set_other_wifi_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SetOtherWifiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SetOtherWifiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.set_other_wifi_layout, null, false), bindingComponent);
    }
    @NonNull
    public static SetOtherWifiLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SetOtherWifiLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's root tag; any other view gets a RuntimeException that
        // names the tag it found.
        if (!"layout/set_other_wifi_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SetOtherWifiLayoutBinding(bindingComponent, view);
    }
}
