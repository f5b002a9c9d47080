// Small stand-in for BasePopup 1.x (razerdp.basepopup) written for this project.
package razerdp.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class SimpleAnimUtil {

    /** 自上而下滑入并淡入（显示用） */
    public static Animator getSlideFromUpToDown(View target) {
        AnimatorSet set = new AnimatorSet();
        if (target != null) {
            set.playTogether(
                    ObjectAnimator.ofFloat(target, "translationY", -distance(target), 0).setDuration(400),
                    ObjectAnimator.ofFloat(target, "alpha", 0.4f, 1).setDuration(375));
        }
        return set;
    }

    /** 向上滑出并淡出（关闭用） */
    public static Animator getDefaultSlideFromUpAnimationSet(View target) {
        AnimatorSet set = new AnimatorSet();
        if (target != null) {
            set.playTogether(
                    ObjectAnimator.ofFloat(target, "translationY", 0, -distance(target)).setDuration(400),
                    ObjectAnimator.ofFloat(target, "alpha", 1, 0.4f).setDuration(375));
        }
        return set;
    }

    private static float distance(View target) {
        return target.getHeight() > 0 ? target.getHeight() : 250;
    }
}
