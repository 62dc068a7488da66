/*
 * Carries one day's visit summary: a status string, two register counts, a list of schedule dates
 * and a list of VisitItemInfo schedule entries. It is a plain holder with paired accessors, no
 * logic and no Serializable marker.
 */
package com.hk515.jybdoctor.entity;

import java.util.List;

public class TodayvisitInfo {
    /**
     * AppointmentStatus is the only field with an initializer, so it starts empty rather than
     * null. The two counts start at 0, and both lists start as null.
     */
    private String AppointmentStatus = ""; // 今日 是否 就诊 ，
    private int TotalRegisterNumber;
    private int AppointRegisterNumber;
    private List<String> ScheduleDates;
    private List<VisitItemInfo> Schedules;

    public String getAppointmentStatus() {
        return AppointmentStatus;
    }

    public void setAppointmentStatus(String appointmentStatus) {
        AppointmentStatus = appointmentStatus;
    }

    public int getTotalRegisterNumber() {
        return TotalRegisterNumber;
    }

    public void setTotalRegisterNumber(int totalRegisterNumber) {
        TotalRegisterNumber = totalRegisterNumber;
    }

    public int getAppointRegisterNumber() {
        return AppointRegisterNumber;
    }

    public void setAppointRegisterNumber(int appointRegisterNumber) {
        AppointRegisterNumber = appointRegisterNumber;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are seen here too.
     */
    public List<String> getScheduleDates() {
        return ScheduleDates;
    }

    public void setScheduleDates(List<String> scheduleDates) {
        ScheduleDates = scheduleDates;
    }

    /**
     * Returns the stored list by reference, the same as getScheduleDates.
     */
    public List<VisitItemInfo> getSchedules() {
        return Schedules;
    }

    public void setSchedules(List<VisitItemInfo> schedules) {
        Schedules = schedules;
    }
}
