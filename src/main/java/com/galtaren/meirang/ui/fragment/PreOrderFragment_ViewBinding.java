/*
 * Binds PreOrderFragment's annotated view fields and click handlers from its root view, and undoes
 * that in unbind. The constructor looks up each required id, casts it into the target's
 * package-visible field, and routes clicks on btn_open, tv_vip_see and re_calendar to
 * onViewClicked. The clickable views are also kept here, so unbind can detach their listeners
 * before clearing every bound field.
 */
package com.galtaren.meirang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtaren.meirang.R;
import com.galtaren.meirang.widget.ShowAllGridView;

public class PreOrderFragment_ViewBinding<T extends PreOrderFragment> implements Unbinder {
  protected T target;

  private View btnOpenView;

  private View tvVipSeeView;

  private View reCalendarView;

  @UiThread
  public PreOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or its view has the wrong type, and the
    // quoted text names the field in that error.
    target.tabCart = Utils.findRequiredViewAsType(source, R.id.tab_cart, "field 'tabCart'", TabLayout.class);
    target.gvCard = Utils.findRequiredViewAsType(source, R.id.gv_card, "field 'gvCard'", ShowAllGridView.class);
    // A single lookup serves both the field and the click listener for this id.
    View view = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'onViewClicked'");
    target.btnOpen = Utils.castView(view, R.id.btn_open, "field 'btnOpen'", TextView.class);
    btnOpenView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.tvCardE = Utils.findRequiredViewAsType(source, R.id.tv_card_e, "field 'tvCardE'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vip_see, "field 'tvVipSee' and method 'onViewClicked'");
    target.tvVipSee = Utils.castView(view, R.id.tv_vip_see, "field 'tvVipSee'", TextView.class);
    tvVipSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // re_calendar has no field, only the click handler.
    view = Utils.findRequiredView(source, R.id.re_calendar, "method 'onViewClicked'");
    reCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabCart = null;
    target.gvCard = null;
    target.btnOpen = null;
    target.tvMoney = null;
    target.tvCard = null;
    target.tvCardE = null;
    target.tvVipSee = null;

    // Clearing the listeners stops the views from keeping the fragment reachable.
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
    tvVipSeeView.setOnClickListener(null);
    tvVipSeeView = null;
    reCalendarView.setOnClickListener(null);
    reCalendarView = null;

    this.target = null;
  }
}
