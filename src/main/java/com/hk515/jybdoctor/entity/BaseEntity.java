package com.hk515.jybdoctor.entity;

import java.io.Serializable;

/**
 * Id and name pair behind the choice lists (areas, hospitals, departments, titles, banks)
 * and the quick responses of the patient chat.
 */
public class BaseEntity implements Serializable {
    protected String id = "";
    protected String name = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BaseEntity() {
    }

    public BaseEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

}
