/*
 * Subclasses supply the layout, a width fraction, a setup step and optional enter and exit
 * animator sets. onCreate applies them in that order, so init() runs only after the content view
 * exists. show() plays the enter set on the window's decor view once the dialog is visible.
 * dismiss() waits until the exit set ends before the real dismissal, or dismisses at once when no
 * exit set is given.
 */
package com.lu.voiceclearmaster.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * A dialog whose content is getContentViewId(), as wide as setWidthScale() of the screen, set up
 * by init() and shown and hidden with the enter and exit animations when they are given.
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The width is the screen width times the scale, truncated, so a scale of 0.8 on a
        // 1080-pixel screen gives 864 pixels; the height wraps the content.
        getWindow().setLayout((int) (width * setWidthScale()), ViewGroup.LayoutParams.WRAP_CONTENT);
        init();
    }

    @Override
    public void show() {
        super.show();
        AnimatorSet enter = setEnterAnim();
        if (enter != null) {
            enter.setTarget(getWindow().getDecorView());
            enter.start();
        }
    }

    @Override
    public void dismiss() {
        AnimatorSet exit = setExitAnim();
        if (exit == null) {
            super.dismiss();
            return;
        }
        exit.setTarget(getWindow().getDecorView());
        exit.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls Dialog's own dismiss, because calling this class's dismiss() here would
                // start the exit animation again.
                BaseDialog.super.dismiss();
            }
        });
        exit.start();
    }

    protected abstract void init();

    protected abstract int getContentViewId();

    protected abstract AnimatorSet setEnterAnim();

    protected abstract AnimatorSet setExitAnim();

    protected abstract float setWidthScale();
}
