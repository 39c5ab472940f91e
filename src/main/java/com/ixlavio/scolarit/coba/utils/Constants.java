/*
 * Holds the app's shared string keys, numeric codes, refresh intervals and enums in one place, so
 * that whatever writes a preference, intent extra or request code and whatever reads it back use
 * identical values. Almost every member is a compile-time constant. getAppId is the one method,
 * and it reads a string resource through BaseApplication's context on each call. Some enums attach
 * integer ids that differ from their ordinals, so code that turns them into numbers must go
 * through the getters.
 */
package com.ixlavio.scolarit.coba.utils;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseApplication;

public class Constants {

    public static final String PICTURE_BARCODE_NAME = "barcode_image";
    public static final String PICTURE_IMAGE_NAME = "picture_image";
    /**
     * Each of these PREF_ keys uses its own constant name as its string value. The string value,
     * not the Java name, is what gets matched, so renaming the constant is harmless but changing
     * the string breaks matching with anything keyed by the old value.
     */
    public static final String PREF_TOKEN = "PREF_TOKEN";
    public static final String PREF_TOKEN_VALIDITY = "PREF_TOKEN_VALIDITY";
    public static final String PREF_TITLE = "PREF_TITLE";
    public static final String PREF_USER_FLEXIBLE_KEY = "PREF_USER_FLEXIBLE_KEY";
    public static final String PREF_USER_TYPE = "PREF_USER_TYPE";
    public static final String PREF_TOKEN_PUSH = "PREF_TOKEN_PUSH";
    public static final String PREF_USER_SOFTWARE = "PREF_USER_SOFTWARE";
    public static final String PREF_USER_ID = "PREF_USER_ID";
    public static final String PREF_USER_LOGIN = "PREF_USER_LOGIN";
    public static final String PREF_USER_EMAIL = "PREF_USER_EMAIL";
    public static final String PREF_USER_STEP = "PREF_USER_STEP";
    public static final String PREF_USER_DA_NUMBER = "PREF_USER_DA_NUMBER";
    public static final String PREF_USER_DA7_NUMBER = "PREF_USER_DA7_NUMBER";
    public static final String PREF_USER_FIRSTNAME = "PREF_USER_FIRSTNAME";
    public static final String PREF_USER_LASTNAME = "PREF_USER_LASTNAME";
    public static final String PREF_USER_PROGRAMME = "PREF_USER_PROGRAMME";
    public static final String PREF_USER_PROGRAMME_DESCRIPTION = "PREF_USER_PROGRAMME_DESCRIPTION";
    public static final String PREF_USER_LEVEL_CODE = "PREF_USER_LEVEL_CODE";
    public static final String PREF_USER_SHOW_RANG5 = "PREF_USER_SHOW_RANG5";
    public static final String PREF_USER_SHOW_AVERAGE = "PREF_USER_SHOW_AVERAGE";
    public static final String PREF_USER_EXPIRATION_ID_CARD = "PREF_USER_EXPIRATION_ID_CARD";
    public static final String PREF_USER_PERMANENT_CODE = "PREF_USER_PERMANENT_CODE";
    public static final String PREF_USER_BARCODE_URL = "PREF_USER_BARCODE_URL";
    public static final String PREF_USER_PICTURE_URL = "PREF_USER_PICTURE_URL";
    public static final String PREF_USER_BIRTHDATE = "PREF_USER_BIRTHDATE";
    public static final String PREF_USER_PERIOD_ID_CARD = "PREF_USER_PERIOD_ID_CARD";
    public static final String PREF_USER_PERIOD_SCHEDULE = "PREF_USER_PERIOD_SCHEDULE";
    public static final String PREF_USER_FOYER_CODE = "PREF_USER_FOYER_CODE";
    public static final String PREF_USER_SERVICE_DESCRIPTION = "PREF_USER_SERVICE_DESCRIPTION";

