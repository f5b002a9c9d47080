/*
 * Keeps its own copy of the items and turns getView into calls to the subclass: getAdapterHelper
 * supplies a row helper, which may be recycled, and convert fills it with the item at that
 * position. add, addAll and replaceAll always refresh the list, while set and remove refresh only
 * when something changed.
 */
package com.galmeno.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 通用适配器：子类只需在 convert 中把一条数据填到条目上。
 * 数据修改方法都会刷新列表。
 */
public abstract class BaseQuickAdapter<T, H extends BaseAdapterHelper> extends BaseAdapter {

    protected final Context context;
    protected final int layoutResId;
    protected final List<T> data;

    public BaseQuickAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    /**
     * The given list is copied, so later changes to it do not reach the adapter.
     */
    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions give null, so convert must cope with a null item.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H helper = getAdapterHelper(position, convertView, parent);
        convert(helper, getItem(position));
        return helper.getView();
    }

    public void add(T elem) {
        data.add(elem);
        notifyDataSetChanged();
    }

    public void addAll(List<T> elem) {
        // A null list adds nothing, but the list is still refreshed.
        if (elem != null) {
            data.addAll(elem);
        }
        notifyDataSetChanged();
    }

    /**
     * Puts newElem in the place of oldElem; nothing changes when oldElem is not in the list.
     */
    public void set(T oldElem, T newElem) {
        // indexOf compares with equals, so only the first equal element is replaced and later
        // duplicates stay.
        int index = data.indexOf(oldElem);
        if (index >= 0) {
            data.set(index, newElem);
            notifyDataSetChanged();
        }
    }

    public void remove(T elem) {
        // Removes only the first element equal to elem.
        if (data.remove(elem)) {
            notifyDataSetChanged();
        }
    }

    public void replaceAll(List<T> elem) {
        // If the adapter's own list were passed in, clear would empty it before addAll, so that
        // case only refreshes.
        if (elem != data) {
            data.clear();
            if (elem != null) {
                data.addAll(elem);
            }
        }
        notifyDataSetChanged();
    }

    protected abstract void convert(H helper, T item);

    protected abstract H getAdapterHelper(int position, View convertView, ViewGroup parent);
}
