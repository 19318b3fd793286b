/*
 * Bottom sheet that offers two ways to end a timer: when playback ends, or at a custom time.
 * onAttach looks for the listener first on the host activity and then on the parent fragment. Each
 * option notifies that listener and then dismisses the sheet.
 */
package com.garlanix.music.common.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.common.R;

public class SelectTimerEndTypeDialog extends BottomSheetDialogFragment {

    /**
     * Null when neither the activity nor the parent fragment implements the listener, and null
     * again after onDetach.
     */
    private SelectTimerEndTypeDialogListener mListener;

    public static SelectTimerEndTypeDialog newInstance() {
        return new SelectTimerEndTypeDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity takes priority. A nested sheet whose activity also implements the interface
        // reports to the activity, not to its parent fragment.
        if (context instanceof SelectTimerEndTypeDialogListener) {
            mListener = (SelectTimerEndTypeDialogListener) context;
        } else {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof SelectTimerEndTypeDialogListener) {
                mListener = (SelectTimerEndTypeDialogListener) parentFragment;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_timer_end_type, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.timer_play_end).setOnClickListener(this::onTimerPlayEndClick);
        view.findViewById(R.id.timer_custom_end_time).setOnClickListener(this::onTimerCustom);
    }

    public void onTimerPlayEndClick(View view) {
        // The listener is called before dismiss, so mListener has not yet been cleared by
        // onDetach.
        mListener.onEndTimePlayEnd();
        dismiss();
    }

    public void onTimerCustom(View view) {
        mListener.onEndTimeCustom();
        dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    public interface SelectTimerEndTypeDialogListener {
        public void onEndTimePlayEnd();
        public void onEndTimeCustom();
    }
}
