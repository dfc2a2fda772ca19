/*
 * Carries one search history entry as a single string and passes it between Android components by
 * Parcel. CREATOR builds instances through the protected Parcel constructor, which reads back the
 * one string that writeToParcel writes.
 */
package com.fenletia.apsara.svideo.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RESPSearchHistoryEntity implements Parcelable {
    public static final Creator<RESPSearchHistoryEntity> CREATOR = new Creator<RESPSearchHistoryEntity>() {
        @Override
        public RESPSearchHistoryEntity createFromParcel(Parcel in) {
            return new RESPSearchHistoryEntity(in);
        }

        @Override
        public RESPSearchHistoryEntity[] newArray(int size) {
            return new RESPSearchHistoryEntity[size];
        }
    };

    private String searchContent;

    protected RESPSearchHistoryEntity(Parcel in) {
        // readString returns null if a null string was written, so the content may be null after
        // unparceling.
        searchContent = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an unset entry survives a round trip as null.
        dest.writeString(searchContent);
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }
}
