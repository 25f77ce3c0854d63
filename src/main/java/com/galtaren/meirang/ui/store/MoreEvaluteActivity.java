/*
 * Lists the evaluations of one product in a pull-to-refresh list, ten per page. initData wires the
 * adapter and asks for page 1. Each reply with order code 1 is parsed and passed to
 * MyUtils.findPage together with the pageNo field and the previous pageData, and the result
 * becomes the new page state. Pull down resets to page 1; pull up derives the next page from that
 * state.
 */
package com.galtaren.meirang.ui.store;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.DataList;
import com.galtaren.meirang.bean.order.ProductBean;
import com.galtaren.meirang.bean.store.ProductEvaluteResponse;
import com.galtaren.meirang.ui.adapter.EvaluteAdapter;
import com.galtaren.meirang.utils.MyUtils;

public class MoreEvaluteActivity extends BaseActivity {
    @BindView(R.id.pl_more)
    PullToRefreshListView plMore;
    EvaluteAdapter adapter;
    ProductBean bean;
    private DataList pageData;
    private int pageNo=1;
    @Override
    protected int getLayout() {
        return R.layout.activity_more_evalute;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("全部评价");
        // The product must come in through the intent, because findPage reads its id for every
        // request.
        bean = getIntent().getParcelableExtra("");
    }

    @Override
    public void initData() {
        adapter = new EvaluteAdapter(this);
        MyUtils.initListView(plMore, adapter, this);
        findPage(1);
    }

    private void findPage(int pageNo) {
        // Page size 10 here has to match the 10 given to MyUtils.findPage and pageHasNext; order
        // code 1 routes the reply to the case in dataBack.
        httpCent.getProductEvList(pageNo, 10, bean.getId(), this, 1);
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            case 1:
                ProductEvaluteResponse response = JSONObject.parseObject((String) data, ProductEvaluteResponse.class);
                pageData = MyUtils.findPage(pageData, pageNo, 10, plMore, adapter, response);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // The field is reset as well, since dataBack merges the reply using pageNo rather than the
        // argument passed here.
        pageNo=1;
        findPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // The next page number comes from pageData of an earlier response, if one has arrived,
        // before the has-next check.
        pageNo=pageData == null ? 1 : pageData.getPages()+1;
        if (MyUtils.pageHasNext(pageData,10,plMore)) {
            findPage(pageNo);
        }
    }
}
