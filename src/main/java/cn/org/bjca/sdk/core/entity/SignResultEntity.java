/*
 * Serializable result pairing a status and message with the SignEntity that was produced. data
 * stays null unless setData is called.
 */
package cn.org.bjca.sdk.core.entity;

import java.io.Serializable;

/** Outcome of SignDataActivity, put in the result intent under "ENTITY"; status "0" is success. */
public class SignResultEntity implements Serializable {

    /**
     * A fixed id keeps a passed result readable across compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String status;
    private String message;
    private SignEntity data;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SignEntity getData() {
        return data;
    }

    public void setData(SignEntity data) {
        this.data = data;
    }
}
