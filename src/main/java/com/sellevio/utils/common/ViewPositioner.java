/*
 * Static wrappers over View property setters. Each passes its value through unchanged, so a null
 * view throws NullPointerException.
 */
package com.sellevio.utils.common;

import android.view.View;

/** Sets a view's position, scale and rotation. */
public final class ViewPositioner {

    private ViewPositioner() {
    }

    /** An offset from the view's place in its layout, as setTranslationX. */
    public static void setX(View view, float x) {
        view.setTranslationX(x);
    }

    /**
     * Like setX, this moves the view by translation from its layout position, not to an absolute Y
     * coordinate.
     */
    public static void setY(View view, float y) {
        view.setTranslationY(y);
    }

    public static void setTranslationX(View view, float x) {
        view.setTranslationX(x);
    }

    public static void setTranslationY(View view, float y) {
        view.setTranslationY(y);
    }

    public static void setScaleX(View view, float scale) {
        // A scale of 1 is natural size. Scaling happens about the view's pivot, by default its
        // centre.
        view.setScaleX(scale);
    }

    public static void setScaleY(View view, float scale) {
        view.setScaleY(scale);
    }

    public static void setRotation(View view, float rotation) {
        // In degrees, clockwise about the view's pivot.
        view.setRotation(rotation);
    }
}
