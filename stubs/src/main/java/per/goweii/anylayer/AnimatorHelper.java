// Stand-in for AnyLayer's AnimatorHelper.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorHelper {
    public static Animator createBottomInAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, height(target), 0);
    }

    public static Animator createBottomOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, target.getTranslationY(), height(target));
    }

    private static float height(View target) {
        int h = target.getHeight();
        return h > 0 ? h : target.getResources().getDisplayMetrics().heightPixels;
    }
}
