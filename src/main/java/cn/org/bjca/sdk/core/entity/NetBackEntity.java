package cn.org.bjca.sdk.core.entity;

/** Answer of the sign service to a device bind request. */
public class NetBackEntity {

    private String status;
    private String message;

    /**
     * True when the sign service answered with status "0".
     */
    public boolean check() {
        return "0".equals(status);
    }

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
}
