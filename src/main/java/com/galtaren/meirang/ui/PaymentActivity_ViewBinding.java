/*
 * Connects PaymentActivity's annotated fields and click handler to the views under a given root.
 * The constructor looks up each required id, casts the view to the field's type and stores it on
 * the target. It wires the shopping, retry and home views to target.onClick through debouncing
 * listeners. It keeps its own references to those three views so that unbind can remove their
 * listeners. unbind clears everything it set and can run only once per instance.
 */
package com.galtaren.meirang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtaren.meirang.R;

public class PaymentActivity_ViewBinding<T extends PaymentActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind relies on null to detect a second call.
     */
    protected T target;

    /**
     * Kept only so unbind can detach this view's listener; the two fields below serve the same
     * purpose.
     */
    private View tvShoppingView;

    private View tvBackHomeView;

    private View tvResetPayView;

    @UiThread
    public PaymentActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted description names the field in the error raised when the id is missing or the
        // view has another type.
        target.imgPaymentStatus = Utils.findRequiredViewAsType(source, R.id.iv_payment_status, "field 'imgPaymentStatus'", ImageView.class);
        target.tvPaymentStatus = Utils.findRequiredViewAsType(source, R.id.tv_payment_status, "field 'tvPaymentStatus'", TextView.class);
        target.tvPaymentDes = Utils.findRequiredViewAsType(source, R.id.iv_payment_des, "field 'tvPaymentDes'", TextView.class);
        target.tvPaymentNo = Utils.findRequiredViewAsType(source, R.id.iv_payment_no, "field 'tvPaymentNo'", TextView.class);
        target.tvPaymentStyle = Utils.findRequiredViewAsType(source, R.id.iv_payment_style, "field 'tvPaymentStyle'", TextView.class);
        target.tvPaymentNumber = Utils.findRequiredViewAsType(source, R.id.iv_payment_number, "field 'tvPaymentNumber'", TextView.class);
        target.tvPaymentName = Utils.findRequiredViewAsType(source, R.id.iv_payment_name, "field 'tvPaymentName'", TextView.class);
        target.tvPaymentMoney = Utils.findRequiredViewAsType(source, R.id.iv_payment_money, "field 'tvPaymentMoney'", TextView.class);
        target.activityPayment = Utils.findRequiredViewAsType(source, R.id.activity_payment, "field 'activityPayment'", RelativeLayout.class);
        // tv_shopping is both a field and a click target, so it is looked up once, cast for the
        // field and kept for its listener.
        View view = Utils.findRequiredView(source, R.id.tv_shopping, "field 'tvShopping' and method 'onClick'");
        target.tvShopping = Utils.castView(view, R.id.tv_shopping, "field 'tvShopping'", TextView.class);
        tvShoppingView = view;
        // The debouncing listener ignores clicks while an earlier one is still pending, so rapid
        // taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.lvBtn = Utils.findRequiredViewAsType(source, R.id.lv_btn, "field 'lvBtn'", LinearLayout.class);
        // tv_reset_pay and tv_back_home have no field in the activity, so they are looked up only
        // to attach a listener.
        view = Utils.findRequiredView(source, R.id.tv_reset_pay, "method 'onClick'");
        tvResetPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back_home, "method 'onClick'");
        tvBackHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Any call after the first finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the activity from holding on to views after unbind.
        target.imgPaymentStatus = null;
        target.tvPaymentStatus = null;
        target.tvPaymentDes = null;
        target.tvPaymentNo = null;
        target.tvPaymentStyle = null;
        target.tvPaymentNumber = null;
        target.tvPaymentName = null;
        target.tvPaymentMoney = null;
        target.activityPayment = null;
        target.tvShopping = null;
        target.lvBtn = null;

        // The listeners are removed because each one refers back to the target.
        tvShoppingView.setOnClickListener(null);
        tvShoppingView = null;
        tvResetPayView.setOnClickListener(null);
        tvResetPayView = null;
        tvBackHomeView.setOnClickListener(null);
        tvBackHomeView = null;

        this.target = null;
    }
}
