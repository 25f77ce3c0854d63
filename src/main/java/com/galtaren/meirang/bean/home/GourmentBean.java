/*
 * A food post that can be handed to another screen whole. writeToParcel and the Parcel constructor
 * move the scalar fields, the author as a nested UserBean and the latest comments as a typed list
 * of CommBean, all in one shared order. The nested parts use the parceling of UserBean and
 * CommBean, so a change to either class changes what this one writes.
 */
package com.galtaren.meirang.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtaren.meirang.bean.auth.UserBean;

import java.util.List;

/**
 * A food post (forum/list). imgs is a comma list of relative paths, or one ".mp4" path with av its
 * thumbnail; comment holds the latest comments.
 */
public class GourmentBean implements Parcelable {
    private int id;
    private String text;
    private String imgs;
    /**
     * Meaningful only when imgs holds a video path.
     */
    private String av;
    private String createTime;
    private UserBean user;
    private List<CommBean> comment;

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

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getAv() {
        return av;
    }

    public void setAv(String av) {
        this.av = av;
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

    public List<CommBean> getComment() {
        return comment;
    }

    public void setComment(List<CommBean> comment) {
        this.comment = comment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.text);
        dest.writeString(this.imgs);
        dest.writeString(this.av);
        dest.writeString(this.createTime);
        dest.writeParcelable(this.user, flags);
        // writeTypedList writes the count and then each CommBean without its class name; a null
        // list is written as -1, which createTypedArrayList turns back into null.
        dest.writeTypedList(this.comment);
    }

    public GourmentBean() {
    }

    protected GourmentBean(Parcel in) {
        this.id = in.readInt();
        this.text = in.readString();
        this.imgs = in.readString();
        this.av = in.readString();
        this.createTime = in.readString();
        this.user = in.readParcelable(UserBean.class.getClassLoader());
        // CommBean.CREATOR builds each element, so the list needs no class loader; it is read last
        // because it was written last.
        this.comment = in.createTypedArrayList(CommBean.CREATOR);
    }

    public static final Parcelable.Creator<GourmentBean> CREATOR = new Parcelable.Creator<GourmentBean>() {
        @Override
        public GourmentBean createFromParcel(Parcel source) {
            return new GourmentBean(source);
        }

        @Override
        public GourmentBean[] newArray(int size) {
            return new GourmentBean[size];
        }
    };
}
