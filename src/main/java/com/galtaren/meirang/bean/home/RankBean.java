/*
 * Holds one ranked user from forum/rank and lets it travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order: uid, num,
 * then user.
 */
package com.galtaren.meirang.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtaren.meirang.bean.auth.UserBean;

/**
 * A ranked user (forum/rank): num is the count of posts of the tab's kind.
 */
public class RankBean implements Parcelable {
    private int uid;
    private int num;
    private UserBean user;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeInt(this.num);
        // The nested UserBean is written together with its class name, which lets readParcelable
        // below rebuild it; a null user comes back as null.
        dest.writeParcelable(this.user, flags);
    }

    public RankBean() {
    }

    protected RankBean(Parcel in) {
        this.uid = in.readInt();
        this.num = in.readInt();
        // UserBean's class loader is passed so that the nested class can be found when the parcel
        // is read.
        this.user = in.readParcelable(UserBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<RankBean> CREATOR = new Parcelable.Creator<RankBean>() {
        @Override
        public RankBean createFromParcel(Parcel source) {
            return new RankBean(source);
        }

        @Override
        public RankBean[] newArray(int size) {
            return new RankBean[size];
        }
    };
}
