/*
 * Lists patients' pending report requests through BaseListFragment, which drives paging and calls
 * the hooks here. The fragment supplies the request path and the doctorId parameter, and it turns
 * each response's data array into ValidateInfo items. A tap opens the validate-details screen for
 * an item, and a long press asks whether to refuse that request, passing this fragment and the
 * item to the dialog's listener.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ValidateInfo;
import com.hk515.jybdoctor.fragments.BaseListFragment;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PatientReportFragment extends BaseListFragment<ValidateInfo> {

    ValidateInfo currentInfo = null;
    Handler reportHandler=new PatientReportHandler(this);

    final void onListPositionChanged(int i) {

    }

    final void onPageLoaded(int itemCount) {

    }

    final void onPageFailed(int i) {

    }

    /**
     * Returns null, not an empty list, when the response has no data array; an empty array gives
     * an empty list.
     */
    @Override
    protected List<ValidateInfo> parseItems(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        List<ValidateInfo> items = null;
        if (jsonArray != null) {
            items = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                ValidateInfo info = new ValidateInfo();
                JSONObject itemJson = jsonArray.optJSONObject(i);
                // The address is provinceName and cityName joined with no separator.
                info.setAddress(HttpUtils.optStringOrEmpty(itemJson, "provinceName")
                        + HttpUtils.optStringOrEmpty(itemJson, "cityName"));
                info.setPhotoUrl(itemJson.optString("avatarUrl"));
                info.setName(itemJson.optString("userName"));
                info.setSex(itemJson.optInt("sex"));
                // Only the date part of the last treatment time is shown
                String date=itemJson.optString("lastTreatDate");
                // Only values longer than 10 characters are cut, so a 19-character timestamp keeps
                // its first 10 and shorter or empty values pass through unchanged.
                if (!StringUtils2.isEmpty(date)){
                    if (date.length()>10)
                        date= date.substring(0,10);
                }
                info.setContent("诊断疾病：" + itemJson.optString("doctorDiagnoseDisease") + "\n上次就诊时间："
                        +date
                        + "\n诊疗方案： " +
                        itemJson.optString("lastTreatSolution"));
                info.setDoctorValidateMessageId(itemJson.optString("doctorValidateMessageId"));
                // senderUserId is stored both as the item id and as the validating user's id.
                info.setId(itemJson.optString("senderUserId"));

                info.setValidataUserId(itemJson.optString("senderUserId"));
                info.setContentType(itemJson.optInt("contentType"));
                info.setValidateUserChatId(itemJson.optString("chatId"));
                // For contentType 1 the diagnosis summary built above is replaced by the picture
                // placeholder.
                if (info.getContentType() == 1) {
                    info.setContent("[图片]");
                }
                JSONArray imgJsonArray = itemJson.optJSONArray("imgUrls");
                if (imgJsonArray != null) {
                    List<ValidateInfo.Image> images = new ArrayList<ValidateInfo.Image>();
                    for (int j = 0; j < imgJsonArray.length(); j++) {
                        JSONObject imgJson = imgJsonArray.optJSONObject(j);
                        ValidateInfo.Image image = new ValidateInfo.Image();
                        image.imaUrl = imgJson.optString("originImgUrl");
                        image.imgThumbUrl = imgJson.optString("thumbImgUrl");

                        // "width,height"
                        String imageSize = imgJson.optString("imageSize");
                        // A non-numeric part throws NumberFormatException, which is caught. For
                        // example, "640,480" sets width 640 and height 480, "640,abc" sets only
                        // the width and "640" sets neither.
                        if(imageSize != null){
                            try{
                                if(StringUtils2.contains(imageSize, ",")){
                                    String[] sizeStrings = imageSize.split(",");
                                    if(sizeStrings.length > 1){
                                        image.picWidth =  Integer.valueOf(sizeStrings[0]);
                                        image.picHeight = Integer.valueOf(sizeStrings[1]);
                                    }
                                }
                            }catch(Exception e){}
                        }

                        images.add(image);
                    }
                    info.setImageList(images);
                }
                // The age is stored as text, so a missing age becomes "0".
                info.setAge(itemJson.optInt("age")+"");
                items.add(info);
            }
        }

        return items;
    }

    @Override
    protected String getRequestUrl() {
        return "doctorUser/queryNewPatientUsers";
    }

    @Override
    protected void putRequestParams(HashMap params) {
        // Every page request is scoped to the doctor id of the current session's user.
        params.put("doctorId", UserSession.getInstance().getUser().hkId);
    }

    @Override
    protected View getItemView(int i, View view, ValidateInfo item) {
        return null;
    }

    @Override
    protected void onItemClick(View view, int i, ValidateInfo item) {
        openDetail(item);
    }

    private void openDetail(ValidateInfo item) {
        Intent intent = new Intent(getActivity(), PatientValitateDetailsActivity.class);
        intent.putExtra("ValidateInfo", item);
        startActivity(intent);
    }

    /**
     * Always returns true, so the long press is consumed; a null item only shows a toast.
     */
    @Override
    protected boolean onItemLongClick(AdapterView<?> adapterView, View view, ValidateInfo item) {
        if (item == null) {
            ToastUtils.show("患者信息错误");
        } else {
            DialogHelper.showTwoButtonDialog(getActivity(), 0, "是否拒绝" + item.getName() + "的申请?", "取消", "拒绝", new ValidateConfirmListener(this, item));
        }
        return true;
    }

}
