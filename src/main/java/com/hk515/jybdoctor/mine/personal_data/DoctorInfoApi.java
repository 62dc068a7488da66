/*
 * Static entry points for the doctor profile requests: fetching details, submitting certification
 * data, uploading an avatar and updating profile fields. Each method builds parameters, wraps the
 * caller's handler and request code in a matching callback, and hands both to HttpUtils with a
 * service path. The callback then updates the stored user and posts the result back to that
 * handler. Where a method sends userId and updateUserId, both come from the logged-in session, or
 * are empty strings when no one is logged in.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.entity.Department;
import com.hk515.jybdoctor.entity.Hospital;
import com.hk515.jybdoctor.entity.Professional;
import com.hk515.jybdoctor.fragments.BaseFragment;
import com.hk515.util.StringUtils2;
import com.hk515.util.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 与个人信息相关的api的封装
 */
public class DoctorInfoApi {

    //获取用户具体信息
    public static void fetchDoctorDetail(Activity activity,final Handler handler, final int requestCode) {
        // No parameters are sent and the fragment argument is null; DoctorDetailCallBack refreshes
        // the stored user from the reply.
        HttpUtils.requestWithFragment(activity, null, "doctorUser/getDoctorUserDetail", new DoctorDetailCallBack(handler, requestCode, activity), null);
    }

    /**
     * 提交证书
     * @param activity context
     * @param fragment 发起请求的fragment
     * @param handler 用于返回的handler
     * @param requestCode 用于返回的requestcode
     * @param licenseType 证书类型
     * @param invralidCard 证书号码
     * @param workCardImageFilePath 执业证书图片数据
     * @param militaryIdImageFilePath 军医证图片数据
     */
    public static void submitCertification(Activity activity, BaseFragment fragment, final Handler handler, final int requestCode, int licenseType, String invralidCard, String workCardImageFilePath, String militaryIdImageFilePath) {
        //上传证书状态后的回调
        CertificationCallBack callback = new CertificationCallBack(handler, requestCode, activity);
        //用户id
        String userId = "";
        // When logged out, userId stays empty and the request still goes out with empty ids.
        if (UserSession.getInstance().isLogin()) {
            userId = UserSession.getInstance().getUser().hkId;
        }
        // Any exception in this block is caught and discarded, so the request below is still sent
        // whatever happens here.
        try {
            //将证书图片信息转化成文件形式保存
            String fileName = "crash-" + TimeUtils.formatNow(TimeUtils.TimeFormat.HH_MM) + ".txt";
            // The target is a per-day folder under AppConfig.cacheDir, with a file name built from
            // the current hour and minute; nothing is written unless external storage is mounted.
            String filePath = AppConfig.cacheDir + TimeUtils.formatNow(TimeUtils.TimeFormat.YYYY_MM_DD) + "/";
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File file = new File(filePath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                FileOutputStream fos = new FileOutputStream(filePath + fileName);
                try {
                    fos.write(workCardImageFilePath.getBytes());
                } finally {
                    // close runs in finally so the stream is released even if the write throws.
                    fos.close();
                }
            }
        } catch (Exception e) {
        }


        //提交参数
        HashMap<String, Object> param = new HashMap<>();
        // Both ids carry the session user's hkId.
        param.put("userId", userId);
        param.put("updateUserId", userId);
        param.put("licenseType", licenseType);
        // doctorStatus is sent as the constant 2, whatever the caller passes.
        param.put("doctorStatus", 2);
        // Null or empty strings become "" so each of these keys is present in the request. For
        // example, CertificateSubmitClickListener passes null for both image arguments, and they
        // arrive as empty strings.
        param.put("occupationalPhysicianNumber",StringUtils2.isEmpty(invralidCard)?"":invralidCard);
        param.put("worKCardImageFileByte",StringUtils2.isEmpty(workCardImageFilePath)?"":workCardImageFilePath);
        param.put("militaryIdImageFileByte",StringUtils2.isEmpty(militaryIdImageFilePath)?"":militaryIdImageFilePath);

        // The originating fragment is passed through to requestWithFragment, and callback receives
        // the reply.
        HttpUtils.requestWithFragment(activity, param, "doctorUser/updateCertificationInfo", callback, fragment);
    }




    //上传头像
    public static void uploadIcon(Activity activity,final Handler handler, final int requestCode, String imgBase64Str) {
        // The image string is sent unchanged under filedata, and no fragment is tied to the
        // request.
        IconUploadCallBack callback = new IconUploadCallBack(handler, requestCode,activity);

        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("filedata", imgBase64Str);

        HttpUtils.requestWithFragment(activity, param, "doctorUser/updateDoctorIcon", callback, null);
    }


    //根据医生id 更改医生信息
    public static void updateDoctorUser(Activity activity,final Handler handler, final int requestCode,
                                        String password,int sex,String birthday,String expertise,String userDescribe,
                                        Hospital hospital, Department department,
                                        Professional professional,ArrayList<String> goodAtSkillLabels){

        //更新医生信息后的回调
        UserUpdateCallBack callback = new UserUpdateCallBack(handler, requestCode,activity);
        //用户id
        String userId = "";
        // As in submitCertification, the ids are empty strings when no session is logged in.
        if (UserSession.getInstance().isLogin()) {
            userId = UserSession.getInstance().getUser().hkId;
        }

        HashMap<String,Object> map=new HashMap<>();

        //医生id
        map.put("userId",userId);
        // The value passed as password is sent under the doctorName key below.
        map.put("updateUserId", userId);
        //医生名字
        map.put("doctorName",password);
        //医生性别
        map.put("sex",sex);
        //医生省市区id代码
        map.put("provinceId",hospital.getProvinceId());
        // hospital, department and professional must be non-null, because their getters are called
        // directly here and below.
        map.put("cityId", hospital.getCityId());
        // districtId is filled from the hospital's area id.
        map.put("districtId", hospital.getAreaId());
        //医生医院id和名字
        map.put("hospitalId", hospital.getId());
        map.put("hospitalName", hospital.getName());
        //医生科室id和名字
        map.put("professionalDepartmentId", department.getId());
        map.put("professionalDepartmentName", department.getName());
        //医生职称id和名字
        map.put("professionalTitleId", professional.getId());
        map.put("professionalTitleName", professional.getName());
        //医生简介
        map.put("userDescribe",userDescribe);
        //医生生日
        map.put("birthday",birthday);
        //医生擅长领域   一段文字描述
        map.put("expertise",expertise);
        //医生擅长标签
        map.put("expertiseTag",goodAtSkillLabels);

        // Unlike the other methods, this one serializes the map to a JSON string with fastjson and
        // sends it through requestWithTag; the label list becomes a JSON array under expertiseTag.
        HttpUtils.requestWithTag(activity, JSON.toJSONString(map), "doctorUser/updateDoctorUser", callback, null);
    }
}
