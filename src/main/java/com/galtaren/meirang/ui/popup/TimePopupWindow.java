/*
 * Builds a popup with two lists, days and hours, each backed by its own adapter. Tapping a day
 * only stores it in day. Tapping an hour dismisses the popup and sends the stored day and the hour
 * to the listener set through setAdapterClickListene.
 */
package com.galtaren.meirang.ui.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galtaren.meirang.R;
import com.galtaren.meirang.ui.adapter.TabHourAdapter;
import com.galtaren.meirang.ui.adapter.TabStringAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.galtaren.meirang.utils.MyTimeUtils.getNowTimeMillis;
import static com.galtaren.meirang.utils.MyTimeUtils.getOneDayTimeMills;

/**
 * Delivery time picker: one of the next three days, then an hour from 09:00 to 20:00. The
 * picked time ("yyyy-MM-dd HH:mm") goes to the listener and the popup closes.
 */
public class TimePopupWindow extends PopupWindow {
    private PopupWindowClickListener listener;
    /**
     * The day last tapped; it starts as the first list entry, so picking only an hour still gives
     * a full time.
     */
    private String day;

    public interface PopupWindowClickListener {
        void onClick(String time);
    }

    public TimePopupWindow(Activity activity) {
        // The last argument makes the popup focusable, so it takes input while it is shown.
        super(activity.getLayoutInflater().inflate(R.layout.layout_time_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final List<String> days = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // i starts at 1, so today is left out: the days are today plus one, two and three days.
        for (int i = 1; i <= 3; i++) {
            days.add(format.format(getNowTimeMillis() + i * getOneDayTimeMills()));
        }
        day = days.get(0);
        List<String> hours = new ArrayList<>();
        for (int h = 9; h <= 20; h++) {
            // %02d pads to two digits, so 9 gives "09:00"; the loop yields 12 hours, from 09:00 to
            // 20:00.
            hours.add(String.format(Locale.US, "%02d:00", h));
        }
        View content = getContentView();
        TabStringAdapter dayAdapter = new TabStringAdapter(activity, days);
        dayAdapter.setAdapterClickListener(new TabStringAdapter.AdapterClickListener() {
            @Override
            public void onClick(int position) {
                day = days.get(position);
            }
        });
        ((ListView) content.findViewById(R.id.time_day)).setAdapter(dayAdapter);
        TabHourAdapter hourAdapter = new TabHourAdapter(activity, hours);
        hourAdapter.setAdapterClickListener(new TabHourAdapter.AdapterClickListener() {
            @Override
            public void onClick(String hour) {
                // The popup closes before the listener runs; with no listener set, the pick only
                // closes it.
                dismiss();
                if (listener != null) {
                    listener.onClick(day + " " + hour);
                }
            }
        });
        ((ListView) content.findViewById(R.id.time_hour)).setAdapter(hourAdapter);
        // Outside touches together with a background drawable let a tap outside close the popup.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setAdapterClickListene(PopupWindowClickListener listener) {
        this.listener = listener;
    }
}
