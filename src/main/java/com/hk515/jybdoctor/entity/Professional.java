/*
 * BaseEntity subclass adding nothing; both constructors only forward to the matching BaseEntity
 * constructors.
 */
package com.hk515.jybdoctor.entity;

public class Professional extends BaseEntity {
    public Professional() {
        super();
    }

    public Professional(String id, String name) {
        super(id, name);
    }
}
