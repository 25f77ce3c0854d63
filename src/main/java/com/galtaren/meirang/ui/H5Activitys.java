/*
 * Shows an order's invoice page in a WebView. The order arrives as a Parcelable extra, and its id
 * builds the page address.
 */
package com.galtaren.meirang.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.api.BaseApi;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.order.OrderListBean;

/**
 * 发票: the invoice page of the order given under the "" extra.
 */
public class H5Activitys extends BaseActivity {
    @BindView(R.id.wv_invoice)
    WebView wvInvoice;

    @Override
    protected int getLayout() {
        return R.layout.activity_invoice_web;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("发票");
    }

    @Override
    public void initData() {
        OrderListBean bean = getIntent().getParcelableExtra("");
        WebActivity.setWebviewSetting(wvInvoice.getSettings(), getCacheDir().getAbsolutePath());
        // A plain WebViewClient keeps link navigation inside this WebView.
        wvInvoice.setWebViewClient(new WebViewClient());
        // For an order id of 42 the relative path is invoice/view?orderId=42, which
        // BaseApi.getOuterAbsoluteUrl turns into the full address.
        wvInvoice.loadUrl(BaseApi.getOuterAbsoluteUrl("invoice/view?orderId=" + bean.getId()));
    }
}
