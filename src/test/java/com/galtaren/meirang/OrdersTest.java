/*
 * Drives the order screens as a user taps through them, and checks both what the screens show and
 * what the stub server stores. Each test reaches OrderActivity through orders(), which keeps the
 * MainActivity it first opened in the main field so that later entries reuse the same signed-in
 * screen. JUnit builds a fresh instance for each test, so this cache lasts one test. count, bean,
 * row and first all read the pl_order list's adapter, and first is how tests pick the status-2 row
 * that carries the confirm, after-sale and logistics buttons. On the server, confirming receipt
 * moves an order from status 2 to 3 and an evaluation moves it to 4, which is what the status
 * assertions trace.
 */
package com.galtaren.meirang;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galtaren.meirang.bean.order.OrderListBean;
import com.galtaren.meirang.event.ResfreshOrder;
import com.galtaren.meirang.ui.H5Activitys;
import com.galtaren.meirang.ui.MainActivity;
import com.galtaren.meirang.ui.adapter.AddPhotosAdapter;
import com.galtaren.meirang.ui.order.ApplyAfterSaleActivity;
import com.galtaren.meirang.ui.order.EvaluteActivity;
import com.galtaren.meirang.ui.order.LogisticsActivity;
import com.galtaren.meirang.ui.order.OrderDetailActivity;
import com.galtaren.meirang.ui.personal.OrderActivity;
import com.galtaren.meirang.ui.sale.SaleServiceActivity;
import com.galtaren.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order lists, order detail and invoice page, evaluation, after-sale and logistics. */
public class OrdersTest extends AppTest {

    /**
     * Set by the first orders() call. Later calls reuse it, and afterSaleApplicationShowsInRecords
     * opens the after-sale records from it.
     */
    private MainActivity main;

    /** Signs in once, then Me › the order entry (tv_underway, tv_evalute or tv_complete) as the user taps it. */
    private OrderActivity orders(int entry) {
        // Only the first call opens the tab. A second call taps the entry again on the same main
        // screen, so one test can open two order lists.
        if (main == null) {
            main = tab(R.id.tv_tab_my);
        }
        click(main, entry);
        OrderActivity screen = follow(main, OrderActivity.class);
        // The list fills asynchronously, so returning before a row arrives would leave bean and
        // row reading an empty adapter.
        waitFor(() -> count(screen) > 0);
        return screen;
    }

    private static int count(OrderActivity screen) {
        return rows(screen.findViewById(R.id.pl_order)).getCount();
    }

    private static OrderListBean bean(OrderActivity screen, int i) {
        return (OrderListBean) rows(screen.findViewById(R.id.pl_order)).getItem(i);
    }

    private static View row(OrderActivity screen, int i) {
        return row(screen.findViewById(R.id.pl_order), i);
    }

    /** The first row whose order is in the status. */
    private static int first(OrderActivity screen, int status) {
        // The loop has no end condition of its own: the caller must know that a row in that status
        // is present, or the index runs past the adapter's rows.
        for (int i = 0; ; i++) {
            if (bean(screen, i).getStatus() == status) {
                return i;
            }
        }
    }

    private static void tab(OrderActivity screen, int i) {
        ((TabLayout) screen.findViewById(R.id.tab_order)).getTabAt(i).select();
    }

    /** Taps the add tile, hands back a picture file as the picker replacement does and waits for its upload. */
    private static String pickPhoto(Activity screen) throws Exception {
        GridView grid = (GridView) screen.findViewById(R.id.gv_photos);
        AddPhotosAdapter photos = (AddPhotosAdapter) grid.getAdapter();
        // The add tile sits after the photos, at position getPhotoCount(), which is position 0
        // while no photo has been picked.
        photos.getView(photos.getPhotoCount(), null, grid).findViewById(R.id.tv_add).performClick();
        Intent pick = started(screen, PhotoPickerActivity.class);
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        // Answers the picker's request with the picked paths under SELECTED_PHOTOS, so the
        // screen's own result handling runs.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        // Expects an empty grid beforehand, so a count of one marks the picture as taken in. The
        // returned entry is what the tests later compare with the stored imgs field.
        waitFor(() -> photos.getPhotoCount() == 1);
        return photos.getDataList().get(0);
    }

