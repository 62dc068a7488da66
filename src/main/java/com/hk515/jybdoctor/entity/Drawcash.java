/*
 * Records whether a withdrawal setting has been made, together with the identity card number.
 * Defaults are false and an empty string, and the accessors apply no checks.
 */
package com.hk515.jybdoctor.entity;

public class Drawcash {
    private boolean hasSet = false;
    //身份证号
    private String identityCardNumber = "";

    public boolean isHasSet() {
        return hasSet;
    }

    public void setHasSet(boolean hasSet) {
        this.hasSet = hasSet;
    }

    public String getIdentityCardNumber() {
        return identityCardNumber;
    }

    public void setIdentityCardNumber(String identityCardNumber) {
        this.identityCardNumber = identityCardNumber;
    }
}
