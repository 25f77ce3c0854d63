/*
 * Wraps a timestamp in milliseconds, which arrives under the key time, and parcels it along with
 * the order or message that holds it.
 */
package com.galtaren.meirang.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A time as {"time": milliseconds}.
 */
public class CreateTimeBean implements Parcelable {
    /**
     * A long is needed because epoch milliseconds passed 2,147,483,647 within the first month of
     * 1970, so an int would overflow.
     */
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.time);
    }

    public CreateTimeBean() {
    }

    protected CreateTimeBean(Parcel in) {
        this.time = in.readLong();
    }

    public static final Parcelable.Creator<CreateTimeBean> CREATOR = new Parcelable.Creator<CreateTimeBean>() {
        @Override
        public CreateTimeBean createFromParcel(Parcel source) {
            return new CreateTimeBean(source);
        }

        @Override
        public CreateTimeBean[] newArray(int size) {
            return new CreateTimeBean[size];
        }
    };
}
