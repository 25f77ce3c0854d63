/*
 * Fetches pre-order products and shows them in a zooming image carousel, with the details of the
 * selected product in the views below it. The product list arrives as a JSON reply with request
 * code 1 and is parsed into a ShopBean. Its records feed both the pager adapter and the detail
 * views. The field bean always holds the product on screen, and the buy button wraps it with the
 * quantity from tvShopCount into a one-item order list. Collect events from the EventBus send a
 * collect request with code 2, and its reply only shows a toast.
 */
package com.galtaren.meirang.ui.fragment.store;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseFragment;
import com.galtaren.meirang.bean.order.OrderBean;
import com.galtaren.meirang.bean.order.ProductBean;
import com.galtaren.meirang.bean.order.ShopBean;
import com.galtaren.meirang.event.CollectEventBus;
import com.galtaren.meirang.ui.adapter.MyViewPagerAdapter;
import com.galtaren.meirang.ui.order.SureOrderActivity;
import com.galtaren.meirang.utils.MyUtils;
import com.galtaren.meirang.widget.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrepareFragment extends BaseFragment {
    @BindView(R.id.ll_tag_1)
    LinearLayout llTag1;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_cout)
    TextView tvShopCout;
    @BindView(R.id.tv_shop_params)
    TextView tvShopParams;
    @BindView(R.id.tv_single_price)
    TextView tvSinglePrice;
    @BindView(R.id.tv_shop_explain)
    TextView tvShopExplain;
    @BindView(R.id.btn_now_buy)
    Button btnNowBuy;
    @BindView(R.id.vp_img)
    ViewPager vpImg;
    @BindView(R.id.viewPagerContainer)
    RelativeLayout viewPagerContainer;
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.tv_shop_count)
    TextView tvShopCount;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    /**
     * Product currently shown. It stays null until a non-empty list arrives, and while it is null
     * the buy button does nothing.
     */
    ProductBean bean;
    /**
     * Page number passed to preProduct; nothing in this class changes it.
     */
    private int page=1;
    @Override
    public int getLayout() {
        return  R.layout.fragment_prepare;
    }

    @Override
    public void initView(View rootView) {
        // Registration lets onEvent receive CollectEventBus posts on the main thread.
        EventBus.getDefault().register(this);
        // Asks for page 1 with a page size of 100; request code 1 routes the reply to the first
        // branch of dataBack.
        httpCent.preProduct(page,100,this,1);
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            case 1:
                // For request code 1, data is a JSON string whose records are the products to
                // display.
                ShopBean shopBean = JSONObject.parseObject((String) data, ShopBean.class);
                showShop(shopBean.getRecords());
                break;
            case 2:
                MyUtils.mToast(getActivity(), "收藏成功！");
                break;
        }

    }

    /**
     * Shows the first product when the list has any. The carousel is configured with the same
     * list, so pager positions index straight into it.
     */
    private void showShop(List<ProductBean> list) {
        if (list!=null&&list.size()>0) {
            bean=list.get(0);
            showProduct(bean);
        }

        // The pager is 60% of the screen width wide and 70% of it tall; a 1080 px wide screen
        // gives 648 x 756. The multiplication runs before the integer division, so little
        // precision is lost.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MyUtils.getWidth(getActivity()) * 6 / 10, MyUtils.getWidth(getActivity()) * 7 / 10);
        // Turning off clipping on both the pager and its container lets neighbouring pages draw
        // outside the narrowed pager bounds, so they peek in at the sides.
        vpImg.setClipChildren(false);
        viewPagerContainer.setClipChildren(false);
        vpImg.setLayoutParams(params);
        vpImg.setAdapter(new MyViewPagerAdapter(getActivity(),list));
        vpImg.setPageTransformer(true, new ZoomOutPageTransformer());
        vpImg.setOffscreenPageLimit(2);
        vpImg.setPageMargin(100);
        // Touches on the container, including on the side pages outside the pager bounds, are
        // forwarded to the pager so swiping anywhere scrolls it.
        viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return vpImg.dispatchTouchEvent(event);
            }
        });
        vpImg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Redraws the container so the unclipped neighbour pages update after a page
                // change.
                if (viewPagerContainer != null) {
                    viewPagerContainer.invalidate();
                }
                // Keeps bean in step with the visible page so the buy button orders the product
                // the user is looking at.
                bean=list.get(position);
                showProduct(bean);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    private void showProduct( ProductBean bean) {
        tvShopName.setText(bean.getName());
        tvShopCout.setText(bean.getWeightExplain());
        tvShopParams.setText(bean.getPreProductionTimeStr());
        tvShopExplain.setText(bean.getExplain());
        String money="预购款"+MyUtils.getMoney(getActivity(),bean.getpPrice());
        SpannableString spannableString=new SpannableString(money);
        // The span starts at index 3, just after the three-character prefix, so only the amount is
        // drawn at double size.
        spannableString.setSpan(new RelativeSizeSpan(2),3,money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSinglePrice.setText(spannableString);
    }

    @OnClick({R.id.btn_now_buy, R.id.iv_reduce, R.id.iv_add})
    public void onViewClicked(View view) {
        // The quantity lives only in the text of tvShopCount and is parsed on every click. Text
        // that is not an integer makes Integer.valueOf throw NumberFormatException.
        int count=Integer.valueOf(tvShopCount.getText().toString());
        switch (view.getId()) {
            case R.id.btn_now_buy:
                if (bean != null) {
                    List<OrderBean> list = new ArrayList<>();
                    OrderBean orderBean = new OrderBean();
                    // The type is set on the displayed product object itself, not on a copy, so it
                    // stays set on bean after the order screen opens.
                    bean.setType(1);
                    orderBean.setProduct(bean);
                    orderBean.setNum(count);
                    list.add(orderBean);
                    Bundle bundle = new Bundle();
                    // The list goes under an empty-string key, which the order screen has to read
                    // with the same key.
                    bundle.putParcelableArrayList("", (ArrayList<? extends Parcelable>) list);
                    openActivity(SureOrderActivity.class, bundle);
                }

                break;
            case R.id.iv_reduce:
                // The quantity never drops below 1.
                if (count > 1) {
                    count--;
                    tvShopCount.setText(count + "");
                }
                break;
            case R.id.iv_add:
                // Increments have no upper bound here.
                count++;
                tvShopCount.setText(count + "");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectEventBus eventBus) {
        // Sends a collect request for the event's id; request code 2 makes dataBack show the
        // success toast.
        httpCent.collect(eventBus.getId(), this, 2);
    }
}
