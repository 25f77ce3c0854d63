/*
 * Wires CodeActivity's views for ButterKnife. The constructor looks up the code field and the
 * button in the source view, stores them on the target and routes button clicks to onViewClicked,
 * while unbind undoes all of it.
 */
package com.galtaren.meirang.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtaren.meirang.R;

public class CodeActivity_ViewBinding<T extends CodeActivity> implements Unbinder {
  protected T target;

  private View btnThreeLoginView;

  @UiThread
  public CodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_three_login, "field 'btnThreeLogin' and method 'onViewClicked'");
    target.btnThreeLogin = Utils.castView(view, R.id.btn_three_login, "field 'btnThreeLogin'", TextView.class);
    // Kept so unbind can detach the click listener from the same view.
    btnThreeLoginView = view;
    // The debouncing listener drops rapid repeat taps before it calls the activity.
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
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtCode = null;
    target.btnThreeLogin = null;

    btnThreeLoginView.setOnClickListener(null);
    btnThreeLoginView = null;

    this.target = null;
  }
}
