/*
 * Fluent wrapper over a HashMap: put returns the builder for chaining, and getParams hands back
 * the same map the builder holds.
 */
package com.hk515.jybdoctor.helper;

import java.util.HashMap;

/**
 * 参数构建辅助类
 */
public class ParamsBuilder{

    HashMap<String, Object> params = new HashMap<String, Object>();

    public ParamsBuilder put(String key , Object value)
    {
        params.put(key , value);
        return this;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
