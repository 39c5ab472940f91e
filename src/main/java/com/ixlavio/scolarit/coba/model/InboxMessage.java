/*
 * Holds one mailbox message as a Realm object built from a network message and its folder. The
 * constructor sorts recipients into to, cc and cci lists by their type code. It keys each
 * attachment from folder id, message number and file number, and it merges a date with a separate
 * time string. The message keeps both a link to the folder and the folder's id, so getInboxFolder
 * can reload the folder through DatabaseManager when the link is no longer valid. The recipient
 * lists can be replaced from a RealmList or an ArrayList and joined into display strings.
 */
package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.database.DatabaseManager;
import com.ixlavio.scolarit.coba.model.network.NetworkInboxAttachmentFile;
import com.ixlavio.scolarit.coba.model.network.NetworkInboxMessage;
import com.ixlavio.scolarit.coba.model.network.NetworkInboxMessageRecipient;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.DateUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InboxMessage extends RealmObject {
    @PrimaryKey
    private String key;
    private int messageNumber;
    private String senderId;
    private String senderName;
    private Date date;
    private String subject;
    private String message;
    private String messageBrut;
    private boolean read;
    private boolean urgent;

    private InboxFolder inboxFolder;
    private String sourceMessageKey;

    /**
     * Copied from inboxFolder at construction, so getInboxFolder can look the folder up again when
     * the linked object is invalid.
     */
    private int folderId;

    /**
     * Filled by recipient type code in the constructor. Each list starts empty, even when no
     * recipient of that type exists.
     */
    private RealmList<InboxReceiver> inboxRecipientToList;
    private RealmList<InboxReceiver> inboxRecipientCcList;
    private RealmList<InboxReceiver> inboxRecipientCciList;

    private RealmList<InboxAttachmentFile> inboxAttachmentList;

    public InboxMessage() {

    }

    /**
     * The folder must be non-null because its id feeds both the attachment keys and folderId.
     * getRecipientList must also be non-null because it is iterated without a check.
     */
    public InboxMessage(NetworkInboxMessage networkInboxMessage, InboxFolder inboxFolder) {
        this.key = networkInboxMessage.getKey();
        this.messageNumber = networkInboxMessage.getMessageNumber();
        this.senderId = networkInboxMessage.getSenderId();

        inboxRecipientToList = new RealmList<>();
        inboxRecipientCcList = new RealmList<>();
        inboxRecipientCciList = new RealmList<>();
        inboxAttachmentList = new RealmList<>();

        // Each recipient lands in at most one list. A type code matching none of TO, CC or CCI is
        // dropped.
        for (NetworkInboxMessageRecipient networkInboxMessageRecipient : networkInboxMessage.getRecipientList()) {
            InboxReceiver inboxReceiver = new InboxReceiver(networkInboxMessageRecipient);
            if (networkInboxMessageRecipient.getType() == Constants.INBOX_RECIPIENT_TYPE.TO.getId()) {
                inboxRecipientToList.add(inboxReceiver);
                continue;
            }

            if (networkInboxMessageRecipient.getType() == Constants.INBOX_RECIPIENT_TYPE.CC.getId()) {
                inboxRecipientCcList.add(inboxReceiver);
                continue;
            }

            if (networkInboxMessageRecipient.getType() == Constants.INBOX_RECIPIENT_TYPE.CCI.getId()) {
                inboxRecipientCciList.add(inboxReceiver);
            }
        }

        // A null attachment list leaves inboxAttachmentList empty rather than failing.
        if (networkInboxMessage.getAttachmentFileList() != null) {
            for (NetworkInboxAttachmentFile networkInboxAttachmentFile : networkInboxMessage.getAttachmentFileList()) {
                // With folder id 3, message number 12 and file number 2, the key becomes "3-12-2".
                // The same file number in another message or folder therefore gets a different
                // key.
                InboxAttachmentFile inboxAttachmentFile = new InboxAttachmentFile(networkInboxAttachmentFile);
                // Attachment key: "<folderId>-<messageNumber>-<fileNumber>"
                inboxAttachmentFile.setKey(inboxFolder.getId()+"-"+messageNumber+"-"+networkInboxAttachmentFile.getNumber());
                inboxAttachmentList.add(inboxAttachmentFile);
            }
        }

        Calendar calendar = Calendar.getInstance();
        // The day comes from the webservice date string. Hour and minute are then overwritten from
        // the separate hour string, and seconds and milliseconds stay as parsed.
        Date tempDate = DateUtils.parseWebserviceDate(networkInboxMessage.getDate());
        calendar.setTime(tempDate);
        // Hour is given as "HHmm"
        int hour = Integer.parseInt(networkInboxMessage.getHour().substring(0, 2));
        // For "1430", hour is 14 and minute is 30. A string shorter than four characters throws
        // StringIndexOutOfBoundsException, and non-digit characters throw NumberFormatException.
        int minute = Integer.parseInt(networkInboxMessage.getHour().substring(2, 4));
        calendar.set(Calendar.HOUR, hour);
        calendar.set(Calendar.MINUTE, minute);
        this.date = calendar.getTime();


        this.subject = networkInboxMessage.getSubject();
        this.message = networkInboxMessage.getMessage();
        this.messageBrut = networkInboxMessage.getMessageBrut();
        this.read = networkInboxMessage.isRead();
        this.inboxFolder = inboxFolder;
        this.folderId = inboxFolder.getId();
        this.senderName = networkInboxMessage.getSenderName();
        this.urgent = networkInboxMessage.isUrgent();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getMessageNumber() {
        return messageNumber;
    }

    public void setMessageNumber(int messageNumber) {
        this.messageNumber = messageNumber;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * The Unicode getters and setters read and write the same subject, message and messageBrut
     * fields as the plain ones, with no conversion here.
     */
    public String getSubjectUnicode() {
        return subject;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubjectUnicode(String subject) {
        this.subject = subject;
    }

    public String getUnicodeMessage() {
        return message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageUnicode(String message) {
        this.message = message;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public InboxFolder getInboxFolder() {
        // isValid turns false once the linked Realm object can no longer be used. The folder is
        // then fetched again by folderId and stored back into the field for later calls.
        if (!inboxFolder.isValid()) {
            this.inboxFolder = DatabaseManager.getInstance().getInboxFolder(folderId);
        }
        return inboxFolder;
    }

    public void setInboxFolder(InboxFolder inboxFolder) {
        this.inboxFolder = inboxFolder;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public boolean isUrgent() {
        return urgent;
    }

    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
    }

    public String getMessageBrut() {
        return messageBrut;
    }

    public void setMessageBrut(String messageBrut) {
        this.messageBrut = messageBrut;
    }

    public void setMessageBrutUnicode(String messageBrutUnicode) {
        this.messageBrut = messageBrutUnicode;
    }

    public void setInboxRecipientToList(RealmList<InboxReceiver> inboxRecipientToList) {
        this.inboxRecipientToList = inboxRecipientToList;
    }

    public void setInboxRecipientCcList(RealmList<InboxReceiver> inboxRecipientCcList) {
        this.inboxRecipientCcList = inboxRecipientCcList;
    }

    public void setInboxRecipientCciList(RealmList<InboxReceiver> inboxRecipientCciList) {
        this.inboxRecipientCciList = inboxRecipientCciList;
    }

    public RealmList<InboxReceiver> getInboxRecipientToList() {
        return inboxRecipientToList;
    }

    /**
     * Copies the items into a fresh RealmList, so later changes to the caller's ArrayList do not
     * reach this message. An empty ArrayList gives an empty RealmList.
     */
    public void setInboxRecipientToList(ArrayList<InboxReceiver> tmpInboxRecipientToList) {
        this.inboxRecipientToList = new RealmList<>();
        for (InboxReceiver inboxReceiver : tmpInboxRecipientToList) {
            this.inboxRecipientToList.add(inboxReceiver);
        }
    }

    public RealmList<InboxReceiver> getInboxRecipientCcList() {
        return inboxRecipientCcList;
    }

    /**
     * Same copy as the to-list overload, applied to the cc list.
     */
    public void setInboxRecipientCcList(ArrayList<InboxReceiver> tmpInboxRecipientToList) {
        this.inboxRecipientCcList = new RealmList<>();
        for (InboxReceiver inboxReceiver : tmpInboxRecipientToList) {
            this.inboxRecipientCcList.add(inboxReceiver);
        }
    }

    public RealmList<InboxReceiver> getInboxRecipientCciList() {
        return inboxRecipientCciList;
    }

    /**
     * Same copy as the to-list overload, applied to the cci list.
     */
    public void setInboxRecipientCciList(ArrayList<InboxReceiver> tmpInboxRecipientToList) {
        this.inboxRecipientCciList = new RealmList<>();
        for (InboxReceiver inboxReceiver : tmpInboxRecipientToList) {
            this.inboxRecipientCciList.add(inboxReceiver);
        }
    }

    /**
     * Any type other than the TO or CC id selects the cci list. Names are trimmed and joined with
     * "; " and no trailing separator: " Ann " and "Bob" give "Ann; Bob", and an empty list gives
     * an empty string. Each name must be non-null.
     */
    public String getInboxRecipientListAsString(int type) {
        StringBuilder builder = new StringBuilder();
        int i = 0;
        List<InboxReceiver> inboxRecipients;
        if (type == Constants.INBOX_RECIPIENT_TYPE.TO.getId()) {
            inboxRecipients = getInboxRecipientToList();
        } else if (type == Constants.INBOX_RECIPIENT_TYPE.CC.getId()) {
            inboxRecipients = getInboxRecipientCcList();
        } else {
            inboxRecipients = getInboxRecipientCciList();
        }
        int inboxRecipientsCount = inboxRecipients.size();
        for (InboxReceiver inboxRecipient : inboxRecipients) {
            builder.append(inboxRecipient.getName().trim());
            // i counts the names already appended, so the separator is skipped after the last of
            // the inboxRecipientsCount entries.
            if (i < inboxRecipientsCount - 1) {
                builder.append("; ");
            }
            i++;
        }

        return builder.toString();
    }

    public RealmList<InboxAttachmentFile> getInboxAttachmentList() {
        return inboxAttachmentList;
    }

    public void setInboxAttachmentList(RealmList<InboxAttachmentFile> inboxAttachmentList) {
        this.inboxAttachmentList = inboxAttachmentList;
    }

    public String getSourceMessageKey() {
        return sourceMessageKey;
    }

    public void setSourceMessageKey(String sourceMessageKey) {
        this.sourceMessageKey = sourceMessageKey;
    }


    /**
     * Includes the folder and every list through their own toString, so the output grows with the
     * number of recipients and attachments.
     */
    @Override
    public String toString() {
        return "InboxMessage{" +
                "key='" + key + '\'' +
                ", messageNumber=" + messageNumber +
                ", senderId='" + senderId + '\'' +
                ", senderName='" + senderName + '\'' +
                ", date=" + date +
                ", subject='" + subject + '\'' +
                ", message='" + message + '\'' +
                ", messageBrut='" + messageBrut + '\'' +
                ", read=" + read +
                ", urgent=" + urgent +
                ", inboxFolder=" + inboxFolder +
                ", sourceMessageKey='" + sourceMessageKey + '\'' +
                ", inboxRecipientToList=" + inboxRecipientToList +
                ", inboxRecipientCcList=" + inboxRecipientCcList +
                ", inboxRecipientCciList=" + inboxRecipientCciList +
                ", inboxAttachmentList=" + inboxAttachmentList +
                '}';
    }
}
