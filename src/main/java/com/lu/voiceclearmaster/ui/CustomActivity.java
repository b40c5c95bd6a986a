/*
 * Menu screen with two tappable tiles: lay1 opens JcActivity and lay2 opens CustomDetailActivity.
 * CustomActivity_ViewBinding wires the clicks by calling these protected methods.
 */
package com.lu.voiceclearmaster.ui;

import android.content.Intent;

import butterknife.OnClick;

import com.lu.voiceclearmaster.R;

public class CustomActivity extends BaseActivity {


    @Override
    public int getResouceView() {
        return R.layout.activity_custom;
    }
    @OnClick(R.id.lay1)
    protected void lay1() {
        Intent intent = new Intent(this, JcActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.lay2)
    protected void lay2() {
        Intent intent = new Intent(this, CustomDetailActivity.class);
        startActivity(intent);
    }
}
