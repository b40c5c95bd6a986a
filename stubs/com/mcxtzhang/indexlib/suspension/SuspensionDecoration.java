/*
 * Stand-in for SuspensionIndexBar (not served): draws each group's initial above its first row and
 * keeps the current group's initial pinned at the top of the list.
 */
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.indexlib.IndexBar.bean.IndexTarget;
import com.mcxtzhang.indexlib.IndexBar.helper.Pinyin;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();
    private final int titleHeight;
    private List<? extends IndexTarget> datas;

    public SuspensionDecoration(Context context, List<? extends IndexTarget> datas) {
        this.datas = datas;
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        textPaint.setColor(Color.rgb(33, 33, 33));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        backgroundPaint.setColor(Color.rgb(238, 238, 238));
    }

    public void setmDatas(List<? extends IndexTarget> datas) {
        this.datas = datas;
    }

    private String tag(int position) {
        return Pinyin.initial(datas.get(position).getIndexTarget());
    }

    private boolean startsGroup(int position) {
        return position >= 0 && position < datas.size() && (position == 0 || !tag(position).equals(tag(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, startsGroup(parent.getChildAdapterPosition(view)) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsGroup(position)) {
                drawTitle(c, parent, child.getTop() - titleHeight, tag(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The pinned title stays fixed at the top here; the library's decoration pushes it up as
        // the next group's title reaches it.
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (position >= 0 && position < datas.size()) {
            drawTitle(c, parent, parent.getPaddingTop(), tag(position));
        }
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String title) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, backgroundPaint);
        c.drawText(title, parent.getPaddingLeft() + titleHeight / 2f, top + titleHeight / 2f + textPaint.getTextSize() / 3, textPaint);
    }
}
