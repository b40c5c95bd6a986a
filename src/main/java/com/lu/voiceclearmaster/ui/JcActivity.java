package com.lu.voiceclearmaster.ui;

import com.lu.voiceclearmaster.R;

/**
 * The tutorial screen that CustomActivity opens.
 */
public class JcActivity extends BaseActivity {
    @Override
    public int getResouceView() {
        return R.layout.activity_jc;
    }
}
