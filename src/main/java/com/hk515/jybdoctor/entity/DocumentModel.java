/*
 * Carries one discover-list document as strings: id, title, author, category and department names,
 * publish date and preview address. Every field starts as "" and setters store what they are
 * given, null included.
 */
package com.hk515.jybdoctor.entity;

import java.io.Serializable;

/**
 * A document (guide, paper) of the discover list.
 */
public class DocumentModel implements Serializable {
    private String id = "";
    private String title = "";
    private String author = "";
    private String categoryName = "";
    private String departmentName = "";
    /**
     * A string as given, not a date; nothing here parses or formats it.
     */
    private String publishDate = "";
    /**
     * Address of the document's preview; the class makes no check on it.
     */
    private String previewUrl = "";

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

}
