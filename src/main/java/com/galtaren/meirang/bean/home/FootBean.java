/*
 * Pairs a product and its creation time with three int ids, and parcels them so a FootBean can be
 * passed between Android components. The product is stored in a field named records but exposed
 * through getProduct and setProduct. writeToParcel writes uid, product, productId, createTime, id,
 * and the Parcel constructor reads them in that same order.
 */
package com.galtaren.meirang.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtaren.meirang.bean.order.CreateTimeBean;
import com.galtaren.meirang.bean.order.ProductBean;

public class FootBean implements Parcelable {
    private int uid;
    private ProductBean records;
    private int productId;
    private CreateTimeBean createTime;
    private int id;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public ProductBean  getProduct() {
        return records;
    }

    public void setProduct(ProductBean  records) {
        this.records = records;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public CreateTimeBean getCreateTime() {
        return createTime;
    }

    public void setCreateTime(CreateTimeBean createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        // writeParcelable stores the class name before the object, so a null product is written as
        // a null marker and later read back as null.
        dest.writeParcelable(this.records, flags);
        dest.writeInt(this.productId);
        dest.writeParcelable(this.createTime, flags);
        dest.writeInt(this.id);
    }

    public FootBean() {
    }

    protected FootBean(Parcel in) {
        this.uid = in.readInt();
        // The class loader of ProductBean lets readParcelable resolve the class name stored by
        // writeParcelable.
        this.records = in.readParcelable(ProductBean.class.getClassLoader());
        this.productId = in.readInt();
        this.createTime = in.readParcelable(CreateTimeBean.class.getClassLoader());
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<FootBean> CREATOR = new Parcelable.Creator<FootBean>() {
        @Override
        public FootBean createFromParcel(Parcel source) {
            return new FootBean(source);
        }

        @Override
        public FootBean[] newArray(int size) {
            return new FootBean[size];
        }
    };
}
