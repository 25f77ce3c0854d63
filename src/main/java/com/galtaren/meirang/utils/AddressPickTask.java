/*
 * Runs as an AsyncTask. doInBackground saves the names passed to execute() and parses the asset
 * into provinces. onPostExecute, on the main thread, either reports failure or builds, preselects
 * and shows the AddressPicker with the callback as its pick listener. setCallback must be called
 * before execute(), since both outcomes call the callback.
 */
package com.galtaren.meirang.utils;

import android.app.Activity;
import android.os.AsyncTask;

import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.picker.AddressPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Loads the regions from the asset city.json off the main thread, then shows the address picker
 * with the province, city and county given to execute() preselected.
 */
public class AddressPickTask extends AsyncTask<String, Void, List<Province>> {
    private final Activity activity;
    private boolean hideProvince;
    private boolean hideCounty;
    private Callback callback;
    /**
     * The names to preselect; entries with no matching argument stay null.
     */
    private String[] selected = new String[3];

    public interface Callback extends AddressPicker.OnAddressPickListener {
        void onAddressInitFailed();
    }

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected List<Province> doInBackground(String... names) {
        // Up to three names are copied: extra ones are ignored and missing ones stay null, so
        // ("A", "B") leaves the county null.
        System.arraycopy(names, 0, selected, 0, Math.min(3, names.length));
        try (InputStream in = activity.getAssets().open("city.json")) {
            // The \A delimiter matches only the start of the input, so the single token read is
            // the whole file.
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return new Gson().fromJson(json, new TypeToken<List<Province>>() {
            }.getType());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    @Override
    protected void onPostExecute(List<Province> provinces) {
        if (provinces == null || provinces.isEmpty()) {
            callback.onAddressInitFailed();
            return;
        }
        AddressPicker picker = new AddressPicker(activity, provinces);
        // The hide flags are read only here, so they apply if set before onPostExecute runs.
        picker.setHideProvince(hideProvince);
        picker.setHideCounty(hideCounty);
        picker.setSelectedItem(selected[0], selected[1], selected[2]);
        picker.setOnAddressPickListener(callback);
        picker.show();
    }
}
