/*
 * Manages speaker groups on a single activity by swapping layouts, with stauts recording the
 * screen: 0 for the group list, 1 for picking speakers for a group, 2 for creating or renaming a
 * group. onCreate shows the list layout under a progress dialog while a background thread
 * refreshes the groups through PlayerHelper, and message 4098 then rebuilds the list. The adapters
 * report user actions through the BoxCombinationsItemObserver callbacks. Background results and
 * DeviceHelper calls come back through the message codes of mMsgHandler. The edited group's master
 * MAC and its old name are kept in fields between screens.
 */
package com.garlanix.music.set.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.adapter.BoxCombinationsAdapter;
import com.garlanix.music.adapter.BoxListAdapter;
import com.garlanix.music.bean.BoxCombinationsInfo;
import com.garlanix.music.bean.SlaverInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.BoxCombinationsItemObserver;
import com.garlanix.music.ui.BaseActivity;

import java.util.ArrayList;

public class MoreBoxSetActivity extends BaseActivity implements View.OnClickListener, BoxCombinationsItemObserver {
	Context mContext;

	BoxCombinationsAdapter mBoxCombinationsAdapter;
	BoxListAdapter boxListAdapter;
	/**
	 * Speakers on the selection screen: the group's current members followed by the other ordinary
	 * speakers; confirming passes this list to DeviceHelper.setGroupList.
	 */
	ArrayList<SlaverInfo> mPlayerInfos;
	/**
	 * Groups on the list screen; deleteMaster also synchronizes on this object.
	 */
	ArrayList<BoxCombinationsInfo> mBoxCombinationsInfos = new ArrayList<BoxCombinationsInfo>();
	/**
	 * MAC of the master in the group handed to addBoc; stays "" when that group has no master.
	 */
	String mOldBoxComMasterMac = "";
	/**
	 * Group name captured by update before a rename; setBoxCom compares the edited text with it.
	 */
	String mOldBoxComName = "";
	RelativeLayout mHeaderLayout;
	ImageButton mHeaderReturnHome;
	TextView mHeaderTitle;
	RelativeLayout mHeaderMore;
	EditText mCreateBoxCominationName;
	/**
	 * 0 list, 1 speaker selection, 2 create or rename; the return button relies on this value.
	 */
	int stauts = 0;
	boolean initStatus = false;

