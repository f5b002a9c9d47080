/*
 * Keeps one shared controller with a single MeFragment at index 0, so only position 0 is valid for
 * its show and replace calls. As with the other controllers, the first getInstance call fixes fm
 * and containerId until onDestroy clears the static reference.
 */
package com.taldetec.dgt.fragment;

import androidx.fragment.app.FragmentManager;

import com.taldetec.dgt.fragment.home.MeFragment;

import java.util.ArrayList;

public class UserInfoFragmentController extends BaseFragmentController {


    private static UserInfoFragmentController controller;

    public static UserInfoFragmentController getInstance(FragmentManager fm, int containerId) {
        if (controller == null) {
            controller = new UserInfoFragmentController(containerId, fm);
        }
        return controller;
    }

    private UserInfoFragmentController(int containerId, FragmentManager fm) {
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
        fragments.add(new MeFragment());
    }
}
