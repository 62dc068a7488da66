/*
 * Holds process-wide lookup tables for the Signet code: error messages keyed by numeric code, and
 * configuration values such as local page URLs and plain name strings. init fills both static
 * maps, reads the service URL from the signet_config.json asset into configMap and installs the
 * trusted certificate for HTTPUtils. Lookups return real values only after init has run. The
 * getters fall back to returning the key itself when a map has no entry.
 */
package cn.org.bjca.signet;

import android.content.Context;
import android.content.res.AssetManager;

import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.sdk.SignetConfigBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 *SignetConfig是Signet的配置信息文件
 */
public class SignetConfig {
	
	public static final String MSSP_SIGNSETTING_URL = "SIGN_SETTING_URL";
	
	public static final String MSSP_AUTH_URL = "MSSP_AUTH_URL";
	
	public static final String MSSP_ACTIVE_URL = "MSSP_ACTIVE_URL";
	
	public static final String MSSP_REG_URL = "MSSP_REG_URL";
	
	public static final String MSSP_INDEX_URL = "MSSP_INDEX_URL";
	
	public static final String MSSP_OLDUSER_URL = "MSSP_OLDUSER_URL";
	
	public static final String SERVICE_URL = "SERVICE_URL";
	
	public static final String APP_REG_URL_SUFFIX = "APP_REG_URL_SUFFIX";
	
	public static final String APP_REG_URL_PREFIX = "APP_REG_URL_PREFIX";
	
	/**
	 * Keys are decimal strings of ErrorInfo codes, e.g. "2001", because initErrCode stores
	 * String.valueOf of each code.
	 */
	public static final Map<String, String> errorMap = new HashMap<String, String>(); // 错误信息map
	
	/**
	 * Not final and shared by all callers; repeated init calls overwrite the same keys instead of
	 * adding duplicates.
	 */
	public static Map<String, String> configMap = new HashMap<String, String>(); // 基本信息map
	
