/*
 * Holds one page of ProductBean records together with its paging and sort settings, and parcels
 * all thirteen fields so the page can be passed between Android components. The class declares no
 * accessors of its own, and the Parcel constructor reads the fields back in the same order
 * writeToParcel writes them.
 */
package com.galtaren.meirang.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtaren.meirang.bean.DataList;

import java.util.List;

public class ProductResponse extends DataList<ProductBean> implements Parcelable {

    private String orderByField;
    private boolean openSort;
    private int offset;
    private int offsetCurrent;
    private boolean searchCount;
    private boolean asc;
    private String condition;
    private int current;
    private int total;
    private int pages;
    private int size;
    private int limit;
    private List<ProductBean> records;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderByField);
        // Each boolean is stored as one byte, 1 for true and 0 for false, and the constructor
        // treats any nonzero byte as true.
        dest.writeByte(this.openSort ? (byte) 1 : (byte) 0);
        dest.writeInt(this.offset);
        dest.writeInt(this.offsetCurrent);
        dest.writeByte(this.searchCount ? (byte) 1 : (byte) 0);
        dest.writeByte(this.asc ? (byte) 1 : (byte) 0);
        dest.writeString(this.condition);
        dest.writeInt(this.current);
        dest.writeInt(this.total);
        dest.writeInt(this.pages);
        dest.writeInt(this.size);
        dest.writeInt(this.limit);
        // The list is written last, so the constructor must read it after the twelve scalar
        // fields; reading in any other order shifts every later value.
        dest.writeTypedList(this.records);
    }

    public ProductResponse() {
    }

    protected ProductResponse(Parcel in) {
        this.orderByField = in.readString();
        this.openSort = in.readByte() != 0;
        this.offset = in.readInt();
        this.offsetCurrent = in.readInt();
        this.searchCount = in.readByte() != 0;
        this.asc = in.readByte() != 0;
        this.condition = in.readString();
        this.current = in.readInt();
        this.total = in.readInt();
        this.pages = in.readInt();
        this.size = in.readInt();
        this.limit = in.readInt();
        // Elements are rebuilt with ProductBean.CREATOR, and a list written as null comes back as
        // null.
        this.records = in.createTypedArrayList(ProductBean.CREATOR);
    }

    public static final Parcelable.Creator<ProductResponse> CREATOR = new Parcelable.Creator<ProductResponse>() {
        @Override
        public ProductResponse createFromParcel(Parcel source) {
            return new ProductResponse(source);
        }

        @Override
        public ProductResponse[] newArray(int size) {
            return new ProductResponse[size];
        }
    };
}
