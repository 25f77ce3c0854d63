/*
 * Shows a paged, pull-to-refresh list of forum posts and a floating menu that opens post or video
 * publishing screens. findPage records the page number, then asks for 10 items with order 1.
 * dataBack parses the reply and hands it, with that page number, to MyUtils.findPage, whose result
 * is kept in pageData. Pull down and a PublishEventBus event both reload page 1, and pull up asks
 * for the page after pageData's. The fragment registers with EventBus in initView so it can
 * receive that event.
 */
package com.galtaren.meirang.ui.fragment.home;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseFragment;
import com.galtaren.meirang.bean.DataList;
import com.galtaren.meirang.bean.home.GourmetList;
import com.galtaren.meirang.event.PublishEventBus;
import com.galtaren.meirang.ui.adapter.GourmetMasterAdapter;
import com.galtaren.meirang.ui.home.PublishPostActivity;
import com.galtaren.meirang.ui.home.PublishVideoActivity;
import com.galtaren.meirang.utils.MyUtils;
import com.galtaren.meirang.utils.StatusBarCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 美食达人
 */

public class GourmetMasterFragment extends BaseFragment {
    @BindView(R.id.pl_list)
    PullToRefreshListView plList;
    @BindView(R.id.fab1)
    FloatingActionButton fab1;
    @BindView(R.id.fab2)
    FloatingActionButton fab2;
    @BindView(R.id.menu_red)
    FloatingActionMenu menuRed;
    /**
     * The page last requested; dataBack reads it to know which page a reply belongs to.
     */
    private int pageNo = 1;
    /**
     * Null until the first reply, which pull up treats as page 1.
     */
    private DataList pageData;
    private GourmetMasterAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.fragment_gourmet_master;
    }

    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);
        StatusBarCompat.compat(getActivity());
        adapter = new GourmetMasterAdapter(getActivity());
        // The fragment itself is passed in along with the list and adapter.
        MyUtils.initListViewFragment(plList, adapter, this);
        findPage(1);
    }

    private void findPage(int pageNo) {
        // Stored before the request so that dataBack, run later, sees the right page.
        this.pageNo = pageNo;
        httpCent.onForum(pageNo, 10, this, 1);
    }

    @Override
    public void dataBack(Object result, int order) {
        super.dataBack(result, order);
        switch (order) {
            case 1://获取数据成功


                MyUtils.log(getActivity(), (String) result);

                GourmetList list = JSONObject.parseObject((String) result, GourmetList.class);

                // The page size 10 must match the one sent in findPage.
                pageData =MyUtils.findPage(pageData, pageNo, 10, plList, adapter, list);

                break;


        }

    }

    @Override
    public void finishBack() {
        super.finishBack();
        // The refresh indicator is closed here, not in dataBack.
        MyUtils.closeRefresh(plList);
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
        // The next page is one past pageData's count, e.g. 2 gives 3; it is requested only when
        // pageHasNext allows it.
        pageNo = pageData == null ? 1 : pageData.getPages() + 1;
        if (MyUtils.pageHasNext(pageData, 10, plList))
            findPage(pageNo);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any video the adapter is playing once the fragment pauses.
        if (adapter != null) adapter.closeVideo();
    }

    @OnClick({R.id.fab1, R.id.fab2, R.id.fab3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab1:
                // The menu closes, animated, before the new screen opens.
                menuRed.close(true);
                openActivity(PublishPostActivity.class);
                break;
            case R.id.fab2:
                menuRed.close(true);
                Bundle bundle=new Bundle();
                // Both video buttons open PublishVideoActivity and differ only in this flag: true
                // here, false for fab3.
                bundle.putBoolean("",true);
                openActivity(PublishVideoActivity.class,bundle);
                break;
            case R.id.fab3:
                menuRed.close(true);
                Bundle b=new Bundle();
                b.putBoolean("",false);
                openActivity(PublishVideoActivity.class,b);
                break;
        }

    }

    /**
     * Runs on the main thread because findPage ends in list updates; any published post reloads
     * from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PublishEventBus event) {
        findPage(1);
    }

}
