/*
 * Records which services are switched on: circle service, per-consultation and monthly plans,
 * along with the free consultation limit and price descriptions. Fields are read and written only
 * through getters and setters, with no checks between them.
 */
package com.hk515.jybdoctor.entity;

/**
 * 病人服务开通信息
 */
public class PatientServiceInfo {

    /**
     * No initializer and no comment; it defaults to 0, and nothing in this class reads or derives
     * it.
     */
    private int value;
    /**
     * Boolean flags without initializers start false, so an instance built without setters reports
     * every service as not open.
     */
    private boolean OpenService;       //是否开通圈子服务
    private int FreeConsultationsLimited=0;      //免费咨询次数
    private String PriceForOneTimeService="";    //每次的收费说明
    private boolean OpenConsultationPerService;     //是否开通按次服务
    private boolean OpenMonthlyService;     //是否开通按包月服务
    private String PriceForMonthlyService="";//按包月服务的价格说明


    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isOpenService() {
        return OpenService;
    }

    public void setOpenService(boolean openService) {
        OpenService = openService;
    }

    public int getFreeConsultationsLimited() {
        return FreeConsultationsLimited;
    }

    public void setFreeConsultationsLimited(int freeConsultationsLimited) {
        FreeConsultationsLimited = freeConsultationsLimited;
    }

    public String getPriceForOneTimeService() {
        return PriceForOneTimeService;
    }

    public void setPriceForOneTimeService(String priceForOneTimeService) {
        PriceForOneTimeService = priceForOneTimeService;
    }

    public boolean isOpenConsultationPerService() {
        return OpenConsultationPerService;
    }

    public void setOpenConsultationPerService(boolean openConsultationPerService) {
        OpenConsultationPerService = openConsultationPerService;
    }

    public boolean isOpenMonthlyService() {
        return OpenMonthlyService;
    }

    public void setOpenMonthlyService(boolean openMonthlyService) {
        OpenMonthlyService = openMonthlyService;
    }

    public String getPriceForMonthlyService() {
        return PriceForMonthlyService;
    }

    public void setPriceForMonthlyService(String priceForMonthlyService) {
        PriceForMonthlyService = priceForMonthlyService;
    }
}
