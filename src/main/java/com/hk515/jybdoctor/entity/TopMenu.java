package com.hk515.jybdoctor.entity;

import java.io.Serializable;

/**
 * An entry of a top bar's pop-up menu: icon and text.
 */
public class TopMenu implements Serializable {
    private int imageId = 0;
    private String text = "";

    public int getImageId() {
        return imageId;
    }

    public String getText() {
        return text;
    }

    public TopMenu(int imageId, String text) {
        this.imageId = imageId;
        this.text = text;
    }

}
