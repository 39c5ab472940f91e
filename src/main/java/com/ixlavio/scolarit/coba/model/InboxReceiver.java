/*
 * Stores one message recipient or addressable receiver as a Realm object keyed by key, and it can
 * also travel between Android components as a Parcelable. It is built from either of two network
 * shapes, with a normalized copy of the name made at construction. It can optionally carry period,
 * session key, type and a receiver kind, which is stored as the enum's name. Equality and hashing
 * use key alone.
 */
package com.ixlavio.scolarit.coba.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlavio.scolarit.coba.model.network.NetworkInboxMessageRecipient;
import com.ixlavio.scolarit.coba.model.network.NetworkInboxReceiver;
import com.ixlavio.scolarit.coba.utils.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class InboxReceiver extends RealmObject implements Parcelable {
    @PrimaryKey
    private String key;
    private String id;
    private String name;
    /**
     * Set from name through TextUtils.normalize in the network constructors. setName does not
     * recompute it.
     */
    private String nameNormalized;

    private String period;
    private String sessionKey;
    private String type;

    /**
     * Holds a RECEIVER_TYPE name as a String, and getReceiverType turns it back into the enum.
     */
    private String receiverType;

    public InboxReceiver() {
    }

    public InboxReceiver(NetworkInboxReceiver networkInboxReceiver) {
        this.id = networkInboxReceiver.getId();
        this.key = networkInboxReceiver.getKey();
        this.name = networkInboxReceiver.getName();
        this.nameNormalized = TextUtils.normalize(name);
    }

    /**
     * Uses the recipient's key for both id and key. String.valueOf turns a null key into the text
     * "null" for key, while id stays null.
     */
    public InboxReceiver(NetworkInboxMessageRecipient networkInboxReceiver) {
        this.id = networkInboxReceiver.getKey();
        this.key = String.valueOf(networkInboxReceiver.getKey());
        this.name = networkInboxReceiver.getName();
        this.nameNormalized = TextUtils.normalize(name);
    }

    /**
     * receiverType must be non-null, since its name() is stored.
     */
    public InboxReceiver(NetworkInboxReceiver networkInboxReceiver, String period, String sessionKey, String type, RECEIVER_TYPE receiverType) {
        this.id = networkInboxReceiver.getId();
        this.key = networkInboxReceiver.getKey();
        this.name = networkInboxReceiver.getName();
        this.nameNormalized = TextUtils.normalize(name);

        this.period = period;
        this.sessionKey = sessionKey;
        this.type = type;
        this.receiverType = receiverType.name();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RECEIVER_TYPE getReceiverType() {
        // Enum.valueOf throws NullPointerException when no kind was stored, as with the first two
        // network constructors. It throws IllegalArgumentException for an unknown name.
        return RECEIVER_TYPE.valueOf(receiverType);
    }

    public void setReceiverType(RECEIVER_TYPE receiverType) {
        this.receiverType = receiverType.name();
    }

    @Override
    public String toString() {
        return "InboxReceiver{" +
                "id=" + id +
                ", key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", period='" + period + '\'' +
                ", sessionKey='" + sessionKey + '\'' +
                ", type='" + type + '\'' +
                ", receiverType=" + receiverType +
                '}';
    }

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them. Reordering either
     * side would shift every later field.
     */
    public InboxReceiver(Parcel in) {
        this.id = in.readString();
        this.key = in.readString();
        this.name = in.readString();
        this.nameNormalized = in.readString();
        this.period = in.readString();
        this.sessionKey = in.readString();
        this.type = in.readString();
        this.receiverType = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InboxReceiver that = (InboxReceiver) o;

        // Only key decides equality, matching hashCode. Receivers with the same key but different
        // names or kinds therefore count as equal, for example in sets.
        return key != null ? key.equals(that.key) : that.key == null;

    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeString(this.nameNormalized);
        dest.writeString(this.period);
        dest.writeString(this.sessionKey);
        dest.writeString(this.type);
        dest.writeString(this.receiverType);
    }

    /**
     * Lets Android rebuild receivers from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public InboxReceiver createFromParcel(Parcel in) {
            return new InboxReceiver(in);
        }

        @Override
        public InboxReceiver[] newArray(int size) {
            return new InboxReceiver[size];
        }
    };

    public static enum RECEIVER_TYPE {
        STUDENT, TEACHER, DEPARTMENT, PARENT
    }
}
