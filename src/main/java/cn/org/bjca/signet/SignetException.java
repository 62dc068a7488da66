package cn.org.bjca.signet;

/** Error of a Signet call, with its code from BJCASignetInfo.ErrorInfo. */
public class SignetException extends RuntimeException {

    private final int errorID;

    public SignetException(int errorID, String message) {
        super(message);
        this.errorID = errorID;
    }

    public int getErrorID() {
        return errorID;
    }
}
