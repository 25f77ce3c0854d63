/*
 * Binds the invoice screen's views from a source view hierarchy onto an InvoiceActivity's fields
 * and sends submit-button clicks to its onViewClicked. The constructor must run before unbind.
 * Each required lookup fails when its id is absent or the view has the wrong type, and the quoted
 * description names the field in that failure. unbind can succeed only once per binding, because a
 * second call finds target already cleared and throws.
 */
package com.galtaren.meirang.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtaren.meirang.R;

public class InvoiceActivity_ViewBinding<T extends InvoiceActivity> implements Unbinder {
    /**
     * Held so unbind can clear the same activity's fields; it is null after unbind, which marks
     * the binding as spent.
     */
    protected T target;

    /**
     * Kept only so unbind can detach the click listener it installed.
     */
    private View submitInvoiceView;

    @UiThread
    public InvoiceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.rbPersional = Utils.findRequiredViewAsType(source, R.id.rb_persional, "field 'rbPersional'", RadioButton.class);
        target.rbCompany = Utils.findRequiredViewAsType(source, R.id.rb_company, "field 'rbCompany'", RadioButton.class);
        target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
        target.edtInvoicePhone = Utils.findRequiredViewAsType(source, R.id.edt_invoice_phone, "field 'edtInvoicePhone'", EditText.class);
        target.edtCompayPhone = Utils.findRequiredViewAsType(source, R.id.edt_compay_phone, "field 'edtCompayPhone'", EditText.class);
        target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
        View view;
        // Looked up once as a plain View so the same instance both backs the Button field and
        // carries the click listener.
        view = Utils.findRequiredView(source, R.id.btn_submit_invoice, "field 'btnSubmitInvoice' and method 'onViewClicked'");
        target.btnSubmitInvoice = Utils.castView(view, R.id.btn_submit_invoice, "field 'btnSubmitInvoice'", Button.class);
        submitInvoiceView = view;
        // Butter Knife's debouncing listener ignores further clicks until the main thread has
        // handled the current one, so a fast double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.edtNo = Utils.findRequiredViewAsType(source, R.id.edt_no, "field 'edtNo'", EditText.class);
        target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.rbPersional = null;
        target.rbCompany = null;
        target.rgType = null;
        target.edtInvoicePhone = null;
        target.edtCompayPhone = null;
        target.llCompany = null;
        target.btnSubmitInvoice = null;
        target.edtNo = null;
        target.llNo = null;

        // The listener is removed before the reference is dropped, so the button no longer reaches
        // the activity through the anonymous listener.
        submitInvoiceView.setOnClickListener(null);
        submitInvoiceView = null;

        this.target = null;
    }
}
