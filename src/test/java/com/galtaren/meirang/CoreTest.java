package com.galtaren.meirang;

import com.alibaba.fastjson.JSONObject;
import com.galtaren.meirang.api.HttpCent;
import com.galtaren.meirang.api.myinterface.DataCallBack;
import com.galtaren.meirang.bean.order.OrderBean;
import com.galtaren.meirang.ui.MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The core's rules through the first commit's HttpCent: replies, errors, the session. */
public class CoreTest extends AppTest {

    @Test
    public void replyReachesDataBackParsed() {
        signIn();
        assertEquals("3", call((h, cb) -> h.addShopping(2, 3, cb, 1)));
        List<OrderBean> cart = JSONObject.parseArray(call((h, cb) -> h.shopList(cb, 1)), OrderBean.class);
        assertEquals(1, cart.size());
        assertEquals(2, cart.get(0).getProductId());
        assertEquals(3, cart.get(0).getNum());
    }

    @Test
    public void serverErrorReachesErrorBackThenFinish() {
        signIn();
        final List<String> calls = new ArrayList<>();
        HttpCent.getInstance(RuntimeEnvironment.getApplication()).addShopping(999, new DataCallBack() {
            public void dataBack(Object result, int order) {
                calls.add("data");
            }

            public void errorBack(String error, int order) {
                calls.add(order + " " + error);
            }

            public void finishBack() {
                calls.add("finish");
            }

            public void solve(String result) {
            }
        }, 7);
        waitFor(() -> calls.contains("finish"));
        assertEquals("[7 商品不存在, finish]", calls.toString());
    }

    @Test
    public void sessionSurvivesRestart() throws Exception {
        signIn("13800000002", "654321");
        // A restart: HttpCent's memory is gone, the stored session stays, the application starts again.
        Field user = HttpCent.class.getDeclaredField("user");
        user.setAccessible(true);
        user.set(null, null);
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        JSONObject me = JSONObject.parseObject(call((h, cb) -> h.personalInfo(cb, 1)));
        assertEquals("13800000002", me.getString("phone"));
    }
}
