/*
 * Plain holder for the patient-related state shown on a chat screen: service rights, doctor
 * binding, the service order id, the service type with its display label, remaining free
 * consultations, pricing text and the patient's profile. There is no logic; each field starts at
 * false, 0 or "" and changes only through its setter.
 */
package com.hk515.jybdoctor.entity;

/**
 * 聊天界面的病人信息
 */
public class PatientChatInfo {
    private boolean IsHasRight=false;//是否有服务权限
    private boolean IsBindDoctor=false;//是否绑定医生
    private String PatientOrderServiceId="";//病患服务ID

    /**
     * Numeric service type; serviceTypeStr holds its display label separately, and nothing here
     * keeps the two in step.
     */
    private int ServiceType=0;//服务类型
    private String serviceTypeStr="";//服务类型显示用的标识
    /**
     * A plain counter set from outside; this class never decrements it.
     */
    private int RemainFreeConsultTimes=0;//剩余免费咨询次数

    /**
     * Exposed through isForeverFreeUser() and set through setIsForeverFreeUser.
     */
    private boolean isForeverFreeUser=false;//是否是永久免费用户
    private String priceDetail="";//价格说明

    private String patientName="";//病人名称
    private int patientAge=0;//病人年龄
    /**
     * Sex is kept as an int code with no range check; its meaning is set by whoever fills it.
     */
    private int patientSex=0;//病人性别
    private String patientPhotoUrl="";//病人头像图片
    /**
     * Stored as given, with no link enforced to PatientOrderServiceId.
     */
    private String patientChatId="";//病人聊天Id

    public boolean isHasRight() {
        return IsHasRight;
    }

    public void setIsHasRight(boolean isHasRight) {
        IsHasRight = isHasRight;
    }

    public boolean isBindDoctor() {
        return IsBindDoctor;
    }

    public void setIsBindDoctor(boolean isBindDoctor) {
        IsBindDoctor = isBindDoctor;
    }

    public String getPatientOrderServiceId() {
        return PatientOrderServiceId;
    }

    public void setPatientOrderServiceId(String patientOrderServiceId) {
        PatientOrderServiceId = patientOrderServiceId;
    }

    public int getServiceType() {
        return ServiceType;
    }

    public void setServiceType(int serviceType) {
        ServiceType = serviceType;
    }

    public String getServiceTypeStr() {
        return serviceTypeStr;
    }

    public void setServiceTypeStr(String serviceTypeStr) {
        this.serviceTypeStr = serviceTypeStr;
    }

    public int getRemainFreeConsultTimes() {
        return RemainFreeConsultTimes;
    }

    public void setRemainFreeConsultTimes(int remainFreeConsultTimes) {
        RemainFreeConsultTimes = remainFreeConsultTimes;
    }

    public String getPriceDetail() {
        return priceDetail;
    }

    public void setPriceDetail(String priceDetail) {
        this.priceDetail = priceDetail;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(int patientAge) {
        this.patientAge = patientAge;
    }

    public int getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(int patientSex) {
        this.patientSex = patientSex;
    }

    public String getPatientPhotoUrl() {
        return patientPhotoUrl;
    }

    public void setPatientPhotoUrl(String patientPhotoUrl) {
        this.patientPhotoUrl = patientPhotoUrl;
    }

    public String getPatientChatId() {
        return patientChatId;
    }

    public void setPatientChatId(String patientChatId) {
        this.patientChatId = patientChatId;
    }

    public boolean isForeverFreeUser() {
        return isForeverFreeUser;
    }

    public void setIsForeverFreeUser(boolean isForeverFreeUser) {
        this.isForeverFreeUser = isForeverFreeUser;
    }
}
