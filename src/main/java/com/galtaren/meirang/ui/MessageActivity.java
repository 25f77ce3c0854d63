/*
 * Lists the user's messages in a pull-to-refresh list, asking httpCent for 10 per page and tagging
 * each request with order 1. Each response comes back through dataBack, where it is parsed and
 * merged into pageData by MyUtils.findPage. Pull down asks for page 1 again. Pull up asks for the
 * page after pageData's page count, but only when MyUtils.pageHasNext allows it.
 */
package com.galtaren.meirang.ui;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.DataList;
import com.galtaren.meirang.bean.store.Message;
import com.galtaren.meirang.ui.adapter.MessageAdapter;
import com.galtaren.meirang.utils.MyUtils;

/**
 * 系统消息: the user's messages, 10 per page.
 */
public class MessageActivity extends BaseActivity {

    @BindView(R.id.pl_message)
    PullToRefreshListView plMessage;
    MessageAdapter adapter;

    int pageNo = 1;
    private DataList pageData;

    @Override
    protected int getLayout() {
        return R.layout.activity_sys_message;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("消息");
    }

    @Override
    public void initData() {
        adapter = new MessageAdapter(this);
        MyUtils.initListView(plMessage, adapter, this);
        // The first page is requested as soon as the list is set up.
        httpCent.getMessage(1, 10, this, 1);
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            case 1:
                DataList<Message> page = JSONObject.parseObject((String) data, new TypeReference<DataList<Message>>() {
                });
                // The returned value replaces pageData, which pull-up reads next.
                pageData = MyUtils.findPage(pageData, pageNo, 10, plMessage, adapter, page);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        pageNo = 1;
        httpCent.getMessage(pageNo, 10, this, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // For example, a pageData with 2 pages asks for page 3; before any response has arrived,
        // page 1 is asked for.
        pageNo = pageData == null ? 1 : pageData.getPages() + 1;
        if (MyUtils.pageHasNext(pageData, 10, plMessage))
            httpCent.getMessage(pageNo, 10, this, 1);
    }
}
