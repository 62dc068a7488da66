package com.hk515.jybdoctor.entity;

import java.io.Serializable;

/**
 * The hospital chosen in registration, with the province, city and area it was found under.
 */
public class Hospital implements Serializable {
    private String id = "";
    private String name = "";
    private String provinceId = "";
    private String cityId = "";
    private String areaId = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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
