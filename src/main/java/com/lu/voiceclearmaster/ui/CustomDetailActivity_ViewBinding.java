/*
 * ButterKnife binding for CustomDetailActivity. The constructor assigns the four view fields the
 * activity reads, checking each view's type, and gives bt, time and add debouncing click listeners
 * that call the same-named methods. unbind runs once: it nulls the activity's fields and removes
 * the three listeners before the parent binding unbinds, and a second call throws.
 */
package com.lu.voiceclearmaster.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu.voiceclearmaster.R;

public class CustomDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CustomDetailActivity target;

  private View btView;

  private View timeView;

  private View addView;

  @UiThread
  public CustomDetailActivity_ViewBinding(CustomDetailActivity target) {
    // The activity's window decor view serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomDetailActivity_ViewBinding(final CustomDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails if the id is absent or the view is not the expected class. The quoted text
    // names the field in the error.
    target.hourTx = Utils.findRequiredViewAsType(source, R.id.hourTx, "field 'hourTx'", TextView.class);
    target.minuteTx = Utils.findRequiredViewAsType(source, R.id.minuteTx, "field 'minuteTx'", TextView.class);
    target.otherChat = Utils.findRequiredViewAsType(source, R.id.otherChat, "field 'otherChat'", RadioButton.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.payWay_choose, "field 'group'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.bt, "method 'bt'");
    btView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt();
      }
    });
    view = Utils.findRequiredView(source, R.id.time, "method 'time'");
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.time();
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "method 'add'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the activity reachable for clearing its fields after the field itself is
    // nulled to mark the binding spent.
    final CustomDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hourTx = null;
    target.minuteTx = null;
    target.otherChat = null;
    target.group = null;

    btView.setOnClickListener(null);
    btView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    addView.setOnClickListener(null);
    addView = null;

    super.unbind();
  }
}
