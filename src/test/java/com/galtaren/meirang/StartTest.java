/*
 * Checks how the app starts and what the main screen loads. WelcomeActivity routes to
 * LoginActivity when no session is stored and to MainActivity when one is, finishing itself either
 * way. shown() finds the single visible tab fragment and checks its class. count() reports 0 while
 * a list has no adapter, so waitFor conditions can poll before data arrives. The two session tests
 * differ in the user they expect the My tab to greet, which shows whose session the start picked
 * up.
 */
package com.galtaren.meirang;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galtaren.meirang.api.manager.AuthManager;
import com.galtaren.meirang.bean.auth.Auth;
import com.galtaren.meirang.ui.MainActivity;
import com.galtaren.meirang.ui.MyApplication;
import com.galtaren.meirang.ui.WelcomeActivity;
import com.galtaren.meirang.ui.fragment.CartFragment;
import com.galtaren.meirang.ui.fragment.HomeFragment;
import com.galtaren.meirang.ui.fragment.MyFragment;
import com.galtaren.meirang.ui.fragment.PreOrderFragment;
import com.galtaren.meirang.ui.fragment.StoreFragment;
import com.galtaren.meirang.ui.user.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start and the main screen: five tabs, cart badge. */
public class StartTest extends AppTest {

    @Test
    public void startWithoutSessionShowsLogin() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        started(welcome, LoginActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void startWithStoredSessionShowsMain() {
        signIn();
        // A session stored by an earlier run, for another user; the app starts again.
        String reply = call((http, back) -> http.onLogin("13800000002", "654321", back, 1));
        // The session of user 13800000002 replaces the one signIn stored, and onCreate is then
        // rerun as on a fresh start. The My tab must then greet that user, 阿壤, not 小美.
        AuthManager.cacheAuth(RuntimeEnvironment.getApplication(), JSONObject.parseObject(reply, Auth.class));
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        WelcomeActivity welcome = open(WelcomeActivity.class);
        MainActivity main = follow(welcome, MainActivity.class);
        assertTrue(welcome.isFinishing());
        click(main, R.id.tv_tab_my);
        waitText(shown(main, MyFragment.class).getView().findViewById(R.id.tv_user_name), "阿壤");
    }

    @Test
    public void mainScreenTabsAndCartBadge() {
        signIn();
        // Adds to the cart through the API before the screen opens, so the badge must read 2
        // without any tap.
        call((h, cb) -> h.addShopping(1, 2, cb, 1));
        MainActivity main = open(MainActivity.class);
        TextView badge = main.findViewById(R.id.tv_cart_count);
        waitText(badge, "2");
        assertEquals(View.VISIBLE, badge.getVisibility());
        final View home = shown(main, HomeFragment.class).getView();
        waitFor(() -> count(home.findViewById(R.id.lv_home)) > 0);

        click(main, R.id.tv_tab_store);
        final View store = shown(main, StoreFragment.class).getView();
        waitFor(() -> rows(store.findViewById(R.id.plv_goods)).getCount() > 0);
        click(main, R.id.tv_tab_pre);
        final View pre = shown(main, PreOrderFragment.class).getView();
        waitFor(() -> ((TextView) pre.findViewById(R.id.tv_money)).getText().toString().startsWith("￥"));
        click(main, R.id.tv_tab_cart);
        final View cart = shown(main, CartFragment.class).getView();
        waitFor(() -> count(cart.findViewById(R.id.lv_shop)) == 1);
        click(main, R.id.tv_tab_my);
        waitText(shown(main, MyFragment.class).getView().findViewById(R.id.tv_user_name), "小美");
    }

    /** The one visible tab fragment, which must be of the class. */
    private static Fragment shown(MainActivity main, Class<?> tab) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // Fails if a second fragment is visible, so exactly one tab shows. With none
                // visible, visible stays null and getClass throws.
                assertEquals(null, visible);
                visible = f;
            }
        }
        assertEquals(tab, visible.getClass());
        return visible;
    }

    private static int count(View list) {
        AdapterView<?> v = (AdapterView<?>) list;
        // Reports 0 while no adapter is set, so waitFor can poll a list that has not loaded yet.
        return v.getAdapter() == null ? 0 : v.getAdapter().getCount();
    }
}
