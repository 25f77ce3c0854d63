/*
 * Connects the eight view fields of an EvaluteAdapter.GourmetViewHolder to the views in a review
 * row and releases them on unbind. The constructor does a required, type-checked lookup for each
 * id in the source view. unbind clears the fields and then the target, so a binding can be unbound
 * only once.
 */
package com.galtaren.meirang.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtaren.meirang.R;
import com.galtaren.meirang.widget.ShowAllGridView;

public class EvaluteAdapter$GourmetViewHolder_ViewBinding<T extends EvaluteAdapter.GourmetViewHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind. Its null state marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public EvaluteAdapter$GourmetViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivProductHead = Utils.findRequiredViewAsType(source, R.id.iv_product_head, "field 'ivProductHead'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
    target.tvEvaluteText = Utils.findRequiredViewAsType(source, R.id.tv_evalute_text, "field 'tvEvaluteText'", TextView.class);
    target.gvEvalutePublish = Utils.findRequiredViewAsType(source, R.id.gv_evalute_publish, "field 'gvEvalutePublish'", ShowAllGridView.class);
    target.tvBuyTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'tvBuyTime'", TextView.class);
    // ivZan and ivCommit are bound as TextView despite their prefix, so the layout must supply
    // text views under these ids.
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", TextView.class);
    target.ivCommit = Utils.findRequiredViewAsType(source, R.id.iv_commit, "field 'ivCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call throws here, since the first call nulls the target reference at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivProductHead = null;
    target.tvProductName = null;
    target.tvPublishTime = null;
    target.tvEvaluteText = null;
    target.gvEvalutePublish = null;
    target.tvBuyTime = null;
    target.ivZan = null;
    target.ivCommit = null;

    this.target = null;
  }
}
