package com.ixlavio.scolarit.coba.database;

import com.ixlavio.scolarit.coba.base.BaseApplication;
import com.ixlavio.scolarit.coba.callbacks.RealmTransactionCallback;
import com.ixlavio.scolarit.coba.model.Agenda;
import com.ixlavio.scolarit.coba.model.CanceledSession;
import com.ixlavio.scolarit.coba.model.Evaluation;
import com.ixlavio.scolarit.coba.model.EvaluationCategory;
import com.ixlavio.scolarit.coba.model.EvaluationWork;
import com.ixlavio.scolarit.coba.model.FollowUp;
import com.ixlavio.scolarit.coba.model.FollowUpTemplate;
import com.ixlavio.scolarit.coba.model.FollowUpTemplateComment;
import com.ixlavio.scolarit.coba.model.FollowUpTemplateConsequence;
import com.ixlavio.scolarit.coba.model.FollowUpTemplateGrouping;
import com.ixlavio.scolarit.coba.model.InboxAttachmentFile;
import com.ixlavio.scolarit.coba.model.InboxFolder;
import com.ixlavio.scolarit.coba.model.InboxMessage;
import com.ixlavio.scolarit.coba.model.InboxReceiver;
import com.ixlavio.scolarit.coba.model.InfoFoyer;
import com.ixlavio.scolarit.coba.model.InfoParent;
import com.ixlavio.scolarit.coba.model.InfoStudent;
import com.ixlavio.scolarit.coba.model.InfoTab;
import com.ixlavio.scolarit.coba.model.InfoTabList;
import com.ixlavio.scolarit.coba.model.Notification;
import com.ixlavio.scolarit.coba.model.Place;
import com.ixlavio.scolarit.coba.model.Semester;
import com.ixlavio.scolarit.coba.model.Session;
import com.ixlavio.scolarit.coba.model.SessionLesson;
import com.ixlavio.scolarit.coba.model.SessionResource;
import com.ixlavio.scolarit.coba.model.SessionSkill;
import com.ixlavio.scolarit.coba.model.Student;
import com.ixlavio.scolarit.coba.model.StudentAbsence;
import com.ixlavio.scolarit.coba.model.Teacher;
import com.ixlavio.scolarit.coba.model.TeacherAbsence;
import com.ixlavio.scolarit.coba.model.TeacherAbsenceItem;
import com.ixlavio.scolarit.coba.network.UpdateManager;
import com.ixlavio.scolarit.coba.utils.ColorManager;
import com.ixlavio.scolarit.coba.utils.DateUtils;
import com.ixlavio.scolarit.coba.utils.Logg;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This class is the helper that deals with local database.
 */
public class DatabaseManager {
    private static final String TAG = DatabaseManager.class.getName();

    /**
     * Private so that SingletonHolder is the only place an instance is made; init runs once, when
     * the holder class is initialised.
     */
    private DatabaseManager() {
        init();
    }

    public static DatabaseManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * PrimaryKeyFactory is seeded from the database at startup, so getNextPrimaryKey can only hand
     * out keys after this has run.
     */
    private void init() {
        PrimaryKeyFactory.initialize(getRealm());
    }

    private void close() {
        getRealm().close();
    }

    /**
     * Get the realm object to interact with DB.
     * @return
     */
    public Realm getRealm() {
        // Every call builds a fresh configuration and asks Realm for an instance; callers of this
        // class never close what they get, so they all share whatever Realm caches for this thread
        // and configuration.
        Realm realm = null;
        // Schema version 8 must be raised together with AppRealmMigration whenever a model class
        // changes; otherwise opening fails with a migration error and the catch below wipes the
        // local data.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder(BaseApplication.getAppContext())
                .schemaVersion(8)
                .migration(new AppRealmMigration())
                .build();
        try {
            realm = Realm.getInstance(realmConfig);
        } catch(RealmMigrationNeededException e){
            Logg.e(TAG, "RealmMigrationNeededException");
            e.printStackTrace();
            // The file is deleted before the update state and colours are reset, so that the next
            // open starts from an empty database matching the current schema.
            Realm.deleteRealm(realmConfig);
            // Update tracking is reset so the network layer refetches everything that was just
            // dropped from the deleted file.
            UpdateManager.resetAll();
            ColorManager.getInstance().reset();

            // Second open uses the same configuration on a fresh file; if it also fails, the
            // exception is not caught here and reaches the caller.
            realm = Realm.getInstance(realmConfig);
        }

        return realm;
    }

