/*
 * Inflates a title-bar layout and configures its child views through chained calls that each
 * return the same instance. build must run first, because it creates the root view and the
 * ViewFinder that every other method uses. Each setter looks up a child by id and throws
 * IllegalArgumentException when the lookup returns null. create hands back the configured root.
 */
package com.galmeno.base.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeno.base.utils.ViewFinder;

public class TitleBarView {
	private View targetView;
	@SuppressWarnings("unused")
	private Context mContext;
	private ViewFinder finder;

	public TitleBarView build(Context context, int layoutId) {
		mContext = context;
		// A null parent means the inflated root is not attached to any container.
		targetView = View.inflate(context, layoutId, null);
		finder = new ViewFinder(targetView);
		return this;
	}

	// 绑定点击事件
	public TitleBarView bindOnClick(int resId, View.OnClickListener onClickListener) {
		View temp = finder.find(resId);
		if (temp == null) {
			throw new IllegalArgumentException("绑定点击事件的视图不存在");
		}
		// The lookup above makes a missing id throw before any listener is registered.
		finder.onClick(resId, onClickListener);
		return this;
	}

	/**
	 * 隐藏某个view控件
	 */
	public TitleBarView GoneView(int resId) {
		View temp = finder.find(resId);
		if (temp == null) {
			throw new IllegalArgumentException("想要隐藏的视图不存在");
		}
		temp.setVisibility(View.GONE);
		return this;
	}

	public TitleBarView setTitleBackground(int viewId, int resId) {
		View temp = finder.find(viewId);
		if (temp == null) {
			throw new IllegalArgumentException("想要隐藏的视图不存在");
		}
		temp.setBackgroundResource(resId);
		return this;
	}

	public TitleBarView setTextView(int viewId, String text) {
		TextView temp = finder.textView(viewId);
		if (temp == null) {
			throw new IllegalArgumentException("TextView对象不存在");
		}
		temp.setText(text);
		return this;
	}

	/**
	 * Sets the image resource on the found ImageView and returns this builder, not the view.
	 */
	public TitleBarView getLeftImageView(int viewId, int resId) {
		ImageView temp = finder.imageView(viewId);
		if (temp == null) {
			throw new IllegalArgumentException("View对象不存在");
		}
		temp.setImageResource(resId);
		return this;

	}

	/**
	 * Returns null if build was never called.
	 */
	public View create() {
		return targetView;
	}

}
