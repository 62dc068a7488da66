/*
 * Carries one patient's question as plain data: identity fields, whether the patient is bound, the
 * text asked, the attached pictures as ImageEntity items and the linked Order. Every field has a
 * default, so only setters or the full constructor can leave text or the picture list null.
 */
package com.hk515.jybdoctor.home.my_patient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description:患者的一次线上咨询: who asked, what, with which pictures, under which order.
 */
public class PatientConsultation implements Serializable {
    private String id = "";
    private String name = "";
    private String sex = "";
    /**
     * Age is text here, while PatientValidate keeps it as an int.
     */
    private String age = "";
    private boolean bind = false; // 是否已绑定
    private String content = "";
    /**
     * Starts as an empty list, so code that loops over the pictures needs no null check unless
     * setImgs or the full constructor passes null.
     */
    private ArrayList<ImageEntity> imgs = new ArrayList<ImageEntity>();
    /**
     * Null until set, so readers must check it before use.
     */
    private Order order = null;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<ImageEntity> getImgs() {
        return imgs;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to that list
     * show through here.
     */
    public void setImgs(ArrayList<ImageEntity> imgs) {
        this.imgs = imgs;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public PatientConsultation() {
    }

    /**
     * Takes all eight fields in declaration order; passing null for imgs replaces the empty
     * default list.
     */
    public PatientConsultation(String id, String name, String sex, String age, boolean bind, String content,
                               ArrayList<ImageEntity> imgs, Order order) {
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.age = age;
        this.bind = bind;
        this.content = content;
        this.imgs = imgs;
        this.order = order;
    }

}
