/*
 * Shows a two-tab account screen. initView fills a list of two fragments and a matching list of
 * two titles, then init() gives both to a BaseFragmentAdapter on the ViewPager and links the
 * TabLayout to that pager.
 */
package com.galtaren.meirang.ui.account;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.base.BaseFragmentAdapter;
import com.galtaren.meirang.ui.setting.amount.AmountFragment;
import com.galtaren.meirang.ui.setting.amount.ShareAmountFragment;

import java.util.ArrayList;
import java.util.List;

public class MyAccountActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tab_amount)
    TabLayout tabAmount;
    @BindView(R.id.vp_amount)
    ViewPager vpAmount;

    /**
     * Created in init(), so it is null until initView has run.
     */
    BaseFragmentAdapter adapter;//Fragment的适配器

    /**
     * The order must match fragmentList: index 0 is AmountFragment and index 1 is
     * ShareAmountFragment.
     */
    private String[] title = new String[]{"我的账户", "分享账户"};// Title的String数组
    private List<String> titleList;//title的List
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_my_account;
    }

    @Override
    public void initView() {
        titleList = new ArrayList<>();
        // Scrollable mode lets the tabs scroll sideways if their labels do not fit, and center
        // gravity centers the tab strip.
        tabAmount.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabAmount.setTabGravity(TabLayout.GRAVITY_CENTER);

        fragmentList.add(new AmountFragment());
        fragmentList.add(new ShareAmountFragment());

        for (String s : title) {
            titleList.add(s);//添加标题
        }
        // This must run after both lists are filled, because the adapter is built from them.
        init();
    }
    @Override
    public void initData() {

    }

    private void init() {
        adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        vpAmount.setAdapter(adapter);
        // This must follow setAdapter, because setupWithViewPager builds the tabs from the adapter
        // the pager currently holds.
        tabAmount.setupWithViewPager(vpAmount);//将TabLayout与Viewpager绑定在一起
    }


    /**
     * Only the back button is bound, and it just closes the screen.
     */
    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
