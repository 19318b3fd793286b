/*
 * Shows a full-width picker pinned to the bottom of the screen and hands one picture Uri back to
 * its caller through setResult. The user can tap a bundled default image, pick one from the
 * gallery, or take a photo after the camera permission check in
 * ChoosePictureActivityPermissionsDispatcher. Gallery and camera results both pass through
 * cropPicture, which either returns the Uri as is or starts a crop activity. The crop output is
 * decoded, written again as JPEG into the cache directory on an IO thread, and returned. The
 * camera and crop target Uris live in fields that are saved across recreation, because their
 * results arrive in onActivityResult only after another app has run.
 */
package com.garlanix.music.inland.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.primitives.Ints;
import com.garlanix.common.utils.ResourceArrayUtils;
import com.garlanix.common.utils.UiUtils;
import com.garlanix.common.utils.UriUtils;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.helper.DialogHelper;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.common.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 模拟底部弹出效果的ChoosePictureActivity。
 * 需要调起系统图片应用、相机应用
 */

@RuntimePermissions
public class ChoosePictureActivity extends Activity {

    /**
     * ButterKnife.bind in initView assigns these three views through
     * ChoosePictureActivity_ViewBinding, so they are null until initView runs and again after
     * unbind.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_text_view)
    TextView mTitleTextView;
    @BindView(R.id.default_pic_title)
    View mDefaultPicTitle;

    /**
     * A null mTitle hides the title view; mIsShowDefault controls whether the default-image grid
     * and its heading are shown.
     */
    private String mTitle;
    private boolean mIsShowDefault;
    private boolean isCropPicture;//是否要裁剪图片

    /**
     * These codes travel only through startActivityForResult and onActivityResult. The camera
     * permission request has its own code in the dispatcher and comes back through
     * onRequestPermissionsResult, so sharing the value 1 with REQUEST_CODE_PHOTO does not mix the
     * two.
     */
    private static final int REQUEST_CODE_PHOTO = 1;//调起图片应用
    private static final int REQUEST_CODE_CAMERA = 2;//调起相机
    private static final int REQUEST_CODE_CROP_SELECT_PIC = 4;//裁剪
    /**
     * These are the Bundle keys that onSaveInstanceState writes and onCreate reads back for the
     * two pending Uris.
     */
    private static final String DATA_TEMP_PIC_URI = "tempPicUri";
    private static final String DATA_TEMP_SMALL_PIC_URI = "smallTempPicUri";
    /**
     * mTempPicUri is the file the camera app writes into. launchCamera sets it and
     * onActivityResult reads it. mTempSmallPic is the crop output file; cropPicture sets it and
     * the REQUEST_CODE_CROP_SELECT_PIC branch reads it.
     */
    private Uri mTempPicUri;
    private Uri mTempSmallPic;
    /**
     * This is the side length in pixels of each square grid cell, a quarter of the screen width to
     * match the 4-column grid (1080 / 4 = 270).
     */
    private int picSize;

    /**
     * ChoosePictureActivity是否显示默认图片
     */
    public static final String EXTRAS_IS_SHOW_DEFAULT = "isShowDefault";

    /**
     * ChoosePictureActivity标题显示
     */
    public static final String EXTRAS_TITLE = "title";

