/*
 * Parses the pending patient validation requests returned for HomeRequests.queryNewPatients into
 * ValidateInfo objects and posts the list to the Handler as what 1001. Each entry gets an address
 * built from province and city, a three-line summary text or an image placeholder, the sender ids,
 * and an optional image list whose sizes come from a "width,height" string. A missing "data" array
 * posts what 1003. Request and operation failures post what 1002 with an error text.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.jybdoctor.entity.ValidateInfo;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class NewPatientsCallback implements ResponseCallBack {
    final Handler handler;
    final Activity activity;

    NewPatientsCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        JSONArray array = object.optJSONArray("data");
        if (array != null) {
            List<ValidateInfo> list = new ArrayList<ValidateInfo>();
            for (int i = 0; i < array.length(); i++) {
                ValidateInfo vi = new ValidateInfo();
                JSONObject obj = array.optJSONObject(i);
                vi.setAddress(HttpUtils.optStringOrEmpty(obj, "provinceName") + HttpUtils.optStringOrEmpty(obj, "cityName"));
                vi.setPhotoUrl(obj.optString("avatarUrl"));
                vi.setName(obj.optString("userName"));
                vi.setSex(obj.optInt("sex"));
                String dateTxt = obj.optString("lastTreatDate");
                // A value longer than ten characters keeps only its first ten. For example, a
                // 19-character value keeps characters 0 to 9. Shorter or empty values pass through
                // unchanged.
                if (!StringUtils2.isEmpty(dateTxt) && dateTxt.length() > 10)
                    dateTxt = dateTxt.substring(0, 10);
                // Builds three labelled lines: diagnosed disease, last visit time and treatment
                // plan.
                String txt = "诊断疾病：" + obj.optString("doctorDiagnoseDisease") + "\n上次就诊时间：" + dateTxt + "\n诊疗方案： " + obj.optString("lastTreatSolution");
                vi.setContent(txt);
                vi.setDoctorValidateMessageId(obj.optString("doctorValidateMessageId"));
                // The sender's user id is stored twice, as the entry id and as the validating user
                // id.
                vi.setId(obj.optString("senderUserId"));
                vi.setValidataUserId(obj.optString("senderUserId"));
                vi.setContentType(obj.optInt("contentType"));
                vi.setValidateUserChatId(obj.optString("chatId"));
                // Content type 1 replaces the summary with the "[Image]" placeholder. The image
                // list below is still read for every content type.
                if (vi.getContentType() == 1) {
                    vi.setContent("[图片]");
                }
                JSONArray iArray = obj.optJSONArray("imgUrls");
                if (iArray != null) {
                    List<ValidateInfo.Image> imgList = new ArrayList<ValidateInfo.Image>();
                    for (int j = 0; j < iArray.length(); j++) {
                        JSONObject iObj = iArray.optJSONObject(j);
                        ValidateInfo.Image image = new ValidateInfo.Image();
                        image.imaUrl = iObj.optString("originImgUrl");
                        image.imgThumbUrl = iObj.optString("thumbImgUrl");

                        // imageSize is split on the comma, so "640,480" sets picWidth 640 and
                        // picHeight 480.
                        String spExt = iObj.optString("imageSize");
                        // A non-numeric part makes Integer.valueOf throw, and the exception is
                        // swallowed, so the image is still added. If only the second part fails,
                        // picWidth is already set while picHeight is not.
                        try {
                            if (spExt != null && StringUtils2.contains(spExt, ",")) {
                                String[] sps = spExt.split(",");
                                if (sps.length > 1) {
                                    image.picWidth = Integer.valueOf(sps[0]);
                                    image.picHeight = Integer.valueOf(sps[1]);
                                }
                            }
                        } catch (Exception e) {

                        }

                        imgList.add(image);
                    }
                    vi.setImageList(imgList);
                }
                // Age is stored as text. A missing age becomes "0" because optInt defaults to 0.
                vi.setAge(obj.optInt("age") + "");
                list.add(vi);
            }
            HttpUtils.sendDelayedMessage(handler, 1001, true, list, 0);
        } else {
            // Without a "data" array the Handler gets what 1003 with a false flag and no payload,
            // which is separate from the 1002 failure path.
            HttpUtils.sendDelayedMessage(handler, 1003, false, null, 0);
        }
    }

    @Override
    public void onRequestFailure(HttpException e, String s) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String s) {
        HttpUtils.sendDelayedMessage(handler, 1002, false, StringUtils2.isEmpty(s) ? activity.getResources().getString(R.string.request_fail) : s, 200);
    }
}
