/*
 * Lets the user pick a membership card and start payment for it. Each of the three tabs requests
 * its own card list with order 1; dataBack parses the list, preselects the first card, fills the
 * price and card-name views and rebuilds the grid adapter. A grid tap moves the selection and
 * refreshes the same views, and the buttons read the shared selection state (cardBean, vipDes,
 * fruitImg) to open payment, the description or the calendar. type and englishType, set on tab
 * change, are what dataBack and the grid tap write into the card name.
 */
package com.galtaren.meirang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseFragment;
import com.galtaren.meirang.bean.card.CardBean;
import com.galtaren.meirang.ui.PayStyleActivity;
import com.galtaren.meirang.ui.adapter.CardAdapter;
import com.galtaren.meirang.ui.store.FruitCalendarActivity;
import com.galtaren.meirang.ui.store.VipDescriptActivity;
import com.galtaren.meirang.utils.MyUtils;
import com.galtaren.meirang.widget.ShowAllGridView;

import java.util.List;

/**
 * 预购
 */
public class PreOrderFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tab_cart)
    TabLayout tabCart;
    @BindView(R.id.gv_card)
    ShowAllGridView gvCard;
    @BindView(R.id.btn_open)
    TextView btnOpen;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.tv_card_e)
    TextView tvCardE;
    @BindView(R.id.tv_vip_see)
    TextView tvVipSee;
    private String[] title = {"月卡", "季卡", "年卡"};
    List<CardBean> list;
    CardAdapter adapter;


    CardBean cardBean;
    /**
     * These defaults match tab 0: TabLayout selects the first tab as it is added, before the
     * listener is set, so onTabSelected never runs for it.
     */
    private String type = "月卡";
    private String englishType = "monthly";
    private String vipDes;
    private String fruitImg = "";

    @Override
    public int getLayout() {
        return R.layout.fragment_pre_order;
    }

    @Override
    public void initView(View rootView) {
        // Loads tab 0's list directly, since no tab-selected callback will do it.
        httpCent.cardMonth(this, 1);
        for (String str : title) {
            tabCart.addTab(tabCart.newTab().setText(str));
        }
        tabCart.setOnTabSelectedListener(this);

        gvCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list, which matches the grid because dataBack replaces list and
                // the adapter together.
                cardBean = list.get(position);
                vipDes = list.get(position).getVipExplain();
                tvMoney.setText("￥" + list.get(position).getAmount());
                tvCard.setText("美壤优品" + type);
                tvCardE.setText("American soil quality " + englishType + " card");
                fruitImg = list.get(position).getFruitImg();

                // Marks only the tapped card as checked and clears the rest, refreshing the
                // adapter so the grid redraws the highlight.
                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {
                        list.get(i).setCheck(true);
                    } else {
                        list.get(i).setCheck(false);
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();

                }
            }
        });
    }

    @Override
    public void dataBack(Object data, int order) {
        // The base class handles the response before the list is parsed here.
        super.dataBack(data, order);
        switch (order) {
            case 1:
                //会员卡列表
                list = JSONObject.parseArray((String) data, CardBean.class);
                // A tab without cards leaves none chosen.
                cardBean = null;
                // fruitImg is cleared too, so the calendar entry does nothing for a tab with no
                // cards.
                fruitImg = "";
                // A null or empty list skips preselection; otherwise card 0 is checked and shown,
                // so an amount of 99 appears as ￥99.
                if (list != null && list.size() > 0) {
                    list.get(0).setCheck(true);
                    vipDes = list.get(0).getVipExplain();
                    tvMoney.setText("￥" + list.get(0).getAmount());
                    tvCard.setText("美壤优品" + type);
                    tvCardE.setText("American soil quality " + englishType + " card");
                    fruitImg = list.get(0).getFruitImg();
                    cardBean = list.get(0);
                }
                // A new adapter replaces the old one on each response, so the grid shows the same
                // list the tap handler indexes.
                adapter = new CardAdapter(list, getActivity());
                gvCard.setAdapter(adapter);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        tabCart.post(new Runnable() {
            @Override
            public void run() {
                MyUtils.setTabLine(getContext(), tabCart, 20, 20);
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions 0, 1 and 2 request the monthly, quarterly and yearly lists; all reply with
        // order 1, so one dataBack case serves every tab.
        if (tab.getPosition() == 0) {
            httpCent.cardMonth(this, 1);
            btnOpen.setText("开通美壤月卡");
            type = "月卡";
            englishType = "monthly";
        } else if (tab.getPosition() == 1) {
            httpCent.carduarter(this, 1);
            btnOpen.setText("开通美壤季卡");
            type = "季卡";
            englishType = "quarterly";
        } else if (tab.getPosition() == 2) {
            httpCent.cardYear(this, 1);
            btnOpen.setText("开通美壤年卡");
            type = "年卡";
            englishType = "yearly";
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    @OnClick({R.id.btn_open, R.id.tv_vip_see, R.id.re_calendar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_open:
                // With no card chosen, for example after a tab that returned no cards, the tap
                // does nothing.
                if (cardBean != null) {
                    //跳转到支付
                    Bundle bFlag = new Bundle();
                    bFlag.putString("vipDes", vipDes);
                    // The card travels as a Parcelable, so CardBean must implement Parcelable.
                    bFlag.putParcelable("", cardBean);
                    openActivity(PayStyleActivity.class, bFlag);
                }
                break;
            case R.id.tv_vip_see:
                Bundle bFlag = new Bundle();
                bFlag.putString("", vipDes);
                openActivity(VipDescriptActivity.class, bFlag);
                break;
            case R.id.re_calendar:
                // TextUtils.isEmpty covers both null and "", so the calendar opens only when the
                // chosen card has an image.
                if (!TextUtils.isEmpty(fruitImg)) {
                    startActivity(new Intent(getActivity(), FruitCalendarActivity.class).putExtra("data", fruitImg));
                }
                break;
        }
    }
}
