/*
 * Holds the order the server created on commit: its id, order number, total price and the amount
 * actually to pay. It is parcelled so it can be handed to another component.
 */
package com.galtaren.meirang.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The created order (order/commit, order/shopping_car/commit): price is the total, favorablePrice the amount to pay.
 */
public class CommitResult implements Parcelable {
    private int id;
    private String orderNo;
    /**
     * Both amounts are doubles. With a price of 100.0 and a favorablePrice of 85.0, the user pays
     * 85.0.
     */
    private double price;
    private double favorablePrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getFavorablePrice() {
        return favorablePrice;
    }

    public void setFavorablePrice(double favorablePrice) {
        this.favorablePrice = favorablePrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written as int, string, double, double, and the Parcel constructor reads
        // the same sequence. Reading the two doubles in swapped order would exchange the total and
        // the amount to pay with no error.
        dest.writeInt(this.id);
        dest.writeString(this.orderNo);
        dest.writeDouble(this.price);
        dest.writeDouble(this.favorablePrice);
    }

    public CommitResult() {
    }

    protected CommitResult(Parcel in) {
        this.id = in.readInt();
        this.orderNo = in.readString();
        this.price = in.readDouble();
        this.favorablePrice = in.readDouble();
    }

    public static final Parcelable.Creator<CommitResult> CREATOR = new Parcelable.Creator<CommitResult>() {
        @Override
        public CommitResult createFromParcel(Parcel source) {
            return new CommitResult(source);
        }

        @Override
        public CommitResult[] newArray(int size) {
            return new CommitResult[size];
        }
    };
}
