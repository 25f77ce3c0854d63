/*
 * Walks the store, pre-order and product screens against the stub server. It checks the rows and
 * prices shown, the intents each button starts, and the rows the server stores for likes,
 * collections, cart and card orders. Paged lists are reached through pullUpFirst, waited for with
 * waitRows and pulled further with drag. A page of ten comes back full and a shorter one ends
 * paging, which moreEvaluationsPage traces from 10 to 12 rows. Some tests change StubServer tables
 * first, such as adding evaluations or emptying the quarterly cards, so the screens load that
 * state.
 */
package com.galtaren.meirang;

import android.content.Intent;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.galtaren.meirang.bean.order.OrderBean;
import com.galtaren.meirang.bean.order.ProductBean;
import com.galtaren.meirang.ui.MainActivity;
import com.galtaren.meirang.ui.MessageActivity;
import com.galtaren.meirang.ui.PayStyleActivity;
import com.galtaren.meirang.ui.WebActivity;
import com.galtaren.meirang.ui.order.SureOrderActivity;
import com.galtaren.meirang.ui.store.FruitCalendarActivity;
import com.galtaren.meirang.ui.store.MoreEvaluteActivity;
import com.galtaren.meirang.ui.store.OrderDetailActivity;
import com.galtaren.meirang.ui.store.SearchActivity;
import com.galtaren.meirang.ui.store.VipDescriptActivity;
import com.galtaren.meirang.utils.MyTimeUtils;
import com.galtaren.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** This month's products, pre-order carousel, search, messages, product detail, cards. */
public class StoreTest extends AppTest {

    @Test
    public void monthProducts() {
        signIn();
        MainActivity main = pullUpFirst(() -> openTab(R.id.tv_tab_store), R.id.plv_goods); // nothing to ask yet
        // 1 + 8 is one leading row plus eight products, so the first product is child 1.
        ListView lv = waitRows(main.findViewById(R.id.plv_goods), 1 + 8);
        waitFor(() -> lv.getChildCount() > 1);
        View row = lv.getChildAt(1);
        assertEquals("烟台红富士苹果", text(row, R.id.tv_product_name));
        assertEquals("¥39.90", text(row, R.id.tv_product_single));
        click(row, R.id.tv_now_buy);
        // Buy now bypasses the cart: the order screen gets one OrderBean, for product 1 with
        // quantity 1, under the empty extra key.
        ArrayList<OrderBean> order = started(main, SureOrderActivity.class).getParcelableArrayListExtra("");
        assertEquals(1, order.get(0).getProduct().getId());
        assertEquals(1, order.get(0).getNum());

        // The banner's first child is its pager. Page 0 links to product 1 and page 1 to the web
        // page.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pager.getChildCount() >= 2);
        pager.getChildAt(0).performClick();
        assertEquals(1, ((ProductBean) started(main, OrderDetailActivity.class).getParcelableExtra("")).getId());
        pager.getChildAt(1).performClick();
        assertEquals(StubServer.start() + "user_agreement", started(main, WebActivity.class).getStringExtra(""));
    }

