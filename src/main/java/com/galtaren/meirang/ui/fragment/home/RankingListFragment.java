/*
 * Shows a ranking in three tabs, with a podium of the top three entries, the user's own rank, and
 * a paged list. The selected tab's position is kept in type and sent with every request, and
 * choosing a tab reloads page 1. dataBack parses a RankResponse. On page 1 it clears the three
 * podium slots and refills them from the first records, then passes the page to MyUtils.findPage.
 * Tapping a filled slot opens RankingListActivity with the tab position and that slot's entry.
 */
package com.galtaren.meirang.ui.fragment.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseFragment;
import com.galtaren.meirang.bean.DataList;
import com.galtaren.meirang.bean.home.PageBean;
import com.galtaren.meirang.bean.home.RankBean;
import com.galtaren.meirang.bean.home.RankResponse;
import com.galtaren.meirang.ui.adapter.RankingAdapter;
import com.galtaren.meirang.ui.home.RankingListActivity;
import com.galtaren.meirang.utils.ImageTools;
import com.galtaren.meirang.utils.MyUtils;

import java.util.List;

/**
 * 排行榜
 */

public class RankingListFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.tv_my_ranking)
    TextView tvMyRanking;
    @BindView(R.id.iv_one_head)
    ImageView ivOneHead;
    @BindView(R.id.tv_one_ranking)
    TextView tvOneRanking;
    @BindView(R.id.tv_one_nick)
    TextView tvOneNick;
    @BindView(R.id.tv_one_score)
    TextView tvOneScore;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;
    @BindView(R.id.iv_two_head)
    ImageView ivTwoHead;
    @BindView(R.id.tv_two_ranking)
    TextView tvTwoRanking;
    @BindView(R.id.tv_two_nick)
    TextView tvTwoNick;
    @BindView(R.id.tv_two_score)
    TextView tvTwoScore;
    @BindView(R.id.rl_two)
    RelativeLayout rlTwo;
    @BindView(R.id.iv_three_head)
    ImageView ivThreeHead;
    @BindView(R.id.tv_three_ranking)
    TextView tvThreeRanking;
    @BindView(R.id.tv_three_nick)
    TextView tvThreeNick;
    @BindView(R.id.tv_three_score)
    TextView tvThreeScore;
    @BindView(R.id.rl_three)
    RelativeLayout rlThree;
    @BindView(R.id.tab_ranking)
    TabLayout tabRanking;
    @BindView(R.id.pl_ranking)
    PullToRefreshListView plRanking;
    /**
     * The order here sets tab positions 0, 1 and 2, which become type.
     */
    String[] title = new String[]{"文章", "图片", "视频"};
    RankingAdapter rankingAdapter;
    private int pageNo = 1;
    private DataList pageData;
    /**
     * Starts at 0, matching the first tab, so the first load asks for that tab's ranking.
     */
    private int type = 0;
    @Override
    public int getLayout() {
        return R.layout.fragment_ranking_list;
    }

    @Override
    public void initView(View view) {
        // The tabs are added before the listener is attached, so selecting the first tab on add
        // sends no request; findPage(1) below does the first load.
        for (String str : title) {
            tabRanking.addTab(tabRanking.newTab().setText(str));
        }
        rankingAdapter=new RankingAdapter(getActivity());
        MyUtils.initListViewFragment(plRanking,rankingAdapter,this);
        tabRanking.setOnTabSelectedListener(this);
        findPage(1);
    }


    private void findPage( int pageNo) {
        this.pageNo = pageNo;
        // type is read at call time, so it must be set before the call, as onTabSelected does.
        httpCent.getRank( pageNo,10,type,this,1);
    }

    /**
     * The entries behind the three podium slots; null means the slot is empty and its click does
     * nothing.
     */
    RankBean rankBean1,rankBean2,rankBean3;
    @Override
    public void onStart() {
        super.onStart();
        // post puts setTabLine on the view's message queue, so it runs after the tab strip has
        // been laid out.
        tabRanking.post(new Runnable() {
            @Override
            public void run() {
                MyUtils.setTabLine(getContext(), tabRanking, 20, 20);
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The position, 0 to 2, becomes type, and the list restarts at page 1.
        type=tab.getPosition();

        findPage(1);

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void finishBack() {
        super.finishBack();
        MyUtils.closeRefresh(plRanking);
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        findPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // The next page is one past pageData's count, e.g. 4 gives 5; it is requested only when
        // pageHasNext allows it.
        pageNo=pageData == null ? 1 : pageData.getPages()+1;
        if (MyUtils.pageHasNext(pageData,10,plRanking))
            findPage(pageNo);
    }

    @Override
    public void dataBack(Object result, int order) {
        super.dataBack(result, order);
        switch (order){
            case 1:
                if (rankingAdapter != null) {
                    // The adapter gets the current tab before rows arrive, so they show as that
                    // tab's kind.
                    rankingAdapter.setType(type);
                }
                Log.e("wwwwwwww","data:"+result);
                RankResponse response = JSONObject.parseObject((String) result, RankResponse.class);

                // Assumes the reply always has a page object.
                PageBean page = response.getPage();
              List<RankBean>  rankBeanList=page.getRecords();




                    // A null or empty rank shows the placeholder text instead of a number.
                    tvMyRanking.setText("我的排名"+(TextUtils.isEmpty(response.getRank())?"暂无":response.getRank() ));


                if (pageNo == 1) {
                    // A first page fills the podium anew: a slot that it has no rank for is emptied.
                    rankBean1 = rankBean2 = rankBean3 = null;
                    tvOneNick.setText("");
                    tvOneScore.setText("");
                    ivOneHead.setImageDrawable(null);
                    tvTwoNick.setText("");
                    tvTwoScore.setText("");
                    ivTwoHead.setImageDrawable(null);
                    tvThreeNick.setText("");
                    tvThreeScore.setText("");
                    ivThreeHead.setImageDrawable(null);
                }
                // An empty first page still goes on, so that its list replaces the last tab's rows.
                if (pageNo > 1 && (rankBeanList==null||rankBeanList.size()==0))
                    break;
                else {

                    // Each slot is filled only when the list holds that many records, e.g. two
                    // records fill slots one and two and leave three cleared.
                    if(pageNo==1&&rankBeanList!=null&&rankBeanList.size()>=1){
                        rankBean1=rankBeanList.get(0);


                        // Assumes every record has a user.
                        tvOneNick.setText(rankBean1.getUser().getNickname() );
                        tvOneScore.setText(rankBean1.getNum() + "");
                        ImageTools.displayCircleImage(rankBean1.getUser().getHeadImg(), ivOneHead);

                    }
                    if(pageNo==1&&rankBeanList!=null&&rankBeanList.size()>=2){
                        rankBean2=rankBeanList.get(1);


                        tvTwoNick.setText(rankBean2.getUser().getNickname() );
                        tvTwoScore.setText(rankBean2.getNum() + "");
                        ImageTools.displayCircleImage(rankBean2.getUser().getHeadImg(), ivTwoHead);

                    }
                    if(pageNo==1&&rankBeanList!=null&&rankBeanList.size()>=3){
                        rankBean3=rankBeanList.get(2);


                        tvThreeNick.setText(rankBean3.getUser().getNickname() );
                        tvThreeScore.setText(rankBean3.getNum() + "");
                        ImageTools.displayCircleImage(rankBean3.getUser().getHeadImg(), ivThreeHead);

                    }


                    // Only the PageBean goes to findPage, along with 3; the paging state it
                    // returns drives onPullUpToRefresh.
                    pageData = MyUtils.findPage(pageData, pageNo, 10, plRanking, rankingAdapter, page,3);
                    MyUtils.log(getActivity(), (String) result);
                }
                break;
        }

    }

    @OnClick({R.id.rl_one, R.id.rl_three, R.id.rl_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_one:
                if (rankBean1 != null) {
                    Bundle bundle = new Bundle();
                    // The current tab position goes with the entry, so the next screen knows which
                    // ranking it came from.
                    bundle.putInt("type",tabRanking.getSelectedTabPosition());
                    bundle.putParcelable("", rankBean1);
                    MyUtils.openActivity(getActivity(), RankingListActivity.class, bundle);
                }
                break;
            case R.id.rl_two:
                if (rankBean2 != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",tabRanking.getSelectedTabPosition());
                    bundle.putParcelable("", rankBean2);
                    MyUtils.openActivity(getActivity(), RankingListActivity.class, bundle);
                }
                break;
            case R.id.rl_three:
                if (rankBean3 != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",tabRanking.getSelectedTabPosition());
                    bundle.putParcelable("", rankBean3);
                    MyUtils.openActivity(getActivity(), RankingListActivity.class, bundle);
                }
                break;
        }
    }
}
