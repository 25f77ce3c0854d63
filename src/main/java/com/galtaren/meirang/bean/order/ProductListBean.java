/*
 * Holds one product line of an order (its product id, name, logo image, paid price and quantity)
 * and parcels it as an element of an order's typed product list.
 */
package com.galtaren.meirang.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A line of an order.
 */
public class ProductListBean implements Parcelable {
    private int productId;
    private String name;
    private String logImg;
    /**
     * pPrice and num are stored separately, and no line total is computed in this class.
     */
    private double pPrice;
    private int num;

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogImg() {
        return logImg;
    }

    public void setLogImg(String logImg) {
        this.logImg = logImg;
    }

    public double getPPrice() {
        return pPrice;
    }

    public void setPPrice(double pPrice) {
        this.pPrice = pPrice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields go out as int, string, string, double, int, and the Parcel constructor reads
        // that same sequence. Because OrderListBean writes these lines through writeTypedList, no
        // class name comes before each element.
        dest.writeInt(this.productId);
        dest.writeString(this.name);
        dest.writeString(this.logImg);
        dest.writeDouble(this.pPrice);
        dest.writeInt(this.num);
    }

    public ProductListBean() {
    }

    protected ProductListBean(Parcel in) {
        this.productId = in.readInt();
        this.name = in.readString();
        this.logImg = in.readString();
        this.pPrice = in.readDouble();
        this.num = in.readInt();
    }

    public static final Parcelable.Creator<ProductListBean> CREATOR = new Parcelable.Creator<ProductListBean>() {
        @Override
        public ProductListBean createFromParcel(Parcel source) {
            return new ProductListBean(source);
        }

        @Override
        public ProductListBean[] newArray(int size) {
            return new ProductListBean[size];
        }
    };
}
