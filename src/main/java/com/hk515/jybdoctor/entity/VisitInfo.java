/*
 * Holds a follow-up visit plan for one patient. It keeps the reminder settings (type, whether to
 * remind the patient and the doctor, editable and display message text, next reminder time), the
 * patient's name and user id, a title, a list of VisitItemInfo entries, a template id and source,
 * and the current visit time. Every method is a plain accessor except getVisit, which builds a new
 * empty VisitItemInfo on each call instead of reading the list.
 */
package com.hk515.jybdoctor.entity;

import java.io.Serializable;
import java.util.List;

public class VisitInfo implements Serializable {
    /**
     * 提醒接口的内容
     */
    private int remindType = 5;
    private boolean isRemindPatient = true;
    private boolean isRemindMe = true;
    /**
     * The two message strings, the name, title, list, patient id and template id have no
     * initializer and start as null. By contrast, templateSource, nextRemindTime and scheduleTime
     * start as empty strings.
     */
    private String remindMessageEdit;
    private String remindMessageView;

    private String visit_patientname;
    private String title;
    private List<VisitItemInfo> visitlist;
    private String patientUserId;
    private String templateSource = "";
    public String getTemplateSource() {
        return templateSource;
    }
    public void setTemplateSource(String templateSource) {
        this.templateSource = templateSource;
    }

    public String getRemindMessageEdit() {
        return remindMessageEdit;
    }
    public void setRemindMessageEdit(String remindMessageEdit) {
        this.remindMessageEdit = remindMessageEdit;
    }
    public String getRemindMessageView() {
        return remindMessageView;
    }
    public void setRemindMessageView(String remindMessageView) {
        this.remindMessageView = remindMessageView;
    }
    public String getPatientUserId() {
        return patientUserId;
    }
    public void setPatientUserId(String patientUserId) {
        this.patientUserId = patientUserId;
    }
    public int getRemindType() {
        return remindType;
    }
    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }
    /**
     * The getters repeat the prefix (isIsRemindPatient, isIsRemindMe) to match setters named
     * setIsRemindPatient and setIsRemindMe.
     */
    public boolean isIsRemindPatient() {
        return isRemindPatient;
    }
    public void setIsRemindPatient(boolean isRemindPatient) {
        this.isRemindPatient = isRemindPatient;
    }
    public boolean isIsRemindMe() {
        return isRemindMe;
    }
    public void setIsRemindMe(boolean isRemindMe) {
        this.isRemindMe = isRemindMe;
    }
    private String followUpTemplateId;//手机端 默认的 随访计划 id

    public String getVisit_patientname() {
        return visit_patientname;
    }

    public void setVisit_patientname(String visit_patientname) {
        this.visit_patientname = visit_patientname;
    }

    public String getFollowUpTemplateId() {
        return followUpTemplateId;
    }

    public void setFollowUpTemplateId(String followUpTemplateId) {
        this.followUpTemplateId = followUpTemplateId;
    }

    /**
     * The getter is spelled getVisitList and the setter setVisitlist, but both use the same
     * visitlist field. The list is returned by reference.
     */
    public List<VisitItemInfo> getVisitList() {
        return visitlist;
    }

    public void setVisitlist(List<VisitItemInfo> visitlist) {
        this.visitlist = visitlist;
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Each call returns a brand-new VisitItemInfo without reading visitlist, so edits to the
     * returned object are not kept anywhere in this class.
     */
    public VisitItemInfo getVisit() {
        return  new VisitItemInfo();
    }

    /**
     *
     * 针对提醒的两个属性
     * 下次就诊提醒时间
     * 本次就诊时间
     * 本次就诊时间：跳到提醒时  传参该时间
     * 下次就诊提醒时间：当提醒时间默认值为“本次就诊时间7天后的时间*，在进入填写提醒页面 默认7天 当时间选择确定的时候 显示 当前选择的时间 最小时间需要大于当前时间
     * 保存：如就诊提醒为关闭状态，保存时将暂存的提醒时间清掉
     *
     */
    private String nextRemindTime="";

    public String getNextRemindTime() {
        return nextRemindTime;
    }
    /**
     * Stores the string exactly as given. No check against scheduleTime or the current time
     * happens here, and clearing it when reminders are off is left to the caller.
     */
    public void setNextRemindTime(String nextRemindTime) {
        this.nextRemindTime = nextRemindTime;
    }

    /**
     * 本次就诊时间
     */
    private String scheduleTime="";

    public String getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

}
