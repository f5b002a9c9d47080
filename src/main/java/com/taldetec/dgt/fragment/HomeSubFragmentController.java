/*
 * Keeps one shared controller over the home.index versions of CircleFragment, InfomationFragment
 * and DiscountFragment at indices 0 to 2, not the same-named classes in the circle package. The
 * first getInstance call fixes fm and containerId until onDestroy clears the static reference,
 * after which the next call rebuilds the controller.
 */
package com.taldetec.dgt.fragment;

import androidx.fragment.app.FragmentManager;

import com.taldetec.dgt.fragment.home.index.CircleFragment;
import com.taldetec.dgt.fragment.home.index.DiscountFragment;
import com.taldetec.dgt.fragment.home.index.InfomationFragment;

import java.util.ArrayList;

public class HomeSubFragmentController extends BaseFragmentController {

    private static HomeSubFragmentController controller;

    public static HomeSubFragmentController getInstance(FragmentManager fm, int containerId) {
        if (controller == null) {
            controller = new HomeSubFragmentController(containerId, fm);
        }
        return controller;
    }

    private HomeSubFragmentController(int containerId, FragmentManager fm) {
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
        fragments.add(new InfomationFragment());
        fragments.add(new DiscountFragment());
    }
}
