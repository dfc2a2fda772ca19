/*
 * Carries one class node with its nested TypeList entries. Fastjson reads and writes it through
 * its getters and setters, and Android passes it between components as a Parcelable. A local
 * checked flag sits beside the server fields; it is kept out of JSON output but still travels in
 * the Parcel. writeToParcel and the Parcel constructor must handle fields in the same order. The
 * nested list is written and rebuilt through TypeList.CREATOR, so TypeList's own write and read
 * order must also match.
 */
package com.fenletia.mall.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GoodsHomeClassBean implements Parcelable {

    /**
     * Local selection flag that the annotation on isChecked excludes from JSON output, yet it is
     * the first value written into the Parcel.
     */
    private boolean mChecked;

    private String id;
    private int isMyself;
    private int level;
    private boolean show;
    private String typeName;
    private List<TypeList> typeList;

    /**
     * serialize = false makes fastjson omit a checked key when this bean is turned into JSON.
     */
    @JSONField(serialize = false)
    public boolean isChecked() {
        return mChecked;
    }

    @JSONField(serialize = false)
    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsMyself() {
        return isMyself;
    }

    public void setIsMyself(int isMyself) {
        this.isMyself = isMyself;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public List<TypeList> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeList> typeList) {
        this.typeList = typeList;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Child entry of the class node; its Parcel form holds id, level, show and typeName in that
     * order.
     */
    public static class TypeList implements Parcelable {
        private String id;
        private int level;
        private boolean show;
        private String typeName;
        /**
         * Neither writeToParcel nor the Parcel constructor touches this flag, so a TypeList
         * rebuilt from a Parcel always has it false.
         */
        private boolean mTitle;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public boolean isTitle() {
            return mTitle;
        }

        public void setTitle(boolean title) {
            mTitle = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeInt(this.level);
            // The boolean goes in as one byte, 1 or 0, and the reader treats any non-zero byte as
            // true.
            dest.writeByte(this.show ? (byte) 1 : (byte) 0);
            dest.writeString(this.typeName);
        }

        public TypeList() {
        }

        /**
         * Reads in exactly the write order of writeToParcel; reordering either side shifts every
         * later field.
         */
        public TypeList(Parcel in) {
            this.id = in.readString();
            this.level = in.readInt();
            this.show = in.readByte() != 0;
            this.typeName = in.readString();
        }

        public static final Creator<TypeList> CREATOR = new Creator<TypeList>() {
            @Override
            public TypeList createFromParcel(Parcel source) {
                return new TypeList(source);
            }

            @Override
            public TypeList[] newArray(int size) {
                return new TypeList[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeBoolean and readBoolean exist only from Android API level 29, so this path
        // needs that level at runtime.
        dest.writeBoolean(this.mChecked);
        dest.writeString(this.id);
        dest.writeInt(this.isMyself);
        dest.writeInt(this.level);
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
        dest.writeString(this.typeName);
        // TypeList.writeToParcel flattens each element, and the constructor rebuilds them with
        // TypeList.CREATOR.
        dest.writeTypedList(this.typeList);
    }

    /**
     * Mirrors writeToParcel field for field: checked, id, isMyself, level, show, typeName, then
     * the typed list.
     */
    protected GoodsHomeClassBean(Parcel in) {
        this.mChecked = in.readBoolean();
        this.id = in.readString();
        this.isMyself = in.readInt();
        this.level = in.readInt();
        this.show = in.readByte() != 0;
        this.typeName = in.readString();
        this.typeList = in.createTypedArrayList(TypeList.CREATOR);
    }

    public static final Creator<GoodsHomeClassBean> CREATOR = new Creator<GoodsHomeClassBean>() {
        @Override
        public GoodsHomeClassBean createFromParcel(Parcel source) {
            return new GoodsHomeClassBean(source);
        }

        @Override
        public GoodsHomeClassBean[] newArray(int size) {
            return new GoodsHomeClassBean[size];
        }
    };
}
