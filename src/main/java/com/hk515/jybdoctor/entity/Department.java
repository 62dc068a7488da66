/*
 * A department entity that adds one field, the first-level department id (empty by default), to
 * the id and name that both constructors pass straight to BaseEntity.
 */
package com.hk515.jybdoctor.entity;

public class Department extends BaseEntity {
    private String firstDepartmentId = "";

    public Department() {
        super();
    }

    public Department(String id, String name) {
        super(id, name);
    }

    public String getFirstDepartmentId() {
        return firstDepartmentId;
    }

    public void setFirstDepartmentId(String firstDepartmentId) {
        this.firstDepartmentId = firstDepartmentId;
    }
}
