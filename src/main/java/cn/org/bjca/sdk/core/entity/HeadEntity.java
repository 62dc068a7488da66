/*
 * Serializable request head holding two string identifiers, deviceId and clientId, which stay null
 * until set.
 */
package cn.org.bjca.sdk.core.entity;

import java.io.Serializable;

/** Request head sent with sign queries and submissions. */
public class HeadEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized form readable across compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private String deviceId;
    private String clientId;


    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