    @Test
    public void preOrderCarousel() {
        MainActivity main = tab(R.id.tv_tab_store);
        ((TabLayout) main.findViewById(R.id.tab_store)).getTabAt(1).select();
        waitText(main.findViewById(R.id.tv_shop_name), "智利车厘子（预售）");
        ViewPager pager = main.findViewById(R.id.vp_img);
        pager.setCurrentItem(1);
        // Lets the page change settle before reading the texts it rewrote.
        idle();
        assertEquals("广东荔枝（预售）", text(main, R.id.tv_shop_name));
        assertEquals("3斤装", text(main, R.id.tv_shop_cout));
        assertEquals(StubServer.table("products").getJSONObject(9).getString("preProductionTimeStr"), text(main, R.id.tv_shop_params));
        assertEquals("预购款¥59.00", text(main, R.id.tv_single_price));
        // At 1, minus keeps the count at 1; plus then makes it 2, the quantity the order carries.
        click(main, R.id.iv_reduce);
        assertEquals("1", text(main, R.id.tv_shop_count));
        click(main, R.id.iv_add);
        click(main, R.id.btn_now_buy);
        OrderBean line = started(main, SureOrderActivity.class).<OrderBean>getParcelableArrayListExtra("").get(0);
        assertEquals(12, line.getProduct().getId());
        assertEquals(1, line.getProduct().getType());
        assertEquals(2, line.getNum());

        // The pager's children are searched by their sold text rather than by index, to reach the
        // card of product 12.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ("已售25份".equals(text(pager.getChildAt(i), R.id.tv_shop_num))) {
                click(pager.getChildAt(i), R.id.iv_shop_collect);
            }
        }
        waitToast("收藏成功！");
        assertEquals(12, StubServer.table("collections").getJSONObject(0).getIntValue("productId"));
    }

    @Test
    public void searchWithHistory() {
        MainActivity main = tab(R.id.tv_tab_store);
        click(main, R.id.iv_search);
        SearchActivity search = pullUpFirst(() -> follow(main, SearchActivity.class), R.id.pl_search);
        View list = search.findViewById(R.id.pl_search);
        waitRows(list, 8);
        drag(list, -3000); // all fit one page: nothing more; the searches still start at page 1
        search(search, "预售");
        search(search, "苹果");
        // Searching 預售 again adds no third tag, and 苹果 ends up second in the history.
        search(search, "预售");
        ViewGroup tags = search.findViewById(R.id.tag_search);
        assertEquals(2, tags.getChildCount());
        assertEquals("苹果", ((TextView) tags.getChildAt(1)).getText().toString());
        // Tapping a history tag runs that search, which finds one apple row.
        tags.getChildAt(1).performClick();
        ListView lv = waitRows(list, 1);
        waitFor(() -> lv.getChildCount() == 1 && "烟台红富士苹果".equals(text(lv.getChildAt(0), R.id.tv_name)));

        // A new search screen still shows both tags, so the history outlives the screen. Clearing
        // empties it both here and for the next screen.
        SearchActivity again = open(SearchActivity.class);
        ViewGroup kept = again.findViewById(R.id.tag_search);
        assertEquals(2, kept.getChildCount());
        click(again, R.id.tv_clear);
        assertEquals(0, kept.getChildCount());
        assertEquals(0, ((ViewGroup) open(SearchActivity.class).findViewById(R.id.tag_search)).getChildCount());
    }

    private static void search(SearchActivity screen, String keyword) {
        EditText edit = screen.findViewById(R.id.edt_search);
        edit.setText(keyword);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Expected hits: three pre-sale products for 预售 and one for the other keyword used here.
        waitRows(screen.findViewById(R.id.pl_search), "预售".equals(keyword) ? 3 : 1);
    }

    @Test
    public void messages() {
        MainActivity main = tab(R.id.tv_tab_store);
        click(main, R.id.iv_message);
        MessageActivity screen = pullUpFirst(() -> follow(main, MessageActivity.class), R.id.pl_message);
        ListView lv = waitRows(screen.findViewById(R.id.pl_message), 10);
        waitFor(() -> lv.getChildCount() > 0);
        JSONObject newest = null;
        for (Object m : StubServer.table("messages")) {
            // The last message in the table with uid 1 or lower is expected at the top of the
            // list.
            newest = ((JSONObject) m).getIntValue("uid") <= 1 ? (JSONObject) m : newest;
        }
        assertEquals(newest.getString("content"), text(lv.getChildAt(0), R.id.tv_message_content));
        long time = newest.getJSONObject("createTime").getLongValue("time");
        // The time is formatted by the app's own helper from the createTime millis.
        assertEquals(MyTimeUtils.getYYMMDDHHMML(time), text(lv.getChildAt(0), R.id.tv_message_time));
    }

    @Test
    public void productDetail() {
        MainActivity main = tab(R.id.tv_tab_store);
        ListView lv = waitRows(main.findViewById(R.id.plv_goods), 1 + 8);
        waitFor(() -> lv.getChildCount() > 1);
        lv.getChildAt(1).performClick();
        OrderDetailActivity detail = follow(main, OrderDetailActivity.class);
        waitText(detail.findViewById(R.id.tv_product_name), "烟台红富士苹果");
        assertEquals("脆甜多汁，产地直发", text(detail, R.id.tv_product_explain));
        assertEquals("¥39.90", text(detail, R.id.tv_product_price));
        TextView oPrice = detail.findViewById(R.id.tv_product_oprice);
        assertEquals("¥49.90", oPrice.getText().toString());
        // The original price is drawn struck through.
        assertTrue((oPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        int sold = StubServer.table("products").getJSONObject(0).getIntValue("sold");
        assertEquals("已售" + sold + "份", text(detail, R.id.tv_product_sale));
        assertEquals(3, ((ViewPager) ((ViewGroup) detail.findViewById(R.id.dev_banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.lv_detail_pic)).getChildCount());

        ((TabLayout) detail.findViewById(R.id.tab_detail)).getTabAt(1).select();
        idle();
        ListView ev = detail.findViewById(R.id.lv_detail_evalute);
        assertEquals(View.VISIBLE, ev.getVisibility());
        // With only two evaluations the more link stays hidden; moreEvaluationsPage adds ten to
        // make it appear.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_more).getVisibility());
        waitFor(() -> ev.getChildCount() == 2);
        click(ev.getChildAt(0), R.id.iv_zan);
        waitToast("点赞成功！！");
        // The first evaluation's like count becomes 1 and one like row is stored. A second tap on
        // it is refused.
        waitFor(() -> "1".equals(text(ev.getChildAt(0), R.id.iv_commit)));
        assertEquals(1, StubServer.table("likes").size());
        click(ev.getChildAt(0), R.id.iv_zan);
        waitToast("您已经点过赞了");

        waitText(detail.findViewById(R.id.tv_shopping_count), "0");
        click(detail, R.id.tv_add_cart);
        waitText(detail.findViewById(R.id.tv_shopping_count), "1");
        waitText(main.findViewById(R.id.tv_cart_count), "1"); // the badge, though the cart tab was never opened
        waitFor(() -> ((ListView) main.findViewById(R.id.lv_shop)).getAdapter().getCount() == 1);
        click(detail, R.id.iv_collect);
        waitToast("收藏成功！");
        ImageView collect = detail.findViewById(R.id.iv_collect);
        // After a successful collection the icon switches to the collect drawable.
        assertEquals(R.drawable.collect, shadowOf(collect.getDrawable()).getCreatedFromResId());
        assertEquals(1, StubServer.table("collections").size());
        click(detail, R.id.iv_share);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing wraps the text intent in a chooser, and the text is the register link carrying
        // user 1's id.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(StubServer.start() + "register/view?uid=1", share.getStringExtra(Intent.EXTRA_TEXT));

        click(detail, R.id.rl_cart);
        assertTrue(detail.isFinishing());
        int green = ContextCompat.getColor(main, R.color.green);
        // The cart button closes the detail and selects the cart tab, whose label turns green.
        assertEquals(green, ((TextView) main.findViewById(R.id.tv_tab_cart)).getCurrentTextColor());
    }

    @Test
    public void moreEvaluationsPage() {
        JSONArray evs = StubServer.table("evaluations");
        // Ten extra evaluations of product 1 by user 2, added before the screen opens so that it
        // loads them.
        for (int i = 0; i < 10; i++) {
            evs.add(new JSONObject().fluentPut("id", 9000 + i).fluentPut("productId", 1).fluentPut("uid", 2)
                    .fluentPut("starNum", 5).fluentPut("explain", "好吃" + i).fluentPut("createTime", "2025-06-0" + (i % 9 + 1)));
        }
        signIn();
        ProductBean bean = new ProductBean();
        bean.setId(1);
        OrderDetailActivity detail = open(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("", bean));
        waitText(detail.findViewById(R.id.tv_product_name), "烟台红富士苹果");
        waitFor(() -> ((ListView) detail.findViewById(R.id.lv_detail_evalute)).getAdapter() != null);
        ((TabLayout) detail.findViewById(R.id.tab_detail)).getTabAt(1).select();
        idle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_more).getVisibility());
        click(detail, R.id.tv_more);
        MoreEvaluteActivity more = pullUpFirst(() -> follow(detail, MoreEvaluteActivity.class), R.id.pl_more);
        View list = more.findViewById(R.id.pl_more);
        waitRows(list, 10);
        drag(list, -3000);
        // Product 1's two evaluations plus the ten added make 12: ten on page one and two on page
        // two.
        waitRows(list, 12);
        drag(list, -3000); // the last page was short: nothing more
        done();
        assertEquals(12, rows(list).getCount());
    }

    @Test
    public void preOrderCards() {
        MainActivity main = tab(R.id.tv_tab_pre);
        GridView grid = main.findViewById(R.id.gv_card);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // The first card of tab 0 shows ¥99.
        assertEquals("￥99", text(main, R.id.tv_money));
        assertEquals("美壤优品月卡", text(main, R.id.tv_card));
        ((TabLayout) main.findViewById(R.id.tab_cart)).getTabAt(2).select();
        waitText(main.findViewById(R.id.tv_money), "￥999");
        assertEquals("开通美壤年卡", text(main, R.id.btn_open));
        // Empties the quarterly cards so that tab 1 loads none.
        StubServer.table("quarterCards").clear();
        ((TabLayout) main.findViewById(R.id.tab_cart)).getTabAt(1).select(); // no cards: none to open
        waitFor(() -> grid.getAdapter().getCount() == 0);
        click(main, R.id.btn_open);
        // With no card to choose, the open button starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        ((TabLayout) main.findViewById(R.id.tab_cart)).getTabAt(0).select();
        waitFor(() -> grid.getAdapter().getCount() == 2 && "￥99".equals(text(main, R.id.tv_money)));
        // Lets the grid lay out its children before the second one is clicked.
        idle();
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Choosing the second card shows its price, ¥169; that choice is what the card orders
        // below carry as 302.
        assertEquals("￥169", text(main, R.id.tv_money));

        click(main, R.id.tv_vip_see);
        assertEquals("尊享月卡：一个月内每周配送两次精选鲜果", started(main, VipDescriptActivity.class).getStringExtra(""));
        click(main, R.id.re_calendar);
        assertEquals("img/card_month2.png", started(main, FruitCalendarActivity.class).getStringExtra("data"));
        click(main, R.id.btn_open);
        PayStyleActivity pay = follow(main, PayStyleActivity.class);
        click(pay, R.id.tv_wx_pay);
        // Each payment tap records one card order, WeChat first and then Alipay, while the screen
        // stays open.
        waitFor(() -> StubServer.table("cardOrders").size() == 1);
        click(pay, R.id.tv_alipy_pay);
        waitFor(() -> StubServer.table("cardOrders").size() == 2);
        assertEquals(302, StubServer.table("cardOrders").getJSONObject(1).getIntValue("cardId"));
        assertFalse(pay.isFinishing());
        // With PayTask reporting success the screen finishes. The flag is reset in finally so
        // later tests see no payment.
        PayTask.setPaid(true);
        try {
            click(pay, R.id.tv_alipy_pay);
            waitFor(pay::isFinishing);
        } finally {
            PayTask.setPaid(false);
        }
    }
}
