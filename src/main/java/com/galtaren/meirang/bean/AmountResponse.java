/*
 * Holds a list of Amount records and makes it a Parcelable so it can be passed between Android
 * components. writeToParcel writes only the records field declared here, and the Parcel
 * constructor rebuilds that list element by element through Amount.CREATOR.
 */
package com.galtaren.meirang.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AmountResponse extends DataList<Amount> implements Parcelable {

    private List<Amount> records;
    public List<Amount> getRecords() {
        return records;
    }

    public void setRecords(List<Amount> records) {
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

    public AmountResponse() {
    }

    protected AmountResponse(Parcel in) {
        // A list written as null by writeTypedList is read back as null here, not as an empty
        // list.
        this.records = in.createTypedArrayList(Amount.CREATOR);
    }

    public static final Parcelable.Creator<AmountResponse> CREATOR = new Parcelable.Creator<AmountResponse>() {
        @Override
        public AmountResponse createFromParcel(Parcel source) {
            return new AmountResponse(source);
        }

        @Override
        public AmountResponse[] newArray(int size) {
            return new AmountResponse[size];
        }
    };
}
