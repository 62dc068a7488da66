package com.hk515.jybdoctor.entity;

/**
 * The hospital chosen in registration, with the province, city and area it was found under.
 */
public class Hospital extends BaseEntity {
    private String provinceId = "";
    private String cityId = "";
    private String areaId = "";

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

}
