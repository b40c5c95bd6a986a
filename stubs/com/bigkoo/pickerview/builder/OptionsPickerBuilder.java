/* Stand-in for Android-PickerView (not served): collects the options of an OptionsPickerView. */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Records the wheel settings (the third wheel's selection stays 0) and passes them, with the
 * context and listener, to a new OptionsPickerView on each build.
 */
public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final boolean[] cyclic = new boolean[3];
    private final int[] selected = new int[3];
    private int submitColor = Color.BLACK;
    private int cancelColor = Color.BLACK;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        selected[0] = option1;
        selected[1] = option2;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(context, listener, cyclic, selected, submitColor, cancelColor);
    }
}
