/*
 * Declares the Realm accessor pairs for one inbox message: sender, recipients, subject, body,
 * flags, folder and attachments.
 */
package io.realm;

import com.ixlavio.scolarit.coba.model.InboxAttachmentFile;
import com.ixlavio.scolarit.coba.model.InboxFolder;
import com.ixlavio.scolarit.coba.model.InboxReceiver;

import java.util.Date;

public interface InboxMessageRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$senderId();
    public void realmSet$senderId(String value);
    public String realmGet$senderName();
    public void realmSet$senderName(String value);
    /**
     * Recipients are kept in three separate RealmLists of InboxReceiver, one each for to, cc and
     * cci, so one receiver type serves every header.
     */
    public RealmList<InboxReceiver> realmGet$inboxRecipientToList();
    public void realmSet$inboxRecipientToList(RealmList<InboxReceiver> value);
    public RealmList<InboxReceiver> realmGet$inboxRecipientCcList();
    public void realmSet$inboxRecipientCcList(RealmList<InboxReceiver> value);
    public RealmList<InboxReceiver> realmGet$inboxRecipientCciList();
    public void realmSet$inboxRecipientCciList(RealmList<InboxReceiver> value);
    public String realmGet$subject();
    public void realmSet$subject(String value);
    public Date realmGet$date();
    public void realmSet$date(Date value);
    /**
     * read and urgent are plain booleans stored per message.
     */
    public boolean realmGet$read();
    public void realmSet$read(boolean value);
    public boolean realmGet$urgent();
    public void realmSet$urgent(boolean value);
    public int realmGet$messageNumber();
    public void realmSet$messageNumber(int value);
    /**
     * There are two body fields, message and messageBrut, both Strings stored independently.
     */
    public String realmGet$message();
    public void realmSet$message(String value);
    public String realmGet$messageBrut();
    public void realmSet$messageBrut(String value);
    public String realmGet$sourceMessageKey();
    public void realmSet$sourceMessageKey(String value);
    /**
     * The folder appears twice, as an int folderId and as a to-one InboxFolder link; nothing here
     * keeps them matched.
     */
    public int realmGet$folderId();
    public void realmSet$folderId(int value);
    /**
     * Attachments are a to-many RealmList link.
     */
    public RealmList<InboxAttachmentFile> realmGet$inboxAttachmentList();
    public void realmSet$inboxAttachmentList(RealmList<InboxAttachmentFile> value);
    public InboxFolder realmGet$inboxFolder();
    public void realmSet$inboxFolder(InboxFolder value);
}
