package com.galtaren.meirang.ui.popup;

/**
 * Choice of the invoice type: personal (1) or company (2). The app never shows the dialog; only
 * its listener is implemented.
 */
public class InvoiceDialog {

    public interface DialogClickListener {
        void invoice(int type);
    }
}
