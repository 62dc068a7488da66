/*
 * Keeps the logged-in doctor as a lazily created singleton, backed by the single row of the User
 * table and a chat token stored in preferences. login parses the server's login JSON into a User,
 * saves it in place of any earlier row and registers the doctor's own vcard. getUser reloads from
 * the database when nothing is cached. logout and clearUser undo this, and onLoginSuccess and
 * logout also reset HomeInfoManager's counters.
 */
package com.hk515.jybdoctor.common;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.hk515.framework.database.DatabaseProvider;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.common.push.PushMethods;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.home.patient_chat.PatientChatActivity;
import com.hk515.util.LocalBroadcastUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.PreferencesUtils;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;

public class UserSession {
	private static volatile UserSession instance = null;

	private User user;

	/**
	 * Double-checked locking: the volatile field and the second check inside the lock make threads
	 * that race here share one instance.
	 */
	public static UserSession getInstance() {
		UserSession inst = instance;
		if (inst == null) {
			synchronized (UserSession.class) {
				inst = instance;
				if (inst == null) {
					inst = new UserSession();
					instance = inst;
				}
			}
		}
		return inst;
	}

	/**
	 * 清空用户表及聊天令牌
	 */
	public void clearUser() {
		// Database or preference errors are swallowed, and the cached user is set to null either
		// way.
		try {
			DbManager db = DatabaseProvider.getDatabase();
			db.delete(User.class);
			clearChatToken();
		} catch (Exception e) {
		}
		user = null;
	}

	/**
	 * A null object returns false without touching state. Any exception while parsing or
	 * registering drops the cached user and returns false, and a missing userLoginDto fails this
	 * way through fillLoginInfo.
	 */
	public boolean login(JSONObject jo) {
		boolean result = false;
		if (jo != null) {
			try {
				parseLoginData(jo);
				registerVcard();
				result = true;
			} catch (Exception e) {
				user = null;
			}
		}

		return result;
	}

	/**
	 * 登陆后注册自己的vcard到数据库中,这个vcard不用去服务器拉取，我们知道能够获取的信息
	 */
	private void registerVcard() {
		// The doctor's own vcard, with type 1, is inserted only when VcardDao finds none for doc_
		// plus the doctor's id.
		String fromId = "doc_" + user.hkId;
		if (!VcardDao.hasVcard(user.hkId, fromId)) {
			Vcard vcard = new Vcard(user.hkId, user.hkId, 1, user.chatId, user.name, user.avatarUrl, user.sex, user.age);
			VcardDao.insertVcard(vcard);
		}
	}

	/**
	 * Goes through getUser, so while logged out each call queries the database again.
	 */
	public boolean isLogin() {
		return getUser() != null;
	}

	public User getUser() {
		if (user != null) {
			return user;
		} else {
			try {
				// On a database error the exception is logged and the cached value, still null, is
				// returned.
				user = DatabaseProvider.getDatabase().findFirst(User.class);
			} catch (Exception e) {
				LogUtils.logException(e);
			}
			return user;
		}
	}

	/**
	 * 解析登陆返回来的json对象，并保存到数据库中
	 */
	private void parseLoginData(JSONObject jo) {
		// An already cached user is reused and overwritten field by field.
		if (user == null) {
			user = new User();
		}
		// Doctor info is filled second, so its mobilePhone replaces the login one, even with an
		// empty string when that field is missing.
		fillLoginInfo(user, jo.optJSONObject("userLoginDto"));
		fillDoctorInfo(user, jo.optJSONObject("doctorUserDto"));
		saveUserToDb(user);
	}

