/*
 * Maps the logged-in doctor's account and profile onto the login_user table through xUtils @Table
 * and @Column annotations, and is Serializable so the whole object can be passed between
 * components. The fields fall into login tokens and credentials, general profile data, and private
 * doctor details. Each persisted field starts as an empty string, 0 or false, so a new instance
 * carries no null strings. The only field without @Column is expertiseTagList, an in-memory cache
 * that getExperiteseList fills lazily from expertiseTagJsonArray.
 */
package com.hk515.jybdoctor.entity;

import com.hk515.util.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "login_user")
public class User implements Serializable {
    /**
     * An explicit serialVersionUID stops Java serialization from deriving one from the class
     * shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * isId = true makes _id the table's key column.
     */
    @Column(name = "_id", isId = true)
    public int _id;

    //登录相关部分
    @Column(name = "hkId")
    public String hkId = "";//登录之后有
    @Column(name = "loginToken")
    public String loginToken = "";//登录之后有
    @Column(name = "chatId")
    public String chatId = "";//登录之后有
    @Column(name = "chatToken")
    public String chatToken = "";//登录之后有
    @Column(name = "userType")
    public int userType = 0;//登录之后有 0=普通用户，1=医生。现在只可能为1
    @Column(name = "doctorCode")
    public String doctorCode = "";//登录之后有

    //登录页面
    @Column(name = "loginName")
    public String loginName = "";//只有登录页面会用到
    @Column(name = "passwordMd5")
    public String passwordMd5 = "";//只有登录页面会用到

    //总体
    @Column(name = "doctorName")
    public String name = "";
    @Column(name = "doctorSpellName")
    public String doctorSpellName = "";
    @Column(name = "thumbnailUrl")
    public String thumbnailUrl = "";
    @Column(name = "age")
    public int age = 0;
    @Column(name = "sex")
    public int sex = 0;
    @Column(name = "mobilePhone")
    public String mobilePhone = "";//接口没提供，但先留着
    @Column(name = "email")
    public String email = "";//接口没提供，但先留着
    @Column(name = "isEmailValidate")
    public boolean isEmailValidate = false;//接口没提供，但先留着
    @Column(name = "isPhoneValidate")
    public boolean isPhoneValidate = false;//接口没提供，但先留着
    @Column(name = "isDelete")
    public boolean isDelete = false;//接口没提供，但先留着

    //私有部分
    @Column(name = "doctorNumber")
    public String doctorNumber = "";
    @Column(name = "doctorStatus")
    public int doctorStatus = 0;  //0= 默认 未认证  1=未提交  2==审核通过   3=审核中  4=审核失败   5=被禁用
    @Column(name = "isPerfectInformation")
    public boolean isPerfectInformation = false;
    @Column(name = "hospitalId")
    public String hospitalId = "";
    @Column(name = "hospitalName")
    public String hospitalName = "";
    @Column(name = "hospitalCode")
    public String hospitalCode = "";
    @Column(name = "professionalDepartmentId")
    public String professionalDepartmentId = "";
    /**
     * The column name keeps the field's spelling, professinalDepartmentName. Renaming the column
     * would stop it matching data already stored under that name.
     */
    @Column(name = "professinalDepartmentName")
    public String professinalDepartmentName = "";
    @Column(name = "firstProfessionalDepartmentId")
    public String firstProfessionalDepartmentId = "";
    @Column(name = "firstProfessionalDepartmentName")
    public String firstProfessionalDepartmentName = "";
    @Column(name = "hospitalDepartmentId")
    public String hospitalDepartmentId = "";
    @Column(name = "hospitalDepartmentName")
    public String hospitalDepartmentName = "";
    @Column(name = "hospitalDepartmentCode")
    public String hospitalDepartmentCode = "";
    @Column(name = "professionalTitleId")
    public String professionalTitleId = "";
    @Column(name = "professionalTitleName")
    public String professionalTitleName = "";
    @Column(name = "proviceId")
    public String proviceId = "";
    @Column(name = "cityId")
    public String cityId = "";
    @Column(name = "districtId")
    public String districtId = "";
    @Column(name = "avatarUrl")
    public String avatarUrl = "";
    @Column(name = "userDescribe")
    public String userDescribe = "";
    @Column(name = "birthday")
    public String birthday = "";
    @Column(name = "qrCode")
    public String qrCode = "";
    @Column(name = "expertise")
    public String expertise = "";//擅长
    @Column(name = "expertiseTagJsonArray")
    public String expertiseTagJsonArray = "";//擅长标签 json数组格式 相当于expertise字段的另一种格式
    public List<String> expertiseTagList = null;//擅长标签
    @Column(name = "licenseType")
    public int licenseType = 0;//是否取得执业医师 0：未取得  1：取得
    @Column(name = "occupationalPhysicianNumber")
    public String occupationalPhysicianNumber = "";
    @Column(name = "militaryidImageMinUrl")
    public String militaryidImageMinUrl = "";
    @Column(name = "militaryidImageMaxUrl")
    public String militaryidImageMaxUrl = "";
    @Column(name = "workcardImagMinUrl")
    public String workcardImagMinUrl = "";
    @Column(name = "workcardImageMaxUrl")
    public String workcardImageMaxUrl = "";
    @Column(name = "avatarByte")
    public String avatarByte = "";
    @Column(name = "praiseCount")
    public int praiseCount = 0;
    @Column(name = "appraiseCount")
    public int appraiseCount = 0;
    @Column(name = "inviteCode")
    public String inviteCode = "";
    @Column(name = "supplieNumber")
    public String supplieNumber = "";
    @Column(name = "isExperience")
    public boolean isExperience = false;
    /**
     * 获得擅长标签列表,顺便做个缓存
     * @return
     */
    public List<String> getExperiteseList() {
        // Once cached, the same list instance is returned on every call. Edits a caller makes to
        // it stay in the cache, and later changes to expertiseTagJsonArray are ignored.
        if (expertiseTagList != null) {
            return expertiseTagList;
        }

        // An empty JSON string skips parsing and falls through to a fresh empty list.
        if (StringUtils2.isEmpty(expertiseTagJsonArray)) {
            //无需处理
        } else {
            // A JSONException from malformed text is caught and ignored, so it ends the same way
            // as an empty string: a new empty list, with nothing cached.
            try {
                JSONArray jsonArray = new JSONArray(expertiseTagJsonArray);
                // Only a non-empty array is cached. For "[]" the cache stays null, so the next
                // call parses the string again.
                if (jsonArray != null && jsonArray.length() > 0) {
                    expertiseTagList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); ++ i) {
                        // optString returns each element as text, for example ["a",1] becomes "a"
                        // and "1".
                        expertiseTagList.add(jsonArray.optString(i));
                    }
                    return expertiseTagList;
                }
            } catch (JSONException e) {
                //乱七八糟的，无需处理
            }
        }
        //空列表不缓存
        return new ArrayList<>();
    }
}