	public Handler mMsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Result of deleteMaster. arg1 0 removes the group in msg.obj and refreshes the list,
			// and arg1 1 reports failure. -1, sent when the group is not listed or has no master,
			// shows nothing.
			case 4097:
				if (msg.arg1 == 0) {// 删除成功
					if (mBoxCombinationsInfos != null && msg.obj != null) {
						mBoxCombinationsInfos.remove(msg.obj);
						mBoxCombinationsAdapter.notifyDataSetChanged();
					}
					UIHelper.ToastMessage(mContext, mContext.getString(R.string.alarm_set_ok));
				} else if (msg.arg1 == 1) {// 删除失败
					UIHelper.ToastMessage(mContext, mContext.getString(R.string.alarm_set_faild));
				}
				break;
			// Hides the progress dialog unless the activity is finishing, then rebuilds the list
			// screen from PlayerHelper's current groups.
			case 4098:
				if (!isFinishing()) {
					UIHelper.hideProgDialog();
				}
				boxCombination(null);
				break;
			case 4100:
				if (!isFinishing()) {
					UIHelper.hideProgDialog();
				}
				UIHelper.ToastMessage(mContext, R.string.set_box_com_faild);
				break;
			// A create-button click delayed until the soft keyboard is hidden; msg.obj carries the
			// button view.
			case 4099:
				setBoxCom((View) msg.obj);
				break;
			case 4101:
				// msg.obj should be a String; if the cast or the toast throws, the toast is
				// skipped.
				try {
					UIHelper.ToastMessage(mContext, (((String) msg.obj) + " " + mContext.getString(R.string.set_faild2)));
				} catch (Exception e) {
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		initStatus = false;
		// The progress dialog goes up before the worker thread starts and is hidden when 4098
		// arrives.
		UIHelper.showProgDialog(mContext, mContext.getString(R.string.reading));
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The 300 ms pause comes before the refresh; the list layout and its header
					// are set at once by tmpBoxComBination below.
					Thread.sleep(300);
				} catch (Exception e) {
				}
				PlayerHelper.get().updateBoxCombinations();
				mMsgHandler.sendEmptyMessage(4098);
			}
		}).start();
		tmpBoxComBination();
	}

	/**
	 * Shows the list layout with only its header filled; message 4098 fills the list later.
	 */
	private void tmpBoxComBination() {
		stauts = 0;
		setContentView(R.layout.activity_more_box_set);
		initHeader();
	}

	/**
	 * A null argument makes initBoxCombinationView reload the groups from PlayerHelper.
	 */
	private void boxCombination(ArrayList<BoxCombinationsInfo> boxCombinationsInfos) {
		stauts = 0;
		setContentView(R.layout.activity_more_box_set);
		initBoxCombinationView(boxCombinationsInfos);
	}

	/**
	 * 添加音箱到组合页面
	 * 
	 * @param boxCombinationsInfo
	 */
	private void addBox2Combination(BoxCombinationsInfo boxCombinationsInfo) {
		// setContentView inflates fresh views, so every screen switch must run its own init method
		// to rebind the header and its buttons.
		stauts = 1;
		setContentView(R.layout.box_list_layout);
		initBoxListView(boxCombinationsInfo);
	}

	private void createBoxCombination(BoxCombinationsInfo boxCombinationsInfo) {
		stauts = 2;
		setContentView(R.layout.create_box_combination);
		initCreateBoxCombination(boxCombinationsInfo);
	}

	/**
	 * With a group, this is a rename: the name is prefilled and the group is stored as the button
	 * tag, which setBoxCom uses to tell a rename from a create. The button is freshly inflated, so
	 * a new group starts with no tag.
	 */
	private void initCreateBoxCombination(BoxCombinationsInfo boxCombinationsInfo) {
		initHeader();
		mHeaderMore.setVisibility(View.GONE);
		mCreateBoxCominationName = (EditText) findViewById(R.id.box_combination_title);
		mCreateBoxCominationName.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 100);
		Button create = (Button) findViewById(R.id.create_box_combination_button);
		create.setOnClickListener(this);
		if (boxCombinationsInfo != null) {
			mCreateBoxCominationName.setText(boxCombinationsInfo.mBoxCombinationsName);
			create.setTag(boxCombinationsInfo);
		} else {
			mCreateBoxCominationName.setText("");
		}
		create.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 208);
		create.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 88);
	}

	/**
	 * 初始化列表
	 */
	private void initBoxListView(BoxCombinationsInfo boxCombinationsInfo) {
		// The header's "new" entry is hidden on this screen; only the list screen shows it again.
		initHeader();
		mHeaderMore.setVisibility(View.GONE);
		int newlyButtonWidth = UIHelper.computerBigScaleForHeight(mContext, 208);
		int newlyButtonHeight = UIHelper.computerBigScaleForHeight(mContext, 88);
		Button cancel = (Button) findViewById(R.id.add_box_cancel);
		Button sure = (Button) findViewById(R.id.add_box_sure);
		cancel.getLayoutParams().width = newlyButtonWidth;
		cancel.getLayoutParams().height = newlyButtonHeight;
		sure.getLayoutParams().width = newlyButtonWidth;
		sure.getLayoutParams().height = newlyButtonHeight;
		cancel.setOnClickListener(this);
		sure.setOnClickListener(this);
		getBoxList(boxCombinationsInfo);
	}

	/**
	 * 初始化
	 */
	private void initHeader() {
		// Must run after each setContentView because the header views are replaced; a click on
		// header_more opens the create screen.
		mHeaderLayout = (RelativeLayout) findViewById(R.id.header_layout);
		mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
		mHeaderReturnHome = (ImageButton) findViewById(R.id.header_return_home);
		mHeaderReturnHome.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 112);
		mHeaderReturnHome.setOnClickListener(this);
		mHeaderTitle = (TextView) findViewById(R.id.header_title);
		mHeaderTitle.setText(R.string.multi_speaker_setup);
		TextView moretext = (TextView) findViewById(R.id.header_more_text);
		mHeaderMore = (RelativeLayout) findViewById(R.id.header_more);
		ImageView moreImg = (ImageView) findViewById(R.id.header_search);
		moreImg.setVisibility(View.VISIBLE);
		moreImg.setBackgroundResource(R.drawable.morebox_img_head_new);
		moretext.setText(mContext.getString(R.string.newly_build));
		moretext.setVisibility(View.VISIBLE);
		// The icon is sized to the label's text size, so it is square and as tall as the "new"
		// text.
		moreImg.getLayoutParams().height = (int) moretext.getTextSize();
		moreImg.getLayoutParams().width = (int) moretext.getTextSize();
		((RelativeLayout.LayoutParams) mHeaderMore.getLayoutParams()).rightMargin = 0;
		mHeaderMore.setOnClickListener(this);
	}

	/**
	 * boxCombinationsInfo must be non-null. The group's members go first, then the ordinary
	 * speakers PlayerHelper returns for that member list, copied with clone so later changes to
	 * PlayerHelper's list do not reach this one.
	 */
	private void getBoxList(BoxCombinationsInfo boxCombinationsInfo) {
		mPlayerInfos = new ArrayList<SlaverInfo>();
		mPlayerInfos.addAll(boxCombinationsInfo.playListInfos);
		mPlayerInfos.addAll((ArrayList<SlaverInfo>) PlayerHelper.get().getOrdinaryBoxPlayerList(mPlayerInfos).clone());
		boxListAdapter = new BoxListAdapter(boxCombinationsInfo, mContext, this, boxCombinationsInfo.existMater);
		ListView listView = (ListView) findViewById(R.id.box_list);
		listView.setAdapter(boxListAdapter);
		boxListAdapter.setItems(mPlayerInfos);
	}

	/**
	 * With a list, the given groups come first, then the ones already held, and the given list
	 * becomes the field. With null, the field is cleared and refilled, and a failing PlayerHelper
	 * call leaves it empty. Either way, header_more is made visible again.
	 */
	private void initBoxCombinationView(ArrayList<BoxCombinationsInfo> boxCombinationsInfos) {
		initHeader();
		ListView listView = (ListView) findViewById(R.id.morebox_look_listview_layout);
		mBoxCombinationsAdapter = new BoxCombinationsAdapter(mContext, this);
		mBoxCombinationsAdapter.notifyDataSetChanged();
		if (boxCombinationsInfos != null) {
			boxCombinationsInfos.addAll(mBoxCombinationsInfos);
			mBoxCombinationsInfos = boxCombinationsInfos;
			mBoxCombinationsAdapter.setItems(mBoxCombinationsInfos);
		} else {
			mBoxCombinationsInfos.clear();
			try {
				mBoxCombinationsInfos.addAll(PlayerHelper.get().getBoxCombinationsList());
			} catch (Exception e) {
			}
			mBoxCombinationsAdapter.setItems(mBoxCombinationsInfos);
		}
		listView.setAdapter(mBoxCombinationsAdapter);
		mHeaderMore.setVisibility(View.VISIBLE);
	}

	public void init() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_return_home:
			// On the list screen, return closes the activity; on the other screens it goes back to
			// the list. On the create screen, if hiding the keyboard returns true, the list is
			// rebuilt after 500 ms through 4098 instead.
			if (stauts != 1 && stauts != 2) {
				finish();
			} else {
				if (stauts == 2) {
					if (UIHelper.hideSoftInputFromWindow(mContext, findViewById(R.id.box_combination_title))) {
						mMsgHandler.sendEmptyMessageDelayed(4098, 500);
						return;
					}
				}
				boxCombination(null);
			}
			break;
		case R.id.header_more:
			createBoxCombination(null);
			break;
		case R.id.add_box_sure:
			// Saving needs the adapter's isOneMaster check to pass. The group, the selected
			// speakers and the old master MAC go to DeviceHelper together with the handler.
			if (boxListAdapter.isOneMaster()) {
				UIHelper.showProgDialog(mContext, mContext.getString(R.string.set_watting));
				DeviceHelper.setGroupList(boxListAdapter.boxCombinationsInfo, mPlayerInfos, mMsgHandler, mOldBoxComMasterMac);
			} else {
				UIHelper.ToastMessage(mContext, R.string.no_master);
			}
			break;
		case R.id.add_box_cancel:
			boxCombination(null);
			break;
		case R.id.create_box_combination_button:
			// If the keyboard was open, the click is replayed through 4099 after 500 ms, once
			// hiding has finished.
			if (UIHelper.hideSoftInputFromWindow(mContext, findViewById(R.id.box_combination_title))) {
				Message message = Message.obtain();
				message.obj = view;
				message.what = 4099;
				mMsgHandler.sendMessageDelayed(message, 500);
			} else {
				setBoxCom(view);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * A tagged button means a rename. The rename is sent when the old name is "" or differs from
	 * the text. For example, update on "Kitchen" with the text still "Kitchen" just returns to the
	 * list, while "Den" renames the group object in place and sends it with a null speaker list
	 * and an empty MAC. An untagged button with a non-empty name creates a new group and opens the
	 * speaker selection through addBoc.
	 */
	private void setBoxCom(View view) {
		if (view.getTag() != null) {
			if (mOldBoxComName.equals("") || !mOldBoxComName.equals(mCreateBoxCominationName.getText().toString())) {// 修改名字
				UIHelper.showProgDialog(mContext, mContext.getString(R.string.set_watting));
				BoxCombinationsInfo boxcom = (BoxCombinationsInfo) view.getTag();
				boxcom.mBoxCombinationsName = mCreateBoxCominationName.getText().toString();
				mBoxCombinationsAdapter.notifyDataSetChanged();
				DeviceHelper.setGroupList(boxcom, null, mMsgHandler, "");
			} else {
				boxCombination(null);
			}
		} else {
			if (checkInputName(mCreateBoxCominationName)) {
				BoxCombinationsInfo boxcom = new BoxCombinationsInfo();
				boxcom.mBoxCombinationsName = mCreateBoxCominationName.getText().toString();
				addBoc(boxcom);
			}
		}
	}

	/**
	 * 检查是否为空
	 */
	private boolean checkInputName(EditText editText) {
		boolean flag = false;
		// Only an exactly empty string is rejected, so a name made of spaces passes; on rejection
		// the hint turns red.
		if (!editText.getText().toString().equals("")) {
			flag = true;
		} else {
			editText.setHintTextColor(mContext.getResources().getColor(R.color.red));
			editText.setHint(R.string.input_combination_name);
		}
		return flag;
	}

	@Override
	public void addBoc(BoxCombinationsInfo boxCombinationsInfo) {
		// Every member is scanned, so with several masters the last MAC wins; with none, the field
		// stays "".
		mOldBoxComMasterMac = "";
		int slaverSize = boxCombinationsInfo.playListInfos.size();
		if (slaverSize > 0) {
			for (int i = 0; i < slaverSize; i++) {
				if (boxCombinationsInfo.playListInfos.get(i).isMaster) {
					mOldBoxComMasterMac = boxCombinationsInfo.playListInfos.get(i).mac;
				}
			}
		}
		addBox2Combination(boxCombinationsInfo);
	}

	@Override
	public void deleteMaster(final BoxCombinationsInfo boxCombinationsInfo) {
		// The background thread deletes through the first master's MAC. The group goes into
		// msg.obj so that 4097 can remove that same object on the UI thread.
		synchronized (mBoxCombinationsInfos) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					int flag = -1;
					if (mBoxCombinationsInfos.contains(boxCombinationsInfo)) {
						int slaverSize = boxCombinationsInfo.playListInfos.size();
						if (slaverSize > 0) {
							for (int i = 0; i < slaverSize; i++) {
								SlaverInfo slaverInfo = boxCombinationsInfo.playListInfos.get(i);
								if (slaverInfo.isMaster) {
									flag = DeviceHelper.deleteBoxCom(slaverInfo, slaverInfo.mac);
									break;
								}
							}
						}
					}
					Message message = Message.obtain();
					message.obj = boxCombinationsInfo;
					message.what = 4097;
					message.arg1 = flag;
					mMsgHandler.sendMessage(message);
				}
			}).start();
		}
	}

	@Override
	public void update(BoxCombinationsInfo boxCombinationsInfo) {
		// The old name is recorded before the rename screen opens, so setBoxCom can detect an
		// unchanged name.
		mOldBoxComName = boxCombinationsInfo.mBoxCombinationsName;
		createBoxCombination(boxCombinationsInfo);
	}

	@Override
	public void setMaster(int position, boolean flag) {

	}

	@Override
	public void setSlaver(int position, boolean flag) {

	}
}
