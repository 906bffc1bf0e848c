/*
 * Bitmap helpers for avatars and list images: a shared image-loader listener that fades each URI
 * in on its first display, circular cropping, EXIF rotation and JPEG saving. The angle from
 * readPictureDegree can be passed straight to rotaingImageView to turn a photo upright. I/O
 * failures are logged and replaced by a default instead of being thrown.
 */
package com.torvolio.gqt1872Headlines.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 图片工具
 */
public class ImageTools {
    private static final String TAG = "ImageTools";

    /**
     * Fades an image in the first time its URI is shown.
     */
    private static final ImageLoadingListener sAnimateFirstDisplayListener = new SimpleImageLoadingListener() {
        // Shared by every view that uses this listener and kept for the life of the process, so a
        // URI fades in only once, even across screens.
        private final Set<String> mDisplayedImages = Collections.synchronizedSet(new HashSet<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // add returns false for a URI already shown, which skips the fade. A failed load with
            // a null bitmap is not recorded, so a later successful load still fades.
            if (loadedImage != null && mDisplayedImages.add(imageUri)) {
                // The cast assumes the listener is attached only to ImageView displays; the fade
                // lasts 500 ms.
                FadeInBitmapDisplayer.animate((ImageView) view, 500);
            }
        }
    };

    public static ImageLoadingListener getAnimateFirstDisplayListener() {
        return sAnimateFirstDisplayListener;
    }

    /**
     * 裁成圆形（取中间的正方形）
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the source so that its centre square lands in the output. A 200x100 bitmap gives
        // size 100 and a shift of -50 pixels in x and 0 in y.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Pixels outside the circle are never drawn, so they stay transparent in the ARGB_8888
        // output.
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    /**
     * 读取照片的旋转角度（EXIF），读不到时为 0
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Normal, unknown and mirrored orientations all map to 0, as does a file with
                    // no orientation tag.
                    return 0;
            }
        } catch (IOException e) {
            Log.e(TAG, "readPictureDegree", e);
            return 0;
        }
    }

    /**
     * 按角度旋转图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Returns a new bitmap, so a 90-degree turn of a 100x50 bitmap gives 50x100; the last
        // argument turns on filtering for smoother edges.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 以 JPEG 保存到文件
     */
    public static void saveUserPhoto(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            // Creates the file or overwrites it; quality 100 keeps the most detail the JPEG can
            // hold.
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "saveUserPhoto", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, "saveUserPhoto", e);
                }
            }
        }
    }
}
