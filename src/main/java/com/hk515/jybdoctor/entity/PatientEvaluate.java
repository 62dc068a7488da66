/*
 * Holds one patient review of a doctor's service: star bars and verdicts for attitude, expertise
 * and overall, appeal status, ids linking the review to service, doctor and patient, and the
 * review's date and text. It implements Serializable, so a whole instance can be written with Java
 * serialization. The no-argument constructor leaves every field at its default for filling through
 * setters, while the three-argument one fills only the display name and the separate time and
 * evaluate pair.
 */
package com.hk515.jybdoctor.entity;

import java.io.Serializable;

/**
 * 病人评论
 */
public class PatientEvaluate implements Serializable {
    /**
     * Star ratings are kept as strings, not numbers, and each one has a matching text verdict in
     * the field after it.
     */
    private String ServiceAttitudeScoreBar="";//服务态度星级
    private String ServiceAttitude="";//服务态度评价
    private String SpecialityLevelScoreBar="";//专业星级
    private String SpecialityLevel="";//专业评价
    private String TotalScoreBar="";//评价总星级
    private String TotalStar="";//评价总评价
    /**
     * No initializer, so 0 until setAppealStatus runs; ServiceType below behaves the same way.
     */
    private int AppealStatus;//申诉状态
    private String ServiceAppraiseId ="";//服务评论Id
    private int ServiceType;//服务类型
    private String PatientServiceId = "";//病人服务id
    private String DoctorUserId = "";//医生用户Id
    private String PatientUserId = "";	//病人用户id
    private String PatientShowName = "";//病人显示名称
    /**
     * Phone number held as a plain string, with no format check.
     */
    private String MobilePhone = ""; 	//病人手机号码
    private String AppraiseDateTime = "";//评论时间
    private String AppraiseContent ="";//评论内容
    /**
     * time and evaluate form a second, short date-and-text pair independent of AppraiseDateTime
     * and AppraiseContent; setting one pair does not change the other.
     */
    private String time="";
    private String evaluate="";

    public PatientEvaluate() {
    }

    /**
     * Fills PatientShowName, time and evaluate only; every other string stays "" and both ints
     * stay 0.
     */
    public PatientEvaluate(String patientShowName, String time, String evaluate) {
        this.PatientShowName = patientShowName;
        this.time = time;
        this.evaluate = evaluate;
    }

    public int getServiceType() {
        return ServiceType;
    }

    public void setServiceType(int serviceType) {
        ServiceType = serviceType;
    }

    public String getPatientServiceId() {
        return PatientServiceId;
    }

    public void setPatientServiceId(String patientServiceId) {
        PatientServiceId = patientServiceId;
    }

    public String getDoctorUserId() {
        return DoctorUserId;
    }

    public void setDoctorUserId(String doctorUserId) {
        DoctorUserId = doctorUserId;
    }

    public String getPatientUserId() {
        return PatientUserId;
    }

    public void setPatientUserId(String patientUserId) {
        PatientUserId = patientUserId;
    }

    public String getPatientShowName() {
        return PatientShowName;
    }

    public void setPatientShowName(String patientShowName) {
        PatientShowName = patientShowName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getAppraiseDateTime() {
        return AppraiseDateTime;
    }

    public void setAppraiseDateTime(String appraiseDateTime) {
        AppraiseDateTime = appraiseDateTime;
    }

    public String getAppraiseContent() {
        return AppraiseContent;
    }

    public void setAppraiseContent(String appraiseContent) {
        AppraiseContent = appraiseContent;
    }

    public int getAppealStatus() {
        return AppealStatus;
    }

    public void setAppealStatus(int appealStatus) {
        AppealStatus = appealStatus;
    }

    public String getSpecialityLevel() {
        return SpecialityLevel;
    }

    public void setSpecialityLevel(String specialityLevel) {
        SpecialityLevel = specialityLevel;
    }

    public String getServiceAttitude() {
        return ServiceAttitude;
    }

    public void setServiceAttitude(String serviceAttitude) {
        ServiceAttitude = serviceAttitude;
    }

    public String getTotalStar() {
        return TotalStar;
    }

    public void setTotalStar(String totalStar) {
        TotalStar = totalStar;
    }

    public String getServiceAppraiseId() {
        return ServiceAppraiseId;
    }

    public void setServiceAppraiseId(String serviceAppraiseId) {
        ServiceAppraiseId = serviceAppraiseId;
    }

    public String getSpecialityLevelScoreBar() {
        return SpecialityLevelScoreBar;
    }

    public void setSpecialityLevelScoreBar(String specialityLevelScoreBar) {
        SpecialityLevelScoreBar = specialityLevelScoreBar;
    }

    public String getServiceAttitudeScoreBar() {
        return ServiceAttitudeScoreBar;
    }

    public void setServiceAttitudeScoreBar(String serviceAttitudeScoreBar) {
        ServiceAttitudeScoreBar = serviceAttitudeScoreBar;
    }

    public String getTotalScoreBar() {
        return TotalScoreBar;
    }

    public void setTotalScoreBar(String totalScoreBar) {
        TotalScoreBar = totalScoreBar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }
}
