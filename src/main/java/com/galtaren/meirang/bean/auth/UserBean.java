/*
 * Holds a user's id, phone, nickname and avatar path and makes them Parcelable. A user can then be
 * passed alone or nested inside CommBean and GourmentBean parcels. writeToParcel and the Parcel
 * constructor share one field order, and CREATOR rebuilds instances for readParcelable.
 */
package com.galtaren.meirang.bean.auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user: the logged-in one, or the author of a post, comment or review.
 */
public class UserBean implements Parcelable {
    private int id;
    private String phone;
    private String nickname;
    private String headImg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, phone, nickname, headImg, and the Parcel constructor reads in that same
        // order; any new field must go into both places at the same position.
        dest.writeInt(this.id);
        dest.writeString(this.phone);
        dest.writeString(this.nickname);
        dest.writeString(this.headImg);
    }

    public UserBean() {
    }

    protected UserBean(Parcel in) {
        this.id = in.readInt();
        this.phone = in.readString();
        this.nickname = in.readString();
        this.headImg = in.readString();
    }

    /**
     * readParcelable finds this field by name through reflection, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
