/*
 * Robolectric tests that drive the account screens against a stub server. They cover opening My
 * account from the Me tab, the balance log and share tabs, recharge, withdrawal and account
 * binding. Each test reaches a screen by clicking through from the main activity and waits for
 * server replies with waitText or waitFor. It then checks views, toasts, dialogs and the stub
 * server's stored data. The helpers openAccount and withdrawals set the shared fields account and
 * amount, which later steps read.
 */
package com.galtaren.meirang;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.galtaren.meirang.bean.Recharge;
import com.galtaren.meirang.ui.MainActivity;
import com.galtaren.meirang.ui.account.MyAccountActivity;
import com.galtaren.meirang.ui.account.RechargeActivity;
import com.galtaren.meirang.ui.account.WithdrawalsActivity;
import com.galtaren.meirang.ui.setting.ChoosePayActivity;
import com.galtaren.stubserver.StubServer;

import org.junit.Test;

import static com.galtaren.meirang.MeTest.checkShare;
import static com.galtaren.meirang.MeTest.dialog;
import static com.galtaren.meirang.MeTest.link;
import static com.galtaren.meirang.MeTest.qr;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My account, recharge, withdraw and bind. */
public class AccountTest extends AppTest {
    /**
     * Set by openAccount or inside a test, and read by page.
     */
    MyAccountActivity account;
    /**
     * The first tab's fragment view, which holds the balance, the log, and the recharge and
     * withdraw buttons.
     */
    View amount;

    /** Me › 我的账户, which shows the balance once opened. */
    void openAccount(String phone, String password, String balance) {
        MainActivity main = tab(phone, password, R.id.tv_tab_my);
        click(main, R.id.tv_account);
        account = follow(main, MyAccountActivity.class);
        // Run before page(0) so the account screen's fragments exist when page reads them.
        idle();
        amount = page(0);
        // Waiting for the expected balance means the helper returns only after the account reply
        // has been shown.
        waitText(amount.findViewById(R.id.tv_money), balance);
    }

    static String msg() {
        return text(dialog(), R.id.confirm_msg);
    }

    View page(int i) {
        // Indexes fragments in the order the manager lists them; the tests use 0 as the account
        // page and 1 as the share page.
        return account.getSupportFragmentManager().getFragments().get(i).getView();
    }

    WithdrawalsActivity withdrawals() {
        // Uses the default user, whose balance of 200.0 allows a withdrawal.
        openAccount(PHONE, PASSWORD, "200.0");
        click(amount, R.id.withdrawals);
        return follow(account, WithdrawalsActivity.class);
    }

