/*
 * Lays out a list of image beans as a vertical stack of horizontal rows. Each row holds
 * equal-weight cells whose height follows their width. setList rebuilds every child: it picks the
 * column count from the list size, loads each image through the shared ImageLoader with options
 * created once per view, and pads a short last row with invisible cells. A click reports the
 * image's index in the list to the listener given to setOnItemClickListener.
 */
package com.taldetec.dgt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldetec.dgt.model.http.message.CircleMessageImageBean;
import com.taldetec.dgt.utils.ImageLoaderConfig;
import com.taldetec.dgt.utils.ImageUtils;

import java.util.List;

/**
 * 多图展示：1 张时单独一行，4 张时两列，其余每行三张；点击回调图片下标。
 */
public class MultiImageView extends LinearLayout {
    /**
     * Spacing in dp between rows and between cells in a row; converted once to pixels in gap.
     */
    private static final int GAP_DP = 4;

    private OnItemClickListener onItemClickListener;
    private final DisplayImageOptions options = ImageLoaderConfig.initAdapterOptions();
    private final int gap;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gap = Math.round(GAP_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<CircleMessageImageBean> list) {
        // Old rows are removed first, so a null or empty list leaves the view with no children.
        removeAllViews();
        if (list == null || list.isEmpty()) return;
        // Examples: 1 image gives 1 column, 4 images give 2 columns (a 2×2 grid), and 2, 3, 5 or 9
        // images give 3 columns.
        int columns = list.size() == 1 ? 1 : list.size() == 4 ? 2 : 3;
        // 每行等分宽度，格子高度由 SquareImageView 按宽度算
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // A new row opens at every multiple of columns. Since i=0 always opens one, row is
            // non-null when the first cell is added.
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Only rows after the first get a top margin, so no gap appears above the grid.
                if (i > 0) rowParams.topMargin = gap;
                addView(row, rowParams);
            }
            row.addView(createImage(list.get(i), i, columns), createCellParams(i % columns));
        }
        // 最后一行不满时补空位，保持格子大小一致
        int rest = list.size() % columns;
        // Example: 5 images in 3 columns leave rest 2, so one invisible cell fills column 2. When
        // rest is 0, the rest > 0 check keeps the loop from running.
        for (int i = rest; rest > 0 && i < columns; i++) {
            ImageView empty = new SquareImageView(getContext(), columns);
            // INVISIBLE rather than GONE, so the filler still takes its weight share. The visible
            // cells in the last row then stay the same width as in full rows.
            empty.setVisibility(INVISIBLE);
            row.addView(empty, createCellParams(i));
        }
    }

    private LayoutParams createCellParams(int column) {
        // Width 0 with weight 1 splits the row evenly among its cells. Every cell after the first
        // in a row gets the gap as its left margin.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        if (column > 0) params.leftMargin = gap;
        return params;
    }

    private ImageView createImage(CircleMessageImageBean bean, final int position, int columns) {
        ImageView imageView = new SquareImageView(getContext(), columns);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // position is fixed per cell, but the listener is read at click time, so a listener set
        // after setList still receives clicks.
        imageView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(v, position);
        });
        // A single image loads its full URL; grid cells load the URL returned by
        // ImageUtils.getThumbnailImg.
        String url = columns == 1 ? bean.getImageUrl() : ImageUtils.getThumbnailImg(bean.getImageUrl());
        ImageLoader.getInstance().displayImage(url, imageView, options);
        return imageView;
    }

    // 单图时高度为宽度的 2/3，多图时正方形
    private static class SquareImageView extends ImageView {
        /**
         * True when the cell was built for a one-column list; it selects a 2:3 height instead of a
         * square.
         */
        private final boolean single;

        SquareImageView(Context context, int columns) {
            super(context);
            single = columns == 1;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: a width of 300 gives a height of 200 for a single image and 300 in a grid.
            // Both dimensions are passed on as EXACTLY, so the parent's height spec is ignored.
            int height = single ? width * 2 / 3 : width;
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
