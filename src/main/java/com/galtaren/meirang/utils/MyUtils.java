/*
 * Stateless helpers used across the screens. The paging helpers work together. A screen's pull
 * listener loads a page and hands it to findPage, which closes the refresh, fills or extends the
 * adapter, and returns the page stamped with the page number just loaded. pageHasNext then decides
 * from the record count whether another pull up may load more. The remaining helpers format money,
 * convert dp to pixels, show toasts, run the SMS countdown, split and join comma lists, save
 * bitmaps and start screens, adding the new-task flag when the context is not an Activity.
 */
package com.galtaren.meirang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.bean.DataList;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import me.iwf.photopicker.PhotoPicker;

/**
 * Small helpers shared by the screens: paging lists, money text, sizes, toasts, screen changes.
 */
public class MyUtils {

    /**
     * Always prints two decimals, using the US locale so the decimal mark is a dot: 12.5 gives
     * ¥12.50. The context is not used.
     */
    public static String getMoney(Context context, double money) {
        return String.format(Locale.US, "¥%.2f", money);
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, plus
     * 0.5 gives 28 px.
     */
    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void mToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void log(Context context, String msg) {
        // The tag is the caller's class name, and String.valueOf turns a null message into the
        // text "null".
        Log.d(context.getClass().getSimpleName(), String.valueOf(msg));
    }

    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // When nothing has focus, the decor view's window token is used so the keyboard can still
        // be hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 60 s SMS countdown on the "get code" view; start() it once the code has been sent. */
    public static CountDownTimer getTimeCount(final TextView view) {
        // Runs 60,000 ms in 1,000 ms steps. While ticking, the view stays disabled and shows the
        // whole seconds left, for example "59s".
        return new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setEnabled(false);
                view.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                view.setEnabled(true);
                view.setText("重新获取");
            }
        };
    }

    /** Gives each tab of the indicator strip the side margins left/right (dp). */
    public static void setTabLine(Context context, TabLayout tab, int left, int right) {
        // Treats the TabLayout's first child as the strip that holds the tab views.
        ViewGroup strip = (ViewGroup) tab.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            // Zero width with weight 1 makes all tabs share the strip width evenly. Each tab's
            // padding is then cleared, so only the dp margins space the tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = dip2px(context, left);
            params.rightMargin = dip2px(context, right);
            child.setPadding(0, 0, 0, 0);
            child.setLayoutParams(params);
        }
        strip.requestLayout();
    }

    /** "a,b" gives [a, b]; null or "" gives an empty list. */
    public static List<String> getListStringSplitValue(String value) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(value)) {
            // String.split drops trailing empty pieces, so "a,b," gives [a, b], while ",a" keeps a
            // leading empty string.
            list.addAll(Arrays.asList(value.split(",")));
        }
        return list;
    }

    public static String getStringSplitValue(List<String> list) {
        // The inverse of the split: [a, b] gives "a,b", and an empty list gives an empty string.
        return TextUtils.join(",", list);
    }

    public static void startPhotoPicker(Activity activity, int maxCount, int requestCode) {
        PhotoPicker.builder().setPhotoCount(maxCount).setShowCamera(true).start(activity, requestCode);
    }

    /** Writes the bitmap as PNG to filesDir + "/meirang" + fileName. */
    public static void saveVideoBitmap(Context context, String fileName, Bitmap bitmap) {
        // fileName is appended right after "/meirang" with no separator. "/a.png" gives
        // filesDir/meirang/a.png, but "a.png" gives filesDir/meiranga.png. Any failure, such as a
        // missing directory, is only logged.
        try (FileOutputStream out = new FileOutputStream(context.getFilesDir().getAbsolutePath() + "/meirang" + fileName)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Log.e("MyUtils", "saveVideoBitmap", e);
        }
    }

    public static void initListView(PullToRefreshListView list, BaseAdapter adapter, PullToRefreshBase.OnRefreshListener2 listener) {
        // BOTH turns on pull-down for a refresh and pull-up for the next page. Both directions
        // report to the one OnRefreshListener2.
        list.setMode(PullToRefreshBase.Mode.BOTH);
        list.setOnRefreshListener(listener);
        list.setAdapter(adapter);
    }

    public static void initListViewFragment(PullToRefreshListView list, BaseAdapter adapter, PullToRefreshBase.OnRefreshListener2 listener) {
        initListView(list, adapter, listener);
    }

    public static DataList findPage(DataList old, int pageNo, int pageSize, PullToRefreshListView list, SimpleBaseAdapter adapter, DataList page) {
        // No skip, so page 1 shows every record.
        return findPage(old, pageNo, pageSize, list, adapter, page, 0);
    }

    /**
     * Shows one page: page 1 replaces the rows (less the first skip records, which the screen
     * shows elsewhere), later pages append. The result counts the pages loaded, so its
     * getPages() + 1 is the next page.
     */
    public static DataList findPage(DataList old, int pageNo, int pageSize, PullToRefreshListView list, SimpleBaseAdapter adapter, DataList page, int skip) {
        // Closed first, even for a null page, so a failed load does not leave the list spinning.
        closeRefresh(list);
        if (page == null) {
            // A null page keeps the previous state, so the caller's page count does not move.
            return old;
        }
        // A missing record list counts as empty, so page 1 then clears the rows.
        List records = page.getRecords() == null ? new ArrayList() : page.getRecords();
        if (pageNo <= 1) {
            // Math.min keeps subList in range. With 10 records and skip 2, records 3 to 10 are
            // shown; with skip 2 and a single record, nothing is shown instead of an exception
            // being thrown.
            adapter.setData(records.subList(Math.min(skip, records.size()), records.size()));
        } else {
            adapter.addData(records);
        }
        // Stores the normalised list, so later reads of getRecords() never return null.
        page.setRecords(records);
        // Overwrites the server's page value with the page number just loaded. The caller adds 1
        // to this number for the next request.
        page.setPages(pageNo);
        return page;
    }

    /** More rows can follow only when the last page was full; otherwise the refresh closes. */
    public static boolean pageHasNext(DataList page, int pageSize, PullToRefreshListView list) {
        // A short page ends paging. With pageSize 10, a page of 10 records allows another pull,
        // while 9 records or a null page does not.
        boolean next = page != null && page.getRecords() != null && page.getRecords().size() >= pageSize;
        if (!next) {
            // Closing here stops the pull-up header from spinning when no request will follow.
            closeRefresh(list);
        }
        return next;
    }

    /**
     * Posting to the main looper lets a caller on any thread close the refresh; onRefreshComplete
     * then runs on the UI thread.
     */
    public static void closeRefresh(final PullToRefreshBase view) {
        // Posted: completing inside the pull callback itself would not reset the header.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                view.onRefreshComplete();
            }
        });
    }

    public static void closeScrRefresh(PullToRefreshBase view) {
        closeRefresh(view);
    }

    public static void openActivity(Context context, Class<?> pClass, Bundle bundle) {
        start(context, new Intent(context, pClass).putExtras(bundle));
    }

    public static void openActivity(Context context, Class<?> pClass, Parcelable data) {
        start(context, new Intent(context, pClass).putExtra("", data));
    }

    private static void start(Context context, Intent intent) {
        // A non-Activity context has no task to launch into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
