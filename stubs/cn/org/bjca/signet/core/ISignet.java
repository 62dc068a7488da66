package cn.org.bjca.signet.core;

/** Stand-in for BJCA's Signet engine (outside code): what the request builders call. */
public interface ISignet {

    String getProperty(String key);

    void setProperty(String key, String value);

    /** Stores a value in plain text (certificates, which DeviceStore reads in plain). */
    void setPlainProperty(String key, String value);

    Object getDeviceInfo();

    /** Makes a user key pair on this device and returns its public key, Base64. */
    String genKeyPair(int keyType) throws Exception;
}
