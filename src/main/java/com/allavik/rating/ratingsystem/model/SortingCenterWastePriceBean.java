/*
 * Holds the parsed price list as data.list of categories, each with its child items. ChildBean
 * alone is Parcelable: it writes and reads its four fields in the same order, so an item,
 * including the weight entered for it, can be passed inside an Intent or Bundle.
 */
package com.allavik.rating.ratingsystem.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Waste price list: categories (ListBean) with their items (ChildBean) and prices.
 */
public class SortingCenterWastePriceBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The category list is returned as stored, so changes made through it are seen by every holder
     * of this bean.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Category id is an int, while item prices are text.
             */
            private int id;
            private String name;
            private List<ChildBean> child;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returns this list itself, so setWasteCount on an item taken from it changes the item
             * inside this bean too.
             */
            public List<ChildBean> getChild() {
                return child;
            }

            public void setChild(List<ChildBean> child) {
                this.child = child;
            }

            /**
             * One waste item. wasteCount is not sent by the server: it is the weight the user
             * entered (-1 empty, 0 reset), and it travels with the item as a Parcelable.
             */
            public static class ChildBean implements Parcelable {

                private int id;
                private String name;
                /**
                 * The price is kept as text, as sent; nothing here parses it.
                 */
                private String sorting_default_price;
                /**
                 * A primitive float, so a new ChildBean() starts at 0, and a weight such as 2.5
                 * survives writeFloat and readFloat unchanged.
                 */
                private float wasteCount;

                public ChildBean() {
                }

                /**
                 * Reads id, name, sorting_default_price and wasteCount in exactly the order
                 * writeToParcel writes them; a new field must go in at the same place in both, or
                 * each later value is read into the wrong field.
                 */
                protected ChildBean(Parcel in) {
                    id = in.readInt();
                    name = in.readString();
                    sorting_default_price = in.readString();
                    wasteCount = in.readFloat();
                }

                /**
                 * Android looks up this public static field named CREATOR by reflection to rebuild
                 * a ChildBean from a Parcel, so it must keep that name.
                 */
                public static final Creator<ChildBean> CREATOR = new Creator<ChildBean>() {
                    @Override
                    public ChildBean createFromParcel(Parcel in) {
                        return new ChildBean(in);
                    }

                    @Override
                    public ChildBean[] newArray(int size) {
                        // Returns an array of the given size filled with nulls, as
                        // Parcelable.Creator expects.
                        return new ChildBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    // 0 because a ChildBean writes no file descriptors into the Parcel.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(id);
                    dest.writeString(name);
                    dest.writeString(sorting_default_price);
                    dest.writeFloat(wasteCount);
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getSorting_default_price() {
                    return sorting_default_price;
                }

                public void setSorting_default_price(String sorting_default_price) {
                    this.sorting_default_price = sorting_default_price;
                }

                public float getWasteCount() {
                    return wasteCount;
                }

                public void setWasteCount(float wasteCount) {
                    this.wasteCount = wasteCount;
                }
            }
        }
    }
}
