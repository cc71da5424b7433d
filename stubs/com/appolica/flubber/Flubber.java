// Small replacement of the Flubber animation library, with just what MainActivity calls:
// a wobble that rocks a view side to side and back to rest, eased in along a bezier curve.
package com.appolica.flubber;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;

public class Flubber {

    public enum AnimationPreset { WOBBLE }

    public enum Curve { BZR_EASE_IN }

    private long duration;
    private boolean autoStart;

    public static Flubber with() {
        return new Flubber();
    }

    public Flubber animation(AnimationPreset preset) {
        return this;
    }

    public Flubber interpolator(Curve curve) {
        return this;
    }

    public Flubber duration(long duration) {
        this.duration = duration;
        return this;
    }

    public Flubber autoStart(boolean autoStart) {
        this.autoStart = autoStart;
        return this;
    }

    public Animator createFor(View view) {
        float side = view.getResources().getDisplayMetrics().density * 15;
        Animator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                0, side, -side, side / 2, -side / 2, 0);
        animator.setDuration(duration);
        animator.setInterpolator(new PathInterpolator(0.42f, 0f, 1f, 1f));
        if (autoStart) {
            animator.start();
        }
        return animator;
    }
}
