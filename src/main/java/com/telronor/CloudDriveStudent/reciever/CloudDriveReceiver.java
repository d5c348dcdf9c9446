/*
 * Reacts to two system broadcasts. When a download completes, it shows a toast, looks up the MIME
 * type recorded in AppState.downloadMimeTypes under the download id as a string key, and hands the
 * file to AppTools.installApk only if it is an APK. A connectivity change refreshes
 * AppState.connected.
 */
package com.telronor.CloudDriveStudent.reciever;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.telronor.CloudDriveStudent.config.AppState;

public class CloudDriveReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		AppTools.logInfo("action",intent.getAction());
		String action = intent.getAction();
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
			AppTools.showToast(context, "下载完成");
			// A missing extra yields -1; id + "" turns, for example, 42 into the key "42" for the
			// map lookup.
			long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,
					-1);
			DownloadManager dManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			// 获取已下载文件的类型
			String mimeType = AppState.downloadMimeTypes.get(id + "");
			if (!TextUtils.isEmpty(mimeType)
					&& TextUtils.equals(mimeType,
							"application/vnd.android.package-archive")) {
				Uri uriForDownloadedFile = dManager
						.getUriForDownloadedFile(id);
				// DownloadManager returns null here when the download did not finish successfully,
				// and then no install is attempted.
				if (uriForDownloadedFile != null) {
					AppTools.installApk(context, uriForDownloadedFile);
				}
			}
			
		}else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
			AppState.connected = AppTools.isNetworkAvailable(context);
		}
	}
}
