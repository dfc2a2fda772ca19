/*
 * Holds two ints, num1 and num2, and implements Parcelable. writeToParcel writes num1 and then
 * num2, and the Parcel constructor used by CREATOR reads them back in that order.
 */
package com.fenletia.common.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RESPMaterialBehaviorEntity implements Parcelable {

    private int num1;
    private int num2;

    public int getNum1() {
        return num1;
    }

    public void setNum1(int num1) {
        this.num1 = num1;
    }

    public int getNum2() {
        return num2;
    }

    public void setNum2(int num2) {
        this.num2 = num2;
    }

    /**
     * This is the only constructor. Because both fields are ints, swapping the two reads would not
     * fail but would silently exchange num1 and num2.
     */
    protected RESPMaterialBehaviorEntity(Parcel in) {
        num1 = in.readInt();
        num2 = in.readInt();
    }

    public static final Creator<RESPMaterialBehaviorEntity> CREATOR = new Creator<RESPMaterialBehaviorEntity>() {
        @Override
        public RESPMaterialBehaviorEntity createFromParcel(Parcel in) {
            return new RESPMaterialBehaviorEntity(in);
        }

        @Override
        public RESPMaterialBehaviorEntity[] newArray(int size) {
            return new RESPMaterialBehaviorEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.num1);
        dest.writeInt(this.num2);
    }
}
