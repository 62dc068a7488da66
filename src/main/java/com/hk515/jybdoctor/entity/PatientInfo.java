package com.hk515.jybdoctor.entity;

/**
 * A patient of the doctor: the friend fields plus age, city, notes, plus-sign state and
 * registration periods from the patient details.
 */
public class PatientInfo extends BaseFriendInfo {
    private int age = 0; // 年龄
    private String city = ""; // 城市
    private String notes = ""; // 备注
    private String plusSign = ""; // 加号状态
    private String hourPeriods = ""; // 出诊时段

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPlusSign() {
        return plusSign;
    }

    public void setPlusSign(String plusSign) {
        this.plusSign = plusSign;
    }

    public void setHourPeriods(String hourPeriods) {
        this.hourPeriods = hourPeriods;
    }

}
