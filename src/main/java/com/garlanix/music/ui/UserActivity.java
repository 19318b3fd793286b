package com.garlanix.music.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.AppResMgr;
import com.garlanix.music.R;
import com.garlanix.music.adapter.ImgItemAdapter;
import com.garlanix.music.adapter.UserManagerListAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.Const;
import com.garlanix.music.api.NetworkTool;
import com.garlanix.music.bean.UserOptInfo;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class UserActivity extends BaseActivity{
    private Context mContext;
    private RelativeLayout mHeaderLayout;
    private ImageButton mBack2Home;
    private RelativeLayout mUserTopLayout;
    private ListView mUserManagerListView;
    private UserManagerListAdapter mUserManagerAdapter;
    private RelativeLayout mUserTopInfoLayout;
    private ImageView mHead_icon;
    private ImageView mChange_head_icon;
    private TextView mChange_icon_tip;
    /**
     * Option rows shown by the manager list, built by initData; it holds three entries, or two
     * when the password row is removed.
     */
    private ArrayList<UserOptInfo> mOptList = new ArrayList<UserOptInfo>();
    private TextView mTopLeftView;
    private TextView mTopTitle;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private TextView mNickNameView;
    private String mCoverPath = "";
    /**
     * Account type read by initUserInfo; the value "other" blocks the change-password action.
     */
    private String loginType  = "";
    /**
     * Parallel to mManagerImages: index i pairs a row title with its icon. Item clicks compare
     * titles against indexes 0, 1 and 2, so reordering this array changes which action a row runs.
     */
    private int[] mManagerNames = { R.string.modify_user_name, R.string.modify_user_pass ,
    		                        R.string.exit_land};
    private int[] mManagerImages = { AppResMgr.drawable_input_user_flag, 
    		                         AppResMgr.drawable_input_pass_flag ,
    		                         AppResMgr.drawable_my_user_exit};
	/**
	 * Every message first hides the progress dialog. 4097 and 4098 come from the logout receiver
	 * (success closes the screen), and 4099 comes from the save thread and hides the Save text
	 * again.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			UIHelper.hideProgDialog();
			if(msg.what == 4097) {
				UIHelper.ToastMessage(mContext, R.string.alredy_exit);
				finish();
			} else if(msg.what == 4098) {
				UIHelper.ToastMessage(mContext, R.string.send_request_faild);
			} else if (msg.what == 4099) {
			    UIHelper.hideProgDialog();
			    mTopLeftView.setVisibility(View.INVISIBLE);
                UIHelper.ToastMessage(mContext, R.string.save_success);
            }
			
		};
	};
	/**
	 * A missing "flag" extra reads as false, so it is reported as a failed request. The receiver
	 * posts to mHandler instead of changing views itself.
	 */
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
        	if(intent.getAction().equals(BroadcastUtil.BROADCAST_LOGINOUT)) {
        		boolean flag = intent.getBooleanExtra("flag", false);
        		if(flag) {
        			mHandler.sendEmptyMessage(4097);
        		} else {
        			mHandler.sendEmptyMessage(4098);
        		}
        	}
           }
    };
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_layout);
		mContext = this;
		// Order matters: initData fills mOptList before initViews builds the adapter from it, and
		// initViews must run before initUserInfo because that method writes into mNickNameView and
		// mHead_icon.
		initData();
		initViews();
		registerBroadcast();
		initUserInfo();
		// initUserInfo has already loaded the server picture, so a restored path is previewed
		// again only when it is non-empty and differs from that picture URL. setCoverImage also
		// makes the Save text visible again.
		if (savedInstanceState != null) {
            String tmpPath = savedInstanceState.getString("mCoverPath");
            String userPic = AppContext.mUserHelper.getPicUrl();
            AppContext.writeLog("app_debug", "savedInstanceState"+tmpPath+"\nuserPic--"+userPic);
            if(!tmpPath.equals("") && !tmpPath.equals(userPic)) {
                if(mCoverPath.equals(tmpPath)) {
                } else {
                    mCoverPath = tmpPath;
                    setCoverImage(mCoverPath);
                }
            }
            
        }
	    
	}
	
	public void initData() {
	    for (int i = 0; i < mManagerNames.length; i++) {
	        UserOptInfo opt = new UserOptInfo();
	        opt.name = this.getResources().getString(mManagerNames[i]);
	        opt.image = mManagerImages[i];
	        opt.status = 0;
	        mOptList.add(opt);
        }
	    /*如果是QQ，微信登录则没有修改密码一项*/
	    String loginType = AppConfig.getUserAccount(mContext).get("type");
	    if(loginType.equals("other")) {
	        // Drops the change-password row at index 1. For example, [rename, password, exit]
	        // becomes [rename, exit].
	        mOptList.remove(1);
	    }
	}

	public void initViews() {
		mHeaderLayout  = (RelativeLayout)findViewById(R.id.user_info_header);
		// Sizes here are design values scaled to the device by computerBigScaleForHeight, for
		// example 112 for the header height and the back button width.
		mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
		mHeaderLayout.setBackgroundColor(getResources().getColor(R.color.color10));
		mBack2Home = (ImageButton)findViewById(R.id.header_return_home);
		mBack2Home.setOnClickListener(thisClickListener);
		mBack2Home.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 112);
		mBack2Home.setBackgroundResource(R.drawable.back_selector);
		mNickNameView = (TextView)findViewById(R.id.user_nickname);
		mNickNameView.setOnClickListener(thisClickListener);
		mUserTopLayout = (RelativeLayout)findViewById(R.id.user_top_part);
		mUserManagerListView = (ListView)findViewById(R.id.user_manager_opt_list);
		mUserTopInfoLayout = (RelativeLayout)findViewById(R.id.user_top_part_info);
		mHead_icon= (ImageView)findViewById(R.id.user_header_image);
		mHead_icon.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 120);
		mHead_icon.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 120);
		mHead_icon.setOnClickListener(thisClickListener);
		mChange_head_icon = (ImageView)findViewById(R.id.iv_change_icon);
		mChange_icon_tip = (TextView)findViewById(R.id.tv_change_icon);
		mChange_head_icon.setOnClickListener(thisClickListener);
		mChange_icon_tip.setOnClickListener(thisClickListener);
		mUserTopInfoLayout.setOnClickListener(thisClickListener);
		if(UIHelper.isPad(mContext)) {
			mChange_icon_tip.setTextSize(UIHelper.adjustFontSize(mContext, UIHelper.getTextViewFontSize(mContext)));
		} else {
			int titleSize = UIHelper.getFontSizeByPic(mContext, 30, 1280);
			mChange_icon_tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
		}
		RelativeLayout.LayoutParams mUserTopLayoutLp = (RelativeLayout.LayoutParams)mUserTopLayout.getLayoutParams();
		mUserTopLayoutLp.setMargins(0, 0, 0, UIHelper.computerBigScaleForHeight(mContext, 10));
		RelativeLayout.LayoutParams mChangeLp = (RelativeLayout.LayoutParams)mChange_head_icon.getLayoutParams();
		mChangeLp.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
        mChangeLp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 10);
		RelativeLayout.LayoutParams mHead_iconLp = (RelativeLayout.LayoutParams)mHead_icon.getLayoutParams();
		mHead_iconLp.setMargins(UIHelper.computerBigScaleForHeight(mContext, 20), 
				                UIHelper.computerBigScaleForHeight(mContext, 20), 
				                0, 
				                UIHelper.computerBigScaleForHeight(mContext, 20));
		RelativeLayout.LayoutParams mUserTopInfoLayoutLp = (RelativeLayout.LayoutParams)mUserTopInfoLayout.getLayoutParams();
		mUserTopInfoLayoutLp.leftMargin  = UIHelper.computerBigScaleForHeight(mContext, 30);
		mTopTitle = (TextView)findViewById(R.id.header_title);
		mTopTitle.setText(getResources().getString(R.string.personal_info));
		mTopTitle.setTextColor(getResources().getColor(R.color.white));
		mTopLeftView = (TextView)findViewById(R.id.header_more_text);
		// mTopLeftView acts as the Save button. It stays hidden until setCoverImage shows it and
		// is hidden again by message 4099.
		mTopLeftView.setVisibility(View.INVISIBLE);
		mTopLeftView.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		
		mUserManagerAdapter = new UserManagerListAdapter(mContext, mOptList);
		mUserManagerAdapter.notifyDataSetChanged();
		mUserManagerListView.setAdapter(mUserManagerAdapter);
        initUserInfo();
        mTopLeftView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                UIHelper.showProgDialog(mContext, mContext.getString(R.string.save_waitting));
                // The upload runs off the main thread. Message 4099 is sent after either branch
                // returns, which closes the dialog opened above.
                new Thread() {
					public void run() {
						// Bundled covers are sent by their resource string in mode 2 with a
						// context. The length check requires exactly three dot-separated parts,
						// for example "R.drawable.playlist_default3" splits into R, drawable and
						// playlist_default3.
						if (mCoverPath.startsWith("R.drawable")) {
							String[] tmp = mCoverPath.split("\\.");
							if(tmp.length == 3) {
							    NetworkTool.uploadImage(mCoverPath, "", "userinfo", mContext, 2);
							}
						} else {
							// strip the "file://" prefix
							NetworkTool.uploadImage(mCoverPath.substring(7), "", "userinfo", null, 1);
						}
						// Cleared whatever the upload did, so a later save or a restored state
						// does not send the same choice again.
						mCoverPath = "";
						mHandler.sendEmptyMessage(4099);
					};
				}.start();
            }
        });
        
        mUserManagerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The row's UserOptInfo is read from the tag on its title view and matched by its
                // title text. This keeps the dispatch correct whether or not the password row was
                // removed from the list.
                UserOptInfo opt = (UserOptInfo)arg1.findViewById(R.id.user_manager_opt_title).getTag();
                if(opt != null) {
                    if(opt.name.equals(getResources().getString(mManagerNames[2]))) {
                        UIHelper.showProgDialog(mContext, getResources().getString(R.string.send_request));
                        AppContext.mUserHelper.loginOut(mContext);
                    } else if(opt.name.equals(getResources().getString(mManagerNames[0]))) {
                        Intent intent = new Intent(mContext,ModifyUserNameActivity.class);
                        mContext.startActivity(intent);
                    } else if(opt.name.equals(getResources().getString(mManagerNames[1]))) {
                        // Accounts of type "other" get a toast here instead of the password
                        // screen.
                        if(loginType.equals("other")) {
                    		UIHelper.ToastMessage(mContext, R.string.qq_or_wechat_not_modify);
                    	} else {
                			Intent intent = new Intent(mContext,ModifyUserPasswordActivity.class);
                            mContext.startActivity(intent);
                    	}
                    }
                }
            }
        });
	}
	
	public void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastUtil.BROADCAST_LOGINOUT);
        // Registered once per onCreate and released in onDestroy.
        mContext.registerReceiver(mListenerReceiver, filter);
    }
	
	public void initUserInfo() {
	    loginType = AppConfig.getUserAccount(mContext).get("type");
	    String name = AppContext.mUserHelper.getNickName();
	    // An empty nickname falls back to the account user name.
	    if(name.equals("")) {
	        name = AppContext.mUserHelper.getUserName();
	    }
	    mNickNameView.setText(name);
	    DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.singer_default)
                .showImageForEmptyUri(R.drawable.singer_default)
                .showImageOnFail(R.drawable.singer_default)
                .cacheInMemory()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader.displayImage(mContext, 
                                 AppContext.mUserHelper.getPicUrl(), 
                                 mHead_icon, 
                                 options, 
                                 12, 
                                 1);
	}
	
	@Override
	public void onResume() {
	    // Refreshes the name on every return to this screen, so a change made in
	    // ModifyUserNameActivity shows up without recreating it.
	    if(AppContext.mUserHelper.isLogin()) {
	        String name = AppContext.mUserHelper.getNickName();
	        if(name.equals("")) {
	            name = AppContext.mUserHelper.getUserName();
	        }
	        mNickNameView.setText(name);
	    }
	    super.onResume();
	}
	
	/**
	 * The four avatar-related views all open the same cover picker, and the nickname opens the
	 * rename screen like the first list row does.
	 */
	public View.OnClickListener thisClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.header_return_home:
				finish();
				break;
			case R.id.user_header_image:
			case R.id.user_top_part_info:
			case R.id.iv_change_icon:
			case R.id.tv_change_icon:
				changeCoverImage();
				break;
			case R.id.user_nickname:
				Intent intent = new Intent(mContext,ModifyUserNameActivity.class);
                mContext.startActivity(intent);
			}
		}
	};
	