	public void saveUserToDb(User user) {
		if (user != null) {
			try {
				DbManager db = DatabaseProvider.getDatabase();
				// Deleting every row before saving leaves only this user in the table for
				// getUser's findFirst. Errors are swallowed, and then no chat token is stored.
				db.delete(User.class);
				db.save(user);
				saveChatToken(user.chatId, user.chatToken);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 登录成功后
	 */
	public void onLoginSuccess(JSONObject jo) {
		LogUtils.info("login Success");
		// The result of login is ignored, so the user_login broadcast and the reset happen even
		// when parsing failed.
		UserSession.getInstance().login(jo);
		LocalBroadcastUtils.sendBroadcast2(new Intent("user_login"));// 发送广播，登录成功
		// 初始化相关全局变量
		HomeInfoManager.reset();
	}


	/**
	 * 登出，登出不成功也会清除本地的数据
	 */
	public void logout() {
		LogUtils.info("logoff");
		// If an earlier step throws, the later ones in this block are skipped, but the finally
		// part always clears the local data.
		try {
			//云信登出
			PushMethods.syncPushTags(PushMethods.UserStatus.LOGOUTED);
			NimManager.getInstance().logout();
			HttpUtils.request((Context) null, (HashMap) null, "userLogin/laoutToken", (ResponseCallBack) null);
		} catch (Exception e) {
			LogUtils.logException(e);
		} finally {
			AppUtils.cancelNotification();
			clearUser();
			PatientChatActivity.quickResponses = new ArrayList<>();
			HomeInfoManager.reset();
		}
	}

	/**
	 * Both arguments must be non-null or nothing changes. An empty or missing expertiseTag array
	 * is stored as an empty string.
	 */
	public void fillDoctorInfo(User user, JSONObject data) {
		if ((data != null) && (user != null)) {
			user.name = data.optString("doctorName");
			user.thumbnailUrl = data.optString("thumbnailUrl");
			user.avatarUrl = data.optString("avatarUrl");
			user.doctorStatus = data.optInt("doctorStatus");
			user.sex = data.optInt("sex");
			user.userDescribe = data.optString("userDescribe");
			user.birthday = data.optString("birthday");
			user.doctorSpellName = data.optString("doctorSpellName");
			user.expertise = data.optString("expertise");
			user.doctorNumber = data.optString("doctorNumber");
			user.mobilePhone = data.optString("mobilePhone");
			JSONArray expertiseTags = data.optJSONArray("expertiseTag");// 擅长标签
			user.expertiseTagJsonArray = (expertiseTags == null || expertiseTags.length() <= 0) ? "" : expertiseTags.toString();
			user.qrCode = data.optString("qrCode");
			user.isPerfectInformation = data.optBoolean("isPerfectInformation");
			user.proviceId = data.optString("provinceId");
			user.cityId = data.optString("cityId");
			user.districtId = data.optString("districtId");
			user.hospitalId = data.optString("hospitalId");
			user.hospitalName = data.optString("hospitalName");
			user.hospitalCode = data.optString("hospitalCode");
			user.firstProfessionalDepartmentId = data.optString("firstProfessionalDepartmentId");
			user.firstProfessionalDepartmentName = data.optString("firstProfessionalDepartmentName");
			user.professionalDepartmentId = data.optString("professionalDepartmentId");
			user.professinalDepartmentName = data.optString("professionalDepartmentName");
			user.professionalTitleId = data.optString("professionalTitleId");
			user.professionalTitleName = data.optString("professionalTitleName");
			user.licenseType = data.optInt("licenseType");
			user.occupationalPhysicianNumber = data.optString("occupationalPhysicianNumber");
			user.workcardImageMaxUrl = data.optString("workCardImageMaxUrl");
			user.workcardImagMinUrl = data.optString("workCardImageMinUrl");
			user.militaryidImageMinUrl = data.optString("militaryIdImageMinUrl");
			user.militaryidImageMaxUrl = data.optString("militaryIdImageMaxUrl");
		}
	}

	/**
	 * Unlike fillDoctorInfo, this needs a non-null data; a null one throws NullPointerException.
	 */
	public void fillLoginInfo(User user, JSONObject data) {
		user.hkId = data.optString("userId");
		user.loginToken = data.optString("loginToken");
		user.loginName = data.optString("loginName");
		user.mobilePhone = data.optString("mobilePhone");
		user.passwordMd5 = data.optString("password");
		user.email = data.optString("email");
		user.isEmailValidate = data.optBoolean("isEmailValidate");
		user.isPhoneValidate = data.optBoolean("isPhoneValidate");
		user.isDelete = data.optBoolean("isDelete");
		user.userType = data.optInt("userTypeId");
		user.isExperience = data.optBoolean("isExperience");
		user.chatId = data.optString("accid");
		user.chatToken = data.optString("iMToken");
	}

	private void saveChatToken(String chatId, String token) {
		if (!StringUtils2.isEmpty(chatId) && !StringUtils2.isEmpty(token)) {
			// Stored as chatId/token, so abc and xyz become abc/xyz, which getChatToken splits
			// back. An empty id or token leaves the previous value.
			PreferencesUtils.putString2("SHARED_NAME_CHAT_TOKEN", "KEY_CHAT_TOKEN", chatId + "/" + token);
		}
	}

	private void clearChatToken() {
		PreferencesUtils.putString2("SHARED_NAME_CHAT_TOKEN", "KEY_CHAT_TOKEN", "");
	}

	@Nullable
	public String[] getChatToken() {
		String data = PreferencesUtils.getString2("SHARED_NAME_CHAT_TOKEN", "KEY_CHAT_TOKEN", "");
		// An empty or cleared entry returns null. A token that contains / would split into more
		// than two parts.
		if (!StringUtils2.isEmpty(data)) {
			return data.split("/");
		}
		return null;
	}

}
