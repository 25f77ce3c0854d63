/*
 * Shows the posts of one ranked user in a pull-to-refresh list, ten per page. The RankBean from
 * the launching Intent supplies both the title (the user's nickname) and the uid sent to
 * forumUidList. Each answer comes back as order 1, and MyUtils.findPage merges it into the adapter
 * by pageNo. finishBack stops the refresh indicator after each request.
 */
package com.galtaren.meirang.ui.home;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.DataList;
import com.galtaren.meirang.bean.home.GourmetList;
import com.galtaren.meirang.bean.home.RankBean;
import com.galtaren.meirang.ui.adapter.GourmetMasterAdapter;
import com.galtaren.meirang.utils.MyUtils;

public class RankingListActivity extends BaseActivity {

    @BindView(R.id.pl_ranking_list)
    PullToRefreshListView plRankingList;
    GourmetMasterAdapter adapter;
    /**
     * Paging state returned by MyUtils.findPage; it is null until the first page has loaded.
     */
    private DataList pageData;
    private int pageNo = 1;
    RankBean rankBean;
    /**
     * Intent extra that defaults to 0; it is sent as type + 1, so 0 becomes 1.
     */
    int type;


    @Override
    protected int getLayout() {
        return R.layout.activity_list_ranking;
    }

    @Override
    public void initView() {
        // initView uses the RankBean at once, so the screen needs it in its Intent. A missing
        // extra leaves rankBean null, and the getUser call below throws.
        rankBean = getIntent().getParcelableExtra("");
        type = getIntent().getIntExtra("type",0);
        onSimpleActionBar();
        setSimpleActionBar(rankBean.getUser().getNickname());
        adapter = new GourmetMasterAdapter(this);
        MyUtils.initListView(plRankingList, adapter, this);
        findPage(1);
    }

    private void findPage(int page) {
        httpCent.forumUidList(rankBean.getUid(), page, 10, type+1,this, 1);
    }

    @Override
    public void initData() {

    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            case 1:
                MyUtils.log(this,(String) data);
                GourmetList list = JSONObject.parseObject((String) data, GourmetList.class);
                // findPage gets pageNo, so a pull-down answer (pageNo 1) and a pull-up answer are
                // merged according to the page they asked for.
                pageData = MyUtils.findPage(pageData, pageNo, 10, plRankingList, adapter, list);
                break;

        }
    }

    @Override
    public void finishBack() {
        super.finishBack();
        MyUtils.closeRefresh(plRankingList);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Pulling down always reloads from page 1.
        pageNo = 1;
        findPage(pageNo);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // The next page is one past the page count in pageData; before the first page has loaded
        // there is none, and pageHasNext sends no request.
        pageNo = pageData == null ? 1 : pageData.getPages() + 1;
        if (MyUtils.pageHasNext(pageData, 10, plRankingList)) {
            findPage(pageNo);
        }
    }
}
