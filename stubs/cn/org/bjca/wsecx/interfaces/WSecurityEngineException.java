package cn.org.bjca.wsecx.interfaces;

/** Stand-in for BJCA's security engine (outside code): error of an engine call. */
public class WSecurityEngineException extends Exception {

    public WSecurityEngineException(String message) {
        super(message);
    }

    public WSecurityEngineException(String message, Throwable cause) {
        super(message, cause);
    }
}
