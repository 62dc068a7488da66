package cn.org.bjca.sdk.core.kit;

/** Hands out the one SDKManager of the process. */
public final class BJCASDK {

    private static final SdkInterface INSTANCE = new SDKManager();

    private BJCASDK() {
    }

    public static SdkInterface getInstance() {
        return INSTANCE;
    }
}