    /**
     * Get the next primary key for the pending object. (Not yet added)
     * @return
     */
    public long getNextPrimaryKey() {
        return PrimaryKeyFactory.nextKey();
    }

    /**
     * Remove all objects from the local db.
     */
    public void clearDB() {
        Realm realm = getRealm();

        realm.beginTransaction();
        realm.delete(Agenda.class);
        realm.delete(CanceledSession.class);
        realm.delete(Evaluation.class);
        realm.delete(EvaluationCategory.class);
        realm.delete(EvaluationWork.class);
        realm.delete(FollowUp.class);
        realm.delete(FollowUpTemplate.class);
        realm.delete(FollowUpTemplateComment.class);
        realm.delete(FollowUpTemplateConsequence.class);
        realm.delete(FollowUpTemplateGrouping.class);
        realm.delete(InboxAttachmentFile.class);
        realm.delete(InboxFolder.class);
        realm.delete(InboxMessage.class);
        realm.delete(InboxReceiver.class);
        realm.delete(InfoParent.class);
        realm.delete(InfoStudent.class);
        realm.delete(InfoTab.class);
        realm.delete(InfoTabList.class);
        realm.delete(Notification.class);
        realm.delete(Place.class);
        realm.delete(Semester.class);
        realm.delete(Session.class);
        realm.delete(SessionLesson.class);
        realm.delete(SessionResource.class);
        realm.delete(SessionSkill.class);
        realm.delete(Student.class);
        realm.delete(StudentAbsence.class);
        realm.delete(Teacher.class);
        realm.delete(TeacherAbsence.class);
        realm.delete(TeacherAbsenceItem.class);
        realm.delete(InfoFoyer.class);
        realm.delete(FollowUpTemplate.class);
        realm.delete(FollowUpTemplateComment.class);
        realm.delete(FollowUpTemplateConsequence.class);
        realm.delete(FollowUpTemplateGrouping.class);
        realm.commitTransaction();

    }

    // ADDs ///////////////////////////////////////////////////////////////////////////////////////

    /**
     * Add the given Agenda to the local DB.
     * @param agenda
     */
    public void addAgenda(final Agenda agenda) {
        Realm realm = getRealm();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(agenda);
        realm.commitTransaction();
    }

