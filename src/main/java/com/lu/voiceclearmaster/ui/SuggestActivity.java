/*
 * Feedback screen where four TextViews act as a single-choice group and a button submits.
 * ButterKnife fills the fields and routes clicks to the handlers. Each handler stores its index in
 * select and restyles all four views so only the chosen one is blue with the blue shape.
 * Submitting shows a confirmation toast and closes the screen.
 */
package com.lu.voiceclearmaster.ui;

import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lu.voiceclearmaster.R;

/**
 * 意见反馈
 */
public class SuggestActivity extends BaseActivity {
    /**
     * Bound from the layout by ButterKnife; if a view is missing from the layout, binding fails.
     */
    @BindView(R.id.one)
    TextView one;
    @BindView(R.id.two)
    TextView two;
    @BindView(R.id.three)
    TextView three;
    @BindView(R.id.four)
    TextView four;
    /**
     * Index of the chosen option, 1 to 4, matching the handler names; it starts at 1, the first
     * option.
     */
    private int select = 1;

    @Override
    public int getResouceView() {
        return R.layout.activity_suggest;
    }


    @OnClick(R.id.one)
    protected void one() {
        // Each handler restyles all four views rather than only the previously chosen one, so the
        // styling is correct whichever option was selected before.
        select = 1;
        one.setTextColor(ContextCompat.getColor(this, R.color.blue));
        one.setBackgroundResource(R.drawable.shape_blue);
        two.setTextColor(ContextCompat.getColor(this, R.color.gray));
        two.setBackgroundResource(R.drawable.shape_gray);
        three.setTextColor(ContextCompat.getColor(this, R.color.gray));
        three.setBackgroundResource(R.drawable.shape_gray);
        four.setTextColor(ContextCompat.getColor(this, R.color.gray));
        four.setBackgroundResource(R.drawable.shape_gray);
    }

    @OnClick(R.id.two)
    protected void two() {
        select = 2;
        one.setTextColor(ContextCompat.getColor(this, R.color.gray));
        one.setBackgroundResource(R.drawable.shape_gray);
        two.setTextColor(ContextCompat.getColor(this, R.color.blue));
        two.setBackgroundResource(R.drawable.shape_blue);
        three.setTextColor(ContextCompat.getColor(this, R.color.gray));
        three.setBackgroundResource(R.drawable.shape_gray);
        four.setTextColor(ContextCompat.getColor(this, R.color.gray));
        four.setBackgroundResource(R.drawable.shape_gray);
    }

    @OnClick(R.id.three)
    protected void three() {
        select = 3;
        one.setTextColor(ContextCompat.getColor(this, R.color.gray));
        one.setBackgroundResource(R.drawable.shape_gray);
        two.setTextColor(ContextCompat.getColor(this, R.color.gray));
        two.setBackgroundResource(R.drawable.shape_gray);
        three.setTextColor(ContextCompat.getColor(this, R.color.blue));
        three.setBackgroundResource(R.drawable.shape_blue);
        four.setTextColor(ContextCompat.getColor(this, R.color.gray));
        four.setBackgroundResource(R.drawable.shape_gray);
    }

    @OnClick(R.id.four)
    protected void four() {
        select = 4;
        one.setTextColor(ContextCompat.getColor(this, R.color.gray));
        one.setBackgroundResource(R.drawable.shape_gray);
        two.setTextColor(ContextCompat.getColor(this, R.color.gray));
        two.setBackgroundResource(R.drawable.shape_gray);
        three.setTextColor(ContextCompat.getColor(this, R.color.gray));
        three.setBackgroundResource(R.drawable.shape_gray);
        four.setTextColor(ContextCompat.getColor(this, R.color.blue));
        four.setBackgroundResource(R.drawable.shape_blue);
    }

    @OnClick(R.id.bt)
    protected void bt() {
        // Submit only shows the toast and finishes; nothing from the screen is passed on here.
        Toast.makeText(SuggestActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
        finish();
    }
}
