/*
 * Shared constants for the Signet code: top-level values, parameter and storage keys in
 * ParamConst, and numeric error codes in ErrorInfo. Several ParamConst keys are prefixes that
 * DeviceStore joins with an mssp id to build per-user SharedPreferences keys. The ErrorInfo codes
 * become the string keys of the message map that SignetConfig fills. Every field is implicitly
 * public, static and final because it is declared in an interface, so fields written without
 * public are still visible everywhere.
 */
package cn.org.bjca.signet;

/**
 *BJCASignetInfo是Signet保存常量信息的类
 */
public interface BJCASignetInfo {

	static final String  PLATFORM = "1"; // 平台号
	
	static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	
	static final String SP = "signet";
	
	static final String SUCESS = "0"; // 成功
	/**
	 * Nested interfaces are implicitly static, so these constants are reached as
	 * BJCASignetInfo.ParamConst.NAME without any instance.
	 */
	public static interface ParamConst { // 常量参数
		
		static final String SIGNET_REQUEST_CODE = "requestCode";
		
		static final String SIGNET_ERROR_MSG = "errMsg";
		
		static final String SCAN_TYPE = "SCAN_TYPE";
		
		static final String USER_INFO = "USER_INFO";
		
		static final String SIGN_ID = "signId";
		
		public static final String SIGN_DATA = "signData";
		
		public static final String RESULT_CODE = "resultCode";
		
		static final String SIGN_JOB_ID = "SIGN_JOB_ID";
		
		static final String DOCU_ID = "DOCU_ID";
		
		public final static String CERT = "cert"; //证书别名
		
		/**
		 * RSA_CERT has the same value "rsa" as ALGO_RSA and KEY_TYPE_RSA, so a string comparison
		 * cannot tell these three apart.
		 */
		public final static String RSA_CERT = "rsa"; //RSA证书别名
		
		public final static String SM2_CERT = "sm2"; //SM2证书别名
		
		/**
		 * The four LOGIN_CERT and SIGN_CERT values serve DeviceStore as key prefixes followed
		 * directly by the mssp id, e.g. RSA_SIGN_CERT with an id "u1" gives the key
		 * "RSA_SIGN_CERTu1", with no separator.
		 */
		public final static String RSA_LOGIN_CERT = "RSA_LOGIN_CERT";
		
		public final static String RSA_SIGN_CERT = "RSA_SIGN_CERT";
		
		public final static String SM2_LOGIN_CERT = "SM2_LOGIN_CERT";
		
		public final static String SM2_SIGN_CERT = "SM2_SIGN_CERT";
		
		/**
		 * Also a per-user prefix: DeviceStore.removeLocalInfo blanks KEY_ACCESS_TOKEN followed by
		 * the mssp id.
		 */
		public static final String KEY_ACCESS_TOKEN="KEY_ACCESS_TOKEN";
		
		static final String TEMP_KEY_ACCESSTOKEN = "TEMP_KEY_ACCESSTOKEN"; //accesstoken
		
		static final String TEMP_KEY_MSSPID = "TEMP_KEY_MSSPID"; //mssp_id
		
		static final String USER_NAME = "USER_NAME";
		
		static final String ID_CARD_NUMBER = "ID_CARD_NUMBER";
		
		static final String TEMP_KEY_ACTIVE_PARAM = "TEMP_KEY_ACTIVE_PARAM";
		
		static final String KEY_SIGN_RSA="KEY_SIGN_RSA"; //RSA签批证书
		
		static final String KEY_SIGN_SM2="KEY_SIGN_SM2"; //SM2签批证书
		
		static final String KEY_SIGN_IMAGE = "KEY_SIGN_IMAGE";
		
		static final String KEY_LOGIN_RSA="KEY_LOGIN_RSA"; //RSA登录证书
		
		static final String KEY_LOGIN_SM2="KEY_LOGIN_SM2"; //SM2登录证书
		
		static final String KEY_APP_ID="KEY_APP_ID"; //APP ID
		
		static final String KEY_MSSP_ID="KEY_MSSP_ID";
		
		static final String KEY_USER_ID="KEY_USER_ID"; //userId
		
		static final String KEY_LOGIN_RANDOM="KEY_LOGIN_RANDOM";
		
		static final String KEY_SEED_RANDOM="KEY_SEED_RANDOM";
		
		static final String KEY_CLIENT_SM2_RANDOM="KEY_CLIENT_SM2_RANDOM";
		
		static final String KEY_CLIENT_RSA_RANDOM="KEY_CLIENT_RSA_RANDOM";
		
		static final String TEMP_KEY_SIGN_RSA="TEMP_KEY_SIGN_RSA"; //RSA签批证书
		
		static final String TEMP_KEY_SIGN_SM2="TEMP_KEY_SIGN_SM2"; //SM2签批证书
		
		static final String TEMP_KEY_LOGIN_RSA="TEMP_KEY_LOGIN_RSA"; //RSA登录证书
		
