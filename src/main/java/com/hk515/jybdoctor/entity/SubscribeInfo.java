/*
 * Holds one subscription's state as a serializable value object: five text fields (expiry date
 * description, expiry description, subscription time description, cost and expiry date) and two
 * flags for whether it is subscribed and whether it is overdue. Nothing here computes a value.
 * Each accessor reads or writes its own field, and toString joins all seven fields into one line
 * for logging.
 */
package com.hk515.jybdoctor.entity;

import java.io.Serializable;

public class SubscribeInfo implements Serializable {

    /**
     * None of the five String fields has an initializer, so each is null until its setter runs,
     * and callers must allow for null.
     */
    private String expireDateDesc;
    private String expireDesc;
    private String subscribeTimeDesc;
    /**
     * Cost is kept as text, and nothing in this class parses it or checks that it is a number.
     */
    private String subscribeCost;
    private String subscribeExpireDate;
    /**
     * Both flags default to false. The getters keep the "is" prefix (isSubscribe), but the setters
     * drop it (setSubscribe, setOverdue).
     */
    private boolean isSubscribe;
    private boolean isOverdue;

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    public boolean isOverdue() {
        return isOverdue;
    }

    public void setOverdue(boolean overdue) {
        isOverdue = overdue;
    }

    public String getExpireDateDesc() {
        return expireDateDesc;
    }

    public void setExpireDateDesc(String expireDateDesc) {
        this.expireDateDesc = expireDateDesc;
    }

    public String getExpireDesc() {
        return expireDesc;
    }

    public void setExpireDesc(String expireDesc) {
        this.expireDesc = expireDesc;
    }

    public String getSubscribeTimeDesc() {
        return subscribeTimeDesc;
    }

    public void setSubscribeTimeDesc(String subscribeTimeDesc) {
        this.subscribeTimeDesc = subscribeTimeDesc;
    }

    public String getSubscribeCost() {
        return subscribeCost;
    }

    public void setSubscribeCost(String subscribeCost) {
        this.subscribeCost = subscribeCost;
    }

    public String getSubscribeExpireDate() {
        return subscribeExpireDate;
    }

    public void setSubscribeExpireDate(String subscribeExpireDate) {
        this.subscribeExpireDate = subscribeExpireDate;
    }

    @Override
    public String toString() {
        // Unset strings print as the word null inside the quotes, for example expireDesc='null'.
        return "SubscribeInfo{" +
                "expireDateDesc='" + expireDateDesc + '\'' +
                ", expireDesc='" + expireDesc + '\'' +
                ", subscribeTimeDesc='" + subscribeTimeDesc + '\'' +
                ", subscribeCost='" + subscribeCost + '\'' +
                ", subscribeExpireDate='" + subscribeExpireDate + '\'' +
                ", isSubscribe=" + isSubscribe +
                ", isOverdue=" + isOverdue +
                '}';
    }
}