    public static final String PREF_SUPPORTED_LANGS = "PREF_SUPPORTED_LANGS";
    public static final String PREF_DEFAULT_LANG = "PREF_DEFAULT_LANG";
    public static final String PREF_ACCEPTED_CGU = "PREF_ACCEPTED_CGU";
    public static final String PREF_SELECTED_USER = "PREF_SELECTED_USER";
    /**
     * These notification keys break the pattern above: their values are lowercase and differ from
     * their constant names, so the stored string can't be guessed from the name.
     */
    public static final String PREF_NOTIFICATION_NEW_FOLLOW_UP = "notification_session_follow_up";
    public static final String PREF_NOTIFICATION_NEW_CANCELED_SESSION = "notification_canceled_session";
    public static final String PREF_NOTIFICATION_NEW_ABSENCE = "notification_session_absence";
    public static final String PREF_NOTIFICATION_NEW_MOVE = "notification_session_move";
    public static final String PREF_NOTIFICATION_NEW_RESULT = "notification_new_result";
    public static final String PREF_NOTIFICATION_NEW_MESSAGE = "notification_new_message";
    public static final String PREF_NOTIFICATION_NEW_RESOURCE = "notification_new_resource";
    public static final String PREF_NOTIFICATION_NEW_DOC = "notification_new_doc";
    public static final String PREF_NOTIFICATION_NEW_COLLEGE_MESSAGE = "notification_new_college_message";
    public static final String PREF_COLOR_SET = "PREF_COLOR_SET";
    public static final String PREF_BLOCK_SERVICE = "PREF_BLOCK_SERVICE";
    public static final String PREF_ENABLED_SERVICE = "PREF_ENABLED_SERVICE";
    public static final String PREF_ENABLED_STUDENT_SERVICE = "PREF_ENABLED_STUDENT_SERVICE";
    public static final String PREF_WEBSERVICE_VERSION = "PREF_WEBSERVICE_VERSION";
    public static final String PREF_ABSENCE_IS_PRIMAIRE = "PREF_ABSENCE_IS_PRIMAIRE";

    public static final String PREF_LAST_REFRESH = "PREF_LAST_REFRESH";
    public static final String CURRENT_ENV = "CURRENT_ENV";
    public static final String WEBSERVICE_URL = "WEBSERVICE_URL";
    public static final String STATE_BRIGHTNESS = "STATE_BRIGHTNESS";
    public static final String STATE_BRIGHTNESS_MODE = "STATE_BRIGHTNESS_MODE";


