/*
 * Lists the after-sale records in a pull-to-refresh list, ten per request, all under order code 1.
 * MyUtils.findPage merges each reply with the previous page data, the current pageNo and the
 * adapter, and its result becomes pageData. Pull-up uses pageData to choose the next page, while
 * pull-down starts again from page 1.
 */
package com.galtaren.meirang.ui.sale;

import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.DataList;
import com.galtaren.meirang.bean.order.SaleBean;
import com.galtaren.meirang.ui.adapter.SaleAdapter;
import com.galtaren.meirang.utils.MyUtils;

/**
 * 售后服务: the user's after-sale applications, 10 per page.
 */
public class SaleServiceActivity extends BaseActivity {

    @BindView(R.id.pl_sale)
    PullToRefreshListView plSale;
    @BindView(R.id.tv_sale_empty)
    TextView tvSaleEmpty;
    SaleAdapter adapter;

    /**
     * The page of the request in flight; findPage receives it to know which page the reply holds.
     */
    int pageNo = 1;
    private DataList pageData;

    @Override
    protected int getLayout() {
        return R.layout.activity_sale_records;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("售后服务");
        // The text view is shown in place of the list when it has no rows.
        plSale.getRefreshableView().setEmptyView(tvSaleEmpty);
    }

    @Override
    public void initData() {
        adapter = new SaleAdapter(this);
        // The adapter must exist before the first request, since findPage fills it from dataBack.
        MyUtils.initListView(plSale, adapter, this);
        httpCent.getSaleList(1, 10, this, 1);
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            case 1:
                DataList<SaleBean> page = JSONObject.parseObject((String) data, new TypeReference<DataList<SaleBean>>() {
                });
                pageData = MyUtils.findPage(pageData, pageNo, 10, plSale, adapter, page);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        pageNo = 1;
        httpCent.getSaleList(pageNo, 10, this, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // With no page yet the next page is 1; otherwise it is pageData.getPages() plus one, so 2
        // gives 3.
        pageNo = pageData == null ? 1 : pageData.getPages() + 1;
        // pageHasNext decides whether the request is sent at all.
        if (MyUtils.pageHasNext(pageData, 10, plSale))
            httpCent.getSaleList(pageNo, 10, this, 1);
    }
}
