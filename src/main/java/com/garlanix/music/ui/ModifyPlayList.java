/*
 * Runs the screen for creating or editing a playlist's name, description and cover, in one of four
 * modes picked by the integer `to` in the "additional" intent extra: 0 and 1 create a local or
 * online playlist, 2 renames a local one, and 3 edits an online one. The chosen cover is stored as
 * one string in mCoverPath, either "R.drawable.<name>" for a built-in image or a URI for a
 * gallery, camera or existing picture, and setCoverImage turns that string into the displayed
 * image. saveNewPlayList validates the inputs and passes the request to a local, online or user
 * helper together with mMsgHandler. The handler then reads the reply by message code, hides the
 * progress dialog, and either shows a toast or finishes the activity. Delayed closing from the
 * back button also goes through the same handler.
 */
package com.garlanix.music.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.ImgItemAdapter;
import com.garlanix.music.api.Const;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.PresetInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.LocalHelper;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.SendBroadCast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 修改音乐列表
 *
 */
public class ModifyPlayList extends BaseActivity implements View.OnClickListener {

    private ImageButton mImageBt_back;

    private TextView mBt_creat_playlist;

    private ImageView mCoverImage;
    private EditText mEt_description;

    private EditText mEt_playListName;
    /**
     * Names refused by saveNewPlayList; the check is an exact, whole-string match against each
     * entry.
     */
    private String[] mCantCreatPlaylist = new String[] {"add", "添加"};

    private OnlineHelper mOnlineMusicHelper;

    private LocalHelper mLocalHelper;

    /**
     * Playlist from the separate "playList" extra; only its name is read, when song upload status
     * is reset after a successful edit.
     */
    private PlayListInfo mPlayList;
    /**
     * Kept as a field because the handler later sends it to preset players after an online edit
     * succeeds.
     */
    private String newPlayListName;

    private SendBroadCast mSendBroad; // 发送广播助手

    /**
     * Shared library singleton; it loads every cover that is not a built-in drawable.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Empty until a cover is chosen or an existing playlist's picture is loaded; saving refuses to
     * proceed while it is still empty.
     */
    private String mCoverPath = "";

    private TextView mText_toptitle;

    private RelativeLayout mLayout_head;
    private RelativeLayout mLayout_cover;
    private RelativeLayout mLayout_Name;
    private RelativeLayout mLayout_description;
    private RelativeLayout mCoverLayout;
    private RelativeLayout mEditLayout;

    private TextView mCover_title;
    private TextView mDescription_title;// 描述标题
    private TextView mName_title;// 名称标题

