package cn.org.bjca.signet;

/** Kinds of user certificate; each is also the DeviceStore key prefix of that certificate. */
public final class CertType {

    public static final String ALL_CERT = "ALL_CERT";
    public static final String RSA_SIGN_CERT = BJCASignetInfo.ParamConst.RSA_SIGN_CERT;
    public static final String RSA_LOGIN_CERT = BJCASignetInfo.ParamConst.RSA_LOGIN_CERT;
    public static final String SM2_SIGN_CERT = BJCASignetInfo.ParamConst.SM2_SIGN_CERT;
    public static final String SM2_LOGIN_CERT = BJCASignetInfo.ParamConst.SM2_LOGIN_CERT;

    private CertType() {
    }
}
