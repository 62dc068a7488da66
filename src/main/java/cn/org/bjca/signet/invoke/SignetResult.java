/*
 * Immutable outcome holder. The one-argument constructor marks success with process 0, error id 0
 * and no message. The four-argument one carries a failure; SignetReqBuilder passes process 1, a
 * null value, an error id and the name of the bad field.
 */
package cn.org.bjca.signet.invoke;

/** Outcome of a SignetReqBuilder call: process 0 with a value, or an error id and message. */
public class SignetResult {

    private final int process;
    private final Object processRetVal;
    private final int errorID;
    private final String errorMeg;

    public SignetResult(Object processRetVal) {
        this(0, processRetVal, 0, null);
    }

    public SignetResult(int process, Object processRetVal, int errorID, String errorMeg) {
        this.process = process;
        this.processRetVal = processRetVal;
        this.errorID = errorID;
        this.errorMeg = errorMeg;
    }

    public int getProcess() {
        return process;
    }

    public Object getProcessRetVal() {
        return processRetVal;
    }

    public int getErrorID() {
        return errorID;
    }

    public String getErrorMeg() {
        return errorMeg;
    }
}
