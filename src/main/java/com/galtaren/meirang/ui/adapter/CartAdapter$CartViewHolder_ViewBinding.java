/*
 * Binds the twelve view fields of a CartAdapter.CartViewHolder to the child views of an inflated
 * cart row, and clears them again on unbind. The constructor looks up each view by id inside the
 * given source view and assigns it with a type check. unbind nulls every field and then drops the
 * held target, so each binding can be unbound only once.
 */
package com.galtaren.meirang.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtaren.meirang.R;

public class CartAdapter$CartViewHolder_ViewBinding<T extends CartAdapter.CartViewHolder> implements Unbinder {
  /**
   * The holder whose fields are filled. It stays non-null from construction until unbind, and
   * unbind checks for that null to refuse a second call.
   */
  protected T target;

  @UiThread
  public CartAdapter$CartViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the row layout lacks the id, findRequiredViewAsType throws
    // rather than leaving the field null. The quoted field name is used in that error message.
    target.ivSelcet = Utils.findRequiredViewAsType(source, R.id.iv_selcet, "field 'ivSelcet'", ImageView.class);
    target.ivShopPic = Utils.findRequiredViewAsType(source, R.id.iv_shop_pic, "field 'ivShopPic'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopExplain = Utils.findRequiredViewAsType(source, R.id.tv_shop_explain, "field 'tvShopExplain'", TextView.class);
    target.tvShopSingle = Utils.findRequiredViewAsType(source, R.id.tv_shop_single, "field 'tvShopSingle'", TextView.class);
    target.tvShopOprice = Utils.findRequiredViewAsType(source, R.id.tv_shop_oprice, "field 'tvShopOprice'", TextView.class);
    target.tvShopPprice = Utils.findRequiredViewAsType(source, R.id.tv_shop_pprice, "field 'tvShopPprice'", TextView.class);
    target.ivReduce = Utils.findRequiredViewAsType(source, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    target.tvShopCount = Utils.findRequiredViewAsType(source, R.id.tv_shop_count, "field 'tvShopCount'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    // btnDelete is looked up as a TextView to match the holder's declared type, so the element
    // under this id must be a TextView or one of its subclasses.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    target.rlGoods = Utils.findRequiredViewAsType(source, R.id.rl_goods, "field 'rlGoods'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first call set this.target to null as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSelcet = null;
    target.ivShopPic = null;
    target.tvShopName = null;
    target.tvShopExplain = null;
    target.tvShopSingle = null;
    target.tvShopOprice = null;
    target.tvShopPprice = null;
    target.ivReduce = null;
    target.tvShopCount = null;
    target.ivAdd = null;
    target.btnDelete = null;
    target.rlGoods = null;

    this.target = null;
  }
}
