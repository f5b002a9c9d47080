package com.taldetec.dgt.utils;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.taldetec.dgt.R;
import com.taldetec.dgt.adapter.message.ZoneSmallPhotoAdapter;
import com.taldetec.dgt.model.http.message.CircleMessageImageBean;

import java.util.List;

/**
 * 动态里的图片九宫格：没有图片时隐藏，1 张一列、2 或 4 张两列、其余三列。
 */
public class GridViewHelper {

    public void showGridViewPhoto(GridView gridView, List<CircleMessageImageBean> photos, Context context,
                                  AdapterView.OnItemClickListener listener) {
        if (photos == null || photos.isEmpty()) {
            gridView.setVisibility(View.GONE);
            return;
        }
        gridView.setVisibility(View.VISIBLE);
        int size = photos.size();
        gridView.setNumColumns(size == 1 ? 1 : (size == 2 || size == 4) ? 2 : 3);
        ZoneSmallPhotoAdapter adapter = new ZoneSmallPhotoAdapter(context, R.layout.item_grid_photo, photos);
        adapter.setOnItemClickListener(listener);
        gridView.setAdapter(adapter);
    }
}
