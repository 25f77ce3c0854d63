/*
 * Shows the user's browsing history as a pull-to-refresh list, loaded ten items per page. Each
 * request uses order code 1, and every response is handed to MyUtils.findPage together with the
 * current pageNo and the previous pageData. Pulling down reloads page 1; pulling up requests the
 * page after the one recorded in pageData, but only when MyUtils.pageHasNext allows it.
 */
package com.galtaren.meirang.ui.personal;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.DataList;
import com.galtaren.meirang.bean.home.FootResponse;
import com.galtaren.meirang.ui.adapter.FootAdapter;
import com.galtaren.meirang.utils.MyUtils;

public class MyFootActivity extends BaseActivity {

    @BindView(R.id.pl_foot)
    PullToRefreshListView plFoot;
    FootAdapter adapter;

    int pageNo = 1;
    private DataList pageData;

    @Override
    protected int getLayout() {
        return R.layout.activity_foot;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("我的足迹");
    }

    /**
     * The page size of 10 here must match the size passed to MyUtils.findPage and pageHasNext.
     */
    private void findPage(int pageNo) {
        httpCent.getFoot(pageNo, 10, this, 1);
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            case 1:
                MyUtils.log(this, (String) data);
                FootResponse footResponse = JSONObject.parseObject((String) data, FootResponse.class);
                // pageNo tells the helper which page this response belongs to; the returned value
                // is kept for the next pull-up.
                pageData = MyUtils.findPage(pageData, pageNo, 10, plFoot, adapter, footResponse);
                break;
        }
    }

    @Override
    public void initData() {
        adapter = new FootAdapter(this);
        MyUtils.initListView(plFoot, adapter, this);
        findPage(1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // pageNo must be set before the request, because dataBack reads it when the response
        // arrives.
        pageNo = 1;
        findPage(pageNo);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // This needs pageData from an earlier response; with none yet, no request is sent. pageNo
        // is advanced even when no next page is requested.
        pageNo = pageData == null ? 1 : pageData.getPages() + 1;
        if (MyUtils.pageHasNext(pageData, 10, plFoot))
            findPage(pageNo);
    }
}