    // extra's
    public static final String EXTRA_SESSION_KEY = "EXTRA_SESSION_KEY";
    /**
     * EXTRA_ keys name intent or bundle entries, and a lookup only matches when sender and
     * receiver both use the same constant.
     */
    public static final String EXTRA_FOLLOWUP_KEY = "EXTRA_FOLLOWUP_KEY";
    public static final String EXTRA_DATE = "EXTRA_DATE";
    public static final String EXTRA_PUSH_DATA_1 = "EXTRA_PUSH_DATA_1";
    public static final String EXTRA_PUSH_DATA_2 = "EXTRA_PUSH_DATA_2";
    public static final String EXTRA_STUDENT_KEY = "EXTRA_STUDENT_KEY";
    public static final String EXTRA_STUDENT_SCHOOL_KEY = "EXTRA_STUDENT_SCHOOL_KEY";
    public static final String EXTRA_EVALUATION_KEY = "EXTRA_EVALUATION_KEY";
    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_NOTIFICATION_FROM_TOOLBAR = "EXTRA_NOTIFICATION_FROM_TOOLBAR";
    public static final String EXTRA_OPEN_FRAGMENT = "EXTRA_OPEN_FRAGMENT";
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String EXTRA_EVALUATION_STEP = "EXTRA_EVALUATION_STEP";
    public static final String EXTRA_EVALUATION_SKILL = "EXTRA_EVALUATION_SKILL";
    public static final String EXTRA_INBOX_MESSAGE_KEY = "EXTRA_INBOX_MESSAGE_KEY";
    public static final String EXTRA_INBOX_MODE = "EXTRA_INBOX_MODE";
    public static final String EXTRA_INBOX_SUBJECT = "EXTRA_INBOX_SUBJECT";
    public static final String EXTRA_INBOX_CONTACT_TYPE = "EXTRA_INBOX_CONTACT_TYPE";
    public static final String EXTRA_INBOX_TO = "EXTRA_INBOX_TO";
    public static final String EXTRA_INBOX_CC = "EXTRA_INBOX_CC";
    public static final String EXTRA_INBOX_CCI = "EXTRA_INBOX_CCI";
    public static final String EXTRA_INBOX_URGENT = "EXTRA_INBOX_URGENT";
    public static final String EXTRA_INBOX_ATTACHMENT = "EXTRA_INBOX_ATTACHMENT";
    public static final String EXTRA_LIST_INBOX_RECEIVER = "EXTRA_LIST_INBOX_RECEIVER";
    public static final String EXTRA_AGENDA_ID = "EXTRA_AGENDA_ID";
    public static final String EXTRA_AGENDA_HOUR = "EXTRA_AGENDA_HOUR";
    public static final String EXTRA_AGENDA_DAY_TO_SHOW = "EXTRA_AGENDA_DAY_TO_SHOW";
    public static final String EXTRA_AGENDA_CALENDAR = "EXTRA_AGENDA_CALENDAR";
    public static final String EXTRA_RESOURCE_TYPE = "EXTRA_RESOURCE_TYPE";
    public static final String EXTRA_RESOURCE_TYPE_LINK = "EXTRA_RESOURCE_TYPE_LINK";
    public static final String EXTRA_RESOURCE_TYPE_DOCUMENT = "EXTRA_RESOURCE_TYPE_DOCUMENT";
    public static final String EXTRA_HOUR_HEIGHT = "EXTRA_HOUR_HEIGHT";
    public static final String EXTRA_SELECTED_PERIOD = "EXTRA_SELECTED_PERIOD";
    public static final String EXTRA_AGENDA_TYPE = "EXTRA_AGENDA_TYPE";
    public static final String EXTRA_INBOX_ATTACHMENT_LIST = "EXTRA_INBOX_ATTACHMENT_LIST";
    public static final String EXTRA_NEED_SELECTION = "EXTRA_NEED_SELECTION";
    public static final String EXTRA_FOLDER_ID = "EXTRA_FOLDER_ID";
    public static final String EXTRA_FORCE_UPDATE = "EXTRA_FORCE_UPDATE";

    /**
     * The action is prefixed with the application package so the broadcast action string can't
     * clash with actions defined by other apps.
     */
    public static final String ACTION_ALARM = "com.ixlavio.scolarit.coba.broadcast.action_alarm";

    /**
     * Login and password constants come in pairs: one pair for each of the ENV values TEST and
     * PROD, and one pair for push tokens below.
     */
    public static final String SECRET_LOGIN_SWITCH_TEST = "testenv";
    public static final String SECRET_PASSWORD_SWITCH_TEST = "TEST_SWITCH_PASSWORD";
    public static final String SECRET_LOGIN_SWITCH_PROD = "prodenv";
    public static final String SECRET_PASSWORD_SWITCH_PROD = "PROD_SWITCH_PASSWORD";

    public static final String PUSH_TOKEN_LOGIN = "androidapp";
    public static final String PUSH_TOKEN_PASSWORD = "PUSH_TOKEN_PASSWORD";

    public static final String TRANSLATION_FILE_NAME = "translations.json";

    /**
     * 86400000 is 24 × 60 × 60 × 1000, one day in milliseconds, and the info, user and translation
     * intervals share it. The default of 1800000 is 30 × 60 × 1000, half an hour.
     */
    public static final long INTERVAL_BETWEEN_UPDATES_INFO = 86400000L;
    public static final long INTERVAL_BETWEEN_UPDATES_USER = 86400000L;
    public static final long INTERVAL_BETWEEN_UPDATES_TRANSLATION = 86400000L;
    public static final long INTERVAL_BETWEEN_UPDATES_DEFAULT = 1800000L;

