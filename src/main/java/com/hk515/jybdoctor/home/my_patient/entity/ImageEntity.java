/*
 * Holds one picture of a conversation as plain data: its pixel size and the addresses of the full
 * and the reduced image. Fields start at zero and empty strings, so a fresh or partly filled
 * object has no null text unless a setter or the four-argument constructor passes null.
 */
package com.hk515.jybdoctor.home.my_patient.entity;

import java.io.Serializable;

/**
 * Description:会话中的图片: size and the original and thumbnail urls.
 * The no-argument constructor and the setters let fastjson read it back.
 */
public class ImageEntity implements Serializable {
    /**
     * Zero means the size is not set; nothing here checks for negative values.
     */
    private int width = 0;
    private int height = 0;
    private String originImgUrl = ""; // 原图
    private String thumbImgUrl = ""; // 缩略图

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getOriginImgUrl() {
        return originImgUrl;
    }

    public void setOriginImgUrl(String originImgUrl) {
        this.originImgUrl = originImgUrl;
    }

    public String getThumbImgUrl() {
        return thumbImgUrl;
    }

    public void setThumbImgUrl(String thumbImgUrl) {
        this.thumbImgUrl = thumbImgUrl;
    }

    public ImageEntity() {
    }

    /**
     * Takes the four fields in declaration order and stores them without checks.
     */
    public ImageEntity(int width, int height, String originImgUrl, String thumbImgUrl) {
        this.width = width;
        this.height = height;
        this.originImgUrl = originImgUrl;
        this.thumbImgUrl = thumbImgUrl;
    }

}
