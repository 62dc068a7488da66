/*
 * Holds one questionnaire of the discover list: its id, title, end time, state code, page address
 * and a read flag. All fields start as "", 0 or false.
 */
package com.hk515.jybdoctor.entity;

import java.io.Serializable;

/**
 * A questionnaire of the discover list.
 */
public class QuestionnaireModel implements Serializable {
    private String questionnaireId = "";
    private String title = "";
    private String endTime = "";
    /**
     * An int code whose meanings are not set here; the end time beside it is a string, so this
     * class does not work out state from dates.
     */
    private int state = 0;
    private String url = "";
    private boolean read = false; // 是否已读

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

}
