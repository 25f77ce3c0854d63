/*
 * Pager adapter with one page per ProductBean. Each page shows the product image as a centred
 * square half the screen wide and a sold-count label. Tapping the collect icon posts a
 * CollectEventBus carrying the product id on the default EventBus. Tapping the image opens
 * OrderDetailActivity with the product. The page view itself is the key object: instantiateItem
 * adds it to the container and returns it, isViewFromObject compares by identity, and destroyItem
 * removes it.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.bean.order.ProductBean;
import com.galtaren.meirang.event.CollectEventBus;
import com.galtaren.meirang.ui.store.OrderDetailActivity;
import com.galtaren.meirang.utils.ImageTools;
import com.galtaren.meirang.utils.MyUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyViewPagerAdapter extends PagerAdapter {

    Context context;
    List<ProductBean> list;

    public MyViewPagerAdapter(Context context, List<ProductBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The view is not attached during inflation because it is added explicitly below. The
        // container is still passed so the root's layout attributes resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.viewpager_my, container, false);
        ImageView ivShopPic = (ImageView) view.findViewById(R.id.iv_logo);
        TextView tvShopNum = (TextView) view.findViewById(R.id.tv_shop_num);
        ImageView ivShopCollect = (ImageView) view.findViewById(R.id.iv_shop_collect);

        // This replaces the layout's size with a square of half the screen width. For example, if
        // getWidth returns 1080, the image is 540 by 540.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(MyUtils.getWidth(
                context) / 2, MyUtils.getWidth(context) / 2);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivShopPic.setLayoutParams(layoutParams);
        // Final so the two click listeners can capture this page's product.
        final ProductBean bean = list.get(position);
        ImageTools.displayImage(bean.getLogImg(), ivShopPic, R.drawable.default_pre_buy);
        // The product's sold count is wrapped in a fixed label; a count of 12 gives 已售12份.
        tvShopNum.setText("已售" + bean.getSold() + "份");
        container.addView(view);
        ivShopCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the product id is posted; the collect itself is left to whichever
                // subscriber handles CollectEventBus.
                EventBus.getDefault().post(new CollectEventBus(bean.getId()));
            }
        });
        ivShopPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUtils.openActivity(context, OrderDetailActivity.class, bean);
            }
        });
        return view;
    }

    /**
     * Removes the view that instantiateItem added.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, hence the cast.
        container.removeView((View) object);
    }

}
