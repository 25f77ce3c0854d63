/*
 * Drives the cart, order confirmation, address book, invoice, payment and gift-card screens end to
 * end against the in-process stub server, using the helpers of AppTest. Each test seeds or edits
 * the server's tables through StubServer.table, signs in, opens screens as the user would and
 * follows each started intent with follow, so one screen's intent extras carry data into the next.
 * Assertions check both the text on screen and the rows the server stored. The shared steps
 * (cartTab, buyNow, chooseSecondAddress, submit) have to run in screen order: an order screen must
 * show its default address before it is submitted.
 */
package com.galtaren.meirang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.galtaren.meirang.bean.order.CommitResult;
import com.galtaren.meirang.bean.order.OrderBean;
import com.galtaren.meirang.bean.order.ProductBean;
import com.galtaren.meirang.ui.MainActivity;
import com.galtaren.meirang.ui.PaymentActivity;
import com.galtaren.meirang.ui.address.AddressActivity;
import com.galtaren.meirang.ui.address.EditAddressActivity;
import com.galtaren.meirang.ui.order.EnterpriseOrderActivity;
import com.galtaren.meirang.ui.order.InvoiceActivity;
import com.galtaren.meirang.ui.order.PayActivity;
import com.galtaren.meirang.ui.order.RemarkActivity;
import com.galtaren.meirang.ui.order.SureOrderActivity;
import com.galtaren.meirang.ui.setting.EnterpriseActivity;
import com.galtaren.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart, confirm order, addresses, invoice, pay and result, gift cards. */
public class CartTest extends AppTest {

    /** Puts a line in user 1's cart on the server. */
    private static void cartLine(int id, int productId, int num) {
        // The row lands straight in the server's list, so the app sees it only on its next cart
        // request; uid 1 is the owner the test treats as the seed account's user.
        StubServer.table("carts").add(new JSONObject().fluentPut("id", id).fluentPut("uid", 1)
                .fluentPut("productId", productId).fluentPut("num", num));
    }

    /** Signs in and waits for the lines of the cart tab. */
    private MainActivity cartTab(int lines) {
        // The cart tab asks for the cart after the click, so the list fills later and has to be
        // waited for.
        MainActivity main = tab(R.id.tv_tab_cart);
        ListView lv = main.findViewById(R.id.lv_shop);
        // Checks the adapter too, because before the first reply the list has no adapter and zero
        // children would count as done too early.
        waitFor(() -> lv.getAdapter() != null && lv.getChildCount() == lines);
        return main;
    }

    private static View row(MainActivity main, int i) {
        // Reads a laid-out child, so i indexes visible rows, unlike AppTest.row, which builds a
        // fresh view from the adapter.
        return ((ListView) main.findViewById(R.id.lv_shop)).getChildAt(i);
    }

    private static String msg(Activity a, int id) {
        // The order screens show each entry as a label then a value inside one group; child 1 is
        // the value text, such as the postage figure.
        return ((TextView) ((ViewGroup) a.findViewById(id)).getChildAt(1)).getText().toString();
    }

    /** The intent of "立即购买": one product line of the given quantity. */
    private static Intent buyNow(int productId, int num) {
        JSONObject p = null;
        // Keeps the last product whose id matches; the id has to exist, or p stays null and
        // parsing fails.
        for (Object o : StubServer.table("products")) {
            p = ((JSONObject) o).getIntValue("id") == productId ? (JSONObject) o : p;
        }
        OrderBean line = new OrderBean();
        // Converts the stored JSON to a ProductBean by a round trip through text, as the app's own
        // beans are parsed.
        line.setProduct(JSONObject.parseObject(p.toJSONString(), ProductBean.class));
        line.setNum(num);
        ArrayList<OrderBean> list = new ArrayList<>();
        list.add(line);
        // The screen reads the list of lines from the extra under the empty key.
        return new Intent(RuntimeEnvironment.getApplication(), SureOrderActivity.class).putParcelableArrayListExtra("", list);
    }

    private static void waitAddress(Activity a) {
        // Waiting on this text means the default address has arrived and been shown, which must
        // happen before submitting.
        waitText(a.findViewById(R.id.tv_address_name), "收货人: 小美  13800000001");
    }

