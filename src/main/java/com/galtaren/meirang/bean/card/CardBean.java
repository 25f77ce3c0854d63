/*
 * A membership card plan that can ride in an Intent. writeToParcel and the Parcel constructor
 * carry the id, price text, explanation, image path and selection flag in one fixed order. Because
 * the selection flag is parceled too, a card chosen on one screen arrives still marked on the
 * next.
 */
package com.galtaren.meirang.bean.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A membership card (card/month, card/quarter, card/year); check is the client-side selection.
 */
public class CardBean implements Parcelable {
    private int id;
    /**
     * Kept as text, so the price reaches the view exactly as it came in the reply, with no number
     * formatting.
     */
    private String amount;
    private String vipExplain;
    private String fruitImg;
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getVipExplain() {
        return vipExplain;
    }

    public void setVipExplain(String vipExplain) {
        this.vipExplain = vipExplain;
    }

    public String getFruitImg() {
        return fruitImg;
    }

    public void setFruitImg(String fruitImg) {
        this.fruitImg = fruitImg;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.amount);
        dest.writeString(this.vipExplain);
        dest.writeString(this.fruitImg);
        // The flag goes into the Parcel as a byte, 1 for true and 0 for false.
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
    }

    public CardBean() {
    }

    protected CardBean(Parcel in) {
        this.id = in.readInt();
        this.amount = in.readString();
        this.vipExplain = in.readString();
        this.fruitImg = in.readString();
        // Any non-zero byte reads back as true, which matches the 1 written for a checked card.
        this.check = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CardBean> CREATOR = new Parcelable.Creator<CardBean>() {
        @Override
        public CardBean createFromParcel(Parcel source) {
            return new CardBean(source);
        }

        @Override
        public CardBean[] newArray(int size) {
            return new CardBean[size];
        }
    };
}
