/*
 * Connects CartFragment's annotated fields to the views inside a given root and wires the settle
 * button. The constructor looks up each id, failing if a view is missing or of the wrong type, and
 * hooks the settle button to onViewClicked through a debouncing listener. unbind undoes all of
 * this by nulling the fields and the listener, and it may be called only once.
 */
package com.galtaren.meirang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galtaren.meirang.R;
import com.galtaren.meirang.widget.ShowAllListView;

public class CartFragment_ViewBinding<T extends CartFragment> implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View tvCartSettleView;

  @UiThread
  public CartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lvShop = Utils.findRequiredViewAsType(source, R.id.lv_shop, "field 'lvShop'", ShowAllListView.class);
    target.cbAllCheck = Utils.findRequiredViewAsType(source, R.id.cb_all_check, "field 'cbAllCheck'", CheckBox.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.tvSaleMoney = Utils.findRequiredViewAsType(source, R.id.tv_sale_money, "field 'tvSaleMoney'", TextView.class);
    // Looked up once, so the same view is both cast into the field and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_cart_settle, "field 'tvCartSettle' and method 'onViewClicked'");
    target.tvCartSettle = Utils.castView(view, R.id.tv_cart_settle, "field 'tvCartSettle'", TextView.class);
    tvCartSettleView = view;
    // The debouncing listener filters out rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.plSr = Utils.findRequiredViewAsType(source, R.id.pl_sr, "field 'plSr'", PullToRefreshScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvShop = null;
    target.cbAllCheck = null;
    target.tvAllMoney = null;
    target.tvSaleMoney = null;
    target.tvCartSettle = null;
    target.plSr = null;

    // Removing the listener drops its reference to target.
    tvCartSettleView.setOnClickListener(null);
    tvCartSettleView = null;

    this.target = null;
  }
}
