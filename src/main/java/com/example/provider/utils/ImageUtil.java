/*
 * Loads, captures, merges, saves and deletes bitmaps. saveImage writes to the app's private files
 * directory with the FSFLG_ prefix, and loadBitmapFromFile reads a file back by the name saveImage
 * returns. saveBitmap instead writes to the shared album through ImageUtils. Network loads come in
 * a blocking form and a background-thread form, and both report through GetImgBitmapListener. Each
 * load, capture and merge also stores its result in the static lastBitmap, which all instances
 * share.
 */
package com.example.provider.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.ImageUtils;

import app.animation.DensityUtil;
import app.animation.Logger;
import app.animation.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {

    /**
     * Prepended to every file name that saveImage writes.
     */
    public static String FilePrefix = "FSFLG_";
    /**
     * Holds the result of whichever load, capture or merge finished last, on any thread.
     */
    public static Bitmap lastBitmap;
    /**
     * The instance methods that touch files or the content resolver need this; saveImage checks it
     * for null, and the other methods do not.
     */
    public Context context;

    public ImageUtil(Context context) {
        this.context = context;
    }

    /**
     * 加载本地图片
     *
     * @param context
     * @param fileName
     * @return Bitmap
     */
    public static Bitmap loadBitmapFromFile(Context context, String fileName) {
        // Reads from the app's private files directory, so fileName must be a bare name, such as
        // the one saveImage returns. A missing file returns null, and an undecodable file also
        // yields null, which is stored in lastBitmap as well.
        Bitmap bitmap;
        try {
            FileInputStream is = context.openFileInput(fileName);
            lastBitmap = bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            Logger.debug("returnBitMap-getImage出错：" + e.toString());
            return null;
        }
        return bitmap;
    }

    /**
     * 捕获当前View截图
     *
     * @param activity
     * @param view
     * @return bitmap
     */
    public Bitmap captureView(Activity activity, View view) {
        // The view is laid out at screen width with unconstrained height, so a tall view is
        // captured at its full content height rather than cropped to the screen. RGB_565 has no
        // alpha channel, so transparent areas have no transparency in the result. A zero width or
        // height makes createBitmap throw, and the method then returns null.
        Bitmap bitmap;
        try {
            int screenWidth = DensityUtil.getScreenWidth(activity);
            int screenHeight = DensityUtil.getScreenHeight(activity);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            lastBitmap = bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * 删除图片
     *
     * @param imgPath
     * @return
     */
    public boolean deleteImage(String imgPath) {
        // An empty path counts as already deleted. A path indexed in MediaStore is deleted through
        // its content URI and succeeds only if exactly one row was removed; otherwise the file
        // itself is deleted.
        if (TextUtils.isEmpty(imgPath)) {
            return true;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = MediaStore.Images.Media.query(contentResolver,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID},
                MediaStore.Images.ImageColumns.DATA + "=?",
                new String[]{imgPath}, null);
        boolean result;
        // moveToFirst returns false when no MediaStore row carries this path.
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri uri = ContentUris.withAppendedId(contentUri, id);
            Logger.debug("--deleteImage--uri:" + uri);
            int count = context.getContentResolver().delete(uri, null, null);
            result = count == 1;
        } else {
            File file = new File(imgPath);
            result = file.delete();
        }
        if (cursor != null) {
            cursor.close();
        }
        Logger.debug("--deleteImage--imgPath:" + imgPath + "--result:" + result);
        return result;
    }

    /**
     * 异步加载网络图片
     *
     * @param url      图片链接
     * @param listener 监听
     * @return Bitmap
     */
    public Bitmap loadBitmapAsync(String url, GetImgBitmapListener listener) {
        // Returns at once with the previous lastBitmap, possibly null or unrelated; the new image
        // reaches the caller only through listener.onSuccess. Both callbacks run on the worker
        // thread, so UI work in them must be posted to the main thread. A failed decode is
        // reported to onError, and an exception thrown inside onSuccess is also caught and sent to
        // onError.
        Logger.debug("returnBitMap-url:" + url);
        new Thread(() -> {
            URL myFileURL;
            Bitmap bitmap = null;
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                myFileURL = new URL(url);
                //获得连接
                conn = (HttpURLConnection) myFileURL.openConnection();
                //连接设置获得数据流
                conn.setDoInput(true);
                conn.connect();
                //得到数据流
                is = conn.getInputStream();
                //解析得到图片
                bitmap = BitmapFactory.decodeStream(is);
                if (bitmap == null) {
                    throw new Exception("图片解析失败");
                }
                lastBitmap = bitmap;
                listener.onSuccess(bitmap);
                //关闭数据流
                is.close();
            } catch (Exception e) {
                Logger.debug("returnBitMap出错：" + e.toString());
                e.printStackTrace();
                listener.onError(e);
            } finally {
                CloseUtils.closeIOQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start();
        return lastBitmap;
    }

    /**
     * 获取Android 相册里图片的真实 地址
     *
     * @param uri 图片uri地址
     * @return 真实 地址
     */
    public String getFilePathFromUri(Uri uri) {
        // A URI with no scheme or a file scheme returns its path. A content URI returns the DATA
        // column of the first row. Any other scheme, an empty cursor or a missing column returns
        // null.
        if (uri == null) {
            return null;
        }
        String filePath = null;
        String scheme = uri.getScheme();
        if (scheme == null) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        filePath = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * 合并两张bitmap
     *
     * @param one 底图Bitmap
     * @param two 叠加Bitmap
     * @return bitmap
     */
    public Bitmap mergeBitmap(Bitmap one, Bitmap two) {
        // Builds a bitmap with the size and config of one, filled white, with one drawn at the
        // top-left. two is centred horizontally with its top 360 pixels above the bottom. Example:
        // one at 1080×1920 and two 600 wide give x = 240 and y = 1560. If two is wider than one, x
        // is 0; if one is shorter than 360, y is negative and the top of two falls outside.
        Bitmap bitmap;
        try {
            int w = one.getWidth();
            int h = one.getHeight();
            int w2 = two.getWidth();
            int h2 = two.getHeight();
            lastBitmap = bitmap = Bitmap.createBitmap(w, h, one.getConfig());
            Canvas canvas = new Canvas(bitmap);
            canvas.drawRGB(255, 255, 255);
            //左上角
            canvas.drawBitmap(one, 0, 0, null);
            //水平居中，距底部360像素
            float x = (w - w2) > 0 ? (w - w2) / 2 : 0;
            float y = h - 360;
            canvas.drawBitmap(two, x, y, null);
            Logger.log("mergeBitmap:生成成功");
        } catch (Exception e) {
            Logger.log("mergeBitmap:" + e.toString());
            return null;
        }
        return bitmap;
    }


    /**
     * 同步加载网络图片
     *
     * @param url
     * @param listener 图片获取监听
     * @return bitmap
     */
    public Bitmap loadBitmap(String url, GetImgBitmapListener listener) {
        // The request runs on the calling thread. On the main thread Android throws
        // NetworkOnMainThreadException, which is reported through onError, and the method returns
        // null. Unlike loadBitmapAsync, a failed decode is not treated as an error, so onSuccess
        // can receive null.
        Logger.debug("returnBitMap-url:" + url);
        URL myFileURL;
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            myFileURL = new URL(url);
            //获得连接
            conn = (HttpURLConnection) myFileURL.openConnection();
            //连接设置获得数据流
            conn.setDoInput(true);
            conn.connect();
            //得到数据流
            is = conn.getInputStream();
            //解析得到图片
            bitmap = BitmapFactory.decodeStream(is);
            lastBitmap = bitmap;
            listener.onSuccess(bitmap);
            //关闭数据流
            is.close();
        } catch (Exception e) {
            Logger.debug("returnBitMap出错：" + e.toString());
            e.printStackTrace();
            listener.onError(e);
        } finally {
            CloseUtils.closeIOQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }


    /**
     * Callbacks for both network loaders; they run on whichever thread performed the load.
     */
    public interface GetImgBitmapListener {
        void onSuccess(Bitmap bitmap);

        void onError(Exception e);
    }


    /**
     * 保存图片
     *
     * @param imgName    图片名
     * @param bm         图片
     */
    public String saveImage(String imgName, Bitmap bm) {
        // Writes bm as a JPEG at quality 100 to the private files directory under FSFLG_ +
        // imgName, replacing any existing file with that name. Returns that bare file name on
        // success, and "" when context is null or the write fails; a null bm throws inside the try
        // and also returns "".
        String fileName = FilePrefix + imgName;
        if (context == null) {
            ToastUtil.showToast("context为空");
            return "";
        }
        try (FileOutputStream outStream = context.openFileOutput(fileName, Activity.MODE_PRIVATE)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.close();
        } catch (Exception e) {
            Logger.debug("returnBitMap-savaImage出错：" + e.toString());
            return "";
        }
        Logger.debug("savaImage保存图片:" + fileName);
        return fileName;
    }

    /**
     * 保存当前Bitmap
     *
     * @param bm
     * @param listener 保存状态监听
     */
    public void saveBitmap(Bitmap bm, SaveImagListener listener) {
        // A null bitmap only shows a toast and calls neither listener method; otherwise a null
        // result from save2Album means failure.
        if (bm == null) {
            ToastUtil.showToast("图片保存失败！图片为空");
            return;
        }
        if (ImageUtils.save2Album(bm, Bitmap.CompressFormat.JPEG) == null) {
            listener.onSaveFailed();
        } else {
            listener.onSaveSucceeded();
        }
    }


    /**
     * Callbacks for saveBitmap, invoked on the caller's thread.
     */
    public interface SaveImagListener {
        //保存成功
        void onSaveSucceeded();

        //保存失败
        void onSaveFailed();

    }
}
