/*
 * Connects SuggestActivity to its layout. The constructor looks up five views under a root, stores
 * the four option TextViews into the activity's fields, and attaches debounced click listeners
 * that call the matching handlers. The views are kept in fields so unbind can detach the listeners
 * and drop every reference. unbind works once and throws on any later call.
 */
package com.lu.voiceclearmaster.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu.voiceclearmaster.R;

public class SuggestActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SuggestActivity target;

  private View oneView;

  private View twoView;

  private View threeView;

  private View fourView;

  private View btView;

  @UiThread
  public SuggestActivity_ViewBinding(SuggestActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestActivity_ViewBinding(final SuggestActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent, so a layout lacking
    // any of these ids breaks binding immediately.
    view = Utils.findRequiredView(source, R.id.one, "field 'one' and method 'one'");
    target.one = Utils.castView(view, R.id.one, "field 'one'", TextView.class);
    oneView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.one();
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "field 'two' and method 'two'");
    target.two = Utils.castView(view, R.id.two, "field 'two'", TextView.class);
    twoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.two();
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "field 'three' and method 'three'");
    target.three = Utils.castView(view, R.id.three, "field 'three'", TextView.class);
    threeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.three();
      }
    });
    view = Utils.findRequiredView(source, R.id.four, "field 'four' and method 'four'");
    target.four = Utils.castView(view, R.id.four, "field 'four'", TextView.class);
    fourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.four();
      }
    });
    // The button is bound only for its click and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.bt, "method 'bt'");
    btView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt();
      }
    });
  }

  @Override
  public void unbind() {
    SuggestActivity target = this.target;
    // target doubles as the bound flag: it is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;

    oneView.setOnClickListener(null);
    oneView = null;
    twoView.setOnClickListener(null);
    twoView = null;
    threeView.setOnClickListener(null);
    threeView = null;
    fourView.setOnClickListener(null);
    fourView = null;
    btView.setOnClickListener(null);
    btView = null;

    // The parent binding is released last, after this class's own views.
    super.unbind();
  }
}
