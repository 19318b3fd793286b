/*
 * Checks for an app or firmware update off the main thread, downloads the file into a cache folder
 * on external storage, and reports each stage through an UpgradeCheckObserver. doInBackground
 * queries the version service, builds the save path, streams the file with downloadFile and
 * records the outcome in UpdateInfo.status. onPostExecute then shows toasts or starts the package
 * installer. mAuto marks a background check: it skips beforeCheck and the toasts, and only such
 * checks install automatically.
 */
package com.garlanix.music.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.UpdateInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.UpgradeCheckObserver;
import com.garlanix.music.widget.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UpgradeLoader extends AsyncTask<Void, Void, UpdateInfo> {
	protected boolean mChecked;
	private Context mContext;
	private UpgradeCheckObserver mUpgradeCheckListener;
	private boolean mAuto;
	private final String APP_FOLDER = "hame";
	private final String APK_FOLDER = "cache";

	public UpgradeLoader(Context c, boolean auto, UpgradeCheckObserver onUpgradeCheckListener) {
		this.mContext = c;
		this.mAuto = auto;
		this.mUpgradeCheckListener = onUpgradeCheckListener;
	}

	@Override
	protected void onPreExecute() {
		if (mUpgradeCheckListener != null && !mAuto)
			mUpgradeCheckListener.beforeCheck();
	}

	@Override
	protected UpdateInfo doInBackground(Void... params) {
		String oem_update_url = DeviceHelper.checkIsUpdate();
		String fw_ver = DeviceHelper.getCloudVersion(mContext);
		AppContext.writeLog("checkIsUpdate", "oem_update_url:" + oem_update_url + "  fw_ver:" + fw_ver);
		UpdateInfo update = OnlineHelper.checkVersionInfoEx(mContext, oem_update_url, fw_ver);
		try {
			// An empty plat means there is nothing to download, so the info comes back with
			// whatever status checkVersionInfoEx set.
			if (!update.plat.equals("")) {
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// Status 4 is set before the download starts. It becomes 5 on success and 6 on
					// any failure, including unmounted storage or an exception.
					update.status = 4;
					if (mUpgradeCheckListener != null) {
						mUpgradeCheckListener.startDownload(update);
					}

					File sdcardDir = Environment.getExternalStorageDirectory();
					File folder = new File(sdcardDir + File.separator + APP_FOLDER + File.separator + APK_FOLDER);
					if (!folder.exists())
						folder.mkdir();
					
					// ANDROID updates are saved as .apk and every other plat as .bin, so version
					// 2.1 on ANDROID becomes 2.1.apk.
					String filename = update.version + (update.plat.equals("ANDROID")?".apk":".bin");
					File saveFilePath = new File(folder, filename);
					// Comparing canonical parents rejects a version string whose separators or ..
					// would place the file outside the cache folder. Such an update is marked 6
					// and nothing is downloaded.
					File parentDir = saveFilePath.getCanonicalFile().getParentFile();
					if (parentDir == null || !parentDir.equals(folder.getCanonicalFile())) {
						update.status = 6;
						return update;
					}
					// downloadFile writes to localUrl and installNewApk later reads it, so it must
					// be set before the download.
					update.localUrl = folder + File.separator + filename;
					System.out.println(saveFilePath);

					if (mUpgradeCheckListener != null) {
						mUpgradeCheckListener.startDownload(update);
					}
					boolean downSuc = downloadFile(update);
					if (downSuc) {
						update.status = 5;
						if (mUpgradeCheckListener != null) {
							mUpgradeCheckListener.downloadSuccessfully(saveFilePath);
						}
					} else {
						update.status = 6;
					}
				} else {
					update.status = 6;
				}

			}
		} catch (Exception e) {
			Log.e("app_down", "AppFileDownUtils catch Exception:", e);
			update.status = 6;
		}
		return update;
	}

	@Override
	protected void onPostExecute(UpdateInfo result) {
		if (mUpgradeCheckListener != null) {
			mUpgradeCheckListener.afterCheck();
		}
		if (!isCancelled()) {
			// A null result gives a failure toast only for checks the user started.
			if (result == null) {
				if (!mAuto) {
					UIHelper.ToastMessage(AppContext.mContext, "检查更新失败");
				}

			} else {
				switch (result.status) {
				case 8:
					if (!mAuto) {
						UIHelper.ToastMessage(AppContext.mContext, "已经是最新版本，没有更新");
					}
					break;
				case 5:
					// A user-started check was already given the file through
					// downloadSuccessfully, so only background checks launch the installer, and
					// only for ANDROID packages.
					if (mAuto) {
						if(result.plat.equals("ANDROID"))
						installNewApk(result);
					}

					break;
				}

			}
		}
	}

	/**
	 * 下载更新文件到 localUrl，并通知下载进度
	 * 
	 * @param updateInfo
	 * @return 下载成功返回 true
	 */
	public boolean downloadFile(UpdateInfo updateInfo) {
		int downFileSize = 0;
		try {
			URL url = new URL(updateInfo.url);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (conn == null)
				return false;
			conn.setReadTimeout(10 * 1000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.connect();
			int fileSize = 0;
			// Only HTTP 200 counts as success; any other code returns false without creating the
			// file.
			if (conn.getResponseCode() == 200) {
				fileSize = conn.getContentLength();
				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(updateInfo.localUrl);
				byte[] buffer = new byte[1024];
				int i = 0;
				int progress = 0;
				while ((i = is.read(buffer)) != -1) {
					downFileSize += i;
					// Progress is a whole percentage of getContentLength; for example, 512 of 2048
					// bytes gives 25.
					progress = (int) (((double) downFileSize * (double) 100) / fileSize);
					fos.write(buffer, 0, i);
					if (mUpgradeCheckListener != null) {
						mUpgradeCheckListener.downloading(progress, updateInfo);
					}
				}
				fos.flush();
				fos.close();
				is.close();
				return true;
			}
			return false;

		} catch (Exception e) {
			Log.e("app_down", "downloadFile catch Exception:", e);
		}
		return false;
	}

	/**
	 * Opens the system installer only when the archive parses and both checks below pass;
	 * otherwise it shows an error toast and installs nothing.
	 */
	private void installNewApk(UpdateInfo update) {
		PackageManager pm = mContext.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(update.localUrl, 1);
		//通过本地apk包信息比较版本号和包名
		if (info != null && StringUtil.checkAppVersion(mContext, info.versionName)
				&& info.packageName.equals(AppContext.getPackageName(mContext))) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Starting an activity from a non-Activity context requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(update.localUrl)), "application/vnd.android.package-archive");
			mContext.startActivity(intent);
		} else {
			UIHelper.ToastMessage(mContext, R.string.app_update_file_error);
		}
	}

}
