/*
 * Holds one incoming friend request: who sent it (user id, chat id, name, sex, age, address,
 * photo, hospital, department, title), the message id, its content and content type, the handling
 * state and a list of Image entries. Strings start as "", ints as 0 and imageList as null; setters
 * store what they get.
 */
package com.hk515.jybdoctor.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A friend request (validation) from a patient or a doctor, with its text or images.
 */
public class ValidateInfo implements Serializable {
    private String id = "";
    private String validataUserId = ""; // 申请人id
    private String validateUserChatId = ""; // 申请人网易id
    private String doctorValidateMessageId = ""; // 验证消息id
    private String name = "";
    private int sex = 0;
    /**
     * Age is a string here, not an int, so it is kept as given and no arithmetic is done on it.
     */
    private String age = "";
    private String address = "";
    private String photoUrl = "";
    private String hospital = "";
    private String department = "";
    private String professional = "";
    private String content = ""; // 验证内容
    private int contentType = 0; // 0 文字, 1 图片
    /**
     * An int code, 0 until set; the meanings of its values are not in this class.
     */
    private int state = 0; // 处理状态
    /**
     * Starts as null, not as an empty list, so a request may carry no list at all; read it with a
     * null check.
     */
    private List<Image> imageList = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValidataUserId() {
        return validataUserId;
    }

    public void setValidataUserId(String validataUserId) {
        this.validataUserId = validataUserId;
    }

    public String getValidateUserChatId() {
        return validateUserChatId;
    }

    public void setValidateUserChatId(String validateUserChatId) {
        this.validateUserChatId = validateUserChatId;
    }

    public String getDoctorValidateMessageId() {
        return doctorValidateMessageId;
    }

    public void setDoctorValidateMessageId(String doctorValidateMessageId) {
        this.doctorValidateMessageId = doctorValidateMessageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    /**
     * Stores the list as given, without a copy.
     */
    public void setImageList(List<Image> imageList) {
        this.imageList = imageList;
    }

    /**
     * One picture of an image request: its urls and its size, read from "width,height".
     */
    public static class Image implements Serializable {
        /**
         * Both picture addresses are plain strings, "" until filled.
         */
        public String imaUrl = "";
        public String imgThumbUrl = "";
        /**
         * Width and height have no initializer, so they are 0 until filled, and a picture whose
         * size was never read has 0 for both.
         */
        public int picWidth;
        public int picHeight;
    }

}
