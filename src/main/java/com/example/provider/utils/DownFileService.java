/*
 * Downloads a file from a URL to external storage on a background thread while a loading dialog is
 * shown. start2 shows the dialog and starts the thread, which streams the response into the file.
 * The thread posts message 1 for progress, 2 when finished or 3 on failure to the handler. The
 * handler closes the dialog, shows a toast and, on success, asks the media scanner to index the
 * file. The dialog's dismiss listener clears isDownloading, which ends the read loop on its next
 * pass.
 */
package com.example.provider.utils;

import com.blankj.utilcode.util.CloseUtils;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import app.ui.dialog.LoadingDialog;
import app.animation.Logger;
import app.animation.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownFileService {
    public String TAG = "DownFileService";
    public Activity activity;
    public String url = ""; // 下载地址
    public String savePath = "/sdcard/FSFLG/fsflg.mp4"; // 保存的本地路径
    public int progress; //当前进度
    public LoadingDialog progressDialog;
    /**
     * Written by the dismiss listener and by start2, and polled by the download thread on each
     * pass of its read loop.
     */
    public boolean isDownloading = true;    //默认开始就是在 下载状态中的

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Logger.debug("正在下载：" + progress);
                    break;
                case 2:
                    Logger.debug("下载成功：");
                    progressDialog.cancel();
                    ToastUtil.show("保存成功");

                    // Asks the media scanner to index the saved file so that it shows up in
                    // gallery apps.
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + getSavePath())));

                    break;
                case 3:
                    progressDialog.cancel();
                    Toast.makeText(activity, "保存失败，请检查网络或者允许访问权限！", Toast.LENGTH_LONG).show();

                    break;
            }
        }
    };

    public DownFileService(Activity activity) {
        try {
            this.activity = activity;
            progressDialog = new LoadingDialog(activity, false);
            progressDialog.setMessage("正在保存..");
            progressDialog.setDismissListener(
                    new LoadingDialog.DismissListener() {
                        @Override
                        public void onDismiss() {
                            Logger.debug("调用了取消");
                            // Stops the read loop; the thread then exits without sending message 2
                            // or 3.
                            isDownloading = false;
                        }
                    }
            );

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 下载文件到本地保存路径
     */
    private void downloadFile() {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // An empty URL from getUrl makes this throw, which lands in the catch block and sends
            // message 3.
            URL url2 = new URL(getUrl());
            conn = (HttpURLConnection) url2.openConnection();
            conn.connect();
            // This is -1 when the server sends no length, and progress is then not updated.
            int count = conn.getContentLength(); // 获取文件大小
            is = conn.getInputStream();// 获取文件输入流
            File file = new File("/sdcard/FSFLG/");
            if (!file.exists()) {
                // mkdir creates only this last directory, so /sdcard must already exist.
                file.mkdir();// 创建文件夹
            }
            String savePath2 = getSavePath();
            File file2 = new File(savePath2);
            fos = new FileOutputStream(file2);
            int readNum;
            int count2 = 0; // 当前下载量
            byte[] buf = new byte[1024]; // 将下载内容存放到缓存数组中
            // Each pass reads up to 1024 bytes; a read of -1 at the end of the stream sends
            // message 2 and leaves the loop before writing.
            while (isDownloading) {
                readNum = is.read(buf);
                if (readNum > 0) count2 += readNum; // 累计当前下载量
                // Example: 1024 of 2048 bytes read gives 50. Message 1 is sent on every pass,
                // including the final one.
                if (count > 0) progress = (int) (((float) count2 / count) * 100);
                handler.sendEmptyMessage(1);
                //下载完成后发送一个Message
                if (readNum <= 0) {
                    handler.sendEmptyMessage(2);
                    break;
                }
                fos.write(buf, 0, readNum); // 将当前读取的文件写到本地
            }
            fos.close();
            is.close();
        } catch (Exception e) {
            Log.i(TAG, "下载失败: " + e.toString());//打印异常信息
            handler.sendEmptyMessage(3);//发送消息
            e.printStackTrace();
        } finally {
            // Also closes the streams when an exception skipped the close calls above.
            CloseUtils.closeIOQuietly(fos, is);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }


    @SuppressLint("CheckResult")
    public void start2() {
        // Resets the flag so a download can start again after an earlier dismissal.
        isDownloading = true;
        progressDialog.showDialog();
        launchDownloadThread();
    }

    public final void launchDownloadThread() {
        // Runs downloadFile off the calling thread because it performs blocking network and file
        // I/O.
        new Thread(() -> {
            downloadFile(); //下载
        }).start();
    }


    public String getSavePath() {
        return savePath;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setFileName(String fileName) {
        // Example: a fileName of clip gives /sdcard/FSFLG/clip.mp4, inside the directory that
        // downloadFile creates.
        this.savePath = "/sdcard/FSFLG/" + fileName + ".mp4";
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
