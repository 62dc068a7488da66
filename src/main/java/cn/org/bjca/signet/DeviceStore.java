/*
 * Reads and writes string values in the app's default SharedPreferences, either as plain text or
 * encrypted with SignetEncode and stored as base64. removeLocalInfo and localHasCert work on
 * per-user keys formed by appending an mssp id to a ParamConst prefix. removeLocalInfo also
 * rewrites the encrypted user list through the cipher helpers.
 */
package cn.org.bjca.signet;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.org.bjca.signet.core.SignetEncode;
import cn.org.bjca.signet.helper.utils.StringUtils;

/**
 *DeviceStore是Signet保存android系统信息的类
 */
public class DeviceStore {

	/**
	 * 
	 * 明文读取信息
	 * @param context
	 * @param key
	 * @return String
	 */
	public static String getPlainInfo(Context context, String key) {
		// A missing key yields an empty string, never null.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, new String());
	}
	
	/**
	 * 
	 * 明文设置信息
	 * @param context
	 * @param key
	 * @param value void
	 */
	public static void setPlainInfo(Context context, String key, String value){
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(key, value);
		// commit writes synchronously, so the value is stored when this returns.
		editor.commit();
	}
	
	/**
	 * 
	 * 密文读取信息
	 * @param context
	 * @param key
	 * @return String
	 */
	public static String getCipherInfo(Context context, String key) {
		SignetEncode en = new SignetEncode(context);
		String value = PreferenceManager.getDefaultSharedPreferences(context).getString(key, new String());
		String signetValue = "";
		// An empty stored value skips decryption, and a decoding or decryption failure is printed
		// and also returns an empty string, so callers cannot tell a missing entry from an
		// unreadable one.
		if(!StringUtils.isEmpty(value)){
			byte [] data = StringUtils.base64Decode(value);
			try {
				signetValue = new String(en.signetDecrypt(data));
			} catch (Exception e) {
				signetValue = "";
				e.printStackTrace();
			}
		}
		return signetValue;
	}
	
	/**
	 * 
	 * 密文写入信息
	 * @param context
	 * @param key
	 * @param value void
	 */
	public static void setCipherInfo(Context context, String key, String value){
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		SignetEncode en = new SignetEncode(context);
		byte[] data = null;
		// An empty or null value is stored as the ciphertext of an empty string, so the key holds
		// encrypted data instead of being left unset.
		if(!StringUtils.isEmpty(value)){
			try {
				data = en.signetEncrypt(value.getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			}
			editor.putString(key, StringUtils.base64Encode(data));
			editor.commit();
		}else{
			try {
				data = en.signetEncrypt("".getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			}
			editor.putString(key, StringUtils.base64Encode(data));
			editor.commit();
		}
	}
	
	/**
	 * 清空本地证书信息
	 * @param mssp_id
	 * @param context
	 */
	public static void removeLocalInfo(String mssp_id, Context context){
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(BJCASignetInfo.ParamConst.KEY_NO_CERT_FLAG, "");
		// Each per-user key is blanked, not removed, and these edits wait in the editor until the
		// commit at the end.
		editor.putString(BJCASignetInfo.ParamConst.RSA_LOGIN_CERT + mssp_id, "");
		editor.putString(BJCASignetInfo.ParamConst.RSA_SIGN_CERT + mssp_id, "");
		editor.putString(BJCASignetInfo.ParamConst.SM2_LOGIN_CERT + mssp_id, "");
		editor.putString(BJCASignetInfo.ParamConst.SM2_SIGN_CERT + mssp_id, "");
		editor.putString(BJCASignetInfo.ParamConst.KEY_ACCESS_TOKEN + mssp_id, "");
		editor.putString(BJCASignetInfo.ParamConst.KEY_USER_MOBILE + mssp_id, "");
		editor.putString(BJCASignetInfo.ParamConst.KEY_USER_NAME + mssp_id, "");
		
		String userList = getCipherInfo(context, BJCASignetInfo.ParamConst.KEY_USER_LIST);
		//去掉第一个"{"之前的内容
		String actionTemp = userList.indexOf("{") < 0 ? "" : userList.substring(userList.indexOf("{"), userList.length());
		String[] itemsTemp = null; 
		if (actionTemp.contains("&&")) {
			itemsTemp = actionTemp.split("&&");
		} else {
			itemsTemp = new String[]{actionTemp};
		}
		for (int i = 0; i < itemsTemp.length; i++) {
			// Only the entry that is exactly "{" + mssp_id + "}" is dropped.
			if (itemsTemp[i].equals("{" + mssp_id + "}")) {
				itemsTemp[i] = "";
			}
		}
		// The list is rebuilt with "&&" before every kept entry, e.g. removing "b" from "{a}&&{b}"
		// gives "&&{a}". When nothing remains, an empty string is stored.
		String listTemp = "";
		for (int j = 0; j< itemsTemp.length; j++) {
			if (!StringUtils.isEmpty(itemsTemp[j])) {
				listTemp = listTemp + "&&" + itemsTemp[j];
			}
		}
		setCipherInfo(context, BJCASignetInfo.ParamConst.KEY_USER_LIST, listTemp);
		
		// setCipherInfo has already committed the user list through its own editor, so this commit
		// only adds the blanked per-user keys.
		editor.commit();
	}
	
	/**
	 * 判断本地是否有用户证书
	 * @param mssp_id
	 * @param context
	 * @return boolean
	 */
	public static boolean localHasCert(String mssp_id, Context context){
		boolean hasCert = false;
		String rsaSign = getPlainInfo(context, BJCASignetInfo.ParamConst.RSA_SIGN_CERT + mssp_id);
		String sm2Sign = getPlainInfo(context, BJCASignetInfo.ParamConst.SM2_SIGN_CERT + mssp_id);
		String rsaLog = getPlainInfo(context, BJCASignetInfo.ParamConst.RSA_LOGIN_CERT + mssp_id);
		String sm2Log = getPlainInfo(context, BJCASignetInfo.ParamConst.SM2_LOGIN_CERT + mssp_id);
		// Returns true only when all four certificates, RSA and SM2 for both sign and login, are
		// non-empty for this mssp id; any one missing gives false.
		if(!StringUtils.isEmpty(rsaSign)){
			if(!StringUtils.isEmpty(sm2Sign)){
				if(!StringUtils.isEmpty(rsaLog)){
					if(!StringUtils.isEmpty(sm2Log)){
						hasCert = true;
					}
				}
			}
		}
		return hasCert;
	}
}
