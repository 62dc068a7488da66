/*
 * Turns JSON results from the H5 page into JsResultEntity replies for two container steps:
 * initialising a key container and importing a certificate into it. Each method parses the JSON,
 * tags the reply with a business ID and presets success status "0". It then runs the container
 * calls in order and overwrites the status and message at the first failure. The container name
 * saved by a successful import is what a later initialisation compares against, so initialising
 * again for the same serial number is refused with E0006.
 */
package cn.org.bjca.sdk.core.manage;

import android.content.Context;

import cn.org.bjca.sdk.core.entity.JsResultEntity;
import cn.org.bjca.sdk.core.util.ContainerHelper;
import cn.org.bjca.wsecx.outter.WSecurityEnginePackage;
import cn.org.bjca.wsecx.outter.encoder.Base64;

import com.google.gson.Gson;

/**
 * H5容器JS 返回结果处理类
 *
 */
public class JsResultProcessor {


    /**
     * 处理容器初始化结果数据
     * <p/>
     * 容器初始化 <br/>
     * 1.判断唯一码与连接SDK传入参数是否一致，一致则直接返回，不一致则进行容器初始化工作。<br/>
     * 2.校验pin码，pin码错误直接返回错误代码<br/>
     * 3.生成密钥对 <br/>
     * 4.数据整合以JsResultEntity返回。
     * <p/>
     *
     * @param context 上下文
     * @param jsonStr json字符串
     * @return 处理结果
     */
    public static JsResultEntity processCertInit(Context context, String jsonStr) {
        // 解析H5回调数据
        Gson gson = new Gson();
        JsResultEntity initResult = gson.fromJson(jsonStr, JsResultEntity.class);
        String deviceUK = initResult.getEnvsn();
        String algorithm = initResult.getAlg();
        String pin = initResult.getPin();
        // 返回数据基本信息
        initResult.setBusinessId(106);
        // Success is preset so that only a failing step below has to change the status and
        // message.
        initResult.setStatus("0");
        initResult.setMessage("操作成功");

        // 判断如果两个唯一码一致，则不需要容器初始化。
        if (deviceUK.equals(ContainerHelper.getContainerName())) {
            initResult.setStatus("E0006");
            initResult.setMessage("重复的密码卡号");
        } else {
            // 容器初始化
            int ret = ContainerHelper.initDevice2(pin);
            // initDevice2 and generateKeyPair2 signal success with 1, while login2 below signals
            // success with 0; for example, initDevice2 returning 0 gives E0016.
            if (ret != 1) {
                initResult.setStatus("E0016");
                initResult.setMessage("容器始化失败");
            } else {

                // 判断pin是否正确
                int isPinCorr = ContainerHelper.login2(pin);
                // Any non-zero result from login2 means the PIN was not accepted.
                if (isPinCorr != 0) {
                    initResult.setStatus("E0012");
                    initResult.setMessage("证书密码错误");
                } else {

                    // 生成密钥对
                    ret = ContainerHelper.generateKeyPair2(deviceUK, algorithm);

                    if (ret != 1) {
                        initResult.setStatus("E0017");
                        initResult.setMessage("产生密钥对失败");
                    } else {
                        // Reached only after the key pair exists, and the public key is read for
                        // the same serial number that generated it.
                        String publicKey = ContainerHelper.getPublicKey(deviceUK, 2);

                        // 设置返回值
                        initResult.setEnvsn(deviceUK);
                        initResult.setPubKey(publicKey);
                        initResult.setAlg(algorithm);
                        // These two device info values fill the pidvid and keySn fields of the
                        // reply.
                        String pidvid = WSecurityEnginePackage.getConstainer().getDeviceInfo(6);
                        initResult.setPidvid(pidvid);
                        String keySn = WSecurityEnginePackage.getConstainer().getDeviceInfo(3);
                        initResult.setKeySn(keySn);
                    }
                }
            }

        }
        return initResult;

    }

    /**
     * 处理导入证书结果数据
     *
     * @param jsonStr json字符串
     * @return 处理结果
     */
    public static JsResultEntity importCert(String jsonStr) {

        // 解析H5回调数据
        Gson gson = new Gson();
        JsResultEntity importCertResult = gson.fromJson(jsonStr, JsResultEntity.class);

        // 107 marks the import reply, just as 106 marks the initialisation reply.
        importCertResult.setBusinessId(107);
        importCertResult.setStatus("0");
        importCertResult.setMessage("操作成功");

        String cert = importCertResult.getCert();
        String pin = importCertResult.getPin();

        // The PIN is checked first, and the import is attempted only when login2 returns 0.
        int ret = ContainerHelper.login2(pin);

        if (ret != 0) {
            importCertResult.setStatus("E0012");
            importCertResult.setMessage("证书密码错误");
        } else {
            // 导入签名证书
            ret = WSecurityEnginePackage.getConstainer().loadWSecXCertContainerInterface()
                    .importCertificate(Base64.decode(cert), 2);
            // The certificate arrives Base64 encoded and is decoded before import; any result
            // other than 1 counts as a failed import.
            if (ret != 1) {
                importCertResult.setStatus("E0002");
                importCertResult.setMessage("导入签名证书失败");
            } else {

                // 记录新容器已创建

                if (!ContainerHelper.saveContainerName(importCertResult.getEnvsn())) {
                    // The envsn saved here becomes the container name that processCertInit
                    // compares against. If the save fails, a later initialisation for the same
                    // serial number is not refused as a repeat.
                    importCertResult.setStatus("E0005");
                    importCertResult.setMessage("记录新容器失败");
                }

            }
        }

        return importCertResult;

    }

}
