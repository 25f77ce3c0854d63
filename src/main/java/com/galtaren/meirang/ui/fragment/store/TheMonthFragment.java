/*
 * Shows a pull-to-refresh product list topped by an image banner. findPage requests a page of 10
 * products (code 1) and the banner list (code 2) together, so every refresh or load-more also
 * reloads the banner. Product replies are merged into pageData by MyUtils.findPage using pageNo.
 * Banner replies become full image URLs, then the banner is configured, started and given a click
 * handler that opens a product detail or a web page. finishBack closes the refresh indicator once
 * a request has finished.
 */
package com.galtaren.meirang.ui.fragment.store;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galtaren.meirang.R;
import com.galtaren.meirang.api.BaseApi;
import com.galtaren.meirang.base.BaseFragment;
import com.galtaren.meirang.bean.DataList;
import com.galtaren.meirang.bean.order.ProductBean;
import com.galtaren.meirang.bean.order.ProductResponse;
import com.galtaren.meirang.bean.store.BannerBean;
import com.galtaren.meirang.ui.WebActivity;
import com.galtaren.meirang.ui.adapter.StoreAdapter;
import com.galtaren.meirang.ui.store.OrderDetailActivity;
import com.galtaren.meirang.utils.MyGsonUtils;
import com.galtaren.meirang.utils.MyImageLoader;
import com.galtaren.meirang.utils.MyUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class TheMonthFragment extends BaseFragment {
    @BindView(R.id.plv_goods)
    PullToRefreshListView plvGoods;

    StoreAdapter adapter;


    /**
     * Paging state returned by MyUtils.findPage; it is null until the first product reply, and
     * pageNo marks which page the next reply belongs to.
     */
    private DataList pageData;
    private int pageNo = 1;
    Banner banner;


    @Override
    public int getLayout() {
        return R.layout.fragment_the_month;
    }

    @Override
    public void initView(View rootView) {
        // The header is inflated without a parent and added as a list header, so the banner
        // scrolls away with the list.
        View view = getLayoutInflater().inflate(R.layout.header_the_month, null);
        banner = (Banner) view.findViewById(R.id.banner);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The banner keeps a 750:410 aspect ratio against the screen width; 750 px gives 410 px
        // and 1080 px gives 590 px.
        params.height = MyUtils.getWidth(getActivity()) * 410 / 750;
        banner.setLayoutParams(params);

        ListView listView = plvGoods.getRefreshableView();
        listView.addHeaderView(view);
        adapter = new StoreAdapter(getActivity());
        MyUtils.initListViewFragment(plvGoods, adapter, this);
        findPage(1);
    }

    private void findPage(int page) {
        // The page size 10 must match the 10 given to MyUtils.findPage and pageHasNext.
        httpCent.getProduct(page, 10, "", this, 1);
        httpCent.getBanner( this, 2);
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            case 1:
                ProductResponse productResponse = JSONObject.parseObject((String) data, ProductResponse.class);
                // pageNo tells the helper whether this reply starts a fresh list or is a later
                // page.
                pageData = MyUtils.findPage(pageData, pageNo, 10, plvGoods, adapter, productResponse);
                break;
            case 2:
                // The list is final so the click listener below can index it by banner position.
                final List<BannerBean> list = MyGsonUtils.getBeanListData((String) data, new TypeToken<List<BannerBean>>() {
                });
                List<String> bannerList = new ArrayList<>();
                for (BannerBean bean : list) {
                    // Banner image paths are relative and get the image server prefix.
                    bannerList.add(BaseApi.IMAGE_URL + bean.getImg());
                }
                banner.update(bannerList);
                //设置banner样式
                banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                //设置指示器位置（当banner模式中有指示器时）
                banner.setIndicatorGravity(BannerConfig.CENTER);
                banner.setDelayTime(2000);
                banner.setImages(bannerList);
                //设置图片加载器
                banner.setImageLoader(new MyImageLoader());

                //banner设置方法全部调用完毕时最后调用
                banner.start();

                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // A nonzero product id opens the product detail with a bean that carries
                        // only the image and the id. Otherwise type 0 opens the banner URL in
                        // WebActivity under an empty key. Any other banner does nothing on click.
                        if (list.get(position).getProductId()!=0) {
                            ProductBean bean = new ProductBean();
                            bean.setImgs(list.get(position).getImg());
                            bean.setId(list.get(position).getProductId());
                            openActivity(OrderDetailActivity.class, bean);
                        }else if (list.get(position).getType()==0){
                            Bundle bundle = new Bundle();
                            bundle.putString("", list.get(position).getUrl());
                            openActivity(WebActivity.class,bundle);
                        }
                    }
                });
                break;
        }
    }


    public void finishBack() {
        super.finishBack();
        // Stops the pull-to-refresh animation once the request has finished.
        MyUtils.closeRefresh(plvGoods);
    }

    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Resetting pageNo makes the reply count as page 1.
        pageNo = 1;
        findPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // The next page is the current page count plus one; with 2 pages loaded it asks for page
        // 3. pageHasNext decides, using the page size of 10, whether the request is sent at all.
        pageNo = pageData == null ? 1 : pageData.getPages() + 1;
        if (MyUtils.pageHasNext(pageData, 10, plvGoods))
            findPage(pageNo);
    }


}
