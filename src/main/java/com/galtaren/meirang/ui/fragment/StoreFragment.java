/*
 * Shows the shop's two child pages in a pager with tabs bound to it, plus message and search
 * icons. initView builds the page list and the title list in the same order and hands both to
 * BaseFragmentAdapter. Taps on the two icons open their activities through onViewClicked.
 */
package com.galtaren.meirang.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseFragment;
import com.galtaren.meirang.base.BaseFragmentAdapter;
import com.galtaren.meirang.ui.MessageActivity;
import com.galtaren.meirang.ui.fragment.store.PrepareFragment;
import com.galtaren.meirang.ui.fragment.store.TheMonthFragment;
import com.galtaren.meirang.ui.store.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城
 */
public class StoreFragment extends BaseFragment {


    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tab_store)
    TabLayout tabStore;
    @BindView(R.id.vp_store)
    ViewPager vpStore;

    private BaseFragmentAdapter adapter;

    private List<Fragment> fragmentList = new ArrayList<>();//商城页面的fragment

    TheMonthFragment theMonthFragment = new TheMonthFragment();
    PrepareFragment prepareFragment = new PrepareFragment();
    /**
     * Titles pair by index with the pages added in initView, so theMonthFragment comes first and
     * prepareFragment second.
     */
    private String[] title = {"当月购", "预购"};
    private List<String> titleList;

    @Override
    public int getLayout() {
        return R.layout.fragment_store;
    }

    @Override
    public void initView(View rootView) {
        //初始化fragment数据
        titleList = new ArrayList<>();
        fragmentList.add(theMonthFragment);
        fragmentList.add(prepareFragment);

        for (String str : title) {
            titleList.add(str);
        }

        // The child fragment manager is used because the pages are nested in this fragment.
        adapter = new BaseFragmentAdapter(getChildFragmentManager(), fragmentList, titleList);

        vpStore.setAdapter(adapter);
        tabStore.setupWithViewPager(vpStore);
        // The tabs are set to scroll instead of sharing the width evenly.
        tabStore.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabStore.setTabGravity(TabLayout.GRAVITY_CENTER);
    }

    @OnClick({R.id.iv_message, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                //消息
                openActivity(MessageActivity.class);
                break;
            case R.id.iv_search:
                //搜索
                openActivity(SearchActivity.class);
                break;
        }
    }

}
