/*
 * Holds a plain serializable value of three on/off flags and three whole-number prices. The
 * constructor sets all six at once, and the getters and setters read or change one field at a
 * time.
 */
package com.hk515.jybdoctor.mine.patient_service.entity;

import java.io.Serializable;

/**
 * 医生是否接收患者各种权限实体类
 */
public class PatientSetting implements Serializable {

    /**
     * There is no no-argument constructor, so every instance starts with all six values given
     * explicitly. The flag accessors drop the is prefix: isConOpen() reads isConOpen and
     * setConOpen writes it.
     */
    private boolean isConOpen;
    private boolean isPrimaryOpen;
    private boolean isReportOpen;
    /**
     * Prices are plain ints with no range check in the constructor or the setters, so zero or
     * negative values are stored exactly as given.
     */
    private int onePrice;
    private int weekPrice;
    private int monthPrice;

    public PatientSetting(boolean isConOpen, boolean isPrimaryOpen, boolean isReportOpen, int onePrice, int weekPrice, int monthPrice) {
        this.isConOpen = isConOpen;
        this.isPrimaryOpen = isPrimaryOpen;
        this.isReportOpen = isReportOpen;
        this.onePrice = onePrice;
        this.weekPrice = weekPrice;
        this.monthPrice = monthPrice;
    }

    public boolean isConOpen() {
        return isConOpen;
    }

    public void setConOpen(boolean conOpen) {
        isConOpen = conOpen;
    }

    public boolean isPrimaryOpen() {
        return isPrimaryOpen;
    }

    public void setPrimaryOpen(boolean primaryOpen) {
        isPrimaryOpen = primaryOpen;
    }

    public boolean isReportOpen() {
        return isReportOpen;
    }

    public void setReportOpen(boolean reportOpen) {
        isReportOpen = reportOpen;
    }

    public int getOnePrice() {
        return onePrice;
    }

    public void setOnePrice(int onePrice) {
        this.onePrice = onePrice;
    }

    public int getWeekPrice() {
        return weekPrice;
    }

    public void setWeekPrice(int weekPrice) {
        this.weekPrice = weekPrice;
    }

    public int getMonthPrice() {
        return monthPrice;
    }

    public void setMonthPrice(int monthPrice) {
        this.monthPrice = monthPrice;
    }

    /**
     * Lists all six fields in declaration order, giving a one-line dump of the whole setting for
     * logs.
     */
    @Override
    public String toString() {
        return "PatientSetting{" +
                "isConOpen=" + isConOpen +
                ", isPrimaryOpen=" + isPrimaryOpen +
                ", isReportOpen=" + isReportOpen +
                ", onePrice=" + onePrice +
                ", weekPrice=" + weekPrice +
                ", monthPrice=" + monthPrice +
                '}';
    }
}
