/*
 * Product detail screen. With the product from the intent, initData fires three requests: cart
 * list (order 1), product info (3) and the first ten evaluations (4). dataBack fills the cart
 * badge, banner, prices, detail pictures and evaluation list from those replies. Clicks send
 * add-to-cart (2) and collect (5) requests, and a ZanEventBus event triggers a like request (7),
 * after which the evaluations are fetched again. The two tabs switch between detail pictures and
 * evaluations, and the "more" link appears only when the stored total exceeds ten.
 */
package com.galtaren.meirang.ui.store;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galtaren.meirang.R;
import com.galtaren.meirang.api.BaseApi;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.order.OrderBean;
import com.galtaren.meirang.bean.order.ProductBean;
import com.galtaren.meirang.bean.store.ProductEvaluteResponse;
import com.galtaren.meirang.event.OnRefreshsEventBus;
import com.galtaren.meirang.event.ZanEventBus;
import com.galtaren.meirang.ui.adapter.EvaluteAdapter;
import com.galtaren.meirang.utils.EventBusUtils;
import com.galtaren.meirang.utils.ImageTools;
import com.galtaren.meirang.utils.MyImageLoader;
import com.galtaren.meirang.utils.MyShare;
import com.galtaren.meirang.utils.MyUtils;
import com.galtaren.meirang.widget.ShowAllListView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.dev_banner)
    Banner devBanner;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_explain)
    TextView tvProductExplain;
    @BindView(R.id.tv_product_oprice)
    TextView tvProductOprice;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_product_sale)
    TextView tvProductSale;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_shoping_icon)
    ImageView ivShopingIcon;
    @BindView(R.id.rl_cart)
    LinearLayout rlCart;
    @BindView(R.id.tv_add_cart)
    TextView tvAddCart;
    @BindView(R.id.tab_detail)
    TabLayout tabDetail;
    @BindView(R.id.lv_detail_pic)
    LinearLayout lvDetailPic;
    @BindView(R.id.lv_detail_evalute)
    ShowAllListView lvDetailEvalute;
    @BindView(R.id.sv)
    ScrollView sv;
    /**
     * Tab index 0 is detail pictures and index 1 is evaluations, matching the position checks in
     * onTabSelected.
     */
    private String[] title = {"商品详情", "果友评价"};
    ProductBean bean;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_shopping_count)
    TextView tvShoppingCount;

    @Override
    protected int getLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        // This first holds only what the caller passed; case 3 later replaces it with the server
        // copy, so later clicks use the full product.
        bean = getIntent().getParcelableExtra("");
        // Registration on the default bus is what lets onEvent receive ZanEventBus posts.
        EventBus.getDefault().register(this);
        for (String tabTitle : title) {
            tabDetail.addTab(tabDetail.newTab().setText(tabTitle));
        }
        tabDetail.setOnTabSelectedListener(this);
    }

    @Override
    public void initData() {
        // Order codes let dataBack tell the replies apart, since they can arrive in any order.
        httpCent.shopList(this,1);
        httpCent.getProductInfo(bean.getId(), this, 3);
        httpCent.getProductEvList(1, 10, bean.getId(), this, 4);
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            case 1:
                List<OrderBean> list = JSONObject.parseArray((String) data, OrderBean.class);
                // The badge shows total quantity, not the number of entries: entries with num 2
                // and 3 give 5.
                int count=0;
                for (OrderBean orderBean:list){
                    count+=orderBean.getNum();
                }
                tvShoppingCount.setText(""+count);
                break;
            case 2:
                // Fetching the cart list again sends the new count to the badge through case 1;
                // event 10004 with an empty payload goes out to other subscribers.
                httpCent.shopList(this,1);
                EventBus.getDefault().post(new EventBusUtils<>("", 10004));
                break;
            case 3:
                // The parsed product replaces the intent's copy, so share and the later requests
                // use server data.
                bean = JSONObject.parseObject((String) data, ProductBean.class);

                // imgs is a delimited string that MyUtils splits into relative paths, and each
                // path gets the image base address prefixed.
                List<String> lists = MyUtils.getListStringSplitValue(bean.getImgs());
                List<String> bannerList = new ArrayList<>();
                for (String str : lists) {
                    bannerList.add(BaseApi.IMAGE_URL + str);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The banner is fixed at 560/750 of screen width: on a 1080-wide screen,
                // 1080*560/750 = 806 after integer division.
                params.height = MyUtils.getWidth(this) * 560 / 750;
                devBanner.setLayoutParams(params);
                if (bannerList != null) {
                    devBanner.update(bannerList);
                    //设置banner样式
                    devBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                    //设置圆点指示器显示位置
                    devBanner.setIndicatorGravity(BannerConfig.CENTER);
                    //设置轮播时间ms
                    devBanner.setDelayTime(2000);
                    //设置图片集合
                    devBanner.setImages(bannerList);
                    //设置图片加载器
                    devBanner.setImageLoader(new MyImageLoader());
                    //banner开始轮播图片
                    devBanner.start();
                }
                tvProductName.setText(bean.getName());
                tvProductExplain.setText(bean.getExplain());
                tvProductOprice.setText(MyUtils.getMoney(this, bean.getoPrice()));
                // OR-ing the flag adds strike-through to the original price while keeping the
                // paint's other flags.
                tvProductOprice.getPaint().setFlags(tvProductOprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvProductPrice.setText(MyUtils.getMoney(this, bean.getpPrice()));
                tvProductSale.setText("已售"+bean.getSold()+"份");

                List<String> picList = MyUtils.getListStringSplitValue(bean.getDetail());
                // Each ImageView is added at once in list order, so the pictures keep their order
                // even though their bitmaps arrive asynchronously.
                for (String str : picList) {
                    final ImageView imageView = new ImageView(this);
                    Glide.with(this).load(BaseApi.IMAGE_URL+str).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width=resource.getWidth();
                            int height=resource.getHeight();

                            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            // Same ratio rule as the banner-free calendar view: a 750x1500 picture
                            // on a 1080-wide screen becomes 1080*1500/750 = 2160 high.
                            params.height=MyUtils.getWidth(OrderDetailActivity.this)*height/width;
                            imageView.setLayoutParams(params);

                            // The fetched bitmap is used only for its size; ImageTools then loads
                            // the picture into the view from the relative path.
                            ImageTools.displayImage(str,imageView);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);

                        }
                    });
                    lvDetailPic.addView(imageView);
                }
                break;
            case 4:
                ProductEvaluteResponse response = JSONObject.parseObject((String) data, ProductEvaluteResponse.class);
                // Stored for onTabSelected, because only the first ten evaluations are fetched
                // here.
                total = response.getTotal();
                // A fresh adapter on each reply makes a reload after a like replace the list
                // instead of appending to it.
                EvaluteAdapter adapter = new EvaluteAdapter(response.getRecords(), this);
                lvDetailEvalute.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            case 5:
                mToast("收藏成功！");
                ivCollect.setImageResource(R.drawable.collect);
                break;
            case 7:
                mToast("点赞成功！！");
                // Fetching page 1 again shows the updated like; the reply goes through case 4.
                httpCent.getProductEvList(1, 10, bean.getId(), this, 4);
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Posting defers the call until the tab layout has been laid out, so MyUtils.setTabLine
        // works on measured tabs.
        tabDetail.post(new Runnable() {
            @Override
            public void run() {
                MyUtils.setTabLine(OrderDetailActivity.this, tabDetail, 40, 40);
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Scrolling to the top on every switch makes the newly shown content start from its
        // beginning.
        scollTop();
        if (tab.getPosition() == 0) {
            lvDetailPic.setVisibility(View.VISIBLE);
            lvDetailEvalute.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
        } else if (tab.getPosition() == 1) {
            // More than ten means some evaluations are not in the list; tvMore opens
            // MoreEvaluteActivity with the product. Tab 0 hides the link again.
            if (total > 10) {
                tvMore.setVisibility(View.VISIBLE);
            }
            lvDetailPic.setVisibility(View.GONE);
            lvDetailEvalute.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @OnClick({R.id.iv_back, R.id.tv_add_cart, R.id.iv_collect, R.id.iv_share, R.id.rl_cart, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_cart:
                httpCent.addShopping(bean.getId(), this, 2);
                break;
            case R.id.iv_collect:
                httpCent.collect(bean.getId(), this, 5);
                break;
            case R.id.iv_share:
                MyShare.share(this, bean.getLogImg(), httpCent.getShare());
                break;
            case R.id.tv_more:
                // MoreEvaluteActivity reads this product from its intent for every page request.
                openActivity(MoreEvaluteActivity.class, bean);
                break;
            case R.id.rl_cart:
                // The badge text, set by case 1, is parsed back to a number and posted to
                // subscribers before the screen closes.
                final OnRefreshsEventBus mEventBus=new OnRefreshsEventBus(Integer.valueOf(tvShoppingCount.getText().toString()));
                EventBus.getDefault().post(mEventBus);
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZanEventBus eventBus) {
        // The evaluation id from the event is liked; the reply comes back as order 7.
        httpCent.zan(eventBus.getId(), this, 7);
    }

    private void scollTop() {
        sv.post(new Runnable() {
            @Override
            public void run() {
                // Posting runs the scroll after the visibility change has been laid out.
                sv.scrollTo(0, 0);
            }
        });
    }

    /**
     * Starting at 0 keeps the "more" link hidden until the case 4 reply sets the real total.
     */
    private int total = 0;
}
