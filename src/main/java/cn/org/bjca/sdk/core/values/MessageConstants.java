/*
 * Public static final String constants set from literals, so the compiler inlines them where they
 * are used, and a changed value needs those callers recompiled.
 */
package cn.org.bjca.sdk.core.values;

/** Messages the signing SDK shows or hands back. */
public final class MessageConstants {

    public static final String CLIENT_VERSION = "1.0.0";
    public static final String INVALID_URL = "医生工作站标识为空";
    public static final String INVALID_PARAMS = "参数错误";
    public static final String NO_CERT = "本地无证书，请先下载证书";
    public static final String NO_STAMP = "未设置手写签名";
    public static final String PROGRESS_MESSAGE = "正在处理，请稍候...";
    public static final String NULL_RESULT_MESSAGE = "签名结果为空";
    public static final String QR_FORMAT_ERROR = "二维码格式错误";
    public static final String QR_VERIFY_FAILED = "二维码验签失败";
    public static final String QR_TYPE_UNSUPPORTED = "不支持的二维码类型";

    /**
     * The private constructor leaves the class a constant holder with no instances.
     */
    private MessageConstants() {
    }
}
