/*
 * Builds a fresh JSON object with code -1 and an empty data object; a JSONException is only
 * logged, and the object is returned either way.
 */
package com.hk515.jybdoctor.helper;

import com.hk515.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错误数据JSON工厂类
 */
public class ErrorJsonFactory {

    public static JSONObject errorResponse(){
        JSONObject result = new JSONObject();
        try {
            result.put("code", -1);
            result.put("data", new JSONObject());
        } catch (JSONException e) {
            LogUtils.error(e.getMessage());
        }

        return result;
    }

}