    /**
     * The request codes 101 to 104 and 70 to 73 are all distinct, so a single result handler can
     * tell them apart. A new code must avoid all eight.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 101;
    public static final int REQUEST_CODE_AGENDA_SELECTION = 102;
    public static final int REQUEST_CODE_ADD_FOLLOW_UP = 103;
    public static final int REQUEST_CODE_NOTIFICATION = 104;

    // INBOX
    public static final int REQUEST_CODE_CHOOSE_CONTACT_TO = 70;
    public static final int REQUEST_CODE_CHOOSE_CONTACT_CC = 71;
    public static final int REQUEST_CODE_CHOOSE_CONTACT_CCI = 72;
    public static final int REQUEST_CODE_CHOOSE_ATTACHMENTS = 73;


    /**
     * This day count and the chart character limit are both 15 but are independent, so changing
     * one does not require changing the other.
     */
    public static final int CANCELED_SESSION_DAYS_TO_LOAD = 15;

    public static final int CHART_DESCRIPTION_MAX_CHARACTERS = 15;
    public static final int PUSH_OS_ANDROID = 1;
    /**
     * As a static final boolean, DEBUG is a compile-time constant, so javac drops code inside if
     * (DEBUG) blocks while it is false.
     */
    public static final boolean DEBUG = false;

    /**
     * Unlike their neighbours, these two are not final, so they are not compile-time constants and
     * can't appear as switch case labels.
     */
    public static int ABSENCE_TYPE_ABSENT = 1;
    public static int ABSENCE_TYPE_LATE = 2;
    /**
     * 20_000_000 uses underscore digit separators and equals twenty million. Its unit depends on
     * the code that compares against it.
     */
    public static final int MAX_ATTACHMENT_SIZE = 20_000_000;

    /**
     * Looks the id up in resources on every call rather than caching it. Going through
     * BaseApplication's context means callers need no Context argument.
     */
    public static String getAppId() {
        return BaseApplication.getAppContext().getResources().getString(R.string.app_id);
    }

    public enum ENV {
        TEST,
        PROD
    }

    /**
     * This is a plain enum with no attached values, so any numeric mapping of it would rely on
     * ordinal(), which shifts if entries are reordered.
     */
    public enum FEATURE {
        EMAILS, AGENDA, SESSION, CANCELED_SESSIONS, EVALUATIONS, STUDENT_ID, STUDENT_LIST, SEND_MESSAGE, ABSENCES, SUIVI, RECHERCHE, SESSION_RESOURCES, LECON, INFO_INFO, INFO_REPONDANT, INFO_MEDICAL
    }

    /**
     * Folder ids are not contiguous: TRASH has id 99 while its ordinal() is 3, so persist or send
     * getId() and never ordinal().
     */
    public enum INBOX_FOLDER {
        INBOX(1),
        SENT(2),
        DRAFT(3),
        TRASH(99);

        private int id;

        /**
         * The parameter is named menuPosition but is stored as the folder id.
         */
        INBOX_FOLDER(int menuPosition) {
            this.id = menuPosition;
        }

        public int getId() {
            return id;
        }
    }
    /**
     * Recipient ids run from 1 to 3, which is ordinal() + 1 for every entry, so TO is 1 rather
     * than 0.
     */
    public enum INBOX_RECIPIENT_TYPE {
        TO(1),
        CC(2),
        CCI(3);

        private int id;

        INBOX_RECIPIENT_TYPE(int menuPosition) {
            this.id = menuPosition;
        }

        public int getId() {
            return id;
        }
    }

    public enum INBOX_MODE {
        NORMAL,
        EDIT_DRAFT,
        REPLY,
        FORWARD
    }


    /**
     * Every menuPosition equals ordinal() − 1: HEADER_HOME sits at −1, so HOME starts at 0 and
     * LOGOUT ends at 15. Inserting an entry means renumbering all the entries after it to keep
     * this relation.
     */
    public enum MENU_FRAGMENT {
        HEADER_HOME(-1),
        HOME(0),
        EMAILS(1),
        SEND_MESSAGE(2),
        AGENDA(3),
        SESSION(4),
        ID_CARD(5),
        CANCELED_SESSIONS(6),
        ABSENCES(7),
        FOLLOW_UP(8),
        SEARCH(9),
        INFORMATION(10),
        ABOUT(11),
        SETTINGS(12),
        REFRESH(13),
        SUGGESTION(14),
        LOGOUT(15);

        private int menuPosition;

        MENU_FRAGMENT(int menuPosition) {
            this.menuPosition = menuPosition;
        }

        public int getMenuPosition() {
            return menuPosition;
        }
    }

}