    /**
     * Add the given Session to the local DB.
     * @param session
     */
    public void addSession(final Session session) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(session);
        realm.commitTransaction();
    }

    /**
     * Add the given StudentAbsence to the local DB.
     * @param studentAbsence
     */
    public void addStudentAbsence(final StudentAbsence studentAbsence) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(studentAbsence);
        realm.commitTransaction();
    }

    /**
     * Add the given TeacherAbsence to the local DB.
     * @param data
     */
    public void addTeacherAbsence(final TeacherAbsence data) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(data);
        realm.commitTransaction();
    }

    /**
     * Add the given FollowUp to the local DB.
     * @param followUp
     */
    public void addFollowUp(final FollowUp followUp) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(followUp);
        realm.commitTransaction();
    }

    /**
     * Add the given Teacher FollowUp (template) to the local DB.
     * @param data
     */
    public void addTeacherFollowUp(final FollowUpTemplate data) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(data);
        realm.commitTransaction();
    }

    /**
     * Add the given CanceledSession to the local DB.
     * @param canceledSession
     */
    public void addCanceledSession(final CanceledSession canceledSession) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(canceledSession);
        realm.commitTransaction();
    }

    /**
     * Add the given Semester to the local DB.
     * @param semester
     */
    public void addSemester(final Semester semester) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(semester);
        realm.commitTransaction();
    }

    /**
     * Add the given Student to the local DB.
     * @param student
     */
    public void addStudent(final Student student) {
        Realm realm = getRealm();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(student);
        realm.commitTransaction();
    }

    /**
     * Add the given Evaluation to the local DB.
     * @param evaluation
     */
    public void addEvaluation(final Evaluation evaluation) {
        Realm realm = getRealm();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(evaluation);
        realm.commitTransaction();
    }

    /**
     * Add the given InfoTabList to the local DB.
     * @param infoTabList
     */
    public void addInfoTabsList(final InfoTabList infoTabList) {
        Realm realm = getRealm();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(infoTabList);
        realm.commitTransaction();
    }

    /**
     * Set the given Evaluation as `seen`
     * @param sessionKey
     * @param step
     * @param skillKey
     * @param studentKey
     */
    public void setEvaluationSeen(final String sessionKey, final String step, final String skillKey, final String studentKey) {
        final Realm realm = getRealm();

        realm.beginTransaction();

        //set session as seen
        Session session = getSession(sessionKey);
        if(session != null) {
            session.setNewEvaluationCount(0);
        }

        //set evaluation as seen
        Evaluation evaluation = getEvaluation(sessionKey, step, skillKey, studentKey);
        if(evaluation != null) {
            RealmList<EvaluationCategory> categories = evaluation.getCategoryList();
            for(EvaluationCategory cat : categories) {
                RealmList<EvaluationWork> works = cat.getEvaluationWorkList();
                for(EvaluationWork work : works) {
                    work.setSee(true);
                }
            }
        }

        realm.commitTransaction();
    }

    /**
     * Add the given InfoParent to the local DB.
     * @param data
     */
    public void addInfoParent(final InfoParent data) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(data);
        realm.commitTransaction();
    }

    /**
     * Add the given InfoStudent to the local DB.
     * @param data
     */
    public void addInfoStudent(final InfoStudent data) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(data);
        realm.commitTransaction();
    }

    /**
     * Add the given InfoFoyer to the local DB.
     * @param data
     */
    public void addInfoFoyer(final InfoFoyer data) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(data);
        realm.commitTransaction();
    }

    /**
     * Add the given InboxFolder to the local DB.
     * @param folder
     */
    public void addInboxFolder(final InboxFolder folder) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(folder);
        realm.commitTransaction();
    }

    /**
     * Add the given InboxMessage to the local DB.
     * @param message
     */
    public void addInboxMessage(final InboxMessage message) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(message);
        realm.commitTransaction();
    }

    /**
     * Add the given InboxReceiver to the local DB.
     * @param receiver
     */
    public void addInboxReceiver(final InboxReceiver receiver) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(receiver);
        realm.commitTransaction();
    }

    /**
     * Add the given Notification to the local DB.
     * @param notification
     */
    public void addNotification(final Notification notification) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(notification);
        realm.commitTransaction();
    }

    // REMOVEs ////////////////////////////////////////////////////////////////////////////////////

    /**
     * Remove all notifications from the local DB.
     */
    public void removeAllNotifications() {
        final Realm realm = getRealm();

        realm.beginTransaction();
        realm.delete(Notification.class);
        realm.commitTransaction();
    }

    /**
     * Remove the given InboxMessage from the local DB.
     * @param message
     */
    public void removeInboxMessage(final InboxMessage message) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        // getRealm here gives the same thread-cached instance as realm, which is why this query
        // can run inside the transaction begun on realm.
        RealmResults<InboxMessage> inboxMessages = getRealm().where(InboxMessage.class).equalTo("key", message.getKey()).findAll();
        inboxMessages.deleteFirstFromRealm();
        realm.commitTransaction();
    }

    /**
     * Remove the given InboxFolder from the local DB.
     * @param key
     */
    public void removeInboxFolder(final String key) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        RealmResults<InboxFolder> folders = getRealm().where(InboxFolder.class).equalTo("key", key).findAll();
        folders.deleteFirstFromRealm();
        realm.commitTransaction();
    }

    /**
     * Remove all sessions for the given period (Semester).
     * @param period
     * @param currentUserKey
     */
    public void removeSessionsForPeriod(final String period, final String currentUserKey) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        RealmResults<Session> results = getRealm().where(Session.class).equalTo("period", period).equalTo("userKey", currentUserKey).findAll();
        results.deleteAllFromRealm();
        realm.commitTransaction();
    }

    /**
     * Remove all student absences for the given month and year.
     * @param month
     * @param year
     * @param currentUserKey
     */
    public void removeStudentAbsence(final int month, final int year, final String currentUserKey) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        RealmResults<StudentAbsence> results = getRealm().where(StudentAbsence.class).equalTo("month", month).equalTo("year", year).equalTo("userKey", currentUserKey).findAll();
        results.deleteAllFromRealm();
        realm.commitTransaction();
    }

    /**
     * Remove the teacher abence for the given session, period and date.
     * @param sessionKey
     * @param period
     * @param date
     */
    public void removeTeacherAbsence(final String sessionKey, final String period, final String date) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        RealmResults<TeacherAbsence> results = getRealm().where(TeacherAbsence.class).equalTo("sessionKey", sessionKey).equalTo("period", period).equalTo("date", date).findAll();
        results.deleteAllFromRealm();
        realm.commitTransaction();
    }

    /**
     * Remove all follow-ups of the given user from the local DB.
     * @param currentUserKey
     */
    public void removeFollowUp(final String currentUserKey) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        RealmResults<FollowUp> results = getRealm().where(FollowUp.class).equalTo("userKey", currentUserKey).findAll();
        results.deleteAllFromRealm();
        realm.commitTransaction();
    }

    /**
     * Remove all follow-ups templates from the local DB.
     */
    public void removeFollowUpTemplate() {
        final Realm realm = getRealm();

        realm.beginTransaction();
        RealmResults<FollowUpTemplate> results = getRealm().where(FollowUpTemplate.class).findAll();
        results.deleteAllFromRealm();
        realm.commitTransaction();
    }

    /**
     * Remove all canceled session starting at the given `beginDate` to the given `endDate` from
     * the local DB.
     * @param beginDate
     * @param endDate
     */
    public void removeCanceledSessionForDate(final Date beginDate, final Date endDate) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        RealmResults<CanceledSession> results = getRealm().where(CanceledSession.class).greaterThanOrEqualTo("dateInSeconds", beginDate.getTime()).lessThan("dateInSeconds", endDate.getTime()).findAll();
        Logg.i(TAG, "removeCanceledSessionForDate results=" + results.size()
                + " beginDate=" + DateUtils.formatDateInboxFormat(beginDate)
                + " endDate=" + DateUtils.formatDateInboxFormat(endDate));

        results.deleteAllFromRealm();
        realm.commitTransaction();
    }

    /**
     * Remove the Student objects of the given session from the local DB.
     * @param sessionKey
     */
    public void removeStudentListForSession(final String sessionKey) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        List<Student> students = getStudentList(sessionKey);
        if(students != null) {
            // Objects are deleted one by one while the live results are iterated; Realm results
            // keep iteration consistent during deletes inside the transaction.
            for (Student student : students) {
                student.deleteFromRealm();
            }
        }
        realm.commitTransaction();
    }

    /**
     * Remove the evaluation specified by the given session, step, skill and user from the local DB.
     * @param sessionKey
     * @param step
     * @param skillKey
     * @param userKey
     */
    public void removeEvaluationForSession(final String sessionKey, final String step, final String skillKey, final String userKey) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        Evaluation evaluation = getEvaluation(sessionKey, step, skillKey, userKey);
        if(evaluation != null) {
            evaluation.deleteFromRealm();
        }
        realm.commitTransaction();
    }

    /**
     * Remove the InfoTabList objects from the local DB.
     */
    public void removeInfoTabs() {
        final Realm realm = getRealm();

        realm.beginTransaction();
        List<InfoTabList> infoTabLists = getInfoTabLists();
        if(infoTabLists != null) {
            for (InfoTabList infoTabList : infoTabLists) {
                infoTabList.deleteFromRealm();
            }
        }
        realm.commitTransaction();
    }

    /**
     * Remove the list of InfoFoyer objects from the local DB.
     */
    public void removeInfoFoyer() {
        final Realm realm = getRealm();

        realm.beginTransaction();
        List<InfoFoyer> infoFoyers = getInfoFoyer();
        if(infoFoyers != null) {
            for (InfoFoyer infoFoyer : infoFoyers) {
                infoFoyer.deleteFromRealm();
            }
        }
        realm.commitTransaction();
    }

    /**
     * Remove the list of InfoStudent objects from the local DB.
     */
    public void removeInfoStudent() {
        final Realm realm = getRealm();

        realm.beginTransaction();
        List<InfoStudent> infoStudents = getInfoStudents();
        if(infoStudents != null) {
            for (InfoStudent infoStudent : infoStudents) {
                infoStudent.deleteFromRealm();
            }
        }
        realm.commitTransaction();
    }

    /**
     * Remove the list of InfoParent objects from the local DB.
     */
    public void removeInfoParent() {
        final Realm realm = getRealm();

        realm.beginTransaction();
        List<InfoParent> infoParents = getInfoParents();
        if(infoParents != null) {
            for (InfoParent infoParent : infoParents) {
                infoParent.deleteFromRealm();
            }
        }
        realm.commitTransaction();
    }

    /**
     * Remove the Agenda object specified by its key from the local DB.
     * @param id
     */
    public void removeAgendaEntry(String id) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        RealmResults<Agenda> results = getRealm().where(Agenda.class).equalTo("id", id).findAll();
        results.deleteFirstFromRealm();
        realm.commitTransaction();
    }

    // CHANGEs ////////////////////////////////////////////////////////////////////////////////////

    /**
     * Change the folder of the given InboxMessage.
     * @param inboxMessage
     * @param folderId
     */
    public void changeInboxMessageFolder(final InboxMessage inboxMessage, final int folderId) {
        final Realm realm = getRealm();

        InboxFolder folder = getInboxFolder(folderId);

        realm.beginTransaction();
        // inboxMessage must be a managed object from this Realm; otherwise the setter change is
        // not saved.
        inboxMessage.setInboxFolder(folder);
        realm.commitTransaction();
    }

    /**
     * Set the given messages as `read` in the local DB.
     * @param messageList
     */
    public void setInboxMessagesAsRead(final List<InboxMessage> messageList) {
        final Realm realm = getRealm();

        List<InboxMessage> messageTmpList = new ArrayList<>();
        messageTmpList.addAll(messageList);
        realm.beginTransaction();
        for(InboxMessage message : messageTmpList) {
            message.setRead(true);
        }
        realm.commitTransaction();
    }

    /**
     * Set the given message as `read` in the local DB.
     * @param message
     */
    public void setInboxMessagesAsRead(final InboxMessage message) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        message.setRead(true);
        realm.commitTransaction();
    }

    /**
     * The attachment must be managed for the new path to be saved at commit.
     */
    public void updateAttachmentLocalPath(final InboxAttachmentFile inboxAttachmentFile, final String localPath) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        inboxAttachmentFile.setLocalPath(localPath);
        realm.commitTransaction();
    }

    /**
     * The resource must be managed for the new path to be saved at commit.
     */
    public void updateDocumentLocalPath(final SessionResource sessionResource, final String localPath) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        sessionResource.setLocalPath(localPath);
        realm.commitTransaction();
    }

    /**
     * The notifications are fetched before the transaction; the list is live, so the flags set in
     * the loop are saved at commit.
     */
    public void setAllNotificationRead() {
        List<Notification> notificationList = getNotifications();
        final Realm realm = getRealm();

        realm.beginTransaction();
        for(Notification notification : notificationList) {
            notification.setRead(true);
        }
        realm.commitTransaction();
    }

    // GETs ///////////////////////////////////////////////////////////////////////////////////////

    /**
     * Get all agendas from the local DB.
     * @return
     */
    public List<Agenda> getAgendaList() {
        return getRealm().where(Agenda.class).findAll();
    }

    /**
     * Get the Agenda object given by its id.
     * @param id
     * @return
     */
    public Agenda getAgenda(String id) {
        return getRealm().where(Agenda.class).equalTo("id", id).findFirst();
    }

    /**
     * Get all agendas for the given date (Calendar objet).
     * @param date
     * @param userKey
     * @return
     */
    public List<Agenda> getAgendaForDate(final Calendar date, final String userKey) {
        // Calendar.MONTH starts at 0, so 1 is added to store months as 1 to 12. For example, 5
        // March 2024 queries day 5, month 3, year 2024.
        int day = date.get(Calendar.DAY_OF_MONTH);
        int month = date.get(Calendar.MONTH) + 1;
        int year = date.get(Calendar.YEAR);
        return getRealm().where(Agenda.class).equalTo("year", year).equalTo("month", month).equalTo("day", day).equalTo("userKey", userKey).findAll();
    }

    /**
     * Get all messages in the given folder (Inbox, Sent, Archive...)
     * @param folderId
     * @return
     */
    public List<InboxMessage> getAllMessages(final int folderId) {
        return getRealm().where(InboxMessage.class).equalTo("inboxFolder.id", folderId).findAll();
    }

    /**
     * Get the list of agendas for which the reminder date as already passed.
     * @return
     */
    public List<Agenda> getAgendaReminder() {
        // Agendas whose reminder is due now or earlier, compared with the device clock at call
        // time, for every user.
        return getRealm().where(Agenda.class).lessThanOrEqualTo("reminderDate", Calendar.getInstance().getTime()).findAll();
    }

    /**
     * Get the list of agendas for the given month and year.
     * @param year
     * @param month The number on the month.
     * @param userKey
     * @return
     */
    public RealmResults<Agenda> getAgendaListForMonth(final int year, final int month, final String userKey) {
        // The month is expected as 1 to 12, the same as in getAgendaForDate; results are sorted by
        // fullDayOrder.
        return getRealm().where(Agenda.class).equalTo("month", month).equalTo("year", year).equalTo("userKey", userKey).findAllSorted("fullDayOrder");
    }

    /**
     * Get the list of sessions in the given period (Semester).
     * @param period
     * @param userKey
     * @return
     */
    public List<Session> getSessionList(final String period, final String userKey) {
        // Only sessions of type "1" are returned, sorted by title and then by code for equal
        // titles.
        return  getRealm().where(Session.class)
                .equalTo("period", period)
                .equalTo("userKey", userKey)
                .equalTo("type", "1")
                .findAllSorted("title", Sort.ASCENDING, "code", Sort.ASCENDING);

    }

    /**
     * Get the list of follow-ups for the given user.
     * @param userKey
     * @return
     */
    public List<FollowUp> getFollowUpList(final String userKey) {
        return getRealm().where(FollowUp.class).equalTo("userKey", userKey).findAllSorted("dateTime", Sort.DESCENDING);
    }

    /**
     * Get the follow-up specifies by the given key.
     * @param key
     * @return
     */
    public FollowUp getFollowUp(final String key) {
        return getRealm().where(FollowUp.class).equalTo("key", key).findFirst();
    }

    /**
     * Get the follow-up template for the given school.
     * @param school
     * @return
     */
    public FollowUpTemplate getFollowUpTemplate(final int school) {
        return getRealm().where(FollowUpTemplate.class).equalTo("school", school).findFirst();
    }

    /**
     * Get the student absence list.
     * @param month
     * @param year
     * @param userKey
     * @return
     */
    public List<StudentAbsence> getStudentAbsenceList(final int month, final int year, final String userKey) {
        return getRealm().where(StudentAbsence.class).equalTo("month", month).equalTo("userKey", userKey).equalTo("year", year).findAllSorted("date", Sort.DESCENDING);
    }

    /**
     * Get TeacherAbsence object.
     * @param sessionKey
     * @return
     */
    public TeacherAbsence getTeacherAbsence(final String sessionKey, final String period, final String date) {
        return getRealm().where(TeacherAbsence.class)
                .equalTo("sessionKey", sessionKey)
                .equalTo("period", period)
                .equalTo("date", date)
                .findFirst();
    }

    /**
     * Get student list in the given period (semester)
     * @param period
     * @return
     */
    public List<Student> getStudentList(final String period) {
        return getRealm().where(Student.class)
                .equalTo("period", period)
                .findAllSorted("normalizedName");
    }

    /**
     * Get the evaluation object for the session specified through a `sessionKey`, `step`, `skillKey` and `studentKey`.
     * @param sessionKey
     * @param step
     * @param skillKey
     * @param studentKey
     * @return
     */
    public Evaluation getEvaluation(final String sessionKey, final String step, final String skillKey, final String studentKey) {
        return getRealm().where(Evaluation.class)
                .equalTo("sessionKey", sessionKey)
                .equalTo("step", step)
                .equalTo("skillKey", skillKey)
                .equalTo("studentKey", studentKey)
                .findFirst();
    }

    /**
     * Get the evaluation object for the given session.
     * @param sessionKey
     * @return
     */
    public Evaluation getEvaluation(final String sessionKey) {
        return getRealm().where(Evaluation.class)
                .equalTo("sessionKey", sessionKey)
                .findFirst();
    }

    /**
     * Get the InfoTabList list for the given language.
     * @param lang
     * @return
     */
    public InfoTabList getInfoTabList(final String lang) {
        return getRealm().where(InfoTabList.class)
                .equalTo("lang", lang)
                .findFirst();
    }

    /**
     * Get all Student objects from the local DB.
     * @return
     */
    public List<Student> getStudentList() {
        return getRealm().where(Student.class)
                .findAll();
    }

    /**
     * Get the list of InfoTabList objects from the local DB.
     * @return
     */
    public List<InfoTabList> getInfoTabLists() {
        return getRealm().where(InfoTabList.class).findAll();
    }

    /**
     * Get the list of InfoStudent objects from the local DB.
     * @return
     */
    public List<InfoStudent> getInfoStudents() {
        return getRealm().where(InfoStudent.class).findAll();
    }

    /**
     * Get the list of InfoFoyer objects from the local DB.
     * @return
     */
    public List<InfoFoyer> getInfoFoyer() {
        return getRealm().where(InfoFoyer.class).findAll();
    }

    /**
     * Get the InfoStudent object specified by the key.
     * @param key
     * @return
     */
    public InfoStudent getInfoStudent(String key) {
        return getRealm().where(InfoStudent.class).equalTo("key", key).findFirst();
    }

    /**
     * Get the list of InfoParent objects from the local DB.
     * @return
     */
    public List<InfoParent> getInfoParents() {
        return getRealm().where(InfoParent.class).findAll();
    }

    /**
     * Get all InboxFolder objects from the local DB.
     * @return
     */
    public List<InboxFolder> getInboxFolders() {
        return getRealm().where(InboxFolder.class).findAll();
    }

    /**
     * Get the InboxFolder object given by the id.
     * @param id
     * @return
     */
    public InboxFolder getInboxFolder(final int id) {
        return getRealm().where(InboxFolder.class).equalTo("id", id).findFirst();
    }

    /**
     * Get the InboxReceiver object specified by the key.
     * @param key
     * @return
     */
    public InboxReceiver getInboxReceiver(final String key) {
        return getRealm().where(InboxReceiver.class).equalTo("key", key).findFirst();
    }

    /**
     * Get the InboxReceiver object specified by the given id.
     * @param id
     * @return
     */
    public InboxReceiver getInboxReceiver(final int id) {
        return getRealm().where(InboxReceiver.class).equalTo("id", id).findFirst();
    }

    /**
     * Get all student InboxReceiver objects from the local DB.
     * @param period
     * @param sessionKey
     * @return
     */
    public List<InboxReceiver> getInboxStudentReceivers(final String period, final String sessionKey) {
        return getRealm().where(InboxReceiver.class).equalTo("period", period).equalTo("sessionKey", sessionKey).equalTo("receiverType", InboxReceiver.RECEIVER_TYPE.STUDENT.name()).findAllSorted("nameNormalized");
    }

    /**
     * Get the list of teacher InboxReceiver objects.
     * @param period
     * @param type
     * @return
     */
    public List<InboxReceiver> getInboxTeacherReceivers(final String period, final String type) {
        return getRealm().where(InboxReceiver.class).equalTo("period", period).equalTo("type", type).equalTo("receiverType", InboxReceiver.RECEIVER_TYPE.TEACHER.name()).findAllSorted("nameNormalized");
    }

    /**
     * Get the list of department InboxReceiver objects.
     * @param period
     * @return
     */
    public List<InboxReceiver> getInboxDepartmentReceivers(final String period) {
        return getRealm().where(InboxReceiver.class).equalTo("period", period).equalTo("receiverType", InboxReceiver.RECEIVER_TYPE.DEPARTMENT.name()).findAllSorted("nameNormalized");
    }

    /**
     * Get the list of parent InboxReceiver objects.
     * @return
     */
    public List<InboxReceiver> getInboxParentReceivers() {
        return getRealm().where(InboxReceiver.class).equalTo("receiverType", InboxReceiver.RECEIVER_TYPE.PARENT.name()).findAllSorted("nameNormalized");
    }

    /**
     * Get the InboxMessage object specified by the key.
     * @param key
     * @return
     */
    public InboxMessage getInboxMessage(final String key) {
        return getRealm().where(InboxMessage.class).equalTo("key", key).findFirst();
    }

    /**
     * Get thetlist of InboxMessage object given by the folderId.
     * @param folderId
     * @param offset
     * @param limit
     * @return
     */
    public List<InboxMessage> getInboxMessages(final int folderId, final int offset, final int limit) {
        RealmResults<InboxMessage> inboxMessages = getRealm().where(InboxMessage.class).equalTo("inboxFolder.id", folderId).findAllSorted("date", Sort.DESCENDING);
        List<InboxMessage> tmpMessages;
        if(offset < inboxMessages.size()) {
            int toIndex = offset + limit;
            // The live results are copied into an ArrayList before subList; the returned view is
            // backed by that copy and does not change when the database does.
            List<InboxMessage> results = new ArrayList<>(inboxMessages);
            if(toIndex > results.size()) {
                toIndex = results.size();
            }
            tmpMessages = results.subList(offset, toIndex);
        } else {
            tmpMessages = new ArrayList<>();
        }

        return tmpMessages;
    }

    /**
     * Get all Notification objects.
     * @return
     */
    public List<Notification> getNotifications() {
        return getRealm().where(Notification.class).findAllSorted("date", Sort.DESCENDING);
    }

    /**
     * Get the number of not read notification.
     * @return
     */
    public long getUnReadNotificationCount() {
        return getRealm().where(Notification.class).equalTo("read", false).count();
    }

    /**
     * Get the Session object for the given sessionKey.
     * @param sessionKey
     * @return
     */
    public Session getSession(final String sessionKey) {
        return getRealm().where(Session.class).equalTo("sessionKey", sessionKey).findFirst();
    }

    /**
     * Get the Session object for the given key.
     * @param key
     * @return
     */
    public Session getSessionByKey(final String key) {
        return getRealm().where(Session.class).equalTo("key", key).findFirst();
    }

    /**
     * Get the Student object for the given key.
     * @param key
     * @return
     */
    public Student getStudent(final String key) {
        return getRealm().where(Student.class).equalTo("key", key).findFirst();
    }

    /**
     * Get all canceled sessions from the day before the given date until 14 days after it.
     * @param fromDate
     * @return
     */
    public RealmResults<CanceledSession> getCanceledSessionList(Date fromDate) {

        Logg.w("db", "greaterThanOrEqualTo "+fromDate.getTime());

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fromDate);
        calendar.add(Calendar.DAY_OF_YEAR, -1);

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(fromDate);
        calendarEnd.add(Calendar.DAY_OF_YEAR, 14);

        return getRealm().where(CanceledSession.class).greaterThanOrEqualTo("date", calendar.getTime()).lessThan("date", calendarEnd.getTime()).findAllSorted("date", Sort.ASCENDING);
    }

    /**
     * Get the whole semester list from the local DB.
     * @return
     */
    public List<Semester> getSemesterList() {
        return getRealm().where(Semester.class).findAllSorted("beginDate", Sort.DESCENDING);
    }

    // Transaction ////////////////////////////////////////////////////////////////////////////////

    /**
     * Execute the callback in a transaction.
     * @param callback
     */
    public void executeInTransaction(final RealmTransactionCallback callback) {
        final Realm realm = getRealm();

        realm.beginTransaction();
        callback.onTransactionBegin();
        realm.commitTransaction();
    }

    /**
     * Holder class defers building the single DatabaseManager until getInstance is first called;
     * the JVM class-init lock makes that creation happen once even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final DatabaseManager INSTANCE = new DatabaseManager();
    }
}
