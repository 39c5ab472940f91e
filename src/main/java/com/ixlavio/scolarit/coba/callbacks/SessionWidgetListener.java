package com.ixlavio.scolarit.coba.callbacks;

import com.ixlavio.scolarit.coba.model.Session;

/**
 * Callback for Session events
 *
 */
public interface SessionWidgetListener {

    /**
     * Show the list of students
     *
     * @param session the session
     */
    void onStudentList(Session session);

    /**
     * Show the list of document (Informations) of the session
     *
     * @param session the session
     */
    void onShowDocumentList(Session session);

    /**
     * Show the list of link of the session
     *
     * @param session the session
     */
    void onShowLinkList(Session session);

    /**
     * Send a mail to the session with instant mail
     *
     * @param session the session
     */
    void onSendMail(Session session);

    /**
     * Open session for Evaluations
     *
     * @param session the session
     */
    void onGoEvaluation(Session session);

    /**
     * Open session for Lessons
     *
     * @param session the session
     */
    void onGoLessons(Session session);
}
