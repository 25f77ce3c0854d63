/*
 * Binds EvaluteActivity's views by id into its fields and sends commit-button clicks to
 * onViewClicked. unbind nulls every field and detaches the click listener, and calling it a second
 * time throws.
 */
package com.galtaren.meirang.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtaren.meirang.R;
import com.galtaren.meirang.widget.ShowAllGridView;
import com.galtaren.meirang.widget.ShowAllListView;

public class EvaluteActivity_ViewBinding<T extends EvaluteActivity> implements Unbinder {
  protected T target;

  /**
   * The button is kept here so unbind can remove its click listener.
   */
  private View btnCommitView;

  @UiThread
  public EvaluteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvRangbar = Utils.findRequiredViewAsType(source, R.id.tv_rangbar, "field 'tvRangbar'", TextView.class);
    target.rbDescribe = Utils.findRequiredViewAsType(source, R.id.rb_describe, "field 'rbDescribe'", RatingBar.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.gvPhotos = Utils.findRequiredViewAsType(source, R.id.gv_photos, "field 'gvPhotos'", ShowAllGridView.class);
    target.lvProduct = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lvProduct'", ShowAllListView.class);
    // A required lookup fails with the quoted field and method description if the id is missing
    // from the layout.
    View view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    btnCommitView = view;
    // ButterKnife's debouncing listener filters rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvInputNumber = Utils.findRequiredViewAsType(source, R.id.tv_input_number, "field 'tvInputNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRangbar = null;
    target.rbDescribe = null;
    target.editContent = null;
    target.gvPhotos = null;
    target.lvProduct = null;
    target.btnCommit = null;
    target.tvInputNumber = null;

    // Clearing the listener stops the button from keeping a reference to the activity through the
    // anonymous class.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;

    this.target = null;
  }
}
