/*
 * ButterKnife binding for CustomActivity. The constructor finds the lay1 and lay2 views, which
 * must exist in the layout, and gives each a debouncing click listener that calls the matching
 * activity method. unbind reverses this once: it removes both listeners before handing off to the
 * parent binding, and a second call throws.
 */
package com.lu.voiceclearmaster.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu.voiceclearmaster.R;

public class CustomActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CustomActivity target;

  private View lay1View;

  private View lay2View;

  @UiThread
  public CustomActivity_ViewBinding(CustomActivity target) {
    // With no explicit root, the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomActivity_ViewBinding(CustomActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lay1, "method 'lay1'");
    lay1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lay1();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay2, "method 'lay2'");
    lay2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lay2();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    lay1View.setOnClickListener(null);
    lay1View = null;
    lay2View.setOnClickListener(null);
    lay2View = null;

    super.unbind();
  }
}
