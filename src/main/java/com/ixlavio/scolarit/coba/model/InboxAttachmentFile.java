/*
 * Stores one mail attachment in Realm. The network constructor fills only number and name; key and
 * localPath stay null until setKey and setLocalPath run. Getters and setters all go through the
 * realmGet$/realmSet$ accessors.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.model.network.NetworkInboxAttachmentFile;

import io.realm.InboxAttachmentFileRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-persisted attachment of a mail. The key is set by InboxMessage; localPath is set on the
 * device once the file is downloaded.
 */
public class InboxAttachmentFile extends RealmObject implements InboxAttachmentFileRealmProxyInterface {

    /**
     * Primary key, so each stored attachment needs a distinct key value; the network constructor
     * leaves it null.
     */
    @PrimaryKey
    private String key;
    private String number;
    private String name;
    private String localPath;

    public InboxAttachmentFile() {
    }

    /**
     * nf must be non-null.
     */
    public InboxAttachmentFile(NetworkInboxAttachmentFile nf) {
        this.number = nf.getNumber();
        this.name = nf.getName();
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public String getNumber() {
        return realmGet$number();
    }

    public String getName() {
        return realmGet$name();
    }

    /**
     * Null means no local file path has been recorded yet.
     */
    public String getLocalPath() {
        return realmGet$localPath();
    }

    public void setLocalPath(String localPath) {
        realmSet$localPath(localPath);
    }

    // Realm proxy accessors
    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$number() {
        return number;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$localPath() {
        return localPath;
    }

    @Override
    public void realmSet$key(String value) {
        this.key = value;
    }

    @Override
    public void realmSet$number(String value) {
        this.number = value;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public void realmSet$localPath(String value) {
        this.localPath = value;
    }
}
