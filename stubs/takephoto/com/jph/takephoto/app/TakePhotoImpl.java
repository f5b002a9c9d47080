// Small stand-in for TakePhoto (com.jph.takephoto) written for this project.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选图 / 拍照走系统 Intent；结果先复制到 cacheDir/takephoto/（原图），
 * 再按 CompressConfig 缩放、按 EXIF 转正、JPEG 压缩，回调 TakeResultListener。
 * 拍照输出经 FileProvider（authority = 包名 + ".takephoto.fileprovider"）交给相机。
 */
public class TakePhotoImpl implements TakePhoto {

    public static final int RC_PICK_DOCUMENTS = 1005;
    public static final int RC_CAPTURE = 1003;
    private static final String KEY_CAPTURE = "takephoto_capture";
    private static final String KEY_OUT = "takephoto_out";

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private TakePhotoOptions options;
    private File captureFile;
    private Uri outPutUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(KEY_CAPTURE);
            captureFile = path == null ? null : new File(path);
            outPutUri = savedInstanceState.getParcelable(KEY_OUT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (captureFile != null) {
            outState.putString(KEY_CAPTURE, captureFile.getAbsolutePath());
        }
        outState.putParcelable(KEY_OUT, outPutUri);
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.options = options;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    @Override
    public void onPickFromDocuments() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        start(intent, RC_PICK_DOCUMENTS);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        Context context = contextWrap.getActivity();
        captureFile = new File(workDir(context), "capture_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        try {
            // The authority here ends in .takephoto.fileprovider, while TakePhoto uses the package
            // name plus .fileprovider, so the manifest must declare this authority for the camera
            // to open.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".takephoto.fileprovider", captureFile);
        } catch (RuntimeException e) {
            // manifest 中没有声明该 FileProvider
            listener.takeFail(null, "无法打开相机");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, RC_CAPTURE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            contextWrap.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(null, "没有可用的应用");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_DOCUMENTS && requestCode != RC_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Context context = contextWrap.getActivity();
        File original;
        try {
            if (requestCode == RC_PICK_DOCUMENTS) {
                if (data == null || data.getData() == null) {
                    listener.takeFail(null, "没有获取到图片");
                    return;
                }
                original = new File(workDir(context), "pick_" + System.currentTimeMillis() + ".jpg");
                copy(context.getContentResolver().openInputStream(data.getData()), new FileOutputStream(original));
            } else {
                if (captureFile == null || !captureFile.exists() || captureFile.length() == 0) {
                    listener.takeFail(null, "没有获取到照片");
                    return;
                }
                original = captureFile;
                if (outPutUri != null && "file".equals(outPutUri.getScheme())) {
                    // 另存到调用方指定的位置
                    File out = new File(outPutUri.getPath());
                    try {
                        copy(new FileInputStream(original), new FileOutputStream(out));
                        original = out;
                    } catch (IOException ignored) {
                        // 写不进去就用缓存里的
                    }
                }
            }
        } catch (IOException e) {
            listener.takeFail(null, "读取图片失败");
            return;
        }
        TImage image = new TImage(original.getAbsolutePath());
        TResult result = TResult.of(image);
        if (compressConfig != null) {
            // Compression runs inline on this thread. It only scales to the max width and height,
            // turns by EXIF and writes JPEG at quality 80, without Luban's own size rules.
            File compressed = compress(context, original);
            if (compressed == null) {
                listener.takeFail(result, "图片压缩失败");
                return;
            }
            image.setCompressPath(compressed.getAbsolutePath());
            if (!compressConfig.isReserveRaw() && original.getAbsolutePath().startsWith(workDir(context).getAbsolutePath())) {
                original.delete();
            }
        }
        listener.takeSuccess(result);
    }

    /** 缩放到 Luban 的最大宽高内、转正后以 JPEG 写出，失败返回 null */
    private File compress(Context context, File source) {
        String path = source.getAbsolutePath();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decode(path, o);
        if (o.outWidth <= 0 || o.outHeight <= 0) {
            return null;
        }
        int rotate = options != null && options.isCorrectImage() ? exifRotation(path) : 0;
        int maxW = compressConfig.getMaxWidth();
        int maxH = compressConfig.getMaxHeight();
        int w = rotate % 180 == 0 ? o.outWidth : o.outHeight;
        int h = rotate % 180 == 0 ? o.outHeight : o.outWidth;
        float scale = 1f;
        if (maxW > 0 && w > maxW) {
            scale = Math.min(scale, maxW * 1f / w);
        }
        if (maxH > 0 && h > maxH) {
            scale = Math.min(scale, maxH * 1f / h);
        }
        int sample = 1;
        while (scale * sample * 2 <= 1f) {
            sample *= 2;
        }
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap bitmap = decode(path, o);
        if (bitmap == null) {
            return null;
        }
        float rest = scale * sample;
        if (rest < 1f || rotate != 0) {
            Matrix m = new Matrix();
            m.postScale(rest, rest);
            m.postRotate(rotate);
            Bitmap t = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            if (t != bitmap) {
                bitmap.recycle();
                bitmap = t;
            }
        }
        File out = new File(workDir(context), "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
        return out;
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

    private static File workDir(Context context) {
        File dir = new File(context.getCacheDir(), "takephoto");
        dir.mkdirs();
        return dir;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        if (in == null) {
            throw new IOException("no input");
        }
        try (InputStream is = in; OutputStream os = out) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        }
    }
}
