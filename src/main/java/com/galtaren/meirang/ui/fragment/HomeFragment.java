/*
 * Shows three child pages in a swipeable pager with a tab strip bound to it, and recolours the
 * header when the third page is selected. initView fills the page list and the title list in
 * matching order, hands both to BaseFragmentAdapter and ties the tabs to the pager. The page
 * listener switches between a green header style on index 2 and a white style on the other pages.
 * onStart then posts the tab indicator sizing so it runs after the fragment has started.
 */
package com.galtaren.meirang.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseFragment;
import com.galtaren.meirang.base.BaseFragmentAdapter;
import com.galtaren.meirang.ui.fragment.home.EnterpriseCultureFragment;
import com.galtaren.meirang.ui.fragment.home.GourmetMasterFragment;
import com.galtaren.meirang.ui.fragment.home.RankingListFragment;
import com.galtaren.meirang.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.tab_order)
    TabLayout tabHome;
    @BindView(R.id.vp_home)
    ViewPager vpHome;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.line_home)
    View lineHome;

    private BaseFragmentAdapter adapter;//首页使用的适配器

    private List<Fragment> fragmentList = new ArrayList<>();//首页的fragment

    private EnterpriseCultureFragment enterpriseCultureFragment = new EnterpriseCultureFragment();
    private GourmetMasterFragment gourmetMasterFragment = new GourmetMasterFragment();
    private RankingListFragment rankingListFragment = new RankingListFragment();

    /**
     * Titles must stay in the same order as the pages added to fragmentList in initView, since
     * both lists are handed to the adapter side by side.
     */
    private String[] title = {"企业文化", "美食达人", "排行榜"};
    private List<String> titleList;


    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View rootView) {
        //初始化fragment数据
        titleList = new ArrayList<>();
        fragmentList.add(enterpriseCultureFragment);
        fragmentList.add(gourmetMasterFragment);
        fragmentList.add(rankingListFragment);

        for (String str : title) {
            titleList.add(str);
        }

        // The child fragment manager is used because these pages live inside this fragment rather
        // than directly in the activity.
        adapter = new BaseFragmentAdapter(getChildFragmentManager(), fragmentList, titleList);

        vpHome.setAdapter(adapter);
        tabHome.setupWithViewPager(vpHome);
        vpHome.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 2 is the third entry added to fragmentList, so only the ranking page gets
                // the green background and a hidden divider. ViewPager does not fire
                // onPageSelected for the page shown first, so page 0 keeps the styling the views
                // already have until the user switches pages.
                llHome.setBackgroundColor(ContextCompat.getColor(getActivity(), position == 2 ? R.color.green : R.color.white));
                lineHome.setVisibility(position == 2 ? View.GONE : View.VISIBLE);

                // 页面切换改变TabLayout的文字和指示器颜色
                if (position == 2) {
                    // The arguments are the normal colour, then the selected colour: on the green
                    // header, unselected tabs are light green and the selected one is white.
                    tabHome.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.green_shallow), ContextCompat.getColor(getActivity(), R.color.white));
                    tabHome.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.white));
                } else {
                    tabHome.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.grey), ContextCompat.getColor(getActivity(), R.color.green));
                    tabHome.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.green));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // post queues setTabLine on the pager's message queue, so it runs after onStart has
        // returned rather than inside it.
        vpHome.post(new Runnable() {
            @Override
            public void run() {
                MyUtils.setTabLine(getContext(), tabHome, 10, 10);
            }
        });
    }

}
