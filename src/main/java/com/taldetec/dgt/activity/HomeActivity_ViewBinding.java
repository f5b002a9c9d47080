/*
 * Binds HomeActivity's views and click handlers to its fields. The constructor looks up each
 * required view by id under a source view, the window's decor view by default, and stores it in
 * the target's field. It also wires the three bottom-tab areas to target.onClick through
 * debouncing listeners. unbind reverses this by nulling every field, removing the listeners and
 * dropping the target, and it may be called only once.
 */
package com.taldetec.dgt.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldetec.dgt.R;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value means the bindings have already been cleared.
     */
    private HomeActivity target;

    /**
     * The tab views are kept here as well, so unbind can still remove their listeners after the
     * target's fields are nulled.
     */
    private View rlClickOneView;
    private View rlClickThreeView;
    private View rlClickTwoView;

    public HomeActivity_ViewBinding(HomeActivity target) {
        // Uses the decor view as the lookup root, so any id in the window's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_click_one, "field 'rlClickOne' and method 'onClick'");
        // One lookup serves both the field and the click listener; castView checks the type before
        // the field is assigned.
        target.rlClickOne = Utils.castView(view, R.id.rl_click_one, "field 'rlClickOne'", RelativeLayout.class);
        rlClickOneView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has finished
        // handling the current one, so a fast double tap switches the tab once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_click_three, "field 'rlClickThree' and method 'onClick'");
        target.rlClickThree = Utils.castView(view, R.id.rl_click_three, "field 'rlClickThree'", RelativeLayout.class);
        rlClickThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_click_two, "field 'rlClickTwo' and method 'onClick'");
        target.rlClickTwo = Utils.castView(view, R.id.rl_click_two, "field 'rlClickTwo'", RelativeLayout.class);
        rlClickTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.ivMainOne = Utils.findRequiredViewAsType(source, R.id.iv_main_one, "field 'ivMainOne'", ImageView.class);
        target.tvMainOne = Utils.findRequiredViewAsType(source, R.id.tv_main_one, "field 'tvMainOne'", TextView.class);
        target.ivMainTwo = Utils.findRequiredViewAsType(source, R.id.iv_main_two, "field 'ivMainTwo'", ImageView.class);
        target.tvMainTwo = Utils.findRequiredViewAsType(source, R.id.tv_main_two, "field 'tvMainTwo'", TextView.class);
        target.ivMainThree = Utils.findRequiredViewAsType(source, R.id.iv_main_three, "field 'ivMainThree'", ImageView.class);
        target.tvMainThree = Utils.findRequiredViewAsType(source, R.id.tv_main_three, "field 'tvMainThree'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flContent = null;
        target.rlClickOne = null;
        target.rlClickThree = null;
        target.rlClickTwo = null;
        target.ivMainOne = null;
        target.tvMainOne = null;
        target.ivMainTwo = null;
        target.tvMainTwo = null;
        target.ivMainThree = null;
        target.tvMainThree = null;
        target.llBottom = null;

        // Removing the listeners means the tab views no longer hold the anonymous listeners, which
        // refer back to the activity.
        rlClickOneView.setOnClickListener(null);
        rlClickOneView = null;
        rlClickThreeView.setOnClickListener(null);
        rlClickThreeView = null;
        rlClickTwoView.setOnClickListener(null);
        rlClickTwoView = null;
    }
}
