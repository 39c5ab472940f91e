package com.ixlavio.scolarit.coba.model;

import com.ixlavio.scolarit.coba.database.DatabaseManager;
import com.ixlavio.scolarit.coba.model.network.NetworkNotifications;
import com.ixlavio.scolarit.coba.utils.DateUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm-persisted entry of the push notification history. The id is a local key from
 * PrimaryKeyFactory; the read flag is set on the device.
 */
public class Notification extends RealmObject {
    @PrimaryKey
    private long id;
    private String title;
    private String message;
    private int category;
    private String extra1;
    private String extra2;
    private Date date;
    private boolean read;

    public Notification() {
    }

    public Notification(NetworkNotifications nn) {
        this.id = DatabaseManager.getInstance().getNextPrimaryKey();
        this.title = nn.getTitle();
        this.message = nn.getMessage();
        this.category = nn.getCategory();
        this.extra1 = nn.getExtra1();
        this.extra2 = nn.getExtra2();
        // date comes as "yyyy-MM-dd HH:mm:ss"
        this.date = DateUtils.parseFullWebserviceDate(nn.getDate());
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    /**
     * An unknown category id gives MESSAGE, as for a received push.
     */
    public CATEGORY getCategory() {
        for (CATEGORY c : CATEGORY.values()) {
            if (c.getId() == category) {
                return c;
            }
        }
        return CATEGORY.MESSAGE;
    }

    public String getExtra1() {
        return extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public Date getDate() {
        return date;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Notification categories; the id is the "category" number of a push and of the history.
     */
    public enum CATEGORY {
        MESSAGE(0), MESSAGE_COLLEGE(1), DOCUMENT(2), RESOURCE(3), EVALUATION_RESULTS(4), CANCELED_SESSION(5),
        SESSION_MOVED(6), ABSENCE(7), FOLLOW_UP(8);

        private final int id;

        CATEGORY(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
