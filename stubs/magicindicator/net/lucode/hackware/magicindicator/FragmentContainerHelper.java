// Small stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written for this project.
package net.lucode.hackware.magicindicator;

import java.util.Arrays;
import java.util.List;

/** Drives indicators without a ViewPager, e.g. when fragments are switched by hand. */
public class FragmentContainerHelper {

    private final List<MagicIndicator> mMagicIndicators;

    public FragmentContainerHelper(MagicIndicator... magicIndicators) {
        mMagicIndicators = Arrays.asList(magicIndicators);
    }

    public void handlePageSelected(int selectedIndex) {
        for (MagicIndicator indicator : mMagicIndicators) {
            indicator.onPageSelected(selectedIndex);
        }
    }
}
