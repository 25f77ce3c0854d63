/*
 * Renders shopping-cart rows from a list of OrderBean and turns taps on a row into cart changes
 * and EventBus posts. getView reuses each row's CartViewHolder through the view tag, fills in the
 * texts and prices, and attaches listeners bound to that row's bean. The select, minus and plus
 * taps change the bean in place, post an OrderEventBus carrying the whole list (plus a
 * CartEventBus for quantity changes), then redraw. Deletion is only requested through
 * DeleteEventBus. Tapping the picture or the row body opens OrderDetailActivity with the product.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.bean.order.OrderBean;
import com.galtaren.meirang.event.CartEventBus;
import com.galtaren.meirang.event.DeleteEventBus;
import com.galtaren.meirang.event.OrderEventBus;
import com.galtaren.meirang.ui.store.OrderDetailActivity;
import com.galtaren.meirang.utils.ImageTools;
import com.galtaren.meirang.utils.MyUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CartAdapter extends SimpleBaseAdapter<OrderBean> {
    public CartAdapter(List<OrderBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is built once per inflated row and stored as the view's tag, so recycled rows
        // skip the view lookups.
        CartViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_cart, null);
            holder = new CartViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CartViewHolder) convertView.getTag();
        }
        final OrderBean bean = mList.get(position);
        ImageTools.displayImage(bean.getProduct().getLogImg(), holder.ivShopPic);
        holder.tvShopName.setText(bean.getProduct().getName());
        holder.tvShopExplain.setText(bean.getProduct().getExplain());
        holder.tvShopSingle.setText(bean.getProduct().getWeightExplain());
        holder.tvShopOprice.setText(MyUtils.getMoney(context, bean.getProduct().getoPrice()));
        // Paint flags persist on a recycled TextView. OR-ing in the strike flag on every bind
        // therefore leaves it set once, never toggled off.
        holder.tvShopOprice.getPaint().setFlags(holder.tvShopOprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        String price = "优惠价" + MyUtils.getMoney(context, bean.getProduct().getpPrice());
        SpannableString spannableString = new SpannableString(price);
        // The span starts at index 3, just past the three-character prefix, so only the money text
        // is drawn at 1.5 times the size. For example, if getMoney returned a four-character
        // string, price has length 7 and indices 3 through 6 are enlarged.
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 3, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvShopPprice.setText(spannableString);
        // Concatenating with the empty string turns the numeric count into text for setText.
        holder.tvShopCount.setText("" + bean.getNum());
        // A fresh listener is created on every bind and captures the current bean and position, so
        // a recycled row never acts on the item it showed before. The same class serves all three
        // views and tells them apart by id.
        holder.ivSelcet.setOnClickListener(new onListener(bean, position));
        holder.ivReduce.setOnClickListener(new onListener(bean, position));
        holder.ivAdd.setOnClickListener(new onListener(bean, position));
        // The check image is reset on every bind from bean.isCheck(), so recycled rows show the
        // right state.
        holder.ivSelcet.setImageResource(bean.isCheck() ? R.drawable.cb_cart_check : R.drawable.cb_cart_uncheck);
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DeleteEventBus(bean));
            }
        });
        holder.ivShopPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.openActivity(context, OrderDetailActivity.class,bean.getProduct());
            }
        });
        holder.rlGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.openActivity(context, OrderDetailActivity.class,bean.getProduct());
            }
        });
        return convertView;
    }


    /**
     * Shared click handler for the select, minus and plus views. position is stored, but onClick
     * reads only bean and the adapter's mList.
     */
    private class onListener implements View.OnClickListener {
        private OrderBean bean;
        int position;

        public onListener(OrderBean bean, int position) {
            this.position = position;
            this.bean = bean;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_selcet: {
                    // Selection is kept on the bean itself. The OrderEventBus receives the whole
                    // list rather than this bean, and notifyDataSetChanged redraws the check
                    // image.
                    bean.setCheck(!bean.isCheck());
                    EventBus.getDefault().post(new OrderEventBus(mList));
                    notifyDataSetChanged();
                    break;
                }
                case R.id.iv_reduce: {
                    // Minus never brings the count below 1. At a count of 1 or less it posts a
                    // DeleteEventBus instead and leaves the bean, the list and the view unchanged,
                    // so removal depends on the subscriber. Example: a count of 2 becomes 1 and
                    // events are posted; a further tap at 1 only requests deletion.
                    if (bean.getNum() <= 1) {
                        EventBus.getDefault().post(new DeleteEventBus(bean));
                    } else {
                        bean.setNum(bean.getNum() - 1);
                        EventBus.getDefault().post(new OrderEventBus(mList));
                        // The boolean in CartEventBus separates this decrement (false) from the
                        // increment below (true).
                        EventBus.getDefault().post(new CartEventBus(bean, false));
                        notifyDataSetChanged();
                    }
                    break;
                }
                case R.id.iv_add: {
                    // Plus has no upper bound here; each tap raises the count by one and posts
                    // both events.
                    bean.setNum(bean.getNum() + 1);
                    EventBus.getDefault().post(new OrderEventBus(mList));
                    EventBus.getDefault().post(new CartEventBus(bean, true));
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * View references for one cart row, filled by ButterKnife.bind in the constructor and reused
     * while the row view is recycled.
     */
    static class CartViewHolder {
        @BindView(R.id.iv_selcet)
        ImageView ivSelcet;
        @BindView(R.id.iv_shop_pic)
        ImageView ivShopPic;
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.tv_shop_explain)
        TextView tvShopExplain;
        @BindView(R.id.tv_shop_single)
        TextView tvShopSingle;
        @BindView(R.id.tv_shop_oprice)
        TextView tvShopOprice;
        @BindView(R.id.tv_shop_pprice)
        TextView tvShopPprice;
        @BindView(R.id.iv_reduce)
        ImageView ivReduce;
        @BindView(R.id.tv_shop_count)
        TextView tvShopCount;
        @BindView(R.id.iv_add)
        ImageView ivAdd;
        @BindView(R.id.btn_delete)
        TextView btnDelete;
        @BindView(R.id.rl_goods)
        RelativeLayout rlGoods;

        public CartViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
