/*
 * Stores an inbox folder as a Realm object whose primary key is its string key. The constructor
 * copies key, id and name from the network model. Equality and hashing use all three fields
 * together.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkInboxFolder;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class InboxFolder extends RealmObject {
    /**
     * Realm primary key, so two folders with the same key map to one stored row.
     */
    @PrimaryKey
    private String key;
    private int id;
    private String name;

    public InboxFolder() {
    }

    /**
     * Copies key, id and name as given, so the network object must be non-null.
     */
    public InboxFolder(NetworkInboxFolder networkInboxFolder) {
        this.key = networkInboxFolder.getKey();
        this.id = networkInboxFolder.getId();
        this.name = networkInboxFolder.getName();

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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return "InboxFolder{" +
                "id=" + id +
                ", key=" + key +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InboxFolder that = (InboxFolder) o;

        // Two null keys count as equal, and so do two null names. Comparing id, key and name keeps
        // equals consistent with hashCode, which mixes the same three fields.
        if (id != that.id) return false;
        if (key != null ? !key.equals(that.key) : that.key != null) return false;
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
