// Small stand-in for PictureSelector 2.x (com.luck.picture.lib) written for this project.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    /** 压缩后最长边 */
    private static final int MAX_SIDE = 1920;

    /** 最近一次 forResult 的参数，obtainMultipleResult 按它处理系统返回的图片 */
    static PictureSelectionModel pending;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, fragment);
    }

    /**
     * 把系统选择器返回的图片复制到 compressSavePath（没有则 cacheDir），
     * 需要时压缩，得到 LocalMedia 列表。不是图片的内容被跳过。
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // PictureSelector only reads back the list its own activity stored in the Intent; here the
        // copy, decode and compression run inside this call, on the caller's thread, using the
        // settings of the last forResult held in pending.
        List<LocalMedia> list = new ArrayList<>();
        PictureSelectionModel model = pending;
        if (data == null || model == null) {
            return list;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        if (model.selectionMode != PictureSelectionModel.MULTIPLE && uris.size() > 1) {
            uris = uris.subList(0, 1);
        }
        for (int i = 0; i < uris.size(); i++) {
            try {
                LocalMedia media = process(model, uris.get(i), i);
                if (media != null) {
                    list.add(media);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    private static LocalMedia process(PictureSelectionModel model, Uri uri, int index) throws IOException {
        Context context = model.appContext;
        File dir = model.compressSavePath == null ? null : new File(model.compressSavePath);
        if (dir == null || !(dir.isDirectory() || dir.mkdirs()) || !dir.canWrite()) {
            dir = context.getCacheDir();
        }
        String stamp = System.currentTimeMillis() + "_" + index;
        String type = context.getContentResolver().getType(uri);
        String ext = type != null && type.startsWith("image/") ? type.substring(6) : "jpg";
        File original = new File(dir, "picture_" + stamp + "." + ext);
        try (InputStream is = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(original)) {
            if (is == null) {
                throw new IOException("can not open " + uri);
            }
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decode(original.getAbsolutePath(), o);
        if (o.outWidth <= 0 || o.outHeight <= 0) {
            original.delete();
            return null;
        }
        int width = o.outWidth;
        int height = o.outHeight;
        String compressPath = null;
        if (model.compress) {
            if (original.length() <= model.minimumCompressSize * 1024L) {
                compressPath = original.getAbsolutePath();
            } else {
                File out = new File(dir, "compress_" + stamp + ".jpg");
                int[] size = compress(original, out);
                if (size != null) {
                    compressPath = out.getAbsolutePath();
                    width = size[0];
                    height = size[1];
                }
            }
        }
        String cutPath = model.enableCrop ? original.getAbsolutePath() : null;
        return new LocalMedia(cutPath, compressPath, model.enableCrop, width, height);
    }

    /** 按 EXIF 转正、最长边缩到 MAX_SIDE 内，以 JPEG 80 写出；返回宽高，失败为 null */
    private static int[] compress(File source, File out) {
        String path = source.getAbsolutePath();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decode(path, o);
        int sample = 1;
        while (Math.max(o.outWidth, o.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap bitmap = decode(path, o);
        if (bitmap == null) {
            return null;
        }
        int rotate = exifRotation(path);
        float scale = Math.min(1f, MAX_SIDE * 1f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (rotate != 0 || scale < 1f) {
            Matrix m = new Matrix();
            m.postScale(scale, scale);
            m.postRotate(rotate);
            Bitmap t = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            if (t != bitmap) {
                bitmap.recycle();
                bitmap = t;
            }
        }
        int[] size = {bitmap.getWidth(), bitmap.getHeight()};
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
        return size;
    }

    /** 用流解码（不用 decodeFile） */
    private static Bitmap decode(String path, BitmapFactory.Options o) {
        try (InputStream is = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(is, null, o);
        } catch (IOException e) {
            return null;
        }
    }

    private static int exifRotation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
