/*
 * Version screen that only supplies its layout id.
 */
package com.lu.voiceclearmaster.ui;

import com.lu.voiceclearmaster.R;

public class VersionActivity extends BaseActivity {
    @Override
    public int getResouceView() {
        return R.layout.activity_version;
    }
}