    private Context mContext;
    /**
     * Carries the mode `to` and the playlist being edited; it must be present, because initView
     * reads it straight away.
     */
    private AdditionalInfo mAdditional;// 附加字段

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_playlist_layout);
        initView();
    }

    private void initView() {
        // Both extras are read before any view is set up, because the title and prefilled fields
        // depend on them.
        mContext = this;
        mAdditional = (AdditionalInfo) getIntent().getSerializableExtra("additional");
        mPlayList = (PlayListInfo) getIntent().getSerializableExtra("playList");
        mLayout_head = (RelativeLayout) findViewById(R.id.head_layout);

        mImageBt_back = (ImageButton) findViewById(R.id.header_return_home); // 返回图标

        mLayout_cover = (RelativeLayout) findViewById(R.id.playlist_cover_layout);
        mLayout_description = (RelativeLayout) findViewById(R.id.description_layout);
        mLayout_Name = (RelativeLayout) findViewById(R.id.playlist_name_layout);
        mEditLayout = (RelativeLayout) findViewById(R.id.edit_playlist_layout);

        mEditLayout.setVisibility(View.VISIBLE);

        mText_toptitle = (TextView) findViewById(R.id.header_title);
        // A null playlist in the extra means a create mode, so the title shows "create"; any other
        // value shows "edit".
        if (mAdditional.playList == null) {
            mText_toptitle.setText(getResources().getString(R.string.create_playlist));
        } else {
            mText_toptitle.setText(getResources().getString(R.string.edit_playlist));
        }

        mBt_creat_playlist = (TextView) findViewById(R.id.header_more_text);
        mBt_creat_playlist.setVisibility(View.VISIBLE);
        // The header text button doubles as the "finish" (save) button; its width is scaled by
        // UIHelper from a base value of 74.
        mBt_creat_playlist.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
        mBt_creat_playlist.setText(R.string.finish);
        mBt_creat_playlist.setTextColor(getResources().getColor(R.color.white));

        mCoverLayout = (RelativeLayout) findViewById(R.id.playlist_cover_layout);
        mCover_title = (TextView) findViewById(R.id.tv_cover_title);

        mName_title = (TextView) findViewById(R.id.tv_name_title);
        mCoverImage = (ImageView) findViewById(R.id.iv_cover_icon);
        mDescription_title = (TextView) findViewById(R.id.tv_description_title);
        mEt_description = (EditText) findViewById(R.id.et_description);
        mEt_description.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 290);
        // Clears the hint while the field has focus and restores it on blur only when the field is
        // empty, so typed text is never overlaid.
        mEt_description.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEt_description.setHint("");
                } else {
                    if (mEt_description.getText().toString().length() == 0) {
                        mEt_description.setHint(getResources().getString(R.string.playlist_description));
                    }
                }
            }
        });

        // An empty string goes to the image loader as an empty URI, which the display options map
        // to the playlist_default drawable.
        setCoverImage("");
        mEt_playListName = (EditText) findViewById(R.id.et_playlist_name);

        // Mode 2 copies the cover only if pic is non-empty and not the literal "null"; otherwise
        // mCoverPath stays "" and a cover must be picked before saving.
        if (mAdditional.to == 2) {
            mEt_playListName.setText(mAdditional.playList.getPlayListName());
            mEt_description.setText(mAdditional.playList.note);

            if (mAdditional.playList.pic.length() > 0 && !mAdditional.playList.pic.equals("null")) {
                mCoverPath = mAdditional.playList.pic;
                setCoverImage(mAdditional.playList.pic);

            }
        } else if (mAdditional.to == 3) {
            mEt_playListName.setText(mAdditional.playList.getPlayListName());
            mEt_description.setText(mAdditional.playList.note);
            mCoverPath = mAdditional.playList.pic;
            setCoverImage(mAdditional.playList.pic);
        }

        mEt_playListName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEt_playListName.setHint("");
                } else {
                    if (mEt_playListName.getText().toString().length() == 0) {
                        mEt_playListName.setHint(getResources().getString(R.string.input_playlist_name));
                    }
                }
            }
        });

        // The values passed to UIHelper are base sizes; each call returns a pixel size for the
        // current screen that is written into the existing layout params.
        int height = 0;
        int margin = 0;

        RelativeLayout.LayoutParams coverLp = (RelativeLayout.LayoutParams) mLayout_cover.getLayoutParams();
        height = UIHelper.computerBigScaleForHeight(mContext, 158);
        coverLp.height = height;

        RelativeLayout.LayoutParams nameLp = (RelativeLayout.LayoutParams) mLayout_Name.getLayoutParams();
        height = UIHelper.computerBigScaleForHeight(mContext, 86);
        nameLp.height = height;
        margin = UIHelper.computerBigScaleForHeight(mContext, 22);
        nameLp.topMargin = margin;

        RelativeLayout.LayoutParams descriptionLp = (RelativeLayout.LayoutParams) mLayout_description.getLayoutParams();
        margin = UIHelper.computerBigScaleForHeight(mContext, 22);
        descriptionLp.topMargin = margin;

        RelativeLayout.LayoutParams imageLp = (RelativeLayout.LayoutParams) mCoverImage.getLayoutParams();
        margin = UIHelper.computerBigScaleForHeight(mContext, 22);
        imageLp.leftMargin = margin;

        height = UIHelper.computerBigScaleForHeight(mContext, 120);
        imageLp.height = height;
        imageLp.width = height;

        RelativeLayout.LayoutParams coverTitleLp = (RelativeLayout.LayoutParams) mCover_title.getLayoutParams();
        margin = UIHelper.computerBigScaleForHeight(mContext, 22);
        coverTitleLp.leftMargin = margin;

        RelativeLayout.LayoutParams nameEditLp = (RelativeLayout.LayoutParams) mEt_playListName.getLayoutParams();

        margin = UIHelper.computerBigScaleForHeight(mContext, 22);
        nameEditLp.leftMargin = margin;

        margin = UIHelper.computerBigScaleForHeight(mContext, 10);
        nameEditLp.rightMargin = margin;

        mImageBt_back.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);

        height = UIHelper.computerBigScaleForHeight(mContext, 112);
        mLayout_head.getLayoutParams().height = height; // 顶部bar

        height = UIHelper.computerBigScaleForHeight(mContext, 86);
        mDescription_title.getLayoutParams().height = height; // 描述标题bar

        mImageBt_back.setOnClickListener(this);
        mBt_creat_playlist.setOnClickListener(this);
        mCoverLayout.setOnClickListener(this);

        // The helpers are created last; they are only used once the user taps save, after onCreate
        // has returned.
        mOnlineMusicHelper = new OnlineHelper();
        mLocalHelper = new LocalHelper();
        mSendBroad = new SendBroadCast();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.playlist_cover_layout:
            changeCoverImage();
            break;
        case R.id.header_return_home:// 点击头部 后退按钮
            // Asks for the keyboard to be hidden, then finishes 500 ms later through message 4097
            // instead of finishing immediately.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            mMsgHandler.sendEmptyMessageDelayed(4097, 500);
            break;
        case R.id.header_more_text:// 点击 保存按钮, 保存播放列表修改

            saveNewPlayList();
            break;
        }
    }

    /**
     * Builds a dialog that combines a text list (gallery, camera, built-in) with a grid of the
     * eight built-in playlist_default images.
     */
    public void changeCoverImage() {

        // Index i in this array matches grid position i in ImgItemAdapter, which the grid click
        // handler relies on.
        final int[] items = {R.drawable.playlist_default1,R.drawable.playlist_default2,R.drawable.playlist_default3,R.drawable.playlist_default4,R.drawable.playlist_default5,R.drawable.playlist_default6,R.drawable.playlist_default7,R.drawable.playlist_default8};
        
        final String item1Title = getResources().getString(R.string.photo);
        final String item2Title = getResources().getString(R.string.camera);
        final String item3Title = getResources().getString(R.string.system_comes);

        final Dialog dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        lp.width = UIHelper.getScreenWidth(mContext); // 宽度

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.cover_image_layout, null);

        ListView listView = (ListView) view.findViewById(R.id.cover_text_lisview);
        listView.getLayoutParams().width = UIHelper.getScreenWidth(mContext);
        listView.setAdapter(new ArrayAdapter<String>(mContext, R.layout.select_language_item, new String[] {item1Title, item2Title, item3Title}));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the gallery and camera rows close the dialog; the third row leaves it open
                // so a grid image can be picked.
                if (position == 0 || position == 1) {
                    dialog.dismiss();
                }

                switch (position) {
                case 0:
                    // Request codes 0 and 1 here must match the cases in onActivityResult.
                    Intent picture = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(picture, 0);
                    break;
                case 1:
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(camera, 1);
                    break;
                }
            }
        });

        ImgItemAdapter adapter = new ImgItemAdapter(items, mContext);
        GridView gridView = (GridView) view.findViewById(R.id.cover_image_gridview);
        gridView.setAdapter(adapter);
        RelativeLayout.LayoutParams slp = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
        int margin = UIHelper.computerBigScaleForHeight(mContext, 20);
        slp.topMargin = margin / 2;

        slp.leftMargin = margin;
        slp.rightMargin = margin;

        gridView.setHorizontalSpacing(margin);
        gridView.setVerticalSpacing(margin);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                dialog.dismiss();

                try {
                    // Saves the pick as a string, not as the int id. For playlist_default3 the
                    // type name is "drawable" and the entry name is "playlist_default3", giving
                    // "R.drawable.playlist_default3", which setCoverImage splits back apart.
                    mCoverPath = "R." + getResources().getResourceTypeName(items[position]) + "." + getResources().getResourceEntryName(items[position]); // 把已有图片转换成字符串
                } catch (Exception e) {
                    // If the resource lookup throws, a fixed drawable name is used so mCoverPath
                    // is never left as a partial string.
                    mCoverPath = "R.drawable.chinese_music";
                }
                setCoverImage(mCoverPath);
            }
        });

        // Both helpers return a height computed from their children, and these heights size the
        // dialog window.
        int gridviewHeight = UIHelper.setGridViewHeightBasedOnChildren(gridView);

        int listViewheight = UIHelper.setListViewHeightBasedOnChildren2(listView);

        // Total height is grid plus list plus four margins. For example, a 400 px grid, a 300 px
        // list and a 20 px margin give 400 + 300 + 80 = 780 px.
        lp.height = gridviewHeight + listViewheight + margin * 3 + margin;
        dialog.getWindow().setAttributes(lp);

        dialog.setContentView(view);
        dialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 0:
            if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                // Resolves the content URI to a filesystem path through the MediaStore DATA
                // column.
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                String picturePath = null;
                if (c != null) {
                    int columnIndex = c.getColumnIndex(filePathColumns[0]);
                    if (c.moveToFirst() && columnIndex >= 0) {
                        picturePath = c.getString(columnIndex);
                    }
                    c.close();
                }
                // A null cursor, an empty row or a missing column all leave the path null, and the
                // result is then ignored.
                if (picturePath == null) {
                    break;
                }

                // GIF files are rejected with a toast, and the previous cover is kept.
                if (picturePath.endsWith("gif")) {
                    UIHelper.ToastMessage(mContext, R.string.not_support_gif);
                } else {
                    mCoverPath = "file://" + picturePath;
                    setCoverImage(mCoverPath);
                }
            }
            break;
        case 1:
            if (requestCode == 1 && resultCode == RESULT_OK && data != null) {

                // The photo is saved only when external storage is mounted; otherwise the camera
                // result is dropped.
                String sdState = Environment.getExternalStorageState();
                if (sdState.equals(Environment.MEDIA_MOUNTED)) {
                    DateFormat df = new DateFormat();

                    // The timestamp from the device calendar gives each photo its own .jpg name,
                    // so earlier covers are not overwritten.
                    String name = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                    // Without an output URI, ACTION_IMAGE_CAPTURE returns only a small bitmap in
                    // the "data" extra, and that bitmap is what gets written to disk.
                    Bitmap bm = (Bitmap) data.getExtras().get("data");

                    FileOutputStream b = null;

                    File file = new File(Const.HAME_FOLDER);

                    file.mkdirs();
                    String filePath = file.getPath() + name;

                    try {
                        b = new FileOutputStream(filePath);
                        // JPEG quality 100 means the least lossy compression.
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, b);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        // The stream is flushed and closed only if it was opened; if opening
                        // failed, b stays null.
                        if (b != null) {
                            try {
                                b.flush();
                                b.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    mCoverPath = "file://" + filePath;
                    setCoverImage(mCoverPath);
                }

            }
            break;
        }
    }

    /**
     * Chooses between two ways to show the cover from its string form; any string that does not
     * start with "R.drawable" is given to the image loader.
     */
    public void setCoverImage(String pic) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.playlist_default).showImageForEmptyUri(R.drawable.playlist_default)
                .showImageOnFail(R.drawable.playlist_default).cacheInMemory().imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // For "R.drawable.playlist_default3", splitting on dots gives ["R", "drawable",
        // "playlist_default3"]. With exactly three parts, the last one is looked up as a drawable
        // name in this app's package.
        if (pic.startsWith("R.drawable")) {
            String[] tmp = pic.split("\\.");
            if (tmp.length == 3) {
                mCoverImage.setImageResource(getResources().getIdentifier(tmp[tmp.length - 1], "drawable", AppContext.getPackageName(mContext)));
            }

        } else {

            imageLoader.displayImage(mContext, pic, mCoverImage, options, 12, 2, 5.0F);
        }
    }

    /**
     * Checks run in a fixed order: a non-empty name, then a chosen cover, then a name not in the
     * refused list. Only after all three pass is a request sent, and each failure shows its own
     * toast.
     */
    public void saveNewPlayList() {
        newPlayListName = mEt_playListName.getText().toString();
        String playListDescribe = mEt_description.getText().toString();

        // This is the playlist from the "additional" extra, which is null in the create modes;
        // only modes 2 and 3 dereference it.
        PlayListInfo mPlaylist = mAdditional.playList;

        if (newPlayListName.length() > 0) {

            if (!mCoverPath.equals("")) {

                List<String> cantCreatPlayList = Arrays.asList(mCantCreatPlaylist);
                if (cantCreatPlayList.contains(newPlayListName)) {
                    // 判断是否为添加，歌单名不能是添加
                    UIHelper.ToastMessage(mContext, R.string.playlist_name_Invalid);
                } else {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEt_playListName.getWindowToken(), 0); // 隐藏键盘

                    // This is a separate if rather than part of the chain below, so mode 1 goes
                    // through the online add and then matches none of the later branches.
                    if (mAdditional.to == 1) { // 新建云在线歌单
                        UIHelper.showProgDialog(mContext, mContext.getString(R.string.creat_watting));
                        
                        PlayListInfo newPlaylist = new PlayListInfo();
                        newPlaylist.setPlayListName(newPlayListName);
                        newPlaylist.setNote(playListDescribe);
                        // The emptiness check above guarantees mCoverPath is non-empty here, so
                        // the chosen cover is always used.
                        newPlaylist.pic = mCoverPath.length() > 0 ? mCoverPath : "pic";

                        mOnlineMusicHelper.addPlayList(newPlaylist, mContext, mMsgHandler);
                    }

                    // Local create: the reply comes back on mMsgHandler, and a progress dialog is
                    // not shown for this mode.
                    if (mAdditional.to == 0) { // 创建本地歌单

                        PlayListInfo newPlaylist = new PlayListInfo();

                        newPlaylist.setPlayListName(newPlayListName);
                        newPlaylist.setNote(playListDescribe);
                        if (mCoverPath.length() > 0) {
                            newPlaylist.pic = mCoverPath;
                        }
                        mLocalHelper.addPlayList(newPlaylist, mContext, mMsgHandler);

                    } else if (mAdditional.to == 2) { // 重命名本地歌单, 带描述和封面

                        PlayListInfo newPlaylist = new PlayListInfo();
                        // The old name identifies the stored local playlist, which is then
                        // replaced by newPlaylist's name, note and cover.
                        String oldPlayListName = mPlaylist.getPlayListName();

                        newPlaylist.setPlayListName(newPlayListName);
                        newPlaylist.setNote(playListDescribe);
                        if (mCoverPath.length() > 0) {
                            newPlaylist.pic = mCoverPath;
                        }
                        mLocalHelper.renamePlayList(oldPlayListName, newPlaylist, mContext, mMsgHandler, false);

                    } else if (mAdditional.to == 3) { // 编辑在线歌单

                        // If the name, description and cover all equal the stored values, only a
                        // toast is shown and no request is sent.
                        if (newPlayListName.equals(mPlaylist.playListName) && playListDescribe.equals(mPlaylist.note) && mCoverPath.equals(mPlaylist.pic)) {
                            String prompt2 = mContext.getString(R.string.input_not_change);
                            Toast.makeText(mContext, prompt2, Toast.LENGTH_SHORT).show();
                        } else {

                            UIHelper.showProgDialog(mContext, mContext.getString(R.string.creat_watting));
                            PlayListInfo newPlaylist = new PlayListInfo();
                            newPlaylist.setPlayListName(newPlayListName);
                            // Copying the existing ID makes the server update this playlist
                            // instead of creating a new one.
                            newPlaylist.setPlayListId(mPlaylist.getPlayListId());
                            newPlaylist.setNote(playListDescribe);
                            newPlaylist.pic = mCoverPath.length() > 0 ? mCoverPath : newPlaylist.pic;
                            AppContext.mUserHelper.modifyPlayList(newPlaylist, mMsgHandler, mContext);
                        }
                    }
                }
            } else {
                UIHelper.ToastMessage(mContext, R.string.select_cover);
            }
        } else {
            UIHelper.ToastMessage(mContext, R.string.input_null);
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler mMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 20481:
                UIHelper.hideProgDialog();
                // For code 20481, obj is a Boolean. Only mode 0 acts on it: true closes the screen
                // and false shows the "playlist exists" toast.
                boolean addResult = (Boolean) msg.obj;
                if (mAdditional.to == 0) {
                    if (addResult) {
                        finish();
                    } else
                        UIHelper.ToastMessage(mContext, mContext.getResources().getString(R.string.playlist_exit));
                }

                break;
            case 1281:
                UIHelper.hideProgDialog();
                // For code 1281, obj is a ResultInfo, and a result code of 0 counts as success.
                ResultInfo result = (ResultInfo) msg.obj;
                int code = result.code;
                if (mAdditional.to == 0) {// 建立本地歌单

                    if (code == 0) {
                        finish();
                    } else
                        UIHelper.ToastMessage(mContext, mContext.getResources().getString(R.string.playlist_exit));
                } else if (mAdditional.to == 1) { // 建立云在线歌单

                    if (code == 0) {

                        // On an online create, the caller gets result code 1 with the "additional"
                        // extra before the activity closes.
                        Intent intent = new Intent();
                        intent.putExtra("additional", mAdditional);
                        setResult(1, intent);

                        finish();

                    } else {
                        // A failure is reported only when error_type is 2; any other failure just
                        // hides the progress dialog and leaves the screen open.
                        if (result.error_type == 2) {
                            UIHelper.ToastMessage(mContext, mContext.getResources().getString(R.string.playlist_exit));
                        }
                    }
                }

                break;

            case 1284:

                UIHelper.hideProgDialog();

                // For code 1284, obj is a Boolean. In mode 2, true shows the "not changed" prompt
                // and stays open; false refreshes the playlists, resets upload status, shows
                // "modify success" and closes.
                if (mAdditional.to == 2) {
                    boolean rename_playlist_result = (Boolean) msg.obj;
                    String rename_playlist_prompt = mContext.getResources().getString(R.string.modify_success);
                    if (rename_playlist_result) {
                        rename_playlist_prompt = mContext.getResources().getString(R.string.input_not_change);
                        Toast.makeText(mContext, rename_playlist_prompt, Toast.LENGTH_SHORT).show();

                    } else {
                        mSendBroad.sendBroad2RefreshPlaylist(mContext);
                        mLocalHelper.updateAllPlayListSongUploadStatus(mPlayList.getPlayListName(), "0", mContext); // 设置列表中歌曲状态为未上传
                        Toast.makeText(mContext, rename_playlist_prompt, Toast.LENGTH_SHORT).show();
                        finish();

                    }

                } else if (mAdditional.to == 3) {

                    boolean rename_playlist_result = (Boolean) msg.obj;
                    String rename_playlist_prompt = mContext.getResources().getString(R.string.edit_playlist_success);

                    // In mode 3, false shows the failure toast and stays open so the user can try
                    // again; true continues with the refresh, preset update and close.
                    if (!rename_playlist_result) {
                        rename_playlist_prompt = mContext.getResources().getString(R.string.edit_playlist_fail);
                        Toast.makeText(mContext, rename_playlist_prompt, Toast.LENGTH_SHORT).show();

                    } else {
                        mSendBroad.sendBroad2RefreshPlaylist(mContext);
                        // Every preset on the current box player whose id equals the edited
                        // playlist's ID gets the new name, sent together with that preset's index;
                        // nothing is sent when there is no current player.
                        PlayerInfo player = PlayerHelper.get().getCurBoxPlayer();
                        if (player != null) {
                        	for(int i=0;i<player.presetList.size();i++){
                        		if(player.presetList.get(i).id.equals(mAdditional.playList.getPlayListId())){
                        			PresetInfo bean = player.presetList.get(i);
                        			int index = bean.index;
                        			//直接将新的名字传到下位机
                        			player.getMediaPlayer().sendPresetPlayList2DMR(index, bean.id, newPlayListName);
                        		}
                        	}
                        	
						}

                        mLocalHelper.updateAllPlayListSongUploadStatus(mPlayList.getPlayListName(), "0", mContext); // 设置列表中歌曲状态为未上传
                        Toast.makeText(mContext, rename_playlist_prompt, Toast.LENGTH_SHORT).show();

                        finish();

                    }

                }
                break;

            // Sent with a 500 ms delay from the back button in onClick.
            case 4097:// 退出到上个页面
                finish();
                break;

            }
        }
    };

}