    /** 地址 opens the list in choose mode; tapping the second address brings it back. */
    private void chooseSecondAddress(Activity order) {
        click(order, R.id.ll_address);
        Intent i = started(order, AddressActivity.class);
        // The empty-key boolean true puts the address list in choose mode, where tapping a row
        // returns it instead of editing.
        assertTrue(i.getBooleanExtra("", false));
        AddressActivity list = open(AddressActivity.class, i);
        ListView lv = list.findViewById(R.id.listView);
        // The seed account has two addresses; row 1 is the one whose street the order assertions
        // look for later.
        waitFor(() -> lv.getChildCount() == 2);
        lv.getChildAt(1).performClick();
        idle();
        assertTrue(list.isFinishing());
        assertEquals("收货地址:广东省深圳市南山区 科技园路 8号 A座12楼", text(order, R.id.tv_address_adr));
    }

    /** Submits the order screen and opens the PayActivity it starts. */
    private PayActivity submit(Activity order) {
        click(order, R.id.btn_pay);
        // A successful commit finishes the order screen before it starts payment, so finishing is
        // the signal that the server replied.
        waitFor(order::isFinishing);
        return follow(order, PayActivity.class);
    }

    @Test
    public void cart() {
        cartLine(9001, 1, 2);
        cartLine(9002, 2, 1);
        signIn();
        // While replies are held back the cart is still empty, so settling must refuse with the
        // toast instead of opening an order.
        MainActivity main = beforeReplies(() -> { // settling before the cart has arrived: nothing chosen
            MainActivity m = openTab(R.id.tv_tab_cart);
            click(m, R.id.tv_cart_settle);
            return m;
        });
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        ListView lv = main.findViewById(R.id.lv_shop);
        waitFor(() -> lv.getAdapter() != null && lv.getChildCount() == 2);
        assertEquals("3", text(main, R.id.tv_cart_count));
        TextView oPrice = row(main, 0).findViewById(R.id.tv_shop_oprice);
        // Row 0 is product 1: the struck-through original price next to the discounted one.
        assertEquals("¥49.90", oPrice.getText().toString());
        assertTrue((oPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("优惠价¥39.90", text(row(main, 0), R.id.tv_shop_pprice));
        assertEquals("烟台红富士苹果", text(row(main, 0), R.id.tv_shop_name));

        click(row(main, 0), R.id.iv_selcet);
        assertEquals("合计:¥79.80", text(main, R.id.tv_all_money));
        assertEquals("邮费：¥8.00", text(main, R.id.tv_sale_money));
        assertEquals("去结算(2)", text(main, R.id.tv_cart_settle));

        click(row(main, 0), R.id.iv_add);
        waitFor(() -> StubServer.table("carts").getJSONObject(0).getIntValue("num") == 3);
        // The badge sums all quantities: 3 + 1 = 4.
        waitText(main.findViewById(R.id.tv_cart_count), "4");
        click(main, R.id.cb_all_check);
        assertEquals("合计:¥149.60", text(main, R.id.tv_all_money));
        assertEquals("去结算(4)", text(main, R.id.tv_cart_settle));
        TextView all = main.findViewById(R.id.cb_all_check);
        // The all-check box shows its checked drawable once every line is chosen.
        assertEquals(R.drawable.cb_cart_check, shadowOf(all.getCompoundDrawables()[0]).getCreatedFromResId());

        // Minus on a line of quantity 1 removes the line on the server and from the list, rather
        // than going to zero.
        click(row(main, 1), R.id.iv_reduce);
        waitFor(() -> StubServer.table("carts").size() == 1 && ((ListView) main.findViewById(R.id.lv_shop)).getChildCount() == 1);
        click(row(main, 0), R.id.btn_delete);
        waitFor(() -> StubServer.table("carts").isEmpty());
        // With the cart empty the count badge is hidden rather than showing 0.
        waitFor(() -> main.findViewById(R.id.tv_cart_count).getVisibility() == View.GONE);

        cartLine(9003, 3, 1);
        // Pulling the list down reloads the cart, which picks up the line added on the server.
        drag(main.findViewById(R.id.pl_sr), 3000);
        waitText(main.findViewById(R.id.tv_cart_count), "1");
    }

    @Test
    public void confirmCartOrder() {
        cartLine(9001, 1, 2);
        cartLine(9002, 4, 1);
        MainActivity main = cartTab(2);
        click(main, R.id.tv_cart_settle);
        // Nothing is chosen right after the cart loads, so settling is refused until the all-check
        // box is tapped.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        click(main, R.id.cb_all_check);
        click(main, R.id.tv_cart_settle);
        SureOrderActivity sure = follow(main, SureOrderActivity.class);
        waitAddress(sure);
        assertEquals("¥8.00", msg(sure, R.id.tv_send_money));
        assertEquals("¥119.80", text(sure, R.id.tv_all_money));
        chooseSecondAddress(sure);

        click(sure, R.id.ll_time);
        // The delivery time picker is a popup window whose hour list is a ListView; the second
        // hour is 10:00.
        ListView hours = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.time_hour);
        hours.getAdapter().getView(1, null, hours).performClick();
        assertTrue(text(sure, R.id.tv_time).endsWith(" 10:00"));

        PayActivity pay = submit(sure);
        assertEquals("¥119.80", text(pay, R.id.tv_action_money));
        // Submitting a cart order clears the ordered lines from the server's cart.
        assertTrue(StubServer.table("carts").isEmpty());
        // The stored order keeps exactly the time text the screen showed.
        assertEquals(text(sure, R.id.tv_time), last("orders").getString("sendTime"));
        assertTrue(last("orders").getJSONObject("address").getString("address").contains("科技园路"));
    }

    @Test
    public void preSaleNeedsAddress() {
        // A different seed account; the test expects the pay button to refuse without waiting for
        // any address to appear.
        signIn("13800000004", "222222");
        SureOrderActivity sure = open(SureOrderActivity.class, buyNow(11, 2));
        assertEquals("美壤预购", text(sure, R.id.tv_type));
        assertEquals("¥278.00", text(sure, R.id.tv_all_money));
        // The postage row is hidden for this product.
        assertEquals(View.GONE, sure.findViewById(R.id.tv_send_money).getVisibility());
        click(sure, R.id.btn_pay);
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addresses() {
        MainActivity main = tab(R.id.tv_tab_my);
        click(main, R.id.tv_address);
        AddressActivity list = follow(main, AddressActivity.class);
        ListView lv = list.findViewById(R.id.listView);
        waitFor(() -> lv.getChildCount() == 2);

        click(list, R.id.simple_right);
        EditAddressActivity add = follow(list, EditAddressActivity.class);
        click(add, R.id.simple_right);
        // Saving with every field empty is refused, and the name is checked first.
        assertEquals("请输收货人姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.tv_name, "阿美");
        type(add, R.id.tv_phone, "13900000000");
        click(add, R.id.tv_local);
        // The region picker is an alert dialog; polling until its positive button reads 确定 waits
        // for it to be built.
        waitFor(() -> picker() != null && "确定".equals(picker().getText().toString()));
        picker().performClick();
        idle();
        assertEquals("四川省成都市武侯区", text(add, R.id.tv_local));
        type(add, R.id.tv_street, "人民南路");
        type(add, R.id.edit_opinion, "1号 3单元");
        click(add, R.id.switch_button);
        click(add, R.id.simple_right);
        waitToast("添加成功");
        // The stored address joins region, street and detail with single spaces.
        assertEquals("四川省成都市武侯区 人民南路 1号 3单元", last("addresses").getString("address"));
        // The list reloads on a delayed post after the save, so the clock is moved on before
        // counting rows.
        reload(lv, 3);

        // Row 2 is the address just added.
        click(lv.getChildAt(2), R.id.tv_edit);
        EditAddressActivity edit = follow(list, EditAddressActivity.class);
        assertEquals("人民南路", text(edit, R.id.tv_street));
        assertEquals("1号 3单元", text(edit, R.id.edit_opinion));
        type(edit, R.id.tv_name, "阿壤");
        click(edit, R.id.simple_right);
        waitToast("修改成功");
        assertEquals("阿壤", last("addresses").getString("name"));
        reload(lv, 3);

        click(lv.getChildAt(0), R.id.tv_default);
        // Making row 0 the default asks for confirmation first; the server marks the chosen row
        // with status "1".
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_right).performClick();
        waitFor(() -> "1".equals(StubServer.table("addresses").getJSONObject(0).getString("status")));
        click(lv.getChildAt(2), R.id.tv_delete);
        // Deleting row 2 removes the added address from the server table.
        waitFor(() -> StubServer.table("addresses").size() == 4);
    }

    /** The positive button of the latest alert dialog (the region picker's "确定"). */
    private static Button picker() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Null until some alert dialog has been shown, so the wait above can poll it safely.
        return d == null ? null : d.getButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** The list reloads 100 ms after a save. */
    private static void reload(ListView lv, int rows) {
        // Without moving the looper clock the delayed reload never runs, and the row count would
        // not change.
        later(100);
        waitFor(() -> lv.getChildCount() == rows);
    }

    @Test
    public void invoiceAndRemark() {
        signIn();
        SureOrderActivity sure = open(SureOrderActivity.class, buyNow(2, 2));
        waitAddress(sure);
        // The tv_coupon row opens the invoice screen.
        click(sure, R.id.tv_coupon);
        InvoiceActivity inv = follow(sure, InvoiceActivity.class);
        // The invoice phone starts as the signed-in account's phone, and the company fields stay
        // hidden until the company option is picked.
        assertEquals(PHONE, text(inv, R.id.edt_invoice_phone));
        assertEquals(View.GONE, inv.findViewById(R.id.ll_company).getVisibility());
        click(inv, R.id.simple_right);
        assertTrue(text(follow(inv, RemarkActivity.class), R.id.tv_des).startsWith("1.超过3个月"));

        click(inv, R.id.rb_company);
        assertEquals(View.VISIBLE, inv.findViewById(R.id.ll_company).getVisibility());
        click(inv, R.id.btn_submit_invoice);
        // With the phone filled and the company name empty, the company-name check fails.
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
        type(inv, R.id.edt_invoice_phone, "");
        click(inv, R.id.btn_submit_invoice);
        // Both fields are empty now but the phone toast appears, so the phone is checked before
        // the company name.
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        type(inv, R.id.edt_invoice_phone, PHONE);
        type(inv, R.id.edt_compay_phone, "美壤公司");
        type(inv, R.id.edt_no, "91510100MA000001");
        click(inv, R.id.btn_submit_invoice);
        waitFor(inv::isFinishing);
        assertEquals("公司发票", msg(sure, R.id.tv_coupon));
        submit(sure);
        // The order stores the id of the invoice saved just before it.
        assertEquals(last("invoices").getIntValue("id"), last("orders").getIntValue("invoice"));
    }

    @Test
    public void payAndResult() {
        signIn();
        SureOrderActivity sure = open(SureOrderActivity.class, buyNow(2, 2));
        waitAddress(sure);
        PayActivity pay = submit(sure);
        assertEquals("¥65.80", text(pay, R.id.tv_action_money));
        click(pay, R.id.cb_wx);
        click(pay, R.id.btn_sure_pay);
        // The WeChat branch starts the result screen asynchronously, so the test polls without
        // consuming the intent that follow reads.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PaymentActivity fail = follow(pay, PaymentActivity.class);
        assertEquals("支付失败,请重新支付", text(fail, R.id.tv_payment_status));
        assertEquals(last("orders").getString("orderNo"), text(fail, R.id.iv_payment_no));
        assertEquals("微信", text(fail, R.id.iv_payment_style));
        // The result screen shows the amount unpadded, ¥65.8, while the pay screen shows ¥65.80.
        assertEquals("¥65.8", text(fail, R.id.iv_payment_money));
        click(fail, R.id.tv_reset_pay);
        // Pay again closes the failure screen and goes back to the pay screen.
        assertTrue(fail.isFinishing());

        // The Alipay stub's outcome is a static switch, so finally puts it back for the tests that
        // follow.
        PayTask.setPaid(true);
        try {
            click(pay, R.id.cb_alipay);
            click(pay, R.id.btn_sure_pay);
            waitFor(pay::isFinishing);
        } finally {
            PayTask.setPaid(false);
        }
        PaymentActivity ok = follow(pay, PaymentActivity.class);
        assertEquals("支付成功", text(ok, R.id.tv_payment_status));
        assertEquals("支付宝", text(ok, R.id.iv_payment_style));
    }

    @Test
    public void payErrorBackHomeAndBack() {
        MainActivity main = cartTab(0);
        JSONObject o = StubServer.table("orders").getJSONObject(0);
        // Opens payment for the first seeded order; the pay screen reads a CommitResult from the
        // empty-key extra.
        PayActivity pay = open(PayActivity.class, new Intent(main, PayActivity.class)
                .putExtra("", JSONObject.parseObject(o.toJSONString(), CommitResult.class)));
        click(pay, R.id.cb_alipay);
        click(pay, R.id.btn_sure_pay);
        // The server answers that this order is already paid, shown as a toast.
        waitToast("订单已支付");
        // o is the table's own row object, so setting status 0 changes the server's next reply and
        // the second attempt goes on to the result screen.
        o.put("status", 0);
        click(pay, R.id.btn_sure_pay);
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PaymentActivity fail = follow(pay, PaymentActivity.class);
        click(fail, R.id.tv_back_home);
        // Back home finishes every open screen of the flow and starts the main screen anew.
        assertTrue(pay.isFinishing() && main.isFinishing() && fail.isFinishing());
        started(fail, MainActivity.class);

        MainActivity home = cartTab(0);
        // Reopens payment with the earlier intent so that leaving it can be checked again.
        PayActivity back = open(PayActivity.class, pay.getIntent());
        cartLine(9001, 1, 2);
        click(back, R.id.simple_back);
        // The cart line is added before leaving, so the home screen's badge showing 2 means the
        // cart was fetched again after the back button.
        waitText(home.findViewById(R.id.tv_cart_count), "2");
        PayActivity key = open(PayActivity.class, pay.getIntent()); // the back key leaves as well
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(key.isFinishing());
    }

    @Test
    public void giftCards() {
        // The third gift row is marked sold on the server before the list loads.
        StubServer.table("gifts").getJSONObject(2).put("sold", 1);
        MainActivity main = tab(R.id.tv_tab_my);
        click(main, R.id.tv_enterprise);
        EnterpriseActivity cards = follow(main, EnterpriseActivity.class);
        ListView lv = ((PullToRefreshListView) cards.findViewById(R.id.pl_order)).getRefreshableView();
        waitFor(() -> lv.getChildCount() == 3);
        click(lv.getChildAt(1), R.id.tv_add);
        // Pulling down loads page 1 again and drops the card chosen before.
        drag(cards.findViewById(R.id.pl_order), 3000); // page 1 anew: none chosen
        waitText(cards.findViewById(R.id.confirm), "去结算(0)");
        click(cards, R.id.confirm);
        assertEquals("请选择购物卡", ShadowToast.getTextOfLatestToast());
        waitFor(() -> lv.getChildCount() == 3);
        click(lv.getChildAt(2), R.id.tv_add);
        click(lv.getChildAt(2), R.id.tv_add);
        // Minus on a card already at zero leaves it there; with the test's two taps on row 2 it
        // expects that row's count to end at 1.
        click(lv.getChildAt(0), R.id.tv_reduce);
        click(lv.getChildAt(1), R.id.tv_add);
        assertEquals("1", text(lv.getChildAt(2), R.id.tv_count));
        // Two cards are chosen here; the list shows no postage.
        assertEquals("合计：￥498.00", text(cards, R.id.tv_total_price));
        assertEquals("邮费：￥0.00", text(cards, R.id.tv_postage));
        assertEquals("去结算(2)", text(cards, R.id.confirm));

        click(cards, R.id.confirm);
        EnterpriseOrderActivity order = follow(cards, EnterpriseOrderActivity.class);
        waitAddress(order);
        assertEquals("¥10.00", msg(order, R.id.tv_send_money));
        // The order screen adds ¥10.00 postage: 498.00 + 10.00 = 508.00, which the pay screen then
        // asks for.
        assertEquals("¥508.00", text(order, R.id.tv_all_money));
        chooseSecondAddress(order);
        PayActivity pay = submit(order);
        assertEquals("¥508.00", text(pay, R.id.tv_action_money));
    }
}
