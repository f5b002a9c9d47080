/*
 * Pages through a list of full-screen, zoomable images, one page for each CircleMessageImageBean.
 * Inflated page views are cached by position under soft references. A page shown again reuses its
 * view and loaded image, unless the garbage collector has cleared the reference, in which case the
 * page is inflated and loaded again. Tapping an image closes the hosting Activity. Callers record
 * the current page with setPosition and can read a page's bitmap back with getBitmap.
 */
package com.taldetec.dgt.adapter.large;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.taldetec.dgt.R;
import com.taldetec.dgt.model.http.message.CircleMessageImageBean;
import com.taldetec.dgt.utils.FileNameUtils;
import com.taldetec.dgt.utils.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.library.zoom.PhotoView;
import com.galmeno.library.zoom.PhotoViewAttacher;

import java.lang.ref.SoftReference;
import java.util.List;

public class ViewPageAdapter extends PagerAdapter {
    private static String TAG = "com.taldetec.dgt.adapter.large.ViewPageAdapter";
    private List<CircleMessageImageBean> images;
    private Context context;
    /**
     * Holds the value that position had before the last setPosition call; nothing else changes it.
     */
    private int prePosition;
    private int position;
    private DisplayImageOptions options;
    /**
     * Keyed by page position. Each entry is a soft reference, so the cache can lose views when
     * memory is short.
     */
    private SparseArray<SoftReference<View>> cacheView;
    private ViewGroup containerTemp;

    public ViewPageAdapter(Context context, List<CircleMessageImageBean> images) {
        this.context = context;
        this.images = images;
        // The list size is only the starting capacity; images must not be null here.
        cacheView = new SparseArray<SoftReference<View>>(images.size());
        options = ImageLoaderConfig.getConfiguration(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (containerTemp == null) {
            containerTemp = container;
        }
        View view;
        // An entry can exist while its view has already been collected, so a null view after get()
        // also means the page must be rebuilt.
        if (cacheView.get(position) != null) {
            view = cacheView.get(position).get();
        } else {
            view = null;
        }
        if (view == null) {
            // attachToRoot is false because the view is added to the container further down for
            // both new and cached pages.
            view = LayoutInflater.from(context).inflate(R.layout.vp_item_image, container, false);
            view.setTag(position);
            PhotoView vp_item_img = view.findViewById(R.id.image);//photoView组件
            final ProgressBar loadImage = view.findViewById(R.id.load);//加载图片
            FrameLayout fl_photo_container = view.findViewById(R.id.fl_photo_container);
            String imageUrl = images.get(position).getImageUrl();
            vp_item_img.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    ((Activity) context).finish();
                }
            });
            // The progress bar shows when loading starts and is hidden on each of the three end
            // states: failed, complete and cancelled.
            ImageLoader.getInstance().displayImage(FileNameUtils.getPhotoUrl(imageUrl), vp_item_img, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    loadImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    loadImage.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    loadImage.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    loadImage.setVisibility(View.GONE);
                }
            });
            cacheView.put(position, new SoftReference<>(view));

        }
        // A cached view can be added again because destroyItem removed it from the container but
        // kept it in cacheView.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the cache entry stays so the page can be reused later.
        container.removeView((View) object);
    }

    public int getPrePosition() {
        return prePosition;
    }

    public int getPosition() {
        return position;
    }

    public Bitmap getBitmap(int index) {
        // index must be a page that has already been instantiated. If its soft reference was
        // cleared, the view is empty and the method returns null.
        View view = cacheView.get(index).get();
        if (EmptyUtils.isNotEmpty(view)) {
            PhotoView viewById = view.findViewById(R.id.image);
            // Assumes the loaded drawable is a BitmapDrawable.
            BitmapDrawable bd = (BitmapDrawable) viewById.getDrawable();
            return bd.getBitmap();
        }
        return null;
    }

    /**
     * Shifts the value: with position 2, setPosition(5) leaves prePosition 2 and position 5.
     */
    public void setPosition(int position) {
        this.prePosition = this.position;
        this.position = position;
    }
}
