/*
 * Holds one evaluation as shown on a studio page: the reviewer's photo address, name and time, a
 * star count, the text and sex. Strings start as "" and ints as 0.
 */
package com.hk515.jybdoctor.entity;

import java.io.Serializable;

/**
 * A patient's evaluation shown on a studio page.
 */
public class ServiceEvaluation implements Serializable {
    private String photoUrl = "";
    private String evaluateName = "";
    private String evaluateTime = "";
    /**
     * Stored as any int; no range check is made here.
     */
    private int startCout = 0; // 星级
    private String evaluateContent = "";
    /**
     * An int code, 0 until set; its meaning is not given in this class.
     */
    private int sex = 0;

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getEvaluateName() {
        return evaluateName;
    }

    public void setEvaluateName(String evaluateName) {
        this.evaluateName = evaluateName;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public int getStartCout() {
        return startCout;
    }

    public void setStartCout(int startCout) {
        this.startCout = startCout;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

}
