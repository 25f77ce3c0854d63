/*
 * The account balance screen. It shows the user's money and a paged, pull-to-refresh list of
 * money-log entries, and links to recharge and withdrawal. Two requests come back through dataBack
 * by order code. Order 1 is a log page that MyUtils.findPage merges into pageData and the adapter.
 * Order 2 is the User whose money fills tv_money and decides whether withdrawal is allowed. Both
 * requests run on creation, on pull-down, and 100 ms after an EventBus event whose what is 10002.
 * The fragment registers with EventBus in initView and unregisters in onDestroy.
 */
package com.galtaren.meirang.ui.setting.amount;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseFragment;
import com.galtaren.meirang.bean.AmountResponse;
import com.galtaren.meirang.bean.DataList;
import com.galtaren.meirang.bean.auth.User;
import com.galtaren.meirang.ui.account.RechargeActivity;
import com.galtaren.meirang.ui.account.WithdrawalsActivity;
import com.galtaren.meirang.ui.adapter.AccountAdapter;
import com.galtaren.meirang.utils.EventBusUtils;
import com.galtaren.meirang.utils.MyGsonUtils;
import com.galtaren.meirang.utils.MyUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AmountFragment extends BaseFragment {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.lv_log)
    PullToRefreshListView lvLog;
    /**
     * Paging state returned by MyUtils.findPage. It is null until the first log page arrives, and
     * its getPages() sets the next page to load.
     */
    private DataList pageData;
    private AccountAdapter accountAdapter;
    /**
     * Set before each log request and read again when that response reaches dataBack, so it must
     * match the page in flight.
     */
    int pageNo = 1;
    /**
     * Null until the order-2 response arrives. Withdrawal is refused while it is null.
     */
    private User user;

    @Override
    public int getLayout() {
        return R.layout.fragment_amount;
    }

    @Override
    public void initView(View rootView) {
        accountAdapter = new AccountAdapter(getActivity());
        MyUtils.initListViewFragment(lvLog, accountAdapter, this);
        EventBus.getDefault().register(this);
        update();
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            case 1:
                MyUtils.log(getActivity(), (String) data);
                AmountResponse amountResponse = JSONObject.parseObject((String) data, AmountResponse.class);
                // The page size of 10 here must match the 10 used in findPage(int) and
                // pageHasNext.
                pageData = MyUtils.findPage(pageData, pageNo, 10, lvLog, accountAdapter, amountResponse);
                break;
            case 2:
                user = MyGsonUtils.getBeanByJson((String) data, User.class);
                tvMoney.setText(String.valueOf(user.getMoney()));
                break;
        }
    }

    private void findPage(int page) {
        httpCent.getMoneyLog(page, 10, this, 1);
    }

    @OnClick({R.id.recharge, R.id.withdrawals})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recharge:
                openActivity(RechargeActivity.class);
                break;
            case R.id.withdrawals:
                // Withdrawal needs a loaded user whose money is strictly above zero. The balance
                // is passed as the string extra "money", made with String.valueOf.
                if (user != null && !(user.getMoney() <= 0)) {
                    startActivity(new Intent(getActivity(), WithdrawalsActivity.class).putExtra("money", String.valueOf(user.getMoney())));
                } else {
                    MyUtils.mToast(getActivity(), "无可提现金额");
                }
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        httpCent.getUserInfo(this, 2);
        pageNo = 1;
        findPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // The next page is one past pageData.getPages(). For example, getPages() returning 2 gives
        // pageNo 3. With no data yet it falls back to 1.
        pageNo = pageData == null ? 1 : pageData.getPages() + 1;
        // pageNo is updated even when pageHasNext is false and no request is sent.
        if (MyUtils.pageHasNext(pageData, 10, lvLog)) findPage(pageNo);
    }

    @Subscribe
    public void Event(EventBusUtils<String> eventBusUtils) {
        switch (eventBusUtils.getWhat()) {
            case 10002:
                // The refresh runs 100 ms later instead of inline. The Handler binds to the thread
                // that delivers the event, so that thread must have a Looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        update();
                    }
                }, 100);
                break;
        }
    }

    /**
     * pageNo is reset to 1 before the request, so it matches the page-1 response when that
     * response arrives.
     */
    private void update() {
        pageNo = 1;
        findPage(1);
        httpCent.getUserInfo(this, 2);
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops EventBus from delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
