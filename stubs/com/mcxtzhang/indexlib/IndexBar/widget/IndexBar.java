/*
 * Stand-in for SuspensionIndexBar (not served): a vertical bar of initials beside a list. It sorts
 * the shared list by pinyin; a touch shows the letter in the hint view and scrolls to its group.
 */
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mcxtzhang.indexlib.IndexBar.bean.IndexTarget;
import com.mcxtzhang.indexlib.IndexBar.helper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws the initials in equal vertical slots and turns a touch height into one slot. It shows that
 * letter in the hint view and scrolls the layout manager to the first row with that initial.
 * setmSourceDatas sorts the caller's list in place and reads needRealIndex then, so
 * setNeedRealIndex must be called before it to trim the bar.
 */
public class IndexBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexes = new ArrayList<>();
    private boolean needRealIndex;
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;
    private List<? extends IndexTarget> sourceDatas = new ArrayList<>();

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(117, 117, 117));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        for (char c = 'A'; c <= 'Z'; c++) indexes.add(String.valueOf(c));
        indexes.add("#");
    }

    public IndexBar setmPressedShowTextView(TextView view) {
        pressedShowTextView = view;
        return this;
    }

    /** With true, the bar shows only the initials that the data holds. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** Sorts the list in place by the pinyin of each title. */
    public <T extends IndexTarget> IndexBar setmSourceDatas(List<T> datas) {
        sourceDatas = datas;
        Collections.sort(datas, (a, b) -> Pinyin.sortKey(a.getIndexTarget()).compareTo(Pinyin.sortKey(b.getIndexTarget())));
        if (needRealIndex) {
            indexes = new ArrayList<>();
            for (T data : datas) {
                String initial = Pinyin.initial(data.getIndexTarget());
                if (!indexes.contains(initial)) indexes.add(initial);
            }
        }
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexes.isEmpty()) return;
        float slot = (float) getHeight() / indexes.size();
        for (int i = 0; i < indexes.size(); i++) {
            canvas.drawText(indexes.get(i), getWidth() / 2f, slot * i + slot / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            if (pressedShowTextView != null) pressedShowTextView.setVisibility(View.GONE);
            return true;
        }
        setBackgroundColor(Color.argb(40, 0, 0, 0));
        int i = (int) (event.getY() / getHeight() * indexes.size());
        String letter = indexes.get(Math.max(0, Math.min(indexes.size() - 1, i)));
        if (pressedShowTextView != null) {
            pressedShowTextView.setVisibility(View.VISIBLE);
            pressedShowTextView.setText(letter);
        }
        for (int position = 0; layoutManager != null && position < sourceDatas.size(); position++) {
            if (Pinyin.initial(sourceDatas.get(position).getIndexTarget()).equals(letter)) {
                layoutManager.scrollToPositionWithOffset(position, 0);
                break;
            }
        }
        return true;
    }
}