    /**
     * These extras turn on cropping and set its output size; they default to false, 100 and 100 in
     * onCreate.
     */
    public static final String EXTRAS_IS_CROP_PICTURE = "isCropPicture";
    public static final String EXTRAS_CROP_WIDTH = "cropWidth";
    public static final String EXTRAS_CROP_HEIGHT = "cropHeight";
    private int mCropWidth;
    private int mCropHeight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Pinning the window to the bottom and stretching it to full width makes the activity look
        // like a bottom sheet; setAttributes is needed so the width change takes effect.
        window.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.activity_choose_picture);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        int screenWidth = UiUtils.getScreenWidth(this);
        picSize = screenWidth / 4;

        Intent intent = getIntent();
        // Defaults when the caller leaves an extra out: the default grid is shown, no title, no
        // crop, and a 100 x 100 crop size.
        mIsShowDefault = intent.getBooleanExtra(EXTRAS_IS_SHOW_DEFAULT, true);
        mTitle = intent.getStringExtra(EXTRAS_TITLE);
        isCropPicture = intent.getBooleanExtra(EXTRAS_IS_CROP_PICTURE, false);
        mCropWidth = intent.getIntExtra(EXTRAS_CROP_WIDTH, 100);
        mCropHeight = intent.getIntExtra(EXTRAS_CROP_HEIGHT, 100);
        // initView reads mIsShowDefault and mTitle, so it must run after the extras are read.
        initView();
        // The activity can be recreated while the camera or crop app is in front. Restoring the
        // Uris lets onActivityResult still find the files those apps wrote.
        if (savedInstanceState != null) {
            mTempPicUri = savedInstanceState.getParcelable(DATA_TEMP_PIC_URI);
            mTempSmallPic = savedInstanceState.getParcelable(DATA_TEMP_SMALL_PIC_URI);
        }
    }

    private void initView() {
        // Binding must come first, because every view field used below is null until then.
        ButterKnife.bind(this);
        if (mIsShowDefault) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mDefaultPicTitle.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            mRecyclerView.setHasFixedSize(true);
            // The ids come from the R.array.default_image resource array. Ints.asList wraps the
            // int[] as the List<Integer> the adapter expects.
            int[] pictures = ResourceArrayUtils.getIdArray(this, R.array.default_image);
            PictureAdapter adapter = new PictureAdapter(this);
            mRecyclerView.setAdapter(adapter);
            adapter.setDataList(Ints.asList(pictures));
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mDefaultPicTitle.setVisibility(View.GONE);
        }
        // Only null hides the title; an empty string still shows an empty title bar.
        if (mTitle == null) {
            mTitleTextView.setVisibility(View.GONE);
        } else {
            mTitleTextView.setVisibility(View.VISIBLE);
            mTitleTextView.setText(mTitle);
        }
        // When AppType.isKongMengZhiDao returns true, the title gets white text on the orange
        // color resource.
        if (AppType.isKongMengZhiDao(this)) {
            mTitleTextView.setTextColor(0xFFFFFFFF);
            mTitleTextView.setBackgroundColor(getResources().getColor(R.color.orange));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These Uris may still be null here if no camera or crop request is pending.
        outState.putParcelable(DATA_TEMP_PIC_URI, mTempPicUri);
        outState.putParcelable(DATA_TEMP_SMALL_PIC_URI, mTempSmallPic);
    }

    @OnClick(R.id.photo_view)
    public void onPhotoViewClick(View view) {
        // ACTION_PICK on the external images collection returns the chosen image's Uri in
        // data.getData(), which onActivityResult handles under REQUEST_CODE_PHOTO.
        Intent picIntent = new Intent(Intent.ACTION_PICK);
        picIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(picIntent, REQUEST_CODE_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        ChoosePictureActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick(R.id.camera_view)
    public void onCameraViewClick(View view) {
        // The button does not call launchCamera directly. The dispatcher calls it right away if
        // CAMERA is granted, or after the user grants it in the permission dialog.
        ChoosePictureActivityPermissionsDispatcher.launchCameraWithPermissionCheck(this);

    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void launchCamera() {
        // The photo is written to the public Pictures directory, so external storage must be
        // mounted; otherwise only a toast is shown.
        String detail = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(detail)) {
            File path = getPicturePath();
            // The file name carries the current time, for example temp_<millis>.jpg. The Uri is
            // stored before the camera starts because the camera writes to EXTRA_OUTPUT and
            // onActivityResult must read the photo from there.
            File f = new File(path, "temp_" + System.currentTimeMillis() + ".jpg");
            mTempPicUri = Uri.fromFile(f);
            Intent camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camIntent.putExtra(MediaStore.EXTRA_OUTPUT, mTempPicUri);
            startActivityForResult(camIntent, REQUEST_CODE_CAMERA);
        } else {
            ToastUtils.show(this, R.string.camera_error);
        }
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void showDeniedForLaunchCamera() {
        // Both a plain denial and never-ask-again end here. Both dialog callbacks finish the
        // activity without setResult, so the caller receives RESULT_CANCELED.
        DialogHelper.showPermissionSettingDialog(this, getString(R.string.app_name_lt), 0,
                getString(R.string.permission_camera), this::finish, this::finish);
    }

    @NonNull
    private File getPicturePath() {
        // Camera photos and crop output both go to this shared directory, which is created if it
        // is missing.
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!path.exists())
            path.mkdir();
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so backing out of the gallery, camera or crop
        // app leaves the picker open.
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_PHOTO == requestCode) {
                cropPicture(data.getData());
            } else if (REQUEST_CODE_CAMERA == requestCode) {
                // The camera's result intent is not used; the photo is read from the Uri stored in
                // launchCamera.
                cropPicture(mTempPicUri);
            } else if (REQUEST_CODE_CROP_SELECT_PIC == requestCode) {
                try {
                    // The crop app wrote into mTempSmallPic. The file is decoded here, and the
                    // bitmap is written again off the main thread; the resulting Uri comes back on
                    // the main thread to onPictureCreate.
                    Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(mTempSmallPic));
                    Observable.fromCallable(() -> saveBitmapAsCache(bitmap))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onPictureCreate, Throwable::printStackTrace);
                } catch (FileNotFoundException e) {
                    // On a missing file only the trace is printed and the picker stays open.
                    e.printStackTrace();
                }
            }
        }
    }

    private Uri saveBitmapAsCache(@Nullable Bitmap bitmap) {
        // This returns null when the bitmap is null or writing fails, and onPictureCreate then
        // does nothing.
        Uri smallPicUri = null;
        if (bitmap != null) {
            try {
                File path = getCacheDir();
                if (!path.exists())
                    path.mkdir();
                // The file lives in the app's cache directory and is named by the current time,
                // for example <millis>.jpg.
                File file = new File(path, System.currentTimeMillis() + ".jpg");
                OutputStream outputStream = new FileOutputStream(file);
                // The bitmap is written as JPEG at quality 90. It is recycled only after compress
                // has finished with it and is not touched afterwards.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                outputStream.close();
                bitmap.recycle();
                smallPicUri = Uri.fromFile(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return smallPicUri;
    }

    /**
     * 裁剪选择的图片，得到小图
     *
     * @param uri 原图uri
     */
    private void cropPicture(Uri uri) {
        // With cropping off, the gallery or camera Uri is returned unchanged.
        if (isCropPicture) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            // The aspect ratio is fixed at 1:1, while the output size comes from EXTRAS_CROP_WIDTH
            // and EXTRAS_CROP_HEIGHT (100 x 100 by default).
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", mCropWidth);
            intent.putExtra("outputY", mCropHeight);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            File path = getPicturePath();
            File f = new File(path, "temp_small_" + System.currentTimeMillis() + ".jpg");
            // The target Uri is stored before the crop app starts, so onActivityResult and saved
            // state can find the cropped file.
            mTempSmallPic = Uri.fromFile(f);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mTempSmallPic);
            startActivityForResult(intent, REQUEST_CODE_CROP_SELECT_PIC);
        } else {
            onPictureCreate(uri);
        }
    }

    /**
     * 图片生成
     *
     * @param smallPicUri
     */
    private void onPictureCreate(Uri smallPicUri) {
        // A null Uri is ignored and the activity stays open; otherwise the Uri becomes the result
        // data and the picker closes.
        if (smallPicUri != null) {
            Intent result = new Intent();
            result.setData(smallPicUri);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @OnClick(R.id.cancel_view)
    public void onCancelViewClick(View view) {
        // The cancel button closes the picker with RESULT_CANCELED and no data.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The adapter holds drawable resource ids; each cell is a plain ImageView sized picSize by
     * picSize.
     */
    private class PictureAdapter extends BaseRecyclerAdapter<Integer, PictureAdapter.ItemHolder> {

        public PictureAdapter(Context context) {
            super(context);
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(picSize, picSize));
            return new ItemHolder(imageView);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            int resId = getData(position);
            imageView.setClickable(true);
            imageView.setImageResource(resId);
            // Tapping a default image turns its resource id into a Uri through UriUtils and
            // returns it at once, so default images are never cropped.
            imageView.setOnClickListener(view ->
                    onPictureCreate(UriUtils.getUriByResId(getContext(), resId)));
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            public ItemHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * 启动ChoosePictureActivity进行拍摄
     *
     * @param fragment    调用图片拍摄的Fragment
     * @param param       启动ChoosePictureActivity的参数
     * @param requestCode 启动ChoosePictureActivity的请求码
     */
    public static void launchForResult(Fragment fragment, Bundle param, int requestCode) {
        // The caller's Bundle supplies the EXTRAS_ keys. The result arrives in the fragment's
        // onActivityResult with the given requestCode.
        Intent intent = new Intent(fragment.getContext(), ChoosePictureActivity.class);
        intent.putExtras(param);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动ChoosePictureActivity进行拍摄
     *
     * @param activity    调用图片拍摄的Activity
     * @param param       启动ChoosePictureActivity的参数
     * @param requestCode 启动ChoosePictureActivity的请求码
     */
    public static void launchForResult(Activity activity, Bundle param, int requestCode) {
        // This is the same as the fragment overload, but the result goes to the activity's
        // onActivityResult.
        Intent intent = new Intent(activity, ChoosePictureActivity.class);
        intent.putExtras(param);
        activity.startActivityForResult(intent, requestCode);
    }

}
