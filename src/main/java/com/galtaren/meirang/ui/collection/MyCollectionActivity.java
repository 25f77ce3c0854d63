/*
 * Shows the user's saved items in a pull-to-refresh list, ten per page, and lets each row cancel
 * its saving. Requests go through findPage under order 1, and MyUtils.findPage merges each
 * response into the list and adapter using pageNo and the previous pageData. A cancel returns
 * under order 2, which resets pageNo and reloads page 1. Pulling down does the same reset without
 * the toast. pageNo must be set before each request, because the response handler reads it.
 */
package com.galtaren.meirang.ui.collection;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.CollectionBean;
import com.galtaren.meirang.bean.DataList;
import com.galtaren.meirang.ui.adapter.CollectionAdapter;
import com.galtaren.meirang.utils.MyUtils;

public class MyCollectionActivity extends BaseActivity implements CollectionAdapter.myClickListener {

    @BindView(R.id.lv_collect)
    PullToRefreshListView lvCollect;
    private CollectionAdapter collectionAdapter;
    private DataList pageData;
    /**
     * The page of the request in flight. It is set to 1 or to the next page before findPage, so
     * dataBack hands MyUtils.findPage the matching number.
     */
    private int pageNo = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_collection;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("我的收藏");
        collectionAdapter = new CollectionAdapter(this);
        MyUtils.initListView(lvCollect, collectionAdapter, this);
        collectionAdapter.setMyClickListener(this);
    }

    @Override
    public void initData() {
        findPage(1);
    }

    private void findPage(int page) {
        httpCent.collectionList(page, 10, this, 1);
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            case 1:
                CollectionBean collectionBean = JSONObject.parseObject((String) data, CollectionBean.class);
                // pageData is assigned only here, and onPullUpToRefresh reads it; before a first
                // response it sends no request.
                pageData = MyUtils.findPage(pageData, pageNo, 10, lvCollect, collectionAdapter, collectionBean);
                break;
            case 2:
                mToast("取消成功！");
                pageNo = 1;
                findPage(1);
                break;
        }
    }

    @Override
    public void delete(int id) {
        // id comes from the adapter's row, and the response arrives as order 2.
        httpCent.collectionCancel(id, this, 2);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        pageNo = 1;
        findPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // For example, pageData reporting 2 pages gives pageNo 3.
        pageNo = pageData == null ? 1 : pageData.getPages() + 1;
        if (MyUtils.pageHasNext(pageData, 10, lvCollect)) {
            findPage(pageNo);

        }
    }
}
