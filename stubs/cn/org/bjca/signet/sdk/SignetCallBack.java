package cn.org.bjca.signet.sdk;

/** Stand-in for BJCA's Signet SDK (outside code): results of the Signet pages, by operation. */
public interface SignetCallBack {

    void loginCallBack(ResultEntity resultEntity);

    void regiestCallBack(ResultEntity resultEntity);

    void findBackUserCallBack(ResultEntity resultEntity);

    void signDataCallBack(ResultEntity resultEntity);

    void signDocuCallBack(ResultEntity resultEntity);

    void qrRegiestCallBack(ResultEntity resultEntity);

    void qrSignDataCallBack(ResultEntity resultEntity);

    void qrLoginCallBack(ResultEntity resultEntity);

    void setSignImageCallBack(SignImgEntity signImgEntity);
}
