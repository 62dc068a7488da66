/*
 * Holds one extra registration for a patient: the registration id, the patient's id, name, chat
 * id, sex and age, the day and period, the notes and whether it may be cancelled. Fields are plain
 * values with accessors; strings start as "", numbers as 0 and the flag as false.
 */
package com.hk515.jybdoctor.entity;

import java.io.Serializable;

/**
 * A plus-mark (extra registration) of a patient: the day, the period and the notes.
 */
public class PlusMarkInfo implements Serializable {
    private String applyRegistrationNumberId = ""; // 加号id
    private String patientUserId = "";
    private String patientName = "";
    private String chatId = "";
    /**
     * An int code; its values are not defined in this class.
     */
    private int sex = 0;
    private int age = 0;
    private String additionDateTime = ""; // 加号日期
    private String hourPeriods = ""; // 时段
    /**
     * hourPeriodType is a coded slot while hourPeriods holds the period as text; the two are set
     * separately, so nothing here keeps them in agreement.
     */
    private int hourPeriodType = 0; // 上午/下午/晚上
    private String notes = ""; // 备注
    private boolean isCanCancel = false; // 是否可取消

    public String getApplyRegistrationNumberId() {
        return applyRegistrationNumberId;
    }

    public void setApplyRegistrationNumberId(String applyRegistrationNumberId) {
        this.applyRegistrationNumberId = applyRegistrationNumberId;
    }

    public String getPatientUserId() {
        return patientUserId;
    }

    public void setPatientUserId(String patientUserId) {
        this.patientUserId = patientUserId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAdditionDateTime() {
        return additionDateTime;
    }

    public void setAdditionDateTime(String additionDateTime) {
        this.additionDateTime = additionDateTime;
    }

    public String getHourPeriods() {
        return hourPeriods;
    }

    public void setHourPeriods(String hourPeriods) {
        this.hourPeriods = hourPeriods;
    }

    public int getHourPeriodType() {
        return hourPeriodType;
    }

    public void setHourPeriodType(int hourPeriodType) {
        this.hourPeriodType = hourPeriodType;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * The accessors keep the field's own is prefix, so the bean property they form is named
     * isCanCancel.
     */
    public boolean isIsCanCancel() {
        return isCanCancel;
    }

    public void setIsCanCancel(boolean isCanCancel) {
        this.isCanCancel = isCanCancel;
    }

}
