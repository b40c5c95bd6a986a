package com.lu.voiceclearmaster.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets getResouceView() as the content and binds ButterKnife, so the *_ViewBinding classes run.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResouceView());
        ButterKnife.bind(this);
    }

    public abstract int getResouceView();
}
