/* Stand-in for Android-PickerView (not served): a bottom dialog with one wheel (a NumberPicker) per list, cancel and submit. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {
    private final Dialog dialog;
    private final LinearLayout wheels;
    private final boolean[] cyclic;
    private final int[] selected;
    private final List<NumberPicker> pickers = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, boolean[] cyclic,
                             int[] selected, int submitColor, int cancelColor) {
        this.cyclic = cyclic;
        this.selected = selected;
        // The picker lives in a Dialog here, whereas the library by default attaches its view to
        // the activity's decor view and uses a dialog only when asked to.
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消", cancelColor);
        TextView submit = button(context, "确定", submitColor);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels = new LinearLayout(context);
        root.addView(bar);
        root.addView(wheels);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            listener.onOptionsSelect(value(0), value(1), value(2), v);
            dialog.dismiss();
        });
    }

    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        return view;
    }

    private int value(int wheel) {
        return wheel < pickers.size() ? pickers.get(wheel).getValue() : 0;
    }

    /** One wheel for each list that is not null. */
    public <T> void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        wheels.removeAllViews();
        pickers.clear();
        List<List<T>> lists = new ArrayList<>();
        lists.add(options1);
        lists.add(options2);
        lists.add(options3);
        for (List<T> options : lists) {
            if (options == null || options.isEmpty()) break;
            int wheel = pickers.size();
            String[] labels = new String[options.size()];
            for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(options.get(i));
            NumberPicker picker = new NumberPicker(dialog.getContext());
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setMinValue(0);
            picker.setMaxValue(labels.length - 1);
            picker.setDisplayedValues(labels);
            picker.setWrapSelectorWheel(cyclic[wheel]);
            picker.setValue(Math.min(selected[wheel], labels.length - 1));
            pickers.add(picker);
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void show() {
        dialog.show();
    }
}
