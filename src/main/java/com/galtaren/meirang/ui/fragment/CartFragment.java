/*
 * Runs the shopping cart screen. It loads the cart with shopList, shows each line through
 * CartAdapter, and keeps the checked total, freight and settle count up to date. Every response
 * that changes the cart sums the item quantities, posts the sum as a CountEventBus, rebuilds the
 * adapter over list and calls showMoney. Other screens steer it by EventBus: CartEventBus adds or
 * removes one unit, DeleteEventBus removes a whole line, and CartRefreshEventBus or event 10004
 * reloads the cart. Events reach it only between the register call in initView and the unregister
 * call in onDestroyView.
 */
package com.galtaren.meirang.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseFragment;
import com.galtaren.meirang.bean.order.OrderBean;
import com.galtaren.meirang.event.CartEventBus;
import com.galtaren.meirang.event.CartRefreshEventBus;
import com.galtaren.meirang.event.CountEventBus;
import com.galtaren.meirang.event.DeleteEventBus;
import com.galtaren.meirang.event.OrderEventBus;
import com.galtaren.meirang.ui.adapter.CartAdapter;
import com.galtaren.meirang.ui.order.SureOrderActivity;
import com.galtaren.meirang.utils.EventBusUtils;
import com.galtaren.meirang.utils.MyUtils;
import com.galtaren.meirang.widget.ShowAllListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车
 */
public class CartFragment extends BaseFragment {
    @BindView(R.id.lv_shop)
    ShowAllListView lvShop;
    @BindView(R.id.cb_all_check)
    CheckBox cbAllCheck;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_sale_money)
    TextView tvSaleMoney;
    @BindView(R.id.tv_cart_settle)
    TextView tvCartSettle;
    @BindView(R.id.pl_sr)
    PullToRefreshScrollView plSr;

    /**
     * list stays empty until the first shopList response. showMoney and the settle click iterate it
     * without a null check.
     */
    List<OrderBean> list = new ArrayList<>();
    CartAdapter adapter;
    /**
     * Product id from the last DeleteEventBus. The order 4 response uses it to drop matching
     * lines, so it is set before that request is sent.
     */
    int productId = 0;

    @Override
    public int getLayout() {
        return R.layout.fragment_cart;
    }

    @Override
    public void initView(View rootView) {
        EventBus.getDefault().register(this);
        plSr.setOnRefreshListener(this);
        // First load; its order 1 response replaces list and builds the adapter.
        httpCent.shopList(this, 1);

        cbAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // With no lines there is nothing to toggle and no totals to redraw.
                if (list == null || list.size() == 0) {
                    return;
                }
                for (OrderBean bean : list) {
                    bean.setCheck(b);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    showMoney();
                }
            }
        });

    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            case 1:
                // The parsed list replaces the old objects, along with any check flags set on
                // them.
                list = JSONObject.parseArray((String) data, OrderBean.class);
                // For example, lines with quantities 2 and 3 post a CountEventBus of 5.
                int count = 0;
                for (OrderBean bean : list) {
                    count += bean.getNum();
                }
                EventBus.getDefault().post(new CountEventBus(count));
                adapter = new CartAdapter(list, getActivity());
                lvShop.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                showMoney();
                break;
            case 2:
                // Order 2 follows a one-unit add or remove. list is not reloaded here, and the
                // count and totals are recomputed from the quantities already in it.
                int countz = 0;
                for (OrderBean bean : list) {
                    countz += bean.getNum();
                }
                EventBus.getDefault().post(new CountEventBus(countz));
                adapter = new CartAdapter(list, getActivity());
                lvShop.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                showMoney();

                break;
            case 4:
                // Drops lines whose product id equals the one saved by the DeleteEventBus handler.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getProductId() == productId) {
                        list.remove(i);
                    }
                }
                int countx = 0;
                for (OrderBean bean : list) {
                    countx += bean.getNum();
                }
                EventBus.getDefault().post(new CountEventBus(countx));
                adapter = new CartAdapter(list, getActivity());
                lvShop.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                showMoney();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        httpCent.shopList(this, 1);
        // The refresh indicator is closed right after the request is sent, not when the response
        // arrives.
        MyUtils.closeScrRefresh(plSr);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderEventBus eventBus) {
        // An OrderEventBus only redraws the totals; no request is sent.
        showMoney();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartEventBus eventBus) {
        if (!eventBus.isAdd()) {
            // Either way one unit of that product is sent, and the response comes back under order
            // 2.
            httpCent.delShopping(eventBus.getBean().getProductId(), 1, this, 2);
        } else {
            httpCent.addShopping(eventBus.getBean().getProductId(), 1, this, 2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteEventBus eventBus) {
        productId = eventBus.getOrderBean().getProductId();
        // The line's full quantity is passed, under order 4.
        httpCent.delShopping(eventBus.getOrderBean().getProductId(), eventBus.getOrderBean().getNum(), this, 4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartRefreshEventBus eventBus) {
        httpCent.shopList(this, 1);
    }

    /**
     * Counts only lines that are checked and have a nonzero quantity: count is lines, num is
     * units, and money is price times quantity. For example, 9.5 × 2 and 3.0 × 1 give 22.0 and a
     * settle label of 去结算(3).
     */
    public void showMoney() {
        double money = 0;
        int count = 0;
        int num = 0;
        List<String> freight = new ArrayList<>();
        for (OrderBean bean : list) {
            if (bean.getNum() != 0 && bean.isCheck()) {
                count++;
                num += bean.getNum();
                money += bean.getProduct().getpPrice() * bean.getNum();
                freight.add(bean.getProduct().getFreight() + "");
            }
        }


        // The select-all box shows checked only when every line is counted. It changes the
        // drawable, not the checked state, so its listener does not fire.
        Drawable drawable = getResources().getDrawable(count == list.size() ? R.drawable.cb_cart_check : R.drawable.cb_cart_uncheck);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        cbAllCheck.setCompoundDrawables(drawable, null, null, null);
        tvCartSettle.setText("去结算(" + num + ")");
        // Highest freight among the checked items, compared as numbers
        tvSaleMoney.setText("邮费：" + MyUtils.getMoney(getActivity(), freight.size() == 0 ? 0 : Double.valueOf(Collections.max(freight, new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                // Parsing puts 12.0 above 5.0, which text order would reverse; with no checked
                // lines the freight is 0.
                return Double.compare(Double.parseDouble(first), Double.parseDouble(second));
            }
        }))));
        tvAllMoney.setText("合计:" + MyUtils.getMoney(getActivity(), money));


    }

    @OnClick(R.id.tv_cart_settle)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cart_settle:
                List<OrderBean> senList = new ArrayList<>();
                for (OrderBean bean : list) {
                    // Same filter as showMoney, so the order receives exactly the lines the totals
                    // count.
                    if (bean.getNum() != 0 && bean.isCheck()) {
                        senList.add(bean);
                    }

                }
                if (senList.size() == 0) {
                    MyUtils.mToast(getActivity(), "请选择商品");
                    return;
                }
                Bundle bundle = new Bundle();
                // The checked lines go as a Parcelable list, and the cart flag is set to true.
                bundle.putParcelableArrayList("", (ArrayList) senList);
                bundle.putBoolean("cart", true);
                openActivity(SureOrderActivity.class, bundle);
                break;
        }
    }

    @Subscribe
    public void Event(EventBusUtils<String> event) {
        switch (event.getWhat()) {
            case 10004:
                httpCent.shopList(this, 1);
                break;

        }
    }

    @Override
    public void onDestroyView() {

        // Matches the register call in initView; a recreated view registers again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
