/*
 * A comment row that travels in parcels along with its two users. writeToParcel writes the id,
 * text and time, then nests user and replyUser through UserBean's own parceling, and the Parcel
 * constructor reads everything back in the same order. GourmentBean uses CREATOR to parcel its
 * list of these.
 */
package com.galtaren.meirang.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtaren.meirang.bean.auth.UserBean;

/**
 * A comment on a post. The app sends id as replyUid when the post's author answers it;
 * replyUser is the user answered (null for a plain comment).
 */
public class CommBean implements Parcelable {
    private int id;
    private String text;
    private String createTime;
    private UserBean user;
    private UserBean replyUser;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public UserBean getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(UserBean replyUser) {
        this.replyUser = replyUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.text);
        dest.writeString(this.createTime);
        // writeParcelable records the class name before the content, and a null marker when the
        // value is null, so a plain comment with no replyUser comes back with replyUser null.
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.replyUser, flags);
    }

    public CommBean() {
    }

    protected CommBean(Parcel in) {
        this.id = in.readInt();
        this.text = in.readString();
        this.createTime = in.readString();
        // UserBean's class loader is passed so the class name written earlier can be resolved;
        // both user fields must be read in the order they were written.
        this.user = in.readParcelable(UserBean.class.getClassLoader());
        this.replyUser = in.readParcelable(UserBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<CommBean> CREATOR = new Parcelable.Creator<CommBean>() {
        @Override
        public CommBean createFromParcel(Parcel source) {
            return new CommBean(source);
        }

        @Override
        public CommBean[] newArray(int size) {
            return new CommBean[size];
        }
    };
}
