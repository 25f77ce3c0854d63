package com.galtaren.meirang.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, so that all of them can be closed at once.
 */
public class AllActivitiesHolder {
    private static final List<Activity> ACTS = new ArrayList<>();

    public static void addAct(Activity activity) {
        ACTS.add(activity);
    }

    public static void removeAct(Activity activity) {
        ACTS.remove(activity);
    }

    public static void finishAllAct() {
        for (Activity activity : new ArrayList<>(ACTS)) {
            activity.finish();
        }
        ACTS.clear();
    }
}
