package com.ixlavio.scolarit.coba.callbacks;

import com.ixlavio.scolarit.coba.model.Student;

/**
 * Interface to perform some action on students
 *
 */
public interface StudentWidgetListener {

    /**
     * SHow the informations
     *
     * @param student the student
     */
    void onShowInfo(Student student);

    /**
     * Open the followUp
     *
     * @param student the student
     */
    void onShowFollowUp(Student student);

    /**
     * Show the evaluations
     *
     * @param student the student
     */
    void onShowEvaluations(Student student);

    /**
     * Send mail to the student contact
     *
     * @param student the student
     */
    void onSendMail(Student student);


    /**
     * Get the color of the session
     *
     * @return the session color
     */
    int getSessionColor();
}
