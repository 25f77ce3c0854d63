package com.galtaren.meirang;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galtaren.meirang.api.HttpCent;
import com.galtaren.meirang.api.manager.AuthManager;
import com.galtaren.meirang.api.myinterface.DataCallBack;
import com.galtaren.meirang.bean.auth.Auth;
import com.galtaren.meirang.ui.MainActivity;
import com.galtaren.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the app's tests: the server replacement, the session, screens and waiting for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** A seed account of the server replacement. */
    protected static final String PHONE = "13800000001", PASSWORD = "123456";

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void resetServer() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the screen itself
            }
        }
        StubServer.reset();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on, running what was posted with a delay (postDelayed). */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Lets the main looper and xUtils' threads run until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < deadline) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    /** Waits until the progress dialogs of the requests are closed. */
    protected static void done() {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** Waits until the latest toast says the text. */
    protected static void waitToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset(); // a later wait for the same text needs a new toast
    }

    /** Waits until the view shows the text. */
    protected static void waitText(final View view, final String text) {
        waitFor(() -> text.equals(((TextView) view).getText().toString()));
    }

    /** Signs in as the app does after a login: caches the server's Auth and sets HttpCent's user. */
    protected static void signIn(final String phone, final String password) {
        String reply = call((http, back) -> http.onLogin(phone, password, back, 1));
        AuthManager.cacheAuth(RuntimeEnvironment.getApplication(), JSONObject.parseObject(reply, Auth.class));
        HttpCent.getUser();
    }

    protected static void signIn() {
        signIn(PHONE, PASSWORD);
    }

    /** Runs an HttpCent request and waits: the reply's data, or "error: " + its message. */
    protected static String call(java.util.function.BiConsumer<HttpCent, DataCallBack> request) {
        final String[] reply = new String[1];
        request.accept(HttpCent.getInstance(RuntimeEnvironment.getApplication()), new DataCallBack() {
            public void dataBack(Object result, int order) {
                reply[0] = (String) result;
            }

            public void errorBack(String error, int order) {
                reply[0] = "error: " + error;
            }

            public void finishBack() {
            }

            public void solve(String result) {
            }
        });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** Opens a screen as Android does (create, start, resume, visible). */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Signs in, opens the main screen and taps the tab (tv_tab_…) as the user does. */
    protected MainActivity tab(String phone, String password, int id) {
        signIn(phone, password);
        return openTab(id);
    }

    /** Opens the main screen and taps the tab, with the session as it stands. */
    protected MainActivity openTab(int id) {
        MainActivity main = open(MainActivity.class);
        click(main, id);
        return main;
    }

    protected MainActivity tab(int id) {
        return tab(PHONE, PASSWORD, id);
    }

    /** Leaves the screen with back as the user does: it finishes and is destroyed. */
    protected void back(Activity screen) {
        screen.onBackPressed();
        for (ActivityController<?> c : opened) {
            if (c.get() == screen) {
                c.pause().stop().destroy();
            }
        }
    }

    /** The screen that the activity started last; fails when it started none of that class. */
    protected static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the screen that the activity started, with the intent it used. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> screen) {
        return open(screen, started(from, screen));
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    protected static void click(Activity screen, int id) {
        click(screen.getWindow().getDecorView(), id);
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows of a PullToRefreshListView. */
    protected static ListAdapter rows(View list) {
        return ((PullToRefreshListView) list).getRefreshableView().getAdapter();
    }

    /** Waits until the list holds n rows (a header view counts) and gives its ListView. */
    protected static ListView waitRows(View list, int n) {
        ListView lv = ((PullToRefreshListView) list).getRefreshableView();
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
        return lv;
    }

    protected static View row(View list, int i) {
        return rows(list).getView(i, null, ((PullToRefreshListView) list).getRefreshableView());
    }

    /** The newest row of the server replacement's table. */
    protected static JSONObject last(String table) {
        JSONArray rows = StubServer.table(table);
        return rows.getJSONObject(rows.size() - 1);
    }

    /**
     * Runs the steps while the server replacement holds its replies back, as before they arrive;
     * the steps wait for no reply.
     */
    protected static <T> T beforeReplies(java.util.function.Supplier<T> steps) {
        synchronized (StubServer.class) {
            return steps.get();
        }
    }

    /** Opens the screen and pulls its list up before the first page has arrived, as a user may. */
    protected static <T extends Activity> T pullUpFirst(java.util.function.Supplier<T> open, int list) {
        return beforeReplies(() -> {
            T screen = open.get();
            drag(screen.findViewById(list), -3000);
            return screen;
        });
    }

    /** Drags a finger over the view as a user does: dy > 0 down, dy < 0 up, then lifts it. */
    protected static void drag(View view, float dy) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }
}
