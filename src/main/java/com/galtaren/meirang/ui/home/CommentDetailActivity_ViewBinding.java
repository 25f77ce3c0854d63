/*
 * Binds the views of CommentDetailActivity by resource id and routes clicks on the commit icon to
 * onViewClicked. Utils fails the bind with a message naming the field when a required view is
 * missing or has the wrong type. unbind nulls the bound fields and removes the click listener.
 */
package com.galtaren.meirang.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galtaren.meirang.R;

public class CommentDetailActivity_ViewBinding<T extends CommentDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the commit view so unbind can detach its click listener.
   */
  private View view2131296479;

  @UiThread
  public CommentDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lvComment = Utils.findRequiredViewAsType(source, R.id.lv_de_comment, "field 'lvComment'", PullToRefreshListView.class);
    target.edtEvalute = Utils.findRequiredViewAsType(source, R.id.edt_evalute, "field 'edtEvalute'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_commit, "field 'ivCommit' and method 'onViewClicked'");
    target.ivCommit = Utils.castView(view, R.id.iv_commit, "field 'ivCommit'", ImageView.class);
    view2131296479 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, which keeps a double tap from
    // submitting twice.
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
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvComment = null;
    target.edtEvalute = null;
    target.ivCommit = null;

    view2131296479.setOnClickListener(null);
    view2131296479 = null;

    this.target = null;
  }
}
