/*
 * Drives the personal page: on view creation it requests the user's profile and join status, fills
 * the header from the profile, and routes menu taps to their activities. Responses come back
 * through dataBack, keyed by the order numbers given in getData, and the join reply sets the
 * joined flag that decides which screen the join item opens. The fragment is an EventBus
 * subscriber from initView until onDestroyView: a 10001 event reloads both requests after 100 ms,
 * and a ShareEventBus event refreshes the join status only.
 */
package com.galtaren.meirang.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseFragment;
import com.galtaren.meirang.bean.PersonalBean;
import com.galtaren.meirang.event.ShareEventBus;
import com.galtaren.meirang.ui.account.MyAccountActivity;
import com.galtaren.meirang.ui.address.AddressActivity;
import com.galtaren.meirang.ui.collection.MyCollectionActivity;
import com.galtaren.meirang.ui.join.AddJoinActivity;
import com.galtaren.meirang.ui.join.ShareFriendActivity;
import com.galtaren.meirang.ui.personal.MyFootActivity;
import com.galtaren.meirang.ui.personal.OrderActivity;
import com.galtaren.meirang.ui.sale.CustomerServiceActivity;
import com.galtaren.meirang.ui.sale.SaleServiceActivity;
import com.galtaren.meirang.ui.setting.EnterpriseActivity;
import com.galtaren.meirang.ui.setting.PersonalInfoActivity;
import com.galtaren.meirang.ui.setting.ShareActivity;
import com.galtaren.meirang.ui.setting.SettingActivity;
import com.galtaren.meirang.utils.EventBusUtils;
import com.galtaren.meirang.utils.ImageUtils;
import com.galtaren.meirang.utils.MyTimeUtils;
import com.galtaren.meirang.widget.MyItemTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MyFragment extends BaseFragment {

    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_info)
    TextView tvUserInfo;
    @BindView(R.id.tv_join)
    MyItemTextView tvJoin;
    private String imagePath;
    private String bd;//出生日期
    private PersonalBean personalBean;
    private boolean joined;//已申请加盟

    @Override
    public int getLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView(View rootView) {
        // greenrobot EventBus throws if the same object registers twice, so each initView relies
        // on onDestroyView having unregistered the previous registration.
        EventBus.getDefault().register(this);
        getData();
    }

    /**
     * The numbers 1 and 2 come back to dataBack as its order argument, and every response is also
     * passed on to super.
     */
    public void getData() {
        httpCent.personalInfo(this, 1);
        httpCent.joinInfo(this, 2);
    }

    @OnClick({R.id.iv_setting, R.id.tv_account, R.id.tv_address, R.id.tv_collection, R.id.tv_footprint, R.id.tv_join, R.id.tv_enterprise, R.id.iv_code, R.id.tv_service, R.id.tv_complete, R.id.tv_evalute, R.id.tv_underway, R.id.iv_user_head, R.id.tv_sale_service, R.id.tv_my_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                openActivity(SettingActivity.class);
                break;
            case R.id.tv_account:
                openActivity(MyAccountActivity.class);
                break;
            case R.id.tv_address:
                Bundle bFlag = new Bundle();
                bFlag.putBoolean("", false);
                openActivity(AddressActivity.class, bFlag);
                break;
            case R.id.tv_collection:
                openActivity(MyCollectionActivity.class);
                break;
            case R.id.tv_footprint:
                openActivity(MyFootActivity.class);
                break;
            case R.id.tv_join:
                // joined stays false until the order-2 response arrives, so a tap before then
                // opens the application screen instead of the share screen.
                openActivity(joined ? ShareFriendActivity.class : AddJoinActivity.class);
                break;
            case R.id.tv_enterprise:
                openActivity(EnterpriseActivity.class);
                break;
            case R.id.iv_code:
                openActivity(ShareActivity.class);
                break;
            case R.id.tv_service:
                //客服中心
                openActivity(CustomerServiceActivity.class);
                break;
            case R.id.tv_underway:
                //进行中
                Bundle underwayBundle = new Bundle();
                // The three order entries open the same activity and differ only in the int they
                // pass: 0 here, 1 for awaiting review, 2 for completed.
                underwayBundle.putInt("", 0);
                openActivity(OrderActivity.class, underwayBundle);
                break;
            case R.id.tv_evalute:
                //待评价
                Bundle evaluteBundle = new Bundle();
                evaluteBundle.putInt("", 1);
                openActivity(OrderActivity.class, evaluteBundle);
                break;
            case R.id.tv_complete:
                //已完成
                Bundle completeBundle = new Bundle();
                completeBundle.putInt("", 2);
                openActivity(OrderActivity.class, completeBundle);
                break;
            case R.id.iv_user_head:
                //个人信息
                openActivity(PersonalInfoActivity.class);
                break;
            case R.id.tv_sale_service:
                //售后服务
                openActivity(SaleServiceActivity.class);
                break;
        }
    }

    @Override
    public void dataBack(Object data, int order) {
        switch (order) {
            case 1:
                //获取个人信息
                personalBean = JSONObject.parseObject((String) data, PersonalBean.class);
                bd = personalBean.getBirth();
                tvUserName.setText(personalBean.getNickname());
                // Only 0 maps to the female label; 1 or any other value shows the male label.
                if (personalBean.getSex() == 0) {
                    tvUserInfo.setText("女");
                } else {
                    tvUserInfo.setText("男");
                }
                imagePath = personalBean.getHeadImg();
                ImageUtils.displayCircleImage(imagePath, ivUserHead);
                break;
            case 2:
                //加盟申请, "null" when there is none
                joined = !"null".equals(data);
                break;

        }
        // The base class handles the response after this fragment has updated its own fields.
        super.dataBack(data, order);
    }

    /*
      计算时间差--过了几年
       */
    public static int daysBetween(String bd) throws ParseException {
        // Returns whole elapsed years, not days: bd must parse with this 14-digit pattern or
        // ParseException is thrown, and the gap in seconds is divided by a 365-day year. For
        // example, a gap of 400 days is 34,560,000 s, and dividing by 31,536,000 gives 1.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
        long time1 = sdf.parse(bd).getTime();
        long time2 = MyTimeUtils.getNowTimeMillis();
        long betweenSeconds = (time2 - time1) / 1000;
        int year = (int) betweenSeconds / (3600 * 24 * 365);
        return year;
    }

    @Subscribe
    public void Event(EventBusUtils<String> busUtils) {
        // With no thread mode given, this runs on whichever thread posted the event, and the
        // Handler is bound to that thread's Looper, so the delayed reload runs there 100 ms later;
        // any other what value is ignored.
        switch (busUtils.getWhat()) {
            case 10001:
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 100);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEventBus userEvent) {
        // Refetches only the join status; the profile header is left as it is.
        httpCent.joinInfo(MyFragment.this, 2);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops events from reaching the subscriber once its views are
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
