/*
 * Wraps one list response: a status code, a message and a typed list of rows, all kept as
 * received.
 */
package com.hk515.jybdoctor.home.my_patient.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description:列表接口的返回: code, msg and the data array that BaseListFragment reads.
 */
public class JsonEntity<T> implements Serializable {
    private String code = "";
    private String msg = "";
    /**
     * Unlike code and msg, data starts null, so a response without a data array gives null from
     * getData rather than an empty list, and callers must check for it.
     */
    private List<T> data = null;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public JsonEntity() {
    }

    public JsonEntity(String code, String msg, List<T> data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

}
