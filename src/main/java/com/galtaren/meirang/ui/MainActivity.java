/*
 * Hosts five tab fragments in one container and switches between them by hiding the visible one
 * and showing the chosen one, so no fragment is recreated on a switch. All fragments are added
 * hidden once, then tab 0 is shown. Tab clicks and one bus event both go through showTab, which
 * records the visible index in current. A second bus event sets the cart badge from a posted
 * count.
 */
package com.galtaren.meirang.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.event.CountEventBus;
import com.galtaren.meirang.event.OnRefreshsEventBus;
import com.galtaren.meirang.ui.fragment.CartFragment;
import com.galtaren.meirang.ui.fragment.HomeFragment;
import com.galtaren.meirang.ui.fragment.MyFragment;
import com.galtaren.meirang.ui.fragment.PreOrderFragment;
import com.galtaren.meirang.ui.fragment.StoreFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页: five tabs (首页/商城/预购/购物车/我的) and the cart badge.
 */
public class MainActivity extends BaseActivity {

    /**
     * Bound in the same order as fragments, so a tab view's index in this list is also its
     * fragment's index.
     */
    @BindViews({R.id.tv_tab_home, R.id.tv_tab_store, R.id.tv_tab_pre, R.id.tv_tab_cart, R.id.tv_tab_my})
    List<TextView> tabs;
    @BindView(R.id.tv_cart_count)
    TextView tvCartCount;

    // Same order as the tab views; all are added at the start, so the cart follows every add.
    private Fragment[] fragments = {new HomeFragment(), new StoreFragment(), new PreOrderFragment(),
            new CartFragment(), new MyFragment()};
    /**
     * Index of the visible fragment; -1 until the first showTab, which tells it there is nothing
     * to hide yet.
     */
    private int current = -1;

    @Override
    protected int getLayout() {
        return R.layout.activity_main_tabs;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // One transaction adds every fragment to fl_main already hidden, so each one keeps its
        // state between switches.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            ft.add(R.id.fl_main, fragment).hide(fragment);
        }
        // commitNow applies the adds at once, so the show in showTab(0) finds the fragments
        // attached.
        ft.commitNow();
        showTab(0);
    }

    @OnClick({R.id.tv_tab_home, R.id.tv_tab_store, R.id.tv_tab_pre, R.id.tv_tab_cart, R.id.tv_tab_my})
    public void onViewClicked(View view) {
        // The clicked view's position in tabs picks the fragment; for example, the cart tab is at
        // index 3.
        showTab(tabs.indexOf(view));
    }

    private void showTab(int index) {
        // Tapping the tab that is already shown does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(fragments[current]);
        }
        ft.show(fragments[index]).commitNow();
        // Only the chosen tab is green; the rest are grey.
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(ContextCompat.getColor(this, i == index ? R.color.green : R.color.grey));
        }
        current = index;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountEventBus event) {
        tvCartCount.setText(String.valueOf(event.getCount()));
        // A count of 0 or less hides the badge; a count of 3 shows "3".
        tvCartCount.setVisibility(event.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The product page's cart button posts this and closes itself, so the cart tab shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnRefreshsEventBus event) {
        // Index 3 is CartFragment in fragments.
        showTab(3);
    }

    @Override
    protected void onDestroy() {
        // Unregistered here so the bus keeps no reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
