/*
 * A full-size placeholder that shows an icon above a notice text, inflated from view_show_default.
 * init only inflates the layout; addView finds the icon and text views, then attaches the root.
 * setIConText therefore works only after construction has finished, and it sets the image resource
 * and the notice text.
 */
package com.taldetec.dgt.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.dgt.R;
import com.galmeno.base.utils.ViewFinder;
import com.galmeno.base.view.BaseLinearLayout;

/**
 * Placeholder view showing an icon and a notice text.
 */
public class DefaultView extends BaseLinearLayout {

	ImageView ivTop;
	TextView tvDefaultNotice;
	private Activity activity;

	private int type;

	public DefaultView(Context context) {
		super(context);
		init();
		initParams();
		addView();
	}
	public DefaultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		initParams();
		addView();
	}

	@Override
	public void init() {
		rootView= mLayoutInflater.inflate(R.layout.view_show_default, null);
	}

	@Override
	public void addView() {
		// The child views are found here, not in init, so addView must run before any setter
		// touches ivTop or tvDefaultNotice.
		viewFinder=new ViewFinder(rootView);
		ivTop = viewFinder.find(R.id.iv_top_default);
		tvDefaultNotice = viewFinder.find(R.id.tv_default_notice);
		addView(rootView, layoutParams);
	}


	public void setIConText(int iv,String notice, String SUBtxt) {

		ivTop.setImageResource(iv);
		tvDefaultNotice.setText(notice);
	}


	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void initParams() {
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
	}

}
