package com.hk515.http.model;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Form parameters of one request; each value is sent as its String.valueOf text.
 */
public class RequestParams {
    public ConcurrentHashMap<String, Object> urlParams = new ConcurrentHashMap<>();
}
