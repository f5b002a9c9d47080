/*
 * Keeps one shared controller whose list is HomeFragment, CountryFragment and MeFragment at
 * indices 0 to 2, all added to the container on creation. The first getInstance call fixes fm and
 * containerId. onDestroy clears the static reference, so the next call builds a new controller
 * with new fragment instances.
 */
package com.taldetec.dgt.fragment;

import androidx.fragment.app.FragmentManager;

import com.taldetec.dgt.fragment.home.CountryFragment;
import com.taldetec.dgt.fragment.home.HomeFragment;
import com.taldetec.dgt.fragment.home.MeFragment;

import java.util.ArrayList;

public class HomeFragmentController extends BaseFragmentController {


    private static HomeFragmentController controller;

    public static HomeFragmentController getInstance(FragmentManager fm, int containerId) {
        if (controller == null) {
            controller = new HomeFragmentController(containerId, fm);
        }
        return controller;
    }

    private HomeFragmentController(int containerId, FragmentManager fm) {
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
        fragments.add(new HomeFragment());
        fragments.add(new CountryFragment());
        fragments.add(new MeFragment());
    }
}
