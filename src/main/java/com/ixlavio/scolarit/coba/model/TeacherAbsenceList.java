package com.ixlavio.scolarit.coba.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The students of an absence declaration, as sent to the web service. Retrofit sends a form field
 * as toString(), so toString() gives the JSON array the service reads, with its names.
 */
public class TeacherAbsenceList {
    private List<TeacherAbsenceItem> studentList;

    public void setStudentList(List<TeacherAbsenceItem> studentList) {
        this.studentList = studentList;
    }

    @Override
    public String toString() {
        JsonArray array = new JsonArray();
        for (TeacherAbsenceItem item : studentList) {
            JsonObject json = new JsonObject();
            json.addProperty("CleUniqueEleveAbsence", item.getKey());
            json.addProperty("CleUniqueEleve", item.getStudentKey());
            json.addProperty("TypeAbsence", item.getAbsenceType());
            json.addProperty("NbMinutesRetard", item.getLateMinutes());
            json.addProperty("MotifAbsence", item.getReasonKey());
            array.add(json);
        }
        return array.toString();
    }
}