		static final String TEMP_KEY_LOGIN_SM2="TEMP_KEY_LOGIN_SM2"; //SM2登录证书
		
		static final String TEMP_KEY_LOGIN_RANDOM="TEMP_KEY_LOGIN_RANDOM";
		
		public final static String ALGO_RSA = "rsa";//非对称算法
		
		public final static String ALGO_SHA1_RSA = "sha1withrsa";//签名算法
		
		public final static String ALGO_SHA256_RSA = "sha256withrsa";//签名算法
		
		public final static String ALGO_SM2 = "sm2";//非对称算法
		
		public final static String ALGO_SM3_SM2 = "sm3withsm2";//签名算法
		
		static final String ALGO_SHA1 = "sha1";//HASH签名算法
		
		static final String ALGO_SHA256 = "sha256";//HASH签名算法
		
		public final static String ALGO_SM3= "sm3";//HASH签名算法
		
		public final static String KEY_TYPE_RSA= "rsa";
		
		public final static String KEY_TYPE_SM2= "sm2";
		
		/**
		 * The QR-scan request codes (301, 304) and result codes (302, 303) share one numeric range
		 * and are all distinct.
		 */
		static final int BACK_QRSCAN_MAIN = 302;
		
		static final int BACK_QRSCAN_MAIN_FAIL = 303;
		
		static final int REQ_MAIN_QRSCAN = 301;
		
		static final int REQ_MAIN_QRSCAN_ACTIVE = 304;
		
		/**
		 * Document-list paging starts at item 0 and advances 10 items per step, so the third step
		 * starts at 0 + 2 × 10 = 20.
		 */
		static final int REQ_DOCULISI_START = 0; //DoculistSI开始条目
		
		static final int REQ_DOCULIST_STEP = 10; //DoculistSI步长
		
		static final String DOCU_STATUS_UNSIGNED = "WAITING_USER_SIGN_NOTIFYED";
		
		static final String DOCU_STATUS_SIGNED = "USER_SIGN_FINISH";
		
		static final String DATA_TYPE_TEXT = "TEXT";
		
		static final String DATA_TYPE_HASH = "HASH";
		
		static final String SIGN_TYPE_AUTH = "AUTH";
		
		static final String CLIENT_APP_LOGIN = "CLIENT_APP_LOGIN";
		
		static final String CLIENT_SYS_LOGIN = "CLIENT_SYS_LOGIN";
		
		static final String SF = "SF";
		
		static final String APP_VERSION = "YWQ_SDK1.0"; 
		
		static final String SDK_VERSION_NUM = "1.0";
		
		public  static final String CLEAR_DATA = "CLEAR_DATA";
		
		/**
		 * Fixed view ids grouped by window type: each group has its own base value and numbers its
		 * views consecutively, e.g. the confirm window runs from 1073741825 to 1073741829.
		 */
		public static final int conWin_id_title = 1073741825; //通用确认窗用户提示标题ID
		
		public static final int conWin_id_message = 1073741826; //通用确认窗提示背景ID
		
		public static final int conWin_id_btn_confirm = 1073741827; //通用确认窗"确定"按钮ID
		
		public static final int conWin_id_btn_cancel = 1073741828; //通用确认窗"取消"按钮ID
		
		public static final int conWin_id_close = 1073741829; //通用确认窗"关闭"图片ID
		
		public static final int tipWin_id_txv_title = 536870913; //通用提示窗用户提示标题ID
		
		public static final int tipWin_id_txv_msg = 536870914; //通用提示窗提示背景ID
		
		public static final int tipWin_id_btn_pos = 536870915; //通用提示窗"确定"按钮ID
		
		public static final int tipWin_id_txv_close = 536870916; //通用提示窗"关闭"图片ID
		
		public static final int selectWin_id_txv_title = 1342177281; //通用选择提示窗用户提示标题ID
		
		public static final int selectWin_id_txv_msg = 1342177282; //通用选择提示窗背景ID
		
		public static final int selectWin_id_btn_pos = 1342177283; //通用选择提示窗肯定按钮ID
		
		public static final int selectWin_id_btn_neg = 1342177284; //通用选择提示窗否定按钮ID
		
		public static final int selectWin_id_txv_close = 1342177285; //通用选择提示窗"关闭"图片ID
		
		public static final int pop_id_title = 805306369; //底部弹框用户提示标题ID
		
		public static final int pop_id_line_one = 805306370; //底部弹框横线1ID
		
		public static final int pop_id_message = 805306371; //底部弹框提示背景ID
		
		public static final int pop_id_line_two = 805306372; //底部弹框横线2ID
		
		public static final int pop_id_btn_confirm = 805306373; //底部弹框"确定"按钮ID
		
		public static final int pop_id_layout = 805306374; //底部弹框布局ID
		
