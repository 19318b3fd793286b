/*
 * Builds and configures one shared modal dialog in two variants: a centred waiting dialog with a
 * hidden file progress bar, or a full-window popup showing a playlist's cover, title and note.
 * Both factory methods overwrite the static fields (current dialog, context and mode flag), and
 * the waiting factory also sets the progress bar. So setMessage and setProgress act on the most
 * recently created dialog, whatever instance they are called on. The back key hides the dialog
 * through UIHelper only in popup mode. A factory must run before setMessage or setProgress,
 * because these read the static fields.
 */
package com.garlanix.music.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.api.UIResource;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CustomProgressDialog extends Dialog {
    /**
     * Holds the dialog from the latest createDialog call; the instance setters change and return
     * this one, not necessarily this.
     */
    private static CustomProgressDialog customProgressDialog = null;
    private static Context mContext;
    private static ProgressBar progBar;
    private static int flag = 0; // -1,表示弹出用的，0：表示正在等待的
    protected static ImageLoader imageLoader = ImageLoader.getInstance();

    public CustomProgressDialog(Context context) {
        super(context);
        mContext = context;
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public static CustomProgressDialog createDialog(Context context) {
        mContext = context;
        flag = 0;
        customProgressDialog = new CustomProgressDialog(context, UIResource.getIdByName(context, "style", "CustomProgressDialog"));
        customProgressDialog.setContentView(UIResource.getIdByName(context,
                "layout", "progress_dialog_layout"));
        // The gravity is changed on the live attributes object, then passed back through
        // setAttributes so the window applies it.
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams p = customProgressDialog.getWindow().getAttributes();
        customProgressDialog.getWindow().setAttributes(p);
        // Neither an outside touch nor the back key cancels the dialog, so code must close it.
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.setCancelable(false);
        ProgressBar bar = (ProgressBar) customProgressDialog.findViewById(UIResource.getIdByName(mContext, "id",
                "waitting_image"));

        progBar = (ProgressBar) customProgressDialog.findViewById(
                UIResource.getIdByName(context, "id",
                        "file_progress"));
        // The bar stays hidden until setProgress is called, so a plain wait dialog shows only the
        // spinner and text.
        progBar.setVisibility(View.GONE);
        return customProgressDialog;
    }

    public static CustomProgressDialog createDialog(Context context, int popFlag, PlayListInfo bean) {
        mContext = context;
        flag = popFlag;
        customProgressDialog = new CustomProgressDialog(context, UIResource.getIdByName(context, "style",
                "CustomPopProgressDialog"));
        customProgressDialog.setContentView(UIResource.getIdByName(context,
                "layout", "online_playlist_popmenu_layout"));
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams p = customProgressDialog.getWindow().getAttributes();
        // A value of -1 is MATCH_PARENT, so the popup fills the whole window in both directions.
        p.height = -1;
        p.width = -1;
        customProgressDialog.getWindow().setAttributes(p);
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.setCancelable(false);

        ImageView imageView = (ImageView) customProgressDialog.findViewById(R.id.ib_close);
        // The close button becomes a square 50 units high, scaled for the screen height by
        // UIHelper.computerBigScaleForHeight; the album icon below uses 358.
        imageView.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 50);
        imageView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 50);

        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closes the popup as soon as the button is touched. Returning false leaves the
                // touch unconsumed, so other touch handling can still run.
                UIHelper.hidePopProgDialog();
                return false;
            }
        });


        ImageView album_icon = (ImageView) customProgressDialog.findViewById(R.id.album_icon);
        album_icon.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 358);
        album_icon.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 358);

        TextView tv_title = (TextView) customProgressDialog.findViewById(R.id.playlist_title);
        TextView tv_content = (TextView) customProgressDialog.findViewById(R.id.playlist_content);


        // The default album image is shown while loading, for an empty URI and on failure. RGB_565
        // stores 2 bytes per pixel instead of 4, halving bitmap memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_album_image)
                .showImageForEmptyUri(R.drawable.default_album_image)
                .showImageOnFail(R.drawable.default_album_image)
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // bean must be non-null, because its pic, note and playListName fields are read directly.
        imageLoader.displayImage(mContext, bean.pic, album_icon, options, 0);

        tv_content.setText(bean.note);
        tv_title.setText(bean.playListName);

        return customProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (customProgressDialog == null || flag != 0) {
            return;
        }
        ProgressBar bar = (ProgressBar) customProgressDialog.findViewById(UIResource.getIdByName(mContext, "id",
                "waitting_image"));
    }

    public CustomProgressDialog setTitile(String strTitle) {
        return customProgressDialog;
    }

    public CustomProgressDialog setMessage(String strMessage) {
        // Looks up the text view by resource name in the current dialog; if the layout has no such
        // view, the message is silently ignored.
        TextView tvMsg = (TextView) customProgressDialog.findViewById(UIResource.getIdByName(mContext, "id",
                "waitting_text"));

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return customProgressDialog;
    }

    public CustomProgressDialog setProgress(int max, int pos) {
        // Makes the bar visible and sets its range; for example max 200 with pos 50 shows it a
        // quarter full.
        if (progBar != null) {
            progBar.setVisibility(View.VISIBLE);
            progBar.setMax(max);
            progBar.setProgress(pos);
        }
        return customProgressDialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only popup mode (flag -1) hides the dialog on a key press; super still runs for default
        // key handling.
        if (flag == -1) {
            if (customProgressDialog != null) {
                if (customProgressDialog.isShowing()) {
                    UIHelper.hidePopProgDialog();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
