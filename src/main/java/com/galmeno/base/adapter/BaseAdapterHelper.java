/*
 * Caches a list row's view and its child lookups so an adapter can rebind recycled rows. get
 * either reuses the helper stored in a recycled view's tag or inflates a new row, and getView(id)
 * looks each child up once through a SparseArray.
 */
package com.galmeno.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView 条目的 ViewHolder：持有条目根 View，缓存按 id 找到的子 View，并记录当前位置。
 */
public class BaseAdapterHelper {

    /**
     * Child cache keyed by view id; an id that is not found is cached as null, so findViewById is
     * tried again on every call for it.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    /**
     * Kept so get can refuse a recycled row that was inflated from a different layout.
     */
    private final int layoutId;
    private int position;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.layoutId = layoutId;
        this.position = position;
        // Inflated with the parent for its layout params but not attached (false); the list
        // attaches the returned row itself.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this helper again when the row is recycled.
        this.convertView.setTag(this);
    }

    /**
     * Reuses the helper kept in convertView's tag when it was made for the same layout; otherwise
     * inflates a new row.
     */
    public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView != null && convertView.getTag() instanceof BaseAdapterHelper) {
            BaseAdapterHelper helper = (BaseAdapterHelper) convertView.getTag();
            if (helper.layoutId == layoutId) {
                // Only the position changes on reuse; the cached child views still belong to this
                // row.
                helper.position = position;
                return helper;
            }
        }
        return new BaseAdapterHelper(context, parent, layoutId, position);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller.
        return (T) view;
    }

    public BaseAdapterHelper setText(int viewId, String value) {
        // Throws NullPointerException when the id is not in the row.
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public View getView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }
}
