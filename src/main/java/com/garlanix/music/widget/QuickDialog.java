package com.garlanix.music.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 显示耗时操作的小对话框：模式 0 显示进度圈和消息，模式 1 只显示消息；按钮把点击交给 setOnClickListener 给的监听
 */
public class QuickDialog extends Dialog {

	private String mMessage = "";
	private int mMode = 0;
	private DialogInterface.OnClickListener mListener;
	private TextView mMessageView;
	private ProgressBar mProgress;
	private Button mButton;

	public QuickDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		mProgress = new ProgressBar(getContext());
		mMessageView = new TextView(getContext());
		mButton = new Button(getContext());
		mButton.setText(android.R.string.ok);
		layout.addView(mProgress);
		layout.addView(mMessageView);
		layout.addView(mButton);
		setContentView(layout);
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClick(QuickDialog.this, DialogInterface.BUTTON_POSITIVE);
				}
				dismiss();
			}
		});
		update();
	}

	public void setMessage(String message) {
		mMessage = message;
		update();
	}

	public void setMode(int mode) {
		mMode = mode;
		update();
	}

	public void setOnClickListener(DialogInterface.OnClickListener listener) {
		mListener = listener;
		update();
	}

	private void update() {
		if (mMessageView == null) {
			return;
		}
		mMessageView.setText(mMessage);
		mProgress.setVisibility(mMode == 0 ? View.VISIBLE : View.GONE);
		mButton.setVisibility(mListener != null ? View.VISIBLE : View.GONE);
	}
}
