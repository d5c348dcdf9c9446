/*
 * Handles downloads started from the web browser screen. Without mounted external storage it only
 * shows a toast. Otherwise it takes the file name from the URL, hands the download to
 * AppTools.download with the package-archive MIME type, and steps the WebView back. Any exception
 * is printed and the download is dropped.
 */
package com.telronor.CloudDriveStudent.activity;

import android.os.Environment;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.webkit.DownloadListener;

import java.net.URLDecoder;

final class WebDownloadListener implements DownloadListener {
    private WebBrowserActivity activity;

    private WebDownloadListener(WebBrowserActivity act) {
        this.activity = act;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    WebDownloadListener(WebBrowserActivity act, byte unused) {
        this(act);
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        try {
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                AppTools.showToast(activity.context, "您的设备没有安装SD卡，无法下载！");
                return;
            }
            // 取url最后一个"/"之后的部分，再把"="之后的文件名做转码
            int index = url.lastIndexOf("/");
            // For example, "a/b/get?name=My%20App.apk" gives "get?name=My%20App.apk", then
            // "My%20App.apk", which decodes to "My App.apk". With no "/" or "=", lastIndexOf
            // returns -1 and the whole string is kept.
            String currentUrl = url.substring(index + 1);
            String recode = currentUrl.substring(currentUrl.lastIndexOf("=") + 1,
                    currentUrl.length());
            String title = recode;
            String realName = URLDecoder.decode(title, "UTF-8");

            String status = "正在下载";
            String title_temp = "下载" + realName;

            //下载apk
            String mimeType = "application/vnd.android.package-archive";
            AppTools.download(activity.context, url, realName, status, title_temp,
                    mimeType);
            // 返回下载前的网页
            activity.webView.goBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
