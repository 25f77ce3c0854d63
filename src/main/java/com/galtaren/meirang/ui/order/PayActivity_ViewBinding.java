/*
 * Binds the pay screen's amount label, two payment radio buttons, confirm button and radio group
 * onto a PayActivity's fields, and sends confirm taps to onViewClicked. Every lookup is required
 * and fails with the quoted field name when the id is missing or the view type differs. unbind
 * nulls those fields, detaches the click listener and clears target, so it can succeed only once;
 * a second call throws.
 */
package com.galtaren.meirang.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtaren.meirang.R;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the listener attached in the constructor.
     */
    private View sureePayView;

    @UiThread
    public PayActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvActionMoney = Utils.findRequiredViewAsType(source, R.id.tv_action_money, "field 'tvActionMoney'", TextView.class);
        target.cbWx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cbWx'", RadioButton.class);
        target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", RadioButton.class);
        View view;
        // One lookup serves both the typed field and the listener, so both refer to the same view.
        view = Utils.findRequiredView(source, R.id.btn_sure_pay, "field 'btnSurePay' and method 'onViewClicked'");
        target.btnSurePay = Utils.castView(view, R.id.btn_sure_pay, "field 'btnSurePay'", TextView.class);
        sureePayView = view;
        // Butter Knife's debouncing listener ignores further taps until the main thread has
        // handled the current one, so a quick double tap does not start two sign requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvActionMoney = null;
        target.cbWx = null;
        target.cbAlipay = null;
        target.btnSurePay = null;
        target.rgPay = null;

        // The listener is detached before the reference is dropped, so the view stops calling into
        // the released activity.
        sureePayView.setOnClickListener(null);
        sureePayView = null;

        this.target = null;
    }
}
