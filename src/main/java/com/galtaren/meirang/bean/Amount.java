/*
 * A money-log row that can travel between screens in an Intent. writeToParcel and the Parcel
 * constructor move its four fields in one fixed order, and CREATOR rebuilds rows from that stream.
 */
package com.galtaren.meirang.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the money log (money/log records).
 */
public class Amount implements Parcelable {
    private int id;
    private double amount;
    private String explain;
    private String createTime;

    public void setId(int id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as id, amount, explain, createTime; the Parcel constructor must read them back
        // in exactly this order, or values land in the wrong fields.
        dest.writeInt(this.id);
        dest.writeDouble(this.amount);
        dest.writeString(this.explain);
        dest.writeString(this.createTime);
    }

    public Amount() {
    }

    protected Amount(Parcel in) {
        this.id = in.readInt();
        this.amount = in.readDouble();
        this.explain = in.readString();
        this.createTime = in.readString();
    }

    /**
     * The Parcel framework looks this static field up by name to rebuild single Amount objects and
     * arrays of them.
     */
    public static final Parcelable.Creator<Amount> CREATOR = new Parcelable.Creator<Amount>() {
        @Override
        public Amount createFromParcel(Parcel source) {
            return new Amount(source);
        }

        @Override
        public Amount[] newArray(int size) {
            return new Amount[size];
        }
    };
}