    @Test
    public void accountBalanceLogButtonsAndShareAccount() {
        MainActivity main = tab(R.id.tv_tab_my);
        click(main, R.id.tv_account);
        // The lambda returns the activity, which beforeReplies hands back. Here the result is
        // unused because account is assigned inside the lambda.
        beforeReplies(() -> { // a pull up and a share before the first replies do nothing
            account = follow(main, MyAccountActivity.class);
            idle();
            drag(page(0).findViewById(R.id.lv_log), -3000);
            click(page(1), R.id.tv_share);
            return account;
        });
        amount = page(0);
        waitText(amount.findViewById(R.id.tv_money), "200.0");
        TabLayout tabs = account.findViewById(R.id.tab_amount);
        // Joins the two tab titles with a space so one assertion checks both.
        assertEquals("我的账户 分享账户", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        View log = amount.findViewById(R.id.lv_log);
        // For this user, the log holds a single +200.0 entry.
        waitFor(() -> rows(log).getCount() == 1);
        assertEquals("+200.0", text(row(log, 0), R.id.tv_amount));
        click(amount, R.id.recharge);
        started(account, RechargeActivity.class);
        click(amount, R.id.withdrawals);
        // The balance text reaches the withdraw screen as the string extra "money".
        assertEquals("200.0", started(account, WithdrawalsActivity.class).getStringExtra("money"));
        tabs.getTabAt(1).select();
        idle();
        View share = page(1);
        waitText(share.findViewById(R.id.tv_one), "2人");
        // Pairs of id name and expected text, resolved with getIdentifier so one loop checks the
        // five remaining counts and sums on the share page.
        String[] ids = {"tv_one_money", "10.0", "tv_two", "1人", "tv_two_money", "3.0", "tv_three", "0人", "tv_three_money", "0.0"};
        for (int i = 0; i < ids.length; i += 2) {
            int id = account.getResources().getIdentifier(ids[i], "id", account.getPackageName());
            assertEquals(ids[i + 1], text(share, id));
        }
        // The QR image, decoded by qr, must equal link(), the same text that checkShare works
        // with.
        assertEquals(link(), qr(share.findViewById(R.id.image)));
        checkShare(account, share);
    }

    @Test
    public void withdrawWithNoMoneyIsRefused() {
        // A second stub user whose balance is zero.
        openAccount("13800000003", "111111", "0.0");
        click(amount, R.id.withdrawals);
        waitToast("无可提现金额");
    }

    @Test
    public void rechargePresetsPayTypeAndUnpaidOrder() {
        openAccount(PHONE, PASSWORD, "200.0");
        click(amount, R.id.recharge);
        RechargeActivity r = follow(account, RechargeActivity.class);
        GridView grid = r.findViewById(R.id.gridView);
        // The recharge grid holds four preset amounts from the server.
        waitFor(() -> grid.getAdapter().getCount() == 4);
        // Confirming with no amount chosen is refused before any order is made.
        click(r, R.id.confirm);
        waitToast("请输入充值金额");
        for (int pos : new int[]{1, 2}) {
            // Choosing item 1 and then item 2 must leave only the last choice marked: isChoose is
            // 1 there and 0 everywhere else.
            grid.performItemClick(null, pos, pos);
            for (int i = 0; i < 4; i++) {
                assertEquals(i == pos ? 1 : 0, ((Recharge) grid.getAdapter().getItem(i)).getIsChoose());
            }
        }
        // The chosen preset fills the amount field; item 2 is 200.
        assertEquals("200", text(r, R.id.money));
        ImageView icon = r.findViewById(R.id.image_pay);
        // pay_type toggles: the first tap shows WeChat with its icon, and the second switches back
        // to Alipay.
        click(r, R.id.pay_type);
        assertEquals("微信", text(r, R.id.pay_name));
        assertEquals(R.mipmap.wxp, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(r, R.id.pay_type);
        assertEquals("支付宝", text(r, R.id.pay_name));
        click(r, R.id.confirm);
        // The recharge table then holds three rows; the test reads the third as the new order.
        waitFor(() -> StubServer.table("recharges").size() == 3);
        JSONObject order = StubServer.table("recharges").getJSONObject(2);
        assertEquals(200.0, order.getDoubleValue("amount"), 0.001);
        // Status 0 marks an order that is created but unpaid.
        assertEquals(0, order.getIntValue("status"));
        done();
        // After the remaining replies, the balance is still 200.0 because an unpaid order credits
        // nothing, and the recharge screen stays open.
        assertEquals(200.0, StubServer.balance(PHONE), 0.001);
        assertFalse(r.isFinishing());
    }

    @Test
    public void withdrawChecksAppliesAndRefreshesAccount() {
        WithdrawalsActivity w = withdrawals();
        waitText(w.findViewById(R.id.rb_alipay), "支付宝\nxiaomei@example.com");
        // Pairs of input and expected toast: an empty amount, 300 (more than the 200.0 balance),
        // and then a valid 50.
        String[] steps = {"", "请入提现金额", "300", "请入正确金额", "50", "提现成功"};
        for (int i = 0; i < steps.length; i += 2) {
            type(w, R.id.money, steps[i]);
            click(w, R.id.confirm);
            waitToast(steps[i + 1]);
        }
        // 200 - 50 = 150 on the server, paid to the bound Alipay account.
        assertEquals(150.0, StubServer.balance(PHONE), 0.001);
        assertEquals("xiaomei@example.com", StubServer.table("withdrawals").getJSONObject(0).getString("account"));
        // Gives the account screen time to refresh before the new balance and the -50.0 log row,
        // listed first, are checked.
        later(200);
        waitText(amount.findViewById(R.id.tv_money), "150.0");
        View log = amount.findViewById(R.id.lv_log);
        waitFor(() -> rows(log).getCount() == 2);
        assertEquals("-50.0", text(row(log, 0), R.id.tv_amount));
    }

    @Test
    public void bindWeChatThenChangeAlipay() {
        WithdrawalsActivity w = withdrawals();
        waitText(w.findViewById(R.id.rb_alipay), "支付宝\nxiaomei@example.com");
        // With no WeChat binding, the tap opens a prompt, and confirming it leads to the bind
        // screen.
        click(w, R.id.rb_wx);
        assertEquals("您还没有绑定微信账户哦", msg());
        click(dialog(), R.id.confirm_right);
        ChoosePayActivity bind = follow(w, ChoosePayActivity.class);
        // An empty account is refused before the valid one is typed.
        click(bind, R.id.tv_confirm);
        waitToast("请输入账号");
        type(bind, R.id.tv_account, "mei_wx");
        click(bind, R.id.tv_confirm);
        waitToast("绑定成功");
        // The stub user's wx field now holds the bound name, and the withdraw screen shows it once
        // it refreshes.
        assertEquals("mei_wx", StubServer.user(PHONE).getString("wx"));
        later(200);
        waitText(w.findViewById(R.id.rb_wx), "微信\nmei_wx");
        // A long press on an existing binding asks before changing it. The change screen then
        // opens with the current account filled in.
        w.findViewById(R.id.rb_alipay).performLongClick();
        assertEquals("您确定更改支付宝账户吗？", msg());
        click(dialog(), R.id.confirm_right);
        ChoosePayActivity change = follow(w, ChoosePayActivity.class);
        assertEquals("xiaomei@example.com", text(change, R.id.tv_account));
    }

    @Test
    public void withdrawWithNoAccountOffersBinding() {
        // With zfb emptied, this user has no withdraw account, as the dialog after the replies
        // shows.
        StubServer.user(PHONE).put("zfb", "");
        openAccount(PHONE, PASSWORD, "200.0");
        click(amount, R.id.withdrawals);
        WithdrawalsActivity w = beforeReplies(() -> { // a tap before the bindings arrive finds none
            WithdrawalsActivity s = follow(account, WithdrawalsActivity.class);
            click(s, R.id.rb_wx);
            assertEquals("您还没有绑定微信账户哦", msg());
            return s;
        });
        // Once the replies arrive, the screen offers binding; cancelling the dialog closes the
        // withdraw screen.
        done();
        assertEquals("您还没有绑定提现账户哦", msg());
        click(dialog(), R.id.confirm_left);
        assertTrue(w.isFinishing());
    }
}
