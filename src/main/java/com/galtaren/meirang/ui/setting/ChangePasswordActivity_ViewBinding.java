/*
 * Wires ChangePasswordActivity to its layout. The constructor finds the three password fields and
 * the login view in source, assigns them to the target, and adds a debouncing click listener that
 * calls onViewClicked. unbind undoes all of this and may run only once per binding.
 */
package com.galtaren.meirang.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtaren.meirang.R;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the login view so unbind can remove its listener later.
   */
  private View view2131296556;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvOld = Utils.findRequiredViewAsType(source, R.id.tv_old, "field 'tvOld'", EditText.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login, "method 'onViewClicked'");
    view2131296556 = view;
    // The debouncing listener drops rapid repeat taps, so one burst of clicks sends a single
    // update request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOld = null;
    target.tvNew = null;
    target.tvConfirm = null;

    view2131296556.setOnClickListener(null);
    view2131296556 = null;

    this.target = null;
  }
}
