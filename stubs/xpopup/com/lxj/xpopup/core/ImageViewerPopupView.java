// Small stand-in for XPopup (com.lxj.xpopup) written for this project.
package com.lxj.xpopup.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/** 全屏看图：左右翻页、点图关闭、可保存到相册 */
public class ImageViewerPopupView extends BasePopupView {

    private static final int LOOP = 1000;

    private final List<Object> urls;
    private final boolean isInfinite;
    private final XPopupImageLoader loader;
    private final OnSrcViewUpdateListener srcViewUpdateListener;
    private final ViewPager pager;
    private final TextView indicator;
    private int position;

    public ImageViewerPopupView(Context context, int currentPosition, List<Object> urls, boolean isInfinite,
                                boolean isShowSaveBtn, int bgColor, OnSrcViewUpdateListener srcViewUpdateListener,
                                XPopupImageLoader loader) {
        super(context);
        this.urls = urls;
        this.isInfinite = isInfinite && urls.size() > 1;
        this.loader = loader;
        this.srcViewUpdateListener = srcViewUpdateListener;
        setBackgroundColor(bgColor);

        // The pager is added straight into the popup. XPopup's viewer also lets you drag down to
        // close and zooms the image in from its source view on open; neither happens here.
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ImageViewerPopupView.this.isInfinite ? urls.size() * LOOP : urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int pos) {
                int real = pos % urls.size();
                // Each page is a plain ImageView set to fit, so it cannot be pinch-zoomed.
                // XPopup's viewer shows each image in a zoomable photo view.
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setOnClickListener(v -> dismiss());
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageViewerPopupView.this.loader.loadImage(real, urls.get(real), iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int pos, Object object) {
                container.removeView((View) object);
            }
        });
        addView(pager, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new TextView(context);
        indicator.setTextColor(0xFFFFFFFF);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(30);
        addView(indicator, lp);
        indicator.setVisibility(urls.size() > 1 ? VISIBLE : GONE);

        if (isShowSaveBtn) {
            TextView save = new TextView(context);
            save.setText("保存");
            save.setTextColor(0xFFFFFFFF);
            save.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            save.setPadding(dp(12), dp(6), dp(12), dp(6));
            save.setOnClickListener(v -> save());
            FrameLayout.LayoutParams slp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            slp.bottomMargin = dp(24);
            slp.rightMargin = dp(16);
            addView(save, slp);
        }

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                select(pos % urls.size());
            }
        });
        int start = Math.max(0, Math.min(currentPosition, urls.size() - 1));
        pager.setCurrentItem(this.isInfinite ? urls.size() * (LOOP / 2) + start : start, false);
        select(start);
    }

    private void select(int real) {
        position = real;
        indicator.setText((real + 1) + "/" + urls.size());
        if (srcViewUpdateListener != null) {
            srcViewUpdateListener.onSrcViewUpdate(this, real);
        }
    }

    /** 后台取图片文件，写入系统相册 */
    private void save() {
        final Context context = getContext();
        final Object url = urls.get(position);
        // Saving starts on a new thread without asking for storage permission. XPopup asks for
        // that permission before writing to the gallery.
        new Thread(() -> {
            boolean ok = false;
            File file = loader.getImageFile(context, url);
            if (file != null && file.exists()) {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                try (InputStream probe = new FileInputStream(file)) {
                    BitmapFactory.decodeStream(probe, null, o);
                } catch (Exception ignored) {
                    // 读不出类型就按 jpeg
                }
                String mime = o.outMimeType != null ? o.outMimeType : "image/jpeg";
                ContentValues cv = new ContentValues();
                cv.put(MediaStore.Images.Media.DISPLAY_NAME, "img_" + System.currentTimeMillis()
                        + "." + mime.substring(mime.indexOf('/') + 1));
                cv.put(MediaStore.Images.Media.MIME_TYPE, mime);
                ContentResolver resolver = context.getContentResolver();
                try {
                    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
                    if (uri != null) {
                        try (InputStream is = new FileInputStream(file); OutputStream os = resolver.openOutputStream(uri)) {
                            byte[] buf = new byte[8192];
                            int len;
                            while ((len = is.read(buf)) != -1) {
                                os.write(buf, 0, len);
                            }
                        }
                        ok = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            final boolean saved = ok;
            post(() -> Toast.makeText(context, saved ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show());
        }).start();
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