    @Test
    public void ordersTabsDeleteAndConfirmReceipt() {
        back(orders(R.id.tv_complete)); // a closed orders screen sends nothing more
        OrderActivity screen = orders(R.id.tv_underway);
        // Four orders sit on the underway tab in this data; the unpaid one comes first and has no
        // confirm button.
        assertEquals(4, count(screen));
        OrderListBean unpaid = bean(screen, 0);
        View row = row(screen, 0);
        assertEquals("订单编号:" + unpaid.getOrderNo(), text(row, R.id.tv_order_no));
        assertEquals("待付款", text(row, R.id.tv_status));
        assertEquals("烟台红富士苹果", text(row, R.id.tv_name));
        assertEquals("¥79.80", text(row, R.id.tv_money));
        assertEquals(View.GONE, row.findViewById(R.id.tv_confirm).getVisibility());
        click(row, R.id.tv_delete);
        waitFor(() -> count(screen) == 3);
        // Deleting is checked on both sides: the row leaves the list (4 to 3) and the server marks
        // the order -1.
        assertEquals(-1, StubServer.orderStatus(unpaid.getId()));

        int i = first(screen, 2);
        OrderListBean shipped = bean(screen, i);
        assertEquals("待收货", text(row(screen, i), R.id.tv_status));
        // Confirming receipt drops the row from this tab (3 to 2) and moves the order on the
        // server from status 2 to 3.
        click(row(screen, i), R.id.tv_confirm);
        waitFor(() -> count(screen) == 2);
        assertEquals(3, StubServer.orderStatus(shipped.getId()));
        // Once the pending work has settled, neither action may have shown a toast.
        done();
        assertNull(ShadowToast.getTextOfLatestToast());

        tab(screen, 1);
        // Tab 1 loads afresh, and the order just confirmed must head it and offer evaluation.
        waitFor(() -> bean(screen, 0).getId() == shipped.getId());
        assertEquals(2, count(screen));
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.tv_evalute).getVisibility());
        tab(screen, 2);
        // Tab 2 lists status-4 orders. Tapping a row hands its bean to the detail screen under the
        // empty extra key.
        waitFor(() -> bean(screen, 0).getStatus() == 4);
        assertEquals("已完成", text(row(screen, 0), R.id.tv_status));
        row(screen, 0).performClick();
        assertEquals(bean(screen, 0).getId(), ((OrderListBean) started(screen, OrderDetailActivity.class).getParcelableExtra("")).getId());
    }

    @Test
    public void pagingStaysInItsTab() {
        JSONArray orders = StubServer.table("orders");
        JSONObject unpaid = null;
        for (Object o : orders) {
            // Every match overwrites the earlier one, so this keeps the last unpaid order of user
            // 1 in the table.
            unpaid = ((JSONObject) o).getIntValue("uid") == 1 && ((JSONObject) o).getIntValue("status") == 0 ? (JSONObject) o : unpaid;
        }
        for (int k = 1; k <= 7; k++) {
            // Adds seven entries in the same status, each given id 9000+k and order number MR900k.
            orders.add(new JSONObject(unpaid).fluentPut("id", 9000 + k).fluentPut("orderNo", "MR900" + k));
        }
        main = tab(R.id.tv_tab_my);
        click(main, R.id.tv_underway);
        OrderActivity screen = pullUpFirst(() -> follow(main, OrderActivity.class), R.id.pl_order); // nothing to ask yet
        // The tab now holds eleven orders, the four it had plus seven: ten on the first page and
        // the eleventh after one pull. The short second page ends paging.
        waitFor(() -> count(screen) == 10);
        View list = screen.findViewById(R.id.pl_order);
        drag(list, -3000);
        waitFor(() -> count(screen) == 11);
        drag(list, -3000); // the last page was short: a further pull asks nothing
        done();
        assertEquals(11, count(screen));
        EventBus.getDefault().post(new ResfreshOrder()); // as after an evaluation: page 1 in place of the rows
        waitFor(() -> count(screen) == 10);
        drag(list, -3000);
        waitFor(() -> count(screen) == 11);
        // The underway paging must not carry over to another tab: the tab with the single status-3
        // order shows just that row.
        tab(screen, 1);
        waitFor(() -> bean(screen, 0).getStatus() == 3);
        assertEquals(1, count(screen));
    }

    @Test
    public void detailCopiesNumberAndOpensInvoicePage() throws Exception {
        OrderActivity screen = orders(R.id.tv_underway);
        int i = first(screen, 2);
        OrderListBean order = bean(screen, i);
        row(screen, i).performClick();
        OrderDetailActivity detail = follow(screen, OrderDetailActivity.class);
        assertEquals("待收货", text(detail, R.id.tv_order_status));
        assertEquals("实付¥64.00", text(detail, R.id.tv_handle));
        assertEquals("收货人：小美 13800000001", text(detail, R.id.tv_address_name));
        assertEquals("支付方式:在线支付", text(detail, R.id.pay_style));
        // Copying puts the plain order number on the clipboard, without the label the list row
        // shows.
        click(detail, R.id.tv_copy);
        waitToast("已复制");
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(order.getOrderNo(), clip.getText().toString());

        click(detail, R.id.tv_order_select_invoice);
        H5Activitys page = follow(detail, H5Activitys.class);
        String url = shadowOf((WebView) page.findViewById(R.id.wv_invoice)).getLastLoadedUrl();
        // The invoice page loads from the stub server's base address, with the order id as the
        // query.
        assertEquals(StubServer.start() + "invoice/view?orderId=" + order.getId(), url);
        order.setProductList(null); // an order without products
        // Opens the detail directly with a bean that has no product list, for which the paid line
        // reads ¥0.00.
        OrderDetailActivity none = open(OrderDetailActivity.class, new Intent(screen, OrderDetailActivity.class).putExtra("", order));
        assertEquals("实付¥0.00", text(none, R.id.tv_handle));
    }

    @Test
    public void evaluateStoresReviewAndLeavesTheTab() throws Exception {
        OrderActivity screen = orders(R.id.tv_evalute);
        OrderListBean order = bean(screen, 0);
        click(row(screen, 0), R.id.tv_evalute);
        EvaluteActivity evalute = follow(screen, EvaluteActivity.class);
        RatingBar stars = (RatingBar) evalute.findViewById(R.id.rb_describe);
        // The label under the stars follows the rating, so 2 and 4 give different texts.
        stars.setRating(2);
        assertEquals("不满意", text(evalute, R.id.tv_rangbar));
        stars.setRating(4);
        assertEquals("满意", text(evalute, R.id.tv_rangbar));
        click(evalute, R.id.btn_commit);
        waitToast("请输入评价内容");
        // The surrogate pair is an emoji. The screen refuses it with its own toast, after the
        // empty-content check has passed.
        type(evalute, R.id.edit_content, "很甜\uD83D\uDE00");
        click(evalute, R.id.btn_commit);
        waitToast("请勿输入表情内容");
        type(evalute, R.id.edit_content, "芒果香甜多汁");
        // The counter shows the six characters typed against a limit of 50.
        assertEquals("6/50字", text(evalute, R.id.tv_input_number));
        String photo = pickPhoto(evalute);
        click(evalute, R.id.btn_commit);
        waitFor(evalute::isFinishing);
        // A successful evaluation moves the order to status 4 and stores one row with the star
        // count, the text and the uploaded photo.
        assertEquals(4, StubServer.orderStatus(order.getId()));
        JSONObject review = last("evaluations");
        assertEquals(order.getId(), review.getIntValue("orderId"));
        assertEquals(4, review.getIntValue("starNum"));
        assertEquals("芒果香甜多汁", review.getString("explain"));
        assertEquals(photo, review.getString("imgs"));
        // The screen left behind reloads, and with its only order evaluated the evaluate tab ends
        // up empty.
        waitFor(() -> count(screen) == 0);
    }

    @Test
    public void afterSaleApplicationShowsInRecords() throws Exception {
        OrderActivity screen = orders(R.id.tv_underway);
        int i = first(screen, 2);
        OrderListBean order = bean(screen, i);
        click(row(screen, i), R.id.tv_after_sale);
        ApplyAfterSaleActivity apply = follow(screen, ApplyAfterSaleActivity.class);
        // Submitting with no reason filled in is refused with a toast.
        click(apply, R.id.bt_submit);
        waitToast("请填写原因");
        GridView tags = (GridView) apply.findViewById(R.id.gv_tag);
        assertEquals(6, tags.getAdapter().getCount());
        // Tag 2 is tapped before tag 0. The stored flags hold both labels as a single comma-joined
        // string.
        tags.getAdapter().getView(2, null, tags).performClick();
        tags.getAdapter().getView(0, null, tags).performClick();
        type(apply, R.id.edit_content, "少了一串葡萄");
        String photo = pickPhoto(apply);
        click(apply, R.id.bt_submit);
        waitFor(apply::isFinishing);
        JSONObject sale = last("sales");
        assertEquals(order.getId(), sale.getIntValue("orderId"));
        assertEquals("少发漏发,商品损坏", sale.getString("flags"));
        assertEquals(photo, sale.getString("imgs"));

        // main is the screen that orders() opened, so the records open from the same signed-in Me
        // tab.
        click(main, R.id.tv_sale_service);
        SaleServiceActivity records = pullUpFirst(() -> follow(main, SaleServiceActivity.class), R.id.pl_sale);
        View list = records.findViewById(R.id.pl_sale);
        // The records list shows exactly one row, the application just made.
        waitRows(list, 1);
        assertEquals("售后原因：少发漏发,商品损坏", text(row(list, 0), R.id.tv_sale_flags));
        assertEquals("少了一串葡萄", text(row(list, 0), R.id.tv_sale_explain));
    }

    @Test
    public void logisticsFromCourierApi() {
        // Routes plain-HTTP requests to the stub server's port, so the courier API's fixed address
        // is answered locally.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(URI.create(StubServer.start()).getPort()));
        try {
            OrderActivity screen = orders(R.id.tv_underway);
            int i = first(screen, 2);
            OrderListBean order = bean(screen, i);
            click(row(screen, i), R.id.tv_logistics);
            LogisticsActivity logistics = follow(screen, LogisticsActivity.class);
            assertEquals("商品名称:新疆阳光玫瑰葡萄", text(logistics, R.id.express_status_tv));
            assertEquals("运单编号:" + order.getLogisticsNo(), text(logistics, R.id.express_company_tv));
            RecyclerView traces = (RecyclerView) logistics.findViewById(R.id.traceRv);
            // The adapter is set only once the courier reply is handled, so a null adapter means
            // the reply is still pending.
            waitFor(() -> traces.getAdapter() != null);
            RecyclerView.Adapter<RecyclerView.ViewHolder> a = traces.getAdapter();
            assertEquals(2, a.getItemCount());
            // Binds position 0 by hand to read its text. The header's update date must match this
            // first, newest trace.
            RecyclerView.ViewHolder newest = a.createViewHolder(traces, 0);
            a.bindViewHolder(newest, 0);
            assertTrue(text(newest.itemView, R.id.tv_context).startsWith("快件已发出"));
            assertEquals("更新日期:" + text(newest.itemView, R.id.tv_time), text(logistics, R.id.express_number_tv));
        } finally {
            // Cleared in finally so the proxy does not stay in force for later tests in the same
            // JVM.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
