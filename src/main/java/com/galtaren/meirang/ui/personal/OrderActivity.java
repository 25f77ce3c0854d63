/*
 * Lists the user's orders in three tabs: ongoing, awaiting evaluation and completed. Each tab
 * loads ten orders per page from its own request, using order codes 1, 2 and 3 in that order. All
 * three responses share one handler, which passes them to MyUtils.findPage with the current
 * pageNo. EventBus events from the list trigger a delete or a receipt confirmation (codes 4 and
 * 5), or a reload. After a delete or a confirmation, the adapter is rebuilt and page 1 of the
 * selected tab is reloaded.
 */
package com.galtaren.meirang.ui.personal;

import android.support.design.widget.TabLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.DataList;
import com.galtaren.meirang.bean.order.OrderResponse;
import com.galtaren.meirang.event.DeletesEventBus;
import com.galtaren.meirang.event.ResfreshOrder;
import com.galtaren.meirang.event.SureGoodsEventBus;
import com.galtaren.meirang.ui.adapter.OrderAdapter;
import com.galtaren.meirang.utils.MyUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.pl_order)
    PullToRefreshListView plOrder;
    @BindView(R.id.tab_order)
    TabLayout tabOrder;
    private OrderAdapter adapter;
    int pageNo = 1;
    private DataList pageData;
    /**
     * The index of each title is the tab position that findPage and onTabSelected map to a
     * request.
     */
    private String[] title = {"进行中", "待评价", "已完成"};
    int position = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_order;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // The intent can preselect a tab; if the value is missing, the first tab is used.
        position = getIntent().getIntExtra("", 0);
        onSimpleActionBar();
        setSimpleActionBar("我的订单");
        for (int i = 0; i < title.length; i++) {
            if (i == position) {
                tabOrder.addTab(tabOrder.newTab().setText(title[i]), true);
            } else {
                tabOrder.addTab(tabOrder.newTab().setText(title[i]), false);
            }
        }
        // The listener is set only after the tabs are added, so selecting the starting tab does
        // not reach onTabSelected.
        tabOrder.setOnTabSelectedListener(this);
    }

    @Override
    public void initData() {
        adapter = new OrderAdapter(this);
        MyUtils.initListView(plOrder, adapter, this);
        findPage(1);
    }

    private void findPage(int pageNo) {
        // Stored so that dataBack passes the right page number to MyUtils.findPage when the
        // response comes back.
        this.pageNo = pageNo;
        // If no tab is selected, the position matches none of the branches and no request is sent.
        if (tabOrder.getSelectedTabPosition() == 0) {
            httpCent.getOnGoing(pageNo, 10, this, 1);
        } else if (tabOrder.getSelectedTabPosition() == 1) {
            httpCent.getEvaluted(pageNo, 10, this, 2);
        } else if (tabOrder.getSelectedTabPosition() == 2) {
            httpCent.getCompleted(pageNo, 10, this, 3);
        }
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            case 1:
            case 2:
            case 3:
                MyUtils.log(this, (String) data);
                OrderResponse response = JSONObject.parseObject((String) data, OrderResponse.class);
                pageData = MyUtils.findPage(pageData, pageNo, 10, plOrder, adapter, response);
                break;
            case 4: //删除后刷新
                // A new adapter drops the old rows, so the list shows only what the page 1 reload
                // returns.
                adapter = new OrderAdapter(this);
                MyUtils.initListView(plOrder, adapter, this);
                findPage(1);
                break;
            case 5: //确认收货
                adapter = new OrderAdapter(this);
                MyUtils.initListView(plOrder, adapter, this);
                findPage(1);
                break;
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        pageNo = 1;
        findPage(pageNo);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // This relies on pageData from an earlier response; with none yet, no request is sent.
        // pageNo changes even when pageHasNext stops the request.
        pageNo = pageData == null ? 1 : pageData.getPages() + 1;
        if (MyUtils.pageHasNext(pageData, 10, plOrder))
            findPage(pageNo);
    }

    @Override
    public void onStart() {
        super.onStart();
        // post defers the indicator line sizing until after pending view work, instead of running
        // it during onStart itself.
        tabOrder.post(new Runnable() {
            @Override
            public void run() {
                MyUtils.setTabLine(OrderActivity.this, tabOrder, 40, 40);
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Resets paging for the new tab and loads its first page, with the same code mapping as
        // findPage.
        pageNo = 1;
        if (tab.getPosition() == 0) {
            httpCent.getOnGoing(1, 10, this, 1);
        } else if (tab.getPosition() == 1) {
            httpCent.getEvaluted(1, 10, this, 2);
        } else if (tab.getPosition() == 2) {
            httpCent.getCompleted(1, 10, this, 3);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    /***********************删除订单********************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeletesEventBus eventBus) {
        // The delete result arrives as code 4, which rebuilds the list.
        httpCent.delOrder(eventBus.getOrderBean().getId(), this, 4);
    }


    /***********************刷新订单数据********************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResfreshOrder resfreshOrder) {
        // Reloads page 1 of whichever tab is selected at that moment.
        findPage(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SureGoodsEventBus eventBus) {
        // The confirmation result arrives as code 5, which reloads the list the same way as after
        // a delete.
        httpCent.orderConfirm(eventBus.getBean().getId(), this, 5);
    }

}
