package cn.org.bjca.signet.invoke;

import cn.org.bjca.signet.BJCASignetInfo;
import cn.org.bjca.signet.core.ISignet;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the requests the Signet pages send through SignetFactory, by function name; each takes
 * the page's JSON parameter and stores what the user's device keeps.
 */
public class SignetReqBuilder {

    private final ISignet signet;

    public SignetReqBuilder(ISignet signet) {
        this.signet = signet;
    }

    /**
     * The registered user: {"msspID","accessToken","userName","userMobile"}. Makes the user's key
     * pair and returns {"msspID","pubKey"} for the service to certify.
     */
    public SignetResult setUserRegProperty(String req) throws Exception {
        Map<?, ?> user = JSONUtils.JSON2Object(req, HashMap.class);
        String msspId = user == null ? null : (String) user.get("msspID");
        if (StringUtils.isEmpty(msspId)) {
            return new SignetResult(1, null, BJCASignetInfo.ErrorInfo.PARAM_ERROR, "msspID");
        }
        signet.setProperty("KEY_MSSP_ID", msspId);
        signet.setProperty(BJCASignetInfo.ParamConst.KEY_ACCESS_TOKEN + msspId, (String) user.get("accessToken"));
        signet.setProperty(BJCASignetInfo.ParamConst.KEY_USER_NAME + msspId, (String) user.get("userName"));
        signet.setProperty(BJCASignetInfo.ParamConst.KEY_USER_MOBILE + msspId, (String) user.get("userMobile"));
        Map<String, String> back = new HashMap<String, String>();
        back.put("msspID", msspId);
        back.put("pubKey", signet.genKeyPair(2));
        return new SignetResult(JSONUtils.Object2JSON2(back));
    }

    /**
     * The certificates the service issued: {"msspID", and "RSA_SIGN_CERT", "RSA_LOGIN_CERT",
     * "SM2_SIGN_CERT", "SM2_LOGIN_CERT" in Base64}. Stores them and adds the user to the list.
     */
    public SignetResult setUserCertProperty(String req) {
        Map<?, ?> certs = JSONUtils.JSON2Object(req, HashMap.class);
        String msspId = certs == null ? null : (String) certs.get("msspID");
        if (StringUtils.isEmpty(msspId) || StringUtils.isEmpty((String) certs.get(BJCASignetInfo.ParamConst.RSA_SIGN_CERT))) {
            return new SignetResult(1, null, BJCASignetInfo.ErrorInfo.CERT_ERROR, "cert");
        }
        String[] types = {BJCASignetInfo.ParamConst.RSA_SIGN_CERT, BJCASignetInfo.ParamConst.RSA_LOGIN_CERT,
                BJCASignetInfo.ParamConst.SM2_SIGN_CERT, BJCASignetInfo.ParamConst.SM2_LOGIN_CERT};
        for (String type : types) {
            signet.setPlainProperty(type + msspId, (String) certs.get(type));
        }
        String list = signet.getProperty(BJCASignetInfo.ParamConst.KEY_USER_LIST);
        if (list == null) {
            list = "";
        }
        if (!list.contains("{" + msspId + "}")) {
            signet.setProperty(BJCASignetInfo.ParamConst.KEY_USER_LIST, list + "&&{" + msspId + "}");
        }
        return new SignetResult(msspId);
    }
}
