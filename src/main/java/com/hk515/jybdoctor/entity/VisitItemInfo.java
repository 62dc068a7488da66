/*
 * Holds one follow-up item: its ids, title and order number, a due rule as a date unit plus an
 * interval, the due date as text, the patient's name, an expired flag, a delete flag, two display
 * strings and creator and updater fields. Strings start as "", ints as 0 and flags as false.
 */
package com.hk515.jybdoctor.entity;

import java.io.Serializable;

/**
 * One item of a follow-up plan or template: when it is due and what it says.
 */
public class VisitItemInfo implements Serializable {
    private String followUpTemplateItemId = "";
    private String templateId = "";
    private String title = "";
    /**
     * Order of the item within its plan; the class does not sort by it or keep the numbers unique.
     */
    private int sequnce = 0; // 序号
    /**
     * dateType gives the unit and effectiveDate the count in that unit; this class does not turn
     * them into the date held in effectiveDateTime, which is set on its own.
     */
    private int dateType = 0; // 日期单位
    private int effectiveDate = 0; // 间隔
    private String effectiveDateTime = ""; // 随访日期
    private String patientName = "";
    /**
     * Stored as given; nothing here compares effectiveDateTime with today to set it.
     */
    private boolean expired = false; // 是否已过期
    private boolean delete = false;
    private String visitTxtNY = ""; // 发起年月
    private String visitTxtSF = ""; // 发起时分
    /**
     * The creator and updater ids and times are plain strings stored as given.
     */
    private String createUserId = "";
    private String createDateTime = "";
    private String updateUserId = "";
    private String updateDateTime = "";

    public String getFollowUpTemplateItemId() {
        return followUpTemplateItemId;
    }

    public void setFollowUpTemplateItemId(String followUpTemplateItemId) {
        this.followUpTemplateItemId = followUpTemplateItemId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSequnce() {
        return sequnce;
    }

    public void setSequnce(int sequnce) {
        this.sequnce = sequnce;
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public int getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(int effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getEffectiveDateTime() {
        return effectiveDateTime;
    }

    public void setEffectiveDateTime(String effectiveDateTime) {
        this.effectiveDateTime = effectiveDateTime;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public String getVisitTxtNY() {
        return visitTxtNY;
    }

    public void setVisitTxtNY(String visitTxtNY) {
        this.visitTxtNY = visitTxtNY;
    }

    public String getVisitTxtSF() {
        return visitTxtSF;
    }

    public void setVisitTxtSF(String visitTxtSF) {
        this.visitTxtSF = visitTxtSF;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

}