/**
 * Builds a full-width dialog with a three-row source list (album, camera, bundled covers) above a
 * grid of eight bundled drawables. Its height is sized to fit both views.
 */
public void changeCoverImage() {
        
        final int[] items ={R.drawable.playlist_default1,R.drawable.playlist_default2,
                R.drawable.playlist_default3,R.drawable.playlist_default4,
                R.drawable.playlist_default5,R.drawable.playlist_default6,
                R.drawable.playlist_default7,R.drawable.playlist_default8};
        
        String item1Title = getResources().getString(R.string.photo);
        String item2Title = getResources().getString(R.string.camera);
        String item3Title = getResources().getString(R.string.system_comes);
        
        final Dialog dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
        final Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    	lp.width = UIHelper.getScreenWidth(mContext);
    	
    	LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.cover_image_layout, null);
        // photo album, camera, built-in covers
        final ListView listView = (ListView)view.findViewById(R.id.cover_text_lisview);
        listView.getLayoutParams().width = UIHelper.getScreenWidth(mContext);
        listView.setAdapter(new ArrayAdapter<String>(mContext, 
                                                     R.layout.select_language_item, 
                                                     new String[] { item1Title,item2Title,item3Title }));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                    long id) {
                // Rows 0 and 1 close the dialog and start an external activity using the row
                // position as the request code, which onActivityResult switches on. Row 2 starts
                // nothing and leaves the dialog open so the grid can be used.
                if(position == 0 || position == 1) {
                    dialog.dismiss();
                }
                 switch (position) {
                    case 0:
                        Intent picture = new Intent(Intent.ACTION_PICK, 
                                 MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
                        startActivityForResult(picture, 0);
                        break;
                    case 1:
                        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(camera, 1);
                        break;
                    default:
                        break;
                }
            }
        });
        
        ImgItemAdapter adapter = new ImgItemAdapter(items,mContext);
        final GridView gridView = (GridView)view.findViewById(R.id.cover_image_gridview);
        gridView.setAdapter(adapter);
        RelativeLayout.LayoutParams gvLp = (RelativeLayout.LayoutParams)gridView.getLayoutParams();
        int padding = UIHelper.computerBigScaleForHeight(mContext, 20);
        gvLp.topMargin = padding / 2;
        gvLp.leftMargin = padding;
        gvLp.rightMargin = padding;
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                dialog.dismiss();
                try {
                    // Turns the drawable id into its name string, for example
                    // "R.drawable.playlist_default5", which setCoverImage and the save thread both
                    // parse.
                    mCoverPath = "R."+getResources().getResourceTypeName(items[position])+"."+
                                 getResources().getResourceEntryName(items[position]);
                } catch (Exception e) {
                    mCoverPath = "R.drawable.chinese_music";
                }
                setCoverImage(mCoverPath);
            }
        });

        int gridHeight = UIHelper.setGridViewHeightBasedOnChildren(gridView);
        int listHeight = UIHelper.setListViewHeightBasedOnChildren2(listView);
        // Sums the grid, the list and four paddings. For example, a 400 px grid, a 150 px list and
        // a padding of 20 give 400 + 150 + 80 = 630.
        lp.height = gridHeight + listHeight + padding *3 + padding;
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
        case 0:
            if(requestCode == 0  && resultCode == Activity.RESULT_OK  
            && null != data) {
                Uri selectedImage = data.getData();
                
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // The picked content URI is resolved to a file path through the DATA column. A
                // null cursor, a missing column or an empty result all leave mCoverPath unchanged.
                Cursor c = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (c == null) {
                    break;
                }
                int columnIndex = c.getColumnIndex(filePathColumn[0]);
                String picturePath = null;
                if (columnIndex >= 0 && c.moveToFirst()) {
                    picturePath = c.getString(columnIndex);
                }
                c.close();
                if (picturePath == null) {
                    break;
                }
                // The suffix test is case-sensitive, so "a.jpg" is accepted but "a.JPG" is
                // rejected with the toast.
                if(picturePath.endsWith("bmp")||picturePath.endsWith("jpg")||picturePath.endsWith("png")){
                	mCoverPath = "file://"+picturePath;
                	setCoverImage(mCoverPath);
                }else{
                	UIHelper.ToastMessage(mContext, R.string.not_support_gif);
                }
            }
            break;
        case 1:
            if(requestCode == 1 && resultCode == Activity.RESULT_OK  
                    && null != data) {
                // The camera result carries a bitmap in the "data" extra. Nothing is written, and
                // the choice is unchanged, unless external storage is mounted.
                String sdState = Environment.getExternalStorageState();
                if(!sdState.equals( Environment.MEDIA_MOUNTED)) {
                    return;
                }
                DateFormat df = new DateFormat();
                // The file name is built from the current time with the given pattern plus ".jpg".
                String name = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
               
                FileOutputStream fout = null;
                File file = new File(Const.HAME_FOLDER);
                file.mkdirs();
                // The folder path and the file name are joined as-is, with no separator added
                // between them.
                String filePath = file.getPath()+name;
                try {
                    fout = new FileOutputStream(filePath);
                    // Writes the bitmap as JPEG at quality 100. The finally block flushes and
                    // closes the stream only if it was opened.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (fout != null) {
                        try {
                            fout.flush();
                            fout.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                
                mCoverPath = "file://"+filePath;
                setCoverImage(mCoverPath);
            }
        default:
            break;
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending choice so onCreate can show it again after recreation.
        outState.putString("mCoverPath", mCoverPath);
    }
    
    /**
     * Shows pic in the avatar view. An "R.drawable.<name>" string is resolved with getIdentifier
     * on its last segment, and anything else is passed to the image loader. Either way the Save
     * text becomes visible.
     */
    public void setCoverImage(String pic) {
    	try {
			DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.singer_default)
					.showImageForEmptyUri(R.drawable.singer_default)
					.showImageOnFail(R.drawable.singer_default)
					.cacheInMemory()
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.cacheOnDisc()
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			if(pic.startsWith("R.drawable")) {
				String[] tmp = pic.split("\\.");
				if(tmp.length == 3) {
					mHead_icon.setImageResource(getResources().getIdentifier(
							tmp[tmp.length - 1], "drawable", AppContext.getPackageName(mContext)));
				}
			} else {
				imageLoader.displayImage(mContext, pic , mHead_icon, options, 12, 2, 5.0F);
			}
            mTopLeftView.setVisibility(View.VISIBLE);
            mTopLeftView.setText(getResources().getString(R.string.save));
		} catch (Exception e) {
	        AppContext.writeLog("app_debug", "setCoverImage"+e.toString());
			e.printStackTrace();
		}
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in registerBroadcast.
		mContext.unregisterReceiver(mListenerReceiver);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back keeps its normal behavior. Every other key is consumed here and forwarded as a
	    // broadcast that carries its key code.
	    if(keyCode == KeyEvent.KEYCODE_BACK) {
	        return super.onKeyDown(keyCode, event) ;
	    } else {
	    	Intent intent = new Intent(BroadcastUtil.BROADCAST_VOL_CHANGE_NOTIFY);
        	intent.putExtra("keycode", keyCode);
        	mContext.sendBroadcast(intent);
	        return true;
	    }
	}

}
