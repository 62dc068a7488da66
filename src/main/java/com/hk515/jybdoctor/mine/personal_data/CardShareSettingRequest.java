/*
 * Fetches the doctor's card share settings with a GET to the home/getCardShareSetting endpoint,
 * sending no parameters. doRequest returns the raw Response to the task framework.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;

import java.io.IOException;

import org.json.JSONException;

/**
 * 获取分享设置接口
 */
class CardShareSettingRequest extends RequestTask
{
    private final MyQrCodeActivity activity;

    /**
     * The QR-code screen is kept in its own field, apart from the host Activity that the
     * RequestTask superclass receives.
     */
    CardShareSettingRequest(MyQrCodeActivity activity, Activity hostActivity)
    {
        super(hostActivity);
        this.activity = activity;
    }

    @Override
    public Response doRequest() throws IOException, JSONException
    {
        return HttpRequests.get("home/getCardShareSetting", null);
    }
}
