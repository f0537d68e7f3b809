package free.vpn.unlimited.turbo.speed.vpn.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import free.vpn.unlimited.turbo.speed.vpn.helper.AnimationEndListener;

/**
 * The view animations of the status screen. Each animation is started on its view.
 */
public class AnimationHelper {

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(fade(0f, 1f));
    }

    /**
     * The view goes INVISIBLE only when the fade ends, so it keeps its space and stays in sight
     * while fading.
     */
    public static void hide(final View view) {
        Animation animation = fade(1f, 0f);
        animation.setAnimationListener(hideAtEnd(view));
        view.startAnimation(animation);
    }

    /** A repeating full turn about the centre, one turn every ms milliseconds. */
    public static Animation rotate(long ms) {
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Linear, so the speed stays even across repeats. The default interpolator would slow at
        // the ends of each turn.
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(ms);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /** The pendant swings to and fro about its top. */
    public static void swing(View view) {
        view.setVisibility(View.VISIBLE);
        // Pivot at x 0.5, y 0, the top centre, swinging from -20 to 20 degrees. REVERSE sends each
        // 600 ms leg back the other way.
        RotateAnimation animation = new RotateAnimation(-20, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(600);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }

    /** The view bobs up and down, one way every ms milliseconds. */
    public static void hover(View view, long ms) {
        view.setVisibility(View.VISIBLE);
        // Rises by a fifth of its own height and back: a 100 px view moves 20 px.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.2f);
        animation.setDuration(ms);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }

    /**
     * Moves a helmet in direction 11 (left), 12 (right), 13 (up) or 14 (down). Action 21 slides it
     * in to its place, where it stays visible; action 22 slides it out and leaves it invisible.
     */
    public static Animation helmetAnimation(int direction, int action, View view) {
        // Any other direction leaves that axis at 0. A code that matches neither axis gives no
        // movement.
        float dx = direction == 11 ? -1f : direction == 12 ? 1f : 0f;
        float dy = direction == 13 ? -1f : direction == 14 ? 1f : 0f;
        TranslateAnimation animation;
        // Any action other than 21 slides out.
        if (action == 21) {
            // Starts one view size back against the direction and ends in place. Direction 11
            // starts one width to the right and moves left.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -dx, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -dy, Animation.RELATIVE_TO_SELF, 0);
            // Made visible before the start, so the slide-in can be seen.
            view.setVisibility(View.VISIBLE);
        } else {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, dx,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, dy);
            // With no fill-after, the view returns to its place when the slide ends. Hiding it
            // then keeps it out of sight.
            animation.setAnimationListener(hideAtEnd(view));
        }
        animation.setDuration(500);
        view.startAnimation(animation);
        return animation;
    }

    private static Animation fade(float from, float to) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        // 300 ms for both show and hide.
        animation.setDuration(300);
        return animation;
    }

    private static Animation.AnimationListener hideAtEnd(final View view) {
        return new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
            }
        };
    }
}
