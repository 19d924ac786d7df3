/*
 * Decodes, shrinks, stores and displays images. The decode methods first read only the bounds to
 * pick a sample size, then decode for real. The two compress methods also step JPEG quality down
 * until the bytes fit a size limit. File helpers place images under AppConfig's folders on
 * external storage, and the load methods hand URLs or resources to Glide with shared placeholders,
 * reporting failures instead of throwing.
 */
package com.melravex.bicycleshop.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.custom.RoundedCornersTransformation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("SimpleDateFormat")
public class ImageUtil {
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        Options options = new Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // inSampleSize is the larger of the two truncated ratios of file size to target. A
        // 4000x3000 file with width 1000 and height 500 gives 4 and 6, so 6.
        int sampleSize = options.outWidth / width;
        int heightRatio = options.outHeight / height;
        // Use the larger of the two ratios
        if (sampleSize <= heightRatio) {
            sampleSize = heightRatio;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static ByteArrayOutputStream compressToJpeg(String path, int width, int height) throws IOException {
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // calculateInSampleSize picks the smaller rounded ratio, unlike decodeSampledBitmap.
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        options.inInputShareable = true;
        options.inPurgeable = true;
        // RGB_565 stores two bytes per pixel, half of ARGB_8888.
        options.inPreferredConfig = Config.RGB_565;
        Bitmap decodeFile = BitmapFactory.decodeFile(path, options);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // A file that BitmapFactory cannot read decodes to null and is reported as an IOException.
        if (decodeFile == null) {
            throw new IOException("bitmap is null");
        }
        int quality = 90;
        decodeFile.compress(CompressFormat.JPEG, 90, byteArrayOutputStream);
        // Lower the quality step by step until the image is at most 600 KB
        while (byteArrayOutputStream.toByteArray().length / 1024 > 600) {
            // Because of integer division, the loop stops once the size is under 601 KB. From 90
            // the quality goes 80, 70 and on down to 10, then stops even if still too large, so
            // there are at most eight recompressions.
            byteArrayOutputStream.reset();
            quality -= 10;
            decodeFile.compress(CompressFormat.JPEG, quality, byteArrayOutputStream);
            if (quality == 10) {
                break;
            }
        }
        // The bitmap is recycled once compression is done; only the bytes are returned.
        decodeFile.recycle();
        // Closing a ByteArrayOutputStream has no effect, so the returned stream still holds the
        // JPEG bytes.
        byteArrayOutputStream.close();
        return byteArrayOutputStream;
    }

    /**
     * Same flow as compressToJpeg, but it keeps the default bitmap config and allows up to 2 MB.
     */
    public static ByteArrayOutputStream compressToLimit(String path, int width, int height) throws IOException {
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        Bitmap decodeFile = BitmapFactory.decodeFile(path, options);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (decodeFile == null) {
            throw new IOException("bitmap is null");
        }
        int quality = 85;
        decodeFile.compress(CompressFormat.JPEG, 85, byteArrayOutputStream);
        // Lower the quality step by step until the image is at most 2 MB
        while (byteArrayOutputStream.toByteArray().length / 1024 > 2048) {
            // Quality runs from 85 through 75 down to 15, with at most seven recompressions, and
            // stops at 15 whatever the size.
            byteArrayOutputStream.reset();
            quality -= 10;
            decodeFile.compress(CompressFormat.JPEG, quality, byteArrayOutputStream);
            if (quality == 15) {
                break;
            }
        }
        decodeFile.recycle();
        byteArrayOutputStream.close();
        return byteArrayOutputStream;
    }

    public static int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // Returns 1 unless the image exceeds the request in some dimension; otherwise the smaller
        // rounded ratio is used. A 3000-high, 2000-wide image requested at 800 wide and 600 high
        // gives round(5.0)=5 and round(2.5)=3, so 3.
        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.round(((float) height) / ((float) reqHeight));
            int widthRatio = Math.round(((float) width) / ((float) reqWidth));
            if (inSampleSize >= widthRatio) {
                inSampleSize = widthRatio;
            }
        }
        return inSampleSize;
    }

    public static String getImageDir() {
        // Returns null when external storage is not mounted; otherwise creates IMAGE_DIR if it is
        // absent and returns its absolute path.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        File file = new File(AppConfig.IMAGE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static Drawable getScaledDrawable(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // Bounds are set to the minimum size, so the drawable can be drawn by code that does not
        // size it, such as setCompoundDrawables.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public static File saveImageFile(byte[] data) {
        String dir = AppConfig.SAVE_DIR;
        // The name is the current time in millis plus _qd, with _2 added if that file already
        // exists.
        String name = System.currentTimeMillis() + "_qd";
        // Returns null when storage is not mounted or the write fails; once the stream is opened,
        // the finally block always closes it.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File file = new File(dir, name + ".jpg");
            if (file.exists()) {
                file = new File(dir, name + "_2" + ".jpg");
            }
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(data);
                fileOutputStream.flush();
                return file;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    public static void loadTransformedImage(Context context, String url, RoundedCornersTransformation roundedCornersTransformation, ImageView imageView) {
        // A null context loads nothing.
        if (context != null) {
            try {
                // The application context keeps the Glide request independent of any activity's
                // lifecycle. On failure, transformed images show ic_head_default rather than
                // ic_default_fail.
                Glide.with(context.getApplicationContext()).load(url).transform(roundedCornersTransformation).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().placeholder(R.drawable.ic_default).error(R.drawable.ic_head_default).into(imageView);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (context != null) {
            try {
                Glide.with(context.getApplicationContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_default).error(R.drawable.ic_default_fail).dontAnimate().into(imageView);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    public static void loadResourceImage(Context context, int resId, ImageView imageView) {
        if (context != null) {
            try {
                // Boxing the id as an Integer makes Glide treat it as a resource id.
                Glide.with(context.getApplicationContext()).load(Integer.valueOf(resId)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_default).error(R.drawable.ic_default_fail).dontAnimate().into(imageView);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    public static void preloadImage(Context context, String url) {
        // Each call starts a new thread, so preloading never blocks the caller.
        new PreloadThread(context, url).start();
    }
}
