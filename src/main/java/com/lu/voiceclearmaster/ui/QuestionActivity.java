/*
 * Supplies the question screen's layout through BaseActivity's getResouceView override.
 */
package com.lu.voiceclearmaster.ui;

import com.lu.voiceclearmaster.R;

public class QuestionActivity extends BaseActivity {


    @Override
    public int getResouceView() {
        return R.layout.activity_question;
    }
}
