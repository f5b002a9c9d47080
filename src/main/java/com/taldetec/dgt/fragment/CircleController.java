/*
 * Keeps one shared controller for a container holding CircleFragment, InformationFragment and
 * DiscountFragment at indices 0, 1 and 2. getInstance builds it only on the first call, so later
 * fm and containerId arguments are ignored until onDestroy clears the static reference.
 */
package com.taldetec.dgt.fragment;

import androidx.fragment.app.FragmentManager;

import com.taldetec.dgt.fragment.circle.CircleFragment;
import com.taldetec.dgt.fragment.circle.DiscountFragment;
import com.taldetec.dgt.fragment.circle.InformationFragment;

import java.util.ArrayList;

public class CircleController extends BaseFragmentController {

    private static CircleController controller;

    public static CircleController getInstance(FragmentManager fm, int containerId) {
        if (controller == null) {
            controller = new CircleController(containerId, fm);
        }
        return controller;
    }

    private CircleController(int containerId, FragmentManager fm) {
        super(containerId, fm);
    }

    @Override
    public void onDestroy() {
        controller = null;
    }

    @Override
    public void initFragment() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.add(new CircleFragment());
        fragments.add(new InformationFragment());
        fragments.add(new DiscountFragment());
    }
}
