/*
 * Checks a pair of versions, offers or starts an APK download, and hands the finished file to the
 * system installer. showUpdateDialog and checkUpdate use compareVersion to decide whether to act,
 * and both lead to startDownload, either directly or through the dialog's click listener.
 * startDownload sets the static downloading flag and runs downloadApk on a new thread. That thread
 * writes the response body to apkPath and reports through handler messages 1 (progress), 2 (done)
 * and 3 (failed), so dialog updates, installApk and toasts run on the handler's thread. The url,
 * message, notes and flag setters must be called before the dialog is first built or the download
 * starts.
 */
package com.example.provider.utils;

import com.blankj.utilcode.util.CloseUtils;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.animation.Logger;
import app.animation.ToastUtil;
import app.dialog.UpdateDialog;
import app.common.file.path.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService {

    /**
     * Used for the dialog, the toast, the network-type check and as the FileProvider context;
     * showUpdateDialog does nothing while it is null.
     */
    public Activity activity;
    /**
     * A percentage from 0 to 100, written by the download thread and read by the handler when it
     * pushes it into the dialog.
     */
    public int progress;
    public String currentVersion;
    public String latestVersion;
    /**
     * Static, so every instance shares it; it makes onUpdateClick refuse a second download until
     * message 2 or 3 or a caught exception clears it.
     */
    public static boolean downloading = false;
    public UpdateDialog dialog;
    public String tag = "DownloadService";
    public String url = "";
    public String updateMessage = "检测到本应用有新版本发布，建议您下载更新！";
    public boolean forceUpdate = false;
    public boolean showLatestToast = false;
    /**
     * Computed once at class load; apkPath below is built from it.
     */
    @SuppressLint("SdCardPath") public static final String cacheDir = StorageUtil.getCachePath();
    /**
     * The file name is fixed, so each download overwrites the previous APK and installApk always
     * opens this same path.
     */
    public static String apkPath = cacheDir + File.separator + "fsflg.apk";
    /**
     * Checked before each read; clearing it ends the loop without posting message 2 or 3.
     */
    public boolean running = true;
    public String releaseNotes = "";

    public DownloadService(Activity activity, String currentVersion, String latestVersion) {
        this.activity = activity;
        this.currentVersion = currentVersion;
        this.latestVersion = latestVersion;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that runs the constructor, so the
     * service must be created on a thread with a Looper, normally the main one, or this
     * initializer throws.
     */
    @SuppressLint("HandlerLeak") public Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 正在下载
                    if (dialog != null) {
                        // dialog is null on the silent checkUpdate path, so progress is then
                        // tracked but not shown.
                        dialog.setProgress(progress);
                    }
                    break;
                case 2:// 下载完成，安装apk
                    try {
                        // Runs on the handler's thread only after the download thread has finished
                        // writing and posted message 2.
                        installApk();
                    } catch (Exception e) {
                        ToastUtil.showToast("安装失败，请进入手机储存进行apk安装");
                        e.printStackTrace();
                    }
                    downloading = false;
                    break;
                case 3:// 下载失败，提示
                    downloading = false;
                    Toast.makeText(activity, "下载失败，请检查网络或者允许访问权限！", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Compares dot-separated numeric versions and returns 1, 0 or -1 as v1 is newer, equal or
     * older. Segments are compared pairwise as integers, and when the shared prefix is equal, any
     * non-zero extra segment decides. Example: "1.10" vs "1.9" gives 10 - 9 > 0, so 1; "1.2.0" vs
     * "1.2" matches on two segments, and the extra "0" is not positive, so 0. A non-numeric
     * segment throws NumberFormatException.
     */
    public int compareVersion(String v1, String v2) {
        if (v1.equals(v2)) {
            return 0;
        }
        String[] v1Array = v1.split("\\.");
        String[] v2Array = v2.split("\\.");
        int idx = 0;
        int minLength = Math.min(v1Array.length, v2Array.length);// 取最小长度值
        // Holds the first non-zero segment difference; the loop below stops idx at that segment.
        int diff = 0;
        // 逐段比较数值，直到出现差异
        while (idx < minLength && (diff = Integer.parseInt(v1Array[idx]) - Integer.parseInt(v2Array[idx])) == 0) {
            idx++;
        }
        if (diff == 0) {
            // 如果位数不一致，比较多余位数
            for (int i = idx; i < v1Array.length; i++) {
                if (Integer.parseInt(v1Array[i]) > 0) {
                    return 1;
                }
            }
            for (int i = idx; i < v2Array.length; i++) {
                if (Integer.parseInt(v2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    /**
     * 开启下载线程
     */
    public final void startDownloadThread() {
        // Nothing joins this thread, so results arrive only through handler messages.
        new Thread(this::downloadApk).start();
    }

    /**
     * Streams the URL body into apkPath in 1 KB chunks. Any failure, such as an empty URL rejected
     * by new URL, a connection error or a file error, clears downloading and posts message 3. The
     * finally block closes both streams and the connection in every case.
     */
    private void downloadApk() {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(getUrl());
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // This is -1 when the server sends no length, and progress then keeps its old value.
            int length = conn.getContentLength();
            is = conn.getInputStream();
            File file = new File(cacheDir);
            Logger.debug("下载apk1:" + apkPath);
            if (!file.exists()) {
                // mkdir creates only the last directory level of cacheDir.
                file.mkdir();
            }
            File ApkFile = new File(apkPath);
            fos = new FileOutputStream(ApkFile);
            int count = 0;
            byte[] buf = new byte[1024];
            while (running) {
                int numread = is.read(buf);
                if (numread > 0) count += numread;
                // Example: 512000 of 2048000 bytes gives 0.25 × 100 = 25.
                if (length > 0) progress = (int) (((float) count / length) * 100);
                // 更新进度
                handler.sendEmptyMessage(1);
                // read returns -1 at end of stream, so this is the only normal exit that triggers
                // installation; the progress message above is still sent once for it.
                if (numread <= 0) {
                    // 下载完成通知安装
                    handler.sendEmptyMessage(2);
                    break;
                }
                // The write comes after the end check, so the -1 count never reaches write.
                fos.write(buf, 0, numread);
            }
            fos.close();
            is.close();
        } catch (Exception e) {
            downloading = false;
            Log.i(tag, "下载失败: " + e.toString());
            handler.sendEmptyMessage(3);
            e.printStackTrace();
        } finally {
            CloseUtils.closeIOQuietly(fos, is);
            if (conn != null) {
                conn.disconnect();
            }
        }

    }


    @SuppressLint("CheckResult")
    public final void startDownload() {
        // The flag is set before the thread starts, so a repeated click sees it at once.
        downloading = true;
        startDownloadThread();
    }

    /**
     * Opens the downloaded APK with an ACTION_VIEW intent, or returns silently if the file is
     * absent. From Android N on, the file is exposed through FileProvider with the fixed
     * authority, which must match a provider declared in the manifest, and the intent is granted
     * read permission. Older versions pass a raw file URI. The handler catches any exception
     * thrown here and shows a toast.
     */
    public void installApk() {
        File file = new File(apkPath);
        Logger.debug("下载apk:" + apkPath);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activity.getApplicationContext().getPackageName();
            // setFlags replaces all flags, so NEW_TASK is added after it rather than before.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(activity, "com.kotlin.baselibrary.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }


    /**
     * Registered as the dialog's click listener; it ignores repeat clicks while a download is
     * running.
     */
    private void onUpdateClick(UpdateDialog dialog) {
        if (!downloading) {
            startDownload();
        } else {
            ToastUtil.showToast("正在下载中..");
        }
    }

    /**
     * Shows the dialog only when compareVersion(currentVersion, latestVersion) returns 1; a result
     * of 0 or -1 returns early, with an optional toast.
     */
    public void showUpdateDialog() {
        if (activity == null) {
            return;
        }
        if (this.compareVersion(currentVersion, latestVersion) < 1) {
            if (this.showLatestToast) {
                ToastUtil.showToast("当前已是最新版");
            }
            return;
        }
        // The dialog is built and configured once, and later setter calls do not reach a dialog
        // that already exists.
        if (dialog == null) {
            dialog = new UpdateDialog(activity);
            dialog.setForceUp(this.forceUpdate);
            dialog.setMsg(this.getUpdateMessage());
            dialog.setVersionName(currentVersion);
            dialog.setForceupTips(this.getReleaseNotes());
            dialog.setListener(this::onUpdateClick);
        }
        dialog.show();
    }

    /**
     * When NetUtil reports network type 1, the download starts directly with no dialog, provided
     * compareVersion returns 1; for any other type the decision goes to showUpdateDialog.
     */
    public void checkUpdate() {
        int netType = NetUtil.getNetworkType(activity);
        if (netType == 1) {
            if (this.compareVersion(currentVersion, latestVersion) < 1) {
                if (this.showLatestToast) {
                    ToastUtil.showToast("当前已是最新版");
                }
            } else {
                startDownload();
            }
        } else {
            showUpdateDialog();
        }
    }


    /**
     * Maps null to "", which then fails in new URL and ends in message 3.
     */
    public String getUrl() {
        if (url == null) {
            return "";
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }

    /**
     * Maps null to "" so the dialog never receives null.
     */
    public String getUpdateMessage() {
        if (updateMessage == null) {
            return "";
        }
        return updateMessage;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public void setShowLatestToast(boolean showLatestToast) {
        this.showLatestToast = showLatestToast;
    }

}
