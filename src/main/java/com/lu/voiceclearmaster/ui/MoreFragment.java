/*
 * Inflates the more page and gives each row a click that starts the screen at the same index in
 * SCREENS. Because rows and screens are paired by index, the two arrays must keep the same length
 * and order.
 */
package com.lu.voiceclearmaster.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.lu.voiceclearmaster.R;

/**
 * Page 2 of the main screen: rows that open the secondary screens.
 */
public class MoreFragment extends BaseFragment {
    private static final int[] ROWS = {R.id.custom, R.id.suggest, R.id.question, R.id.version};
    private static final Class<?>[] SCREENS = {CustomActivity.class, SuggestActivity.class,
            QuestionActivity.class, VersionActivity.class};

    @Override
    protected View setReslayout(LayoutInflater inflater) {
        // Inflating with a null parent means the root element's layout parameters from the XML are
        // not applied.
        View view = inflater.inflate(R.layout.fragment_more, null);
        for (int i = 0; i < ROWS.length; i++) {
            final Class<?> screen = SCREENS[i];
            view.findViewById(ROWS[i]).setOnClickListener(v -> startActivity(new Intent(getContext(), screen)));
        }
        return view;
    }
}
