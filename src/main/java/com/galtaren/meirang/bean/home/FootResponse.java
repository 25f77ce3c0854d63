/*
 * Wraps a list of FootBean entries as a Parcelable. writeToParcel writes only the records list
 * declared in this class, and the Parcel constructor rebuilds it element by element through
 * FootBean.CREATOR.
 */
package com.galtaren.meirang.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtaren.meirang.bean.DataList;

import java.util.List;

public class FootResponse extends DataList<FootBean> implements Parcelable {

    private List<FootBean> records;

    public List<FootBean> getRecords() {
        return records;
    }

    public void setRecords(List<FootBean> records) {
        this.records = records;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.records);
    }

    public FootResponse() {
    }

    protected FootResponse(Parcel in) {
        // Each element comes from FootBean's Parcel constructor, so its read order must match
        // FootBean.writeToParcel; a list written as null is returned as null.
        this.records = in.createTypedArrayList(FootBean.CREATOR);
    }

    public static final Parcelable.Creator<FootResponse> CREATOR = new Parcelable.Creator<FootResponse>() {
        @Override
        public FootResponse createFromParcel(Parcel source) {
            return new FootResponse(source);
        }

        @Override
        public FootResponse[] newArray(int size) {
            return new FootResponse[size];
        }
    };
}
