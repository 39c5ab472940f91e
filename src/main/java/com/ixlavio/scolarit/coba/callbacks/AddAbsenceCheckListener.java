package com.ixlavio.scolarit.coba.callbacks;

import com.ixlavio.scolarit.coba.model.Student;

/**
 * Callback for adding absence check of a student
 *
 */
public interface AddAbsenceCheckListener {

    /**
     * The student has been checked / unchecked
     *
     * @param student the student
     * @param checked IS checked ?
     * @param position Adapter position
     */
    void onCheck(Student student, boolean checked, int minutes, String reason, int position);

    /**
     * The reason of the absence / unchecked change
     *
     * @param student the student
     * @param reason the reason
     * @param position Adapter position
     */
    void onChangeReason(Student student, String reason, int position);

    /**
     * The minutes delay of the absence / unchecked change
     *
     * @param student the student
     * @param minutes the minutes
     */
    void onChangeMinutes(Student student, int minutes);
}
