/*
 * Binds the activity's container field to the R.id.container view and clears it on unbind.
 */
package com.taldetec.dgt.activity.settting;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldetec.dgt.R;

public class ChooseVillageActivity_ViewBinding implements Unbinder {

    private ChooseVillageActivity target;

    public ChooseVillageActivity_ViewBinding(ChooseVillageActivity target) {
        // With no source view given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseVillageActivity_ViewBinding(ChooseVillageActivity target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ChooseVillageActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
    }
}
