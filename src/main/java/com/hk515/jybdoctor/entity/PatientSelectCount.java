package com.hk515.jybdoctor.entity;

import java.io.Serializable;

/**
 * One choice of the free-consultation count: its value and its text.
 */
public class PatientSelectCount implements Serializable {
    private int value = 0;
    private String description = "";

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
