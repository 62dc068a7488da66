package cn.org.bjca.sdk.core.values;

/** Constant parameters of the signing SDK. */
public final class ConstantParams {

    /** Who asked for a signature: the doctor in the app, or a PC page through a scanned QR code. */
    public enum SignObject {
        DOCTOR, PCQRSCAN
    }

    private ConstantParams() {
    }
}
