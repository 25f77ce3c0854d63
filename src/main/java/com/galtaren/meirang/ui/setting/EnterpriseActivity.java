/*
 * Lists gift cards page by page and lets the user choose quantities before checkout. dataBack
 * fills list from the "records" array in the reply, replacing it on page 1 and appending on later
 * pages. The adapter's reduce and add callbacks change a card's count, and every change runs
 * Calculation, which recomputes price, postage and num and refreshes the rows. Confirm copies the
 * cards with a non-zero count into carList and passes them to EnterpriseOrderActivity.
 */
package com.galtaren.meirang.ui.setting;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.EnterpriseBean;
import com.galtaren.meirang.ui.adapter.EnterpriseAdapter;
import com.galtaren.meirang.ui.order.EnterpriseOrderActivity;
import com.galtaren.meirang.utils.MyGsonUtils;
import com.galtaren.meirang.utils.MyUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业礼品卡
 */
public class EnterpriseActivity extends BaseActivity implements EnterpriseAdapter.myClickListener {

    @BindView(R.id.pl_order)
    PullToRefreshListView plOrder;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_postage)
    TextView tvPostage;
    @BindView(R.id.confirm)
    TextView confirm;

    /**
     * Page numbers start at 1. Pull-down resets to 1 and pull-up increments before fetching, so a
     * failed load still leaves page advanced.
     */
    private int page = 1;
    private List<EnterpriseBean> list = new ArrayList<>();
    private List<EnterpriseBean> carList = new ArrayList<>();
    private EnterpriseAdapter enterpriseAdapter;
    /**
     * Total chosen quantity across all cards. Calculation writes it and the confirm click reads it
     * to block an empty checkout.
     */
    private int num;
    private JSONObject jsonObject;

    @Override
    protected int getLayout() {
        return R.layout.activity_enterprise;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("爱心礼品卡");
        enterpriseAdapter = new EnterpriseAdapter(list, this);
        enterpriseAdapter.setMyClickListener(this);
        MyUtils.initListView(plOrder, enterpriseAdapter, this);
    }

    @Override
    public void initData() {
        getData();
    }

    public void getData() {
        httpCent.getShoppingCard(page, this, 1);
    }

    @Override
    public void dataBack(Object data, int order) {
        switch (order) {
            case 1:
                // The refresh spinner is stopped before parsing, so it ends even when the JSON
                // parse throws.
                plOrder.onRefreshComplete();
                try {
                    // Clearing only on page 1 makes a pull-down replace the list, while later
                    // pages append to it.
                    if (page == 1) {
                        list.clear();
                    }
                    jsonObject = new JSONObject((String) data);
                    List<EnterpriseBean> dataList = MyGsonUtils.getBeanListData(
                            jsonObject.getString("records"),
                            new TypeToken<List<EnterpriseBean>>() {
                            });
                    list.addAll(dataList);
                    // The totals follow the loaded cards, so a new page 1 starts from none chosen.
                    Calculation();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
        super.dataBack(data, order);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        page = 1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        page++;
        getData();
    }

    @Override
    public void reduce(int position) {
        int count = list.get(position).getCount();
        // A count already at 0 returns without recalculating, so counts never go below zero.
        if (count != 0) {
            count--;
        } else {
            return;
        }
        list.get(position).setCount(count);
        Calculation();
    }

    @Override
    public void add(int position) {
        int count = list.get(position).getCount();
        // The count is capped at getSold. At the cap it stays unchanged, for example at 3 of 3
        // sold, but Calculation still runs.
        if (count < list.get(position).getSold()) {
            count++;
        }
        list.get(position).setCount(count);
        Calculation();
    }

    public void Calculation() {
        // The pattern always prints two decimals, so 12.5 becomes "12.50".
        DecimalFormat df = new DecimalFormat("######0.00");
        //总计
        double price = 0.00;
        //数量
        num = 0;
        //邮费
        double mail = 0.00;

        for (int i = 0; i < list.size(); i++) {
            num += list.get(i).getCount();

            // Sums unit price times count. For example, 2 cards at 50 plus 1 at 30 gives 130.00.
            price += list.get(i).getPPrice() * list.get(i).getCount();
        }
        if(num==0){
            mail=0.00;
        }else {
            // Postage is not summed per card: it is the first listed card's freight whenever
            // anything is chosen, even when that first card's own count is 0.
            mail=list.get(0).getFreight();
        }
        tvTotalPrice.setText("合计：￥" + df.format(price));
        tvPostage.setText("邮费：￥" + df.format(mail));
        confirm.setText("去结算(" + num + ")");
        // Refreshing the adapter makes the rows show the counts that were just changed.
        enterpriseAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.confirm)
    public void onViewClicked() {
        if (num == 0) {
            mToast("请选择购物卡");
        } else {
            // carList is rebuilt on each tap, so a repeated checkout does not duplicate cards.
            carList.clear();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCount() != 0) {
                    carList.add(list.get(i));
                }
            }
            // Only cards with a non-zero count travel, as one Serializable extra under the key
            // "list".
            startActivity(new Intent(this, EnterpriseOrderActivity.class)
                    .putExtra("list", (Serializable) carList));
        }
    }
}
