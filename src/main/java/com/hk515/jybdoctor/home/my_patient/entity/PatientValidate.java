/*
 * Describes one request from a new patient to be added: who they are, their region, their illness,
 * when they visited, and a processing state stored as a plain int. The nested PatientType enum
 * pairs each state code with a display label, and getPatientType turns a stored code back into a
 * constant.
 */
package com.hk515.jybdoctor.home.my_patient.entity;

import java.io.Serializable;

/**
 * Description:新患者的添加申请, as the doctorUser/queryNewPatientUsers list gives it.
 */
public class PatientValidate implements Serializable {
    private String name = "";
    private String sex = "";
    private int age = 0;
    private String addr = ""; // 地区
    private boolean registration = false; // 是否曾经挂号
    private String disease = ""; // 疾病
    private String visitTime = ""; // 就诊时间
    /**
     * The default 1 matches UNDEAL, so a request without a state reads as not yet handled. It is
     * kept as an int rather than the enum; convert it with PatientType.getPatientType.
     */
    private int patientType = 1; // 处理状态, see PatientType

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public boolean isRegistration() {
        return registration;
    }

    public void setRegistration(boolean registration) {
        this.registration = registration;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public int getPatientType() {
        return patientType;
    }

    public void setPatientType(int patientType) {
        this.patientType = patientType;
    }

    /**
     * 申请的处理状态
     */
    public enum PatientType {
        UNDEAL(1, "未处理"),
        ADDED(2, "已添加"),
        REFUSE(3, "已拒绝"),
        TIMEOUT(4, "已过期");

        /**
         * Codes run 1 to 4 in declaration order; getPatientType matches on this value, so each
         * code must stay unique.
         */
        int type;

        /**
         * Label for showing the state to the user.
         */
        String text;

        PatientType(int type, String text) {
            this.type = type;
            this.text = text;
        }

        public int getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        /**
         * An unknown code falls back to UNDEAL, so callers never get null.
         */
        public static PatientType getPatientType(int intType) {
            // Walks the four constants in order; for example 3 returns REFUSE, while 0 or 5 match
            // nothing and reach the fallback below.
            for (PatientType patientType : PatientType.values()) {
                if (patientType.getType() == intType) {
                    return patientType;
                }
            }
            return UNDEAL;
        }
    }

}
