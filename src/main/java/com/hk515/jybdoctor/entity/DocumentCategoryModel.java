/*
 * Holds one medical-record category as a serializable bean: its display name and its id, both null
 * until set. The fixed serialVersionUID keeps stored or passed instances readable as long as the
 * fields stay compatible.
 */
package com.hk515.jybdoctor.entity;

import java.io.Serializable;

/**
 * 病历目录实体。
 */
public class DocumentCategoryModel implements Serializable {
    private static final long serialVersionUID = -7288848128935752391L;
    private String categoryName;
    private String medicalDocumentCategoryId;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getMedicalDocumentCategoryId() {
        return medicalDocumentCategoryId;
    }

    public void setMedicalDocumentCategoryId(String medicalDocumentCategoryId) {
        this.medicalDocumentCategoryId = medicalDocumentCategoryId;
    }

}
