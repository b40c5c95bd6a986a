/*
 * Binds MusiceListActivity's three view fields by id, on top of the bindings made by
 * BaseActivity_ViewBinding, and sets them back to null in unbind.
 */
package com.lu.voiceclearmaster.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lu.voiceclearmaster.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class MusiceListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MusiceListActivity target;

  @UiThread
  public MusiceListActivity_ViewBinding(MusiceListActivity target) {
    // With no source given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusiceListActivity_ViewBinding(MusiceListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // string names the field in that error.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recycle'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
  }

  @Override
  public void unbind() {
    MusiceListActivity target = this.target;
    // unbind works once: the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;

    // The base bindings are released after this class's own fields are cleared.
    super.unbind();
  }
}
