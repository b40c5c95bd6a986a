package com.lu.voiceclearmaster.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public class BaseFragment extends Fragment {
    public View view;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = setReslayout(inflater);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Subclasses override this to supply their layout. onCreateView binds the fragment's
     * ButterKnife fields and handlers to whatever view this returns.
     */
    protected View setReslayout(LayoutInflater inflater) {
        return inflater.inflate(0,null);
    }
}