		public static final int pop_id_edt = 805306375; //底部弹框输入框ID
		
		public static final int pop_id_btn_forget = 805306376; //底部弹框"忘记PIN码"按钮ID
		
		public static final int pop_id_close = 805306377; //底部弹框"关闭"图片ID
		
	    /**
	     * Written as 20*1000, which evaluates to 20000.
	     */
	    static final int TIME_OUT = 20*1000; // 回话超时时间
	    
	    static final int PIN_MAX_LENGTH = 12; //pin最大长度
	    
	    static final int PIN_MIN_LENGTH = 6; //pin最小长度
	    
	    final static int OTP_LENGTH = 6; //OTP输入框长度
	    
	    /**
	     * Unlike the other lengths this one is the String "16", not an int.
	     */
	    public final static String AUTH_KEY_LENGTH = "16"; //身份验证随机因子长度
	    
	    final static String MSSP_WARNING = "MSSP WARNING";
		
		final static String MSSP_DIALOG_TITLE = "MSSP TIPS";
		
		public static final String KEY_USER_MOBILE = "KEY_USER_MOBILE"; //用户手机号
		
		public static final String KEY_USER_NAME = "KEY_USER_NAME"; //用户姓名
		
		public static final String KEY_TMP_PIN = "KEY_TMP_PIN"; //临时pin
		
		/**
		 * DeviceStore.removeLocalInfo resets this flag to an empty string together with the
		 * per-user certificate keys.
		 */
		public static final String KEY_NO_CERT_FLAG = "KEY_NO_CERT_FLAG"; //无证书清理标志
		
		public static final String ANDROID_OS = "Android ";  //安卓系统
		
		/**
		 * Standard data-URI prefix for a base64 PNG; prepending it to base64 image data yields a
		 * string that can be loaded as an image source.
		 */
		public static final String SIGN_IMG_PREFIX = "data:image/png;base64,";
		
		public static final String PARAM_MSSP_ID = "531e422a-3209-4ef2-8e64-d78c950e518c";
		
		public static final String ACTIVE_CODE = "ACTIVE_CODE";  //激活码类型
		
		public static final String APP_ID = "APP_ID";  //应用ID保存标志
		
		/**
		 * Its value "mssp_id" differs from KEY_MSSP_ID, whose value is "KEY_MSSP_ID", so the two
		 * address different stored entries.
		 */
		public static final String MSSP_ID = "mssp_id";  //用户ID保存标志
		
		/**
		 * Key of the encrypted user list that DeviceStore keeps as "{id}" entries joined by "&&".
		 */
		public static final String KEY_USER_LIST = "KEY_USER_LIST";  //用户列表保存标志
	}
	
	public interface ErrorInfo {
		
		/**
		 * Codes are offsets from 2000: client-side errors run from 2001 to 2010 and server or
		 * network errors from 2100 to 2102, while UNKNOW_EXCEPTION and UNIMPL_METHOD are fixed at
		 * 2998 and 2999.
		 */
		static final int ERROR_INFO_BEGIN = 2000;
		
		static final int SIGNETFACTORY_EXCEPTION = ERROR_INFO_BEGIN + 1; // 实例化异常
		
		static final int CLIENT_CIPHER_ERROR = ERROR_INFO_BEGIN + 2; // 客户端计算报错
		
		static final int PARAM_ERROR = ERROR_INFO_BEGIN + 3; // 参数错误
		
		static final int DEVICE_INFO_ERROR = ERROR_INFO_BEGIN + 4; // 获取设备信息失败
		
		static final int CERT_ERROR = ERROR_INFO_BEGIN + 5; // 证书错误
		
		static final int View_TO_APP_ERROR = ERROR_INFO_BEGIN + 6; // View访问APP失败
		
		static final int USERACTIVE_ERROR = ERROR_INFO_BEGIN + 7; // 用户激活过程错误
		
		static final int REQUEST_CERT_ERROR = ERROR_INFO_BEGIN + 8; // 证书申请过程错误
		
		static final int READ_USERCERT_ERROR = ERROR_INFO_BEGIN + 9; // 用户证书读取错误
		
		static final int USERCERT_PRASE_ERROR = ERROR_INFO_BEGIN + 10; // 用户证书解析错误

		/**
		 * SignetConfig.initErrCode gives messages only to 2001–2010, so getSignetErrorInfo returns
		 * the bare code string, e.g. "2100", for this code and the ones below.
		 */
		static final int SERVER_RETURN_ERROR = ERROR_INFO_BEGIN + 100; // 服务端返回错误
		
		static final int NETWORK_ERROR = ERROR_INFO_BEGIN + 101; // 网络错误
		
		static final int SSL_ERROR = ERROR_INFO_BEGIN + 102; // SSL连接异常
		
		static final int UNKNOW_EXCEPTION = 2998; // 未知异常
		
		static final int UNIMPL_METHOD = 2999; // 方法未实现
		
	}
}