	/**初始化
	 * @param context
	 * @return boolean void
	 */
	public static boolean init(Context context) {
		// Both tables are filled before the asset is read, so they are populated even when reading
		// the file fails.
		initErrCode(errorMap);
		initConfigMap(configMap);
		StringBuilder sb = new StringBuilder();
		BufferedReader in = null;
		try {
			AssetManager am = context.getAssets();
			InputStream is = am.open("signet_config.json");
			in = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while ((line = in.readLine()) != null) {
				// Lines are joined without line breaks, so a line break inside a JSON string value
				// is lost.
				sb.append(line);
			}
		} catch (IOException e2) {
			// A read failure is only printed, and parsing then runs on whatever text was
			// collected.
			e2.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e3) {
					e3.printStackTrace();
				}
			}
		}
		
		SignetConfigBean sb2 = JSONUtils.JSON2Object(sb.toString(), SignetConfigBean.class);
		// Only the service URL comes from the parsed file; every other configMap entry comes from
		// initConfigMap.
		configMap.put(SERVICE_URL, sb2.getSignetServUrl());
	
		boolean result = false;
		// The return value reflects only this step: true when the trusted certificate was
		// installed, false if loading or setting it threw.
		try {
			HTTPUtils.setTrustCert(AndroidUtils.getTrustCert(context));
			result = true;
		} catch (Exception e) {

			result = false;
		}
		return result;
	}
	
	/**错误信息赋值
	 * @param errorMap void
	 */
	private static void initErrCode(Map<String, String> errorMap) {

		errorMap.put(String.valueOf(BJCASignetInfo.ErrorInfo.SIGNETFACTORY_EXCEPTION), "实例化异常"); // 实例化异常
		
		errorMap.put(String.valueOf(BJCASignetInfo.ErrorInfo.CLIENT_CIPHER_ERROR), "客户端计算错误"); // 客户端计算错误
		
		errorMap.put(String.valueOf(BJCASignetInfo.ErrorInfo.PARAM_ERROR), "参数错误"); // 参数错误
		
		errorMap.put(String.valueOf(BJCASignetInfo.ErrorInfo.DEVICE_INFO_ERROR), "获取设备信息错误"); // 获取设备信息错误
		
		errorMap.put(String.valueOf(BJCASignetInfo.ErrorInfo.CERT_ERROR), "证书错误"); // 证书错误
		
		errorMap.put(String.valueOf(BJCASignetInfo.ErrorInfo.View_TO_APP_ERROR), "页面JS调用原生库异常"); // View访问App失败
		
		errorMap.put(String.valueOf(BJCASignetInfo.ErrorInfo.USERACTIVE_ERROR), "用户激活错误"); // 用户激活错误
		
		errorMap.put(String.valueOf(BJCASignetInfo.ErrorInfo.REQUEST_CERT_ERROR), "证书申请错误"); // 证书申请错误
		
		errorMap.put(String.valueOf(BJCASignetInfo.ErrorInfo.READ_USERCERT_ERROR), "读取证书错误"); // 读取证书错误
		
		errorMap.put(String.valueOf(BJCASignetInfo.ErrorInfo.USERCERT_PRASE_ERROR), "证书解析错误"); // 证书解析错误

	}
	
	/**配置文件URL赋值
	 * @param configMap void
	 */
	private static void initConfigMap(Map<String, String> configMap) {

		configMap.put("REG_URL", "file:///android_asset/MsspClient/userSpec.html#/register1");
		
		configMap.put(MSSP_OLDUSER_URL, "file:///android_asset/MsspClient/index.html#/olduser");
		
		configMap.put(MSSP_INDEX_URL, "file:///android_asset/MsspClient/index.html#/");
		
		configMap.put("MSSP_HOME_URL", "file:///android_asset/MsspClient/index.html#/home");
		
		configMap.put(MSSP_REG_URL, "file:///android_asset/MsspClient/index.html#/login");
		
		configMap.put(MSSP_ACTIVE_URL, "file:///android_asset/MsspClient/index.html#/preActive");
		
		configMap.put(MSSP_AUTH_URL, "file:///android_asset/MsspClient/index.html#/auth");
		
		// From here on the values are plain names, not URLs.
		configMap.put("USERREG", "userreg");
		
		configMap.put("USERACTIVE", "useractive");
		
		configMap.put("USERREQCERT", "reqcert");
		
		configMap.put("USERREACTIVE", "reactive");
		
		configMap.put("GETDOCULIST", "getdoculist");
		
		configMap.put("GETDEVICELIST", "getdevicelist");
		
		configMap.put("GETDOCUNUMBER", "welcome");
		
		configMap.put("INITMETHOD", "initMethod");
		
		configMap.put("REGIESTCALLBACK", "userRegiestCallBack");
		
		configMap.put("ACTIVECALLBACK", "userActiveCallBack");
		
		configMap.put("REQCERTCALLBACK", "userRequestCertCallBack");
		
		configMap.put("REACTIVECALLBACK", "userReActiveCallBack");
		
		configMap.put("GETDEVICELISTCALLBACK", "userGetDeviceListCallBack");
		
		configMap.put("GETUSERBASEINFOCALLBACK", "getUserBaseInfoCallBack");
		
		configMap.put("GETUSERDEVINFOCALLBACK", "getUserDevInfoCallBack");
		
		configMap.put("SCANACTIVECALLBACK", "scanActiveCallBack");
		
		configMap.put("PREREVERTSCREENCALLBACK", "preRevertScreenCallBack");
		
		configMap.put("REVERTSCREENCALLBACK", "revertScreenCallBackAndroid");
		
		configMap.put("REVERTSCREENCALLBACKIN", "revertScreenCallBackIn");
		
		configMap.put("GETDOCUNUMBERCALLBACK", "getDocuNumberCallBack");
		
		configMap.put("USERENCPINCALLBACK", "userEncPinCallBack");
	}
	
	/**错误信息获取
	 * @param key
	 * @return String
	 */
	public static String getSignetErrorInfo(String key){
		if (errorMap != null){
			String info = errorMap.get(key);
			if (info != null){
				return info;
			}
		}
		// An unknown code comes back unchanged, e.g. "2100" returns "2100", so a non-null key
		// always yields a non-null string.
		return key;
	}
	
	/**配置文件信息获取
	 * @param key
	 * @return String
	 */
	public static String getSignetConfigInfo(String key){
		if (configMap != null){
			String info = configMap.get(key);
			if (info != null){
				return info;
			}
		}
		// Same fallback as for errors: before init, or for a key never stored, the key name itself
		// is returned, e.g. SERVICE_URL yields "SERVICE_URL".
		return key;
	}

}
