/*
 * Maps a position to a shared controller: 0 HomeFragmentController, 1 HomeSubFragmentController, 2
 * UserInfoFragmentController, 3 CircleController. Each call goes through that controller's
 * getInstance, so repeated calls return the same object; any other position returns null.
 */
package com.taldetec.dgt.fragment;

import androidx.fragment.app.FragmentManager;

public class FragmentControllerFactory {

    public static BaseFragmentController getFragment(int position, FragmentManager fm, int containerId) {
        BaseFragmentController baseController = null;
        switch (position) {
            case 0:
                baseController = HomeFragmentController.getInstance(fm, containerId);
                break;
            case 1:
                baseController = HomeSubFragmentController.getInstance(fm, containerId);
                break;
            case 2:
                baseController = UserInfoFragmentController.getInstance(fm, containerId);
                break;
            case 3:
                baseController = CircleController.getInstance(fm, containerId);
                break;

        }
        return baseController;
    }


}
