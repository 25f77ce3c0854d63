/*
 * Carries invite counts, amounts and a QR code value, and can travel either by Java serialization
 * or as an Android Parcelable. writeToParcel and the Parcel constructor move the nine fields in
 * one fixed order, and CREATOR hands each incoming Parcel to that constructor, so the write and
 * read sequences must stay in step.
 */
package com.galtaren.meirang.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class QRCode implements Serializable, Parcelable {
    /**
     * Kept as a String while the per-level counts below are ints, so it goes through writeString
     * and may be null.
     */
    private String INVITE_COUNT;
    private int INVITE_COUNT_THREE_LEVEL;
    private String GET_AMOUNT;
    private double AMOUNT_TWO_LEVEL;
    private double AMOUNT_THREE_LEVEL;
    private String QR_CODE_VALUE;
    private int INVITE_COUNT_TWO_LEVEL;
    private int INVITE_COUNT_ONE_LEVEL;
    private double AMOUNT_ONE_LEVEL;

    public String getINVITE_COUNT() {
        return INVITE_COUNT;
    }

    public void setINVITE_COUNT(String INVITE_COUNT) {
        this.INVITE_COUNT = INVITE_COUNT;
    }

    public int getINVITE_COUNT_THREE_LEVEL() {
        return INVITE_COUNT_THREE_LEVEL;
    }

    public void setINVITE_COUNT_THREE_LEVEL(int INVITE_COUNT_THREE_LEVEL) {
        this.INVITE_COUNT_THREE_LEVEL = INVITE_COUNT_THREE_LEVEL;
    }

    public String getGET_AMOUNT() {
        return GET_AMOUNT;
    }

    public void setGET_AMOUNT(String GET_AMOUNT) {
        this.GET_AMOUNT = GET_AMOUNT;
    }

    public double getAMOUNT_TWO_LEVEL() {
        return AMOUNT_TWO_LEVEL;
    }

    public void setAMOUNT_TWO_LEVEL(double AMOUNT_TWO_LEVEL) {
        this.AMOUNT_TWO_LEVEL = AMOUNT_TWO_LEVEL;
    }

    public double getAMOUNT_THREE_LEVEL() {
        return AMOUNT_THREE_LEVEL;
    }

    public void setAMOUNT_THREE_LEVEL(double AMOUNT_THREE_LEVEL) {
        this.AMOUNT_THREE_LEVEL = AMOUNT_THREE_LEVEL;
    }

    public String getQR_CODE_VALUE() {
        return QR_CODE_VALUE;
    }

    public void setQR_CODE_VALUE(String QR_CODE_VALUE) {
        this.QR_CODE_VALUE = QR_CODE_VALUE;
    }

    public int getINVITE_COUNT_TWO_LEVEL() {
        return INVITE_COUNT_TWO_LEVEL;
    }

    public void setINVITE_COUNT_TWO_LEVEL(int INVITE_COUNT_TWO_LEVEL) {
        this.INVITE_COUNT_TWO_LEVEL = INVITE_COUNT_TWO_LEVEL;
    }

    public int getINVITE_COUNT_ONE_LEVEL() {
        return INVITE_COUNT_ONE_LEVEL;
    }

    public void setINVITE_COUNT_ONE_LEVEL(int INVITE_COUNT_ONE_LEVEL) {
        this.INVITE_COUNT_ONE_LEVEL = INVITE_COUNT_ONE_LEVEL;
    }

    public double getAMOUNT_ONE_LEVEL() {
        return AMOUNT_ONE_LEVEL;
    }

    public void setAMOUNT_ONE_LEVEL(double AMOUNT_ONE_LEVEL) {
        this.AMOUNT_ONE_LEVEL = AMOUNT_ONE_LEVEL;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out as String, int, String, double, double, String, int, int, double, and the
        // constructor reads them in exactly this sequence. Moving or adding a field here without
        // the same change there would make each later read take bytes meant for another field.
        dest.writeString(this.INVITE_COUNT);
        dest.writeInt(this.INVITE_COUNT_THREE_LEVEL);
        dest.writeString(this.GET_AMOUNT);
        dest.writeDouble(this.AMOUNT_TWO_LEVEL);
        dest.writeDouble(this.AMOUNT_THREE_LEVEL);
        dest.writeString(this.QR_CODE_VALUE);
        dest.writeInt(this.INVITE_COUNT_TWO_LEVEL);
        dest.writeInt(this.INVITE_COUNT_ONE_LEVEL);
        dest.writeDouble(this.AMOUNT_ONE_LEVEL);
    }

    /**
     * Used when the object is filled through its setters rather than from a Parcel; numbers start
     * at 0 and strings at null.
     */
    public QRCode() {
    }

    /**
     * Rebuilds an instance in the order writeToParcel wrote it; a String written as null comes
     * back as null from readString.
     */
    protected QRCode(Parcel in) {
        this.INVITE_COUNT = in.readString();
        this.INVITE_COUNT_THREE_LEVEL = in.readInt();
        this.GET_AMOUNT = in.readString();
        this.AMOUNT_TWO_LEVEL = in.readDouble();
        this.AMOUNT_THREE_LEVEL = in.readDouble();
        this.QR_CODE_VALUE = in.readString();
        this.INVITE_COUNT_TWO_LEVEL = in.readInt();
        this.INVITE_COUNT_ONE_LEVEL = in.readInt();
        this.AMOUNT_ONE_LEVEL = in.readDouble();
    }

    /**
     * Parcelable needs this so Android can recreate QRCode objects and arrays of them when
     * unparcelling.
     */
    public static final Parcelable.Creator<QRCode> CREATOR = new Parcelable.Creator<QRCode>() {
        @Override
        public QRCode createFromParcel(Parcel source) {
            return new QRCode(source);
        }

        @Override
        public QRCode[] newArray(int size) {
            return new QRCode[size];
        }
    };
}
