/*
 * Holds seven int values and passes them through a Parcel. CREATOR calls the protected Parcel
 * constructor, which reads the ints in the same order writeToParcel writes them. Getters and
 * setters expose each value unchanged.
 */
package com.bytedance.personal.entites.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RESPUserNotifyEntity implements Parcelable {

    /**
     * All seven are ints with no range check, so any value a sender sets is carried through as it
     * is.
     */
    private int notify;
    private int at;
    private int attention;
    private int attentionNotify;
    private int commentary;
    private int playNotify;
    private int support;


    /**
     * The read order is notify, at, attention, attentionNotify, commentary, playNotify, support.
     * Because all are ints, reading them out of order raises no error but moves values into the
     * wrong fields.
     */
    protected RESPUserNotifyEntity(Parcel in) {
        notify = in.readInt();
        at = in.readInt();
        attention = in.readInt();
        attentionNotify = in.readInt();
        commentary = in.readInt();
        playNotify = in.readInt();
        support = in.readInt();
    }

    public static final Creator<RESPUserNotifyEntity> CREATOR = new Creator<RESPUserNotifyEntity>() {
        @Override
        public RESPUserNotifyEntity createFromParcel(Parcel in) {
            return new RESPUserNotifyEntity(in);
        }

        @Override
        public RESPUserNotifyEntity[] newArray(int size) {
            return new RESPUserNotifyEntity[size];
        }
    };

    public int getNotify() {
        return notify;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }

    public int getAt() {
        return at;
    }

    public void setAt(int at) {
        this.at = at;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getAttentionNotify() {
        return attentionNotify;
    }

    public void setAttentionNotify(int attentionNotify) {
        this.attentionNotify = attentionNotify;
    }

    public int getCommentary() {
        return commentary;
    }

    public void setCommentary(int commentary) {
        this.commentary = commentary;
    }

    public int getPlayNotify() {
        return playNotify;
    }

    public void setPlayNotify(int playNotify) {
        this.playNotify = playNotify;
    }

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(notify);
        dest.writeInt(at);
        dest.writeInt(attention);
        dest.writeInt(attentionNotify);
        dest.writeInt(commentary);
        dest.writeInt(playNotify);
        dest.writeInt(support);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
