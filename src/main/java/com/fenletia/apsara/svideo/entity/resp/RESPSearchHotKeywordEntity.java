/*
 * Carries one trending search word, such as the sample below, and passes it between Android
 * components by Parcel. CREATOR uses the protected Parcel constructor, which reads the single
 * string that writeToParcel writes, so the two must change together.
 */
package com.fenletia.apsara.svideo.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RESPSearchHotKeywordEntity implements Parcelable {

    public static final Creator<RESPSearchHotKeywordEntity> CREATOR = new Creator<RESPSearchHotKeywordEntity>() {
        @Override
        public RESPSearchHotKeywordEntity createFromParcel(Parcel in) {
            return new RESPSearchHotKeywordEntity(in);
        }

        @Override
        public RESPSearchHotKeywordEntity[] newArray(int size) {
            return new RESPSearchHotKeywordEntity[size];
        }
    };

    /**
     * hotWord : 猪爷爷
     */
    private String hotWord;

    protected RESPSearchHotKeywordEntity(Parcel in) {
        // May yield null if null was written; a caller displaying the word should allow for that.
        hotWord = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hotWord);
    }

    public String getHotWord() {
        return hotWord;
    }

    public void setHotWord(String hotWord) {
        this.hotWord = hotWord;
    }
}
