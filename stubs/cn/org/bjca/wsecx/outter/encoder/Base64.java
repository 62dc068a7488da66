package cn.org.bjca.wsecx.outter.encoder;

/** Stand-in for BJCA's security engine (outside code): Base64 without line breaks. */
public final class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return data == null ? null : android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return text == null ? null : android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
